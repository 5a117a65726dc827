package com.example.hl95.json;

/**
 * 10032 response: the booking cancel result.
 */
public class CancelOrderTools {

	/**
	 * result stays 0 when the response lacks the key.
	 */
	private int result;

	public int getResult() {
		return result;
	}

}
