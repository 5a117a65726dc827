/*
 * Builds signed parameters that carry only an account, added to the request code, the current time
 * and the MD5 signature.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 地址   新建修改
 */
public class qtype_10034 {
	public static RequestParams getParams(String qtype,String _account ) {
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		RequestParams params = new RequestParams();
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_account", _account);
		return params;
	}
}
