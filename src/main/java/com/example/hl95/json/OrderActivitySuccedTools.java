package com.example.hl95.json;

/**
 * 10023 response read for its result only; also the 10010 booking result with its desc.
 */
public class OrderActivitySuccedTools {

	/**
	 * Both fields stay 0 and null for keys the response lacks.
	 */
	private int result;
	private String desc;

	public int getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}

}
