package com.example.hl95.json;

import java.util.List;

/**
 * 10028 response: one page of value activities with the total count.
 */
public class ActivTools {

	private int result;
	/**
	 * totalCount counts all pages, while items holds only this page; more remain while the loaded
	 * rows number fewer than totalCount.
	 */
	private int totalCount;
	private List<ActivToolss> items;

	public int getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<ActivToolss> getItems() {
		return items;
	}

}
