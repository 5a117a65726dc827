package com.example.hl95.json;

import java.util.List;

/**
 * 10012 response: one page of search results with the total count.
 */
public class SeAcFgSecondTools {

	private int result;
	/**
	 * totalCount counts all pages, while items holds only this page; more remain while the loaded
	 * rows number fewer than totalCount.
	 */
	private int totalCount;
	private List<SeAcFgSecondToolss> items;

	public int getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<SeAcFgSecondToolss> getItems() {
		return items;
	}

}
