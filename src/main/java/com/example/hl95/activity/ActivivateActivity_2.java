/*
 * Lets a user activate a card by choosing an identity document type and entering name, document
 * number, card number and activation code. The send-code button checks connectivity and a
 * non-empty card number, then posts a 10024 request. On result 0, a 60-second TimeCount locks that
 * button and shows the seconds left. The verify button posts a 10025 request with every field plus
 * the account from AutoLogin. Result 0 opens CardActivity and closes this screen; otherwise the
 * server's desc is shown. The spinner listener keeps _identity_type in step with the selected
 * position, and the request handlers and the timer share the button and dialog fields.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.ActivivateTools;
import com.example.hl95.json.RigstActivityTools;
import com.example.hl95.net.qtype_10024;
import com.example.hl95.net.qtype_10025;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ActivivateActivity_2 extends Activity implements View.OnClickListener {
	private ImageView activivtae_activity_2_finsh;
	private Spinner activivate_spinner_2;
	/**
	 * The selected index, not the label, is sent as the identity type, so reordering or inserting
	 * entries changes the codes the server receives.
	 */
	private String[] spin_str = { "二代身份证", "港澳居民来往内地通行证", "台湾居民来往大陆通行证","护照" };
	/**
	 * Starts as "0", the index of the first entry, and is overwritten by the spinner listener with
	 * the selected position as text.
	 */
	private String _identity_type = "0";//证件类型
	private Button btn_activate_code_bg_2;//发送验证码
	private Button btn_activivate_yeah_2;//验证
	private ProgressDialog dialog;
	private TimeCount time;
	/**
	 * Holds the whole seconds remaining from the latest timer tick.
	 */
	private long time_;
	private EditText edit_papers_actact_2;//证件编号
	private EditText edit_name_actact_2;//姓名
	/**
	 * Card number, which must be non-empty before an activation code can be requested.
	 */
	private EditText edit_cardno_actact_2;
	private EditText edit_actnum_actact_2;//激活码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activivate_activity_2);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so its callbacks stop updating the button once the screen is
		// destroyed.
		time.cancel();
	}

	private void initView() {
		// 60000 ms in total with a tick every 1000 ms, so the send button stays locked for about a
		// minute after a successful send.
		time = new TimeCount(60000, 1000);
		dialog = new ProgressDialog(ActivivateActivity_2.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		activivtae_activity_2_finsh = (ImageView) findViewById(R.id.activivtae_activity_2_finsh);
		activivate_spinner_2 = (Spinner) findViewById(R.id.activivate_spinner_2);
		btn_activate_code_bg_2 = (Button) findViewById(R.id.btn_activate_code_bg_2);
		btn_activivate_yeah_2 = (Button) findViewById(R.id.btn_activivate_yeah_2);
		edit_papers_actact_2 = (EditText) findViewById(R.id.edit_papers_actact_2);
		edit_name_actact_2 = (EditText) findViewById(R.id.edit_name_actact_2);
		edit_cardno_actact_2 = (EditText) findViewById(R.id.edit_cardno_actact_2);
		edit_actnum_actact_2 = (EditText) findViewById(R.id.edit_actnum_actact_2);

		activivate_spinner_2.setAdapter(new ArrayAdapter(
				ActivivateActivity_2.this, R.layout.spinner_item, spin_str));
		btn_activivate_yeah_2.setOnClickListener(this);
		activivtae_activity_2_finsh.setOnClickListener(this);
		btn_activate_code_bg_2.setOnClickListener(this);
		SpinnerOnClick(activivate_spinner_2);
	}
	void SpinnerOnClick(Spinner activivate_spinner_2){
		activivate_spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			//证件类型
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the position as text; for example, choosing the third entry gives "2".
				_identity_type = position+"";
			}	
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activivtae_activity_2_finsh:
			finish();
			break;
		case R.id.btn_activivate_yeah_2:
			//验证激活
			String _name = edit_name_actact_2.getText().toString();
			String _cardno = edit_cardno_actact_2.getText().toString();
			String _activeCode = edit_actnum_actact_2.getText().toString();
			String identity_id = edit_papers_actact_2.getText().toString();
			// The fields are sent without local checks, so empty values reach the server, and any
			// rejection comes back as a non-zero result with a desc.
			getMessSaveActivivateMsg("10025",_name, _activeCode,
					_identity_type, identity_id, _cardno, new AutoLogin().getLoginUser(ActivivateActivity_2.this));
			break;
		case R.id.btn_activate_code_bg_2:
			//发送验证码
			boolean net = new netUtils().isNetworkConnected(ActivivateActivity_2.this);
			// Connectivity is checked before the card number, so an offline user sees the network
			// message even when the field is empty.
			if(net!=true){
				ToastCommom.createToastConfig().ToastShow(ActivivateActivity_2.this, null, "请检查网络,稍后重试");
			}else{
				if(edit_cardno_actact_2.getText().toString().equals("")){
					ToastCommom.createToastConfig().ToastShow(ActivivateActivity_2.this, null, "请输入卡号");
				}else{
					sendMessCode(edit_cardno_actact_2.getText().toString(), new AutoLogin().getLoginUser(ActivivateActivity_2.this));
				}
			}
			
			break;
		}

	}

	/***
	 * 保存激活信息
	 * @param qtype
	 * @param _name 真实姓名
	 * @param _activeCode 激活码
	 * @param _identity_type 证件类型
	 * @param identity_id 证件编号
	 * @param _cardno 卡号
	 * @param _account 账号
	 */
	void getMessSaveActivivateMsg(String qtype, String _name, String _activeCode,
			String _identity_type, String identity_id, String _cardno,
			String _account) {
		AsyncHttpClient client = new AsyncHttpClient();
		// qtype_10025 builds the request body from the code "10025" and all of the entered values.
		RequestParams params = qtype_10025.getParams(qtype, _name,
				_activeCode, _identity_type, identity_id, _cardno, _account);
		client.post(new Backend().url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset and parsed into
						// ActivivateTools. A result of 0 means the activation was accepted.
						String str = new String(responseBody);
						ActivivateTools tools = new Gson().fromJson(str,
								ActivivateTools.class);
						int code = tools.getResult();
						if (code == 0) {
							ToastCommom.createToastConfig().ToastShow(
									ActivivateActivity_2.this, null, "激活成功");
							startActivity(new Intent(ActivivateActivity_2.this,
									CardActivity.class));
							ActivivateActivity_2.this.finish();
						} else {
							// On a non-zero result, the same body is parsed again to show the
							// server's desc text.
							ToastCommom.createToastConfig().ToastShow(
									ActivivateActivity_2.this, null,
									new Gson().fromJson(str, ActivivateTools.class).getDesc());
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastCommom.createToastConfig().ToastShow(
								ActivivateActivity_2.this, null, "激活失败,请稍后重试");
						// A transport failure closes the screen after the toast, so the user must
						// reopen it to try again.
						finish();
					}
				});
	}

	/**
	 * 发送激活码
	 * 
	 * @param _account
	 */
	void sendMessCode(String _card_no, String _account) {
		AsyncHttpClient client = new AsyncHttpClient();
		// Only the card number and the logged-in account are sent, under request code "10024".
		RequestParams params = qtype_10024.getParaems("10024", _card_no, _account);
		dialog.setMessage("正在发送激活码...");
		// The progress dialog is shown before the post and dismissed in both the failure and the
		// success paths.
		dialog.show();
		client.post(new Backend().url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastCommom.createToastConfig().ToastShow(
								ActivivateActivity_2.this, null, "激活码发送失败,请稍后重试");
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String str = new String(responseBody);
						RigstActivityTools tools = new Gson().fromJson(str,
								RigstActivityTools.class);
						int code = tools.getResult();
						if (code == 0) {
							// The countdown starts only on result 0, so a rejected request leaves
							// the button clickable for another try.
							time.start();
							ToastCommom.createToastConfig().ToastShow(
									ActivivateActivity_2.this, null, "激活码发送成功");
							dialog.dismiss();
							
						} else {
							dialog.dismiss();
							ToastCommom.createToastConfig().ToastShow(
									ActivivateActivity_2.this, null,
									new Gson().fromJson(new String(responseBody),
											RigstActivityTools.class).getDesc());
						}
						dialog.dismiss();
					}
				});

	}

	/**
	 * Drives the lockout of the send-code button: each tick disables it and shows a countdown, and
	 * the finish restores it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {
			// Restores the normal background, the original label and clickability, so a new code
			// can be requested.
			btn_activate_code_bg_2
					.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background);
			btn_activate_code_bg_2.setText("获取验证码");
			btn_activate_code_bg_2.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_activate_code_bg_2
					.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background_flase_two);
			// Clickability is turned off again on every tick. The label uses integer division, so
			// 42999 ms left shows "42秒".
			btn_activate_code_bg_2.setClickable(false);
			btn_activate_code_bg_2.setText(millisUntilFinished / 1000 + "秒");
			time_ = millisUntilFinished / 1000;
		}
	}
}
