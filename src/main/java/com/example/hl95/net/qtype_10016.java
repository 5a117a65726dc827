/*
 * Builds signed parameters for a password change, sending the account and the new password as
 * given. The old password is never sent as plain text.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 重置密码
 */
public class qtype_10016 {
	public static RequestParams getParams(String qtype, String _newpwd,
			String _oldpwds, String _account) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		// _oldpwd=MD5(MD5(_oldpwds)+_time)
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_account", _account);
		params.put("_newpwd", _newpwd);
		// The old password is hashed first on its own, and then again together with the same _time
		// used for _keystr. As a result, the value sent differs on every call.
		String _oldpwd = MD5.md5(MD5.md5(_oldpwds) + _time);
		params.put("_oldpwd", _oldpwd);
		return params;
	}
}
