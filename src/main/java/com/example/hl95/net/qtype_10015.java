/*
 * Builds signed parameters that send the account, the new password and the registration code
 * unchanged. These go beside the current time and the MD5 signature of a fixed key plus that time.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 找回密码
 */

public class qtype_10015 {
	public static RequestParams getParams(String qtype, String _account,
			String _newpwd, String _regCode) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", "10015");
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_account", _account);
		params.put("_newpwd", _newpwd);
		params.put("_regCode", _regCode);
		return params;
	}
}
