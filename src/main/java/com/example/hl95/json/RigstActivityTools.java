package com.example.hl95.json;

/**
 * 10007 and 10024 response: the code sending result.
 */
public class RigstActivityTools {

	/**
	 * Shared by the two code sending requests, so a field added here applies to both.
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
