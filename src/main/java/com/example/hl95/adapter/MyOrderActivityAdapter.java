/*
 * Binds a list of appointment orders to rows that show a title, card number, formatted order date,
 * image and a status button, and lets the user cancel an order from that button. Each getView call
 * reuses the row's cached holder, builds a confirmation dialog, and wires the button so that a tap
 * opens the dialog only while the button reads "未使用" or "已使用". Confirming posts a request built by
 * qtype_10032 with the order's uid. The JSON reply then either sets the list entry's status to "2"
 * and relabels the button, or shows a failure toast.
 */
package com.example.hl95.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.CustomDialog;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.Backend;
import com.example.hl95.json.CancelOrderTools;
import com.example.hl95.json.MyOrderActivityToolss;
import com.example.hl95.net.qtype_10032;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class MyOrderActivityAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by the constructor argument, so the adapter reads and writes the
	 * caller's own list object.
	 */
	List<MyOrderActivityToolss> list = new ArrayList<MyOrderActivityToolss>();
	private Context context;
	public MyOrderActivityAdapter(Context context, List<MyOrderActivityToolss> list) {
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
	 * Caches the row's child views in the row tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		private ImageView im_category_title_image_url;
		private TextView tv_category_title;
		private TextView tv_card_no;
		private TextView tv_ordertime;
		private Button btn_order_cancle;
	}

	/**
	 * Views are inflated and looked up only for a new row; a recycled row gets its holder back
	 * from the tag. Every call rebuilds the dialog and click listener so that they refer to the
	 * current position.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View conventView, ViewGroup parent) {
		final ViewHolder cancelHolder;
		if (conventView == null) {
			cancelHolder = new ViewHolder();
			conventView = LayoutInflater.from(context).inflate(R.layout.myorder_listview_item, null);

		cancelHolder.im_category_title_image_url = (ImageView) conventView.findViewById(R.id.im_category_title_image_url);
		cancelHolder.tv_category_title = (TextView) conventView.findViewById(R.id.tv_category_title);
		cancelHolder.tv_card_no = (TextView) conventView.findViewById(R.id.tv_card_no);
		cancelHolder.tv_ordertime = (TextView) conventView.findViewById(R.id.tv_ordertime);
		cancelHolder.btn_order_cancle = (Button) conventView.findViewById(R.id.btn_order_cancle);
		
			conventView.setTag(cancelHolder);
		} else {
			cancelHolder = (ViewHolder) conventView.getTag();
		}
		// A fresh builder is made on each bind. Its positive listener captures position and
		// cancelHolder, so confirming acts on the order this row was last bound to.
		final CustomDialog.Builder builder=new CustomDialog.Builder(context);
		// Any exception from setting the message is swallowed, and the dialog is still built and
		// shown.
		try {
			builder.setMessage("是否取消预约");
		} catch (Exception e) {
		}
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// The request type "10032" and the order's uid make up the cancel request, which
				// is posted to the Backend url.
				RequestParams params = qtype_10032.getParams("10032", list.get(position).get_uid());
				AsyncHttpClient client=new AsyncHttpClient();
				client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The reply body is decoded with the platform default charset and mapped
						// by Gson to CancelOrderTools, whose result decides the outcome below.
						String json = new String(responseBody);
						Gson gson = new Gson();
						CancelOrderTools tools = gson.fromJson(json, CancelOrderTools.class);
						int result = tools.getResult();
						// Only result 0 marks the button "已取消"; any other result is told as a
						// failed cancel. Both close the dialog.
						if (result == 0) {
							// The list keeps the new status too, so a later rebind still shows it.
							list.get(position).set_order_status("2");
							cancelHolder.btn_order_cancle.setText("已取消");
							dialog.dismiss();
						} else {
							dialog.dismiss();
							ToastCommom.createToastConfig().ToastShow(context, null, "取消失败,请稍后重试");
						}
					}
					
					// A network or HTTP error closes the dialog and shows the same toast as a
					// nonzero result.
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						dialog.dismiss();
						ToastCommom.createToastConfig().ToastShow(context, null, "取消失败,请稍后重试");
					}
				});
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The label decides whether a tap opens the dialog. "已取消" and "已过期" rows do nothing, so a
		// row already relabelled as cancelled can't start a second cancel.
		cancelHolder.btn_order_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cancelHolder.btn_order_cancle.getText().toString().equals("未使用") ||
						cancelHolder.btn_order_cancle.getText().toString().equals("已使用")) {
					builder.create().show();
				}
			}
		});
		
		// Maps the status codes to button labels: "0" to 未使用, "1" to 已使用, "2" to 已取消 and "3" to
		// 已过期. Because the click handler checks these labels, this mapping also decides which rows
		// can be cancelled.
		if (list.get(position).get_order_status().equals("0")) {
			cancelHolder.btn_order_cancle.setText("未使用");
		}else if(list.get(position).get_order_status().equals("1")){
			cancelHolder.btn_order_cancle.setText("已使用");
		}else if(list.get(position).get_order_status().equals("2")){
			cancelHolder.btn_order_cancle.setText("已取消");
		}else if(list.get(position).get_order_status().equals("3")){
			cancelHolder.btn_order_cancle.setText("已过期");
		}
		cancelHolder.tv_category_title.setText(list.get(position).get_category_title());
		cancelHolder.tv_card_no.setText(list.get(position).get_card_no());
		// A null, empty or unparsable order time shows no date.
		cancelHolder.tv_ordertime.setText("");
		if (!(list.get(position).get_ordertime() == null || list.get(position).get_ordertime().equals(""))) {
		 try {
			// Turns "yyyyMMdd" into "yyyy-MM-dd", for example "20240131" becomes "2024-01-31".
			Date date = new SimpleDateFormat("yyyyMMdd").parse(list.get(position).get_ordertime());
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String time=sdf.format(date);
			 cancelHolder.tv_ordertime.setText(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		}
		// A failure to load the image is ignored. The icon_occupied drawable shows while the image
		// loads and if it fails, and RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
		try {
			BitmapUtils bmputils=new BitmapUtils(context);
			bmputils.configDefaultLoadingImage(R.drawable.icon_occupied);
			bmputils.configDefaultLoadFailedImage(R.drawable.icon_occupied);
			bmputils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bmputils.display(cancelHolder.im_category_title_image_url, list.get(position).get_category_title_image_url());
		} catch (Exception e) {
		}
		return conventView;
	
	}

}
