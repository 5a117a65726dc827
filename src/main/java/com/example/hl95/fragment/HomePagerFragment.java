/*
 * Builds the home screen: a list whose header holds an auto-advancing image slideshow with dot
 * indicators, four activity images and five shortcut buttons, and whose rows are paged items for
 * the current area. Three POST requests to the backend URL fill it: getMess feeds the slideshow
 * through handler, getMess_two feeds the activity images through mHandler code 7, and
 * getMess_three appends one page of rows to lis, which mHandler hands to the list adapter. The
 * area comes from stored preferences, from the city picker (result code 99) or from a location fix
 * the user agrees to switch to. A city change clears lis and resets page to 1 before reloading.
 * mHandler's numeric codes also drive the paging dialog and the reload bar, and a background loop
 * posts slide indices to viewHandler every 3 seconds until onDestroy clears isContinue.
 */
package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.hl95.AutoLogin;
import com.example.hl95.CustomDialog;
import com.example.hl95.R;
import com.example.hl95.Singleton;
import com.example.hl95.ToastCommom;
import com.example.hl95.activity.AbOurActivity;
import com.example.hl95.activity.ActivActivity;
import com.example.hl95.activity.ActivivateActivity;
import com.example.hl95.activity.CardActivity;
import com.example.hl95.activity.HomePagerSelectorActivity;
import com.example.hl95.activity.HomePager_DetailsActivity;
import com.example.hl95.activity.JDActivity;
import com.example.hl95.activity.JD_DetailsActivity;
import com.example.hl95.activity.JQActivity;
import com.example.hl95.activity.LoginActivity;
import com.example.hl95.activity.RigActivity;
import com.example.hl95.adapter.HomePagerAdapter;
import com.example.hl95.adapter.HomePagerListViewAdapter;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.ImageNews;
import com.example.hl95.json.ImageNewsTools;
import com.example.hl95.json.ImageNewss;
import com.example.hl95.json.ImageNewssToolss;
import com.example.hl95.json.ImageTools;
import com.example.hl95.json.ImageToolss;
import com.example.hl95.net.qtype_10001;
import com.example.hl95.net.qtype_10002;
import com.example.hl95.net.qtype_10003;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.winxiang.locationselect.ActivitySelectCity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

@SuppressLint({ "NewApi", "InflateParams" })
public class HomePagerFragment extends Fragment implements OnClickListener {

	// Looked up in the host activity's layout during onAttach, not in this fragment's own view.
	private RadioGroup group;// 最外层的的组容器
	// One dot per slide, created by initCirclePoint when slides arrive. Its length is the wrap
	// point in atomicOption and the loop bound in AdPageChangeListener.
	private ImageView[] imageViews;// 用作圆点数组
	private LocationClient locationClient = null;
	// City name from the latest GPS or network fix. The confirm button of the switch dialog reads
	// it when tapped, so a newer fix can change what gets stored.
	private String lngCityName = "";
	private LinearLayout lin_homepager_pager;
	// Replaced by a fresh adapter whenever mHandler handles code 2 or 4. Code 3 pushes lis into
	// whichever adapter is current.
	private HomePagerListViewAdapter adapter;
	private ListView pulllistView;
	private LinearLayout  mLiner_location , homepager_viewpager_parent_son_one,
			homepager_viewpager_parent_son_two,
			homepager_viewpager_parent_son_three,
			homepager_viewpager_parent_son_four,
			homepager_viewpager_parent_son_five;
	private LinearLayout lin_tj, lin_jd, lin_jh, lin_dy, lin_dz;
	private ViewPager homePager_viewPager;
	private Button btn_selector;
	private ImageView im_first, im_second, im_three, im_four , title_homepager_image;
	// 轮播图对象关联集合

	private LinearLayout liner_homepager_title;

	// Slideshow items from the latest successful getMess. It stays null until then, and the header
	// click checks for that before reading index 0.
	private List<ImageToolss> lists; //轮播图图片

	// Last successfully parsed page response. Its total count decides whether scrolling to the end
	// asks for another page; before the first page arrives, that check throws and the scroll
	// handler swallows it.
	private ImageNewsTools imageNewsTools;
	
	// dialog is shown for each getMess_three request and dismissed when the response arrives.
	// dialog3 is the paging prompt, driven by mHandler codes 10, 11 and 3.
	private ProgressDialog dialog, dialog3;// 进度条
	// 新闻模块信息对象关联集合
	private List<ImageNewssToolss> lis = new ArrayList<ImageNewssToolss>();
	// lis gathers list rows across pages and is cleared only on a city change. liss holds the
	// activity items in server order, and the header images read indices 0 to 3 of it.
	private List<ImageNewss> liss = new ArrayList<ImageNewss>();

	// tv_location shows the area, and getMess_three reads the request's area from this text rather
	// than from _area.
	private TextView tv_location , tv_reload; //定位显示
	// Area passed as an extra to the screens opened from here. It defaults to 北京 and is replaced
	// by the stored address, the picker result or a confirmed location switch.
	private String _area = "北京";
	// Reload bar: mHandler codes 5 and 12 show it, while code 6 and a successful reload tap hide
	// it.
	private LinearLayout homepager_liner_reload ;
	// Uses the Activity overload of onAttach. The fragment's view does not exist yet at this
	// point, so the group is found in the activity's layout.
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		group =  (RadioGroup) activity.findViewById(R.id.rg_group);
	}
	
	
	// Inflates without a parent. initView must run before initGps, because a location fix can
	// write to tv_location and call getMess_three, which use views and dialogs that initView
	// creates. Any exception from either call is swallowed and the view is still returned.
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homepager, null);
		
		try{
			initView(view);
			initGps();
		}catch (Exception e) {
		}
		return view;
	}

	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListenner implements BDLocationListener {

		/**
		 * Reacts to each location fix. It may show a dialog offering to switch the area to the
		 * fixed city, and on confirmation it persists that city and reloads the list.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS and network fix types add a city to sb. Other fix types leave sb empty, and
			// the length check below then ignores the fix.
			if (location == null)
				return;

			StringBuffer sb = new StringBuffer(256);
			if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
				sb.append(location.getCity());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				sb.append(location.getCity());
			}
			if (sb.toString() != null && sb.toString().length() > 0) {
				lngCityName = sb.toString();

				// 获取本地储存的地址
				SharedPreferences share = getActivity()
						.getSharedPreferences("HomePagerFgAddress", Context.MODE_PRIVATE);
				// Removing every 市 character lets a fix of "X市" match a stored "X", in which case
				// no prompt appears. No prompt appears either once the Singleton flag is set by
				// either dialog button.
				if (lngCityName.replaceAll("[市]", "").equals(
						share.getString("address", ""))) {//判断本地存储的地址和接口传递的地址是否相等

				} else if(!Singleton.getInstance().isFalgAddress()){ //判断用户是否已经选择过或者已经取消过弹窗
					
					CustomDialog.Builder builder = new CustomDialog.Builder(
							getActivity());
					
					if(null != lngCityName && !lngCityName.equals("")){
						builder.setMessage("检测到您的所在地是" + lngCityName
								+ "是否需要切换归属地");
						builder.setTitle("提示");

						builder.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// 置为定位城市可直接获取
										Singleton.getInstance().setFalgAddress(true);
										dialog.dismiss();
									}
								});
						builder.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming persists the stripped city, shows it, copies
										// it into _area and the Singleton area, and sets the flag.
										// It then reloads the list from page 1, or shows the
										// reload bar when both connection checks report no
										// connection.
										SharedPreferences share = getActivity()
												.getSharedPreferences(
														"HomePagerFgAddress",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor ed = share.edit();
										ed.putString("address", lngCityName.replaceAll("[市]", ""));
										ed.commit();
										// 设置归属地
										tv_location.setText(
												lngCityName.replaceAll("[市]", ""));
										_area = tv_location.getText().toString();
										Singleton.getInstance().setArea(_area);
										// 置为定位城市可直接获取
										Singleton.getInstance().setFalgAddress(true);
										// listview数据差异化刷新
										dialog.dismiss();
										if (!new netUtils().isNetworkConnected(getActivity()) && !new netUtils().isWifiConnected(getActivity())) {
											Message message = new Message();
											message.what = 12;
											mHandler.sendMessage(message);
										} else {
											try {
												// Clearing lis and resetting page makes the new
												// city's first page replace the old rows. Code 2 is
												// sent before the asynchronous response, so the
												// adapter is built on the emptied list, and the
												// response's code 3 pushes the new rows into it.
												lis.clear();
												page = 1;
												getMess_three(1);
												Message msg = new Message();
												msg.obj = lis;
												msg.what = 2;
												mHandler.sendMessage(msg);
											} catch (Exception e) {
												Message message = new Message();
												message.what = 12;
												mHandler.sendMessage(message);
											}
										}
									}
								});
						builder.create().show();
					}
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}

	}

	/**
	 * handler用来接收轮播图数据，装载图片
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// msg.what is the slide count and msg.obj the item list. Each slide gets an ImageView that
		// BitmapUtils loads from its image URL, showing a placeholder while loading and on failure
		// and decoding as RGB_565.
		public void handleMessage(android.os.Message msg) {
			try {
				final List<ImageView> list = new ArrayList<ImageView>();

				final List<ImageToolss> bitmaps = (List<ImageToolss>) msg.obj;
				BitmapUtils util = new BitmapUtils(getActivity());
				// 图片加载工具类
				util.configDefaultLoadingImage(R.drawable.icon_occupied);

				util.configDefaultLoadFailedImage(R.drawable.icon_occupied);

				util.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
				
				for (int i = 0; i < msg.what; i++) {
					ImageView iv = new ImageView(getActivity());
					util.display(iv, bitmaps.get(i).get_image_url());
					iv.setScaleType(ScaleType.FIT_XY);
					list.add(iv);
				}
				// Only the first five slides get tap handlers, each in its own try block. With
				// three slides, list.get(3) and list.get(4) throw and those handlers are skipped.
				try {
					list.get(0).setOnClickListener( new OnClickListener() {
						public void onClick(View v) {
							String tag = bitmaps.get( 0 ).get_action();
							ViewPagerIntent( tag , bitmaps , 0 );
						}
					});
				} catch (Exception e) {
				}
				try {
					list.get(1).setOnClickListener( new OnClickListener() {
						public void onClick(View v) {
							String tag = bitmaps.get( 1 ).get_action();
							ViewPagerIntent( tag , bitmaps , 1 );
						}
					});
				} catch (Exception e) {
				}
				
				try {
					list.get(2).setOnClickListener( new OnClickListener() {
						public void onClick(View v) {
							String tag = bitmaps.get( 2 ).get_action();
							ViewPagerIntent( tag , bitmaps , 2 );
						}
					});
				} catch (Exception e) {
				}
				
				try {
					list.get(3).setOnClickListener( new OnClickListener() {
						public void onClick(View v) {
							String tag = bitmaps.get( 3 ).get_action();
							ViewPagerIntent( tag , bitmaps , 3 );
						}
					});
				} catch (Exception e) {
				}
				
				try {
					list.get(4).setOnClickListener( new OnClickListener() {
						public void onClick(View v) {
							String tag = bitmaps.get( 4 ).get_action();
							ViewPagerIntent( tag , bitmaps , 4 );
						}
					});
				} catch (Exception e) {
				}

				// 图片适配器
				HomePagerAdapter adapter = new HomePagerAdapter(list,
						getActivity());
				// Each message replaces the pager's adapter with one built from this message's
				// views.
				homePager_viewPager.setAdapter(adapter);// 装载图片

			} catch (Exception e) {
			}
		};
	};

	/**
	 * 轮播图的跳转
	 * @param tag
	 */
	void ViewPagerIntent( String tag , List<ImageToolss> bitmaps , int form ){
		
		// Routes a slide tap by its action tag. FL opens ActivActivity with the slide's link URL
		// as uid and the title taken from liss at the same index. JD opens the JD details when
		// logged in, otherwise login. ZC opens registration when logged out and the card screen
		// when logged in. JQ opens the details screen with category JQ. A null or other tag does
		// nothing. Any exception, such as liss being shorter than the slide index, ends in a toast
		// instead.
		try {
			if ( null != tag && tag.equals( "FL" )) { //分类
				Intent intentFirst = new Intent(getActivity(),
						ActivActivity.class);
				intentFirst.putExtra("_area", _area);
				intentFirst.putExtra("_uid",
						bitmaps.get( form ).get_link_url() );
				intentFirst.putExtra("activ_title", liss.get( form ).get_image_title());
				startActivity(intentFirst);
			}
			else if( null != tag && tag.equals( "JD" ) && bitmaps != null ){
				AutoLogin aut = new AutoLogin();

				if (aut.isLogin(getActivity())) {
					Intent intent = new Intent(
							getActivity(),
							JD_DetailsActivity.class);

					intent.putExtra("_category_type", tag );
					intent.putExtra("_image_url", bitmaps.get( form ).get_image_url());
					intent.putExtra("_area_name", bitmaps.get( form ).get_area_name());
					intent.putExtra("_uid", bitmaps.get( form ).get_link_url() );
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				}

			}
			else if( null != tag && tag.equals( "ZC" ) ){ //注册
				AutoLogin autoLogin = new AutoLogin();
				if (!autoLogin.isLogin(getActivity())) {
					Intent mIntent = new Intent(getActivity(),
							RigActivity.class);
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(getActivity(),
							CardActivity.class);
					startActivity(mIntent);
				}
			}
			else if( null != tag && tag.equals( "JQ" )){

				Intent intent = new Intent(
						getActivity(),
						HomePager_DetailsActivity.class);
				intent.putExtra("_uid",
						bitmaps.get( form ).get_link_url());
				intent.putExtra("_category_type", "JQ");

				startActivity(intent); // 轮播的详情跳转

			}

		} catch (Exception e) {
			ToastCommom.createToastConfig().ToastShow(
					getActivity(), null, "暂无跳转链接,敬请期待");
		}
	
	}

	@Override
	public void onClick(View v) {
		// Handles every view that initView registered with this fragment as its click listener,
		// dispatching on the view id.
		switch (v.getId()) {

		// 定位
		case R.id.mLiner_location:
			// Uses request code 99, but onActivityResult matches the picker's result code 99, not
			// this request code.
			try {
				Intent intent = new Intent(getActivity(),
						ActivitySelectCity.class);
				startActivityForResult(intent, 99);

			} catch (Exception e) {
			}
			break;
			
		case R.id.title_homepager_image: //定位

			try {
				Intent intent = new Intent(getActivity(),
						ActivitySelectCity.class);
				startActivityForResult(intent, 99);
			} catch (Exception e) {
			}
			break;
		// 筛选
		case R.id.btn_selector:
			try {
				Intent intent = new Intent(getActivity(),
						HomePagerSelectorActivity.class);
				// Falls back to 北京 when _area is null.
				if( _area != null ){
					intent.putExtra("_area", _area);
				}else{
					intent.putExtra("_area", "北京");
				}
				startActivity(intent);
			} catch (Exception e) {
			}
			break;

			case R.id.tv_reload:

				// Offline: toast, then disable the reload button. A background thread re-enables
				// it after sleeping 2000 ms, which throttles repeated taps.
				if (!new netUtils().isNetworkConnected(getActivity()) && !new netUtils().isWifiConnected(getActivity())) {
					ToastCommom.createToastConfig().ToastShow(getActivity(),
							null, "网络连接失败,请稍后重试");
					tv_reload.setClickable(false);
					new Thread( new Runnable() {
						@Override
						public void run() {
							new Thread();
							try {
								Thread.sleep( 2000 );
								tv_reload.setClickable( true );
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				} else {
					// Online: hide the bar and keep the button disabled until getMess's callbacks
					// re-enable it, then re-run all three requests. Unlike a city change, lis and
					// page are left as they are, and code 4 rebuilds the adapter on lis.
					homepager_liner_reload.setVisibility( View.GONE);
					tv_reload.setClickable(false);
					getMess(); //图片轮播
					getMess_two();
					
					getMess_three( 1 );
					
					Message msg = new Message();
					msg.what = 4;
					msg.obj = lis;
					mHandler.sendMessage( msg );
				
				}

				break;
			
			// 推荐
		case R.id.lin_tj:
			try {
				Intent intent = new Intent(getActivity(),
						JQActivity.class); // 推荐跳转
				intent.putExtra("_category_type", "JQ");
				
				if( _area != null ){
					intent.putExtra("_area", _area);
				}else{
					intent.putExtra("_area", "北京");
				}

				startActivity(intent);// 跳转的新界面
			} catch (Exception e) {
			}
			break;
			// 集点
		case R.id.lin_jd:
			try {
				Intent intent = new Intent(getActivity(),
						JDActivity.class); // 集点跳转
				startActivity(intent);// 跳转的新界面
			} catch (Exception e) {
			}
			break;
			// 激活
		case R.id.lin_jh:
			
			// Activation requires login. The login screen is opened with extra value 1 here but
			// without it from the JD paths.
			AutoLogin aut = new AutoLogin();
			if (aut.isLogin(getActivity())) {
				Intent intent = new Intent(getActivity(),
						ActivivateActivity.class); // 激活跳转
				startActivity(intent);// 跳转的新界面
			} else {
				Intent intent = new Intent(getActivity(),
						LoginActivity.class);
				intent.putExtra("value", 1);
				startActivity(intent);
			}
			break;
		case R.id.lin_dy:
			// This shortcut only shows a toast.
			ToastCommom.createToastConfig().ToastShow(getActivity(), null,"此功能暂未开放");
			break;

		case R.id.lin_dz:
			Intent intent = new Intent(getActivity(),
					AbOurActivity.class);
			startActivity(intent);
			break;

			// 活动图片的点击监听
		case R.id.im_first:
			// im_first reads liss index 3, im_second index 1, im_three index 2 and im_four index
			// 0, the same mapping that code 7 uses to load the images. When liss is too short the
			// exception is swallowed and the tap does nothing.
			try {
				Log.i( "homePager" , liss.get( 3 ).get_uid() + " = liss.get(3).get_uid()" );
				Intent intentFirst = new Intent(getActivity(),
						ActivActivity.class);
				intentFirst.putExtra("_area", _area);
				intentFirst.putExtra("_uid",
						liss.get( 3 ).get_uid() + "" );
				intentFirst.putExtra("activ_title", liss.get( 3 ).get_image_title());
				startActivity(intentFirst);
			} catch (Exception e) {
			}
			break;
		case R.id.im_three:
			try {
				Log.i( "homePager" , liss.get( 2 ).get_uid() + " = liss.get(2).get_uid()" );

				Intent intentThree = new Intent(getActivity(),
						ActivActivity.class);
				intentThree.putExtra("_area", _area);
				intentThree.putExtra("_uid",
						liss.get( 2 ).get_uid() + "" );
				intentThree.putExtra("activ_title", liss.get( 2 ).get_image_title());
				startActivity(intentThree);
			} catch (Exception e) {
			}
			break;
		case R.id.im_second:
			try {
				Log.i( "homePager" , liss.get( 1 ).get_uid() + " = liss.get(1).get_uid()" );
				Intent intentSecond = new Intent(getActivity(),
						ActivActivity.class);
				intentSecond.putExtra("_area", _area);
				intentSecond.putExtra("_uid",
						liss.get( 1 ).get_uid() + "" );
				intentSecond.putExtra("activ_title", liss.get( 1 ).get_image_title());
				startActivity(intentSecond);
			} catch (Exception e) {
			}
			break;
		case R.id.im_four:// 活动第一张图
			try {
				Log.i( "homePager" , liss.get( 0 ).get_uid() + " = liss.get(0).get_uid()" );
				Intent intentFour = new Intent(getActivity(),
						ActivActivity.class);
				intentFour.putExtra("_area", _area);
				intentFour.putExtra("_uid",
						liss.get( 0 ).get_uid() + "" );
				intentFour.putExtra("activ_title", liss.get( 0 ).get_image_title());
				startActivity(intentFour);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	// Runs on the UI thread and decodes message codes. 2 and 4 build a new adapter from msg.obj, 3
	// dismisses the paging dialog and pushes lis, 10 shows the paging dialog and 11 dismisses it,
	// 6 hides the reload bar while 5 and 12 show it, and 7 loads the activity images.
	private Handler mHandler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 2: //更新

				adapter = new HomePagerListViewAdapter( ( List<ImageNewssToolss> ) msg.obj , getActivity() );

				pulllistView.setAdapter(adapter);

				break;

				case 4:
					adapter = new HomePagerListViewAdapter( ( List<ImageNewssToolss> ) msg.obj , getActivity() );

					pulllistView.setAdapter(adapter);

					break;
					//第三个接口加载提示语句
			case 3: //提示

				dialog3.dismiss();
				try {
					// The cast holds because lis is created as an ArrayList. If the adapter call
					// fails, the fallback refreshes the current data and shows a failure toast.
					adapter.setHomePagerListView( (ArrayList<ImageNewssToolss>) lis );
				} catch (Exception e) {
					adapter.notifyDataSetChanged(); // 差异化
					ToastCommom.createToastConfig().ToastShow(getActivity(), null,
							"加载失败,请稍后重试");
				}
				
				break;
			case 10: //加载提示语句
				
				dialog3.setMessage("正在加载"); //加载
				dialog3.show();
				
				break;
			case 11:
				
				dialog3.dismiss();
				
				break;
			case 6: //正常刷新
				
				homepager_liner_reload.setVisibility(View.GONE);
				
				break;
				case 12:

					homepager_liner_reload.setVisibility(View.VISIBLE);

					break;
					
			case 5:
				
				homepager_liner_reload.setVisibility(View.VISIBLE);
				
				break;

			case 7:

				// Expects at least four items in liss and uses the same index-to-image mapping as
				// onClick.
				BitmapUtils util = new BitmapUtils(getActivity());
				// 图片加载工具类
				util.configDefaultLoadingImage(R.drawable.icon_occupied);

				util.configDefaultLoadFailedImage(R.drawable.icon_occupied);

				util.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

				util.display(im_first, liss.get( 3 ).get_image_url());
				util.display(im_second, liss.get( 1 ).get_image_url());
				util.display(im_three, liss.get( 2 ).get_image_url());
				util.display(im_four, liss.get( 0 ).get_image_url());
				
				im_first.setClickable( true );
				im_four.setClickable( true );
				im_second.setClickable( true );
				im_three.setClickable( true );

				break;
				default:
					break;
			}

		}
	};

	// Current list page, starting at 1. It grows on each scroll to the end, and a city change
	// resets it.
	private int page = 1; //接口第三个传的参数
	// Finds views in two layouts: the title bar, reload bar and list in the fragment view v, and
	// the slideshow, dot holders, activity images and shortcuts in the list header. It must run
	// before any request, since the callbacks use the dialogs, tv_location, pulllistView and the
	// reload bar. The start-up order is: restore the stored area, request page 1 and the activity
	// images if online, attach the list listeners, then request the slides.
	@SuppressLint("HandlerLeak")
	private void initView(View v) {

		dialog = new ProgressDialog(getActivity(),
				ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		dialog3 = new ProgressDialog( getActivity() ,
				ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		
		//定位的容器
		mLiner_location = (LinearLayout) v.findViewById(R.id.mLiner_location);

		// The header occupies list position 0 and the footer the last position, which is why item
		// clicks subtract 1 and the end-of-list check compares with getCount() - 1.
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepager_listview_header_item, null);
		
		
		lin_homepager_pager =(LinearLayout)headView.findViewById(R.id.lin_homepager_pager);

		pulllistView = (ListView)v.findViewById(R.id.pulllistView);

		pulllistView.addHeaderView(headView);
		// listview尾部加载动画
		View footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_foot, null);
		pulllistView.addFooterView(footView);

		/** 轮播的小布局 */
		homepager_viewpager_parent_son_one = (LinearLayout) headView
				.findViewById(R.id.homepager_viewpager_parent_son_one);
		homepager_viewpager_parent_son_two = (LinearLayout) headView
				.findViewById(R.id.homepager_viewpager_parent_son_two);
		homepager_viewpager_parent_son_three = (LinearLayout) headView
				.findViewById(R.id.homepager_viewpager_parent_son_three);
		homepager_viewpager_parent_son_four = (LinearLayout) headView
				.findViewById(R.id.homepager_viewpager_parent_son_four);
		homepager_viewpager_parent_son_five = (LinearLayout) headView
				.findViewById(R.id.homepager_viewpager_parent_son_five);

		// 轮播图关联
		homePager_viewPager = (ViewPager) headView
				.findViewById(R.id.homePager_viewPager);
		// 活动关联
		im_first = (ImageView) headView.findViewById(R.id.im_first);
		im_second = (ImageView) headView.findViewById(R.id.im_second);
		im_three = (ImageView) headView.findViewById(R.id.im_three);
		im_four = (ImageView) headView.findViewById(R.id.im_four);

		// 按钮关联
		lin_tj = (LinearLayout) headView.findViewById(R.id.lin_tj);
		lin_jd = (LinearLayout) headView.findViewById(R.id.lin_jd);
		lin_jh = (LinearLayout) headView.findViewById(R.id.lin_jh);
		lin_dy = (LinearLayout) headView.findViewById(R.id.lin_dy);
		lin_dz = (LinearLayout) headView.findViewById(R.id.lin_dz);

		// 标题布局关联
		btn_selector = (Button) v.findViewById(R.id.btn_selector);

		// 显示定位城市
		tv_location = (TextView) v.findViewById(R.id.tv_location);
		
		tv_reload = ( TextView ) v.findViewById( R.id.tv_reload );

		homepager_liner_reload = ( LinearLayout ) v.findViewById( R.id.homepager_liner_reload );

		homePager_viewPager.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

		tv_reload.setOnClickListener( this );

		// 活动监听
		im_first.setOnClickListener(this);
		im_second.setOnClickListener(this);
		im_three.setOnClickListener(this);
		im_four.setOnClickListener(this);

		// 布局监听
		lin_tj.setOnClickListener(this);
		lin_jd.setOnClickListener(this);
		lin_jh.setOnClickListener(this);
		lin_dy.setOnClickListener(this);
		lin_dz.setOnClickListener(this);

		// 选择器监听
		btn_selector.setOnClickListener(this);

		// 定位
		mLiner_location.setOnClickListener(this);

		// 获取本地储存的地址
		SharedPreferences share = getActivity().getSharedPreferences(
				"HomePagerFgAddress", Context.MODE_PRIVATE);
		// A stored address overrides the default area. An empty value keeps 北京.
		String address = share.getString("address", "");
		if (!address.equals("") && null != address) {
			tv_location.setText(address);
			_area = address;
		}

		//定位的图片
		title_homepager_image = (ImageView) v.findViewById(R.id.title_homepager_image);

		title_homepager_image.setOnClickListener(this);

		//标题的大容器
		liner_homepager_title = ( LinearLayout ) v.findViewById( R.id.liner_homepager_title );

		// When both connection checks fail at start-up, only the reload bar appears and no request
		// is made.
		if (!new netUtils().isNetworkConnected(getActivity()) && !new netUtils().isWifiConnected(getActivity())) {//网络监听
			homepager_liner_reload.setVisibility(View.VISIBLE);
		} else {

			getMess_two(); //第二个接口

			getMess_three( 1 ); //第三个接口
			
			// Sent right away, before the response, so the first adapter wraps the shared lis. The
			// response's code 3 then pushes the appended rows into it.
			Message msg = new Message();
			msg.obj = lis;
			msg.what = 2;
			mHandler.sendMessage( msg );
						
		}
		
		try {
			// listview的条目点击监听
			pulllistView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int arg2, long arg3) {
					try {
						// arg2 counts the header, so row i of lis sits at position i + 1. Tapping
						// the header (position 0) gives index -1 and the footer gives lis.size();
						// both throw and show the no-data toast.
						if (lis.get( arg2 - 1)
								.get_category_type().equals("JD")) {
							AutoLogin aut = new AutoLogin();
							if (aut.isLogin(getActivity())) {
								Intent intent = new Intent(
										getActivity(),
										JD_DetailsActivity.class);
									intent.putExtra("_image_url", lis.get( arg2 - 1 )
										.get_image_url());
								intent.putExtra("_uid", lis.get(arg2 - 1)
										.get_category_id() + "");
								intent.putExtra("_area_name", lis.get(arg2 - 1).get_name());
								startActivity(intent);
							} else {
								Intent intent = new Intent(getActivity(),
										LoginActivity.class);
								startActivity(intent);
							}

						}else{
							Intent intent = new Intent(
									getActivity(),
									HomePager_DetailsActivity.class);
							intent.putExtra("_uid",
									lis.get(arg2 - 1).get_category_id() + "");
							intent.putExtra("_category_type", lis.get(arg2 - 1)
									.get_category_type());
							startActivity(intent); // 跳转详情
						}
						
					} catch (Exception e) {
						ToastCommom.createToastConfig().ToastShow(getActivity(), null,"暂无数据");
					}

				}
			});
			pulllistView
					.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							List<ImageNewssToolss> l = new ArrayList<ImageNewssToolss>();
							l.addAll(lis);

							switch (scrollState) {
							// // 当不滚动时, 当滚动停止和最后一项可见的时候
							case OnScrollListener.SCROLL_STATE_IDLE:
								// //进入更多时的动画和状态
								if (pulllistView.getLastVisiblePosition() == (pulllistView
										.getCount() - 1)) {
									// page is the 1-based page number sent as the third request
									// argument. Pages hold 10 items: with a total count of 25, page=3
									// loads because 25 > 20, while page=4 stops because 25 > 30 is
									// false.
									page++;
									try {
										if (imageNewsTools.getTotalCount() > ((page - 1) * 10)) { //还有未加载的数据
					
											// Shows the paging dialog and requests the next page.
											// Code 3 is queued at once and may run before the page
											// arrives; onSuccess sends another 3 after appending.
											Message msg2 = new Message();
											Message.obtain();
											msg2.what = 10;
											mHandler.sendMessage( msg2 );
											
											getMess_three( page );
					
											Message msg3 = new Message();
											Message.obtain();
											msg3.what = 3;
											mHandler.sendMessage( msg3 );
										} else {
					
											// Nothing left to load, so the paging dialog is just
											// dismissed.
											Message msg4 = new Message();
											Message.obtain();
											msg4.what = 11;
											mHandler.sendMessage( msg4 );
										}
					
									} catch (Exception e) {
					
									}
								}
								break;
							default:
								break;
							}
						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

							try {
								// Restyles the title bar on every scroll callback according to the
								// computed offset.
								getScrollY();//滚动状态监听改变状态栏
							} catch (Exception e) {}
						}
					});

		} catch (Exception e) {
		}

		try {
			// 网络请求图片(轮播图)
			if (new netUtils().isNetworkConnected(getActivity())||new netUtils().isWifiConnected(getActivity())) {
				getMess();
			}
		} catch (Exception e) {
		}

		lin_homepager_pager.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v) {
				String url = "http://www.portal-site.example";
				// Opens the first slideshow item's link in a browser, falling back to the fixed
				// portal address when that link is null or the slides have not come.
				if( null != lists && null != lists.get( 0 ).get_link_url() ){
					 url = lists.get( 0 ).get_link_url();
				}

				try {
					Uri uri = Uri.parse( url );
					Intent intents = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intents);
				} catch (Exception e) {

				}
			}
		});
	}
	
	/** 一个可以获取listview和scrollview滚动的高度判断  */
	public int getScrollY() {
		// Estimates scroll distance as -top + firstVisiblePosition * height, using the first
		// visible child's height for every row above it. With position 0 and top -25, y is 25 and
		// the alpha is 90. With position 2, height 100 and top -30, y is 230 and the bar is solid
		// white.
		int y = 0;

		View c = pulllistView.getChildAt(0);//判断第一个item的滚动状态(也就是判断这个item的顶部所处的y位置)
		if (c != null) {
			int firstVisiblePosition = pulllistView.getFirstVisiblePosition();
			int top = c.getTop();
			y = -top + firstVisiblePosition * c.getHeight();//实现了计算，受firstVisiblePosition影响

			Log.i("homepage", y + " =  y");

			// Each 10-pixel band above 0 raises the white background's alpha by 10, from 70 up to
			// 110, and switches the text colour and drawables to the scrolled style. y of 50 or
			// more gives opaque white.
			if (y > 0 && y < 10) { //透明渐变

				// 降低透明度，也可根据详细，粗略的控制透明度，这里只是简易表达下思想
				liner_homepager_title.setBackgroundColor(Color.argb( 70 , 255, 255, 255));
				tv_location.setTextColor(Color.rgb(255, 165, 0));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn__second);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_three);

			}  else if (y >= 10 && y < 20) {

				liner_homepager_title.setBackgroundColor(Color.argb( 80, 255, 255, 255));
				tv_location.setTextColor(Color.rgb(255, 165, 0));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn__second);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_three);

			}else if (y >= 20 && y < 30) {

				liner_homepager_title.setBackgroundColor(Color.argb( 90, 255, 255, 255));
				tv_location.setTextColor(Color.rgb(255, 165, 0));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn__second);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_three);

			} else if (y >= 30 && y < 40) {

				liner_homepager_title.setBackgroundColor(Color.argb( 100, 255, 255, 255));
				tv_location.setTextColor(Color.rgb(255, 165, 0));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn__second);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_three);

			}else if (y >= 40 && y < 50) {

				liner_homepager_title.setBackgroundColor(Color.argb( 110, 255, 255, 255));
				tv_location.setTextColor(Color.rgb(255, 165, 0));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn__second);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_three);

			}else if (y >= 50) {

				liner_homepager_title.setBackgroundColor( Color.WHITE);
				tv_location.setTextColor(Color.rgb(255, 165, 0));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn__second);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_three);
				liner_homepager_title.setBackgroundColor( Color.WHITE);
				tv_location.setTextColor(Color.rgb(255, 165, 0));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn__second);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_three);

			} else if (y <= 0 ) {

				// At y 0 or below, the bar is fully transparent with light text and the original
				// button and arrow drawables.
				liner_homepager_title.setBackgroundColor(0x00000000);
				tv_location.setTextColor(Color.rgb(255, 245, 238));
				btn_selector.setBackgroundResource( R.drawable.background_edit_btn);
				title_homepager_image.setImageResource( R.drawable.icon_home_pager_image_down_second);

			}

		}
		return y;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, so only a picker result of 99 is handled here. Every result
		// still reaches super afterwards.
		switch (resultCode) { // resultCode为回传的标记
		case 99:
			try {
				// The picked city arrives in the lngCityName extra with 市 removed. It becomes the
				// shown text, _area, the Singleton area and the stored address, so it survives
				// restarts through initView.
				String address = data.getStringExtra("lngCityName").replaceAll(
						"[市]", "");
				if (address == null) {
					address = "北京";
				}

				tv_location.setText(address);
				_area = address;
				// 设置切换城市的单例
				Singleton.getInstance().setArea(address);

				// 获取本地储存的地址
				SharedPreferences share = getActivity()
						.getSharedPreferences("HomePagerFgAddress", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = share.edit();
				ed.putString("address", address);
				ed.commit();

				// 恢复标识符
				Singleton.getInstance().setRef(true);

				if (new netUtils().isNetworkConnected(getActivity())||new netUtils().isWifiConnected(getActivity())) {
					try {
						// Same reload as a confirmed location switch: clear rows, restart at page
						// 1, and build the adapter on the emptied list. When offline or on an
						// exception, the reload bar is shown instead.
						lis.clear();
						page = 1;
						getMess_three( 1 );

						Message msg = new Message();
						msg.obj = lis;
						msg.what = 2;
						mHandler.sendMessage(msg);
					}catch(Exception e ){
						Message message = new Message();
						message.what = 12;
						mHandler.sendMessage( message );
					}
				}else{
					Message message = new Message();
					message.what = 12;
					mHandler.sendMessage( message );
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Keeps the slideshow loop running until the fragment is destroyed.
	private boolean isContinue = true;
	// The slideshow loop, started by the first slides that come; later loads reuse it.
	private Thread slideLoop;
	
	/**
	 * 轮播图的指示圆点
	 */
	private void initCirclePoint(int size) {
		// 实例化数组
		imageViews = new ImageView[size];
		// Builds size dots of 20 by 20 pixels, with the first one selected.
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams( new LayoutParams( 20 , 20));
			// 将小圆点添加到数组
			imageViews[i] = imageView;

			// 判断是否是小圆点,更换点选状态
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.home_point_select);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.home_point_normal);
			}
		}
		
		// Only five holders exist. With three slides, adding imageViews[3] throws after three dots
		// are placed and is caught; beyond five slides the extra dots are never attached.
		try{
		homepager_viewpager_parent_son_one.addView(imageViews[0]);
		homepager_viewpager_parent_son_two.addView(imageViews[1]);
		homepager_viewpager_parent_son_three.addView(imageViews[2]);
		homepager_viewpager_parent_son_four.addView(imageViews[3]);
		homepager_viewpager_parent_son_five.addView(imageViews[4]);
		}catch(Exception e){}
	}

	// 轮播图自动翻页
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		// msg.what is the page index sent by the slideshow loop. Setting it on the UI thread fires
		// onPageSelected, which updates the dots.
		public void handleMessage(android.os.Message msg) {
			homePager_viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		};
	};

	// Current slide index. It is shared between the loop thread, which reads and advances it, and
	// the UI thread, where onPageSelected overwrites it, hence the atomic type.
	private AtomicInteger atomicInteger = new AtomicInteger(0);

	// Advances the slideshow index by one, wrapping by subtracting the image count, then blocks
	// for 3 seconds. With five images the index runs 0,1,2,3,4 and then 5 becomes 0. It must run on
	// the background loop thread, never the UI thread, because of the sleep.
	private void atomicOption() {
		atomicInteger.incrementAndGet();

		if (atomicInteger.get() > imageViews.length - 1) {
			atomicInteger.getAndAdd(-imageViews.length);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}

	// Keeps the dots and the counter in step with the shown page, whether the page changed by a
	// swipe or by the loop.
	private final class AdPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Storing the selected page makes the loop continue from a swiped page rather than from
		 * its own count.
		 */
		@Override
		public void onPageSelected(int arg0) {
			// 同步当前页和指示圆点
			atomicInteger.getAndSet(arg0);

			// Marks the dot at arg0 selected and every other dot normal.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.home_point_select);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.home_point_normal);
				}
			}
		}
	}

	//第三个接口,网络请求区
	boolean getMess_three( int page ){
		// Loads one page of rows for the area shown in tv_location and returns true on every path.
		// When offline it toasts and dismisses the dialog without sending a request. Rows are only
		// ever appended to lis, so callers that want a fresh list clear lis and reset page first.
		dialog.setMessage("正在加载数据");
		dialog.show();
		
		// Shadows the field: the request uses the displayed text, not _area.
		String _area = tv_location.getText().toString();
		if( _area == null )_area = "北京";
		if (!new netUtils().isNetworkConnected(getActivity()) && !new netUtils().isWifiConnected(getActivity())) {
			ToastCommom.createToastConfig().ToastShow(getActivity(),null, "网络连接失败,请稍后重试");
			dialog.dismiss();
		}else {
			// 进行网络请求
				RequestParams params = qtype_10003.getParams("10003" ,page , _area );
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(new Backend().url, params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int arg0, Header[] arg1,
									byte[] arg2) {
								// The body is parsed again for each use. A result of 0 appends
								// this page's items to lis, hands them to the adapter (3) and
								// hides the reload bar; any other result, or a network failure,
								// shows it.
								String json = new String(arg2);
								switch (new Gson().fromJson(json,
										ImageNewsTools.class).getResult()) {
								case 0:
									// Replaced only on result 0, so the total count used for
									// paging comes from the latest successful page.
									imageNewsTools = new Gson().fromJson(
											json, ImageNewsTools.class);
									lis.addAll(new Gson().fromJson(
											json, ImageNewsTools.class)
											.getItems());
									mHandler.sendEmptyMessage(3);
									Message message = Message.obtain();
									message.what = 6;
									mHandler.sendMessage( message );
									break;

								default:
									Message message2 = Message.obtain();
									message2.what = 5;
									mHandler.sendMessage( message2 );
									break;
								}
								// The main dialog is dismissed after either result code.
								dialog.dismiss();

							}

							@Override
							public void onFailure(int arg0, Header[] arg1,
									byte[] arg2, Throwable arg3) {
								Message message2 = Message.obtain();
								message2.what = 5;
								mHandler.sendMessage( message2 );
								dialog.dismiss();
							}
						});
		}
		return true;
	}
	
	//第二个接口,网络请求区
	void getMess_two( ){
		// Requests type 10002 and, on result 0, appends the items to liss, then code 7 draws
		// indices 0 to 3. Since liss is never cleared in this class, repeat calls append and those
		// indices keep the first response's items. Failures and other results change nothing.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = qtype_10002.getParams("10002");
		client.post(new Backend().url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String json = new String(arg2);
						int Result = new Gson().fromJson(json, ImageNews.class)
								.getResult();
						switch (Result) {
						case 0:
							liss.addAll(new Gson().fromJson(json,
									ImageNews.class).getItems());
							Message message = new Message();
							message.what = 7;
							message.obj = liss;// 传递的对象集合
							mHandler.sendMessage(message);
							break;
						default:
							break;
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {

					}
				});

	}
	
	//第一个接口
	void getMess() {

		// Requests type 10001. On result 0 it stores the items, builds the dots, attaches the page
		// listener, starts the auto-advance loop if it is not already running and posts the slides
		// to handler from a worker thread. tv_reload is re-enabled on failure, on other results
		// and after the success steps complete.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = qtype_10001.getParaems("10001");

		client.post(new Backend().url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						final String json = new String(arg2);
						int result = new Gson().fromJson(json, ImageTools.class)
								.getResult();
						switch (result) {
						case 0:
							lists = new Gson().fromJson(json,
									ImageTools.class).getItems();
							// Size drives both the dot count and the number of slides. The
							// auto-advance thread starts with the first successful response.
							final int size = new Gson().fromJson(json,
									ImageTools.class).getItems().size();// 集合数组的大小
							initCirclePoint(size);// 轮播图
							 // Replaces any page listener attached by an earlier load.
							 homePager_viewPager.setOnPageChangeListener(new  AdPageChangeListener());
								try {
									// The null check keeps a single loop thread across reloads.
									// The loop posts the current index, then advances it and
									// sleeps 3 seconds in atomicOption.
									if (slideLoop == null) {
										slideLoop = new Thread( new Runnable() {

											@Override
											public void run() {
												while ( isContinue) {
													viewHandler.sendEmptyMessage( atomicInteger.get() );
													atomicOption();
												}
											}
										});
										slideLoop.start();
									}

								new Thread(new Runnable() {
									public void run() {
										List<ImageToolss> in = new ArrayList<ImageToolss>();
										// Each of the size iterations appends another full copy of
										// the items to in and sends in with what = size. The pager
										// is therefore rebuilt size times, each time from the
										// first size entries, which are the same items.
										for (int i = 0; i < size; i++) {
											in.addAll(new Gson().fromJson(json,
													ImageTools.class).getItems());

											Message message = new Message();
											// 将list中的数据给handler接收返回给控件处理展示图片
											message.obj = in;
											message.what = size;
											handler.sendMessage(message);
										}
									};
								}).start();

								tv_reload.setClickable( true );
							} catch (Exception e) {
							}

							break;
						default:
							tv_reload.setClickable( true );
							break;
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						tv_reload.setClickable( true );
					}
				});

	}

	// Clearing isContinue ends the slideshow loop after its current sleep of up to 3 seconds. The
	// location client is stopped only if initGps created it.
	@Override
	public void onDestroy() {
		super.onDestroy();
		isContinue = false;
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	// Creates the location client with GPS enabled and preferred and address information
	// requested, registers MyLocationListenner and starts it, so fixes arrive asynchronously.
	// Failures are printed, and locationClient stays null if construction threw, which onDestroy
	// checks.
	private void initGps() {
		try {
			MyLocationListenner mMyLocationListenner = new MyLocationListenner();
			locationClient = new LocationClient(getActivity());
			locationClient.registerLocationListener(mMyLocationListenner);
			// 定位配置信息
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
			option.setPriority(LocationClientOption.GpsFirst); // 设置GPS优先
			locationClient.setLocOption(option);
			locationClient.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
