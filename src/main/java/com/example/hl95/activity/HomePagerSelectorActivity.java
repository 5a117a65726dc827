/*
 * Runs a search screen: a first fragment is added at start, and each search replaces it with a
 * results fragment. That fragment receives the keyword and the _area extra from the launching
 * intent. A search starts either from a tap on tv_selector or from the nested receiver on a
 * SELECTOR_ACTIVITY_ACTION broadcast. Both paths reject blank input, check connectivity, store the
 * keyword in a ten-slot history in the historyss preferences, and then swap fragments. The views,
 * fragment manager and counter are static, so the static receiver acts on whichever instance last
 * ran initView.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.fragment.SelectorActivityFragmentFirst;
import com.example.hl95.fragment.SelectorActivityFragmentSecond;

import java.util.HashSet;
import java.util.Set;

@TargetApi(11)
public class HomePagerSelectorActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView selector_login_finsh;

	private static TextView tv_selector;
	private static EditText edit_selector;
	private static FragmentManager manager;
	/**
	 * Mirrors the stored history counter and is reloaded from preferences before every use, so its
	 * in-memory value carries no state between searches.
	 */
	private static int time = 0;

	
	private Set<String> set2 = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selector_activity);
		initView();
		
	}

	private void initView() {

		tv_selector = (TextView) this.findViewById(R.id.tv_selector);
		edit_selector = (EditText) this.findViewById(R.id.edit_selector);
		selector_login_finsh = (ImageView) this
				.findViewById(R.id.selector_login_finsh);
		selector_login_finsh.setOnClickListener(this);
		tv_selector.setOnClickListener(this);
		manager = this.getSupportFragmentManager();
		SelectorActivityFragmentFirst safirst = new SelectorActivityFragmentFirst();
		// The starting fragment fills lin_selector_add_fragment until a search replaces it.
		manager.beginTransaction()
				.add(R.id.lin_selector_add_fragment, safirst).commit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_selector:

			try {
				String str = edit_selector.getText().toString();

				// Whitespace-only input is rejected, but the keyword stored and sent is the
				// untrimmed text.
				if (str != null && !str.trim().equals("")) {

					// This path checks only isNetworkConnected, while the receiver also accepts
					// isWifiConnected.
					if (new netUtils().isNetworkConnected(this)) {

						SharedPreferences preferences = this
								.getSharedPreferences("historyss", MODE_PRIVATE);

						// 搜索历史按计数轮流存入 str0 到 str9
						time = preferences.getInt("time", 0);
						SharedPreferences.Editor editor = preferences.edit();
						// The slot is time modulo 10, so searches rotate through str0 to str9 and
						// the eleventh overwrites str0. For example, time 23 writes str3 and
						// stores 24.
						editor.putString("str" + time % 10, str);
						editor.putInt("time", time + 1);
						// At commit, an Editor applies clear() before the puts. So once the stored
						// count is above 100, the file keeps only the new keyword and counter:
						// time 101 leaves just str1 and time 102.
						if (time > 100) {
							editor.clear();
						}
						editor.commit();

						FragmentTransaction ft= manager.beginTransaction();
						// 创建要跳转的页面的fragment
						SelectorActivityFragmentSecond safs = new SelectorActivityFragmentSecond();
						// 创建一个Bundle来封装我们要传递给那个fragment的数据
						Bundle args = new Bundle();
						// 将我们要传递的数据封装进args
						args.putString("_keyWord", str);
						// Throws if the launching intent has no extras, and the empty catch below
						// swallows it. The history has already been committed by then, but no
						// fragment swap happens.
						args.putString("_area", HomePagerSelectorActivity.this
								.getIntent().getExtras().getString("_area"));
						// 调用setArguments将args传递给要跳转的Fragment
						safs.setArguments(args);

						ft.replace(R.id.lin_selector_add_fragment, safs)
								.commit();
					} else {
						ToastCommom.createToastConfig().ToastShow(this, null,
								"网络连接异常,请稍后重试");
					}
				} else {
					ToastCommom.createToastConfig().ToastShow(this, null,
							"请输入汉字以后搜索");
				}
			} catch (Exception ex) {

			}

			break;

		case R.id.selector_login_finsh:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the outer class's static views, manager and counter. The receiving context must be an
	 * Activity for the cast that reads _area to work.
	 */
	public static class MySelectorRecive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("SELECTOR_ACTIVITY_ACTION")) {
				String str = edit_selector.getText().toString();

				if (str != null && !str.trim().equals("")) {
					if (new netUtils().isNetworkConnected(context)
							|| new netUtils().isWifiConnected(context)) {

						SharedPreferences preferences = context
								.getSharedPreferences("historyss",
										Context.MODE_PRIVATE);
						// Shares the historyss counter and slots with the click path, so keywords
						// from both sources rotate through the same ten slots.
						time = preferences.getInt("time", 0);

						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("str" + time % 10, str);
						editor.putInt("time", time + 1);
						if (time > 100) {
							editor.clear();
						}
						editor.commit();

						if (str.equals("")) {
							ToastCommom.createToastConfig().ToastShow(context,
									null, "请输入汉字以后搜索");
						} else {
							FragmentTransaction ft= manager.beginTransaction();
							// 创建要跳转的页面的fragment
							SelectorActivityFragmentSecond safs = new SelectorActivityFragmentSecond();
							// 创建一个Bundle来封装我们要传递给那个fragment的数据
							Bundle args = new Bundle();
							// 将我们要传递的数据封装进args
							args.putString("_keyWord", str);
							// _area comes from the intent of the Activity that received the
							// broadcast.
							args.putString(
									"_area",
									((Activity) context).getIntent()
											.getExtras().getString("_area"));
							// 调用setArguments将args传递给要跳转的Fragment
							safs.setArguments(args);
							ft.replace(R.id.lin_selector_add_fragment, safs)
									.commit();
						}

					} else {
						ToastCommom.createToastConfig().ToastShow(context,
								null, "网络连接异常,请稍后重试");
					}

				} else {
					ToastCommom.createToastConfig().ToastShow(context, null,
							"请输入汉字以后搜索");
				}
			}
		}
	}
}
