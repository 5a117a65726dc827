/*
 * Shows a paged, pull-to-refresh list of renewal items fetched with qtype 10036, ten items per
 * page as the pull-up check assumes. initView wires the views, asks for page 1 when a network is
 * present, and installs the refresh listeners. getMess posts the request and, from its HTTP
 * callbacks, appends to renewActivityToolss (the list the adapter shares) and sends what codes to
 * the handler. The handler drives the progress dialog, the content versus reload layouts and the
 * count text. _currentPage tracks the last page asked for, and the static renewActivity lets the
 * payment screen close this one.
 */
package com.example.hl95.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.adapter.RenewActivityAdapter;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.RenewActivityTools;
import com.example.hl95.json.RenewActivityToolss;
import com.example.hl95.net.qtype_10036;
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

public class RenewActivity extends Activity implements View.OnClickListener {
	private ImageView renew_finsh;
	private ProgressDialog dialog;
	private LinearLayout renew_liner_reload;
	private PullToRefreshListView renew_pullToRefresh_listView;
	private LinearLayout lin_vis_renew;
	private TextView tv_card_size_renew;
	/**
	 * Routes UI updates by msg.what: 0 shows the loading dialog, 2 shows the list layout and the
	 * count of items in msg.obj, 3 shows the reload layout with a network toast, and 4 only
	 * refreshes the adapter. Case 2 uses the adapter, so it relies on initView having created it
	 * before any response arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				dialog.setMessage("正在加载数据...");
				dialog.show();
				break;
			case 2:
				// 显示本次加载到的条数
				dialog.dismiss();
				lin_vis_renew.setVisibility(View.VISIBLE);
				renew_liner_reload.setVisibility(View.GONE);
				
				
					
				adapter.notifyDataSetChanged();
				// msg.obj holds only the items of the page just loaded, so after page 2 returns 10
				// items the text reads 10, not the running total.
				tv_card_size_renew.setText(((List<RenewActivityToolss>) msg.obj).size()
						+ "");

				break;
			case 3:
				// 当断网后加载不到数据时提示网络错误
				dialog.dismiss();
				lin_vis_renew.setVisibility(View.GONE);
				renew_liner_reload.setVisibility(View.VISIBLE);
				ToastCommom.createToastConfig().ToastShow(RenewActivity.this,
						null, "网络开小差了...");

				break;

			case 4:
				adapter.notifyDataSetChanged();

			default:
				break;
			}

		}
	};
	/**
	 * Set in initView and read by RenewPayActivity to finish this screen once a payment order
	 * succeeds.
	 */
	public static RenewActivity renewActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renew_activity);

		initView();

	}

	private void initView() {
		renewActivity = this;
		dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		renew_finsh = (ImageView) findViewById(R.id.renew_finsh);
		renew_liner_reload = (LinearLayout) findViewById(R.id.renew_liner_reload);
		tv_card_size_renew = (TextView) findViewById(R.id.tv_card_size_renew);
		lin_vis_renew = (LinearLayout) findViewById(R.id.lin_vis_renew);
		
		renew_finsh.setOnClickListener(this);
		renew_liner_reload.setOnClickListener(this);

		renew_pullToRefresh_listView = (PullToRefreshListView) findViewById(R.id.renew_pullToRefresh_listView);

		// Without a network, code 3 shows the reload layout instead of asking for data, and
		// tapping it retries through onClick.
		if (new netUtils().isNetworkConnected(this)) {
			Message msg = Message.obtain();
			msg.what = 0;
			handler.sendMessage(msg);
			getMess("10036", this, _currentPage);

		} else {

			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
		// page.
		renew_pullToRefresh_listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 下拉时的提示
		ILoadingLayout startLabels = renew_pullToRefresh_listView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		// 上拉时的提示
		ILoadingLayout endLabels = renew_pullToRefresh_listView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开加载...");
		
		// The adapter wraps the same list instance that getMess appends to, so
		// notifyDataSetChanged is enough to show new items; assigning a new list object to the
		// field would break that link.
		adapter = new RenewActivityAdapter(this, renewActivityToolss);
		renew_pullToRefresh_listView.setAdapter(adapter);
		renew_pullToRefresh_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting the page and clearing the shared list makes this request's
						// response the list's only contents.
						_currentPage = 1;
						renewActivityToolss.clear();
						getMess("10036", RenewActivity.this, _currentPage);

						adapter.notifyDataSetChanged();
						ToastCommom.createToastConfig().ToastShow(
								RenewActivity.this, null, "刷新成功");

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// The page is raised before the check, so the test asks whether every page
						// loaded so far was full: with 10 items after page 1, the page becomes 2
						// and 10 >= 10 requests page 2; with 7 items, 7 < 10, so the page falls
						// back to 1.
						_currentPage++;

						// 已加载的条数占满已加载页数 * 10 时才继续加载
						if (renewActivityToolss.size() >= (_currentPage - 1) * 10) {
							getMess("10036", RenewActivity.this, _currentPage);
							Message message = new Message();
							message.what = 4;
							handler.sendMessage(message);

						} else {
							// 否则给出相应的提示, 页数退回已加载的页
							_currentPage--;
							ToastCommom.createToastConfig().ToastShow(
									RenewActivity.this, null, "没有更多数据了...");
							// No request is sent in this branch, so the empty task's
							// onPostExecute, which runs on the UI thread, ends the pull-up
							// indicator.
							new MyAsynTask().execute();
						}
					}
				});
		renew_pullToRefresh_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {

					}
				});
	}

	private RenewActivityAdapter adapter;
	/**
	 * Starts at 1; the reload button in onClick reuses its current value rather than resetting it.
	 */
	private int _currentPage =1 ;
	private List<RenewActivityToolss> renewActivityToolss = new ArrayList<RenewActivityToolss>();

	/**
	 * Posts the request for one page and appends its items to renewActivityToolss; a later page
	 * that arrives is told by a toast. The page parameter shadows the field of the same name.
	 */
	void getMess(String qtype, Context context, final int _currentPage) {
		AsyncHttpClient client = new AsyncHttpClient();
		String _account = new AutoLogin().getLoginUser(context);
		RequestParams params = qtype_10036.getParams(qtype, context,
				_currentPage, _account);
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				// The body is parsed as RenewActivityTools for result and desc: result 0 means
				// success, and any other value shows desc in a toast.
				String json = new String(arg2);
				int result = new Gson().fromJson(json, RenewActivityTools.class)
						.getResult();
				String desc = new Gson().fromJson(json, RenewActivityTools.class)
						.getDesc();
				if (result == 0) {
					List<RenewActivityToolss> lists = new Gson().fromJson(json,
							RenewActivityTools.class).getItems();
					
					// Appended rather than replaced, so each page extends what earlier pages
					// loaded; only the pull-down path clears the list first.
					renewActivityToolss.addAll(lists);
					Message msg = new Message();
					msg.what = 2;
					msg.obj = lists;
					handler.sendMessage(msg);
					// This _currentPage is the parameter captured for this request, so the toast
					// appears only for pages after the first.
					if (_currentPage > 1) {
						ToastCommom.createToastConfig().ToastShow(RenewActivity.this,
								null, "加载成功");
					}

				}else{
					dialog.dismiss();
					ToastCommom.createToastConfig().ToastShow(
							RenewActivity.this, null, desc);
				}
				// Ends the refresh indicator for both result branches; the failure callback ends
				// it too.
				renew_pullToRefresh_listView.onRefreshComplete();

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

				// Code 3 hides the list layout and shows the reload layout even when earlier pages
				// had already loaded.
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
				renew_pullToRefresh_listView.onRefreshComplete();
			}
		});
	}


	/**
	 * Does nothing in the background; it only posts onRefreshComplete back to the UI thread after
	 * that empty step.
	 */
	class MyAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			renew_pullToRefresh_listView.onRefreshComplete();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renew_finsh:
			finish();

			break;

		// Retries with the current _currentPage, which is still 1 after a failed first load.
		case R.id.renew_liner_reload:
			if (new netUtils().isNetworkConnected(this)) {
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
				getMess("10036", this, _currentPage);

			} else {

				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}

			break;
		}
	}

}
