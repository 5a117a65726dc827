/*
 * Shows a paged, pull-to-refresh list of activity items fetched with request type 10028, using the
 * area and uid from the launching Intent. Listeners and network callbacks post numbered messages
 * to one Handler, and only that Handler touches the adapter and the progress dialog. Every page
 * appends into the single list the adapter was built on. A pull-down clears that list and reloads
 * page 1, while a pull-up asks for the next page only while the server's total count is above what
 * is loaded. Tapping a row opens a JD detail screen after a login check, or a generic details
 * screen.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.adapter.ActivActivityAdapter;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.ActivTools;
import com.example.hl95.json.ActivToolss;
import com.example.hl95.net.qtype_10028;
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
 * 超值活动.
 */
public class ActivActivity extends Activity {
	private LinearLayout activ_fg_gif_lin;
	private TextView activ_ac_btn;
	private LinearLayout activ_liner_reload;
	private ProgressDialog dialog, dialog2;
	private List<ActivToolss> list = new ArrayList<ActivToolss>();
	private ActivActivityAdapter adapter;
	private PullToRefreshListView activ_activity_listView;
	private ImageView activ_activity_finsh;
	private int currentPage = 1;
	private FrameLayout activ_fm;
	private ActivTools activTools; //用来获取总的个数
	private String _area = "";//地区
	/**
	 * Created during field initialisation on the main thread, so its messages are handled there.
	 * Cases that call notifyDataSetChanged rely on case 1 having built the adapter; initView
	 * queues message 1 while still in onCreate.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj is the activity's own list, so later addAll calls appear once
				// notifyDataSetChanged runs.
				adapter = new ActivActivityAdapter((List<ActivToolss>) msg.obj, ActivActivity.this);
				activ_activity_listView.setAdapter(adapter);
				break;
			case 2:
				adapter.notifyDataSetChanged();
				break;
			case 3:
				//标志异步请求成功
				dialog.dismiss();
				adapter.notifyDataSetChanged();
				activ_liner_reload.setVisibility(View.GONE);
				activ_fm.setVisibility(View.VISIBLE);
				break;
			case 4:
				//标志异步请求加载失败
				dialog.dismiss();
				activ_fm.setVisibility(View.GONE);
				activ_liner_reload.setVisibility(View.VISIBLE);
				break;
			case 5:
				activ_fm.setVisibility(View.GONE);
				activ_liner_reload.setVisibility(View.VISIBLE);
				// 网络断开
				ToastCommom.createToastConfig().ToastShow(ActivActivity.this,
						null, "网络连接失败,请稍后重试");
				break;
			case 6:
				// 标志开始等待
				dialog.setMessage("正在加载数据...");
				dialog.show();
				break;
			case 10:
				adapter.notifyDataSetChanged();
				break;
			case 11:
				adapter.notifyDataSetChanged();
				break;
			case 12:
				// Retries onRefreshComplete once and shows a toast only if the second attempt also
				// throws.
				try {
					activ_activity_listView.onRefreshComplete();

				} catch (Exception e) {
					try {
						activ_activity_listView.onRefreshComplete();

					} catch (Exception e1) {
						ToastCommom.createToastConfig().ToastShow(
								ActivActivity.this, null, "网络繁忙,请稍后重试");
					}
				}
				break;
			// Sent when the server returns a non-zero result: hides both the list frame and the
			// reload panel.
			case 13:
				dialog.dismiss();
				activ_fm.setVisibility(View.GONE);
				activ_liner_reload.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activ_activity);
		// getExtras() must be non-null; the launching Intent has to carry _area, _uid and
		// activ_title.
		_area = getIntent().getExtras().getString("_area");
		initView();
	}

	private void initView() {
		dialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

		activ_fg_gif_lin = (LinearLayout) findViewById(R.id.activ_fg_gif_lin);
		activ_liner_reload = (LinearLayout) findViewById(R.id.activ_liner_reload);
		activ_ac_btn = (TextView) findViewById(R.id.activ_ac_btn);
		activ_fm = (FrameLayout) findViewById(R.id.activ_fm);
		activ_ac_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Treated as offline only when both checks fail; otherwise it retries the page
				// currentPage points at.
				if (new netUtils().isNetworkConnected(ActivActivity.this) == false
						&& !new netUtils().isWifiConnected(ActivActivity.this)) {
					// 网络断开
					Message m = Message.obtain();
					m.what = 5;
					handler.sendMessage(m);
				} else {
					// 网络连接成功，加载数据
					String _uid = getIntent().getExtras().getString("_uid");

					// 发送异步请求
					try {
						getMess("10028", _uid, currentPage,_area);
					} catch (Exception e) {
					}
				}
			}
		});
		
		activ_activity_finsh = (ImageView) findViewById(R.id.activ_activity_finsh);
		activ_activity_finsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activ_activity_listView = (PullToRefreshListView) findViewById(R.id.activ_activity_listView);
		
		// At startup an offline device gets the reload panel (message 4) with no toast; the retry
		// button sends 5, which also shows a toast.
		if (new netUtils().isNetworkConnected(ActivActivity.this) == false
				&& !new netUtils().isWifiConnected(ActivActivity.this)) {
			// 网络断开
			Message m = Message.obtain();
			m.what = 4;
			handler.sendMessage(m);
		} else {
			// 网络连接成功，显示加载框并加载数据
			 String _uid = getIntent().getExtras().getString("_uid");

			// Shows the dialog before the request starts; messages 3, 4 and 13 each dismiss it.
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
			// 发送异步请求
			try {
				getMess("10028", _uid, currentPage,_area);
			} catch (Exception e) {
			}
		}
			
		
		View headView = LayoutInflater.from(this).inflate(R.layout.activ_listview_head, null);
		TextView activ_title = (TextView) headView.findViewById(R.id.activ_title);
		activ_title.setText(getIntent().getExtras().getString("activ_title"));
		
		activ_activity_listView.getRefreshableView().addHeaderView(headView);
		//点击界面不一直滚动
		activ_activity_listView.setFocusable(false);
		
		// Passes the same list object that getMess appends into, so the adapter and the fetches
		// share one list.
		Message msg = new Message();
		msg.obj = list;
		msg.what = 1;
		handler.sendMessage(msg);
		
		activ_activity_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					//根据 _category_type 来判断是京东还是外链
					if(list.get(position-2).get_category_type().equals("JD")){
						//是京东
						if(AutoLogin.isLogin(ActivActivity.this)) {
							//登入了
							Intent intent = new Intent(ActivActivity.this, JD_DetailsActivity.class);
							intent.putExtra("_image_url", list.get(position-2).get_title_image_url());
							intent.putExtra("_uid",list.get(position-2).get_uid()+"");
							intent.putExtra("_area_name", list.get(position-2).get_title());
							startActivity(intent);
						}else {
							//没登入
							startActivity(new Intent(ActivActivity.this,LoginActivity.class));
						}
					}else {
						//外链
						Intent intent = new Intent(ActivActivity.this,ActivDeatilsActivity.class);
						// Non-JD rows send the category id under the "_uid" key, with a fixed type
						// of "JQ".
						intent.putExtra("_uid", list.get(position-2).get_category_id()+"");
						intent.putExtra("_category_type", "JQ");
						startActivity(intent);
					}
					
				} catch (Exception e) {
				}
			}
		});
		
		// 设置下拉刷新的模式有上拉刷新、下拉刷新、上拉下拉刷新
		activ_activity_listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新文本
		ILoadingLayout startLabels = activ_activity_listView
				.getLoadingLayoutProxy(true, false);
		// 下拉提示文本
		startLabels.setPullLabel("下拉刷新...");
		// 刷新进度提示文本
		startLabels.setRefreshingLabel("正在载入...");
		// 放开提示
		startLabels.setReleaseLabel("放开刷新...");
		ILoadingLayout endLabels = activ_activity_listView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
		// 下拉监听
		activ_activity_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is reset and the list cleared before the fetch; message 10
						// redraws the now empty list until the reply arrives.
						currentPage = 1;
						list.clear();
						getMess("10028",getIntent().getExtras().getString("_uid"),
								currentPage,_area);

						Message msg = new Message();
						msg.what = 10;
						handler.sendMessage(msg);

					}

					// 上拉监听
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currentPage++;
						
						// 每页10条，总数超过已加载的条数时才加载下一页
						if(activTools != null && activTools.getTotalCount()>(currentPage-1)*10){	
							getMess("10028",getIntent().getExtras().getString("_uid"),
									currentPage,_area);
							
							
							Message msg = new Message();
							msg.what = 11;
							handler.sendMessage(msg);
							
						}else {
							// no page asked for: currentPage stays on the last page loaded
							currentPage--;
							ToastCommom.createToastConfig().ToastShow(
									ActivActivity.this, null,
									"没有更多数据了...");

							// No request is made here, so this message is what ends the pull
							// indicator.
							Message msg = new Message();
							msg.what = 12;
							handler.sendMessage(msg);
						}
					}
				});

	}
	//获取网络数据
	private void getMess(String qtype, String _saleoff_image_id, int _currentPage,String _area) {
		// Every caller passes the _uid extra as _saleoff_image_id.
		RequestParams params = qtype_10028.getParams(qtype, _saleoff_image_id,
				_currentPage,_area);
		

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(new Backend().url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {// 请求成功
						String json = new String(arg2);// 将byte[]转换为String类型
						int result = new Gson().fromJson(json, ActivTools.class).getResult();
						Log.i("homePager",json + " = jsonjsonjsonjsonjsonjsonjsonjson");
						if (result == 0) { // 请求成功
							// Keeps the latest page's response so onPullUpToRefresh can read its
							// total count.
							activTools =  new Gson().fromJson(json, ActivTools.class);
							// Appends to the shared list; message 3 hands the rows to the
							// adapter. A pull is told it worked once its page is here.
							list.addAll(new Gson().fromJson(json, ActivTools.class).getItems());
							if (activ_activity_listView.isRefreshing()) {
								ToastCommom.createToastConfig().ToastShow(ActivActivity.this,
										null, _currentPage > 1 ? "加载成功" : "刷新成功");
							}
							Message m = Message.obtain();
							m.what = 3;
							handler.sendMessage(m);
						} else {
							Message m = Message.obtain();
							m.what = 13;
							handler.sendMessage(m);
						}
						// Runs on every success path, including the first load, where no pull is
						// active.
						activ_activity_listView.onRefreshComplete();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {// 请求失败
						// The list is left unchanged and the reload panel is shown; the retry
						// button then asks for currentPage again.
						Message m = Message.obtain();
						m.what = 4;
						handler.sendMessage(m);
						activ_activity_listView.onRefreshComplete();
					}

				});

	}

}
