/*
 * Pairs one card number with its price, both kept as Strings. They are set by the constructor and
 * replaced through the two setters; nothing is parsed or validated.
 */
package com.example.hl95.json;

public class PayFragmentRbToolss {

	private String _cardno;
	private String _cardno_price;
	public String get_cardno() {
		return _cardno;
	}
	public void set_cardno(String _cardno) {
		this._cardno = _cardno;
	}
	public String get_cardno_price() {
		return _cardno_price;
	}
	public void set_cardno_price(String _cardno_price) {
		this._cardno_price = _cardno_price;
	}
	public PayFragmentRbToolss(String _cardno, String _cardno_price) {
		super();
		this._cardno = _cardno;
		this._cardno_price = _cardno_price;
	}
	
	
}
