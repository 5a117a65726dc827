/*
 * Holds an account name and a _userpwd value as two Strings. Both are set by the constructor and
 * can be changed through setters; each is returned exactly as passed.
 */
package com.example.hl95.json;

public class RigActivityNewss {

	private String _account;
	private String _userpwd;
	public RigActivityNewss(String _account, String _userpwd) {
		super();
		this._account = _account;
		this._userpwd = _userpwd;
	}
	public String get_account() {
		return _account;
	}
	public void set_account(String _account) {
		this._account = _account;
	}
	public String get_userpwd() {
		return _userpwd;
	}
	public void set_userpwd(String _userpwd) {
		this._userpwd = _userpwd;
	}
	
	
	
}
