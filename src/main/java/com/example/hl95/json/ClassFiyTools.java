package com.example.hl95.json;

import java.util.List;

/**
 * 10004 response: one page of a category list with the total count.
 */
public class ClassFiyTools {

	private int result;
	/**
	 * totalCount counts all pages, while items holds only this page; more remain while the loaded
	 * rows number fewer than totalCount.
	 */
	private int totalCount;
	private List<ClassFiyToolss> items;

	public int getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<ClassFiyToolss> getItems() {
		return items;
	}

}
