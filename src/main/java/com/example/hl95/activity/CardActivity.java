/*
 * Shows a paged, pull-to-refresh list of the logged-in user's cards, fetched as JSON from the
 * backend with query type 10027. Every fetch goes through getMess, which appends each returned
 * page to the shared list that the adapter displays, then posts a code to handler so the dialog,
 * count and reload views change on the UI thread. currentPage and list together track paging: a
 * pull-down resets both and a pull-up asks for the next page only when the earlier pages came back
 * full. Tapping a card either shows its QR image full screen or, once the card has expired, closes
 * the screen with result code 99.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.adapter.CardActivityAdapter;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.CardActivityTools;
import com.example.hl95.json.CardActivityToolss;
import com.example.hl95.net.qtype_10027;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("SimpleDateFormat")
public class CardActivity extends Activity implements View.OnClickListener{
	private PullToRefreshListView card_pullToRefresh_listView;
	private CardActivityAdapter adapter;
	private ImageView Card_finsh;
	/**
	 * One-based page number sent to the server; it is reset to 1 on pull-down, onPause and
	 * onResume, and the list is not cleared at those last two.
	 */
	private  int currentPage=1;
	
	private ProgressDialog dialog;
	/**
	 * Backing list that the adapter shares; it is mutated in place so the adapter sees every page
	 * appended by getMess.
	 */
	private List<CardActivityToolss> list=new ArrayList<CardActivityToolss>();
	private LinearLayout card_liner_reload; // 重载按钮
	private LinearLayout lin_vis_card;
	private TextView card_ac_fg_btn;
	private RelativeLayout rel_big_image; //大图的viewgroup
	private ImageView im_card_bigImage; // 大图控件
	private TextView tv_card_size;//优惠卷总数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jh_activity);
		initView();
	}

	private void initView() {
		dialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_DARK);
		card_ac_fg_btn=(TextView) findViewById(R.id.card_ac_fg_btn);
		card_liner_reload=(LinearLayout) findViewById(R.id.card_liner_reload);
		rel_big_image=(RelativeLayout) findViewById(R.id.rel_big_image);
		im_card_bigImage=(ImageView) findViewById(R.id.im_card_bigImage);
		tv_card_size=(TextView) findViewById(R.id.tv_card_size);
		lin_vis_card=(LinearLayout) findViewById(R.id.lin_vis_card);
		Card_finsh=(ImageView) findViewById(R.id.Card_finsh);
		card_pullToRefresh_listView=(PullToRefreshListView) findViewById(R.id.card_pullToRefresh_listView);
		Card_finsh.setOnClickListener(this);
		rel_big_image.setOnClickListener(this);
		// The first load happens only with a connection: code 4 shows the progress dialog before
		// the request, and without a connection code 2 shows the reload button instead.
		if(new netUtils().isNetworkConnected(CardActivity.this) || new netUtils().isWifiConnected(CardActivity.this)){
			Message ms=Message.obtain();
			ms.what=4;
			handler.sendMessage(ms);
			getMess("10027", CardActivity.this,currentPage,new AutoLogin().getLoginUser(CardActivity.this));
		}else{
			Message message=new Message();
			message.what=2;
			handler.sendMessage(message);
		}
		card_ac_fg_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reload button requests the current page again, appending to the list;
				// offline it sends code 7, which shows the reload view and a network toast.
				if(new netUtils().isNetworkConnected(CardActivity.this) || new netUtils().isWifiConnected(CardActivity.this)){
					getMess("10027", CardActivity.this,currentPage,new AutoLogin().getLoginUser(CardActivity.this));
				}else{
					Message message=new Message();
					message.what=7;
					handler.sendMessage(message);
				}
			}
		});
		// BOTH lets the list be pulled at the top to refresh and at the bottom to load more, with
		// separate label sets for each end.
		card_pullToRefresh_listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels= card_pullToRefresh_listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		ILoadingLayout endLabels=card_pullToRefresh_listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开加载...");
		adapter=new CardActivityAdapter(CardActivity.this,list); // adapter
		card_pullToRefresh_listView.setAdapter(adapter);
		card_pullToRefresh_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting to page 1 and clearing first means the response in getMess appends to
				// an empty list, so the list ends up holding only the fresh first page.
				currentPage=1;
				list.clear();
				getMess("10027", CardActivity.this,currentPage,new AutoLogin().getLoginUser(CardActivity.this));
				adapter.notifyDataSetChanged();
				ToastCommom.createToastConfig().ToastShow(CardActivity.this, null, "刷新成功");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Worked case with 10 cards per page: 10 cards loaded gives currentPage 2 and 10
				// >= 10, so page 2 is fetched; 7 cards gives 7 < 10, so the else branch runs.
				currentPage=currentPage+1;
				// only when the cards loaded fill their pages can another page follow
				if(list.size()>=(currentPage-1)*10){
					getMess("10027", CardActivity.this,currentPage,new AutoLogin().getLoginUser(CardActivity.this));
					Message message=new Message();
					message.what=8;
					handler.sendMessage(message);
					
					
				}else{
					// Rolls the page number back so a later pull-up asks for the same page again
					// instead of skipping one.
					currentPage=currentPage-1;
					ToastCommom.createToastConfig().ToastShow(CardActivity.this, null, "没有更多数据了...");
					// The empty task only serves to call onRefreshComplete from onPostExecute, in
					// a later step on the UI thread, so the footer spinner closes without a
					// network request.
					new MyAsynTask().execute();
				}
				
				
			}
		});
		// 设置listview条目的点击事件
		card_pullToRefresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				Date date=new Date();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
				String data=sdf.format(date);
				// Subtracts one so that position 1 maps to list index 0; the end period has its
				// dots stripped so it can be read as one number like today's yyyyMMdd string.
				String end=list.get(position-1).get_end_period();
				end=end.replaceAll("[.]","");
				try {
					int time=Integer.parseInt(data);
					int times=Integer.parseInt(end);
					// Comparing both values as integers orders them by date only because both have
					// the year-month-day digit layout; a date after the end period means the card
					// has expired.
					if(time>times){
						CardActivity.this.setResult(99);
						CardActivity.this.finish();
					}else{
						new BitmapUtils(CardActivity.this).display(im_card_bigImage, list.get(position-1).get_card_qr_image_url());
						rel_big_image.setVisibility(View.VISIBLE);
						}
					
				} catch (Exception e) {
					// Any parse failure, such as an end period that is not all digits once the
					// dots are gone, closes the screen.
					CardActivity.this.finish();
				}
				
			}
		});
	}

	/**
	 * Built with no Looper argument, the handler binds to the thread that creates the activity, so
	 * every case below runs on the UI thread even when sent from a network callback.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				card_liner_reload.setVisibility(View.VISIBLE); // 显示重载按钮
				break;
			// Code 3 marks a successful load: it closes the dialog, shows the total count of cards
			// loaded so far and reveals the card area.
			case 3:
				dialog.dismiss();
				tv_card_size.setText(list.size()+"");
				card_liner_reload.setVisibility(View.GONE);
				lin_vis_card.setVisibility(View.VISIBLE);
				break;
			case 4:
				dialog.setMessage("正在加载数据...");
				dialog.show();
				break;
			case 5:
				dialog.dismiss();
				break;
			case 6: // 查询失败后，回调这个
				dialog.dismiss();
				card_liner_reload.setVisibility(View.VISIBLE);
				lin_vis_card.setVisibility(View.GONE);
				break;
			case 7:
				card_liner_reload.setVisibility(View.VISIBLE);
				ToastCommom.createToastConfig().ToastShow(CardActivity.this, null, "网络连接失败,请稍后重试");
				break;
			case 8:
				adapter.notifyDataSetChanged();
				ToastCommom.createToastConfig().ToastShow(CardActivity.this, null, "加载成功");
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.Card_finsh:
			this.finish();
			break;
		case R.id.rel_big_image:
			rel_big_image.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Posts one page request whose parameters come from qtype_10027, then either appends the page
	 * or toasts the server's description when result is not 0.
	 */
	void getMess(String qtype,final Context context,int _currentPage,String _account){
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams parmas= qtype_10027.getParams(qtype, context,_currentPage,_account);
		client.post(new Backend().url, parmas,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json=new String(arg2);
				// The body is parsed three times over the same JSON, once each for result, items
				// and desc; only result 0 counts as success.
				int result=new Gson().fromJson(json, CardActivityTools.class).getResult();
				if(result==0){
					List<CardActivityToolss> lists= new Gson().fromJson(json, CardActivityTools.class).getItems();
					list.addAll(lists);
					Message message=new Message();
					message.what=3;
					message.obj=list;
					handler.sendMessage(message);
				}else{
					dialog.dismiss();
					ToastCommom.createToastConfig().ToastShow(CardActivity.this, null, new Gson().fromJson(json, CardActivityTools.class).getDesc());
				}
				// The refresh indicator is closed on success and failure alike, so a pull never
				// stays spinning after a response.
				card_pullToRefresh_listView.onRefreshComplete();
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// Code 6 closes the dialog and swaps the card area for the reload button.
				Message message=Message.obtain();
				message.what=6;
				handler.sendMessage(message);
				card_pullToRefresh_listView.onRefreshComplete();
			}
		});
	}
	
	class MyAsynTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			card_pullToRefresh_listView.onRefreshComplete();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Resetting on both pause and resume leaves paging restarting from page 1 whenever the
		// screen returns to the foreground.
		currentPage=1;
	}
	@Override
	protected void onResume() {
		super.onResume();
		currentPage=1;
	}
}
