package com.example.hl95.json;

/**
 * 10019 response: the chosen card number check.
 */
public class PayActivityNews {

	/**
	 * result stays 0 and desc null when the response lacks those keys.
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
