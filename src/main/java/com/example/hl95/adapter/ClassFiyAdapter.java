/*
 * Lists ClassFiyToolss entries as hotel or scenic rows, choosing labels, a badge icon and which
 * field goes where from each item's category_type. getView recycles rows through a ViewHolder tag.
 * It fills the type-dependent views in one guarded block and the address and title image in a
 * second, so a failure in one block does not stop the other. areAllItemsEnabled returns false.
 */
package com.example.hl95.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.interfac.ListItemClickHelp;
import com.example.hl95.json.ClassFiyToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/*
 * 分类列表适配器，按类型区分酒店与景区
 */
public class ClassFiyAdapter extends BaseAdapter {
	private List<ClassFiyToolss> list;
	private Context context;
	private ListItemClickHelp callBack;

	public ClassFiyAdapter(List<ClassFiyToolss> list, Context context,ListItemClickHelp callBack) {
		this.list = list;
		this.context = context;
		this.callBack = callBack;
		
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so it shifts when earlier items are removed.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches all eight views only for a new row; a recycled row brings its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.class_fiy_fragment_rel_item, null);
			holder.class_fiy_fg_rel_item_intent_map = (RelativeLayout)convertView
					.findViewById(R.id.class_fiy_fg_rel_item_intent_map);
			holder._category_image_url = (ImageView) convertView
					.findViewById(R.id._category_image_url);
			holder._category_name = (TextView) convertView
					.findViewById(R.id._category_name);
			holder.im_class_fiy_jd = (ImageView)convertView.findViewById(R.id.im_class_fiy_jd);
			holder.class_fiy_tv_title = (TextView)convertView.findViewById(R.id.class_fiy_tv_title);
			holder._category_price = (TextView) convertView
					.findViewById(R.id._category_price);
			holder.tv_jb = (TextView)convertView.findViewById(R.id.tv_jb);
			holder.tv_map = (TextView)convertView.findViewById(R.id.tv_map);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// Any category_type other than "JD", including an empty or null one, takes the scenic
			// branch.
			if("JD".equals(list.get(position).get_category_type())){
				// Hotel row: the title goes into _category_price beside the hotel-name label, and
				// class_fiy_tv_title is set to a single space, so a recycled scenic row does not
				// keep its old title.
				holder.tv_jb.setText("酒店名称:");
				holder.tv_map.setText("酒店地址:");
				holder.im_class_fiy_jd.setImageResource(R.drawable.icon_im_class_fiy_jd);
				holder._category_price.setText(list.get(position).get_title());
				holder.class_fiy_tv_title.setText(" ");
			}else{
				// Scenic row: the price level fills _category_price beside the level label, and
				// the title goes into class_fiy_tv_title. Each of the five views set in the hotel
				// branch is set again here, so recycled rows of either kind are fully overwritten.
				holder.tv_jb.setText("景区级别:");
				holder.tv_map.setText("景区地址:");
				holder._category_price.setText(list.get(position).get_price_level());
				holder.im_class_fiy_jd.setImageResource(R.drawable.icon_rank);
				holder.class_fiy_tv_title.setText(list.get(position).get_title());
			}
		} catch (Exception e) {
		}
		holder.class_fiy_fg_rel_item_intent_map.getId();
		
		// Kept apart from the type block, so the address and image are still set when that block
		// throws; a failure here skips the image once the address step fails.
		try {
			holder._category_name.setText(list.get(position).get_address());
			// A new BitmapUtils per row shows the same placeholder while loading and on failure,
			// decoding to RGB_565 with no alpha channel.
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

	class ViewHolder {
		private ImageView _category_image_url;
		private TextView _category_name;
		private TextView _category_price;
		private TextView class_fiy_tv_title;
		private ImageView im_class_fiy_jd;
		private TextView tv_jb;
		private TextView tv_map;
		private RelativeLayout class_fiy_fg_rel_item_intent_map;
	}

	/**
	 * Returning false makes the list check isEnabled for each position instead of assuming every
	 * row is enabled; BaseAdapter's isEnabled, not overridden here, returns true.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}
	
}
