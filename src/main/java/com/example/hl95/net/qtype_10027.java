/*
 * Builds signed parameters for a paged query for one account. The page number is sent as text
 * rather than as an int.
 */
package com.example.hl95.net;

import android.content.Context;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 查询移动流量
 */
public class qtype_10027 {
	public static RequestParams getParams(String qtype,Context context,int _currentPage,String  _account){
		RequestParams params=new RequestParams();
		String _time=new DateUtils().getDates();
		String _keystr=MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		// The page is turned into text by string concatenation, so 3 becomes "3".
		params.put("_currentPage",_currentPage+"");/**	the page serial number*/
		params.put("_account", _account);/**	用户账号*/
		return params;
		
	}
}
