/*
 * Holds the 10027 answer's result code, desc text and card list, read through getters; nothing
 * here sets them.
 */
package com.example.hl95.json;

import java.util.List;

/**
 * 10027 response: the user's activated cards.
 */
public class CardActivityTools {

	private int result;
	private String desc;
	private List<CardActivityToolss> items;

	public int getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}

	public List<CardActivityToolss> getItems() {
		return items;
	}

}
