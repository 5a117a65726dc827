/*
 * Feeds a list view with activity rows, each showing a title image, title, sale-off text and area
 * from the ActivToolss item at that position. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag. The scrollState flag set by setScrollState decides whether a row is
 * filled at all. While it is true, a recycled row keeps the content of the item it last showed,
 * and rows only catch up when getView runs again with the flag false.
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
import com.example.hl95.json.ActivToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表适配器，滚动时不刷新条目内容
 */
public class ActivActivityAdapter extends BaseAdapter {
	/**
	 * The constructor always replaces this list with the one passed in, so the other methods never
	 * read this initial empty list.
	 */
	private List<ActivToolss> list = new ArrayList<ActivToolss>();
	private Context context;
	/**
	 * False by default, so rows are filled until setScrollState(true) is called; while true,
	 * getView returns rows without binding them.
	 */
	private boolean scrollState = false;

	public ActivActivityAdapter(List<ActivToolss> list, Context context) {
		this.list = list;
		this.context = context;

	}
	  public void setScrollState(boolean scrollState) {
		  this.scrollState = scrollState;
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View conveView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle: a new row is inflated and its child
		// views are cached in a ViewHolder stored as the tag, so reused rows skip findViewById.
		if (conveView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the root layout parameters of the item layout are not
			// applied from the list.
			conveView = LayoutInflater.from(context).inflate(
					R.layout.activ_activity_list_view_item, null);
			holder.ac_title_image_url = (ImageView) conveView.findViewById(R.id.ac_title_image_url);
			holder.ac_title = (TextView) conveView.findViewById(R.id.ac_title);
			holder.ac_price_level = (TextView) conveView
					.findViewById(R.id.ac_price_level);
			holder.ac_saleoff_detail_info = (TextView) conveView
					.findViewById(R.id.ac_saleoff_detail_info);
			holder.ac_area = (TextView)conveView.findViewById(R.id.ac_area);
			holder.ac_card_off = (TextView)conveView.findViewById(R.id.ac_card_off);
			conveView.setTag(holder);
		} else {
			holder = (ViewHolder) conveView.getTag();
		}
		// Skipped while scrolling, so a recycled row then still shows the item it held before, not
		// the one at this position.
		if (!scrollState){
		// An exception from any step is caught and ignored; the steps after it are skipped and
		// those views keep their previous text or image.
		try {
			// A new BitmapUtils is built for each bound row; one placeholder shows while loading
			// and after a failed load, and RGB_565 stores two bytes per pixel with no alpha.
			BitmapUtils bitmapUtils = new BitmapUtils(context);//在view中显示
			bitmapUtils.configDefaultLoadingImage(R.drawable.icon_occupied);//默认图片
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_occupied);//网络图片加载失败
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//对象导出设置
			bitmapUtils.display(holder.ac_title_image_url, list.get(position).get_title_image_url());		
			holder.ac_title.setText(list.get(position).get_title());
			// A null or empty saleoff_detail_info shows the placeholder text.
			if(list.get(position).get_saleoff_detail_info() == null || list.get(position).get_saleoff_detail_info().equals("")){
				holder.ac_saleoff_detail_info.setText("暂无活动介绍");
			}else{
				  holder.ac_saleoff_detail_info.setText(
						list.get(position).get_saleoff_detail_info());
			}	
			holder.ac_area.setText(list.get(position).get_area());	
		} catch (Exception e) {
		}
		}
		return conveView;
	}
	class ViewHolder {
		private ImageView ac_title_image_url;
		private TextView activ_title;
		private TextView ac_title;
		private TextView ac_price_level;
		private TextView ac_saleoff_detail_info;
		private TextView ac_area;
		private TextView ac_card_off;
	}
}
