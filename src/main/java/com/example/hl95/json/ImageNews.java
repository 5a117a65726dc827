package com.example.hl95.json;

import java.util.List;

/**
 * 10002 response: the promotion images of the home page.
 */
public class ImageNews {

	/**
	 * result stays 0 and items null when the response lacks those keys.
	 */
	private int result;
	private List<ImageNewss> items;

	public int getResult() {
		return result;
	}

	public List<ImageNewss> getItems() {
		return items;
	}

}
