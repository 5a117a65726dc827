/*
 * Builds signed parameters that hold one sale id beside the request code, the current time, and
 * the MD5 signature of a fixed key plus that time.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 代理商购买费的对应查询
 */
public class qtype_10023 {
	public static RequestParams getParams(String qtype, String _sale_id) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_sale_id", _sale_id);
		return params;
	}
}
