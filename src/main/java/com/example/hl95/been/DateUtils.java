package com.example.hl95.been;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Timestamp sent as the _time param of every request and signed into its _keystr.
 */
public class DateUtils {

	/**
	 * The current local time as yyyyMMddHHmmss. The resolution is one second, so two calls made
	 * for one request (a password hash and the params) give the same string.
	 */
	public String getDates() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

}
