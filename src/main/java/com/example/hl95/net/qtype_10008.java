/*
 * Builds signed parameters for registration. It sends the account, the password, the device
 * identifiers and the registration code, plus an optional card number. The card number is added
 * only when one is supplied.
 */
package com.example.hl95.net;

import com.example.hl95.Singleton;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

public class qtype_10008 {
	 
	/**
	 *  *注册
	 *   * @param qtype
	 *    * @param _account
	 *     * @param _userpwd
	 *      * @param _uuid
	 *       * @param _phoneOS
	 *        * @param _phoneVer
	 *         * @param _regCode
	 *          * @param bingCard
	 *           * @return
	 *           
	 */
	public static RequestParams getParams(String qtype, String _account,
			String _userpwd, String _uuid, String _phoneOS, String _phoneVer,
			String _regCode,String bingCard) {
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", "10008");
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_account", _account);
		params.put("_userpwd", _userpwd);
		params.put("_uuid", _uuid);
		params.put("_phoneOS", _phoneOS);
		params.put("_phoneVer", _phoneVer);
		params.put("_regCode", _regCode);
		// A null or empty bingCard leaves _cardno out entirely. Any other value is sent unchanged
		// under the key _cardno.
		if(bingCard!=null&&!bingCard.equals("")){
			params.put("_cardno", bingCard);
		}
		// The area is not a parameter of this method; it is read from the shared Singleton when
		// the method runs.
		params.put("_area",Singleton.getInstance().getArea());
		return params;
	}

}
