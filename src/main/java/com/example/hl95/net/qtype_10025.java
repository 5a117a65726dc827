/*
 * Builds signed parameters for binding an agent. It sends a name, an activation code, an identity
 * type and number, a card number and an account, each passed through unchanged with the usual time
 * and signature.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 代理商----绑定代理商-----
 */
public class qtype_10025 {
	public static RequestParams getParams(String qtype,String _name,String _activeCode ,String _identity_type,String identity_id,String _cardno,String _account){
		RequestParams params=new RequestParams();
		String _time=new DateUtils().getDates();
		String _keystr=MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype",qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_name", _name);
		params.put("_activeCode", _activeCode);
		params.put("_identity_type", _identity_type);
		// The argument identity_id has no leading underscore, but it is sent under the key
		// _identity_id.
		params.put("_identity_id", identity_id);
		params.put("_cardno", _cardno);
		params.put("_account",_account);
		return params;
		
	}

}
