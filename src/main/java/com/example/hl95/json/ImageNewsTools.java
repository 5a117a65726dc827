package com.example.hl95.json;

import java.util.List;

/**
 * 10003 response: one page of the home list with the total count.
 */
public class ImageNewsTools {

	private int result;
	/**
	 * totalCount counts all pages, while items holds only this page; more remain while the loaded
	 * rows number fewer than totalCount.
	 */
	private int totalCount;
	private List<ImageNewssToolss> items;

	public int getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<ImageNewssToolss> getItems() {
		return items;
	}

}
