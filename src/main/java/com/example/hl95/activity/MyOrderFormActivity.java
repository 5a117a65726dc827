/*
 * Shows a paged list of sale records fetched from the backend, 10 to a page, with pull-down to
 * reload from page 1 and pull-up to append the next page. Each request posts qtype 10022, a
 * timestamp, an MD5 key and the page number. A successful response appends its rows to the shared
 * items list that the adapter displays. All view changes go through a Handler keyed by integer
 * message codes. currentPage is shared by the refresh listeners, the lifecycle methods and the
 * refresh button, and decides which page the next request asks for.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.adapter.MyOrderFormActivityAdapter;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.MyOrderFormActivityTools;
import com.example.hl95.json.MyOrderFormActivityToolss;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyOrderFormActivity extends Activity {

	private ImageView my_order_form_finsh;//返回
	private TextView my_order_form_btn;//刷新
	private LinearLayout my_order_liner_vis;
	private LinearLayout my_order_form_liner_reload;//重新加载页面
	/**
	 * One-based number of the last page requested; the pull-up listener moves it forward and back,
	 * pull-down resets it, and onPause/onResume recompute it from items.size().
	 */
	private int currentPage = 1;
	private PullToRefreshListView my_order_form_pullToRefresh_listView;
	/**
	 * Last successful response, kept for its total count; it stays null until a request succeeds,
	 * and pull-up refuses to page while it is null.
	 */
	private MyOrderFormActivityTools list2;
	private MyOrderFormActivityAdapter adapter;
	/**
	 * Every row loaded so far, in page order; the adapter is built on this same list, and only
	 * pull-down clears it.
	 */
	private List<MyOrderFormActivityToolss> items = new ArrayList<MyOrderFormActivityToolss>();	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_from_activity);
		initView();
	}
	private ProgressDialog dialog;
	private void initView() {
		dialog = new ProgressDialog(MyOrderFormActivity.this);
		my_order_form_finsh = (ImageView) findViewById(R.id.my_order_form_finsh);
		my_order_form_btn = (TextView) findViewById(R.id.my_order_form_btn);
		my_order_form_liner_reload = (LinearLayout) findViewById(R.id.my_order_form_liner_reload);
		my_order_form_finsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyOrderFormActivity.this.finish();
			}
		});
		my_order_form_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Either connection check passing is enough; the page asked for is the current
				// one, not page 1, and items is not cleared first.
				if (new netUtils().isNetworkConnected(MyOrderFormActivity.this)||new netUtils().isWifiConnected(MyOrderFormActivity.this)) {
					getMess_MyOrderFrom("10022", MyOrderFormActivity.this,currentPage);
					Message message2 = new Message();
					// Code 10 shows the progress dialog, which stays up until the response handler
					// sends 5 or 7.
					message2.what = 10;
					handler.sendMessage(message2);		
					Message message = new Message();
					message.obj = items;
					message.what = 1;
					handler.sendMessage(message);	
				}else{
					Message message = new Message();
					message.what = 9;
					handler.sendMessage(message);
				}

			}
		});
		my_order_liner_vis = (LinearLayout) findViewById(R.id.my_order_liner_vis);
		my_order_form_pullToRefresh_listView = (PullToRefreshListView) findViewById(R.id.my_order_form_pullToRefresh_listView);
		// The list container stays hidden until a request succeeds and message 5 shows it.
		my_order_liner_vis.setVisibility(View.GONE);
		// 设置listview上拉刷新，下拉刷新
		my_order_form_pullToRefresh_listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = my_order_form_pullToRefresh_listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = my_order_form_pullToRefresh_listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
		try {
			// Without any connection, code 6 shows the reload panel with no toast; the button
			// above reports the same case with a toast through code 9.
			if (new netUtils().isNetworkConnected(MyOrderFormActivity.this)||new netUtils().isWifiConnected(MyOrderFormActivity.this)) {
				getMess_MyOrderFrom("10022", MyOrderFormActivity.this,currentPage);
				Message message = new Message();
				message.obj = items;
				message.what = 1;
				handler.sendMessage(message);			
			}else{
				Message message = new Message();
				message.what = 6;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			ToastCommom.createToastConfig().ToastShow(MyOrderFormActivity.this, null,"网络加载失败,请稍后重试");		
		}
		my_order_form_pullToRefresh_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				// Emptying items before asking for page 1 stops the reloaded rows from being
				// appended after the old ones.
				items.clear();
				getMess_MyOrderFrom("10022", MyOrderFormActivity.this,currentPage);
				Message msg = new Message();
				// Code 2 is sent as soon as the request is posted, not when it answers, so the
				// success toast does not mean the data has arrived.
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
					// The next page exists only while the total exceeds the rows on earlier pages;
					// with a total of 25, page 3 is asked for (25 > 20), but after it currentPage
					// becomes 4 and 25 > 30 fails.
					if (list2 != null && list2.getTotalCount()>(currentPage-1)*10) {
						getMess_MyOrderFrom("10022", MyOrderFormActivity.this,currentPage);						
						Message msgs = new Message();
						msgs.what = 3;
						handler.sendMessage(msgs);
					}else{
						// no page asked for: the counter stays on the last page loaded
						currentPage--;
						ToastCommom.createToastConfig().ToastShow(MyOrderFormActivity.this, null, "没有更多数据了...");
						// No request will end this pull, so the task is what clears the loading
						// footer.
						new MyAsynTask().execute();
					}
			}
		});
		my_order_form_pullToRefresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				try {
					// The position counts the header row the pull-to-refresh list places above the
					// rows, so one is subtracted; any exception on a bad position is swallowed and
					// the tap does nothing.
					String sale_id = items.get(position-1).get_sale_id();
					Intent intent = new Intent(MyOrderFormActivity.this,
							OrderFormDetailsActivity.class);
					intent.putExtra("_sale_id", sale_id);
					intent.putExtra("_card_small_image_url",items.get(position-1).get_card_small_image_url());
					startActivity(intent);						
				} catch (Exception e) {
				
				}

			}
		});
	}
	// The page counter follows the pages already in the list, 10 a page, so paging goes on after
	// a detail screen has been opened and closed.
	@Override
	protected void onPause() {
		super.onPause();
		// Ceiling division by the page size: 25 rows give (25 + 9) / 10 = 3, and an empty list
		// gives 0, raised to 1.
		currentPage = Math.max(1, (items.size() + 9) / 10);
	}
	@Override
	protected void onResume() {
		super.onResume();
		currentPage = Math.max(1, (items.size() + 9) / 10);
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 6, 7 and 9 all show the reload panel and hide the list container; 7 also
			// dismisses the dialog and 9 also shows a toast.
			switch (msg.what) {
			case 1:
				// The adapter wraps the items list itself, so rows appended later by the response
				// handler appear once message 5 calls notifyDataSetChanged.
				adapter = new MyOrderFormActivityAdapter(MyOrderFormActivity.this, items);
				my_order_form_pullToRefresh_listView.setAdapter(adapter);
				break;
			case 2:			
				adapter.notifyDataSetChanged();
				ToastCommom.createToastConfig().ToastShow(MyOrderFormActivity.this, null, "刷新成功");
				break;
			case 3:
				ToastCommom.createToastConfig().ToastShow(MyOrderFormActivity.this, null, "加载成功");
				break;
			case 4:
				dialog.dismiss();
				my_order_form_liner_reload.setVisibility(View.GONE);
				my_order_form_pullToRefresh_listView.onRefreshComplete();
			break;
			case 5:
				dialog.dismiss();
				adapter.notifyDataSetChanged();
				my_order_liner_vis.setVisibility(View.VISIBLE);
				break;
			case 6:
				my_order_form_liner_reload.setVisibility(View.VISIBLE);
				my_order_liner_vis.setVisibility(View.GONE);
				break;
			case 7:
				dialog.dismiss();
				my_order_form_liner_reload.setVisibility(View.VISIBLE);
				my_order_liner_vis.setVisibility(View.GONE);
				break;
			case 9:
				my_order_form_liner_reload.setVisibility(View.VISIBLE);
				my_order_liner_vis.setVisibility(View.GONE);
				ToastCommom.createToastConfig().ToastShow(MyOrderFormActivity.this, null, "网络连接失败,请稍后重试");
				break;
			case 10:
				dialog.setMessage("正在加载数据");
				dialog.show();
				break;
			}
		}
	};
	void getMess_MyOrderFrom(String qtype, final Context context, int _currentPage) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();
		// The key is the MD5 of a fixed string followed by the same timestamp sent in _time, so
		// both values must come from this one call.
		String _keystr = MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_currentPage", _currentPage);
		// The account is sent only when the launching intent carried an "account" extra.
		if (getIntent().getExtras().getString("account")!= null) {
			params.put("_account",getIntent().getExtras().getString("account"));
		}
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String json = new String
(responseBody);
				int result = new Gson().fromJson(json, MyOrderFormActivityTools.class).getResult();
				// A result of 0 is treated as success; any other result only shows a "no data"
				// toast and leaves the list as it is.
				if (result == 0) {
					// Stored so the pull-up listener can compare its total count with the pages
					// already loaded.
					list2 = new Gson().fromJson(json, MyOrderFormActivityTools.class);
					List<MyOrderFormActivityToolss> pageItems = new Gson().fromJson(json, MyOrderFormActivityTools.class).getItems();
					// A response with no items adds nothing but still sends message 5.
					if (pageItems != null) {
						items.addAll(pageItems);
					}
					Message message = new Message();
					message.what = 5;
					handler.sendMessage(message);			
					// Ends the pull gesture that started this request.
					my_order_form_pullToRefresh_listView.onRefreshComplete();
				}else{
					ToastCommom.createToastConfig().ToastShow(MyOrderFormActivity.this, null, "暂无数据");
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				Message message = new Message();
				// Code 7 dismisses the dialog and swaps the list for the reload panel.
				message.what = 7;
				handler.sendMessage(message);
			}
		});
	}
	/**
	 * Does nothing in the background; its onPostExecute calls onRefreshComplete on the main
	 * thread, ending a pull gesture for which no request was sent.
	 */
	class MyAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			my_order_form_pullToRefresh_listView.onRefreshComplete();
		}
	}	
}
