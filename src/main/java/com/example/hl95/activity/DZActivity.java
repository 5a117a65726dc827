/*
 * Shows two recharge cards loaded from the backend and lets the user pick one. The card is then
 * either sent straight to AffirmPayActivity, or the screen first loads up to four card numbers,
 * submits the chosen one and then moves on. initView wires the views and calls getMess, which
 * fills list with item 0 as the ordinary card and item 1 as the VIP card; onClick and the radio
 * group listener read that list afterwards. Choices pass between handlers through Singleton: the
 * selected card (1 or 2), whether the pay layer may close, whether a radio button was tapped, the
 * chosen number and the number length used for trimming. Each request posts a qtype, a timestamp
 * and an MD5 signature to Backend's url, and a parsed result of 0 means success.
 */
package com.example.hl95.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hl95.R;
import com.example.hl95.Singleton;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.MeTools;
import com.example.hl95.json.MeToolss;
import com.example.hl95.json.PayActivityNews;
import com.example.hl95.json.PayFragmentRbTools;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 代充
 */
@TargetApi(11)
public class DZActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Views whose names end in 2 show list item 1 (the VIP card); the others show item 0 (the
	 * ordinary card).
	 */
	private ImageView Dz_im_card_image_url;
	private ImageView Dz_im_card_image_url2;
	private TextView Dz_tv_card_price;
	private TextView Dz_tv_card_price2;
	private TextView Dz_tv_card_title;
	private TextView Dz_tv_card_title2;
	private Button Dz_btn_pay_first;
	private Button Dz_btn_fragment_pay_change;
	/**
	 * Tapping this starts the number submission step; onClick hides it while the direct pay panel
	 * is shown and shows it with the number panel.
	 */
	private ImageView Dz_im_fragment_pay_netx;
	private Button Dz_btn_pay_second;
	/**
	 * Dz_rel_pay holds the direct pay button and Dz_rel_pay_second the number list; the card and
	 * second-step branches of onClick show one of them and hide the other.
	 */
	private RelativeLayout Dz_rel_pay_second;
	private RelativeLayout Dz_rel_pay;
	/**
	 * The four radio buttons get the card numbers from getMessRadioButtonText in response order;
	 * their text also carries a price tail that has to be cut off before the number is used.
	 */
	private RadioButton Dz_rdb_fragment_pay_one;
	private RadioButton Dz_rdb_fragment_pay_two;
	private RadioButton Dz_rdb_fragment_pay_three;
	private RadioButton Dz_rdb_fragment_pay_four;
	private TextView Dz_tv_card_decription;
	private TextView Dz_tv_card_decription2;
	private TextView Dz_btn_pay_fragment_first;
	private Button Dz_btn_pay_fragment_second;
	private ScrollView Dz_pay_fragment_scrollView;
	// 支付选择层
	private LinearLayout Dz_lin_pay_fragment;
	/**
	 * After initView and after a radio tap this holds untrimmed radio text; only the next step
	 * stores the trimmed number here, and that is the value sent with qtype 10019 and passed on.
	 */
	private String _cardno = "";
	private RadioGroup Dz_rg_fragment_pay;

	/**
	 * dialog covers the initial card load and dialog3 the number submission; both are created in
	 * initView, so onClick relies on initView having run.
	 */
	private ProgressDialog dialog;
	private ProgressDialog dialog3;
	private LinearLayout Dz_pay_fragment_liner;

	private ImageView DZ_finsh;

	/**
	 * Card list from qtype 10006, index 0 ordinary and index 1 VIP; it stays empty until getMess
	 * succeeds, and the click handlers index it directly.
	 */
	private List<MeToolss> list = new ArrayList<MeToolss>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before initView, because every findViewById there searches it.
		setContentView(R.layout.dz_activity);

		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Dz_btn_pay_fragment_first:
			// 选择普通卡
			if (list.get(0).get_card_online() != null) {
				if (list.get(0).get_card_online().equals("1")) {
					Dz_im_fragment_pay_netx.setVisibility(View.GONE);
					Dz_lin_pay_fragment.setVisibility(View.VISIBLE);
					Dz_rel_pay.setVisibility(View.VISIBLE);
					Dz_rel_pay_second.setVisibility(View.GONE);
					// payFalg lets a later tap on the layer close it, and seleCard 1 tells the pay
					// and next steps to read list item 0.
					Singleton.getInstance().setPayFalg(true);
					Singleton.getInstance().setSeleCard(1);
				} else {
					ToastCommom.createToastConfig().ToastShow(this, null,
							"此卡暂未开放");
				}
			}
			break;
		case R.id.Dz_btn_pay_fragment_second:
			// 选择Vip卡
			if (list.get(1).get_card_online() != null) {
				if (list.get(1).get_card_online().equals("1")) {
					Dz_im_fragment_pay_netx.setVisibility(View.GONE);
					Dz_lin_pay_fragment.setVisibility(View.VISIBLE);
					Dz_rel_pay.setVisibility(View.VISIBLE);
					Dz_rel_pay_second.setVisibility(View.GONE);
					Singleton.getInstance().setPayFalg(true);
					// Same steps as the ordinary card, but seleCard 2 makes later steps read list
					// item 1.
					Singleton.getInstance().setSeleCard(2);
				} else {
					ToastCommom.createToastConfig().ToastShow(this, null,
							"此卡暂未开放");
				}
			}
			break;
		case R.id.Dz_lin_pay_fragment:
			// A tap on the layer closes it only when payFalg is set, which the two card branches
			// above do.
			if (Singleton.getInstance().isPayFalg()) {
				Dz_lin_pay_fragment.setVisibility(View.GONE);
			}
			break;
		case R.id.Dz_btn_pay_first:

			final ProgressDialog dialog2 = new ProgressDialog(this);
			dialog2.setMessage("请稍后...");
			dialog2.show();

			// Either connectivity check passing counts as online.
			if (new netUtils().isNetworkConnected(this)
					|| new netUtils().isWifiConnected(this)) {

				// 跳转到确认支付页面
				Intent intent = new Intent(this, AffirmPayActivity.class);
				String price = "";
				// With a seleCard other than 1 or 2 the price stays empty and no card name, title
				// or image extras are added.
				if (Singleton.getInstance().getSeleCard() == 1) {
					price = list.get(0).get_card_price();
				} else if (Singleton.getInstance().getSeleCard() == 2) {
					price = list.get(1).get_card_price();
				}

				intent.putExtra("price", price);

				// This direct path sends no card number and labels the type normal; the next step
				// instead sends _cardno and labels the type vip.
				intent.putExtra("_cardType", "normal");

				// 卡 名
				// 卡 标题
				// 图片
				if (Singleton.getInstance().getSeleCard() == 1) {
					intent.putExtra("_card_name", list.get(0).get_card_name());
					intent.putExtra("_card_title", list.get(0).get_card_title());
					intent.putExtra("_card_small_image_url", list.get(0)
							.get_card_small_image_url());
				} else if (Singleton.getInstance().getSeleCard() == 2) {

					intent.putExtra("_card_small_image_url", list.get(1)
							.get_card_small_image_url());
					intent.putExtra("_card_name", list.get(1).get_card_name());
					intent.putExtra("_card_title", list.get(1).get_card_title());
				}

				dialog2.dismiss();
				startActivity(intent);

			} else {
				dialog2.dismiss();
				Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.Dz_btn_pay_second:

			try {
				// Starts loading the numbers for the selected card type and then swaps panels at
				// once; the radio buttons fill in later when the response arrives. An exception
				// while starting the request skips the swap without any message.
				if (Singleton.getInstance().getSeleCard() == 1) {
					getMessRadioButtonText("normal");
				} else if (Singleton.getInstance().getSeleCard() == 2) {
					getMessRadioButtonText("vip");
				}
				Dz_im_fragment_pay_netx.setVisibility(View.VISIBLE);
				Dz_rel_pay_second.setVisibility(View.VISIBLE);
				Dz_rel_pay.setVisibility(View.GONE);
			} catch (Exception e) {
			}

			break;
		case R.id.Dz_btn_fragment_pay_change:

			// 刷新
			try {
				// Refresh repeats the qtype 10018 request for the selected type. Only buttons the
				// new response has items for are rewritten; the rest keep their old text.
				if (new netUtils().isNetworkConnected(this)
						|| new netUtils().isWifiConnected(this)) {

					if (Singleton.getInstance().getSeleCard() == 1) {
						getMessRadioButtonText("normal");
					} else if (Singleton.getInstance().getSeleCard() == 2) {
						getMessRadioButtonText("vip");
					}

				} else {
					Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}

			break;
		case R.id.Dz_im_fragment_pay_netx:

			// 第二步
			try {

				// dialog3 is shown before the connectivity check, so every path below, including
				// the catch, has to dismiss it.
				dialog3.setMessage("请稍后...");
				dialog3.show();

				if (new netUtils().isNetworkConnected(this)
						|| new netUtils().isWifiConnected(this)) {

					// With no radio tap the first button is used, and substring keeps its first
					// cardno_size characters: "12345678    (50元)" with size 8 gives "12345678". A
					// size larger than the text throws, which lands in the catch and shows the
					// no-card-number message.
					if (!Singleton.getInstance().isFalgSelectorCard()) {

						_cardno = Dz_rdb_fragment_pay_one.getText().toString();
						_cardno = _cardno.substring(0,
								Singleton.getInstance().get_cardno_size());
					} else {
						// After a tap, the radio listener has already stored the trimmed number in
						// Singleton.
						_cardno = Singleton.getInstance().get_cardno();
					}

					// 提交卡内容 充值卡号
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();

					// 时间戳
					DateUtils dateUtils = new DateUtils();
					String _time = dateUtils.getDates();
					String _keystr = "";
					// The signature is the MD5 of a fixed key string followed by _time; the same
					// _time is sent alongside so the pair matches.
					_keystr = MD5.md5("YOUR_API_KEY" + _time);

					// qtype 10019 submits the chosen card number.
					params.put("qtype", "10019");

					params.put("_time", _time);
					params.put("_keystr", _keystr);
					params.put("_cardno", _cardno);

					client.post(new Backend().url, params,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									// new String(byte[]) decodes the body with the platform
									// default charset.
									String json = new String(responseBody);
									// 使用GSON解析json数据
									int result = new Gson().fromJson(json,
											PayActivityNews.class).getResult();

									// Result 0 means the number was accepted; any other result
									// shows the desc text of the same response.
									if (result == 0) {

										// Clearing the flag means the next submission falls back
										// to the first radio button unless the user taps another
										// one.
										Singleton.getInstance()
												.setFalgSelectorCard(false);

										// 跳转到确认支付页面
										Intent intent = new Intent(
												DZActivity.this,
												AffirmPayActivity.class);
										String price = "";
										if (Singleton.getInstance()
												.getSeleCard() == 1) {
											price = list.get(0).get_card_price();
										} else if (Singleton.getInstance()
												.getSeleCard() == 2) {
											price = list.get(1).get_card_price();
										}

										// 卡 图片
										// 卡 名
										// 卡 标题
										if (Singleton.getInstance()
												.getSeleCard() == 1) {

											intent.putExtra("_card_title",
													list.get(0)
															.get_card_title());
											intent.putExtra("_card_name", list
													.get(0).get_card_name());
											intent.putExtra(
													"_card_small_image_url",
													list.get(0)
															.get_card_small_image_url());
										} else if (Singleton.getInstance()
												.getSeleCard() == 2) {
											intent.putExtra(
													"_card_small_image_url",
													list.get(1)
															.get_card_small_image_url());
											intent.putExtra("_card_title",
													list.get(1)
															.get_card_title());
											intent.putExtra("_card_name", list
													.get(1).get_card_name());

										}
										// 卡号
										intent.putExtra(
												"_cardno",
												DZActivity.this._cardno);
										// 卡的金额
										intent.putExtra("price", price);
										// Vip普通卡类型
										intent.putExtra("_cardType", "vip");

										// Besides the card details, this intent carries the
										// submitted number, the price and the type vip; the dialog
										// is dismissed before AffirmPayActivity starts.
										dialog3.dismiss();
										startActivity(intent);
									} else {
										dialog3.dismiss();
										Toast.makeText(
												DZActivity.this,
												new Gson()
														.fromJson(
																json,
																PayActivityNews.class)
														.getDesc(),
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									// A failure with no body is shown as a connection failure;
									// with a body, the desc field parsed from it is shown instead.
									if (responseBody == null) {
										Toast.makeText(DZActivity.this,
												"网络连接失败", Toast.LENGTH_SHORT)
												.show();
									} else {
										String json = new String(responseBody);
										// 使用GSON解析json数据
										Toast.makeText(
												DZActivity.this,
												new Gson()
														.fromJson(
																json,
																PayActivityNews.class)
														.getDesc(),
												Toast.LENGTH_SHORT).show();
									}
									// Dismissed after either toast, so the dialog never outlives a
									// failed request.
									dialog3.dismiss();
								}
							});

				} else {
					dialog3.dismiss();
					Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Reached when trimming the number throws or anything else fails while starting
				// the request; the message asks the user to refresh the number list.
				dialog3.dismiss();
				Toast.makeText(this, "无卡号请刷新", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.DZ_finsh:
			// 退出
			finish();
			break;
		}
	}

	// 每次回到界面时隐藏支付选择层
	@Override
	public void onResume() {
		// Each return to this screen, for example back from AffirmPayActivity, hides the pay
		// layer; the card choice and flags in Singleton are not reset here.
		super.onResume();

		Dz_lin_pay_fragment.setVisibility(View.GONE);
	}

	private void initView() {

		// Both dialogs are created once and reused; getMess shows dialog and the next step shows
		// dialog3.
		dialog = new ProgressDialog(this);

		dialog3 = new ProgressDialog(this);

		DZ_finsh = (ImageView) findViewById(R.id.DZ_finsh);
		DZ_finsh.setOnClickListener(this);

		Dz_pay_fragment_liner = (LinearLayout) findViewById(R.id.Dz_pay_fragment_liner);

		Dz_im_card_image_url = (ImageView) findViewById(R.id.Dz_im_card_image_url);

		Dz_im_card_image_url2 = (ImageView) findViewById(R.id.Dz_im_card_image_url2);

		Dz_tv_card_price = (TextView) findViewById(R.id.Dz_tv_card_price);

		Dz_tv_card_price2 = (TextView) findViewById(R.id.Dz_tv_card_price2);

		Dz_tv_card_title = (TextView) findViewById(R.id.Dz_tv_card_title);

		Dz_tv_card_title2 = (TextView) findViewById(R.id.Dz_tv_card_title2);

		Dz_btn_pay_first = (Button) findViewById(R.id.Dz_btn_pay_first);

		// 刷新按钮
		Dz_btn_fragment_pay_change = (Button) findViewById(R.id.Dz_btn_fragment_pay_change);

		// next按钮
		Dz_im_fragment_pay_netx = (ImageView) findViewById(R.id.Dz_im_fragment_pay_netx);

		Dz_btn_pay_second = (Button) findViewById(R.id.Dz_btn_pay_second);

		Dz_rel_pay_second = (RelativeLayout) findViewById(R.id.Dz_rel_pay_second);

		Dz_rel_pay = (RelativeLayout) findViewById(R.id.Dz_rel_pay);

		Dz_rdb_fragment_pay_one = (RadioButton) findViewById(R.id.Dz_rdb_fragment_pay_one);

		Dz_rdb_fragment_pay_two = (RadioButton) findViewById(R.id.Dz_rdb_fragment_pay_two);

		Dz_rdb_fragment_pay_three = (RadioButton) findViewById(R.id.Dz_rdb_fragment_pay_three);

		Dz_rdb_fragment_pay_four = (RadioButton) findViewById(R.id.Dz_rdb_fragment_pay_four);

		Dz_tv_card_decription = (TextView) findViewById(R.id.Dz_tv_card_decription);

		Dz_tv_card_decription2 = (TextView) findViewById(R.id.Dz_tv_card_decription2);

		Dz_btn_pay_fragment_first = (Button) findViewById(R.id.Dz_btn_pay_fragment_first);

		Dz_btn_pay_fragment_second = (Button) findViewById(R.id.Dz_btn_pay_fragment_second);

		Dz_pay_fragment_scrollView = (ScrollView) findViewById(R.id.Dz_pay_fragment_scrollView);

		// 支付选择层
		Dz_lin_pay_fragment = (LinearLayout) findViewById(R.id.Dz_lin_pay_fragment);

		// 选择卡号的RadioGroup
		Dz_rg_fragment_pay = (RadioGroup) findViewById(R.id.Dz_rg_fragment_pay);

		// If a view is missing, its NullPointerException is swallowed here and the listeners after
		// it in this block are not set; DZ_finsh already has its listener.
		try {
			Dz_btn_fragment_pay_change.setOnClickListener(this);
			Dz_btn_pay_first.setOnClickListener(this);
			Dz_btn_pay_second.setOnClickListener(this);
			Dz_im_fragment_pay_netx.setOnClickListener(this);
			Dz_btn_pay_fragment_first.setOnClickListener(this);
			Dz_btn_pay_fragment_second.setOnClickListener(this);
			Dz_lin_pay_fragment.setOnClickListener(this);
		} catch (Exception e) {
		}

		// Starts as the raw layout text of the first button, not a trimmed number.
		_cardno = Dz_rdb_fragment_pay_one.getText().toString();

		// Any tap marks a radio selection and stores that button's text, cut to cardno_size, in
		// Singleton, so the next step uses it instead of the first button. The cut uses the size
		// saved by the latest getMessRadioButtonText response.
		Dz_rg_fragment_pay
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.Dz_rdb_fragment_pay_one:

							Singleton.getInstance().setFalgSelectorCard(true);

							_cardno = Dz_rdb_fragment_pay_one.getText()
									.toString();
							Singleton.getInstance().set_cardno(
									_cardno.substring(0, Singleton
											.getInstance().get_cardno_size()));

							break;
						case R.id.Dz_rdb_fragment_pay_two:

							Singleton.getInstance().setFalgSelectorCard(true);

							_cardno = Dz_rdb_fragment_pay_two.getText()
									.toString();
							Singleton.getInstance().set_cardno(
									_cardno.substring(0, Singleton
											.getInstance().get_cardno_size()));
							break;
						case R.id.Dz_rdb_fragment_pay_three:

							Singleton.getInstance().setFalgSelectorCard(true);

							_cardno = Dz_rdb_fragment_pay_three.getText()
									.toString();
							Singleton.getInstance().set_cardno(
									_cardno.substring(0, Singleton
											.getInstance().get_cardno_size()));
							break;
						case R.id.Dz_rdb_fragment_pay_four:

							Singleton.getInstance().setFalgSelectorCard(true);
							_cardno = Dz_rdb_fragment_pay_four.getText()
									.toString();
							Singleton.getInstance().set_cardno(
									_cardno.substring(0, Singleton
											.getInstance().get_cardno_size()));
							break;

						default:
							break;
						}

					}
				});

		// Screen size is read so the number scroll view spans the full width and the pay layer
		// covers the whole screen. The casts below require both views to have FrameLayout parents;
		// any other parent throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;

		// 设置宽高
		FrameLayout.LayoutParams linearParams2 = (FrameLayout.LayoutParams) Dz_pay_fragment_scrollView
				.getLayoutParams();
		linearParams2.width = screenWidth;

		Dz_pay_fragment_scrollView.setLayoutParams(linearParams2);

		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) Dz_lin_pay_fragment
				.getLayoutParams();
		linearParams.height = screenHeigh;
		linearParams.width = screenWidth;

		Dz_lin_pay_fragment.setLayoutParams(linearParams);

		// getMess runs only from here, once each time the activity is created; if the device is
		// offline now, nothing retries it.
		if (new netUtils().isNetworkConnected(this)
				|| new netUtils().isWifiConnected(this)) {
			// 调用获取内容的方法
			getMess();
		} else {

			Toast.makeText(DZActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 获取卡号列表填充 RadioButton的 Text内容(qtype 为 10018)
	 * 
	 */
	void getMessRadioButtonText(String _cardType) {
		// Posts qtype 10018 with "normal" or "vip", as chosen in onClick. On success it fills the
		// radio buttons from the returned items, one per item in order, and saves a number length
		// in Singleton for later trimming.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		// 时间戳
		DateUtils dateUtils = new DateUtils();
		String _time = dateUtils.getDates();
		String _keystr = "";

		_keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", "10018");
		// 时间戳
		params.put("_time", _time);

		// 加密串
		params.put("_keystr", _keystr);

		params.put("_cardType", _cardType);

		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is parsed again by each fromJson call below; each call reads the same
				// json, so the values agree.
				String json = new String(responseBody);

				// 使用GSON解析json数据

				int _result = new Gson().fromJson(json, PayFragmentRbTools.class)
						.getResult();

				// A non-zero result shows the response's desc; a zero result with a null item list
				// shows the refresh message.
				if (_result == 0) {

					Log.i("mx", json + "  payJson");

					// 判断 json里Items 是否为空
					if (new Gson().fromJson(json, PayFragmentRbTools.class)
							.get_item() != null) {

						// Counts of 1 to 4 fill that many buttons; 0 or more than 4 match no
						// branch, so every button keeps its previous text.
						int length = new Gson()
								.fromJson(json, PayFragmentRbTools.class)
								.get_item().size();

						// Each branch stores the number length that trimming uses.
						if (length == 1) {
							// 第一个Item
							// 卡类卡号
							String _cardno1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno();
							// 卡的金额
							String _cardno_price1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder1 = _cardno1 + "    (" + _cardno_price1
									+ "元" + ")";
							// 卡号的位数
							int postion1 = _cardno1.length();
							// With one item the size comes from that item; the branches for two to
							// four items take it from the second item, and that one length is used
							// when trimming any button's text.
							Singleton.getInstance().set_cardno_size(postion1);
							// 整串的长度
							int length1 = strBuilder1.length();

							// With "12345678    (50元)" the black span covers 0 to 8 and the orange
							// span covers 8 to 17, the whole price tail including the leading
							// spaces.
							SpannableStringBuilder builder1 = new SpannableStringBuilder();
							builder1.append(strBuilder1);
							builder1.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion1,
									length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder1.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_one.setText(builder1);

						} else if (length == 2) {
							// 第一个Item
							// 卡类卡号
							String _cardno1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno();
							// 卡的金额
							String _cardno_price1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder1 = _cardno1 + "    (" + _cardno_price1
									+ "元" + ")";
							// 卡号的位数
							int postion1 = _cardno1.length();
							// 整串的长度
							int length1 = strBuilder1.length();

							SpannableStringBuilder builder1 = new SpannableStringBuilder();
							builder1.append(strBuilder1);
							builder1.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion1,
									length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder1.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_one.setText(builder1);

							// 第二个Item
							// 卡类卡号
							String _cardno2 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(1)
									.get_cardno();
							// 卡的金额
							String _cardno_price2 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(1)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder2 = _cardno2 + "    (" + _cardno_price2
									+ "元" + ")";
							// 卡号的位数
							int postion2 = _cardno2.length();
							// 取卡的长度用于截串
							Singleton.getInstance().set_cardno_size(postion2);
							// 整串的长度
							int length2 = strBuilder2.length();

							SpannableStringBuilder builder2 = new SpannableStringBuilder();
							builder2.append(strBuilder2);
							builder2.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion2,
									length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder2.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_two.setText(builder2);

						} else if (length == 3) {
							// 第一个Item
							// 卡类卡号
							String _cardno1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno();
							// 卡的金额
							String _cardno_price1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder1 = _cardno1 + "    (" + _cardno_price1
									+ "元" + ")";
							// 卡号的位数
							int postion1 = _cardno1.length();
							// 整串的长度
							int length1 = strBuilder1.length();

							SpannableStringBuilder builder1 = new SpannableStringBuilder();
							builder1.append(strBuilder1);
							builder1.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion1,
									length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder1.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_one.setText(builder1);

							// 第二个Item
							// 卡类卡号
							String _cardno2 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(1)
									.get_cardno();
							// 卡的金额
							String _cardno_price2 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(1)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder2 = _cardno2 + "    (" + _cardno_price2
									+ "元" + ")";
							// 卡号的位数
							int postion2 = _cardno2.length();
							// 取卡的长度用于截串
							Singleton.getInstance().set_cardno_size(postion2);
							// 整串的长度
							int length2 = strBuilder2.length();

							SpannableStringBuilder builder2 = new SpannableStringBuilder();
							builder2.append(strBuilder2);
							builder2.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion2,
									length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder2.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_two.setText(builder2);

							// 第三个Item
							// 卡类卡号
							String _cardno3 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(2)
									.get_cardno();
							// 卡的金额
							String _cardno_price3 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(2)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder3 = _cardno3 + "    (" + _cardno_price3
									+ "元" + ")";
							// 卡号的位数
							int postion3 = _cardno3.length();
							// 整串的长度
							int length3 = strBuilder3.length();

							SpannableStringBuilder builder3 = new SpannableStringBuilder();
							builder3.append(strBuilder3);
							builder3.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion3,
									length3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder3.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							// The three-item branch leaves the fourth button's text unchanged.
							Dz_rdb_fragment_pay_three.setText(builder3);

						} else if (length == 4) {
							// 第一个Item
							// 卡类卡号
							String _cardno1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno();
							// 卡的金额
							String _cardno_price1 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(0)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder1 = _cardno1 + "    (" + _cardno_price1
									+ "元" + ")";
							// 卡号的位数
							int postion1 = _cardno1.length();
							// 整串的长度
							int length1 = strBuilder1.length();

							SpannableStringBuilder builder1 = new SpannableStringBuilder();
							builder1.append(strBuilder1);
							builder1.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion1,
									length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder1.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_one.setText(builder1);

							// 第二个Item
							// 卡类卡号
							String _cardno2 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(1)
									.get_cardno();
							// 卡的金额
							String _cardno_price2 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(1)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder2 = _cardno2 + "    (" + _cardno_price2
									+ "元" + ")";
							// 卡号的位数
							int postion2 = _cardno2.length();
							// 取卡的长度用于截串
							Singleton.getInstance().set_cardno_size(postion2);
							// 整串的长度
							int length2 = strBuilder2.length();

							SpannableStringBuilder builder2 = new SpannableStringBuilder();
							builder2.append(strBuilder2);
							builder2.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion2,
									length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder2.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_two.setText(builder2);

							// 第三个Item
							// 卡类卡号
							String _cardno3 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(2)
									.get_cardno();
							// 卡的金额
							String _cardno_price3 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(2)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder3 = _cardno3 + "    (" + _cardno_price3
									+ "元" + ")";
							// 卡号的位数
							int postion3 = _cardno3.length();
							// 整串的长度
							int length3 = strBuilder3.length();

							SpannableStringBuilder builder3 = new SpannableStringBuilder();
							builder3.append(strBuilder3);
							builder3.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion3,
									length3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder3.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_three.setText(builder3);

							// 第四个Item
							// 卡类卡号
							String _cardno4 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(3)
									.get_cardno();
							// 卡的金额
							String _cardno_price4 = new Gson().fromJson(json,
									PayFragmentRbTools.class).get_item().get(3)
									.get_cardno_price();
							// 卡类卡号+面额
							String strBuilder4 = _cardno4 + "    (" + _cardno_price4
									+ "元" + ")";
							// 卡号的位数
							int postion4 = _cardno4.length();
							// 整串的长度
							int length4 = strBuilder4.length();

							SpannableStringBuilder builder4 = new SpannableStringBuilder();
							builder4.append(strBuilder4);
							builder4.setSpan(
									new ForegroundColorSpan(
											Color.rgb(255, 144, 0)), postion4,
									length4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个参数是字体前景色，第二个参数是从什么地方开始，第三个从什么地方结束
							builder4.setSpan(new ForegroundColorSpan(Color.rgb(
									0, 0, 0)), 0, postion4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							Dz_rdb_fragment_pay_four.setText(builder4);
						}

					} else {

						Toast.makeText(DZActivity.this, "无卡号请刷新",
								Toast.LENGTH_SHORT).show();

					}

				} else {
					// A non-zero result shows the desc field from the parsed response.
					Toast.makeText(
							DZActivity.this,
							new Gson().fromJson(json, PayFragmentRbTools.class)
									.getDesc(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				// Every transport failure shows the same message, whether or not a body came back.
				Toast.makeText(DZActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	/**
	 * 获取卡信息(qtype 为 10006)
	 * 
	 */
	void getMess() {

		// 初始化加载
		dialog.setMessage("加载中");
		// The loading dialog stays up until a response arrives; both callbacks dismiss it.
		dialog.show();

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		// 时间戳
		DateUtils dateUtils = new DateUtils();
		String _time = dateUtils.getDates();

		String _keystr = "";

		_keystr = MD5.md5("YOUR_API_KEY" + _time);

		// qtype 10006 returns the card list that fills list.
		params.put("qtype", "10006");
		params.put("_time", _time);
		params.put("_keystr", _keystr);

		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				String json = new String(responseBody);

				// 使用GSON解析json数据

				int result = new Gson().fromJson(json, MeTools.class)
						.getResult();

				// A non-zero result only closes the dialog, with no message, and the card panel is
				// not shown.
				if (result == 0) {

					List<MeToolss> items = new Gson().fromJson(json,
							MeTools.class).get_item();

					// Items are appended, not replacing anything; getMess runs once per creation,
					// so list holds the items of one response.
					list.addAll(items);

					dialog.dismiss();

					// Indices 0 and 1 are read without a size check, so this code needs a response
					// with at least two items.
					String s_card_title = list.get(0).get_card_title();
					String s_card_title2 = list.get(1).get_card_title();

					String s_card_decription = list.get(0)
							.get_card_decription();
					String s_card_decription2 = list.get(1)
							.get_card_decription();

					String s_card_image_url = list.get(0).get_card_image_url();
					String s_card_image_url2 = list.get(1).get_card_image_url();

					// Below, titles and descriptions are set with + "", which turns a null field
					// into the text null, while prices are set as they come.
					String s_card_price = list.get(0).get_card_price();
					String s_card_price2 = list.get(1).get_card_price();

					// 设置内容
					// 普通卡
					Dz_tv_card_title.setText(s_card_title + "");
					// Vip卡
					Dz_tv_card_title2.setText(s_card_title2 + "");
					// 普通卡
					Dz_tv_card_price.setText(s_card_price);
					// Vip卡
					Dz_tv_card_price2.setText(s_card_price2);
					// 普通卡
					Dz_tv_card_decription.setText(s_card_decription + "");
					// Vip卡
					Dz_tv_card_decription2.setText(s_card_decription2 + "");
					// 普通卡
					// 使用工具开源去下载图片
					BitmapUtils bitmapUtils = new BitmapUtils(DZActivity.this);
					// BitmapUtils loads each image from its url into the view asynchronously, so
					// the card images may appear after the text.
					bitmapUtils.display(Dz_im_card_image_url, s_card_image_url);

					// Vip卡
					BitmapUtils bitmapUtils2 = new BitmapUtils(DZActivity.this);
					bitmapUtils2.display(Dz_im_card_image_url2,
							s_card_image_url2);

					// The card panel is made visible only after a successful load.
					Dz_pay_fragment_liner.setVisibility(View.VISIBLE);

				} else {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				// On transport failure the dialog is closed and the list stays empty.
				dialog.dismiss();
				Toast.makeText(DZActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

}
