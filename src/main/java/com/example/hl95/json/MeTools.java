/*
 * Holds the 10006 answer's result code and card list under _item, read by getters.
 */
package com.example.hl95.json;

import java.util.List;

/**
 * 10006 response: the cards for sale.
 */
public class MeTools {

	private int result;
	private List<MeToolss> _item;

	public int getResult() {
		return result;
	}

	public List<MeToolss> get_item() {
		return _item;
	}

}
