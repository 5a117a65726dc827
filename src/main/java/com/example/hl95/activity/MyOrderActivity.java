/*
 * Shows the logged-in user's orders in a pull-to-refresh list, filled page by page from backend
 * request type 10021. The shared list field is given to the adapter once and then grown by getMess
 * responses. Handler messages tell the adapter to redraw and switch between the list container and
 * a reload panel. Pulling down clears the list and reloads page 1, and pulling up asks for the
 * next page while totalCount shows that more rows exist. onPause finishes the activity, so each
 * visit starts fresh.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.adapter.MyOrderActivityAdapter;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.MyOrderActivityTools;
import com.example.hl95.json.MyOrderActivityToolss;
import com.example.hl95.net.qtype_10021;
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

public class MyOrderActivity extends Activity {
	private MyOrderActivityAdapter adapter;
	private PullToRefreshListView myOrder_listView;
	private ProgressDialog dialog;
	private TextView my_order_ac_fg_btn;
	private LinearLayout my_order_liner_reload;
	/**
	 * Page last requested, starting at 1. It is reset on pull-down and raised on pull-up.
	 */
	private int currentPage = 1;
	private FrameLayout myorder_framelayout;
	/**
	 * Latest reply that had items, kept for its totalCount when deciding whether another page
	 * exists. It stays null until such a reply arrives.
	 */
	private MyOrderActivityTools list2;
	/**
	 * Backing data for the adapter. Responses append to it and pull-down clears it, so the adapter
	 * only sees changes while it holds this same instance.
	 */
	List<MyOrderActivityToolss> list = new ArrayList<MyOrderActivityToolss>();
	private ImageView myorder_finsh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_activity);

		// 初始化控件与网络请求
		initView();
	}

	/**
	 * Finishing on pause means that reopening the screen builds it again and fetches from page 1.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	private void initView() {

		dialog = new ProgressDialog(MyOrderActivity.this,
				ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		my_order_ac_fg_btn = (TextView) findViewById(R.id.my_order_ac_fg_btn);
		my_order_liner_reload = (LinearLayout) findViewById(R.id.my_order_liner_reload);
		myorder_finsh = (ImageView) findViewById(R.id.myorder_finsh);

		// 初始化FrameLayout
		myorder_framelayout = (FrameLayout) findViewById(R.id.myorder_framelayout);

		// 初始化
		myOrder_listView = (PullToRefreshListView) findViewById(R.id.myOrder_listView);

		// 返回上一页
		myorder_finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 检查网络连接
		if ((new netUtils().isNetworkConnected(MyOrderActivity.this))
				|| (new netUtils().isWifiConnected(MyOrderActivity.this))) {
			// Code 7 shows the loading dialog before the request, and code 4 or 6 from the
			// response dismisses it.
			Message message = new Message();
			message.what = 7;
			handler.sendMessage(message);

			// 初始化数据
			getMess(currentPage, new AutoLogin().getLoginUser(MyOrderActivity.this));

			// 设置列表适配器
			Message message2 = new Message();
			// The adapter is built here on the list while it is still empty, before the response
			// arrives. Rows appear once the response appends to that list and code 4 calls
			// notifyDataSetChanged.
			message2.what = 1;
			message2.obj = list;
			handler.sendMessage(message2);
		} else {
			// When offline at start, code 8 shows the reload panel, whose button retries the
			// request.
			Message message = new Message();
			message.what = 8;
			handler.sendMessage(message);
		}

		// 点击重新请求网络连接
		my_order_ac_fg_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 检查网络连接
				if ((new netUtils().isNetworkConnected(MyOrderActivity.this))
						|| (new netUtils().isWifiConnected(MyOrderActivity.this))) {
					// 网络可用
				} else {
					// Still offline on retry: code 9 shows the reload panel plus a toast.
					Message message = new Message();
					message.what = 9;
					handler.sendMessage(message);
					return;
				}

				// Retries the current page and builds a new adapter on the same list.
				getMess(currentPage, new AutoLogin().getLoginUser(MyOrderActivity.this));

				// 设置列表适配器
				Message message2 = new Message();
				message2.what = 1;
				message2.obj = list;
				handler.sendMessage(message2);
			}
		});

		// 上拉下拉刷新
		// 设置模式
		myOrder_listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = myOrder_listView.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示
		ILoadingLayout endLabels = myOrder_listView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示

		myOrder_listView.setAdapter(adapter);
		myOrder_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resets to page 1 and empties the list before requesting, so old rows are
						// replaced instead of duplicated. Code 2 redraws the now empty list at
						// once.
						currentPage = 1;
						list.clear();
						getMess(currentPage, new AutoLogin().getLoginUser(MyOrderActivity.this));

						// 刷新列表
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					}

					// 上拉刷新
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is raised first and fetched only while earlier pages have not
						// yet covered totalCount, counting 10 rows per page. Example: with
						// totalCount 25, the page becomes 3 and 25 > 20, so page 3 is fetched. The
						// next pull makes it 4, and 25 > 30 fails, so the toast shows.
						currentPage++;
						// 每页10条，判断是否还有下一页
						if (list2 != null && list2.getTotalCount() > (currentPage - 1) * 10) {
							getMess(currentPage,
									new AutoLogin().getLoginUser(MyOrderActivity.this));
							// 加载成功
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						} else {
							ToastCommom.createToastConfig().ToastShow(
									MyOrderActivity.this, null, "没有更多数据了...");
							// No request will end this refresh, so MyAsynTask ends it.
							new MyAsynTask().execute();
						}
					}
				});

	}

	// 初始化数据
	void getMess(int page, String un) {
		// On a reply with result 0 and items, it appends them to list, keeps the reply in list2
		// and sends code 4. Result 0 with null items closes the dialog and shows a no-data toast.
		// onRefreshComplete ends any pull in both of these cases. A nonzero result or a transport
		// failure sends code 6.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = qtype_10021.getParams("10021", page, un);
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String Json = new String(arg2);
				MyOrderActivityTools mMyOrderActivityTools = new Gson()
						.fromJson(Json, MyOrderActivityTools.class);
				int result = mMyOrderActivityTools.getResult();
				if (result == 0) {
					if (new Gson().fromJson(Json, MyOrderActivityTools.class)
							.getItems() != null) {
						list2 = new Gson().fromJson(Json,
								MyOrderActivityTools.class);
						MyOrderActivityTools mMyOrderActivityTools2 = new Gson()
								.fromJson(Json, MyOrderActivityTools.class);
						List<MyOrderActivityToolss> mlist = mMyOrderActivityTools2
								.getItems();
						list.addAll(mlist);
						Message message = new Message();
						message.what = 4;
						handler.sendMessage(message);
						// 下拉或上拉的页到了才提示成功
						if (myOrder_listView.isRefreshing()) {
							ToastCommom.createToastConfig().ToastShow(
									MyOrderActivity.this, null, page > 1 ? "加载成功" : "刷新成功");
						}
					} else {
						dialog.dismiss();
						ToastCommom.createToastConfig().ToastShow(
								MyOrderActivity.this, null, "暂无数据");
					}
					myOrder_listView.onRefreshComplete();
				} else {
					Message message = new Message();
					message.what = 6;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Message message = new Message();
				message.what = 6;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * Codes: 1 builds the adapter from msg.obj, 2 and 3 redraw, 4 redraws and shows the list, 6
	 * and 8 show the reload panel, 7 shows the loading dialog, and 9 adds an error toast. Cases 2,
	 * 3 and 4 depend on the adapter that code 1 created.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new MyOrderActivityAdapter(MyOrderActivity.this,
						(List<MyOrderActivityToolss>) msg.obj);
				myOrder_listView.setAdapter(adapter);
				break;
			case 2:
				adapter.notifyDataSetChanged();
				break;
			case 3:
				adapter.notifyDataSetChanged();
				break;
			case 4:
				dialog.dismiss();
				adapter.notifyDataSetChanged();
				my_order_liner_reload.setVisibility(View.GONE);
				myorder_framelayout.setVisibility(View.VISIBLE);
				break;
			case 6:
				dialog.dismiss();
				my_order_liner_reload.setVisibility(View.VISIBLE);
				myorder_framelayout.setVisibility(View.GONE);
				break;
			case 7:
				dialog.setMessage("正在加载数据...");
				dialog.show();
				break;
			case 8:
				my_order_liner_reload.setVisibility(View.VISIBLE);
				myorder_framelayout.setVisibility(View.GONE);
				break;
			case 9:
				my_order_liner_reload.setVisibility(View.VISIBLE);
				myorder_framelayout.setVisibility(View.GONE);
				ToastCommom.createToastConfig().ToastShow(
						MyOrderActivity.this, null, "网络连接失败,请稍后重试");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Does nothing in the background. Its only effect is that onPostExecute calls
	 * onRefreshComplete on the UI thread after the pull listener has returned, which stops the
	 * pull indicator.
	 */
	class MyAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myOrder_listView.onRefreshComplete();
		}

	}

}
