/*
 * Shows the details of one item. The _uid from the intent is sent to the backend with type JD, the
 * three step texts are filled from the reply, and its image URLs become ImageViews shown in a
 * ViewPager. initView starts the request only when a connection exists. The response handler
 * builds the images and passes the shared list to mHandler, which rebuilds the adapter and shows
 * the image total. The page listener keeps the left counter at the current position plus one, so
 * the two counters read like 2 and 5.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.adapter.HomeDetailsAdapter;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.DetailsTools;
import com.example.hl95.json.DetailsToolss;
import com.example.hl95.net.qtype_10005;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class JD_DetailsActivity extends Activity {
private ImageView activity_jd_details_finsh;
private ViewPager jd_deta_ac_image;
private HomeDetailsAdapter mAdapter;
/**
 * Gets the shared imageviews list as obj and the total URL count as what. It builds a fresh
 * adapter for every message, so the pager is reset once per image, and any exception is swallowed.
 */
private Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
		try {
			mAdapter = new HomeDetailsAdapter((List<ImageView>) msg.obj,
					JD_DetailsActivity.this);
			jd_tv_viewPager_right.setText(msg.what + "");
			
			jd_deta_ac_image.setAdapter(mAdapter);
		} catch (Exception ex) {

		}
	}
};
/**
 * Grows by one view per image URL and is handed to the adapter as is.
 */
private List<ImageView> imageviews=new ArrayList<ImageView>();

private TextView jd_tv_viewPager_left,jd_tv_viewPager_right;
private TextView tv_activity_jd_details,tv_step_1,tv_step_2,tv_step_3;
private DetailsToolss detailsToolss;
private ProgressDialog dialog;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.activity_jd_details);
	initView();

	
}

private void getMess_JD(String _uid,String _category_type) {
	// The dialog stays up until one of the two handlers dismisses it.
	dialog.setMessage("正在获取信息...");
	dialog.show();
	
	// Unlike FeedBackActivity, whatever getLoginUser returns is sent unchanged.
	String _account=new AutoLogin().getLoginUser(JD_DetailsActivity.this);
	RequestParams params=qtype_10005.getparams("10005", ""+_uid, _category_type,_account);
	AsyncHttpClient client=new AsyncHttpClient();
	client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
			dialog.dismiss();
			ToastCommom.createToastConfig().ToastShow(JD_DetailsActivity.this, null, "网络连接失败");
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			// The body is parsed with Gson three separate times: once for result, once for desc
			// and once for the item.
			String data=new String(arg2);
			
			int result=new Gson().fromJson(data, DetailsTools.class)
					.getResult();
			String desc=new Gson().fromJson(data, DetailsTools.class)
					.getDesc();
			// Dismissed before result is checked, so neither branch leaves the dialog showing.
			dialog.dismiss();
			if(result==0){
				
				detailsToolss=new Gson().fromJson(data, DetailsTools.class)
						.getItem();
				
				tv_step_1.setText(detailsToolss.get_step_1());
				tv_step_2.setText(detailsToolss.get_step_2());
				tv_step_3.setText(detailsToolss.get_step_3());
				
				
					// Each URL gets its own ImageView and BitmapUtils, showing icon_occupied while
					// loading and on failure. Images decode as RGB_565, which takes two bytes per
					// pixel instead of four for ARGB_8888.
					for(int i=0;i<detailsToolss.get_detail_image_url_list().size();i++){
						
						
						ImageView ivi=new ImageView(JD_DetailsActivity.this);
						BitmapUtils	bu = new BitmapUtils(JD_DetailsActivity.this);
						bu.configDefaultLoadingImage(R.drawable.icon_occupied);
					    bu.configDefaultLoadFailedImage(R.drawable.icon_occupied);
					    bu.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
						bu.display(ivi,detailsToolss.get_detail_image_url_list().get(i));
						ivi.setScaleType(ImageView.ScaleType.FIT_XY);
						imageviews.add(ivi);
						// A message is sent after every image, not once after the loop. With 3
						// URLs the handler receives the list at sizes 1, 2 and 3, each time with
						// what set to 3.
						Message msg=Message.obtain();
					msg.what=detailsToolss.get_detail_image_url_list().size();
					msg.obj=imageviews;
					mHandler.sendMessage(msg);


					}

			}else{
				
				// A missing desc is shown as the text "null", because concatenation turns null
				// into that string.
				ToastCommom.createToastConfig().ToastShow(JD_DetailsActivity.this, null,
						desc+"");
				
			}
			
			
		}
	});
}

private void initView() {
	dialog=new ProgressDialog(this);
	tv_activity_jd_details=(TextView) this.findViewById(R.id.tv_activity_jd_details);
	// The intent must carry extras, because _area_name and _uid are both read from them without a
	// check.
	tv_activity_jd_details.setText(this.getIntent().getExtras().getString("_area_name"));

	tv_step_1=(TextView) this.findViewById(R.id.tv_step_1);
	tv_step_2=(TextView) this.findViewById(R.id.tv_step_2);
	tv_step_3=(TextView) this.findViewById(R.id.tv_step_3);
	
	activity_jd_details_finsh = (ImageView) this
			.findViewById(R.id.activity_jd_details_finsh);
	jd_deta_ac_image = (ViewPager) this.findViewById(R.id.jd_deta_ac_image);

	this.jd_tv_viewPager_left = (TextView) JD_DetailsActivity.this
			.findViewById(R.id.jd_tv_viewPager_left);
	this.jd_tv_viewPager_right = (TextView) JD_DetailsActivity.this
			.findViewById(R.id.jd_tv_viewPager_right);
	
	if (new netUtils().isNetworkConnected(JD_DetailsActivity.this)
			|| new netUtils().isWifiConnected(JD_DetailsActivity.this)) {
		getMess_JD(this.getIntent().getExtras().getString("_uid"), "JD");
	} else {
		ToastCommom.createToastConfig().ToastShow(JD_DetailsActivity.this,
				null, "网络连接失败,请稍后重试");
	}
	
	activity_jd_details_finsh.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			JD_DetailsActivity.this.finish();
		}
	});
	

	jd_deta_ac_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// position is zero-based, so the first page shows 1.
			jd_tv_viewPager_left.setText((position + 1) + "");
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	});
}
}
