package com.example.hl95.json;

import java.util.List;

/**
 * 10022 response: one page of the user's purchase orders with the total count.
 */
public class MyOrderFormActivityTools {

	private int result;
	/**
	 * totalCount counts all pages, while items holds only this page; more remain while the loaded
	 * rows number fewer than totalCount.
	 */
	private int totalCount;
	private List<MyOrderFormActivityToolss> items;

	public int getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<MyOrderFormActivityToolss> getItems() {
		return items;
	}

}
