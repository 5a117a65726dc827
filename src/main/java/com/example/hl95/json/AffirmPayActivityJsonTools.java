package com.example.hl95.json;

/**
 * 10035 response: the agent code check.
 */
public class AffirmPayActivityJsonTools {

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
