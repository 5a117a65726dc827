/*
 * Drives a card activation screen. On start it asks the backend (qtype 10034) for the logged-in
 * account's card numbers and keeps them in Singleton. It lets the user pick a card through
 * fragments swapped into one container. It can request an activation code (10024) and finally
 * submits the activation (10025). The Singleton also carries the chooser's tap and stage counters
 * and the countdown seconds left, so a reopened screen keeps the code button locked. All network
 * replies arrive in loopj handlers created on the UI thread, so they update views directly.
 * initView must run before any request, because it creates the dialog and timer that the callbacks
 * use.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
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
import com.example.hl95.json.ActivivateTools;
import com.example.hl95.json.OrderReplaceFragmentTools;
import com.example.hl95.json.RigstActivityTools;
import com.example.hl95.net.qtype_10024;
import com.example.hl95.net.qtype_10025;
import com.example.hl95.net.qtype_10034;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * Screen activity. It is its own click listener for the close button, confirm button, code button
 * and card chooser row, and dispatches on view id in onClick.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ActivivateActivity extends FragmentActivity implements View.OnClickListener{
	
	private ImageView activivtae_activity_finsh ;
	private  Button  btn_activivate_yeah ; //确定按钮
	private  Button  btn_activate_code_bg ;//发送验证码
	/**
	 * Picks the identity document type; the selected index becomes _identity_type.
	 */
	private  Spinner activivate_spinner ;//spinner显示证件类型
	private ImageView activivate_orderactivity_right_image ;
	/**
	 * Holds the chosen card number, which is sent with both the code request and the activation.
	 * An empty text means no card has been picked.
	 */
	private TextView activivate_tv_card ;
	private RelativeLayout activivate_rel_order_mode ;
	private EditText edit_name_actact , edit_papers_actact ,edit_actnum_actact;
	/**
	 * Sixty-second countdown created in initView and started after a successful code request.
	 */
	private TimeCount time ;
	private boolean times;
	/**
	 * Whole seconds left on whichever countdown ticked last. onTick writes it, and
	 * onStop/onDestroy copy it into Singleton.
	 */
	private long  time_ ;
	private ProgressDialog dialog ;
	
	/**
	 * Order matters: the spinner position is sent as the identity type, so index 0 is the first
	 * entry and index 3 the last.
	 */
	private String  spin_str[] = {"二代身份证" , "港澳居民来往内地通行证" ,"台湾居民来往大陆通行证" , "护照" } ;
	/**
	 * Matches spinner position 0 until the item listener reports a selection.
	 */
	private String  _identity_type ="0";
	
	@Override
	public void onStop() {
		super.onStop();
		// Stores the last countdown value, in seconds, in the shared Singleton. onCreate reads it
		// back so a reopened screen can keep the code button locked.
		Singleton.getInstance().setTime(time_);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves again on destroy so the value is stored on either path out of the screen.
		Singleton.getInstance().setTime(time_);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activivate_activity);
		// A positive saved value means a countdown was still running when the screen was last
		// left.
		if(Singleton.getInstance().getTime()>0){
			  times = true ;
		}else {
			times = false ;
		}
		
		if(times){
			// Restarts from the saved seconds, converted to milliseconds; for example, leaving at
			// 42 s resumes a 42000 ms countdown. This timer is local, separate from the time
			// field, but its ticks also update time_ and the code button. CountDownTimer delivers
			// ticks through a handler, so they arrive after initView has bound the button.
			TimeCount  restoredTime = new TimeCount(Singleton.getInstance().getTime() * 1000,1000);
			restoredTime.start();
		}
		initView();
	}
	
	
	   /**
	 * 发送激活码
	 * @param _card_no2
	 * @param _account
	 */
	void  sendMessCode(String  _card_no2 ,String  _account ){
//		  loopj网络请求 
		 AsyncHttpClient  client = new AsyncHttpClient() ;
		 // Request body carries qtype 10024, the chosen card number and the account.
		 RequestParams params = qtype_10024.getParaems("10024", _card_no2, _account);
		 // The dialog stays up until a success or failure callback dismisses it.
		 dialog.setMessage("正在发送激活码...");
		 dialog.show();
		 client.post(new Backend().url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				 ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null, "激活码发送失败,请稍后重试");
				 dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			        String   json_ = new String(arg2) ;
				    Gson  g = new Gson() ;
				    // Result 0 means the code was sent; any other value shows the server's desc
				    // text.
				    int result = g.fromJson(json_, RigstActivityTools.class).getResult();
				    if(result== 0) {
				    	 //倒计时开始
				    	  time.start();
				    	 ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null, "激活码发送成功");
				    	 dialog.dismiss();
				    }
				    
				    else{
				    	 dialog.dismiss();
				    	 ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null,  g.fromJson(json_, RigstActivityTools.class).getDesc()) ;
				    }
				    
				    //取消dialog
				    dialog.dismiss();
			}
		});
	}
	
	
	
	/**
	 * Builds the dialog and timer first, because the callbacks of requests made later use both.
	 * Then it binds views, wires clicks, starts the card list request and fills the spinner.
	 */
	private  void  initView(){
		dialog = new ProgressDialog(this , ProgressDialog.THEME_DEVICE_DEFAULT_DARK) ;
		// Sixty seconds with one-second ticks, so the button counts down from 59 s or 60 s to the
		// finish text.
		time = new TimeCount( 60*1000 ,1000) ;
		activivate_orderactivity_right_image = (ImageView) findViewById(R.id.activivate_orderactivity_right_image) ;
		activivate_tv_card = (TextView) findViewById(R.id.activivate_tv_card) ;
		activivate_rel_order_mode = (RelativeLayout) findViewById(R.id.activivate_rel_order_mode) ;
		activivtae_activity_finsh = (ImageView) findViewById(R.id.activivtae_activity_finsh) ;
		
		//确定
		btn_activivate_yeah = (Button) findViewById(R.id.btn_activivate_yeah) ;
		btn_activate_code_bg =(Button) findViewById(R.id.btn_activate_code_bg) ;
		activivate_spinner = (Spinner) findViewById(R.id.activivate_spinner) ;
		
		edit_name_actact = (EditText) findViewById(R.id.edit_name_actact) ;
		edit_papers_actact = (EditText) findViewById(R.id.edit_papers_actact) ;
		edit_actnum_actact = (EditText) findViewById(R.id.edit_actnum_actact) ;
		
		//关闭按钮
		activivtae_activity_finsh.setOnClickListener(this);
	
		//确定
		btn_activivate_yeah.setOnClickListener(this);
		//发送验证码
		btn_activate_code_bg.setOnClickListener(this);
		//卡号选择
		activivate_rel_order_mode.setOnClickListener(this);
		
		//请求数据
		 AutoLogin  al = new AutoLogin() ;
		// The login user's account keys the card list request.
		String  _account = al.getLoginUser(ActivivateActivity.this) ;
		getMess_listview(_account) ;
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spin_str);
		activivate_spinner.setAdapter(adapter);
		activivate_spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
	}
	
	class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long arg3) {
			 // Stores the index as a string; for example, choosing the entry at index 3 sends "3".
			 _identity_type= position+"" ;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activivtae_activity_finsh://关闭页面
			finish() ;
			break;
		
		case R.id.activivate_rel_order_mode://卡号选择
			  // cardChooserTaps counts clicks on the card chooser, and its parity decides which
			  // fragment fills the container. It is incremented before it is read, so the first
			  // click sees an odd value.
			  Singleton.getInstance().setCardChooserTaps(Singleton.getInstance().getCardChooserTaps()+1) ;
			  int  taps = Singleton.getInstance().getCardChooserTaps() ;
			  // While cardChooserStage is 1, the list is only swapped out if it holds more than one
			  // card. The taps and the stage are then both bumped again, so the next click's
			  // parity lines up with the fragment now shown.
			  if(Singleton.getInstance().getCardChooserStage()==1){
				  if(Singleton.getInstance().get_cardno_list()!=null){
					  if(Singleton.getInstance().get_cardno_list().size()>1){
						// Right arrow while the second fragment is shown.
						activivate_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_right_image) ;
						FragmentManager  fg = getSupportFragmentManager()  ;
						FragmentTransaction  ft = fg.beginTransaction()  ;
						OrderReplaceFragmentTwo  ortfragment = new OrderReplaceFragmentTwo() ;
						ft.replace(R.id.activivtae_liner_orderactivity_fragment, ortfragment) ;
						ft.commit() ;
						
						Singleton.getInstance().setCardChooserStage(Singleton.getInstance().getCardChooserStage()+1) ;
					    Singleton.getInstance().setCardChooserTaps(Singleton.getInstance().getCardChooserTaps()+1) ;
				      }
				  }else {
					  ToastCommom.createToastConfig().ToastShow(this, null, "无卡号");
				  }
			  }
			 	else if (taps%2==0) {
			 		// Even tap counts open the card list with the down arrow; for example, a
			 		// second tap after an odd first one shows the list.
			 		activivate_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_buttom_image) ;
					List<String>  _cardno_list = Singleton.getInstance().get_cardno_list() ;
					if(_cardno_list!=null){
						FragmentManager  fg = getSupportFragmentManager()  ;
						FragmentTransaction  ft = fg.beginTransaction()  ;
						// The list fragment gets the card list from Singleton directly.
						ActivateReplaceFragment ortfragment = new ActivateReplaceFragment(_cardno_list) ;
						ft.replace(R.id.activivtae_liner_orderactivity_fragment, ortfragment) ;
						ft.commit() ;
						}
					else {
						if(taps%2!=0){
							ToastCommom.createToastConfig().ToastShow(this, null, "无卡号数据");
						}
					}
				}
				else {
					// Odd tap counts show OrderReplaceFragmentTwo with the right arrow, as long as
					// a card list exists.
					activivate_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_right_image) ;
					
					List<String>  _cardno_list = Singleton.getInstance().get_cardno_list() ;
					if(_cardno_list!=null){
						FragmentManager  fg = getSupportFragmentManager()  ;
						FragmentTransaction  ft = fg.beginTransaction()  ;
						OrderReplaceFragmentTwo  ortfragment = new OrderReplaceFragmentTwo() ;
						ft.replace(R.id.activivtae_liner_orderactivity_fragment, ortfragment) ;
						ft.commit() ;
					 }
				}
			break;
			
		case R.id.btn_activate_code_bg:
				// Either connectivity check passing allows the request.
				if(new netUtils().isNetworkConnected(ActivivateActivity.this)||new netUtils().isWifiConnected(ActivivateActivity.this)){
					// A card must be chosen first. getMess_listview fills this text only when
					// exactly one card is returned, and clears it otherwise.
					if(!activivate_tv_card.getText().toString().equals("")){
						 AutoLogin  al = new AutoLogin() ;
				         String  _account = al.getLoginUser(ActivivateActivity.this) ;
				         sendMessCode(activivate_tv_card.getText().toString(), _account);
					}else{
						ToastCommom.createToastConfig().ToastShow(this, null, "请选择卡号");
					}
		        }else{
					ToastCommom.createToastConfig().ToastShow(this, null, "请检查网络,稍后重试");
				}
			break;
		case R.id.btn_activivate_yeah://保存激活信息
			// Only the name and document number are checked for blanks after trimming. The code
			// and card text are sent as they are.
			if(!edit_name_actact.getText().toString().trim().equals("")){
				if(!edit_papers_actact.getText().toString().trim().equals("")){
					if(new netUtils().isNetworkConnected(ActivivateActivity.this)||new netUtils().isWifiConnected(ActivivateActivity.this)){
						AutoLogin  al = new AutoLogin() ;
                        String  _account = al.getLoginUser(ActivivateActivity.this) ;
                        // Argument order follows getMessSaveActivivateMsg: qtype, name, code,
                        // identity type, document number, card, account.
                        getMessSaveActivivateMsg("10025", edit_name_actact.getText().toString(), edit_actnum_actact.getText().toString(), _identity_type, edit_papers_actact.getText().toString(), activivate_tv_card.getText().toString(), _account);
					}
					else {
						ToastCommom.createToastConfig().ToastShow(this, null, "网络连接失败");
					}
				}else {
					ToastCommom.createToastConfig().ToastShow(this, null, "请输入证件号码");
				}
				
			}else {
				ToastCommom.createToastConfig().ToastShow(this, null, "请输入联系人姓名");
			}
			break;

	}
}
	/**
	 * 请求listview数据
	 */
void getMess_listview(String  _account ){
	
	AsyncHttpClient  client = new AsyncHttpClient() ;
	// Request body carries qtype 10034 and the account.
	RequestParams params = qtype_10034.getParams("10034", _account) ;
	client.post(new Backend().url,params, new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null, "网络连接失败,请稍后重试");
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			  String  json_ = new String(arg2) ;
			  Gson  g = new Gson() ;
			  // Result 0 stores the card list in the Singleton for later chooser clicks. Results 1
			  // to 4 show the server's desc text, a network failure a toast; any other result
			  // shows nothing.
			  int  result = g.fromJson(json_, OrderReplaceFragmentTools.class).getResult() ;
			  if(result == 0){
				  List<String>  _cardno_list = g.fromJson(json_, OrderReplaceFragmentTools.class).get_item().get_cardno_list() ;
				  Singleton.getInstance().set_cardno_list(_cardno_list);
				  if(Singleton.getInstance().get_cardno_list()!=null){
					 // Exactly one card fills the card text and disables the chooser row. Any
					 // other count, including an empty list, enables the row, clears the text and
					 // adds the list fragment.
					 if(Singleton.getInstance().get_cardno_list().size()==1){
						 activivate_tv_card.setText(Singleton.getInstance().get_cardno_list().get(0));
						 activivate_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_right_image) ;
						 activivate_rel_order_mode.setEnabled(false);
					 }else {
						 activivate_rel_order_mode.setEnabled(true);
						 activivate_orderactivity_right_image.setImageResource(R.drawable.icon_orderactivity_buttom_image) ;
						 activivate_tv_card.setText("");
						 FragmentManager  fg = getSupportFragmentManager()  ;
						 FragmentTransaction  ft = fg.beginTransaction()  ;
						 ActivateReplaceFragment ortfragment = new ActivateReplaceFragment(_cardno_list) ;
				         // Uses add, not replace, because this is the container's first fill.
				         // Later chooser clicks replace it.
				         ft.add(R.id.activivtae_liner_orderactivity_fragment, ortfragment) ;
				         ft.commit() ;
					 }
				  }
			  }
			  else if(result == 1 || result == 2 ||  result == 3||  result == 4){
				  ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null, g.fromJson(json_, OrderReplaceFragmentTools.class).getDesc());
			  }
		}
	});
}



/**
 * 保存激活信息
 */
void getMessSaveActivivateMsg(String qtype ,String _name , String _activeCode , String _identity_type , String identity_id ,String _cardno , String _account ){
    AsyncHttpClient  client = new AsyncHttpClient() ;
    // Builds the 10025 request from the passed values.
    RequestParams params = qtype_10025.getParams(qtype, _name, _activeCode, _identity_type, identity_id, _cardno, _account) ;
    client.post(new Backend().url, params, new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			  String  json_ = new String(arg2) ;
			  Gson  g = new Gson() ;
			  // Result 0 confirms activation, opens CardActivity and closes this screen; other
			  // results show the server's desc text.
			  int result = g.fromJson(json_, ActivivateTools.class).getResult() ;
			  if(result==0){
				  ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null, "激活成功");
				  startActivity(new Intent(ActivivateActivity.this , CardActivity.class)) ;
				  finish() ;
			  
			  }
			  else {
				  ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null, g.fromJson(json_, ActivivateTools.class).getDesc());
			  }
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			 ToastCommom.createToastConfig().ToastShow(ActivivateActivity.this, null, "激活失败,请稍后重试") ;
			 // A network failure also closes the screen after the toast.
			 finish() ;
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
		btn_activate_code_bg.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background) ;
		btn_activate_code_bg.setText("获取验证码") ;
		btn_activate_code_bg.setClickable(true) ;
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The button is set unclickable on every tick, so it stays locked for the whole countdown.
		btn_activate_code_bg.setBackgroundResource(R.drawable.rigst_activity_rigstbtn_background_flase_two) ;
		btn_activate_code_bg.setClickable(false) ;
		// Integer division drops the fraction; for example, 58999 ms shows "58秒" and stores 58.
		btn_activate_code_bg.setText(millisUntilFinished/1000+"秒") ;
		time_ =millisUntilFinished/1000 ;
	}
	
}

}
