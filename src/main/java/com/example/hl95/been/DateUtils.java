package com.example.hl95.been;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Timestamp sent as the _time param of every request and signed into its _keystr.
 */
public class DateUtils {

	/**
	 * The current local time as yyyyMMddHHmmss, to the second. Two calls made for one request (a
	 * password hash and the params) give the same string unless a second turns between them.
	 */
	public String getDates() {
		// A fresh formatter per call, as SimpleDateFormat is not thread-safe. It uses the device's
		// default time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

}
