/*
 * Runs the first step of a password change: the user enters an 11-character phone number, requests
 * an SMS code by posting query type 10007 with "pwd", and types the 6-character code. On a
 * successful send a 60-second TimeCount disables the code button and shows the seconds left, then
 * restores it. The next step passes the phone number and code to NewPwdActivity as extras and
 * closes this screen.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.hl95.CustomDialog;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.RigstActivityTools;
import com.example.hl95.net.qtype_10007;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ChangePwdActivity extends Activity implements View.OnClickListener{
			private Button btn_cpwd_code;
			private ImageView cpd_login_finsh;
			private Button btn_next_step;
			private EditText edit_phone_pwd;
			private EditText edit_mes_code;
			private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpwd_acvtivity);
		initView();
	}
	private void initView() {
		// Total of 60000 ms with one tick each 1000 ms; it is started only after the server
		// reports result 0.
		time=new TimeCount(60000, 1000);
		btn_next_step=(Button) findViewById(R.id.btn_next_step);
		cpd_login_finsh=(ImageView) findViewById(R.id.cpd_login_finsh);
		btn_cpwd_code=(Button) findViewById(R.id.btn_cpwd_code);
		edit_phone_pwd=(EditText) findViewById(R.id.edit_phone_pwd);
		edit_mes_code=(EditText) findViewById(R.id.edit_mes_code);
		btn_cpwd_code.setOnClickListener(this);
		btn_next_step.setOnClickListener(this);
		cpd_login_finsh.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.cpd_login_finsh:
			this.finish();
			break;
		case R.id.btn_cpwd_code:
			// Only the length is checked, so any 11 characters pass; shorter or longer input gets
			// a toast and no request.
			if(edit_phone_pwd.getText().length()==11){
				if(new netUtils().isNetworkConnected(ChangePwdActivity.this) || new netUtils().isWifiConnected(ChangePwdActivity.this)){
				AsyncHttpClient client=new AsyncHttpClient();
				RequestParams parma= qtype_10007.getParams("10007", edit_phone_pwd.getText().toString(),"pwd");
				// The blocking dialog is dismissed in every callback branch, whether the server
				// accepts, rejects or the request fails.
				final CustomDialog.Builder builder=new CustomDialog.Builder(this);
				builder.setTitle("发送验证码").setMessage("正在发送验证码...");
				final CustomDialog dlg=builder.create();
				dlg.show();
				client.post(new Backend().url, parma,new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String json=new String(arg2);
						int result= new Gson().fromJson(new String(arg2), RigstActivityTools.class).getResult();
						// A non-zero result shows the server's desc text and leaves the button
						// usable, since the timer is not started.
						if(result==0){
							time.start();
							ToastCommom.createToastConfig().ToastShow(ChangePwdActivity.this, null, "验证码发送成功");
							dlg.dismiss();
							dlg.dismiss();
						}else{
							ToastCommom.createToastConfig().ToastShow(ChangePwdActivity.this, null, new Gson().fromJson(json, RigstActivityTools.class).getDesc());
							dlg.dismiss();
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						ToastCommom.createToastConfig().ToastShow(ChangePwdActivity.this, null, "验证码发送失败,请稍后重试");
						dlg.dismiss();
					}
				});
				}else{
					ToastCommom.createToastConfig().ToastShow(ChangePwdActivity.this, null, "请检查网络连接");
				}
				
			}else{
				ToastCommom.createToastConfig().ToastShow(ChangePwdActivity.this, null, "验证码发送失败,请输入正确手机号码");
			}
			break;
		case R.id.btn_next_step:
			// Both lengths must match exactly; the extra trim test then rejects a code made of six
			// spaces, whose trimmed form is empty.
			if(edit_mes_code.getText().toString().length()==6 && edit_phone_pwd.getText().toString().length()==11){
				if(!edit_mes_code.getText().toString().trim().equals("")){
					Intent intent=new Intent(ChangePwdActivity.this,NewPwdActivity.class);
					intent.putExtra("_account", edit_phone_pwd.getText().toString());
					intent.putExtra("_regCode", edit_mes_code.getText().toString());
					startActivity(intent);
					// Finishing here removes this step from the back stack once the next screen
					// opens.
					this.finish();
				}else{
					ToastCommom.createToastConfig().ToastShow(ChangePwdActivity.this, null, "请输入正确的验证码");
				}
			}else{
				ToastCommom.createToastConfig().ToastShow(ChangePwdActivity.this, null, "请输入正确的验证码和手机号码");
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Drives the code button's cooldown: each tick disables it and shows whole seconds left, for
	 * example 59999 ms shows 59, and onFinish re-enables it with its normal background and label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {// 计时完毕时触发
			btn_cpwd_code.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background);
			btn_cpwd_code.setText("获取验证码");
			btn_cpwd_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_cpwd_code.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background_flase_two);
			btn_cpwd_code.setClickable(false);
			btn_cpwd_code.setText(millisUntilFinished / 1000 + "秒");

		}
	}
}
