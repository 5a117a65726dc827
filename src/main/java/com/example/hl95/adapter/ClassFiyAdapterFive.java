/*
 * Shows ClassFiyToolss items in the shared class_fiy_fragment_rel_item row layout, putting
 * address, title and price level into three text views and loading the title image from its URL.
 * getView inflates a row only when none can be recycled, caches the four views in a ViewHolder set
 * as the tag, and fills them for the current position each time. There is no category_type branch
 * here, so the label and badge views of that layout keep what the layout defines.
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
import com.example.hl95.json.ClassFiyToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ClassFiyAdapterFive extends BaseAdapter{
	/**
	 * Held by reference, so additions the caller makes are counted the next time getCount runs.
	 */
	private List<ClassFiyToolss> list;
	private Context context;
	public ClassFiyAdapterFive(List<ClassFiyToolss> list,Context context){
		this.list=list;
		this.context=context;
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.class_fiy_fragment_rel_item, null);
			holder._category_image_url = (ImageView) convertView
					.findViewById(R.id._category_image_url);
			holder._category_name = (TextView)convertView.findViewById(R.id._category_name);
			holder.class_fiy_tv_title = (TextView)convertView.findViewById(R.id.class_fiy_tv_title);
			holder._category_price = (TextView) convertView
					.findViewById(R.id._category_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception stops the remaining steps and is swallowed; for example, a position past
		// the list's end throws on the first get, leaving every view as it was.
		try {	
		holder._category_name.setText(list.get(position).get_address());
		holder.class_fiy_tv_title.setText(list.get(position).get_title());
		holder._category_price.setText(list.get(position).get_price_level());
		// Each bind builds and configures its own BitmapUtils, with one placeholder for loading
		// and failure and RGB_565 bitmaps that have no alpha.
		BitmapUtils bitmapUtils = new BitmapUtils(context);// 在view中显示
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_occupied);// 默认图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_occupied);// 网络图片加载失败
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 对象导出设置
		bitmapUtils.display(holder._category_image_url, list.get(position)
				.get_title_image_url());
		} catch (Exception e) {
		}
		return convertView;
	}
	class ViewHolder{
		private ImageView _category_image_url;
		private TextView _category_name;
		private TextView _category_price;
		private TextView class_fiy_tv_title;
	}
}
