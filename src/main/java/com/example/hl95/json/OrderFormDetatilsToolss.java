/*
 * Holds the full details of one card order as nineteen Strings, covering contact, card, price,
 * delivery and account values. The constructor fills every field in parameter order, and each
 * field then has one plain getter and setter. No value is parsed, checked against another or
 * derived from another, so prices, times and identifiers come back exactly as they were stored.
 * Null arguments are accepted and returned unchanged.
 */
package com.example.hl95.json;

public class OrderFormDetatilsToolss {

	private String _phone;   //手机号
	private String _card_type;  //卡片类型
	private String _expresstime;  //邮寄时间
	private String _card_status;  //卡片状态
	/**
	 * Unlike _card_title below, _card_name is a separate field; neither is filled from the other.
	 */
	private String _card_name;  
	private String _uid;  //用户唯一标识
	private String _card_no_type;
	/**
	 * _card_no_price, _card_price and _user_pay are three independent Strings; nothing here
	 * computes one from another or checks that they agree.
	 */
	private String _card_no_price;
	/**
	 * _express_no and _express_name are kept apart, so changing one leaves the other unchanged.
	 */
	private String _express_no;
	/**
	 * The address is a single String; no parts of it are split out or validated.
	 */
	private String _address;
	private String _card_price;
	private String _express_name;
	/**
	 * _sale_id and _account are plain Strings with no format check.
	 */
	private String _sale_id;
	private String _account;
	private String _card_small_image_url;   //卡片图片
	private String _order_name;   //收件人名字
	private String _user_pay;    //金额
	private String _card_no;     //卡号
	private String _card_title;   //卡片标题
	
	
	/**
	 * All nineteen parameters are Strings, stored in the order they are declared. Because they
	 * share one type, swapping two of them still compiles and puts values in the wrong fields. For
	 * example, passing the title where _card_no belongs would make get_card_no return the title.
	 */
	public OrderFormDetatilsToolss(String _phone, String _card_type,
			String _expresstime, String _card_status, String _card_name,
			String _uid, String _card_no_type, String _card_no_price,
			String _express_no, String _address, String _card_price,
			String _express_name, String _sale_id, String _account,
			String _card_small_image_url, String _order_name,
			String _user_pay, String _card_no, String _card_title) {
		super();
		this._phone = _phone;
		this._card_type = _card_type;
		this._expresstime = _expresstime;
		this._card_status = _card_status;
		this._card_name = _card_name;
		this._uid = _uid;
		this._card_no_type = _card_no_type;
		this._card_no_price = _card_no_price;
		this._express_no = _express_no;
		this._address = _address;
		this._card_price = _card_price;
		this._express_name = _express_name;
		this._sale_id = _sale_id;
		this._account = _account;
		this._card_small_image_url = _card_small_image_url;
		this._order_name = _order_name;
		this._user_pay = _user_pay;
		this._card_no = _card_no;
		this._card_title = _card_title;
	}
	public String get_phone() {
		return _phone;
	}
	public void set_phone(String _phone) {
		this._phone = _phone;
	}
	public String get_card_type() {
		return _card_type;
	}
	public void set_card_type(String _card_type) {
		this._card_type = _card_type;
	}
	public String get_expresstime() {
		return _expresstime;
	}
	public void set_expresstime(String _expresstime) {
		this._expresstime = _expresstime;
	}
	public String get_card_status() {
		return _card_status;
	}
	public void set_card_status(String _card_status) {
		this._card_status = _card_status;
	}
	public String get_card_name() {
		return _card_name;
	}
	public void set_card_name(String _card_name) {
		this._card_name = _card_name;
	}
	/**
	 * _uid is a String here, unlike the int _uid in MyOrderActivityToolss, so moving a value
	 * between the two needs a conversion.
	 */
	public String get_uid() {
		return _uid;
	}
	public void set_uid(String _uid) {
		this._uid = _uid;
	}
	public String get_card_no_type() {
		return _card_no_type;
	}
	public void set_card_no_type(String _card_no_type) {
		this._card_no_type = _card_no_type;
	}
	/**
	 * Returns the price text as stored; any arithmetic requires the caller to parse it first.
	 */
	public String get_card_no_price() {
		return _card_no_price;
	}
	public void set_card_no_price(String _card_no_price) {
		this._card_no_price = _card_no_price;
	}
	public String get_express_no() {
		return _express_no;
	}
	public void set_express_no(String _express_no) {
		this._express_no = _express_no;
	}
	public String get_address() {
		return _address;
	}
	public void set_address(String _address) {
		this._address = _address;
	}
	public String get_card_price() {
		return _card_price;
	}
	public void set_card_price(String _card_price) {
		this._card_price = _card_price;
	}
	public String get_express_name() {
		return _express_name;
	}
	public void set_express_name(String _express_name) {
		this._express_name = _express_name;
	}
	public String get_sale_id() {
		return _sale_id;
	}
	public void set_sale_id(String _sale_id) {
		this._sale_id = _sale_id;
	}
	public String get_account() {
		return _account;
	}
	public void set_account(String _account) {
		this._account = _account;
	}
	public String get_card_small_image_url() {
		return _card_small_image_url;
	}
	public void set_card_small_image_url(String _card_small_image_url) {
		this._card_small_image_url = _card_small_image_url;
	}
	public String get_order_name() {
		return _order_name;
	}
	public void set_order_name(String _order_name) {
		this._order_name = _order_name;
	}
	public String get_user_pay() {
		return _user_pay;
	}
	public void set_user_pay(String _user_pay) {
		this._user_pay = _user_pay;
	}
	public String get_card_no() {
		return _card_no;
	}
	public void set_card_no(String _card_no) {
		this._card_no = _card_no;
	}
	public String get_card_title() {
		return _card_title;
	}
	public void set_card_title(String _card_title) {
		this._card_title = _card_title;
	}
	
	
	
}
