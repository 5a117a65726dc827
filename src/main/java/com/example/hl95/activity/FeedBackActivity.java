/*
 * Sends a free-text feedback message to the backend together with device and app details. A tap on
 * submit reaches onClick, which rejects empty text and checks connectivity. It then calls getMess,
 * which builds the request from the device model plus SDK level, the app version name, the saved
 * area and the account of the logged-in user if there is one. The reply arrives asynchronously and
 * is parsed as JSON: a result of 0 closes the screen, and any other result shows the server's
 * description. The text watcher only warns at 72 characters; it does not cut the text.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.FeedBackActivityTools;
import com.example.hl95.net.qtype_10026;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FeedBackActivity extends Activity implements View.OnClickListener {
private EditText edit_feed;
private Button btn_submit;
private ImageView feedBack_finsh;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.feedback_activity);
	initView();
	
	
}

private void initView() {
	feedBack_finsh=(ImageView) this.findViewById(R.id.feedBack_finsh);
	edit_feed=(EditText) this.findViewById(R.id.edit_feed);
	btn_submit=(Button) this.findViewById(R.id.btn_submit);
	btn_submit.setOnClickListener(this);
	feedBack_finsh.setOnClickListener(this);
	
	edit_feed.addTextChangedListener(new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// start+count is the end offset of the text just inserted, so the toast fires only
			// when an edit ends exactly at offset 72. For example, inserting "ab" at offset 70
			// gives 70+2=72 and fires, while a paste that ends at 75 does not.
			if(start+count==72){
				ToastCommom.createToastConfig().ToastShow(FeedBackActivity.this, null, "最多输入72个字符");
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
	
}

void getMess() {

	final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	String model = FeedBackActivity.this.getMODEL();
	String sdk = FeedBackActivity.this.getSDK();
	// The model and the SDK level are joined with no separator, so model "X1" with SDK "19" gives
	// "X119".
	String _phoneOS=model+sdk;
	String _phoneVer=FeedBackActivity.this.getVersionName();
	SharedPreferences preferences = this.getSharedPreferences(
			"HomePagerFgAddress", MODE_PRIVATE);
	// _account stays null when getLoginUser returns an empty string, so a submission with nobody
	// logged in sends a null account.
	String _account=null;
	// The area falls back to 北京 when no address has been saved under HomePagerFgAddress.
	String _area=preferences.getString("address", "北京");
	if(!new AutoLogin().getLoginUser(FeedBackActivity.this).equals("")){
		_account=new AutoLogin().getLoginUser(FeedBackActivity.this);
	}
	RequestParams params = qtype_10026.getParams("10026",edit_feed.getText().toString(),_phoneOS, _phoneVer, _area,_account);
	// The post is asynchronous and its handlers run later. On failure only a toast is shown and
	// the activity stays open, so the typed text is kept for another attempt.
	asyncHttpClient.post(new Backend().url, params, new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
			ToastCommom.createToastConfig().ToastShow(FeedBackActivity.this, null, "网络链接错误");
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

			// Decodes the body with the platform default charset. A body that is empty or not the
			// expected JSON is reported like a network error.
			String data = new String(arg2);
			try {
				// The body is parsed once here for result and again below for desc. Malformed or
				// empty JSON throws and falls into the catch.
				int result = new Gson().fromJson(data, FeedBackActivityTools.class).getResult();

				if (result == 0) {
					ToastCommom.createToastConfig().ToastShow(FeedBackActivity.this, null, "提交成功");
					FeedBackActivity.this.finish();
				} else {
					ToastCommom.createToastConfig().ToastShow(
							FeedBackActivity.this,
							null,
							new Gson().fromJson(data, FeedBackActivityTools.class)
									.getDesc());
				}
			} catch (Exception e) {
				ToastCommom.createToastConfig().ToastShow(FeedBackActivity.this, null, "网络链接错误");
			}

		}
	});
}

@Override
public void onClick(View v) {
	switch (v.getId()) {

	case R.id.feedBack_finsh:
		
		FeedBackActivity.this.finish();
		
		break;
		
	case R.id.btn_submit:
		// Only the exact empty string is rejected; whitespace-only text is still sent.
		if(edit_feed.getText().toString().equals("")){
			ToastCommom.createToastConfig().ToastShow(this, null, "意见不能为空");
		}else{
			// Either check passing is enough to send the request.
			if(new netUtils().isNetworkConnected(this)||new netUtils().isWifiConnected(this)){
				getMess();
			}else{
				ToastCommom.createToastConfig().ToastShow(this, null, "网络链接错误");
			}
		}
		
		break;

	default:
		break;
	}
}
//获得当前应用的版本名
public String getVersionName(){
		
		// Stays null if the package lookup fails, and that null is then passed to getMess as
		// _phoneVer.
		String versionName = null;
		
		//获取packagemanager实例 
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			 versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
/**
 * Returns the device id reported by TelephonyManager; on Android this call needs the phone-state
 * permission.
 */
public String getIMEM(){
  
  TelephonyManager  mTelephonyMgr =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE); 
  mTelephonyMgr.getSubscriberId();
  
  String IMEI=mTelephonyMgr.getDeviceId();
  return IMEI;
 }
/**
 * The result comes from Build.MODEL alone and becomes the first half of _phoneOS.
 */
public  String getMODEL() {
	     TelephonyManager  tm=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		 String txtPhoneModel = "";
		 txtPhoneModel = android.os.Build.MODEL;
	  return txtPhoneModel;
  }
/**
 * The platform may return null or an empty string when the SIM does not expose its number.
 */
public  String getLine1Number() {
	  TelephonyManager phoneMgr=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE); 
	  String txtPhoneNumber = "";
	  txtPhoneNumber = phoneMgr.getLine1Number();
	  return txtPhoneNumber;
	 }
	   
	 /**
	  * Build.VERSION.SDK is the API level as a string, such as "19"; getMess appends it to the
	  * model.
	  */
	 public  String getSDK() {
		 TelephonyManager tm=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		 String txtSdkVersion = android.os.Build.VERSION.SDK;
	  return txtSdkVersion;
 }
	 /**
	  * Returns the release name, such as "4.4.2", unlike getSDK, which gives the API level.
	  */
	 public  String getVERSION() {
		   TelephonyManager tm=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		   String txtOsVersion = android.os.Build.VERSION.RELEASE;
	  return txtOsVersion;
	 }

}
