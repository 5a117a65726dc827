/*
 * Holds the 10036 answer's result code, desc text and card list, read through getters only;
 * nothing here sets them.
 */
package com.example.hl95.json;

import java.util.List;

/**
 * 10036 response: the user's renewable cards.
 */
public class RenewActivityTools {

	private int result;
	private String desc;
	private List<RenewActivityToolss> items;

	public int getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}

	public List<RenewActivityToolss> getItems() {
		return items;
	}

}
