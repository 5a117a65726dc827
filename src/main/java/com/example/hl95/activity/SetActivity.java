/*
 * Settings screen. Its rows open the password change, which needs a login and otherwise leads to
 * LoginActivity, and the about page. Its logout button clears the logged-in flag and closes the
 * screen.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;

/**
 * 设置：修改密码、关于我们、退出登录。
 */
public class SetActivity extends Activity implements View.OnClickListener {
	private ImageView set_login_finsh;
	private RelativeLayout rel_change_pwd, rel_as_our;
	private Button btn_out_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		set_login_finsh = (ImageView) findViewById(R.id.set_login_finsh);
		rel_change_pwd = (RelativeLayout) findViewById(R.id.rel_change_pwd);
		rel_as_our = (RelativeLayout) findViewById(R.id.rel_as_our);
		btn_out_login = (Button) findViewById(R.id.btn_out_login);
		set_login_finsh.setOnClickListener(this);
		rel_change_pwd.setOnClickListener(this);
		rel_as_our.setOnClickListener(this);
		btn_out_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_login_finsh:
			finish();
			break;
		case R.id.rel_change_pwd:
			// The saved flag alone decides the route; the stored account is not checked.
			if (new AutoLogin().isLogin(this)) {
				startActivity(new Intent(SetActivity.this, NewOldPwdActivity.class));
			} else {
				startActivity(new Intent(SetActivity.this, LoginActivity.class));
			}
			break;
		case R.id.rel_as_our:
			startActivity(new Intent(SetActivity.this, AbOurActivity.class));
			break;
		case R.id.btn_out_login:
			// 退出登录
			AutoLogin.setLogin(SetActivity.this, false);
			ToastCommom.createToastConfig().ToastShow(SetActivity.this, null, "已退出登录");
			// Finishing returns to the screen below; nothing else is told about the logout here.
			finish();
			break;
		}
	}
}
