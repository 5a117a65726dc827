/*
 * Wraps one list of card-number Strings. The constructor and the setter keep the caller's list
 * reference itself, so later changes to that list show through the getter.
 */
package com.example.hl95.json;

import java.util.List;

public class OrderReplaceFragmentToolss {

	private List<String> _cardno_list;
	

	public OrderReplaceFragmentToolss(List<String> _cardno_list) {
		super();
		this._cardno_list = _cardno_list;
	}


	public List<String> get_cardno_list() {
		return _cardno_list;
	}


	public void set_cardno_list(List<String> _cardno_list) {
		this._cardno_list = _cardno_list;
	}
	
	
}
