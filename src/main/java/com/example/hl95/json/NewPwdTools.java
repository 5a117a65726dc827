package com.example.hl95.json;

/**
 * 10015 and 10016 response: the password change result.
 */
public class NewPwdTools {

	/**
	 * Shared by both password change requests, so a field added here applies to both.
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
