/*
 * Builds signed parameters for an SMS request. It sends the phone number as _mphone and the
 * message kind as _smsType, alongside the request code, the time and the signature.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

public class qtype_10007 {

	public static RequestParams getParams(String qtype, String _mphone, String _smsType) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_smsType", _smsType);
		params.put("_mphone", _mphone);
		return params;
	}
}
