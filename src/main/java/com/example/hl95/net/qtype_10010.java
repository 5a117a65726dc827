/*
 * Builds the form params of a booking request: the caller's qtype and booking fields, plus a _time
 * stamp and a _keystr signed from it.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 预约
 */
public class qtype_10010 {
	public static RequestParams getParams(String qtype,String _category_id,String _card_no,String _ordertime,String _order_phone,String _order_name,String _request_code,String _account){
		RequestParams params=new RequestParams();
		String _time=new DateUtils().getDates();
		// _keystr is the MD5 hex of the key string with _time appended, and both go out together,
		// so they must come from this one _time.
		String _keystr=MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype",qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_category_id", _category_id);
		params.put("_card_no", _card_no);
		params.put("_ordertime", _ordertime);
		params.put("_order_phone", _order_phone);
		params.put("_order_name", _order_name);
		params.put("_request_code", _request_code);
		params.put("_account",_account);
		return params;
		
	}

}
