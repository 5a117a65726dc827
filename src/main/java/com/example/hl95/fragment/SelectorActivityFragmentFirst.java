/*
 * Shows the search start page: past searches read from the "historyss" preferences in a list, and
 * hot keywords fetched from the backend in a grid. Tapping an entry in either one copies its
 * keyword into the host activity's search box and calls the activity's receiver with the
 * "SELECTOR_ACTIVITY_ACTION" intent. getMess posts a signed request with qtype 10011. It appends
 * the returned items to the list behind the grid and saves each keyword and uid pair to the
 * "seacfgfirstjson" preferences. Every outcome of the request re-enables the activity's
 * tv_selector.
 */
package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hl95.R;
import com.example.hl95.activity.HomePagerSelectorActivity;
import com.example.hl95.adapter.GridAdapter;
import com.example.hl95.adapter.SeAcFgFirstAdapterListView;
import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.SeAcFgFirstTools;
import com.example.hl95.json.SeAcFgFirstToolss;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class SelectorActivityFragmentFirst extends Fragment
{
	@SuppressLint("InflateParams") private GridView selector_gridView;
	private EditText edit_selector;
	private TextView tv_selector;
	/**
	 * Backs the grid adapter and is shared with getMess, which appends each successful response's
	 * items; nothing in this class clears it.
	 */
	private List<SeAcFgFirstToolss> list = new ArrayList<SeAcFgFirstToolss>();
	private ProgressDialog dialog;
	private ListView selector_first_fragment_pullToRefresh_listView; 

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		View contentView = inflater.inflate(R.layout.selector_activity_fragment_first, null);
		initView(contentView);
		return contentView;
	}
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// Both views belong to the host activity's layout, not this fragment's. onAttach runs
		// before onCreateView, so they are set before any click handler here can fire. If the
		// activity lacks either id, the field stays null.
		edit_selector = (EditText)activity.findViewById(R.id.edit_selector);
		tv_selector = (TextView) activity.findViewById(R.id.tv_selector);
	}
	
	@SuppressLint("NewApi") private void initView(View v) 
	{
		// Created before getMess is called further down, because getMess shows this dialog
		// straight away.
		dialog=new ProgressDialog(getActivity(),ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		
		selector_gridView = (GridView) v.findViewById(R.id.selector_gridView);
		selector_gridView.setSelector(new ColorDrawable(0x00000000));//去掉点击时的背景
	
		selector_first_fragment_pullToRefresh_listView=(ListView)v.findViewById(R.id.selector_first_fragment_pullToRefresh_listView);
		selector_first_fragment_pullToRefresh_listView.setSelector(new ColorDrawable(0x00000000));
		
		selector_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				try 
				{
					// A null entry, or one whose toString is empty, leaves the search box
					// unchanged.
					if ((list.get(position)!=null)&&(!list.get(position).toString().equals(""))) 
					{
						edit_selector.setText(list.get(position).get_keyWord());
					}
					// The receiver is built and its onReceive called directly on this thread, so
					// no system broadcast is sent. It runs even when the check above skipped
					// setting the text.
					new HomePagerSelectorActivity.MySelectorRecive().onReceive(getActivity(),new Intent("SELECTOR_ACTIVITY_ACTION"));
				} 
				catch (Exception e) 
				{
					
				}
			}
		});
		
		SharedPreferences sp=getActivity().getSharedPreferences("historyss", Context.MODE_PRIVATE);
		// "time" is the number of saved searches. A missing key reads as 0, which gives an empty
		// history list.
		int size=sp.getInt("time", 0);
		final List<String> history = new ArrayList<String>();
		Set<String> historySet=new HashSet<String>();
		// Keys run "str0" to "str9" at most (the last ten searches). The HashSet drops duplicates
		// but loses the saved order.
		for(int i=0;i<Math.min(size, 10);i++)//去重后的搜索历史
		{ 
			 historySet.add(sp.getString("str"+i, "")); 
		}
		// Copying the set into a list fixes one order. The adapter and the click handler then
		// share it, so row n maps to history.get(n).
		for(String s:historySet) history.add(s);
		
		selector_first_fragment_pullToRefresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				try 
				{
					edit_selector.setText(history.get(position));
					new HomePagerSelectorActivity.MySelectorRecive().onReceive(getActivity(),new Intent("SELECTOR_ACTIVITY_ACTION"));
				} 
				catch (Exception e) 
				{
					
				}
			}
		});//每一个item的点击
		SeAcFgFirstAdapterListView adapter=new SeAcFgFirstAdapterListView(getActivity(),history);
		selector_first_fragment_pullToRefresh_listView.setAdapter(adapter);//最近浏览数据
		// The hot keywords are requested only when either check passes. Otherwise a toast appears
		// and the grid stays empty.
		if ((new netUtils().isNetworkConnected(getActivity()))||(new netUtils().isWifiConnected(getActivity())))
		{
			getMess();//获取热门搜索
		}else 
		{
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
		// list is assigned where it is declared, so this branch always runs. getMess has already
		// been started above, but its callback arrives later on the UI thread, after this adapter
		// is set, so the cast in onSuccess finds a GridAdapter.
		if (list!=null)//热门搜索
		{
			GridAdapter gridAdapter=new GridAdapter(getActivity(),list);
			selector_gridView.setAdapter(gridAdapter);
		}
	}
	
	void getMess()//网络传输
	{	
		dialog.setMessage("正在加载数据");
		dialog.show();
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		
		String _time=new DateUtils().getDates();
		// _keystr is the MD5 of a fixed prefix followed by the timestamp, and it is sent together
		// with that same _time value.
		String _keystr=MD5.md5("YOUR_API_SECRET"+_time);
		
		params.put("qtype", "10011");
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		
		client.post(new Backend().url,params,new AsyncHttpResponseHandler() 
		{
			@SuppressLint("CommitPrefEdits")
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) 
			{
				String json=new String(arg2);
				// Result 0 selects the success branch. The body is parsed again each time another
				// value is read from it.
				int result=new Gson().fromJson(json, SeAcFgFirstTools.class).getResult();
				dialog.dismiss();
				if (result==0) 
				{
					list.addAll(new Gson().fromJson(json, SeAcFgFirstTools.class).getItems());
					((GridAdapter) selector_gridView.getAdapter()).notifyDataSetChanged();
					int size = new Gson().fromJson(json, SeAcFgFirstTools.class).getItems().size();
					// Entries are stored as "_keyword0".."_keyword(size-1)" and "_uid0".. with the
					// count in "seacfgfirstjson_size"; older entries past the new count are not
					// removed. The grid's context stays usable after the screen is left.
					SharedPreferences sp=selector_gridView.getContext().getSharedPreferences("seacfgfirstjson",Context.MODE_PRIVATE);
					SharedPreferences.Editor ed=sp.edit();
					ed.putInt("seacfgfirstjson_size", size);
					// For example, three items write _keyword0.._keyword2 and _uid0.._uid2, after
					// seacfgfirstjson_size is set to 3.
					for (int i=0;i<size;i++) 
					{
						ed.putString("_keyword"+i, new Gson().fromJson(json, SeAcFgFirstTools.class).getItems().get(i).get_keyWord());
						ed.putInt("_uid"+i, new Gson().fromJson(json, SeAcFgFirstTools.class).getItems().get(i).get_uid());
					}
					ed.commit();
					
					// tv_selector is made clickable again on success, on a non-zero result and in
					// onFailure.
					tv_selector.setClickable(true);
				}else if (result!=0) 
				{
					Toast.makeText(selector_gridView.getContext(), "系统处理错误", Toast.LENGTH_SHORT).show();
					tv_selector.setClickable(true);
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) 
			{
				dialog.dismiss();
				Toast.makeText(selector_gridView.getContext(), "网络连接失败,请稍后", Toast.LENGTH_SHORT).show();
				tv_selector.setClickable(true);
			}
		});
	}
}
