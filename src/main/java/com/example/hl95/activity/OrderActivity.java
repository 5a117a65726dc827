/*
 * Booking screen. On start it asks the server for the logged-in account's card numbers and caches
 * them in Singleton. It fills the card field when there is exactly one card and opens the
 * ActivateReplaceFragment picker when there are several. sendMessCode requests an SMS code and
 * starts the 60-second TimeCount that locks the send button. getMessSaveOrder posts the booking
 * for the _uid extra with the picked date, contact and code. All three requests post through
 * AsyncHttpClient to Backend's url, and Gson parses each reply, where a result of 0 means success.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.Singleton;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.fragment.ActivateReplaceFragment;
import com.example.hl95.fragment.OrderReplaceFragmentTwo;
import com.example.hl95.json.OrderActivitySuccedTools;
import com.example.hl95.json.OrderReplaceFragmentTools;
import com.example.hl95.json.RigstActivityTools;
import com.example.hl95.net.qtype_10007;
import com.example.hl95.net.qtype_10010;
import com.example.hl95.net.qtype_10034;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 预约：用账号的一张卡预约详情页的商户（_uid）。
 */
public class OrderActivity extends FragmentActivity implements View.OnClickListener{

	private ImageView order_activity_finsh ;
	private Button btn_order_yeah ; //确定按钮
	private Button btn_order_code_bg ;//发送验证码
	private Spinner order_activity_spinner_first , order_activity_spinner_second , order_activity_spinner_three ;//年 月 日
	private ImageView icon_orderactivity_right_image ;
	private TextView tv_card ;
	private RelativeLayout rel_order_mode ;
	private EditText edit_tv_name , edit_order_activity_phone , edit_tv_code ;
	/**
	 * Started only after a code request succeeds; its ticks relabel and disable btn_order_code_bg.
	 */
	private TimeCount time ;
	private ProgressDialog dialog ;

	/**
	 * Two-digit month and day labels, so the joined booking date always ends in a fixed four-digit
	 * month-day tail after the year item.
	 */
	private String month_str[] = {"01","02","03","04","05","06","07","08","09","10","11","12"} ;
	private String day_str[] = {"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16",
			"17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"} ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity);
		initView();
	}

	private void initView(){
		dialog = new ProgressDialog(this , ProgressDialog.THEME_DEVICE_DEFAULT_DARK) ;
		// Sixty seconds in steps of one second, so the send button counts down in whole seconds
		// before it becomes clickable again.
		time = new TimeCount( 60*1000 ,1000) ;
		order_activity_finsh = (ImageView) findViewById(R.id.order_activity_finsh) ;
		rel_order_mode = (RelativeLayout) findViewById(R.id.rel_order_mode) ;
		tv_card = (TextView) findViewById(R.id.tv_card) ;
		icon_orderactivity_right_image = (ImageView) findViewById(R.id.icon_orderactivity_right_image) ;
		edit_tv_name = (EditText) findViewById(R.id.edit_tv_name) ;
		edit_order_activity_phone = (EditText) findViewById(R.id.edit_order_activity_phone) ;
		btn_order_code_bg = (Button) findViewById(R.id.btn_order_code_bg) ;
		edit_tv_code = (EditText) findViewById(R.id.edit_tv_code) ;
		order_activity_spinner_first = (Spinner) findViewById(R.id.order_activity_spinner_first) ;
		order_activity_spinner_second = (Spinner) findViewById(R.id.order_activity_spinner_second) ;
		order_activity_spinner_three = (Spinner) findViewById(R.id.order_activity_spinner_three) ;
		btn_order_yeah = (Button) findViewById(R.id.btn_order_yeah) ;

		order_activity_finsh.setOnClickListener(this);
		rel_order_mode.setOnClickListener(this);
		btn_order_code_bg.setOnClickListener(this);
		btn_order_yeah.setOnClickListener(this);

		// Years come from the R.array.years resource; months and days come from the fixed lists
		// above.
		order_activity_spinner_first.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, getResources().getStringArray(R.array.years)));
		order_activity_spinner_second.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, month_str));
		order_activity_spinner_three.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, day_str));

		//请求卡号
		getMess_listview(new AutoLogin().getLoginUser(OrderActivity.this)) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_activity_finsh://关闭页面
			finish() ;
			break;

		case R.id.rel_order_mode://卡号选择
			// An open list collapses; otherwise the list opens.
			FragmentManager fg = getSupportFragmentManager() ;
			FragmentTransaction ft = fg.beginTransaction() ;
			// When the container holds the picker, the list counts as open: it is swapped for
			// OrderReplaceFragmentTwo and the arrow icon is turned back. Otherwise the cached list
			// is shown again, if the card request has filled it.
			if(fg.findFragmentById(R.id.liner_orderactivity_fragment) instanceof ActivateReplaceFragment){
				icon_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_right_image) ;
				ft.replace(R.id.liner_orderactivity_fragment, new OrderReplaceFragmentTwo()) ;
				ft.commit() ;
			}else if(Singleton.getInstance().get_cardno_list()!=null){
				icon_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_buttom_image) ;
				ft.replace(R.id.liner_orderactivity_fragment, new ActivateReplaceFragment(Singleton.getInstance().get_cardno_list())) ;
				ft.commit() ;
			}else {
				ToastCommom.createToastConfig().ToastShow(this, null, "无卡号");
			}
			break;

		case R.id.btn_order_code_bg://发送验证码
			// Only the length is checked: any 11-character input is sent as the phone number.
			if(edit_order_activity_phone.getText().length()==11){
				// Passing either connectivity check counts as online.
				if(new netUtils().isNetworkConnected(OrderActivity.this)||new netUtils().isWifiConnected(OrderActivity.this)){
					sendMessCode(edit_order_activity_phone.getText().toString());
				}else{
					ToastCommom.createToastConfig().ToastShow(this, null, "请检查网络,稍后重试");
				}
			}else{
				ToastCommom.createToastConfig().ToastShow(this, null, "请输入正确手机号码");
			}
			break;

		case R.id.btn_order_yeah://提交预约
			// Booking needs a card in tv_card and a non-blank name; the phone and code are not
			// checked here and go as typed.
			if(!tv_card.getText().toString().equals("")){
				if(!edit_tv_name.getText().toString().trim().equals("")){
					if(new netUtils().isNetworkConnected(OrderActivity.this)||new netUtils().isWifiConnected(OrderActivity.this)){
						// Joins year, month and day with no separator, so month 03 and day 07 add
						// 0307 after the year item.
						String _ordertime = order_activity_spinner_first.getSelectedItem().toString()
								+ order_activity_spinner_second.getSelectedItem().toString()
								+ order_activity_spinner_three.getSelectedItem().toString() ;
						// The merchant is the _uid extra on the intent that opened this screen,
						// sent as the category id; the account is the one saved through AutoLogin.
						getMessSaveOrder(getIntent().getStringExtra("_uid"), tv_card.getText().toString(), _ordertime,
								edit_order_activity_phone.getText().toString(), edit_tv_name.getText().toString(),
								edit_tv_code.getText().toString(), new AutoLogin().getLoginUser(OrderActivity.this));
					}else {
						ToastCommom.createToastConfig().ToastShow(this, null, "网络连接失败");
					}
				}else {
					ToastCommom.createToastConfig().ToastShow(this, null, "请输入联系人姓名");
				}
			}else {
				ToastCommom.createToastConfig().ToastShow(this, null, "请选择卡号");
			}
			break;
		}
	}

	/**
	 * 请求卡号
	 */
	void getMess_listview(String _account){
		AsyncHttpClient client = new AsyncHttpClient() ;
		RequestParams params = qtype_10034.getParams("10034", _account) ;
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json_ = new String(arg2) ;
				Gson g = new Gson() ;
				// The body is decoded with the platform default charset and mapped onto
				// OrderReplaceFragmentTools; only a result of 0 leads to reading the card list in
				// _item.
				OrderReplaceFragmentTools tools = g.fromJson(json_, OrderReplaceFragmentTools.class) ;
				if(tools.getResult() == 0){
					List<String> _cardno_list = tools.get_item().get_cardno_list() ;
					// Cached so the card row can reopen the picker later without another request.
					Singleton.getInstance().set_cardno_list(_cardno_list);
					// One card is filled in; with several the list opens for a pick.
					if(_cardno_list.size()==1){
						tv_card.setText(_cardno_list.get(0));
						// With a single card there is nothing to choose, so the row that opens the
						// picker is disabled.
						rel_order_mode.setEnabled(false);
					}else if(_cardno_list.size()>1){
						icon_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_buttom_image) ;
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction() ;
						// Opens the picker right away. An empty list reaches neither branch, so
						// the field stays blank and submitting later asks for a card.
						ft.add(R.id.liner_orderactivity_fragment, new ActivateReplaceFragment(_cardno_list)) ;
						ft.commit() ;
					}
				}
				else {
					// A non-zero result shows the server's desc text.
					ToastCommom.createToastConfig().ToastShow(OrderActivity.this, null, tools.getDesc());
				}
			}
		});
	}

	/**
	 * 发送验证码
	 */
	void sendMessCode(String _mphone){
		AsyncHttpClient client = new AsyncHttpClient() ;
		RequestParams params = qtype_10007.getParams("10007", _mphone, "order") ;
		// Shown before the post and dismissed in both callbacks, so it stays up for the whole
		// request.
		dialog.setMessage("正在发送验证码...");
		dialog.show();
		client.post(new Backend().url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastCommom.createToastConfig().ToastShow(OrderActivity.this, null, "验证码发送失败,请稍后重试");
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json_ = new String(arg2) ;
				RigstActivityTools tools = new Gson().fromJson(json_, RigstActivityTools.class) ;
				// Only result 0 starts the countdown; a rejected or failed request leaves the
				// button free for another try.
				if(tools.getResult()== 0) {
					//倒计时开始
					time.start();
					ToastCommom.createToastConfig().ToastShow(OrderActivity.this, null, "验证码发送成功");
				}
				else{
					ToastCommom.createToastConfig().ToastShow(OrderActivity.this, null, tools.getDesc()) ;
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 提交预约
	 */
	void getMessSaveOrder(String _category_id ,String _card_no ,String _ordertime ,String _order_phone ,String _order_name ,String _request_code ,String _account){
		AsyncHttpClient client = new AsyncHttpClient() ;
		RequestParams params = qtype_10010.getParams("10010", _category_id, _card_no, _ordertime, _order_phone, _order_name, _request_code, _account) ;
		client.post(new Backend().url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json_ = new String(arg2) ;
				// Success toasts and closes the screen; a non-zero result keeps it open with the
				// server's desc so the user can correct the form and resubmit.
				OrderActivitySuccedTools tools = new Gson().fromJson(json_, OrderActivitySuccedTools.class) ;
				if(tools.getResult()==0){
					ToastCommom.createToastConfig().ToastShow(OrderActivity.this, null, "预约成功");
					finish() ;
				}
				else {
					ToastCommom.createToastConfig().ToastShow(OrderActivity.this, null, tools.getDesc());
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A transport failure only shows a toast; nothing is retried.
				ToastCommom.createToastConfig().ToastShow(OrderActivity.this, null, "预约失败,请稍后重试") ;
			}
		});
	}

	/**
	 *  倒计时
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {
			// Restores the normal background, label and clickability that onTick took away.
			btn_order_code_bg.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background) ;
			btn_order_code_bg.setText("发送验证码") ;
			btn_order_code_bg.setClickable(true) ;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_order_code_bg.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background_flase_two) ;
			btn_order_code_bg.setClickable(false) ;
			// Integer division gives whole seconds: 45500 ms left shows 45秒.
			btn_order_code_bg.setText(millisUntilFinished/1000+"秒") ;
		}

	}

}
