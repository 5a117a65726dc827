/*
 * Shows two cards loaded from the backend and lets the user pay for one, either alone or with an
 * add-on number package. Three signed POST requests feed it: qtype 10006 loads the cards into
 * list, 10018 loads the packages for the chosen card into _item and the radio labels, and 10019
 * checks the picked number before AffirmPayActivity is opened. Click paths and network callbacks
 * report back through the handler, whose codes 1 to 4 close one of three progress dialogs and
 * switch between the reload layout and the content. The chosen card (1 or 2) and the pay flag are
 * kept in Singleton, and the click paths read list.get(0) and list.get(1), so the 10006 load must
 * succeed first.
 */
package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.Singleton;
import com.example.hl95.ToastCommom;
import com.example.hl95.activity.AffirmPayActivity;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.MeTools;
import com.example.hl95.json.MeToolss;
import com.example.hl95.json.PayActivityNews;
import com.example.hl95.json.PayFragmentRbTools;
import com.example.hl95.json.PayFragmentRbToolss;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class PayFragment extends Fragment implements View.OnClickListener{

	private TextView pay_fg_btn;
	/**
	 * pay_fragment_liner holds the cards and is shown on message 3, pay_fg_gif_lin is the loading
	 * layout hidden then, and pay_liner_reload is shown on message 2 so the user can retry.
	 */
	private LinearLayout pay_fragment_liner,pay_fg_gif_lin,pay_liner_reload;
	private ImageView im_card_image_url,im_card_image_url2,im_fragment_pay_netx;// 图片
	private TextView tv_card_price,tv_card_price2,tv_card_title,tv_card_title2,tv_card_decription,tv_card_decription2;//价格，标题，描述
	private Button btn_pay_first,btn_fragment_pay_change,btn_pay_second,
	btn_pay_fragment_first,btn_pay_fragment_second;//跳转付款中间按钮，刷新按钮,联网按钮,最底层按钮
	/**
	 * rel_pay holds the plain and package pay buttons and rel_pay_second holds the package picker;
	 * the click paths show one and hide the other.
	 */
	private RelativeLayout rel_pay_second,rel_pay;// 布局
	private RadioButton rdb_fragment_pay_one,rdb_fragment_pay_two,rdb_fragment_pay_three,rdb_fragment_pay_four;
	/**
	 * dialog covers the card load (closed by messages 2 and 3), dialog2 the plain card payment
	 * (message 1), and dialog3 the package check (message 4).
	 */
	private ProgressDialog dialog,dialog2,dialog3;
	/**
	 * Number cut from the checked radio label; it is sent with request 10019 and passed on to
	 * AffirmPayActivity.
	 */
	private String _cardno = "";
	private RadioGroup rg_fragment_pay;
	/**
	 * Cards from request 10006; index 0 is card 1 and index 1 is card 2. getMess appends to it
	 * without clearing, so indexes 0 and 1 keep the first cards loaded.
	 */
	private List<MeToolss> list = new ArrayList<MeToolss>();
	private ScrollView pay_fragment_scrollView;
	private LinearLayout lin_pay_fragment;
	/**
	 * Index of the checked radio button in rg_fragment_pay, 0 to 3, kept in step with _item
	 * positions. It starts at 0, so with nothing checked the first package is used. Buttons past
	 * the loaded packages are hidden, so checkedPackage stays below _item's size.
	 */
	private int checkedPackage = 0;
	/**
	 * Package items from the last successful 10018 request. It is cleared and refilled on each
	 * success and read by index checkedPackage when paying.
	 */
	private List<PayFragmentRbToolss> _item = new ArrayList<PayFragmentRbToolss>();
	
	/**
	 * The layout is inflated with a null parent, so it gets no layout params from the container.
	 * Exceptions from initView are swallowed, and a view whose wiring stopped midway is still
	 * returned.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View payView = inflater.inflate(R.layout.fragment_pay, null);
		try {
			initView(payView);
		} catch (Exception e) {
		}
		return payView;
	}


	/**
	 * Dispatches every click registered in initView by view id; several branches read list and
	 * _item directly and so depend on earlier loads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_fragment_first://第一个按钮
			// A card opens the overlay only when its online flag equals "1"; any other value shows
			// a toast, and a null flag does nothing. On opening, SeleCard is set to 1 or 2, which
			// later steps use to pick the list entry and the package type.
			if(list.get(0).get_card_online() != null){
			String online = list.get(0).get_card_online();
			if(online.equals("1")){
				im_fragment_pay_netx.setVisibility(View.GONE);
				lin_pay_fragment.setVisibility(View.VISIBLE);
				rel_pay.setVisibility(View.VISIBLE);
				rel_pay_second.setVisibility(View.GONE);
				// The pay flag lets a tap on the backdrop close the overlay; before any card is
				// opened, such taps are ignored.
				Singleton.getInstance().setPayFalg(true);
				Singleton.getInstance().setSeleCard(1);
			}else {
				ToastCommom.createToastConfig().ToastShow(getActivity(), null, "即将上市,敬请期待");
			} }
			break;
		case R.id.btn_pay_fragment_second:
			if(list.get(1).get_card_online() != null){
			String online = list.get(1).get_card_online();
			if(online.equals("1")){
				im_fragment_pay_netx.setVisibility(View.GONE);
				lin_pay_fragment.setVisibility(View.VISIBLE);
				rel_pay.setVisibility(View.VISIBLE);
				rel_pay_second.setVisibility(View.GONE);
				Singleton.getInstance().setPayFalg(true);
				Singleton.getInstance().setSeleCard(2);
			}else {
				ToastCommom.createToastConfig().ToastShow(getActivity(), null, "即将上市,敬请期待");
			}
			}
			break;
		// Hides the overlay only after a card has been opened through one of the two card buttons.
		case R.id.lin_pay_fragment://触摸取消背景布局
			if(Singleton.getInstance().isPayFalg()){
			lin_pay_fragment.setVisibility(View.GONE);}
			break;
		// Plain card payment: checks the mobile network first, then Wi-Fi. If neither is up,
		// message 1 closes dialog2 and the method returns before any intent is built.
		case R.id.btn_pay_first:{//普通卡付款
			dialog2.setMessage("请稍后...");
			dialog2.show();
			boolean connected = new netUtils().isNetworkConnected(getActivity());
			if(connected){}else {
				//网络检测处理
				connected = new netUtils().isWifiConnected(getActivity());
				if(connected){}else {
					//未开启这些有线网络和无线网络
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					ToastCommom.createToastConfig().ToastShow(getActivity(), null, "网络连接失败");
					return;
				}
			}
			Intent intent = new Intent(getActivity(),AffirmPayActivity.class);
			// If SeleCard is neither 1 nor 2, price stays empty and no card name, title or image
			// is added.
			String _card_price = "";
			if(Singleton.getInstance().getSeleCard() == 1){
                _card_price = list.get(0).get_card_price();}
            else if(Singleton.getInstance().getSeleCard() == 2){
                _card_price = list.get(1).get_card_price();
            }
			intent.putExtra("price", _card_price);
			intent.putExtra("_cardType", "normal");
			if(Singleton.getInstance().getSeleCard() == 1){
				intent.putExtra("_card_name", list.get(0).get_card_name());
				intent.putExtra("_card_title", list.get(0).get_card_title());
				intent.putExtra("_card_small_image_url", list.get(0).get_card_small_image_url());
			}else if(Singleton.getInstance().getSeleCard() == 2){
				intent.putExtra("_card_small_image_url", list.get(1).get_card_small_image_url());
				intent.putExtra("_card_name", list.get(1).get_card_name());
				intent.putExtra("_card_title", list.get(1).get_card_title());
			}
			// dialog2 is closed through the handler, so the dismissal runs on a later pass of the
			// main looper, after startActivity has been called.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			
			startActivity(intent);
			break;
		}
		// Opens the package picker: card 1 requests "normal" packages and card 2 requests "vip"
		// ones. The views switch at once, before the list arrives, so the labels show old text
		// until the response comes back.
		case R.id.btn_pay_second://自选套餐付款
			try {
				//自选套餐获取
				if(Singleton.getInstance().getSeleCard() == 1){
					getMessRadioButtonText("normal");
				}else if(Singleton.getInstance().getSeleCard() == 2){
					getMessRadioButtonText("vip");}
				im_fragment_pay_netx.setVisibility(View.VISIBLE);
				rel_pay_second.setVisibility(View.VISIBLE);
				rel_pay.setVisibility(View.GONE);
			} catch (Exception e) {
			}
			break;
		// Reloads the package list for the current card after the same network check; no dialog is
		// shown, and errors are reported only by toast.
		case R.id.btn_fragment_pay_change://自选套餐刷新按钮
			//判断刷新
			try {
			boolean connected = new netUtils().isNetworkConnected(getActivity());
			if(connected){
			}else {//网络检测处理
				connected = new netUtils().isWifiConnected(getActivity());
				if(connected){
				}else {//未开启这些有线网络和无线网络
					ToastCommom.createToastConfig().ToastShow(getActivity(), null, "网络连接失败");
					return;
				}
			}
			if(Singleton.getInstance().getSeleCard() == 1){//刷新
				getMessRadioButtonText("normal");
			}else if(Singleton.getInstance().getSeleCard() == 2){
				getMessRadioButtonText("vip");
			}
			} catch (Exception e) {
			}
			break;
		case R.id.im_fragment_pay_netx://自选下一步点击事件
			try {
				dialog3.setMessage("请稍后...");
				dialog3.show();
				// dialog3 is closed through what = 4 on every exit path: no network, server error,
				// network failure, and success; when a step throws, as with no numbers loaded, the catch
				// below closes it and asks for a refresh.
				boolean connected = new netUtils().isNetworkConnected(getActivity());
				if(connected){}else {//网络检测处理
					connected = new netUtils().isWifiConnected(getActivity());
					if(connected){}else {//未开启这些有线网络和无线网络
						Message message2 = new Message();
						message2.what = 4;
						handler.sendMessage(message2);
						ToastCommom.createToastConfig().ToastShow(getActivity(), null, "网络连接失败");
						return;}}
			//自选套餐参数
			if(_item.get(0).get_cardno() != null ){
				// checkedPackage is read here, so the checked radio button decides which label is
				// used; each label is cut to its own package's number.
				switch (checkedPackage) {
				case 0:
					String _card_item_one = rdb_fragment_pay_one.getText().toString();
					// A label reads number, four spaces, then "(price元)", so cutting it to the
					// package number's length gives back the number. For example, with number
					// "1234567" the label "1234567    (30元)" becomes "1234567" after substring(0,
					// 7).
					_cardno = _card_item_one.substring(0,_item.get(0).get_cardno().length());
					break;
				case 1:
					String _card_item_two = rdb_fragment_pay_two.getText().toString();
					_cardno = _card_item_two.substring(0,_item.get(1).get_cardno().length());
					break;
				case 2:
					String _card_item_three = rdb_fragment_pay_three.getText().toString();
					_cardno = _card_item_three.substring(0,_item.get(2).get_cardno().length());
					break;
				case 3:
					String _card_item_four = rdb_fragment_pay_four.getText().toString();
					_cardno = _card_item_four.substring(0,_item.get(3).get_cardno().length());
					break;
				default:
					break;
				}
			}else {
				// An empty _cardno is still sent to 10019 when the first package has no number.
				_cardno = "";
			}
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// Every request here signs with the MD5 of the fixed key joined to the current time
			// from DateUtils, and sends that time as _time next to _keystr.
			String _time = new DateUtils().getDates();//时间
			String _keystr = MD5.md5("YOUR_SIGN_KEY"+_time);
			params.put("qtype", "10019");
			params.put("_time", _time);
			params.put("_keystr", _keystr);
			params.put("_cardno", _cardno);
			client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String json = new String(responseBody);
					// Result 0 means the number was accepted; any other result closes dialog3 and
					// shows the server's desc text.
					int result = new Gson().fromJson(json, PayActivityNews.class).getResult();
					if(result == 0){
						Singleton.getInstance().setFalgSelectorCard(false);
						Intent intent = new Intent(getActivity(),AffirmPayActivity.class);
						String _card_price = "";
						if(Singleton.getInstance().getSeleCard() == 1){
							_card_price = list.get(0).get_card_price();
						}else if(Singleton.getInstance().getSeleCard() == 2){
							_card_price = list.get(1).get_card_price();
						}
						if(Singleton.getInstance().getSeleCard() == 1){
							intent.putExtra("_card_title", list.get(0).get_card_title());
							intent.putExtra("_card_name", list.get(0).get_card_name());
							intent.putExtra("_card_small_image_url", list.get(0).get_card_small_image_url());
						}else if(Singleton.getInstance().getSeleCard() == 2){
							intent.putExtra("_card_small_image_url", list.get(1).get_card_small_image_url());
							intent.putExtra("_card_title", list.get(1).get_card_title());
							intent.putExtra("_card_name", list.get(1).get_card_name());
						}
						intent.putExtra("_cardno", _cardno);
						Log.i("rrrr",_cardno+" = cardno");
			            // Both prices must parse as whole integers. For example, card "100" plus
			            // package "30" gives a total of 130, sent as "price", while the package
			            // price alone goes as "_card_no_price".
			            int cardPrice = Integer.valueOf(_card_price);
			            // Uses index checkedPackage into _item; only buttons for loaded packages are
			            // shown.
			            int packagePrice = Integer.valueOf(_item.get(checkedPackage).get_cardno_price());
			            int total = cardPrice + packagePrice;
			            _card_price = String.valueOf(total);
						intent.putExtra("_card_no_price", _item.get(checkedPackage).get_cardno_price());
						intent.putExtra("price", _card_price);
						intent.putExtra("_cardType", "vip");
						Message message = new Message();
						message.what = 4;
						handler.sendMessage(message);
						startActivity(intent);
					}else {
						Message message = new Message();
						message.what = 4;
						handler.sendMessage(message);
						ToastCommom.createToastConfig().ToastShow(getActivity(), null, new Gson().fromJson(json, PayActivityNews.class).getDesc());
					}
				}
				
				// A failed request shows a toast and closes dialog3; nothing is navigated.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					ToastCommom.createToastConfig().ToastShow(getActivity(), null, "网络错误");
					Message message = new Message();
					message.what = 4;
					handler.sendMessage(message);
				}
			});
			} catch (Exception e) {
				dialog3.dismiss();
				ToastCommom.createToastConfig().ToastShow(getActivity(), null, "无卡号请刷新");
			}
			break;

		default:
			break;
		}
	}
	

	/**
	 * Hides the overlay each time the fragment resumes, so returning from AffirmPayActivity shows
	 * the card list again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		lin_pay_fragment.setVisibility(View.GONE);
	}


	//初始化布局
	private void initView(View v) {
		dialog2 = new ProgressDialog(getActivity(),ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		pay_fg_btn = (TextView) v.findViewById(R.id.pay_fg_btn);
		pay_liner_reload = (LinearLayout) v.findViewById(R.id.pay_liner_reload);
		// Retry button on the reload layout. It repeats the mobile-then-Wi-Fi check, and with no
		// network, message 2 keeps the reload layout visible.
		pay_fg_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean connected = new netUtils().isNetworkConnected(getActivity());
				if(connected){
					getMess();
				}else {
					//网络检测处理
					connected = new netUtils().isWifiConnected(getActivity());
					if(connected){
						getMess();
					}else {
						//未开启这些有线网络和无线网络
						 Message message = Message.obtain();
		                 message.what = 2;
		                 handler.sendMessage(message);
		                 ToastCommom.createToastConfig().ToastShow(getActivity(), null, "网络连接失败,请稍后重试");
					}
				}
			}
		});
		pay_fg_gif_lin = (LinearLayout) v.findViewById(R.id.pay_fg_gif_lin);
		// dialog must be created before the getMess call at the end of this method, which shows
		// it.
		dialog = new ProgressDialog(getActivity(),ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		dialog3 = new ProgressDialog(getActivity(),ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		pay_fragment_liner = (LinearLayout) v.findViewById(R.id.pay_fragment_liner);
		
		//图片
		im_card_image_url = (ImageView) v.findViewById(R.id.im_card_image_url);
		im_card_image_url2 = (ImageView) v.findViewById(R.id.im_card_image_url2);
		//价格
		tv_card_price = (TextView) v.findViewById(R.id.tv_card_price);
		tv_card_price2 = (TextView) v.findViewById(R.id.tv_card_price2);
		//标题与付款按钮
		tv_card_title = (TextView) v.findViewById(R.id.tv_card_title);
		tv_card_title2 = (TextView) v.findViewById(R.id.tv_card_title2);
		btn_pay_first = (Button) v.findViewById(R.id.btn_pay_first);
		//自选套餐
		btn_fragment_pay_change = (Button) v.findViewById(R.id.btn_fragment_pay_change);
		im_fragment_pay_netx = (ImageView) v.findViewById(R.id.im_fragment_pay_netx);
		btn_pay_second = (Button) v.findViewById(R.id.btn_pay_second);
		rel_pay_second = (RelativeLayout) v.findViewById(R.id.rel_pay_second);
		rel_pay = (RelativeLayout) v.findViewById(R.id.rel_pay);
		//radiobutton
		rdb_fragment_pay_one = (RadioButton) v.findViewById(R.id.rdb_fragment_pay_one);
		rdb_fragment_pay_two = (RadioButton) v.findViewById(R.id.rdb_fragment_pay_two);
		rdb_fragment_pay_three = (RadioButton) v.findViewById(R.id.rdb_fragment_pay_three);
		rdb_fragment_pay_four = (RadioButton) v.findViewById(R.id.rdb_fragment_pay_four);
		//文本描述
		tv_card_decription = (TextView) v.findViewById(R.id.tv_card_decription);
		tv_card_decription2 = (TextView) v.findViewById(R.id.tv_card_decription2);
		//左右两大跳转按钮
		btn_pay_fragment_first = (Button) v.findViewById(R.id.btn_pay_fragment_first);
		btn_pay_fragment_second = (Button) v.findViewById(R.id.btn_pay_fragment_second);
		pay_fragment_scrollView = (ScrollView) v.findViewById(R.id.pay_fragment_scrollView);
		//最底层按钮布局
		lin_pay_fragment = (LinearLayout) v.findViewById(R.id.lin_pay_fragment);
		//自选套餐单选按钮
		rg_fragment_pay = (RadioGroup) v.findViewById(R.id.rg_fragment_pay);
		//绑定监听
		try {
			btn_fragment_pay_change.setOnClickListener(this);
			btn_pay_first.setOnClickListener(this);
			btn_pay_second.setOnClickListener(this);
			im_fragment_pay_netx.setOnClickListener(this);
			btn_pay_fragment_first.setOnClickListener(this);
			btn_pay_fragment_second.setOnClickListener(this);
			// The backdrop layout is registered as well, so its clicks reach the lin_pay_fragment
			// case of onClick.
			lin_pay_fragment.setOnClickListener(this);
		} catch (Exception e) {
		}
		//绑定自选套餐单选按钮
		rg_fragment_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rdb_fragment_pay_one://一
					checkedPackage = 0;
					break;
				case R.id.rdb_fragment_pay_two://二
					checkedPackage = 1;
					break;
				case R.id.rdb_fragment_pay_three://三
					checkedPackage = 2;
					break;
				case R.id.rdb_fragment_pay_four://四
					checkedPackage = 3;
					break;
				default:
					break;
				}
			}
		});
		//屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
        // The scroll view and the overlay are sized to the display's width; the overlay keeps the
        // tab's height. The casts require both views to sit inside a FrameLayout, or a
        // ClassCastException is thrown.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //scrollview宽度重新确定
        FrameLayout.LayoutParams linearParams2 = (FrameLayout.LayoutParams) pay_fragment_scrollView.getLayoutParams();
        linearParams2.width = screenWidth;
        pay_fragment_scrollView.setLayoutParams(linearParams2);
        //最底层
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) lin_pay_fragment.getLayoutParams();
        linearParams.width = screenWidth;
        lin_pay_fragment.setLayoutParams(linearParams);
        
        // First load. With no network, message 2 shows the reload layout and getMess is not
        // called.
        boolean connected = new netUtils().isNetworkConnected(getActivity());
		if(connected){
			getMess();
		}else {
			//网络检测处理
			connected = new netUtils().isWifiConnected(getActivity());
			if(connected){
				getMess();
			}else {
				//未开启这些有线网络和无线网络
				 Message message = Message.obtain();
                 message.what = 2;
                 handler.sendMessage(message);
			}
		}
	}
	
	//自选套餐单选按钮数据请求
	void getMessRadioButtonText(String _cardType){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();//时间
		String _keystr = MD5.md5("YOUR_SIGN_KEY"+_time);
		params.put("qtype", "10018");
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_cardType",_cardType);
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String(responseBody);
				int result = new Gson().fromJson(json, PayFragmentRbTools.class).getResult();
				if(result == 0){
					// Each Gson call parses the whole response again, so every get_item() here
					// returns a new list built from the same JSON.
					if(new Gson().fromJson(json, PayFragmentRbTools.class).get_item() != null
							&& !new Gson().fromJson(json, PayFragmentRbTools.class).get_item().isEmpty()){
						int i = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().size();
						// _item is replaced only on a successful response with a non-empty item
						// list; an empty one is told like a missing one.
						_item.clear();
						_item.addAll(new Gson().fromJson(json, PayFragmentRbTools.class).get_item());
						_item.get(0).get_cardno();
						// Only the packages that came can be picked; a pick left on a hidden one
						// goes back to the first.
						rdb_fragment_pay_two.setVisibility(i > 1 ? View.VISIBLE : View.GONE);
						rdb_fragment_pay_three.setVisibility(i > 2 ? View.VISIBLE : View.GONE);
						rdb_fragment_pay_four.setVisibility(i > 3 ? View.VISIBLE : View.GONE);
						if (checkedPackage >= i) rg_fragment_pay.check(R.id.rdb_fragment_pay_one);
						// Labels are written only for counts 1 to 4. For a count above four, _item
						// is filled and all four radios stay visible, but no label text changes.
						if(i == 1){
							String _cardno1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno();
							String _cardno_price1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno_price();
							// The number is colored black and the rest orange. For example, number
							// "12345" with price "30" gives "12345    (30元)", 14 characters, with
							// 0 to 5 black and 5 to 14 orange.
							String content1 = _cardno1+"    ("+_cardno_price1+"元"+")";
							int one = _cardno1.length();
							int k = content1.length();
							SpannableStringBuilder ssb = new SpannableStringBuilder();
							ssb.append(content1);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), one, k,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, one,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_one.setText(ssb);
						}else if(i == 2){
							String _cardno1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno();
							String _cardno_price1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno_price();
							String content1 = _cardno1+"    ("+_cardno_price1+"元"+")";
							int one = _cardno1.length();
							int k = content1.length();
							SpannableStringBuilder ssb = new SpannableStringBuilder();
							ssb.append(content1);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), one, k,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, one,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_one.setText(ssb);
							//两
							String _cardno2 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(1).get_cardno();
							String _cardno_price2 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(1).get_cardno_price();
							String content2 = _cardno2+"    ("+_cardno_price2+"元"+")";
							int two = _cardno2.length();
							// Stores the second number's length in Singleton. Only responses with
							// two to four items set it; a single item leaves the earlier value.
							Singleton.getInstance().set_cardno_size(two);
							int j = content2.length();
							SpannableStringBuilder ssb2 = new SpannableStringBuilder();
							ssb2.append(content2);
							ssb2.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), two, j,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb2.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, two,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_two.setText(ssb2);
						}else if(i == 3){
							//一
							String _cardno1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno();
							String _cardno_price1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno_price();
							String content1 = _cardno1+"    ("+_cardno_price1+"元"+")";
							int one = _cardno1.length();
							int k = content1.length();
							SpannableStringBuilder ssb = new SpannableStringBuilder();
							ssb.append(content1);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), one, k,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, one,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_one.setText(ssb);
							//两
							String _cardno2 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(1).get_cardno();
							String _cardno_price2 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(1).get_cardno_price();
							String content2 = _cardno2+"    ("+_cardno_price2+"元"+")";
							int two = _cardno2.length();
							Singleton.getInstance().set_cardno_size(two);
							int j = content2.length();
							SpannableStringBuilder ssb2 = new SpannableStringBuilder();
							ssb2.append(content2);
							ssb2.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), two, j,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb2.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, two,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_two.setText(ssb2);
							//三
							String _cardno3 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(2).get_cardno();
							String _cardno_price3 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(2).get_cardno_price();
							String content3 = _cardno3+"    ("+_cardno_price3+"元"+")";
							int three = _cardno3.length();
							int m = content3.length();
							SpannableStringBuilder ssb3 = new SpannableStringBuilder();
							ssb3.append(content3);
							ssb3.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), three, m,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb3.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, three,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_three.setText(ssb3);
						}else if( i == 4){
							//一
							String _cardno1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno();
							String _cardno_price1 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(0).get_cardno_price();
							String content1 = _cardno1+"    ("+_cardno_price1+"元"+")";
							int one = _cardno1.length();
							int k = content1.length();
							SpannableStringBuilder ssb = new SpannableStringBuilder();
							ssb.append(content1);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), one, k,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, one,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_one.setText(ssb);
							//两
							String _cardno2 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(1).get_cardno();
							String _cardno_price2 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(1).get_cardno_price();
							String content2 = _cardno2+"    ("+_cardno_price2+"元"+")";
							int two = _cardno2.length();
							Singleton.getInstance().set_cardno_size(two);
							int j = content2.length();
							SpannableStringBuilder ssb2 = new SpannableStringBuilder();
							ssb2.append(content2);
							ssb2.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), two, j,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb2.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, two,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_two.setText(ssb2);
							//三
							String _cardno3 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(2).get_cardno();
							String _cardno_price3 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(2).get_cardno_price();
							String content3 = _cardno3+"    ("+_cardno_price3+"元"+")";
							int three = _cardno3.length();
							int m = content3.length();
							SpannableStringBuilder ssb3 = new SpannableStringBuilder();
							ssb3.append(content3);
							ssb3.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), three, m,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb3.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, three,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_three.setText(ssb3);
							//四
							String _cardno4 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(3).get_cardno();
							String _cardno_price4 = new Gson().fromJson(json, PayFragmentRbTools.class).get_item().get(3).get_cardno_price();
							String content4 = _cardno4+"    ("+_cardno_price4+"元"+")";
							int four = _cardno4.length();
							int p = content4.length();
							SpannableStringBuilder ssb4 = new SpannableStringBuilder();
							ssb4.append(content4);
							ssb4.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 0)), four, p,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb4.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, four,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							rdb_fragment_pay_four.setText(ssb4);
						}
					}else {
						// A result of 0 with a null or empty item list shows a toast and keeps the
						// old _item.
						ToastCommom.createToastConfig().ToastShow(getActivity(), null, "无卡号请刷新");
					}
				}else {
					ToastCommom.createToastConfig().ToastShow(getActivity(), null, new Gson().fromJson(json, PayFragmentRbTools.class).getDesc());
				}
				}
			
			// A failed request shows a toast only; no dialog is open on this path, so none is
			// closed.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastCommom.createToastConfig().ToastShow(getActivity(), null, "网络连接失败");
			}
		});
	}
	
	//卡片数据请求
	void getMess(){
		dialog.setMessage("加载中");
		dialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();//时间
		String _keystr = MD5.md5("YOUR_SIGN_KEY"+_time);
		params.put("qtype", "10006");
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String(responseBody);
				int result = new Gson().fromJson(json, MeTools.class).getResult();
				if(result == 0){
					List<MeToolss> item = new Gson().fromJson(json, MeTools.class).get_item();
					// Items are appended, so a retry after success leaves the earlier cards at
					// indexes 0 and 1.
					list.addAll(item);
					String s_card_title = list.get(0).get_card_title();
					String s_card_title2 = list.get(1).get_card_title();
					String s_card_decription = list.get(0).get_card_decription();
					String s_card_decription2 = list.get(1).get_card_decription();
					String s_card_image_url = list.get(0).get_card_image_url();
					String s_card_image_url2 = list.get(1).get_card_image_url();
					String s_card_price = list.get(0).get_card_price();
					String s_card_price2 = list.get(1).get_card_price();
					//添加
					tv_card_title.setText(s_card_title+"");
					tv_card_title2.setText(s_card_title2+"");
					tv_card_price.setText(s_card_price);
					tv_card_price2.setText(s_card_price2);
					//描述
					tv_card_decription.setText(s_card_decription+"");
					tv_card_decription2.setText(s_card_decription2+"");
					//图片
					BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
					bitmapUtils.configDefaultLoadingImage(R.drawable.icon_occupied);// 加载中占位符配置
					bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_occupied);// 加载失败占位符配置
					bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
					bitmapUtils.display(im_card_image_url, s_card_image_url);
					bitmapUtils.display(im_card_image_url2, s_card_image_url2);
					Message message = Message.obtain();
					message.what = 3;
					handler.sendMessage(message);
				}else {
					Message message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
			}
		});
	}
	
	/**
     * 加载提示
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                	dialog2.dismiss();
                    break;
                }
                case 2: {
                	dialog.dismiss();
                    pay_liner_reload.setVisibility(View.VISIBLE);
                    break;
                }
                case 3:{
                	dialog.dismiss();
                	pay_fg_gif_lin.setVisibility(View.GONE);
                	pay_fragment_liner.setVisibility(View.VISIBLE);
                	break;
                }
                case 4:
                	dialog3.dismiss();
                	break;
            }
        }
    };
}
