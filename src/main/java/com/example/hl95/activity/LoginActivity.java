/*
 * Shows a login form prefilled with the stored account and password, and sends the credentials to
 * the backend as request type 10009. A reply with result 0 saves the login flag and credentials
 * through AutoLogin and closes the screen. If the launching intent carried value 1, it opens
 * ActivivateActivity_2 first. The progress dialog is shown before the request and hidden by the
 * handler, which receives code 1, 2 or 3 for success, a rejected login or a network failure.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.SFProgrssDialog;
import com.example.hl95.Singleton;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.LoginTools;
import com.example.hl95.net.qtype_10009;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Handles clicks for all four controls itself, and onClick dispatches on the view id.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private Button btn_rigst, btn_login;
	private ImageView login_finsh;
	private TextView forget_pwd;
	private EditText edit_user_login, edit_pwd_login;
	/** 自定义进度条 **/
	private SFProgrssDialog m_customProgrssDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initView();
	}

	/**
	 * Binds the views and listeners, then fills both fields from AutoLogin so that a previously
	 * saved account can log in without retyping.
	 */
	private void initView() {
		forget_pwd = (TextView) findViewById(R.id.forget_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_rigst = (Button) findViewById(R.id.btn_rigst);
		login_finsh = (ImageView) findViewById(R.id.login_finsh);
		edit_user_login = (EditText) findViewById(R.id.edit_user_login);
		edit_pwd_login = (EditText) findViewById(R.id.edit_pwd_login);
		btn_login.setOnClickListener(this);
		btn_rigst.setOnClickListener(this);
		login_finsh.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);

		// 获取本地state
		edit_user_login.setText(new AutoLogin().getLoginUser(this));
		edit_pwd_login.setText(new AutoLogin().getLoginPwd(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_finsh:
			finish();
			break;
		case R.id.btn_rigst:
			// 跳转注册页面
			int value = 0;
			// getExtras() returns null when the intent has no extras, so the call throws. The
			// catch leaves value at 0, and a plain launch counts as value 0.
			try {
				value = this.getIntent().getExtras().getInt("value");
			} catch (Exception e) {
			}
			// Only 1 is forwarded as 1; 0 or any other number is passed on to RigActivity as 0.
			if (value == 1) {
				Intent intent = new Intent(LoginActivity.this,
						RigActivity.class);
				intent.putExtra("value", 1);
				startActivity(intent);
			} else {
				Intent intent = new Intent(LoginActivity.this,
						RigActivity.class);
				intent.putExtra("value", 0);
				startActivity(intent);
			}
			finish();
			break;

		case R.id.forget_pwd:
			// 跳转忘记密码页面
			Intent intent = new Intent(LoginActivity.this,
					ChangePwdActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.btn_login:
			// 判断用户名密码
			String user = edit_user_login.getText().toString();
			String pwd = edit_pwd_login.getText().toString();
			// 判断账号密码框是否为空
			if (user == null || user.equals("")) {
				ToastCommom.createToastConfig().ToastShow(this, null, "用户名不能为空");
				return;
			} else if (pwd == null || pwd.equals("")) {
				ToastCommom.createToastConfig().ToastShow(this, null, "密码不能为空");
				return;
			} else {
				// 检查网络连接
				if ((new netUtils().isNetworkConnected(this)) || (new netUtils().isWifiConnected(this))) {
					// 使用网络连接
				} else {
					ToastCommom.createToastConfig().ToastShow(this, null, "请检查网络连接");
					return;
				}
				// 网络登陆
				Login();
			}
			break;
		}
	}

	/**
	 * Creates the dialog lazily and reuses it while it exists. It is made non-cancelable, so it
	 * stays up until the handler calls hideCustomProgressDialog.
	 */
	final void showCustomProgrssDialog(String message) {
		if (m_customProgrssDialog == null) {
			m_customProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
		}
		if (m_customProgrssDialog != null) {
			m_customProgrssDialog.setMessage(message);
			m_customProgrssDialog.show();
			m_customProgrssDialog.setCancelable(false);
		}
	}
	
	/**
	 * Dropping the reference makes the next show build a new dialog. The null check makes a second
	 * call do nothing.
	 */
	final void hideCustomProgressDialog() {
		if (m_customProgrssDialog != null) {
			m_customProgrssDialog.dismiss();
			m_customProgrssDialog = null;
		}
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * Reads the fields again instead of taking them from onClick. The password is sent as
	 * md5(md5(pwd) + time), with time taken from DateUtils, so the hash changes with the time
	 * value. The account and area go unhashed.
	 */
	void Login() {
		showCustomProgrssDialog("正在登录...");
		// MD5加密登陆密码
		AsyncHttpClient client = new AsyncHttpClient();
		String _time = new DateUtils().getDates();
		final String _account = edit_user_login.getText().toString();
		final String pwd = edit_pwd_login.getText().toString();
		String _area = Singleton.getInstance().getArea();
		String _userpwd = MD5.md5(MD5.md5(pwd) + _time);
		RequestParams params = qtype_10009.getParams("10009", _account,
				_userpwd, _area);
		// Both response callbacks report through handler messages, so the dialog is closed in one
		// place.
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
			@SuppressLint("InflateParams")
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The body is decoded with the platform default charset and parsed into
				// LoginTools. A result of 0 is success; any other value is a rejection whose desc
				// text is shown as a toast.
				String Json = new String(arg2);
				LoginTools loginTools = new Gson().fromJson(new String(arg2),
						LoginTools.class);
				int result = loginTools.getResult();
				if (result == 0) {
					// 保存登陆状态
					new AutoLogin().setLogin(LoginActivity.this, true);
					new AutoLogin().putLoginUser(LoginActivity.this, _account,
							pwd);
					Message message = Message.obtain();
					message.what = 1;
					handler.sendMessage(message);
					// Same extras lookup as in onClick. With value 1, ActivivateActivity_2 is
					// started before this screen finishes; otherwise the screen just closes.
					int value = 0;
					try {
						value = getIntent().getExtras().getInt("value");
					} catch (Exception e) {
					}

					if (value == 1) {
						Intent intent = new Intent(LoginActivity.this,
								ActivivateActivity_2.class);
						startActivity(intent);
					}
					finish();
				} else {
					Message message = Message.obtain();
					message.what = 2;
					handler.sendMessage(message);
					LoginTools mloginTools = new Gson().fromJson(Json,
							LoginTools.class);
					String desc = mloginTools.getDesc();
					ToastCommom.createToastConfig().ToastShow(LoginActivity.this, null, desc);
				}

			}

			// Fires when no usable response arrives. Code 3 hides the dialog and shows the network
			// error toast.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Message message = Message.obtain();
				message.what = 3;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Created on the main thread while the activity is built, so the dialog and toast calls run
	 * there. Code 2 only hides the dialog, because onSuccess has already shown the rejection text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToastCommom.createToastConfig().ToastShow(LoginActivity.this, null, "登录成功");
				hideCustomProgressDialog();
				break;
			case 2:
				hideCustomProgressDialog();
				break;
			case 3:
				hideCustomProgressDialog();
				ToastCommom.createToastConfig().ToastShow(LoginActivity.this, null, "网络连接失败");
				break;

			}
		};
	};

}
