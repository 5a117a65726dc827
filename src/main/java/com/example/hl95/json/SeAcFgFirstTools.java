/*
 * Holds the 10011 answer's result code and list of hot words, read through getters only.
 */
package com.example.hl95.json;

import java.util.List;

/**
 * 10011 response: the hot search words.
 */
public class SeAcFgFirstTools {

	private int result;
	private List<SeAcFgFirstToolss> items;

	public int getResult() {
		return result;
	}

	public List<SeAcFgFirstToolss> getItems() {
		return items;
	}

}
