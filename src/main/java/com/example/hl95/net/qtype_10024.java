/*
 * Builds signed parameters that pair a card number with an account, both passed through unchanged.
 * These are added to the usual request code, time and MD5 signature.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 代理商提交输入账户信息-----
 */
public class qtype_10024 {
	public static RequestParams getParaems(String qtype, String _cardno,
			String _account) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_cardno", _cardno);
		params.put("_account", _account);
		return params;
	}
}
