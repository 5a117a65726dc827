/*
 * Shows the details of one order, picked by the "_sale_id" extra, and closes when the back image
 * is tapped. onCreate inflates the layout and calls initView, which first binds the views through
 * findViewById(); that method also starts loading the card image from the "_card_small_image_url"
 * extra. If a connection is reported, getMess posts query type "10023" and, on result 0, writes
 * the parsed order fields into the TextViews and then reveals the liner container. Both extras
 * come from the same launching intent, which must carry an extras Bundle.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.OrderActivitySuccedTools;
import com.example.hl95.json.OrderFormDetatilsTools;
import com.example.hl95.json.OrderFormDetatilsToolss;
import com.example.hl95.net.qtype_10023;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Has no state beyond the bound views; every field is set in findViewById() before any request is
 * sent.
 */
public class OrderFormDetailsActivity extends Activity implements
		View.OnClickListener {
	private ImageView order_form_details_finsh;
	private TextView tv_card_status;
	private TextView tv_order_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView tv_express_name;
	private TextView tv_express_no;
	private TextView tv_expresstime;
	private TextView tv_sale_id;
	private TextView tv_card_type;
	private TextView tv_card_title;
	private TextView tv_card_price;
	private TextView tv_card_no_price;
	private TextView tv_user_pay;
	/**
	 * Container revealed only once every detail field has been filled from a successful response.
	 */
	private LinearLayout liner;
	private ImageView im_card_type_image_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_form_details_activity);
		initView();
	}

	private void initView() {

		findViewById();
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// A missing key gives null here, and that null is passed on unchecked as the sale id in
		// the request.
		String _sale_id = b.getString("_sale_id");

		// Either check passing is enough. When both fail, no request is made and the views keep
		// their layout defaults.
		if (new netUtils().isNetworkConnected(this)
				|| new netUtils().isWifiConnected(OrderFormDetailsActivity.this)) {
			getMess("10023", this, _sale_id);

		} else {
			ToastCommom.createToastConfig().ToastShow(
					OrderFormDetailsActivity.this, null, "网络连接失败");

		}
	}

	/**
	 * The calls inside pass an int id, so they resolve to the framework's findViewById(int)
	 * overload rather than recursing into this no-argument method.
	 */
	private void findViewById() {
		liner = (LinearLayout) this.findViewById(R.id.liner);
		order_form_details_finsh = (ImageView) this
				.findViewById(R.id.order_form_details_finsh);
		im_card_type_image_url = (ImageView) this
				.findViewById(R.id.im_card_type_image_url);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		String _card_small_image_url = extras.getString("_card_small_image_url");
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// The same placeholder covers both loading and failure. RGB_565 stores 2 bytes per pixel
		// with no alpha, half of ARGB_8888.
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_occupied);// 默认背景图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_occupied);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Loads asynchronously, so the placeholder shows until the bitmap arrives.
		bitmapUtils.display(im_card_type_image_url, _card_small_image_url);
		tv_card_status = (TextView) this.findViewById(R.id.tv_card_status);
		tv_order_name = (TextView) this.findViewById(R.id.tv_order_name);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		tv_address = (TextView) this.findViewById(R.id.tv_address);
		tv_express_name = (TextView) this.findViewById(R.id.tv_express_name);
		tv_express_no = (TextView) this.findViewById(R.id.tv_express_no);
		tv_expresstime = (TextView) this.findViewById(R.id.tv_expresstime);
		tv_sale_id = (TextView) this.findViewById(R.id.tv_sale_id);
		tv_card_type = (TextView) this.findViewById(R.id.tv_card_type);
		tv_card_title = (TextView) this.findViewById(R.id.tv_card_title);
		tv_card_price = (TextView) this.findViewById(R.id.tv_card_price);
		tv_card_no_price = (TextView) this.findViewById(R.id.tv_card_no_price);
		tv_user_pay = (TextView) this.findViewById(R.id.tv_user_pay);

		// The back image is the only view wired to onClick, which is why the switch has a single
		// case.
		order_form_details_finsh.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.order_form_details_finsh:

			finish();
			break;
		}
	}

	/* 获取订单详情并显示 */
	void getMess(String qtype, Context context, String _sale_id) {
		// Builds a fresh client for every call. The request parameters come from qtype_10023 using
		// the given query type and sale id.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = qtype_10023.getParams(qtype, _sale_id);
		// The response handler is created on the UI thread in onCreate, so its callbacks run there
		// and may touch views directly.
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Decodes with the platform default charset, which is UTF-8 on Android.
				String str = new String(responseBody);
				Gson gson = new Gson();
				OrderActivitySuccedTools tools = gson.fromJson(str,
						OrderActivitySuccedTools.class);
				int result = tools.getResult();

				// Only a result of 0 fills the views. Any other result leaves the detail layout in
				// whatever visibility the XML gives it and shows the server's desc.
				if (result == 0) {
					tv_card_status = (TextView) findViewById(R.id.tv_card_status);
					tv_order_name = (TextView) findViewById(R.id.tv_order_name);
					tv_phone = (TextView) findViewById(R.id.tv_phone);
					tv_address = (TextView) findViewById(R.id.tv_address);
					tv_express_name = (TextView) findViewById(R.id.tv_express_name);
					tv_express_no = (TextView) findViewById(R.id.tv_express_no);
					tv_expresstime = (TextView) findViewById(R.id.tv_expresstime);
					tv_sale_id = (TextView) findViewById(R.id.tv_sale_id);
					tv_card_type = (TextView) findViewById(R.id.tv_card_type);
					tv_card_title = (TextView) findViewById(R.id.tv_card_title);
					tv_card_price = (TextView) findViewById(R.id.tv_card_price);
					tv_card_no_price = (TextView) findViewById(R.id.tv_card_no_price);
					tv_user_pay = (TextView) findViewById(R.id.tv_user_pay);

					// The same body is parsed a second time, now into the detail wrapper whose
					// item carries the order fields.
					OrderFormDetatilsTools orderFormDetatilsTools = gson
							.fromJson(str, OrderFormDetatilsTools.class);
					OrderFormDetatilsToolss item = orderFormDetatilsTools
							.getItem();

					String _card_status = item
							.get_card_status();
					String _order_name = item
							.get_order_name();
					String _phone = item.get_phone();
					String _address = item.get_address();
					String _express_name = item
							.get_express_name();
					String _express_no = item
							.get_express_no();
					String _expresstime = item
							.get_expresstime();
					String _sale_id = item.get_sale_id();
					String _card_type = item
							.get_card_type();
					String _card_title = item
							.get_card_title();
					String _card_price = item
							.get_card_price();
					String _card_no_price = item
							.get_card_no_price();
					String _user_pay = item.get_user_pay();

					// Values are trimmed, so padded codes still match. Only codes 2, 3 and 4 get a
					// label; any other code leaves the layout's text in place.
					if (_card_status.trim().equals("2")) {

						tv_card_status.setText("未发货");
					} else if (_card_status.trim().equals("3")) {

						tv_card_status.setText("已发货");
					} else if (_card_status.trim().equals("4")) {

						tv_card_status.setText("已激活");
					}
					tv_order_name.setText(_order_name);
					tv_phone.setText("电话:" + _phone);
					tv_address.setText(_address);
					tv_express_name.setText(_express_name);
					tv_express_no.setText(_express_no);

					// Each ASCII letter becomes two spaces, so "12T30" displays as "12  30".
					String _expresstimes = _expresstime.replaceAll(
							"[a-zA-Z]", "  ");
					tv_expresstime.setText(_expresstimes);

					tv_sale_id.setText(_sale_id);

					// Only "normal" and "vip" get a label; any other type leaves the layout's
					// text.
					if (_card_type.trim().equals("normal")) {

						tv_card_type.setText("普通号码");
					} else if (_card_type.trim().equals("vip")) {

						tv_card_type.setText("靓号");
					}
					tv_card_title.setText(_card_title);
					// Prices are shown as received with a yuan sign prefixed and no formatting, so
					// "9.9" displays as "¥9.9".
					tv_card_price.setText("¥" + _card_price);
					tv_card_no_price.setText("¥" + _card_no_price);
					tv_user_pay.setText("¥" + _user_pay);

					// Visibility is set last, so the container appears only after every field
					// above has been written.
					liner.setVisibility(View.VISIBLE);

				} else {
					// Shows the desc text supplied by the server for the non-zero result.
					ToastCommom.createToastConfig().ToastShow(
							OrderFormDetailsActivity.this, null, tools.getDesc());
				}

			}

			// A failed request leaves the screen as it was built in onCreate and says so.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Uses the same message as the offline branch in initView.
				ToastCommom.createToastConfig().ToastShow(
						OrderFormDetailsActivity.this, null, "网络连接失败");
			}
		});
	}
}
