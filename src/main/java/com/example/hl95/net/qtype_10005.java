/*
 * Builds signed parameters that carry a user id and a category type. The account is added only for
 * one specific category.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

public class qtype_10005 {
	public static RequestParams getparams(String qtype, String _uid,
			String _category_type, String _account) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_category_type", _category_type);
		// _category_type must not be null. Only the exact value "JD" adds _account; any other
		// category sends no account.
		if(_category_type.equals("JD")){
			params.put("_account", _account);
			
		}
		params.put("_time", _time);
		params.put("_keystr",_keystr);
		params.put("_uid", _uid);
		return params;
	}
}
