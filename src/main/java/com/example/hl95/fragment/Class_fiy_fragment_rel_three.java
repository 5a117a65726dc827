/*
 * Shows one category's items in a pull-to-refresh list and fetches them a page at a time from a
 * backend POST. Tapping a row opens a details screen. initView checks connectivity, asks for page
 * 1 and wires the reload button and both pull directions to getMess. getMess parses each reply,
 * appends its items to the shared list field and posts message codes to the handler, which
 * switches between the data layout and the reload layout, closes the progress dialog and refreshes
 * the adapter. The adapter wraps that same list object, so appending and then notifying is enough
 * to show new rows. categoryType is protected, so a subclass can choose the category sent.
 */
package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.activity.HomePager_DetailsActivity;
import com.example.hl95.adapter.ClassFiyAdapter;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.ClassFiyTools;
import com.example.hl95.json.ClassFiyToolss;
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

/**
 * 分类里面的Fragment页面的三级页面的自定义LisView视图
 *
 */
public class Class_fiy_fragment_rel_three extends Fragment {

	private PullToRefreshListView pullToRefresh_listView;
	private ClassFiyAdapter adapter;
	private LinearLayout fiy_liner_reload,liner_fl;
	private TextView jq_ac_fg_btn;
	/**
	 * 请求网络的等待进度条对话框
	 */
	private ProgressDialog dialog;
	/**
	 * 页数
	 */
	private int page = 1;
	/**
	 * 数据集合
	 */
	private List<ClassFiyToolss> list = new ArrayList<ClassFiyToolss>();

	/**
	 * Holds the last reply whose result was 0. Only its total count is read, to decide whether an
	 * upward pull may ask for another page.
	 */
	private ClassFiyTools lastResponse;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.class_fiy_fragment_pulltorefrsh, null);
		dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_DARK);
		// An exception from initView is swallowed, so the inflated view is still returned even if
		// wiring stopped partway.
		try {
			initView(view);
		} catch (Exception e) {
		}
		return view;

	}

	private void initView(View view) {
		pullToRefresh_listView = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefresh_listView);
		/**
		 * 重/刷新按钮
		 */
		jq_ac_fg_btn = (TextView) view.findViewById(R.id.jq_ac_fg_btn);
		/**
		 * 展示数据的总布局
		 */
		liner_fl = (LinearLayout)view.findViewById(R.id.liner_fl);
		fiy_liner_reload = (LinearLayout) view.findViewById(R.id.fiy_liner_reload);
		try {
			// Passing either check counts as online. getMess is asynchronous, so both messages
			// below are queued before any reply. Code 10 shows the dialog and code 2 builds the
			// adapter over the still-empty list, which the reply later fills and notifies through
			// code 5.
			if (new netUtils().isNetworkConnected(getActivity())||new netUtils().isWifiConnected(getActivity())) {
				list.clear();
				getMess(page);
				Message message = new Message();
				message.what = 10;
				handler.sendMessage(message);
				message = new Message();
				message.what = 2;
				message.obj = list;
				handler.sendMessage(message);
			} else {
				// When offline at start, code 6 closes the dialog and shows the reload layout,
				// whose button is wired below.
				Message message = new Message();
				message.what = 6;
				handler.sendMessage(message);

			}
			jq_ac_fg_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new netUtils().isNetworkConnected(getActivity())||new netUtils().isWifiConnected(getActivity())) {
						// The page counter and the list are reset before the request, so the reply
						// replaces the rows instead of extending them. A new adapter is set over
						// the same list, and no dialog is shown on this path. When offline, code 9
						// keeps the reload layout and shows a toast.
						page = 1;
						list.clear();
						getMess(page);

						Message message = new Message();
						message.what = 2;
						message.obj = list;
						handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 9;
						handler.sendMessage(message);
					}

				}

			});
			pullToRefresh_listView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						/**
						 * 下拉经模式刷新
						 */
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// A downward pull reloads from page 1. The pull is ended by
							// onRefreshComplete in the reply handler, or by code 7 on failure.
							page = 1;
							list.clear();
							getMess(page);
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);

						}

						/**
						 * 上拉模式刷新
						 */
						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							page++;
							// Page size is taken as 10 here. With getTotalCount() of 25, the pull
							// that makes page 3 asks for it (20 < 25), and the one that makes page
							// 4 stops (30 is not below 25). lastResponse stays null until a first
							// response with result 0 arrives.
							if (lastResponse != null && lastResponse.getTotalCount() > (page-1)*10) {
								getMess(page);
								Message message = new Message();
								message.what = 4;
								handler.sendMessage(message);
							} else {
								// no page asked for: page stays on the last page loaded
								page--;
								ToastCommom.createToastConfig().ToastShow(
										getActivity(), null, " 没有更多数据了");
								// The task does no background work. Its onPostExecute runs on the
								// main thread and ends the pull the user started.
								new MyAsynTask().execute();
							}

						}
					});

			/**
			 * 子条目点击事件
			 */
			pullToRefresh_listView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The tapped position is shifted down by one before indexing list, so
							// position 1 maps to the first loaded item.
							openItem(list.get(position - 1));

						}
					});

		} catch (Exception e) {
		}
		/**
		 * 设置模式
		 */
		pullToRefresh_listView.setMode(PullToRefreshBase.Mode.BOTH);
		/***
		 * 设置刷新标签文字
		 */
		ILoadingLayout startLabels = pullToRefresh_listView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来到一定距离，说明可以放开刷新了
		ILoadingLayout endLabels = pullToRefresh_listView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉到一定距离，说明可以放开
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The codes used here are: 2 sets the adapter, 3 and 4 notify it, 5 notifies it and
			// shows the data layout, 6 and 7 show the reload layout (7 also ends the pull), 9 shows
			// the network error and 10 shows the progress dialog.
			switch (msg.what) {
			// msg.obj is the fragment's own list, so rows appended to it later appear once the
			// adapter is notified.
			case 2:
				adapter = new ClassFiyAdapter((List<ClassFiyToolss>) msg.obj,
						getActivity(), null);
				pullToRefresh_listView.setAdapter(adapter);
				break;

			case 3:
				adapter.notifyDataSetChanged();
				break;

			case 4:
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				break;
			case 5:
				dialog.dismiss();
				adapter.notifyDataSetChanged();
				fiy_liner_reload.setVisibility(View.GONE);
				liner_fl.setVisibility(View.VISIBLE);
				break;
			case 6:
				dialog.dismiss();
				fiy_liner_reload.setVisibility(View.VISIBLE);
				liner_fl.setVisibility(View.GONE);
				break;
			case 7: {
				dialog.dismiss();
				fiy_liner_reload.setVisibility(View.VISIBLE);
				liner_fl.setVisibility(View.GONE);
				// A request failure ends the pull and stays on the reload layout, whose button asks
				// again from page 1; the rows loaded so far stay in the list.
				pullToRefresh_listView.onRefreshComplete();
			}
				break;

			case 9:
				fiy_liner_reload.setVisibility(View.VISIBLE);
				liner_fl.setVisibility(View.GONE);
				ToastCommom.createToastConfig().ToastShow(getActivity(), null,
						"网络连接失败,请稍后重试");
				break;

			case 10:
				dialog.setMessage("数据加载中..."); // 设置在对话框中会显示的消息
				dialog.show(); // 将对话框对象显示到当前窗体中
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Opens the tapped item's details.
	 */
	protected void openItem(ClassFiyToolss item) {
		Intent intent = new Intent(getActivity(),
				HomePager_DetailsActivity.class);
		// _uid is turned into a String by joining it with an empty string. The category type is
		// passed on as returned.
		intent.putExtra("_uid", item.get_uid() + "");
		intent.putExtra("_category_type", item.get_category_type());
		startActivity(intent);
	}

	/**
	 * The category this list shows: MS here; the lists that extend this one give theirs.
	 */
	protected String categoryType() {
		return "MS";
	}

	/**
	 * 请求网络数据
	 * 
	 */
	void getMess(int page) {

		// Each call makes its own client. The callbacks below run after getMess has already
		// returned.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String _time = new DateUtils().getDates();// 获得时间戳
		// The key is an MD5 of a fixed prefix joined with the timestamp, so each request's key
		// goes with its own _time value.
		String _keystr = MD5.md5("YOUR_API_SECRET" + _time);
		params.put("qtype", "10004");
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_category_type", categoryType());
		// The page number is 1-based, as kept in the page field.
		params.put("_currentPage", page);
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("HomePagerFgAddress", Context.MODE_PRIVATE);

		// The area comes from the "address" entry of the HomePagerFgAddress preferences. An empty
		// or missing value falls back to 北京.
		if (!"".equals(sharedPreferences.getString("address", ""))) {
			String address = sharedPreferences.getString("address", "");
			params.put("_area", address);
		} else {
			params.put("_area", "北京");
		}
		client.post(new Backend().url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset. The same JSON is
						// parsed again below for lastResponse and for the items, so each is a
						// separate object.
						String json = new String(responseBody);
						Gson gson = new Gson();
						ClassFiyTools tools = gson.fromJson(json,
								ClassFiyTools.class);
						int result = tools.getResult();
						// Only a result of 0 updates lastResponse and appends items. An empty page
						// just closes the dialog and leaves list as it is.
						if (result == 0) {
							lastResponse = gson.fromJson(json, ClassFiyTools.class);
							List<ClassFiyToolss> items = gson.fromJson(json,
									ClassFiyTools.class).getItems();

							if (gson.fromJson(json, ClassFiyTools.class)
									.getItems().size() > 0) {
								list.addAll(items);
								dialog.dismiss();
								Message message = new Message();
								message.what = 5;
								handler.sendMessage(message);
							} else {
								dialog.dismiss();
							}

						} else {
							// A nonzero result shows a toast and leaves both list and lastResponse
							// unchanged.
							dialog.dismiss();
							ToastCommom.createToastConfig().ToastShow(
									getActivity(), null, "加载失败");
						}
						// Reached on every success path. Failures end it through message 7.
						pullToRefresh_listView.onRefreshComplete();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Failures do no view work here. They only post code 7, which the handler
						// turns into the reload layout.
						Message message = new Message();
						message.what = 7;
						handler.sendMessage(message);

					}
				});

	}

	/**
	 * 在主线程中结束下拉/上拉的刷新状态
	 */
	class MyAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Returning at once is enough, because onPostExecute is what the task is used for.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pullToRefresh_listView.onRefreshComplete();
		}

	}

}
