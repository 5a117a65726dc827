/*
 * Holds the 10034 answer's result code, desc text and one _item object, not a list, read through
 * getters.
 */
package com.example.hl95.json;

/**
 * 10034 response: the user's card numbers awaiting activation.
 */
public class OrderReplaceFragmentTools {

	private int result;
	private String desc;
	private OrderReplaceFragmentToolss _item;

	public int getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}

	public OrderReplaceFragmentToolss get_item() {
		return _item;
	}

}
