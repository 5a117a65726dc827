package com.example.hl95.json;

/**
 * 10023 response: the details of one purchase order.
 */
public class OrderFormDetatilsTools {

	/**
	 * There is no result field; OrderActivitySuccedTools reads the result of the same 10023
	 * response.
	 */
	private OrderFormDetatilsToolss item;

	public OrderFormDetatilsToolss getItem() {
		return item;
	}

}
