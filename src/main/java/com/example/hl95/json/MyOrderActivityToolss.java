/*
 * Holds one order record as twelve values, set all at once by the constructor and then read or
 * replaced one at a time through get_/set_ pairs. Eleven of the values are Strings, including the
 * ones for times, phone and codes, so no parsing or format check happens here. Only _uid is an
 * int. No method checks for null, so a null passed in comes back unchanged from the matching
 * getter. Every field belongs to the instance, so objects share no state and need no call order
 * beyond construction.
 */
package com.example.hl95.json;

public class MyOrderActivityToolss {

	private String _order_status;
	private String _created;
	private String _order_phone;
	private String _request_code;
	private String _category_title;
	private String _category_id;
	private String _account;
	/**
	 * _uid is the only primitive field, so it can never be null; only the constructor and set_uid
	 * write it.
	 */
	private int _uid;
	private String _order_name;
	/**
	 * _ordertime and _created are separate Strings; nothing here compares, orders or parses them.
	 */
	private String _ordertime;
	private String _card_no;
	private String _category_title_image_url;
	
	/**
	 * Argument order must match the field order callers pass; with eleven String parameters, a
	 * swapped pair of them still compiles.
	 */
	public MyOrderActivityToolss(String _order_status, String _created,
			String _order_phone, String _request_code, String _category_title,
			String _category_id, String _account, int _uid, String _order_name,
			String _ordertime, String _card_no, String _category_title_image_url) {
		super();
		// Each argument is stored exactly as given, with no trimming or validation.
		this._order_status = _order_status;
		this._created = _created;
		this._order_phone = _order_phone;
		this._request_code = _request_code;
		this._category_title = _category_title;
		this._category_id = _category_id;
		this._account = _account;
		this._uid = _uid;
		this._order_name = _order_name;
		this._ordertime = _ordertime;
		this._card_no = _card_no;
		this._category_title_image_url = _category_title_image_url;
	}
	public String get_order_status() {
		return _order_status;
	}
	public void set_order_status(String _order_status) {
		this._order_status = _order_status;
	}
	public String get_created() {
		return _created;
	}
	public void set_created(String _created) {
		this._created = _created;
	}
	public String get_order_phone() {
		return _order_phone;
	}
	public void set_order_phone(String _order_phone) {
		this._order_phone = _order_phone;
	}
	public String get_request_code() {
		return _request_code;
	}
	public void set_request_code(String _request_code) {
		this._request_code = _request_code;
	}
	public String get_category_title() {
		return _category_title;
	}
	public void set_category_title(String _category_title) {
		this._category_title = _category_title;
	}
	public String get_category_id() {
		return _category_id;
	}
	public void set_category_id(String _category_id) {
		this._category_id = _category_id;
	}
	public String get_account() {
		return _account;
	}
	public void set_account(String _account) {
		this._account = _account;
	}
	/**
	 * Returns the int as stored; a caller that needs it as text must convert it.
	 */
	public int get_uid() {
		return _uid;
	}
	public void set_uid(int _uid) {
		this._uid = _uid;
	}
	public String get_order_name() {
		return _order_name;
	}
	public void set_order_name(String _order_name) {
		this._order_name = _order_name;
	}
	public String get_ordertime() {
		return _ordertime;
	}
	public void set_ordertime(String _ordertime) {
		this._ordertime = _ordertime;
	}
	public String get_card_no() {
		return _card_no;
	}
	public void set_card_no(String _card_no) {
		this._card_no = _card_no;
	}
	public String get_category_title_image_url() {
		return _category_title_image_url;
	}
	public void set_category_title_image_url(String _category_title_image_url) {
		this._category_title_image_url = _category_title_image_url;
	}
}
