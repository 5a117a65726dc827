/*
 * Binds purchased card orders to rows showing a sale id, a status label, the card title, the card
 * kind, a price, an optional card number, an activation code and a card image. getView takes the
 * cached holder from the row tag, or inflates a new row and fills one. The card status picks one
 * of six labels, and card type "vip" picks between two card-kind names. The card number type
 * decides whether the number row is shown, and a missing number shows a waiting message.
 */
package com.example.hl95.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.json.MyOrderFormActivityToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Reads the caller's list directly; getItemId returns the position itself.
 */
public class MyOrderFormActivityAdapter extends BaseAdapter {

	private Context context;

	private List<MyOrderFormActivityToolss> list;

	public MyOrderFormActivityAdapter(Context context,
			List<MyOrderFormActivityToolss> list) {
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
		return position;
	}

	/**
	 * Holds the row's child views, found once when the row is inflated and then kept in its tag.
	 */
	class ViewHoder {
		private ImageView im_card_type_image_url;
		private TextView tv_my_order_form_user_pay,tv_my_order_form_price;
		private TextView tv_sale_id ,tv_state,tv_my_order_form_card_no,tv_my_order_form_active_code,tv_my_order_form_card_no_type;
		private LinearLayout liner_card_no;
		private RelativeLayout rel_pay_state;
	}

	/**
	 * Each call rewrites every view it touches, because a recycled row still carries the texts and
	 * visibility of the order it showed before.
	 */
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHoder hoder ;
		if(converView==null){
			
			hoder =new ViewHoder();
			converView = LayoutInflater.from(context).inflate(R.layout.my_order_from_activity_listview_item, null);
			hoder.rel_pay_state = (RelativeLayout) converView.findViewById(R.id.rel_pay_state);
			hoder.liner_card_no = (LinearLayout) converView.findViewById(R.id.liner_card_no);
			hoder.tv_sale_id = (TextView) converView.findViewById(R.id.tv_sale_id);
			hoder.tv_state = (TextView) converView.findViewById(R.id.tv_state);
			hoder.tv_my_order_form_card_no = (TextView) converView.findViewById(R.id.tv_my_order_form_card_no);
			hoder.tv_my_order_form_active_code = (TextView) converView.findViewById(R.id.tv_my_order_form_active_code);
			hoder.tv_my_order_form_card_no_type = (TextView) converView.findViewById(R.id.tv_my_order_form_card_no_type);
			hoder.tv_my_order_form_user_pay = (TextView) converView.findViewById(R.id.tv_my_order_form_user_pay);
			hoder.tv_my_order_form_price = (TextView) converView.findViewById(R.id.tv_my_order_form_price);
			hoder.im_card_type_image_url = (ImageView) converView.findViewById(R.id.im_card_type_image_url);
			converView.setTag(hoder);
			
		}else{
			hoder =(ViewHoder) converView.getTag();
		}
		// One try covers the whole bind; a null field is compared without throwing, so the rest
		// of the row is still filled.
		try {
			String _card_status = list.get(position).get_card_status();
			// Status codes "0" to "5" map to labels; other values leave the label empty.
			if ("0".equals(_card_status)) {
				hoder.tv_state.setText("未购买");
			}else if ("1".equals(_card_status)) {
				hoder.tv_state.setText("已锁定");
			}else if ("2".equals(_card_status)) {
				hoder.tv_state.setText("已购买，未发货");
			}else if ("3".equals(_card_status)) {
				hoder.tv_state.setText("已发货，未激活");
			}else if ("4".equals(_card_status)) {
				hoder.tv_state.setText("已激活");
			}else if ("5".equals(_card_status)) {
				hoder.tv_state.setText("已过有效期");
			}else{
				hoder.tv_state.setText("");
			}
			hoder.tv_sale_id.setText(list.get(position).get_sale_id());
			// tv_my_order_form_user_pay receives the card title, and tv_my_order_form_price
			// receives the get_user_pay value.
			hoder.tv_my_order_form_user_pay.setText(list.get(position).get_card_title());
			// Only the exact lowercase "vip" gets the 尊诚卡 label. A null or any other type shows
			// 礼享卡.
			if ("vip".equals(list.get(position).get_card_type())) {
				hoder.tv_my_order_form_card_no_type.setText("尊诚卡");
			}else{
				hoder.tv_my_order_form_card_no_type.setText("礼享卡");
			}
			hoder.tv_my_order_form_price.setText(list.get(position).get_user_pay());

				// Types "0" and "1" show the card number row the same way; other types hide it.
				String _card_no_type = String.valueOf(list.get(position).get_card_no_type()).trim();
				// String.valueOf turns a null type into "null", which matches neither branch and
				// hides the row. trim lets a padded value such as " 0 " still match "0".
				if (_card_no_type.equals("0")) {
					// A null or empty number shows a message telling the user to refresh, while
					// the number row stays visible.
					if (list.get(position).get_card_no()==null || list.get(position).get_card_no().equals("")) {
						hoder.tv_my_order_form_card_no.setText("正在分配卡号,刷新后显示...");
					}else{
					hoder.tv_my_order_form_card_no.setText(list.get(position).get_card_no());}
					hoder.liner_card_no.setVisibility(View.VISIBLE);

				}else if(_card_no_type.equals("1")){
					if (list.get(position).get_card_no()==null || list.get(position).get_card_no().equals("")) {
						hoder.tv_my_order_form_card_no.setText("正在分配卡号,刷新后显示...");
					}else{
					hoder.tv_my_order_form_card_no.setText(list.get(position).get_card_no());}
					hoder.liner_card_no.setVisibility(View.VISIBLE);

				}else{
					// GONE removes the number row from the layout so that it takes no space. This
					// is needed because a recycled row may have been made visible by an earlier
					// bind.
					hoder.liner_card_no.setVisibility(View.GONE);
				}

			hoder.tv_my_order_form_active_code.setText(list.get(position).get_active_code());
			// A new loader is made on each bind. It shows icon_occupied while loading and on
			// failure, and decodes the image as RGB_565.
			BitmapUtils bmputils = new BitmapUtils(context);
			bmputils.configDefaultLoadingImage(R.drawable.icon_occupied);
			bmputils.configDefaultLoadFailedImage(R.drawable.icon_occupied);
			bmputils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bmputils.display(hoder.im_card_type_image_url,list.get(position).get_card_small_image_url());
		} catch (Exception e) {

		}
		return converView;

	}

}
