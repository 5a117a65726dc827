/*
 * Sign-up in two requests. getCode posts the phone for an SMS code while a button-less
 * CustomDialog is showing, and on success starts TimeCount, which locks btn_obtain for 60 seconds.
 * Rigst runs only after the field checks in onClick pass. It posts the account, password, code,
 * bind card and device details, and on result 0 stores the login through AutoLogin before
 * finishing. Both requests parse the reply with Gson into RigstActivityTools, where result 0 means
 * success.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.CustomDialog;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.RigActivityNewss;
import com.example.hl95.json.RigstActivityTools;
import com.example.hl95.net.qtype_10007;
import com.example.hl95.net.qtype_10008;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 注册：手机号、短信验证码（10007，smsType "reg"）、密码、可选的绑定卡号和用户协议；10008 注册并登录。
 * 从激活入口以 value 1 打开时，注册后打开 ActivivateActivity_2。
 */
public class RigActivity extends Activity implements View.OnClickListener {
	private ImageView rigst_finsh;
	private Button btn_obtain;
	private TextView rigst_btn_tv;
	private EditText edit_user, edit_code, edit_rig_pwd, edit_bind_card;
	private CheckBox image_affirm;
	/**
	 * Started only by a successful getCode; it drives the label and clickability of btn_obtain.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rig_activity);
		initView();
	}

	private void initView() {
		time = new TimeCount(60000, 1000);
		rigst_finsh = (ImageView) findViewById(R.id.rigst_finsh);
		btn_obtain = (Button) findViewById(R.id.btn_obtain);
		rigst_btn_tv = (TextView) findViewById(R.id.rigst_btn_tv);
		edit_user = (EditText) findViewById(R.id.edit_user);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_rig_pwd = (EditText) findViewById(R.id.edit_rig_pwd);
		edit_bind_card = (EditText) findViewById(R.id.edit_bind_card);
		image_affirm = (CheckBox) findViewById(R.id.image_affirm);
		rigst_finsh.setOnClickListener(this);
		btn_obtain.setOnClickListener(this);
		rigst_btn_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rigst_finsh:
			finish();
			break;
		case R.id.btn_obtain:
			// Only the character count is checked before sending.
			if (edit_user.getText().length() == 11) {
				// Passing either connectivity check is enough to send.
				if (new netUtils().isNetworkConnected(RigActivity.this) || new netUtils().isWifiConnected(RigActivity.this)) {
					getCode();
				} else {
					ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, "请检查网络连接");
				}
			} else {
				ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, "验证码发送失败,请输入正确手机号码");
			}
			break;
		case R.id.rigst_btn_tv:
			// Checks run in order and stop at the first failure, so each tap toasts a single
			// problem; the bind-card field is not checked at all.
			if (edit_user.getText().length() != 11) {
				ToastCommom.createToastConfig().ToastShow(this, null, "请输入正确的手机号码");
			} else if (edit_code.getText().toString().trim().equals("")) {
				ToastCommom.createToastConfig().ToastShow(this, null, "请输入验证码");
			} else if (edit_rig_pwd.getText().toString().equals("")) {
				ToastCommom.createToastConfig().ToastShow(this, null, "密码不能为空");
			} else if (!image_affirm.isChecked()) {
				ToastCommom.createToastConfig().ToastShow(this, null, "请先同意用户协议");
			} else if (new netUtils().isNetworkConnected(this) || new netUtils().isWifiConnected(this)) {
				Rigst();
			} else {
				ToastCommom.createToastConfig().ToastShow(this, null, "请检查网络连接");
			}
			break;
		}
	}

	void getCode() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams parma = qtype_10007.getParams("10007", edit_user.getText().toString(), "reg");
		// Built with a title and message but no buttons, so both buttons are hidden and only the
		// callbacks below close it.
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("发送验证码").setMessage("正在发送验证码...");
		final CustomDialog dlg = builder.create();
		dlg.show();
		client.post(new Backend().url, parma, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				RigstActivityTools tools = new Gson().fromJson(new String(arg2), RigstActivityTools.class);
				// Only result 0 starts the countdown; otherwise the server's desc is shown and the
				// button stays usable.
				if (tools.getResult() == 0) {
					time.start();
					ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, "验证码发送成功");
				} else {
					ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, tools.getDesc());
				}
				dlg.dismiss();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, "验证码发送失败,请稍后重试");
				dlg.dismiss();
			}
		});
	}

	void Rigst() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Final so the success callback stores the same account and password that were posted.
		final RigActivityNewss user = new RigActivityNewss(edit_user.getText().toString(),
				edit_rig_pwd.getText().toString());
		// Model and SDK are joined with no separator, so model X on SDK 19 goes out as X19. The
		// code and bind card are trimmed, and an empty bind card is still sent.
		RequestParams params = qtype_10008.getParams("10008", user.get_account(), user.get_userpwd(),
				getIMEM(), getMODEL() + getSDK(), getVersionName(), edit_code.getText().toString().trim(),
				edit_bind_card.getText().toString().trim());
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				RigstActivityTools tools = new Gson().fromJson(new String(arg2), RigstActivityTools.class);
				if (tools.getResult() == 0) {
					// 保存登陆状态
					AutoLogin.setLogin(RigActivity.this, true);
					AutoLogin.putLoginUser(RigActivity.this, user.get_account(), user.get_userpwd());
					ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, "注册成功");
					int value = 0;
					// getExtras() returns null when the intent carries no extras; the catch then
					// leaves value at 0, so a plain launch just finishes.
					try {
						value = getIntent().getExtras().getInt("value");
					} catch (Exception e) {
					}
					if (value == 1) {
						startActivity(new Intent(RigActivity.this, ActivivateActivity_2.class));
					}
					finish();
				} else {
					ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, tools.getDesc());
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// A transport failure keeps the form as filled so the user can send it again.
				ToastCommom.createToastConfig().ToastShow(RigActivity.this, null, "网络连接失败");
			}
		});
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_obtain.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background);
			btn_obtain.setText("获取验证码");
			btn_obtain.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_obtain.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background_flase_two);
			btn_obtain.setClickable(false);
			// Integer division gives whole seconds: 45500 ms left shows 45秒.
			btn_obtain.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 获取版本号
	 */
	public String getVersionName() {
		// Stays null when the package lookup fails, and Rigst then sends that null as the version.
		String versionName = null;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取IMEI号
	 */
	public String getIMEM() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Read from TelephonyManager on each registration and sent as the device id.
		return mTelephonyMgr.getDeviceId();
	}

	/**
	 * 获取手机型号
	 */
	public String getMODEL() {
		return Build.MODEL;
	}

	/**
	 * 获取手机SDK
	 */
	public String getSDK() {
		// Build.VERSION.SDK is the API level as a string, appended directly to getMODEL's result.
		return Build.VERSION.SDK;
	}
}
