/*
 * Shows paged search results for the keyword and area passed in the fragment's arguments. initView
 * reads those arguments, loads page 1 if the network is up, and wires item clicks and
 * pull-to-refresh in both directions. getMess posts qtype 10012 with keyword, area and page. On
 * success it keeps the parsed response in seAcFgSecondTools, whose total count gates later pages.
 * It appends the items to lists, which the adapter shares. Pulling down resets to page 1 and
 * clears lists. Pulling up moves to the next page and fetches only while the total count exceeds
 * the items already requested, at ten per page.
 */
package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.activity.HomePager_DetailsActivity;
import com.example.hl95.activity.JD_DetailsActivity;
import com.example.hl95.activity.LoginActivity;
import com.example.hl95.adapter.SeAcFgSecondAdapterListView;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.SeAcFgSecondTools;
import com.example.hl95.json.SeAcFgSecondToolss;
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

public class SelectorActivityFragmentSecond extends Fragment 
{
	private TextView tv_selector,tv_length; 
	private PullToRefreshListView selector_second_fragment_pullToRefresh_listView;
	private SeAcFgSecondAdapterListView adapter;
	private ProgressDialog dialog;
	/**
	 * Holds every loaded page in order and is the list the adapter wraps, so changes here show up
	 * after notifyDataSetChanged.
	 */
	private List<SeAcFgSecondToolss>lists=new ArrayList<SeAcFgSecondToolss>();
	/**
	 * The page about to be requested. It starts at 1, is reset to 1 by a pull-down and is advanced
	 * by each pull-up.
	 */
	private int _currentPage=1;
	private String _keyWord="",_area="";
	/**
	 * The most recent successful response. It stays null until one arrives, which blocks pull-up
	 * loading.
	 */
	private SeAcFgSecondTools seAcFgSecondTools;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.selector_activity_fragment_second, null);
		initView(view);
		return view;
	}
	@Override
	@Deprecated
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// tv_selector is taken from the host activity's layout. getMess sets it clickable on every
		// response, so it must be present there.
		tv_selector=(TextView)activity.findViewById(R.id.tv_selector);
	}
	

	void initView(View v)
	{
		dialog=new ProgressDialog(getActivity(),ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		dialog.setMessage("搜索中...");
		tv_length=(TextView)v.findViewById(R.id.tv_length);
		selector_second_fragment_pullToRefresh_listView=(PullToRefreshListView)v.findViewById(R.id.selector_second_fragment_pullToRefresh_listView);
		// The fragment must be created with arguments holding "_keyWord" and "_area". With no
		// arguments, getArguments() returns null and this line throws.
		_keyWord=(String)getArguments().get("_keyWord");//接收搜索关键字！！
		_area=(String)getArguments().get("_area");//选取地域
		// Without a connection nothing is requested and no adapter is set until a later pull
		// succeeds.
		if (new netUtils().isNetworkConnected(getActivity())) 
		{
			dialog.setMessage("正在加载数据");
			dialog.show();
			getMess(_keyWord, _currentPage, _area);//相关参数传递-1是默认第一页
		}else ToastCommom.createToastConfig().ToastShow(getActivity(),null,"网络开小差了...");
		selector_second_fragment_pullToRefresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				try 
				{
					// Rows in the refresh list sit one position after their index in lists, so row
					// 1 opens lists.get(0). Items of category "JD" need a logged-in user, and
					// without one the login screen opens instead.
					if (lists.get(arg2-1).get_category_type().equals("JD")) 
					{
						if (new AutoLogin().isLogin(getActivity())) 
						{
							Intent intent=new Intent(getActivity(),JD_DetailsActivity.class);
							intent.putExtra("_image_url", lists.get(arg2-1).get_title_image_url());
							// The uid is sent as a String by concatenating it with an empty
							// string.
							intent.putExtra("_uid",lists.get(arg2-1).get_uid()+"");
							intent.putExtra("_area_name", lists.get(arg2-1).get_title());
							startActivity(intent);
						}else startActivity(new Intent(getActivity(),LoginActivity.class));
					}
					else 
					{
						Intent intent=new Intent(getActivity(),HomePager_DetailsActivity.class);
						intent.putExtra("_uid", lists.get(arg2-1).get_uid()+"");
						intent.putExtra("_category_type",lists.get(arg2-1).get_category_type());
						startActivity(intent);
					}
				} catch (Exception e) {}
			}
		});//建立界面跳转设定
		selector_second_fragment_pullToRefresh_listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = selector_second_fragment_pullToRefresh_listView.getLoadingLayoutProxy(true, false);  
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新..."); 
		ILoadingLayout endLabels = selector_second_fragment_pullToRefresh_listView.getLoadingLayoutProxy(false, true);  
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新..."); 
		selector_second_fragment_pullToRefresh_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() 
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)//下拉操作
			{
				// 1.修改页数为1 2.清理集合3.设置再次添加设置数据4.更新视图
				_currentPage=1;
				// lists is cleared before the request. The shared adapter therefore shows an empty
				// list until page 1 comes back and is appended.
				lists.clear();
				getMess(_keyWord, _currentPage, _area);
				if (adapter!=null) adapter.notifyDataSetChanged();
				ToastCommom.createToastConfig().ToastShow(getActivity(),null,"刷新成功");
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) //上拉操作--注意数据加载的判定！！！
			{
				_currentPage=_currentPage+1;
				// Assuming ten items per page: with a total of 25, page 2 loads (25 > 10), page 3
				// loads (25 > 20), and page 4 stops (25 > 30 is false). In that branch
				// _currentPage stays advanced until a pull-down resets it.
				if (seAcFgSecondTools!=null&&seAcFgSecondTools.getTotalCount()>(_currentPage-1)*10) //数据没有完成的话实现数据加载
				{
					getMess(_keyWord, _currentPage, _area);
					if (adapter!=null) adapter.notifyDataSetChanged();
					ToastCommom.createToastConfig().ToastShow(getActivity(),null,"加载成功");
				}
				else 
				{
					ToastCommom.createToastConfig().ToastShow(getActivity(),null,"没有更多数据了...");
					// No request runs in this branch, so nothing else ends the refresh. The task
					// makes onRefreshComplete run on the UI thread after this listener has
					// returned.
					new MyAsynTask().execute();//停止刷新
				}
			}
		});
	}
	/**
	 * The parameters shadow the fields of the same names, and callers pass the current field
	 * values.
	 */
	void getMess(String _keyWord,int _currentPage,String _area)
	{
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String _time=new DateUtils().getDates();
		String _keystr=MD5.md5("YOUR_API_SECRET"+_time);
		params.put("qtype", "10012");
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_keyWord",_keyWord );//传递的关键字
		params.put("_area",_area );
		params.put("_currentPage", _currentPage);//传递的页面级数数据
		client.post(new Backend().url,params,new AsyncHttpResponseHandler() 
		{
			@SuppressLint("CommitPrefEdits")
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) 
			{
				String json=new String(arg2);
				int result=new Gson().fromJson(json, SeAcFgSecondTools.class).getResult();
				// The dialog is dismissed on every response, including refresh requests where it
				// was never shown.
				dialog.dismiss();
				if (result==0) 
				{
					seAcFgSecondTools=new Gson().fromJson(json, SeAcFgSecondTools.class);//数据节点JSON
					List<SeAcFgSecondToolss>list= new Gson().fromJson(json, SeAcFgSecondTools.class).getItems();//获取列表值
					lists.addAll(list);
					// This shows the server's total count, not how many items are currently loaded
					// in lists.
					tv_length.setText(seAcFgSecondTools.getTotalCount()+"");//数据总数量
					tv_selector.setClickable(true);
					// The adapter is set over the accumulated list once; later pages only notify it,
					// so the list keeps its scroll position.
					if (adapter==null)
					{
						adapter=new SeAcFgSecondAdapterListView(getActivity(), lists);
						selector_second_fragment_pullToRefresh_listView.setAdapter(adapter);
					}else adapter.notifyDataSetChanged();
				}else if (result!=0) 
				{
					Toast.makeText(getActivity(), "系统处理错误", Toast.LENGTH_SHORT).show();
					tv_selector.setClickable(true);
				}
				// The refresh indicator is stopped here on success and in onFailure below.
				selector_second_fragment_pullToRefresh_listView.onRefreshComplete();
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
			{
				dialog.dismiss();
				tv_selector.setClickable(true);
				selector_second_fragment_pullToRefresh_listView.onRefreshComplete();
			}
		});
	}
	/**
	 * Does no work in the background. It exists only so onPostExecute can end the pull-to-refresh
	 * state in a later UI-thread step.
	 */
	class MyAsynTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) 
		{
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			selector_second_fragment_pullToRefresh_listView.onRefreshComplete();
		}
	}
}
