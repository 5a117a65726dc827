/*
 * Builds signed parameters for submitting feedback: the suggestion text, the phone OS and version,
 * and the area. The account is optional.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 意见反馈
 */
public class qtype_10026 {
	public static RequestParams getParams(String qtype,String _suggest_info,String _phoneOS,String _phoneVer,String _area,String _account){
		RequestParams params=new RequestParams();
		String _time=new DateUtils().getDates();
		String _keystr=MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype",qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_suggest_info", _suggest_info);
		params.put("_phoneOS", _phoneOS);
		params.put("_phoneVer", _phoneVer);
		params.put("_area", _area);
		// Only a null account is skipped. An empty string is still sent as _account.
		if(_account!=null){
			params.put("_account", _account);/**	用户账号*/
		}
		return params;
		
	}

}
