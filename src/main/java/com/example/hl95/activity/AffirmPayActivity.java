/*
 * Confirms a card purchase before handing off to PayActivity. initView reads the price and card
 * details from the launching intent, then sets up listeners that share this class's fields. The
 * radio group moves int_price by a 5 postage step and shows or hides the address block. The
 * confirm button validates input, checks connectivity and posts a qtype 10035 request carrying the
 * agent code; on a zero result it forwards the collected values to PayActivity and finishes. The
 * user must pick a radio option before confirming, because times stays zero until then.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.AffirmPayActivityJsonTools;
import com.example.hl95.net.qtype_10035;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.utils.Log;

import org.apache.http.Header;

/**
 * Callers must start this with an intent that has an extras bundle, because initView and the
 * confirm handler call getExtras() directly; "price", "_cardType" and the _card_* keys are read
 * from it.
 */
public class AffirmPayActivity extends Activity {
	// 退出页面click
	private ImageView rigst_finsh;

	private LinearLayout affirmpay_address;// 选中需要实体卡时显示的地址模块

	private RadioGroup affirmpay_rg;// 模块变化时触发的单选框

	private RadioButton affirmpay_rb_yeah;// 需要实体卡模块

	private RadioButton affirmpay_rb_not;// 不需要实体卡

	private TextView tv_affirmpay_price;// 价格

	private Button btn_affirmpay_yeah;// 确定

	private EditText edit_affirmpay_phone;// 手机号
	
	private EditText edit_affirmpay_address;// 邮寄地址 邮费为5元

	/**
	 * Recipient name; its watcher warns at 10 characters and the confirm handler refuses to
	 * continue while it is empty.
	 */
	private EditText edit_affirmpay_name;

	private EditText edit_affirmpay_message;// 留言

	private EditText edit_affirmpay_agentCode;// 推荐码 选填

	private String _account;// 用户名（登录后是登录用户，未登录是自己输入的手机号）

	private String _cardType;// 卡类型（normal/vip）

	private String _agentCode = "";// 推荐码

	/**
	 * _card_name, _card_title, _card_no_price and _card_small_image_url are copied from the
	 * launching intent only when a price is present, and are passed unchanged to PayActivity.
	 */
	private String _card_name;
	private String _card_title;

	private double int_price;// 价格（包含邮费后）

	/**
	 * Zero means neither radio option has been picked yet; confirm then shows a prompt instead of
	 * submitting, and the first pick of the physical-card option leaves the starting price
	 * unchanged.
	 */
	private int times = 0;// 作为是否需要实体卡改变的判断值

	private boolean isNeedAddress = false;// 是否需要实体卡（默认为不需要）

	private String _card_no_price;

	private String qtype;// 传给支付页面的请求类型

	private String _card_small_image_url;

	/**
	 * Only sets the layout and builds the view wiring; nothing is restored from
	 * savedInstanceState, so a recreated activity starts again from the intent extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affirmpay_activity);
		initView();

	}

	/**
	 * Looks up every view, loads the purchase values from the intent, then installs the listeners;
	 * all later behaviour runs from those listeners.
	 */
	private void initView() {

		rigst_finsh = (ImageView) findViewById(R.id.rigst_finsh);
		rigst_finsh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		affirmpay_address = (LinearLayout) findViewById(R.id.affirmpay_address);
		affirmpay_rg = (RadioGroup) findViewById(R.id.affirmpay_rg);
		affirmpay_rb_yeah = (RadioButton) findViewById(R.id.affirmpay_rb_yeah);
		affirmpay_rb_not = (RadioButton) findViewById(R.id.affirmpay_rb_not);
		tv_affirmpay_price = (TextView) findViewById(R.id.tv_affirmpay_price);
		btn_affirmpay_yeah = (Button) findViewById(R.id.btn_affirmpay_yeah);
		edit_affirmpay_phone = (EditText) findViewById(R.id.edit_affirmpay_phone);
		edit_affirmpay_address = (EditText) findViewById(R.id.edit_affirmpay_address);
		edit_affirmpay_name = (EditText) findViewById(R.id.edit_affirmpay_name);
		edit_affirmpay_message = (EditText) findViewById(R.id.edit_affirmpay_message);// 留言
		edit_affirmpay_agentCode = (EditText) findViewById(R.id.edit_affirmpay_agentCode);

		// 获取onclik那点传过来的价格和类型
		if (this.getIntent().getExtras().getString("price") != null
				&& !this.getIntent().getExtras().getString("price")
						.equals("")) {
			// The price string must parse as a number, or Double.valueOf throws
			// NumberFormatException; an absent or empty price skips this block, leaving int_price
			// at 0 and the card fields and qtype null.
			int_price = Double.valueOf(this.getIntent().getExtras()
					.getString("price"));
			tv_affirmpay_price.setText(int_price + "");

			_cardType = this.getIntent().getExtras().getString("_cardType");
			_account = "";
			qtype = "";

			_card_title = this.getIntent().getExtras().getString("_card_title");
			_card_no_price = this.getIntent().getExtras()
					.getString("_card_no_price");
			_card_name = this.getIntent().getExtras().getString("_card_name");
			_card_small_image_url = this.getIntent().getExtras()
					.getString("_card_small_image_url");
			// _cardType must be non-null here or equals throws; "normal" gives qtype "10017",
			// "vip" gives "10020", and any other value leaves qtype as "".
			if (_cardType.equals("normal")) {
				qtype = "10017";
			} else if (_cardType.equals("vip")) {
				qtype = "10020";
			}
		}
		// 判断是否需要实体卡和邮寄地址
		affirmpay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case changes int_price in place, so the shown price depends on the order of
				// picks. From 100: picking yes first shows 100 because times was 0, then no shows
				// 95, then yes shows 100 again. Picking no first shows 95, and a following yes
				// shows 100.
				switch (checkedId) {
				case R.id.affirmpay_rb_yeah:
					isNeedAddress = true;
					if (times != 0) {
						int_price = Double.valueOf(int_price) + 5;
					}
					tv_affirmpay_price.setText(int_price + "");
					affirmpay_address.setVisibility(View.VISIBLE);
					times = times + 1;
					break;
				// Clearing the address text here is what makes "_realCard" come out as "0" on
				// submit after the user switches back to no physical card.
				case R.id.affirmpay_rb_not:
					isNeedAddress = false;
					edit_affirmpay_address.setText("");
					times = times + 1;
					int_price = int_price - 5;
					tv_affirmpay_price.setText(int_price + "");
					affirmpay_address.setVisibility(View.GONE);
					break;
				default:
					break;
				}

			}
		});

		edit_affirmpay_message.addTextChangedListener(new TextWatcher() {
			// 这里的beforeTextChanged和afterTextChanged都是指文本改变前和改变之后
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// start + count is where the inserted text ends, so the toast appears when an edit
				// ends exactly at position 20; this listener only shows a message.
				if (start + count == 20) {
					ToastCommom.createToastConfig().ToastShow(
							AffirmPayActivity.this, null, "最多输入20字符");

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edit_affirmpay_address.addTextChangedListener(new TextWatcher() {
			// 这里的beforeTextChanged和afterTextChanged都是指文本改变前和改变之后
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same end-position check as the message field, with the same 20-character
				// message.
				if (start + count == 20) {
					ToastCommom.createToastConfig().ToastShow(
							AffirmPayActivity.this, null, "最多输入20字符");

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edit_affirmpay_name.addTextChangedListener(new TextWatcher() {
			// 这里的beforeTextChanged和afterTextChanged都是指文本改变前和改变之后

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Uses a plain Toast rather than ToastCommom, warning when an edit ends exactly at
				// position 10.
				if (start + count == 10) {
					Toast.makeText(AffirmPayActivity.this, "最多输入10个字符",
							Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btn_affirmpay_yeah.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// times is still zero until a radio option has been chosen, which sends the tap to
				// the prompt at the end instead of any validation.
				if (times != 0) {
					// 判断类型
					if (AffirmPayActivity.this.getIntent().getExtras()
							.getString("_cardType") == null) {
						return;
					}
					// 判断是否登录
					if (new AutoLogin().isLogin(AffirmPayActivity.this)) {
						// Logged-in users take their stored login name as the account; others use
						// the phone field text.
						_account = new AutoLogin()
								.getLoginUser(AffirmPayActivity.this);
					} else {
						_account = edit_affirmpay_phone.getText().toString();
					}

					// 判断姓名
					if (edit_affirmpay_name.getText().toString().equals("")
							|| edit_affirmpay_name.getText().toString() == null) {
						// Checks run in the order name, empty phone, phone length, so only the
						// first failing one is reported per tap.
						ToastCommom.createToastConfig().ToastShow(
								AffirmPayActivity.this, null, "姓名不能为空");
						return;
					}

					// 判断手机号码
					if (edit_affirmpay_phone.getText().toString().equals("")
							|| edit_affirmpay_phone.getText().toString() == null) {
						ToastCommom.createToastConfig().ToastShow(
								AffirmPayActivity.this, null, "请输入正确手机号码");
						return;
					}
					// Only the length is checked here; any 11-character text passes this step.
					if (edit_affirmpay_phone.getText().toString().length() != 11) {
						ToastCommom.createToastConfig().ToastShow(
								AffirmPayActivity.this, null, "请输入正确手机号码");
						return;
					}

					// _agentCode is the field's text at each tap; a cleared field sends none.
					_agentCode = edit_affirmpay_agentCode.getText().toString();

					// With the physical card chosen, an empty address shows a toast and nothing is
					// sent; otherwise both branches run the same network check and request.
					if (isNeedAddress == true) {
						if (edit_affirmpay_address.getText().toString()
								.equals("")) {
							ToastCommom.createToastConfig().ToastShow(
									AffirmPayActivity.this, null, "地址不能为空");

						} else {
							// Either helper returning true counts as online; the empty branch
							// falls through to the request.
							if (new netUtils().isNetworkConnected(AffirmPayActivity.this)
									|| new netUtils().isWifiConnected(AffirmPayActivity.this)) {
								// 网络可用
							} else {
								ToastCommom.createToastConfig().ToastShow(
										AffirmPayActivity.this, null, "网络连接失败");
								return;
							}
							// The request carries only the code "10035" and the agent code; the
							// server's answer decides whether the purchase may continue.
							RequestParams params = qtype_10035.getParams(
									"10035", _agentCode);
							AsyncHttpClient client = new AsyncHttpClient();
							// The post is asynchronous, and the intent is built from the fields'
							// values when the callback runs, not when the button was tapped.
							client.post(new Backend().url, params,
									new AsyncHttpResponseHandler() {

										@Override
										public void onSuccess(int arg0,
												Header[] arg1, byte[] arg2) {
											// new String decodes the body with the platform
											// default charset; Gson maps it to
											// AffirmPayActivityJsonTools, whose result 0 means
											// proceed and whose desc is shown otherwise.
											String data = new String(arg2);
											Gson gson = new Gson();
											AffirmPayActivityJsonTools bean_normal_card = gson
													.fromJson(
															data,
															AffirmPayActivityJsonTools.class);
											int to = bean_normal_card
													.getResult();
											String attach = bean_normal_card
													.getDesc();
											if (to == 0) {
												Intent intent = new Intent(
														AffirmPayActivity.this,
														PayActivity.class);
												intent.putExtra("_agentCode",
														_agentCode);
												// A missing "_cardno" extra is forwarded as an empty
												// string, so PayActivity always receives that key.
												if (AffirmPayActivity.this
														.getIntent().getExtras()
														.getString("_cardno") != null) {
													intent.putExtra(
															"_cardno",
															AffirmPayActivity.this
																	.getIntent()
																	.getExtras()
																	.getString(
																			"_cardno"));
												} else {
													intent.putExtra("_cardno",
															"");
												}
												Log.i("rrrr",
														AffirmPayActivity.this
																.getIntent()
																.getExtras()
																.getString(
																		"_cardno")
																+ "  =  car");
												intent.putExtra(
														"_phone",
														edit_affirmpay_phone
																.getText()
																.toString());

												// "_realCard" is "1" whenever the address field has
												// text, else "0".
												if (edit_affirmpay_address.getText().toString().equals("")) {
													intent.putExtra("_realCard",
															"0");
												} else {
													intent.putExtra("_realCard",
															"1");
												}
												intent.putExtra(
														"_address",
														""
																+ edit_affirmpay_address
																		.getText()
																		.toString());
												intent.putExtra(
														"_name",
														edit_affirmpay_name
																.getText()
																.toString());
												intent.putExtra(
														"_mess",
														edit_affirmpay_message
																.getText()
																.toString());
												// Sent as a double extra, so the receiver has to
												// read it with getDoubleExtra.
												intent.putExtra("int_price",
														int_price);
												intent.putExtra("_card_title",
														_card_title);

												intent.putExtra(
														"_card_no_price",
														_card_no_price);
												intent.putExtra("_card_name",
														_card_name);

												intent.putExtra("qtype", qtype);
												intent.putExtra(
														"_card_small_image_url",
														_card_small_image_url);
												// finish() after starting PayActivity removes this
												// screen from the back stack, so going back from
												// payment does not return here.
												startActivity(intent);
												finish();
											} else {
												ToastCommom
														.createToastConfig()
														.ToastShow(
																AffirmPayActivity.this,
																null, attach);

											}

										}

										@Override
										public void onFailure(int arg0,
												Header[] arg1, byte[] arg2,
												Throwable arg3) {
											// Any transport or HTTP failure shows the same retry
											// message and leaves the form as it was for another
											// tap.
											ToastCommom.createToastConfig()
													.ToastShow(
															AffirmPayActivity.this,
															null, "网络连接失败,请稍后重试");

										}
									});
						}
					} else {
						// Without a physical card the address check is skipped; the rest mirrors
						// the branch above.
						if (new netUtils().isNetworkConnected(AffirmPayActivity.this)
								|| new netUtils().isWifiConnected(AffirmPayActivity.this)) {
							// 网络可用
						} else {
							ToastCommom.createToastConfig().ToastShow(
									AffirmPayActivity.this, null, "网络连接失败");
							return;
						}
						RequestParams params = qtype_10035.getParams("10035",
								_agentCode);
						AsyncHttpClient client = new AsyncHttpClient();
						client.post(new Backend().url, params,
								new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int arg0,
											Header[] arg1, byte[] arg2) {
										String data = new String(arg2);
										Gson gson = new Gson();
										AffirmPayActivityJsonTools bean_normal_card = gson
												.fromJson(
														data,
														AffirmPayActivityJsonTools.class);
										int to = bean_normal_card.getResult();
										String attach = bean_normal_card
												.getDesc();
										// Same hand-off as the physical-card branch; the extras
										// are the same, only put in a different order, which does
										// not matter to an Intent.
										if (to == 0) {
											Intent intent = new Intent(
													AffirmPayActivity.this,
													PayActivity.class);
											intent.putExtra("_agentCode",
													_agentCode);
											intent.putExtra("_phone",
													edit_affirmpay_phone
															.getText()
															.toString());
											if (AffirmPayActivity.this
													.getIntent().getExtras()
													.getString("_cardno") != null) {
												intent.putExtra(
														"_cardno",
														AffirmPayActivity.this
																.getIntent()
																.getExtras()
																.getString(
																		"_cardno"));
											} else {
												intent.putExtra("_cardno", "");
											}
											intent.putExtra("_address",
													""
															+ edit_affirmpay_address
																	.getText()
																	.toString());

											intent.putExtra("_name",
													edit_affirmpay_name
															.getText()
															.toString());
											if (edit_affirmpay_address
													.getText().toString()
													.equals("")) {
												intent.putExtra("_realCard",
														"0");
											} else {
												intent.putExtra("_realCard",
														"1");
											}
											intent.putExtra("_mess",
													edit_affirmpay_message
															.getText()
															.toString());
											intent.putExtra("int_price",
													int_price);
											intent.putExtra("_card_title",
													_card_title);
											intent.putExtra("_card_no_price",
													_card_no_price);
											intent.putExtra("_card_name",
													_card_name);

											intent.putExtra("qtype", qtype);
											intent.putExtra(
													"_card_small_image_url",
													_card_small_image_url);
											startActivity(intent);
											finish();
										} else {
											ToastCommom.createToastConfig()
													.ToastShow(
															AffirmPayActivity.this,
															null, attach);

										}

									}

									@Override
									public void onFailure(int arg0,
											Header[] arg1, byte[] arg2,
											Throwable arg3) {
										ToastCommom.createToastConfig()
												.ToastShow(
														AffirmPayActivity.this,
														null, "网络连接失败,请稍后重试");

									}
								});
					}
				} else {
					ToastCommom.createToastConfig().ToastShow(
							AffirmPayActivity.this, null, "请选择是否需要实体卡");
				}
			}

		});

	}

	/**
	 * Returns the versionName of this app's own package, or null if the package lookup throws
	 * NameNotFoundException.
	 */
	public String getVersionName() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			String version = packInfo.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取设备IMEI
	 */
	public String getIMEM() {
		// getSubscriberId's return value is discarded; the result is getDeviceId, which needs the
		// phone-state permission and can be null on devices without telephony.
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyMgr.getSubscriberId();
		String szImei = mTelephonyMgr.getDeviceId();
		return szImei;
	}

	/**
	 * 获取型号
	 */
	public String getMODEL() {
		// Returns Build.MODEL; the TelephonyManager lookup does not affect the result.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String txtPhoneModel = android.os.Build.MODEL;
		return txtPhoneModel;
	}

	/**
	 * 获取手机号
	 */
	public String getLine1Number() {
		// getLine1Number reads the number stored on the SIM and may return null or an empty string
		// when none is stored.
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String txtPhoneNumber = phoneMgr.getLine1Number();
		return txtPhoneNumber;
	}

	/**
	 * 获取 SDK版本号
	 */
	public String getSDK() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Build.VERSION.SDK is the API level as a string, for example "19".
		String txtSdkVersion = android.os.Build.VERSION.SDK;
		return txtSdkVersion;

	}

	/**
	 * 获取 系统版本
	 */
	public String getVERSION() {
		// Returns the user-visible release string from Build.VERSION.RELEASE, such as "4.4.2"; the
		// TelephonyManager lookup does not affect it.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String txtOsVersion = android.os.Build.VERSION.RELEASE;
		return txtOsVersion;
	}

}
