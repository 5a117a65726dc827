package com.example.hl95.json;

import java.util.List;

/**
 * 10018 response: the card numbers offered with their prices.
 */
public class PayFragmentRbTools {

	private int result;
	private String desc;
	/**
	 * A list here, while OrderReplaceFragmentTools holds a single _item.
	 */
	private List<PayFragmentRbToolss> _item;

	public int getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}

	public List<PayFragmentRbToolss> get_item() {
		return _item;
	}

}
