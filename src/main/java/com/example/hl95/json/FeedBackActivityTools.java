package com.example.hl95.json;

/**
 * 10026 response: the feedback submit result.
 */
public class FeedBackActivityTools {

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
