/*
 * Shows ImageNewssToolss items as rows with an image loaded from a URL, a content text and a black
 * title. The list can be replaced through setHomePagerListView, which keeps its own copy, or
 * emptied through clearHomePagerListView, and both refresh the view. getCount treats a null list
 * as empty, so a null list from the constructor gives an empty view instead of a failure.
 */
package com.example.hl95.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.json.ImageNewssToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 主界面的ListView中自定义的适配器
 */
public class HomePagerListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts as the constructor's list by reference and becomes the adapter's own copy after
	 * setHomePagerListView. Because of this, clearHomePagerListView empties the caller's list if
	 * called before any set, and only the copy after.
	 */
	private List<ImageNewssToolss> list;

	public HomePagerListViewAdapter(List<ImageNewssToolss> list, Context context) {
		this.list = list;
		this.context=context;
	} 	
	/**
	 * Takes a shallow copy, so later changes to the passed list itself do not reach the adapter,
	 * but the items are shared; a null argument is ignored with no refresh.
	 */
	public void setHomePagerListView(ArrayList<ImageNewssToolss> list) {
		if (list != null) {
			this.list = (ArrayList<ImageNewssToolss>) list.clone();
			notifyDataSetChanged(); 
		}
	}

	public void clearHomePagerListView() {
		if (list != null) {
			list.clear();
		}
		// Refreshes even when the list is null, so the view still redraws as empty.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();//如果list不为空，就获取值

	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so it shifts when the list is replaced or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflates and caches the three views only when no row is recycled; otherwise the
			// holder comes back from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.homepager_listview_item, null);
			holder = new ViewHolder();
			holder.homepager_listview_item_imageview = (ImageView) convertView.findViewById(R.id.homepager_listview_item_imageview);
			holder.homepager_listview_item_textView = (TextView) convertView.findViewById(R.id.homepager_listview_item_textView);
			holder.homepager_listview_item_textView_title = (TextView) convertView.findViewById(R.id.homepager_listview_item_textView_title);						
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception here is caught and ignored, and the steps after it are skipped; if display
		// throws, the content and title keep a recycled row's previous text.
		try {
			// A new BitmapUtils is built for each bound row, with one placeholder for loading and
			// for failure and RGB_565 bitmaps without alpha.
			BitmapUtils bitmapUtils = new BitmapUtils(context);//在view中显示
			bitmapUtils.configDefaultLoadingImage(R.drawable.icon_occupied);//默认图片
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_occupied);//网络图片加载失败
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//对象导出设置
			bitmapUtils.display(holder.homepager_listview_item_imageview, list.get(position).get_image_url());		
			// Turns the literal two characters "/n" in the content into real line breaks, e.g.
			// "a/nb" shows as two lines; no content shows none.
			String content = list.get(position).get_content();
			holder.homepager_listview_item_textView.setText(content == null ? null : content.replaceAll("/n", "\n"));
			// Set on every bind, so the title is black whatever colour the layout or an earlier
			// use of the row gave it.
			holder.homepager_listview_item_textView_title.setTextColor(Color.BLACK);
			holder.homepager_listview_item_textView_title.setText(list.get(position).get_name());	
		} catch (Exception e) {
		}
		
		return convertView;
	}

	class ViewHolder {
		private ImageView homepager_listview_item_imageview;
		private TextView homepager_listview_item_textView;
		private TextView homepager_listview_item_textView_title;
	}
}
