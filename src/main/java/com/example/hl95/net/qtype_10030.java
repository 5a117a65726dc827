/*
 * Builds signed parameters for fetching ads, with _phone_type fixed to "aphone". The time and
 * signature are computed before the parameter object is created.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/**
 *  *广告获取
 */
public class qtype_10030 {

	public static RequestParams getParams(String qtype) {
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		RequestParams params = new RequestParams();
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_phone_type", "aphone");
		return params;

	}
}
