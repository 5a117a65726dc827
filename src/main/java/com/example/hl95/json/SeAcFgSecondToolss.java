/*
 * Holds one listing entry: an int _uid plus six Strings for title, address, the two _off values,
 * an image URL and a category type. The constructor sets all seven fields, and each has a direct
 * getter and setter. No value is parsed or derived, so callers get back exactly what they stored.
 */
package com.example.hl95.json;

public class SeAcFgSecondToolss {

	private int _uid;
	private String _title;
	private String _address;
	/**
	 * Both _off values are Strings, so no arithmetic happens here. A caller that needs numbers
	 * must parse them and handle text that is not numeric.
	 */
	private String _ticket_single_card_off;
	private String _ticket_multi_person_off;
	private String _title_image_url;
	private String _category_type;
	
	/**
	 * Here _uid is the first parameter, while the other classes that carry an int _uid take it
	 * near the end of their parameter lists or, in SeAcFgFirstToolss, second.
	 */
	public SeAcFgSecondToolss(int _uid, String _title, String _address,
			String _ticket_single_card_off, String _ticket_multi_person_off,
			String _title_image_url, String _category_type) {
		super();
		this._uid = _uid;
		this._title = _title;
		this._address = _address;
		this._ticket_single_card_off = _ticket_single_card_off;
		this._ticket_multi_person_off = _ticket_multi_person_off;
		this._title_image_url = _title_image_url;
		this._category_type = _category_type;
	}
	/**
	 * Although they are declared before the _uid accessors, these behave like the rest: each is a
	 * direct read or write of one field.
	 */
	public String get_category_type() {
		return _category_type;
	}
	public void set_category_type(String _category_type) {
		this._category_type = _category_type;
	}
	public int get_uid() {
		return _uid;
	}

	public void set_uid(int _uid) {
		this._uid = _uid;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_address() {
		return _address;
	}

	public void set_address(String _address) {
		this._address = _address;
	}

	public String get_ticket_single_card_off() {
		return _ticket_single_card_off;
	}

	public void set_ticket_single_card_off(String _ticket_single_card_off) {
		this._ticket_single_card_off = _ticket_single_card_off;
	}

	public String get_ticket_multi_person_off() {
		return _ticket_multi_person_off;
	}

	public void set_ticket_multi_person_off(String _ticket_multi_person_off) {
		this._ticket_multi_person_off = _ticket_multi_person_off;
	}

	public String get_title_image_url() {
		return _title_image_url;
	}

	public void set_title_image_url(String _title_image_url) {
		this._title_image_url = _title_image_url;
	}
	
	
}
