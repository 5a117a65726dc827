/*
 * Holds the 10001 answer's result code and slide list, read through getters only.
 */
package com.example.hl95.json;

import java.util.List;

/**
 * 10001 response: the home slideshow.
 */
public class ImageTools {

	private int result;
	private List<ImageToolss> items;

	public int getResult() {
		return result;
	}

	public List<ImageToolss> getItems() {
		return items;
	}

}
