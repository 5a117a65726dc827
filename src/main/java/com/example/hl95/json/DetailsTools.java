/*
 * Holds the 10005 answer's result code, desc text and single item, read through getters only.
 */
package com.example.hl95.json;

/**
 * 10005 response: the details of one item.
 */
public class DetailsTools {

	private int result;
	private String desc;
	private DetailsToolss item;

	public int getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}

	public DetailsToolss getItem() {
		return item;
	}

}
