/*
 * Binds CardActivityToolss items to card rows showing card name, card number, validity period and
 * a QR image loaded from a URL. getView inflates a row once, caches its views in a ViewHolder set
 * as the tag, and refills them for the requested position on every call. The list passed in is
 * held by reference and read directly for the count, the items and the binding.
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
import com.example.hl95.json.CardActivityToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/*
 * 会员卡活动适配器
 */
public class CardActivityAdapter extends BaseAdapter {
	private Context context;
	private List<CardActivityToolss> list;

	public CardActivityAdapter(Context context, List<CardActivityToolss> list) {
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
		// The position is returned as the id, so ids follow list order rather than the cards
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View conveView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only when nothing is recycled is a row inflated with no parent and its four views
		// cached; otherwise the cached holder is read back from the tag.
		if (conveView == null) {
			holder = new ViewHolder();
			conveView = LayoutInflater.from(context).inflate(
					R.layout.card_cativity_listview_item,null);
			holder.tv_card_name_card = (TextView) conveView.findViewById(R.id.tv_card_name_card);
			holder.tv_card_no_card = (TextView) conveView.findViewById(R.id.tv_card_no_card);
			holder.tv_time_card = (TextView) conveView.findViewById(R.id.tv_time_card);
			holder.im_card_qr_image_url = (ImageView) conveView.findViewById(R.id.im_card_qr_image_url);
			
			conveView.setTag(holder);
		} else {
			holder = (ViewHolder) conveView.getTag();
		}
		// A failure at any step is caught silently and the later steps are skipped, so an
		// exception on the name or period lines also stops the QR image from loading.
		try {
			holder.tv_card_name_card.setText(list.get(position)
					.get_card_name());
			holder.tv_card_no_card.setText(list.get(position).get_card_no());
			// The period is joined with a dash: start A and end B give "A-B", and a null end shows
			// as "A-null" through string concatenation.
			holder.tv_time_card
					.setText(list.get(position).get_start_period() + "-"
							+ list.get(position).get_end_period());
			// A fresh BitmapUtils is configured on each call, showing the same placeholder while
			// loading and after a failed load, with RGB_565 bitmaps that have no alpha.
			BitmapUtils bitmapUtils = new BitmapUtils(context);//在view中显示
			bitmapUtils.configDefaultLoadingImage(R.drawable.icon_occupied);//默认图片
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_occupied);//网络图片加载失败
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//对象导出设置
			bitmapUtils.display(holder.im_card_qr_image_url, list.get(position).get_card_qr_image_url());		
		} catch (Exception e) {
		}
		return conveView;
	}

	class ViewHolder {
		private TextView tv_card_name_card;
		private TextView tv_card_no_card;
		private TextView tv_time_card;
		private ImageView im_card_qr_image_url;
	}
}
