/*
 * Holds the values of one payment response. These are an int result with its desc text, followed
 * by six Strings: sale id, registration flag, prepay id and the three _alipay_ values. The
 * constructor sets all eight at once. Each field then has its own getter and setter, with no
 * checks and no derived values.
 */
package com.example.hl95.json;

public class PayActivityTools {

	/**
	 * result is an int, so it has no null state; no particular value is given meaning within this
	 * class.
	 */
	private int result;
	private String desc;

	private String _sale_id;
	private String _reg_flag;
	private String _prepay_id;
	private String _alipay_account;
	/**
	 * Stored and returned like every other String here, with no transformation applied.
	 */
	private String _alipay_private_key;
	private String _alipay_partner;
	
	
	public PayActivityTools(int result, String desc, String _sale_id,
			String _reg_flag, String _prepay_id, String _alipay_account,
			String _alipay_private_key, String _alipay_partner) {
		super();
		this.result = result;
		this.desc = desc;
		this._sale_id = _sale_id;
		this._reg_flag = _reg_flag;
		this._prepay_id = _prepay_id;
		this._alipay_account = _alipay_account;
		this._alipay_private_key = _alipay_private_key;
		this._alipay_partner = _alipay_partner;
	}
	public String get_alipay_account() {
		return _alipay_account;
	}
	public void set_alipay_account(String _alipay_account) {
		this._alipay_account = _alipay_account;
	}
	public String get_alipay_private_key() {
		return _alipay_private_key;
	}
	public void set_alipay_private_key(String _alipay_private_key) {
		this._alipay_private_key = _alipay_private_key;
	}
	public String get_alipay_partner() {
		return _alipay_partner;
	}
	public void set_alipay_partner(String _alipay_partner) {
		this._alipay_partner = _alipay_partner;
	}
	/**
	 * getResult and getDesc use plain bean naming, unlike the underscore-prefixed accessors for
	 * the other six fields.
	 */
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String get_sale_id() {
		return _sale_id;
	}
	public void set_sale_id(String _sale_id) {
		this._sale_id = _sale_id;
	}
	public String get_reg_flag() {
		return _reg_flag;
	}
	public void set_reg_flag(String _reg_flag) {
		this._reg_flag = _reg_flag;
	}
	public String get_prepay_id() {
		return _prepay_id;
	}
	public void set_prepay_id(String _prepay_id) {
		this._prepay_id = _prepay_id;
	}
	
	
	
}
