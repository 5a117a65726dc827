/*
 * Fills each row's two texts and image from the matching list entry, and reuses the row's views
 * through a holder kept in the row tag.
 */
package com.example.hl95.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.json.SeAcFgSecondToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Shows venues with title, address and image from list.
 */
public class SeAcFgSecondAdapterListView extends BaseAdapter {

	/**
	 * The caller's list object is used as is, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	private List<SeAcFgSecondToolss> list;

	private Context context;
	public SeAcFgSecondAdapterListView(Context context,List<SeAcFgSecondToolss> list) {
		this.context = context;
		this.list =list;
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
		return position;
	}

	/**
	 * Keeps the image and text views found when the row was first inflated.
	 */
	class ViewHolder {
		private ImageView _title_image_url;
		private TextView  _title,_address;
	}

	/**
	 * Only a null conventView inflates a new row; otherwise the holder comes back from the tag and
	 * only the contents are rewritten.
	 */
	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder holder;
		if (conventView == null) {
			holder = new ViewHolder();
			conventView = LayoutInflater.from(context).
					inflate(R.layout.seacfgsecond_adapterlistview_item, null);
			holder._title_image_url = (ImageView) conventView.findViewById(R.id._title_image_url);
			holder._title = (TextView) conventView.findViewById(R.id._title);
			holder._address = (TextView) conventView.findViewById(R.id._address);
			conventView.setTag(holder);
		} else {
			holder = (ViewHolder) conventView.getTag();
		}
		// A null title or address shows as empty text.
		try {
			holder._title.setText(list.get(position).get_title());
			holder._address.setText(list.get(position).get_address());
			// A failure to load the image is swallowed. The icon_occupied drawable shows while
			// loading and on failure, with RGB_565 decoding to halve the bitmap memory.
			BitmapUtils bmputils=new BitmapUtils(context);
			bmputils.configDefaultLoadingImage(R.drawable.icon_occupied);
			bmputils.configDefaultLoadFailedImage(R.drawable.icon_occupied);
			bmputils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bmputils.display(holder._title_image_url,list.get(position).get_title_image_url());
		} catch (Exception e) {
		}
		return conventView;
	
	}
	
}
