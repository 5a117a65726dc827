package com.example.hl95.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of a details screen's image pager: the ImageViews the caller has built, one a page, as
 * in the home slideshow.
 */
public class HomeDetailsAdapter extends HomePagerAdapter {

	/**
	 * Adds nothing to HomePagerAdapter, so the same view-reuse rules apply.
	 */
	public HomeDetailsAdapter(List<ImageView> list, Context context) {
		super(list, context);
	}

}
