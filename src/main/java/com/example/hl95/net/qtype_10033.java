/*
 * Builds signed parameters for using a red packet. It sends the account, the card number, the
 * payment amount, the device identifiers, the area, the payment type and the form type, each
 * passed through unchanged with the usual time and signature.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 使用红包
 */
   public class qtype_10033 {

	   public static RequestParams getParams(String qtype, String _account, String _cardno, String _userPay, String _uuid, String _phoneOS, String _phoneVer, String _area, String _payType, String _formType){
			String _time = new DateUtils().getDates();
			String _keystr = MD5.md5("YOUR_API_KEY" + _time);
			RequestParams params = new RequestParams();
			params.put("qtype", qtype);
			params.put("_time", _time);
			params.put("_keystr", _keystr);
			params.put("_account", _account);
			params.put("_cardno", _cardno);
			// In this builder the payment amount arrives as a String, not as a number.
			params.put("_userPay", _userPay);
			params.put("_uuid", _uuid);
			params.put("_phoneOS", _phoneOS);
			params.put("_phoneVer", _phoneVer);
			params.put("_area", _area);
			params.put("_payType", _payType);
			params.put("_formType", _formType);
			return params;
		   
	   }
}
