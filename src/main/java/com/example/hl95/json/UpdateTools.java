/*
 * Holds one response carrying desc and result plus app update details: _app_url, _app_version,
 * _phone_type, _update_name, _cus_phone and an int _uid. The constructor sets all eight fields,
 * and each has its own getter and setter. Every String is stored and returned unchanged.
 */
package com.example.hl95.json;

public class UpdateTools {

	private String desc;
	/**
	 * result is an int, so it has no null state; this class attaches no meaning to any value.
	 */
	private int result;
	
	
	private String _app_url;
	/**
	 * The version is a String, so any comparison is up to the caller. Comparing as text would put
	 * 1.10 before 1.9, because the character 1 sorts before 9.
	 */
	private String _app_version;
	private String _phone_type;
	private String _update_name;
	private String _cus_phone;
	private int _uid;
	
	public UpdateTools(String desc, int result, String _app_url,
			String _app_version, String _phone_type, String _update_name,
			String _cus_phone, int _uid) {
		super();
		this.desc = desc;
		this.result = result;
		this._app_url = _app_url;
		this._app_version = _app_version;
		this._phone_type = _phone_type;
		this._update_name = _update_name;
		this._cus_phone = _cus_phone;
		this._uid = _uid;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String get_app_url() {
		return _app_url;
	}
	public void set_app_url(String _app_url) {
		this._app_url = _app_url;
	}
	public String get_app_version() {
		return _app_version;
	}
	public void set_app_version(String _app_version) {
		this._app_version = _app_version;
	}
	public String get_phone_type() {
		return _phone_type;
	}
	public void set_phone_type(String _phone_type) {
		this._phone_type = _phone_type;
	}
	public String get_update_name() {
		return _update_name;
	}
	public void set_update_name(String _update_name) {
		this._update_name = _update_name;
	}
	public String get_cus_phone() {
		return _cus_phone;
	}
	public void set_cus_phone(String _cus_phone) {
		this._cus_phone = _cus_phone;
	}
	public int get_uid() {
		return _uid;
	}
	public void set_uid(int _uid) {
		this._uid = _uid;
	}
	
	
}
