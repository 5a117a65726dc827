/*
 * Changes the signed-in user's password from the old password, a new one and its confirmation. On
 * a tap it checks for a connection, that no field is empty and that the confirmation matches. It
 * then posts qtype 10016 with the account that AutoLogin returns. A result of 0 closes the screen;
 * any other result shows the description the server sends back.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.NewPwdTools;
import com.example.hl95.net.qtype_10016;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class NewOldPwdActivity extends Activity {

	private Button btn_next_oldpwd;
	private ImageView cp_login_old_finsh;//返回
	private EditText edit_newpwd_ ;
	private EditText edit_oldpwd;
	/**
	 * Confirmation field; its text must equal the new password before anything is sent.
	 */
	private EditText edit_pwd_y_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newoldpwd_activity);
		btn_next_oldpwd = (Button) findViewById(R.id.btn_next_oldpwd);
		edit_pwd_y_ = (EditText) findViewById(R.id.edit_pwd_y_);
		edit_newpwd_ = (EditText) findViewById(R.id.edit_newpwd_);
		edit_oldpwd = (EditText) findViewById(R.id.edit_oldpwd);
		cp_login_old_finsh = (ImageView) findViewById(R.id.cp_login_old_finsh);
		cp_login_old_finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewOldPwdActivity.this.finish();
			}
		});
		btn_next_oldpwd.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				String _oldpwds = edit_oldpwd.getText().toString();
				String _newpwd = edit_newpwd_.getText().toString();
				String pwd = edit_pwd_y_.getText().toString();
				// The account comes from the login stored by AutoLogin, not from the intent.
				String _account = new AutoLogin().getLoginUser(NewOldPwdActivity.this);
				// The request goes ahead if either connection check passes; only both failing
				// shows the network toast.
				if (!new netUtils().isNetworkConnected(NewOldPwdActivity.this)&&!new netUtils().isWifiConnected(NewOldPwdActivity.this)) {
					ToastCommom.createToastConfig().ToastShow(NewOldPwdActivity.this, null, "请检查网络连接");	
				}else{
					// Any one of the three fields being empty blocks the request.
					if (pwd.isEmpty() || _newpwd.isEmpty() || _oldpwds.isEmpty()) {
						ToastCommom.createToastConfig().ToastShow(NewOldPwdActivity.this, null, "密码不能为空");
					} else {
						if (pwd.equals(_newpwd)) {
							AsyncHttpClient client = new AsyncHttpClient();
							// The new password is passed before the old one, then the account.
							RequestParams params = qtype_10016.getParams("10016", _newpwd,_oldpwds, _account);
							client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
									String json = new String(responseBody);
									// The response is parsed twice, once for the result code and
									// again on failure for its description text.
									int result = new Gson().fromJson(json, NewPwdTools.class).getResult();
									if (result == 0) {
										ToastCommom.createToastConfig().ToastShow(NewOldPwdActivity.this, null, "密码修改成功");
										NewOldPwdActivity.this.finish();															
									}else{
										ToastCommom.createToastConfig().ToastShow(NewOldPwdActivity.this, null, new Gson().fromJson(json, NewPwdTools.class).getDesc());								
									}
								}
								@Override
								public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
									// A transport failure shows a busy message and keeps the
									// screen open so the user can retry.
									Toast.makeText(NewOldPwdActivity.this, "网络繁忙,请稍后重试", Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							ToastCommom.createToastConfig().ToastShow(NewOldPwdActivity.this, null, "两次输入的密码不一致");
						}
					}
				}
			

			}
		});
	}
}
