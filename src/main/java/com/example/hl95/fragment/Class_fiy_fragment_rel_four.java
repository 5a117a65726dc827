/*
 * Shows a paged list of items in a pull-to-refresh view, filled by signed POST requests to the
 * backend and opening a details screen on tap. getMess asks for one page. Its callback adds the
 * rows to the shared list and posts codes to the handler, which changes the views on the main
 * thread. The list, currentPage and lastResponse are shared by the tap, pull and reload listeners
 * and the HTTP callback. The adapter is made once over the list by code 2, and later codes only
 * notify it.
 */
package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

public class Class_fiy_fragment_rel_four extends Fragment{
	private PullToRefreshListView pullToRefresh_listView;
	private ProgressDialog dialog;
	private TextView jq_ac_fg_btn;
	private LinearLayout liner_fl,fiy_liner_reload;
	/**
	 * Page counter starting at 1; pull-down and the reload button set it back to 1, and pull-up
	 * moves it forward.
	 */
	private int currentPage = 1;
	/**
	 * Last response whose result was 0; pull-up reads its total count, and while it is null no
	 * further page is asked for.
	 */
	private ClassFiyTools lastResponse;
	/**
	 * Backing rows for the adapter; pages are appended here, and a refresh from page 1 clears it
	 * first.
	 */
	private List<ClassFiyToolss> list = new ArrayList<ClassFiyToolss>();
	private ClassFiyAdapter adapter;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.class_fiy_fragment_pulltorefrsh,
				null);

		// Made before initView, because initView posts code 10, which shows this dialog.
		dialog = new ProgressDialog(getActivity(),
				ProgressDialog.THEME_HOLO_DARK);
		try {
			initView(view);
		} catch (Exception e) {
			
		}
		Log.i("frg", "onCrerateView4");
		return view;
	}

	private void initView(View view) {
		pullToRefresh_listView = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefresh_listView);
		jq_ac_fg_btn = (TextView) view.findViewById(R.id.jq_ac_fg_btn);
		liner_fl = (LinearLayout) view.findViewById(R.id.liner_fl);
		fiy_liner_reload = (LinearLayout) view.findViewById(R.id.fiy_liner_reload);
		try {
			// Either a network or a Wi-Fi connection counts as online; offline, code 6 shows the
			// reload panel instead.
			if (new netUtils().isNetworkConnected(getActivity())
					|| new netUtils()
							.isWifiConnected(getActivity())) {
				list.clear();
				getMess(currentPage);
				// Codes 10 and 2 are queued right after the request starts, so the dialog shows
				// and the adapter is bound over the still-empty list before code 5 from a response
				// can notify it.
				Message message = new Message();
				message.what=10;
				handler.sendMessage(message);
				message = new Message();
				message.what = 2;
				message.obj=list;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 6;
				handler.sendMessage(message);
			}
			jq_ac_fg_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new netUtils().isNetworkConnected(getActivity())
							|| new netUtils()
									.isWifiConnected(getActivity())) {
						// Reload starts again from page 1 and binds a fresh adapter over the same
						// list.
						currentPage = 1;
						list.clear();
						getMess(currentPage);

						Message message = new Message();
						message.what = 2;
						message.obj=list;
						handler.sendMessage(message);
					} else {
						Message message=new Message();
						message.what=9;
						handler.sendMessage(message);
					}

				}
			});
			pullToRefresh_listView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase refreshView) {
							
							// Clears the rows and notifies at once through code 3, so the list
							// shows empty until the new page 1 rows arrive.
							currentPage = 1;
							list.clear();
							getMess(currentPage);

							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
							
							
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase refreshView) {
							
							// With a total count of 25, pulls load page 2 (25 > 10) and page 3 (25
							// > 20). The next pull moves to 4, fails 25 > 30 and falls back to 3.
							currentPage += 1;
							// 10 items per page
							if (lastResponse != null && lastResponse.getTotalCount() > (currentPage-1) * 10) {

								getMess(currentPage);
								Message message = new Message();
								message.what = 4;
								handler.sendMessage(message);

							} else {
								// no page asked for: the counter stays on the last page loaded
								currentPage -= 1;
								ToastCommom.createToastConfig().ToastShow(
										getActivity(), null, "没有更多数据了...");
								// Its background step does nothing, so onPostExecute only ends the
								// pull on the main thread once this listener has returned.
								new MyAsynTask()
										.execute();
							}

						}
					});
			pullToRefresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent = new Intent(getActivity(),
							HomePager_DetailsActivity.class);
					// Positions include the refresh header row, so a tap on position 1 opens list
					// item 0; the uid is sent as a string.
					intent.putExtra("_uid",new StringBuilder(String.valueOf(list.get(position - 1).get_uid())).toString());
					intent.putExtra("_category_type", list.get(position - 1).get_category_type());
					startActivity(intent);
				}

			});
		} catch (Exception e) {
			
		}

		// BOTH turns on pull-down to refresh and pull-up to load more, each with its own labels:
		// header (true, false) and footer (false, true).
		pullToRefresh_listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = pullToRefresh_listView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		ILoadingLayout endLabels = pullToRefresh_listView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
	}

	void getMess(final int page) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String _time=new DateUtils().getDates();
		// request signature: MD5 of the API key followed by the timestamp
		String _keystr = MD5.md5("YOUR_API_KEY"+_time);
		// Each request sends the query type, the signing time and key, the fixed category, the
		// page number and an area.
		params.put("qtype", "10004");
		params.put("_time", _time);
		params.put("_keystr",_keystr);
		params.put("_category_type", "YLC");
		params.put("_currentPage",page);
		
		// Uses the address stored under this preferences name when there is one, and otherwise a
		// fixed default area.
		SharedPreferences preferences=getActivity().getSharedPreferences("HomePagerFgAddress", Activity.MODE_PRIVATE);
		if(preferences.getString("address", null)!=null){
			String _area=preferences.getString("address", "");
			params.put("_area",_area);
		}else{
			params.put("_area", "北京");
		}
		client.post(new Backend().url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						
						String json = new String(arg2);
						// A result of 0 means success. Any other value dismisses the dialog, shows
						// a toast and adds nothing.
						int result=new Gson().fromJson(json, ClassFiyTools.class).getResult();
						if (result==0) {
							lastResponse = new Gson().fromJson(json, ClassFiyTools.class);
							List<ClassFiyToolss> items = new Gson().fromJson(json, ClassFiyTools.class)
									.getItems();
							// An empty page only dismisses the dialog; rows are added and code 5
							// sent only when the page has items.
							if (new Gson().fromJson(json, ClassFiyTools.class).getItems().size() > 0) {
								list.addAll(items);
								Message message = new Message();
								message.what = 5;
								handler.sendMessage(message);
							}else{
								dialog.dismiss();
							}
						}else{
							dialog.dismiss();
							ToastCommom.createToastConfig().ToastShow(getActivity(), null, "加载失败");
						}
						// Runs for every successful HTTP answer, whatever its result, so the pull
						// indicator always stops.
						pullToRefresh_listView.onRefreshComplete();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						
						Message message = new Message();
						message.what = 7;
						handler.sendMessage(message);
					}
				});
	}

	/**
	 * Message codes: 2 binds the adapter, 3 and 4 refresh it, 5 refreshes it and shows the list,
	 * 6 and 7 show the reload panel (7 also ends the pull), 9 also toasts, and 10 shows the
	 * dialog.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// msg.obj is the list field itself, so rows added to it later appear once the
				// adapter is notified.
				adapter = new ClassFiyAdapter((List<ClassFiyToolss>) msg.obj, getActivity(), null);
				pullToRefresh_listView.setAdapter(adapter);
				break;
			case 3:
				adapter.notifyDataSetChanged();
				break;
			case 4:
				adapter.notifyDataSetChanged();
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
			// A failed request ends the pull and shows the reload panel, whose button asks again
			// from page 1; the rows loaded so far stay in the list.
			case 7:
				dialog.dismiss();
				fiy_liner_reload.setVisibility(View.VISIBLE);
				liner_fl.setVisibility(View.GONE);
				pullToRefresh_listView.onRefreshComplete();
				break;
			case 9:
				fiy_liner_reload.setVisibility(View.VISIBLE);
				liner_fl.setVisibility(View.GONE);
				ToastCommom.createToastConfig().ToastShow(getActivity(), null, "网络连接失败,请稍后重试");
				break;
			case 10:
				dialog.setMessage("数据加载中...");
				dialog.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Gives a way to call onRefreshComplete later, from onPostExecute, when pull-up has no more
	 * pages to load.
	 */
	class MyAsynTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pullToRefresh_listView.onRefreshComplete();
		}
	}
}
