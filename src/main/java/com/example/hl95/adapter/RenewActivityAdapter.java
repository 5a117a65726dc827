/*
 * Binds renewable cards to rows showing a name, a number, a validity period and a QR image, and
 * offers a renewal prompt on each row. Tapping the renew text opens a confirmation dialog.
 * Confirming packs the card's fields into an Intent with the action "RENEW_ACTIVITY_ACTION" and
 * passes it to a new RenewReceiver by calling its onReceive directly, so nothing is broadcast.
 * Cancelling only closes the dialog.
 */
package com.example.hl95.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.CustomDialog;
import com.example.hl95.R;
import com.example.hl95.RenewReceiver;
import com.example.hl95.json.RenewActivityToolss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class RenewActivityAdapter extends BaseAdapter {

	private List<RenewActivityToolss> list;

	private Context context;

	public RenewActivityAdapter(Context context,
			List<RenewActivityToolss> list) {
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
	 * Holds the row's views, looked up once on inflation and stored in the row tag.
	 */
	class ViewHolder {
		private TextView tv_card_name_renew, tv_card_no_renew, tv_renew,
				tv_time_renew;
		private ImageView im_renew_qr_image_url;
	}

	@Override
	public View getView(final int position, View conveView, ViewGroup parent) {

		final ViewHolder holder;
		if (conveView == null) {

			holder = new ViewHolder();
			conveView = LayoutInflater.from(context).inflate(
					R.layout.renew_cativity_listview_item, null);
			holder.tv_card_name_renew = (TextView) conveView
					.findViewById(R.id.tv_card_name_renew);
			holder.tv_card_no_renew = (TextView) conveView
					.findViewById(R.id.tv_card_no_renew);
			holder.tv_time_renew = (TextView) conveView
					.findViewById(R.id.tv_time_renew);
			holder.tv_renew = (TextView) conveView.findViewById(R.id.tv_renew);
			holder.im_renew_qr_image_url = (ImageView) conveView
					.findViewById(R.id.im_renew_qr_image_url);
			conveView.setTag(holder);

		} else {
			holder = (ViewHolder) conveView.getTag();
		}
		// A failure anywhere in the bind skips the remaining steps, including attaching the renew
		// listener, but still returns the row.
		try {
			holder.tv_card_name_renew.setText(list.get(position).get_card_name());
			holder.tv_card_no_renew.setText(list.get(position).get_card_no());
			// The period is the start and end joined by "-": start "A" and end "B" give "A-B", and
			// a null part appends "null".
			holder.tv_time_renew.setText(new StringBuilder().append(
					list.get(position).get_start_period()).append("-")
					.append(list.get(position).get_end_period()).toString());

			BitmapUtils bmputils = new BitmapUtils(context);
			bmputils.configDefaultLoadingImage(R.drawable.icon_occupied);
			bmputils.configDefaultLoadFailedImage(R.drawable.icon_occupied);
			bmputils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bmputils.display(holder.im_renew_qr_image_url, list.get(position)
					.get_card_qr_image_url());

			// The listener is replaced on every bind, so a recycled row renews the card at its
			// current position and not the card it first showed.
			holder.tv_renew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new dialog is built on each tap, so every prompt reads the position
					// captured at bind time.
					final CustomDialog.Builder builder = new CustomDialog.Builder(
							context);
					builder.setMessage("是否为此卡续费");
					builder.setTitle("提示");

					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// hand the card details to the renewal receiver
									dialog.dismiss();
									// Seven card fields travel as string extras whose keys repeat
									// the getter names, underscore prefix included.
									Intent intent = new Intent("RENEW_ACTIVITY_ACTION");
									intent.putExtra("_card_name", list.get(position).get_card_name());
									intent.putExtra("_card_no", list.get(position).get_card_no());
									intent.putExtra("_card_service", list.get(position).get_card_service());
									intent.putExtra("_card_small_image_url", list.get(position).get_card_small_image_url());
									intent.putExtra("_user_pay", list.get(position).get_user_pay());
									intent.putExtra("_account", list.get(position).get_account());
									intent.putExtra("_card_title", list.get(position).get_card_title());
									// onReceive runs as a plain method call on the dialog's click
									// thread with the adapter's context. No registration or intent
									// filter is involved.
									RenewReceiver rreceiver =new RenewReceiver();
									rreceiver.onReceive(context, intent);
								}
							});

					builder.create().show();

				}
			});

		} catch (Exception e) {
		}

		return conveView;

	}
}
