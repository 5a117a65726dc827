/*
 * Feeds a ListView the strings of history, one row per entry, each row showing its string in one
 * TextView. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.example.hl95.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hl95.R;

import java.util.List;

/**
 * Shows the recent search words of history.
 */
public class SeAcFgFirstAdapterListView extends BaseAdapter {

	/**
	 * The caller's list itself is kept, not copied, so items the caller adds show once the adapter
	 * is notified.
	 */
	private List<String> history;

	private Context context;
	public SeAcFgFirstAdapterListView(Context context,List<String> history) {
		this.context = context;
		this.history = history;
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	class ViewHolder {
		private TextView tv_seacfgfirst_adapter_item;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder in its tag, so only a fresh view is inflated
		// and has findViewById run on it.
		if (conventView == null) {
			holder = new ViewHolder();
			conventView = LayoutInflater.from(context).
					inflate(R.layout.seacfgfirst_adapterlistview_item, null);
			holder.tv_seacfgfirst_adapter_item = (TextView) conventView.findViewById(R.id.tv_seacfgfirst_adapter_item);
			conventView.setTag(holder);
		} else {
			holder = (ViewHolder) conventView.getTag();
		}
		holder.tv_seacfgfirst_adapter_item.setText(history.get(position));
		return conventView;
	}

}
