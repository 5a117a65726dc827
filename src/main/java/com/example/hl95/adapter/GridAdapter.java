/*
 * Adapter that shows each entry's get_keyWord text as one grid cell, reusing recycled cells
 * through a ViewHolder kept in the view tag.
 */
package com.example.hl95.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.json.SeAcFgFirstToolss;

import java.util.List;

/**
 * Shows the hot search words of list in a grid.
 */
public class GridAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied. It must not be null, since getCount reads its size, and a
	 * caller that changes it must notify the adapter.
	 */
	private List<SeAcFgFirstToolss> list;

	private Context context;
	public GridAdapter(Context context,List<SeAcFgFirstToolss> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids do not stay stable when the list changes.
		return position;
	}

	class ViewHolder {
		private TextView tv_gridview_item;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder holder;
		// A null conventView means a fresh cell, which is inflated and tagged once; a recycled
		// cell brings its holder back from the tag and skips findViewById.
		if (conventView == null) {
			holder = new ViewHolder();
			conventView = LayoutInflater.from(context).
					inflate(R.layout.gridview_item, null);
			holder.tv_gridview_item = (TextView) conventView.findViewById(R.id.tv_gridview_item);
			conventView.setTag(holder);
		} else {
			holder = (ViewHolder) conventView.getTag();
		}
		holder.tv_gridview_item.setText(list.get(position).get_keyWord());
		return conventView;
	}

}
