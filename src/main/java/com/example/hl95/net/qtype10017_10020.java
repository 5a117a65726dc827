/*
 * Builds the request parameters for the purchase and payment request codes. Each request is signed
 * with an MD5 of a fixed key joined with the current time. Some fields depend on the inputs:
 * coupon fields are added only when a coupon password is given, and the address only for real
 * cards. The area is not an argument; it is read from the shared Singleton.
 */
package com.example.hl95.net;

import android.content.Context;

import com.example.hl95.Singleton;
import com.example.hl95.been.DateUtils;
import com.loopj.android.http.RequestParams;

import net.sourceforge.simcpux.MD5;

public class qtype10017_10020 {
//qtype10017:普通购买 qtype10018：全额话费支付 qtype10019：国铭卡购买 qtype10020：卡劵混合支付
	public static RequestParams getParams(String qtype,String _cardType,String _account,String _cardno,String _address,String _memoDesc,String _orderName,Double int_price,Context context,String _uuid,String _phoneOS,String _phoneVer,String _payType,String _orderPhone,String _card_no_price,String _agentCode,String _realCard) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		// This signature uses the same _time that is sent below, so both values must come from
		// this single call.
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		// _cardno must not be null because equals is called on it. An empty string means no
		// coupon, and then neither coupon field is sent.
		if(!_cardno.equals("")){
			params.put("_cardno", _cardno);//所选用卡劵的密码
			params.put("_card_no_price", _card_no_price);//所选用卡劵的价格
		}
		params.put("_orderPhone", _orderPhone);//接收国铭卡的手机号
		params.put("qtype", qtype);//请求编码
		params.put("_time", _time);//当前时间		
		params.put("_keystr", _keystr);//签名字符串
		params.put("_account", _account);//用户名
		// _realCard must not be null. Only "1" adds _address, while _realCard itself is always
		// sent.
		if(_realCard.equals("1")){
			params.put("_address", _address);
		}
		params.put("_realCard", _realCard);
		params.put("_formType", "aphone");//系统平台
		params.put("_uuid", _uuid);//对应的唯一标识
		params.put("_phoneOS", _phoneOS);//手机型号
		params.put("_phoneVer", _phoneVer);//手机系统版本
		params.put("_memoDesc", _memoDesc);//购买信息描述
		params.put("_cardType", _cardType);//订单类别(国铭卡，话费)
		params.put("_orderName", _orderName);//套餐的名称名称
		params.put("_userPay", int_price);//用户支付金额
		params.put("_payType", _payType);//支付方式类型
		params.put("_agentCode", _agentCode);//代理商编码
		// Read from the shared Singleton when the method runs, not passed in by the caller.
		params.put("_area",Singleton.getInstance().getArea());//地区
		return params;
	}
}
