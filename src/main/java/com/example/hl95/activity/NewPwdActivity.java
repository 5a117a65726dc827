/*
 * Sets a new password for an account passed in through the launching intent, together with a
 * registration code. The user types the password twice. Once the two entries match and a
 * connection is found, qtype 10015 is posted with the account, the new password and the code. On
 * result 0 it marks the user as logged in, stores the account and new password through AutoLogin,
 * and closes.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.NewPwdTools;
import com.example.hl95.net.qtype_10015;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class NewPwdActivity extends Activity {
	
	private Button btn_next_newpwd;
	private ImageView cp_login_finsh;//返回
	private EditText edit_phone_newpwd;
	private EditText edit_newpwd;
	/**
	 * Starts empty and keeps its previous value if reading the "_account" extra throws.
	 */
	private String _account = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpwd_activity);
		cp_login_finsh = (ImageView) findViewById(R.id.cp_login_finsh);
		cp_login_finsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewPwdActivity.this.finish();
			}
		});
		btn_next_newpwd= (Button) findViewById(R.id.btn_next_newpwd);
		edit_newpwd = (EditText) findViewById(R.id.edit_newpwd);
		edit_phone_newpwd = (EditText) findViewById(R.id.edit_phone_newpwd);
		btn_next_newpwd.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				final String _newpwd = edit_newpwd.getText().toString();
				String pwd = edit_phone_newpwd.getText().toString();
				try {
					// Read again on every tap; an exception, for example when the intent has no
					// extras, is swallowed.
					_account = getIntent().getExtras().getString("_account");					
				} catch (Exception e) {
	
				}
				// Blocks only when both fields are empty; one empty and one filled falls through
				// to the equality check, where "" against "abc" fails with the mismatch toast.
				if (pwd.isEmpty() && _newpwd.isEmpty()) {
					ToastCommom.createToastConfig().ToastShow(NewPwdActivity.this, null, "密码不能为空");
				} else {
					// Unlike the password-change screen, the match is checked before the
					// connection.
					if (pwd.equals(_newpwd)) {
						if (!new netUtils().isNetworkConnected(NewPwdActivity.this)&&!new netUtils().isWifiConnected(NewPwdActivity.this)) {
							ToastCommom.createToastConfig().ToastShow(NewPwdActivity.this, null, "请检查网络连接");
						}else{
							AsyncHttpClient client = new AsyncHttpClient();
							RequestParams params = qtype_10015.getParams("10015", _account, _newpwd,
									getIntent().getExtras().getString("_regCode"));
							client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
									String json = new String(responseBody);
									int result = new Gson().fromJson(json, NewPwdTools.class).getResult();
									if (result == 0) {
										ToastCommom.createToastConfig().ToastShow(NewPwdActivity.this, null, "密码修改成功");
										new AutoLogin();
										// The login flag is set before the credentials are stored,
										// and both happen before finish(), so a screen opened next
										// sees the new login.
										AutoLogin.setLogin(NewPwdActivity.this, true);
										new AutoLogin();
										AutoLogin.putLoginUser(NewPwdActivity.this, _account, _newpwd);
										NewPwdActivity.this.finish();
									} else {
										// Any non-zero result shows the server's description and
										// leaves the fields as typed.
										ToastCommom.createToastConfig().ToastShow(NewPwdActivity.this, null, new Gson().fromJson(json, NewPwdTools.class).getDesc());
									}
								}
								@Override
								public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
									ToastCommom.createToastConfig().ToastShow(NewPwdActivity.this, null, "请检查网络连接");	
								}
							});
						}
					} else {
						ToastCommom.createToastConfig().ToastShow(NewPwdActivity.this, null, "两次密码输入不一致,请重新输入");
					}			
				}
				
			}
		});
	}

}
