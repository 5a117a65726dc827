/*
 * Pairs a search keyword String with an int _uid. Both are set by the constructor and read or
 * replaced through plain getters and setters.
 */
package com.example.hl95.json;

public class SeAcFgFirstToolss {

	private String _keyWord;
	private int _uid;
	
	public SeAcFgFirstToolss(String _keyWord, int _uid) {
		super();
		this._keyWord = _keyWord;
		this._uid = _uid;
	}

	public String get_keyWord() {
		return _keyWord;
	}

	public void set_keyWord(String _keyWord) {
		this._keyWord = _keyWord;
	}

	public int get_uid() {
		return _uid;
	}

	public void set_uid(int _uid) {
		this._uid = _uid;
	}

	
}
