package com.example.hl95.json;

/**
 * 10025 response: the card activation result.
 */
public class ActivivateTools {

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
