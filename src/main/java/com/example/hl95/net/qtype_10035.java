/*
 * Builds signed parameters that may carry an agent code. One reserved code value leaves the field
 * out.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 获取代理商编码
 */
public class qtype_10035 {
	public static RequestParams getParams(String qtype,String _agentCode) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		// _agentCode must not be null. The value "000000" omits _agentCode, and any other value is
		// sent.
		if(!_agentCode.equals("000000")){
			params.put("_agentCode", _agentCode);
		}
		return params;
	}
}
