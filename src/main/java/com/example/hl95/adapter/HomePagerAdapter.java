package com.example.hl95.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of the home slideshow (and, through HomeDetailsAdapter, of the details screens): the
 * ImageViews the caller has built, one a page.
 */
public class HomePagerAdapter extends PagerAdapter {

	/**
	 * Each ImageView is one page. A view can have only one parent, which is why instantiateItem
	 * removes it first.
	 */
	private List<ImageView> list;

	public HomePagerAdapter(List<ImageView> list, Context context) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, since instantiateItem returns it.
		return view == object;
	}

	/**
	 * The callers build a new adapter over the same views, so a view may still sit in the pager
	 * from the old adapter; it is taken out before it is added again.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = list.get(position);
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only taken out of the pager; it stays in the list and can be added again
		// later.
		container.removeView((View) object);
	}

}
