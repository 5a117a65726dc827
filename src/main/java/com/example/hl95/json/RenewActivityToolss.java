/*
 * Holds one card's renewal details as eleven Strings: number, name, paid amount, start and end
 * period, _uid, account, QR and small image URLs, title and service text. The constructor stores
 * them in parameter order, and each field has one plain getter and setter. Nothing here converts a
 * value into a number or date.
 */
package com.example.hl95.json;

public class RenewActivityToolss {

	private String _card_no;
	private String _card_name;
	private String _user_pay;
	/**
	 * _start_period and _end_period are independent Strings; nothing checks that the start comes
	 * before the end or that either parses as a date.
	 */
	private String _start_period;
	private String _end_period;
	/**
	 * _uid is a String here, as in OrderFormDetatilsToolss, not an int.
	 */
	private String _uid;
	private String _account;
	private String _card_qr_image_url;
	private String _card_title;
	private String _card_service;
	private String _card_small_image_url;
	
	
	/**
	 * All eleven parameters are Strings, so two swapped arguments still compile and land in the
	 * wrong fields.
	 */
	public RenewActivityToolss(String _card_no, String _card_name,
			String _user_pay, String _start_period, String _end_period,
			String _uid, String _account, String _card_qr_image_url,
			String _card_title, String _card_service,
			String _card_small_image_url) {
		super();
		this._card_no = _card_no;
		this._card_name = _card_name;
		this._user_pay = _user_pay;
		this._start_period = _start_period;
		this._end_period = _end_period;
		this._uid = _uid;
		this._account = _account;
		this._card_qr_image_url = _card_qr_image_url;
		this._card_title = _card_title;
		this._card_service = _card_service;
		this._card_small_image_url = _card_small_image_url;
	}
	public String get_card_no() {
		return _card_no;
	}
	public void set_card_no(String _card_no) {
		this._card_no = _card_no;
	}
	public String get_card_name() {
		return _card_name;
	}
	public void set_card_name(String _card_name) {
		this._card_name = _card_name;
	}
	public String get_user_pay() {
		return _user_pay;
	}
	public void set_user_pay(String _user_pay) {
		this._user_pay = _user_pay;
	}
	public String get_start_period() {
		return _start_period;
	}
	public void set_start_period(String _start_period) {
		this._start_period = _start_period;
	}
	/**
	 * Returns the end period text as stored, without comparing it to the start.
	 */
	public String get_end_period() {
		return _end_period;
	}
	public void set_end_period(String _end_period) {
		this._end_period = _end_period;
	}
	public String get_uid() {
		return _uid;
	}
	public void set_uid(String _uid) {
		this._uid = _uid;
	}
	public String get_account() {
		return _account;
	}
	public void set_account(String _account) {
		this._account = _account;
	}
	public String get_card_qr_image_url() {
		return _card_qr_image_url;
	}
	public void set_card_qr_image_url(String _card_qr_image_url) {
		this._card_qr_image_url = _card_qr_image_url;
	}
	public String get_card_title() {
		return _card_title;
	}
	public void set_card_title(String _card_title) {
		this._card_title = _card_title;
	}
	public String get_card_service() {
		return _card_service;
	}
	public void set_card_service(String _card_service) {
		this._card_service = _card_service;
	}
	public String get_card_small_image_url() {
		return _card_small_image_url;
	}
	public void set_card_small_image_url(String _card_small_image_url) {
		this._card_small_image_url = _card_small_image_url;
	}
	
	
	
}
