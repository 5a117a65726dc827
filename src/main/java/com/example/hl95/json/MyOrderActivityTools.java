package com.example.hl95.json;

import java.util.List;

/**
 * 10021 response: one page of the user's bookings with the total count.
 */
public class MyOrderActivityTools {

	private int result;
	/**
	 * totalCount counts all pages, while items holds only this page; more remain while the loaded
	 * rows number fewer than totalCount.
	 */
	private int totalCount;
	private List<MyOrderActivityToolss> items;

	public int getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<MyOrderActivityToolss> getItems() {
		return items;
	}

}
