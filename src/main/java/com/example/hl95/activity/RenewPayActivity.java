/*
 * Confirms payment for renewing a card. initView reads the card number, price, name, title, image
 * URL and account from the Intent extras, fills the summary views, and gathers the device id,
 * model plus SDK, and app version for the order request. Tapping a pay option sets PAY_MODE and
 * swaps the selection icons, and the confirm button sends a qtype 10033 order through getMessZFB
 * or getMessWX. On result 0 the zfb path opens PayDemoActivity with the sale id, while the wx path
 * hands the sale id to WxPayUtile; both finish RenewActivity through its static field.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.Singleton;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.Backend;
import com.example.hl95.json.PayActivityTools;
import com.example.hl95.net.qtype_10033;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.sourceforge.simcpux.WxPayUtile;

import org.apache.http.Header;

public class RenewPayActivity extends Activity implements View.OnClickListener {
	private ImageView image_card_mode_renew;
	private Button btn_pay_activity_yeah_renew;
	private RelativeLayout lin_pay_activity_wx_renew;
	private RelativeLayout lin_pay_activity_zfb_renew;

	private ImageView image_pay_selected_zfb_renew;
	private ImageView pay_finsh_renew;

	private ImageView image_pay_selected_wx_renew;

	/**
	 * 0 selects zfb and 1 selects wx; it starts at 0, so confirming without tapping an option
	 * takes the zfb path.
	 */
	private int PAY_MODE = 0;
	private String price = "";
	private String _card_no = "";
	private String _card_name = "";
	private String _account = "";
	private String _card_service = "";
	private String _card_title = "";
	private String _card_small_image_url = "";
	private String _uuid;
	private String _phoneOS;
	private String _phoneVer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renew_pay_activity);

		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.pay_finsh_renew:
			finish();
			break;
		// 支付宝支付
		case R.id.lin_pay_activity_zfb_renew:

			PAY_MODE = 0;
			image_pay_selected_zfb_renew
					.setImageResource(R.drawable.icon_sele_pay_mode);
			image_pay_selected_wx_renew
					.setImageResource(R.drawable.icon_sele_pay_mode_second);
			break;
		// 微信支付
		case R.id.lin_pay_activity_wx_renew:

			PAY_MODE = 1;
			image_pay_selected_wx_renew
					.setImageResource(R.drawable.icon_sele_pay_mode);
			image_pay_selected_zfb_renew
					.setImageResource(R.drawable.icon_sele_pay_mode_second);
			break;
		// 确定支付
		case R.id.btn_pay_activity_yeah_renew:
			if (PAY_MODE == 0) {
				getMessZFB(_card_no, price, "zfb");
			} else if (PAY_MODE == 1) {
				// The renewal flag on the shared Singleton is set before the wx request is sent,
				// so it stays set even if that request fails.
				Singleton.getInstance().setIsRenewPay(1);

				getMessWX(_card_no, price, "wxzf");
			}
			break;
		}

	}

	private void initView() {
		Intent intent = getIntent();
		// Every extra is read through getExtras(), so the Intent must carry a Bundle; price must
		// be an integer string for the wx path and a numeric string for the zfb path.
		price = intent.getExtras().getString("_user_pay");

		_card_name = intent.getExtras().getString("_card_name");
		_card_no = intent.getExtras().getString("_card_no");
		_account = intent.getExtras().getString("_account");

		_card_service = intent.getExtras().getString("_card_service");
		_card_title = intent.getExtras().getString("_card_title");
		_card_small_image_url = intent.getExtras().getString(
				"_card_small_image_url");

		_uuid = getIMEM();
		// Concatenated with no separator: model M and SDK 19 give M19.
		_phoneOS = getMODEL() + getSDK();
		_phoneVer = getVersionName();

		btn_pay_activity_yeah_renew = (Button) findViewById(R.id.btn_pay_activity_yeah_renew);
		lin_pay_activity_wx_renew = (RelativeLayout) findViewById(R.id.lin_pay_activity_wx_renew);
		lin_pay_activity_zfb_renew = (RelativeLayout) findViewById(R.id.lin_pay_activity_zfb_renew);
		image_pay_selected_zfb_renew = (ImageView) findViewById(R.id.image_pay_selected_zfb_renew);
		image_pay_selected_wx_renew = (ImageView) findViewById(R.id.image_pay_selected_wx_renew);
		pay_finsh_renew = (ImageView) findViewById(R.id.pay_finsh_renew);
		image_card_mode_renew = (ImageView) findViewById(R.id.image_card_mode_renew);

		btn_pay_activity_yeah_renew.setOnClickListener(this);
		lin_pay_activity_wx_renew.setOnClickListener(this);
		lin_pay_activity_zfb_renew.setOnClickListener(this);
		pay_finsh_renew.setOnClickListener(this);

		tv_card_mode_renew = (TextView) findViewById(R.id.tv_card_mode_renew);

		tv_card_price_renew = (TextView) findViewById(R.id.tv_card_price_renew);
		tv_card_mess_renew = (TextView) findViewById(R.id.tv_card_mess_renew);
		tv_card_mess_renew.setText(_card_title);
		tv_card_price_renew.setText("¥" + price);
		tv_card_mode_renew.setText(_card_name);
		BitmapUtils utils = new BitmapUtils(this);
		utils.display(image_card_mode_renew, _card_small_image_url);

	}

	private TextView tv_card_mode_renew;

	private TextView tv_card_price_renew;

	private TextView tv_card_mess_renew;

	/**
	 * Posts the same 10033 order as getMessZFB but with pay type wxzf, and on result 0 starts the
	 * wx payment with the returned sale id.
	 */
	void getMessWX(String _cardno, String _userPay, final String _payType) {
		AsyncHttpClient client = new AsyncHttpClient();
		String _account = new AutoLogin().getLoginUser(this);

		SharedPreferences preferences = getSharedPreferences(
				"HomePagerFgAddress", MODE_PRIVATE);
		String area = preferences.getString("address", "");
		// An empty stored address, including the empty default used when the key is absent, falls
		// back to 北京 before the request is built.
		if (area.equals("")) {
			area = "北京";
		}

		RequestParams params = qtype_10033.getParams("10033", _account, _cardno,
				_userPay, _uuid, _phoneOS, _phoneVer, area, _payType, "aphone");
		client.post(this, new Backend().url,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// Starts as normal and becomes vip only for the card name 尊诚卡; 礼享卡 and any
						// other name stay normal.
						String _cardType = "normal";
						String json = new String(arg2);
						Log.i("renPay", json);

						Log.i("renPay", json);
						int result = new Gson().fromJson(json,
								PayActivityTools.class).getResult();
						if (result == 0) {
							try {
								if (_card_name.equals("礼享卡")) {
									_cardType = "normal";
								} else if (_card_name.equals("尊诚卡")) {
									_cardType = "vip";
								}
								// The amount is price times 100 as a string, so 30 becomes 3000; a
								// price such as 30.5 makes Integer.valueOf throw, and the catch
								// shows the busy toast instead of paying.
								WxPayUtile
										.getInstance(
												RenewPayActivity.this,
												(Integer
														.valueOf(price) * 100)
														+ "",
												"http://shop.example:8099/inf/rwxzfnew.inf",
												_card_name,
												new Gson().fromJson(
														json,
														PayActivityTools.class)
														.get_sale_id(),
												_cardType).doPay();
								// Only the list screen is closed here, and this screen stays open,
								// unlike the zfb path, which also finishes itself.
								RenewActivity.renewActivity.finish();

							} catch (Exception e) {

								ToastCommom.createToastConfig().ToastShow(
										RenewPayActivity.this, null, "网络繁忙,请稍后重试");
							}

						} else {
							ToastCommom.createToastConfig().ToastShow(
									RenewPayActivity.this,
									null,
									new Gson().fromJson(json,
											PayActivityTools.class).getDesc());
						}

					}

					// A failed request leaves the screen as it is and says so.
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						ToastCommom.createToastConfig().ToastShow(
								RenewPayActivity.this, null, "网络连接失败,请稍后重试");
					}
				});
	}

	/**
	 * Sends the order with pay type zfb and, on result 0, hands over to PayDemoActivity with the
	 * sale id, the price as a double, the account under both _phone and account, and isGoAffr set
	 * to yes.
	 */
	void getMessZFB(String _cardno, String _userPay, final String _payType) {
		AsyncHttpClient client = new AsyncHttpClient();
		String _account = new AutoLogin().getLoginUser(this);
		SharedPreferences preferences = getSharedPreferences(
				"HomePagerFgAddress", MODE_PRIVATE);
		String area = preferences.getString("address", "");
		if (area.equals("")) {
			area = "北京";
		}
		RequestParams params = qtype_10033.getParams("10033", _account, _cardno,
				_userPay, _uuid, _phoneOS, _phoneVer, area, _payType, "aphone");
		client.post(this, new Backend().url,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String json = new String(arg2);

						int result = new Gson().fromJson(json,
								PayActivityTools.class).getResult();
						if (result == 0) {
							String _sale_id = new Gson().fromJson(json,
									PayActivityTools.class).get_sale_id();

							Intent intent = new Intent(RenewPayActivity.this,
									PayDemoActivity.class);
							intent.putExtra("_card_title", _card_title);
							intent.putExtra("_card_name", _card_name);
							// Parsed with Double.valueOf, so 30 is sent as 30.0 and a price such
							// as 30.5 is accepted here, where the wx path would reject it.
							double d = Double.valueOf(price);
							intent.putExtra("int_price", d);

							intent.putExtra("_phone", _account);
							intent.putExtra("account", _account);
							intent.putExtra("_sale_id", _sale_id);
							intent.putExtra("isGoAffr", "yes");
							startActivity(intent);
							// Both the list screen and this screen close, which leaves
							// PayDemoActivity on top.
							RenewActivity.renewActivity.finish();
							RenewPayActivity.this.finish();

						} else {
							ToastCommom.createToastConfig().ToastShow(
									RenewPayActivity.this,
									null,
									new Gson().fromJson(json,
											PayActivityTools.class).getDesc());
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						ToastCommom.createToastConfig().ToastShow(
								RenewPayActivity.this, null, "网络连接失败,请稍后重试");
					}
				});
	}

	/**
	 * 获取app版本号
	 */
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		String version = null;
		try {
			// Flag 0 asks for no extra package details; if the lookup fails, the stack trace is
			// printed and null is returned.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}
		return version;
	}

	/**
	 * 手机UUID
	 */
	public String getIMEM() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyMgr.getSubscriberId();
		// The device id becomes _uuid, which is sent in both order requests.
		String imei = mTelephonyMgr.getDeviceId();
		return imei;
	}

	/**
	 * 获取手机型号
	 */
	public String getMODEL() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns Build.MODEL, which forms the first part of _phoneOS.
		String txtPhoneModel = Build.MODEL;
		return txtPhoneModel;
	}

	public String getLine1Number() {
		TelephonyManager phoneMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String txtPhoneNumber = phoneMgr.getLine1Number();
		return txtPhoneNumber;
	}

	/**
	 * 获取安卓系统版本号
	 */
	public String getSDK() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Build.VERSION.SDK is the API level as a string, for example 19, and forms the second
		// part of _phoneOS.
		String txtSdkVersion = Build.VERSION.SDK;
		return txtSdkVersion;
	}

	/**
	 * 获取安卓系统版本
	 */
	public String getVERSION() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the user-visible release string, such as 4.4, rather than the API level that
		// getSDK gives.
		String txtOsVersion = Build.VERSION.RELEASE;
		return txtOsVersion;
	}

}
