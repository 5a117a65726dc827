/*
 * Holds one card purchase record as eleven values, ten Strings and the int _uid, all set by the
 * constructor. Each String field has one getter and setter pair. _uid has two such pairs, set_uid
 * and set_Uid, so either spelling writes that one field. Nothing is parsed, checked or derived;
 * every getter returns what was last stored.
 */
package com.example.hl95.json;

public class MyOrderFormActivityToolss {

	private String _active_code;
	private String _card_type;
	private String _sale_id;
	private String _account;
	private String _card_status;
	private String _card_title;
	private String _card_no_type;
	/**
	 * _uid is the only int field; it cannot be null, and it is the one field reachable through two
	 * accessor spellings.
	 */
	private int _uid;

	private String _card_small_image_url;
	/**
	 * The amount is kept as a String, so any format the caller supplies passes through unchanged.
	 */
	private String _user_pay;
	private String _card_no;
	/**
	 * The eighth argument lands in the _uid field; both get_uid and get_Uid read that one field.
	 */
	public MyOrderFormActivityToolss(String _active_code, String _card_type,
			String _sale_id, String _account, String _card_status,
			String _card_title, String _card_no_type, int _uid,
			String _card_small_image_url, String _user_pay, String _card_no) {
		super();
		this._active_code = _active_code;
		this._card_type = _card_type;
		this._sale_id = _sale_id;
		this._account = _account;
		this._card_status = _card_status;
		this._card_title = _card_title;
		this._card_no_type = _card_no_type;
		this._uid = _uid;
		this._card_small_image_url = _card_small_image_url;
		this._user_pay = _user_pay;
		this._card_no = _card_no;
	}
	public String get_active_code() {
		return _active_code;
	}
	public void set_active_code(String _active_code) {
		this._active_code = _active_code;
	}
	public int get_uid() {
		return _uid;
	}
	/**
	 * Writes the same field as set_Uid.
	 */
	public void set_uid(int _uid) {
		this._uid = _uid;
	}
	public String get_card_type() {
		return _card_type;
	}
	public void set_card_type(String _card_type) {
		this._card_type = _card_type;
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
	public String get_card_status() {
		return _card_status;
	}
	public void set_card_status(String _card_status) {
		this._card_status = _card_status;
	}
	public String get_card_title() {
		return _card_title;
	}
	public void set_card_title(String _card_title) {
		this._card_title = _card_title;
	}
	public String get_card_no_type() {
		return _card_no_type;
	}
	public void set_card_no_type(String _card_no_type) {
		this._card_no_type = _card_no_type;
	}
	public int get_Uid() {
		return _uid;
	}
	/**
	 * Because set_uid writes this same field, whichever setter runs last decides what get_uid and
	 * get_Uid both return. For example, set_uid(3) followed by set_Uid(7) makes both getters
	 * return 7.
	 */
	public void set_Uid(int _Uid) {
		this._uid = _Uid;
	}
	public String get_card_small_image_url() {
		return _card_small_image_url;
	}
	public void set_card_small_image_url(String _card_small_image_url) {
		this._card_small_image_url = _card_small_image_url;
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
}
