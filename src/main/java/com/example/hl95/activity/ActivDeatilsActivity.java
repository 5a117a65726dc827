/*
 * Shows the detail of one item fetched from the backend, by the uid and category type passed in
 * the launching intent. initView binds the views, wires the call button and address row, and then
 * calls getMess, which posts one request. When the result is 0, the parsed item fills the title,
 * address, phone and HTML description, hands image views to the pager through the handler, and
 * stacks the same images below the text. The item kept in detailsToolss is shared with the later
 * map actions, BaiDu and GaoDe, which build a map-app intent from its fields or offer a download
 * page when that app is missing.
 */
package com.example.hl95.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hl95.AutoLogin;
import com.example.hl95.CustomDialog;
import com.example.hl95.R;
import com.example.hl95.ToastCommom;
import com.example.hl95.adapter.HomeDetailsAdapter;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.DetailsTools;
import com.example.hl95.json.DetailsToolss;
import com.example.hl95.net.qtype_10005;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Launched with the string extras _uid and _category_type; every view is filled once, from
 * initView and from the request callback.
 */
public class ActivDeatilsActivity extends ActivActivity {
	private ViewPager viewPager;
	private TextView tv_viewPager_right_atv,tv_viewPager_left_atv;
	/**
	 * Both start empty; when the intent carries no extras, the read in initView throws and they
	 * stay empty, which the check before the request treats as nothing to load.
	 */
	private String _uid = "",_category_type = "";
	private TextView tv_title_atv,tv_address_atv;
	private WebView tv_detail_description_atv;
	private Button btn_phone_atv;
	private LinearLayout home_pager_details_image_liner_atv;
	private HomeDetailsAdapter mAdapter;
	/**
	 * Holds the parsed item once the request answers with result 0 and stays null until then,
	 * which the address-row click checks before opening the popup.
	 */
	private DetailsToolss detailsToolss;
	/**
	 * Pages for the pager; setImageViews appends to this list and the handler hands the same list
	 * object to each adapter it builds.
	 */
	private List<ImageView> imageviews = new ArrayList<ImageView>();
	private RelativeLayout mRelHomePagerAddress_atv;
	private TextView mTvGaoDe,mTvBaiDu;
	private LinearLayout mlinerCancle;
	private ImageView home_pager_finsh_atv;
	/**
	 * Screen width in pixels, used as the width of every stacked image in imageViewShow.
	 */
	private int width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activdeatils_activity);
		initView();
	}
	 void initView() {
		 home_pager_finsh_atv = (ImageView) findViewById(R.id.home_pager_finsh_atv);
		 //退出界面
		 home_pager_finsh_atv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 // Any failure here, such as missing extras, is swallowed so the screen still opens with
		 // its views bound.
		 try {
			 _uid = getIntent().getExtras().getString("_uid"); 
			 _category_type = getIntent().getExtras().getString("_category_type");
		 } catch (Exception e) {
		}
		 WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 width = wm.getDefaultDisplay().getWidth();
		 viewPager = (ViewPager) findViewById(R.id.home_pager_details_viewPager_atv);
		 tv_viewPager_right_atv = (TextView) findViewById(R.id.tv_viewPager_right_atv);
		 tv_viewPager_left_atv = (TextView) findViewById(R.id.tv_viewPager_left_atv);
		 tv_title_atv = (TextView) findViewById(R.id.tv_title_atv);
		 tv_address_atv = (TextView) findViewById(R.id.tv_address_atv);
		 tv_detail_description_atv = (WebView) findViewById(R.id.tv_detail_description_atv);
		 btn_phone_atv = (Button) findViewById(R.id.btn_phone_atv);
		 mRelHomePagerAddress_atv=(RelativeLayout)findViewById(R.id.mRelHomePagerAddress_atv);
		 home_pager_details_image_liner_atv = (LinearLayout) findViewById(R.id.home_pager_details_image_liner_atv);
		 //给拨打电话的按钮加上监听器
		 btn_call(btn_phone_atv,mRelHomePagerAddress_atv);
		 try {
			 // Both extras must be non-empty and the device online, otherwise a toast is shown and
			 // no request is made; exceptions from the check are swallowed.
			 if (new netUtils().isNetworkConnected(this) && !_uid.equals("") && !_category_type.equals("")) {//判断网络是否有问题
				 getMess(_uid, _category_type);
			 } else {
				 ToastCommom.createToastConfig().ToastShow(this, null, "网络开小差了...");	
			 }
		} catch (Exception e) {
		}
	//监听页面切换
		 viewPagerLister(viewPager);
	}
	/**
	 * 根据uid和身份类型获取详情数据
	 * @param _uid
	 * @param _category_type
	 */
	void getMess(String _uid, String _category_type) {
		// One network request per call; a failed request, or an answer that is not the expected
		// JSON, is told by a toast and the screen stays empty.
		AsyncHttpClient client = new AsyncHttpClient();
		// 通过url获取数据
		RequestParams params = qtype_10005.getparams("10005", _uid+"", _category_type, new AutoLogin().getLoginUser(this));
		// A single endpoint; the query type 10005, the two ids and the logged-in user travel as
		// post parameters.
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				int result;
				try {
					// Only the result code is read at first, so a body that is not valid JSON ends
					// at the toast instead of throwing further.
					result = new Gson().fromJson(json, DetailsTools.class).getResult();
				} catch (Exception e) {
					ToastCommom.createToastConfig().ToastShow(ActivDeatilsActivity.this, null, "网络开小差了...");
					return;
				}
				// Result 0 means an item came back; any other code shows a no-data toast and
				// closes the screen.
				if (result == 0) {
					detailsToolss = new Gson().fromJson(json, DetailsTools.class).getItem();
					//设置图片
					setImageViews();
					//给TextView设置
					try {
						tv_title_atv.setText(detailsToolss.get_title());
						tv_address_atv.setText(detailsToolss.get_address());
						btn_phone_atv.setText(detailsToolss.get_phone());
						// An absent or empty description leaves the WebView blank; otherwise the
						// HTML is loaded with no base URL.
						if (detailsToolss.get_detail_description() != null&& !detailsToolss.get_detail_description().equals("")) {
							tv_detail_description_atv.loadDataWithBaseURL(null, detailsToolss.get_detail_description(), "text/html","UTF-8", null);
						}
					} catch (Exception e2) {
					}
					imageViewShow();

				} else {
					ToastCommom.createToastConfig().ToastShow(ActivDeatilsActivity.this, null, "无数据");
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastCommom.createToastConfig().ToastShow(ActivDeatilsActivity.this, null, "网络开小差了...");
			}
		});

	}
	//设置图片
	private void setImageViews() {
		// Builds one ImageView per image URL on the main thread, where the pager's adapter reads the
		// list, and sends a message after each one to update the pager.
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				// The count is read once; an item without an image list builds no page.
				int size = detailsToolss.get_detail_image_url_list() == null ? 0
						: detailsToolss.get_detail_image_url_list().size();
				for (int i = 0; i < size; i++) {
					ImageView imageView = new ImageView(ActivDeatilsActivity.this);
					// A new loader for each image, each showing the same placeholder while loading
					// and on failure, and decoding as RGB_565, which uses two bytes per pixel
					// instead of four.
					BitmapUtils bitmapUtils = new BitmapUtils(ActivDeatilsActivity.this);
					bitmapUtils.configDefaultLoadingImage(R.drawable.icon_occupied);
			        bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_occupied);
			        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			        bitmapUtils.display(imageView,detailsToolss.get_detail_image_url_list().get(i));
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageviews.add(imageView);
					// what carries the total count rather than the index, and obj is the same list
					// each time; with 3 URLs, three messages go out, each giving a right-hand
					// counter of 3.
					Message message = Message.obtain();
					message.what = size;
					message.obj=imageviews;
					handler.sendMessage(message);
				}
			}
		});
	}
	 //viewpager的页数显示滑动时的监听事件
	    void viewPagerLister(ViewPager viewPager){
	    	viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {	
				@Override
				public void onPageSelected(int arg0) {
					// Pages are numbered from 0, so the pre-increment shows page 0 as 1 and, with
					// 3 pages, the last as 3, matching the total on the right.
					tv_viewPager_left_atv.setText(++arg0+"");
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
	    }
	 //更新ViewPager的适配器和总页数
	    private Handler handler = new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				try {
					mAdapter = new HomeDetailsAdapter((List<ImageView>)msg.obj, ActivDeatilsActivity.this);
					tv_viewPager_right_atv.setText(msg.what+"");
					viewPager.setAdapter(mAdapter);
				} catch (Exception e) {
				}
			}
		};
	 /**
	  * Stacks every image below the text, each full screen width and 466 pixels high with 20
	  * pixels of top padding; these views are separate from the pager's, so each image is
	  * displayed in both places. A null image list throws and is swallowed, adding nothing.
	  */
	 private void imageViewShow() {
			try {
				for (int i = 0; i < detailsToolss.get_detail_image_url_list().size(); i++) {
					ImageView imageViews = new ImageView(ActivDeatilsActivity.this);
					BitmapUtils bitmapUtils = new BitmapUtils(ActivDeatilsActivity.this);
					bitmapUtils.display(imageViews,detailsToolss.get_detail_image_url_list().get(i));
			        imageViews.setPadding(0, 20, 0, 0);
					imageViews.setLayoutParams(new ViewGroup.LayoutParams(width, 466));
					imageViews.setScaleType(ImageView.ScaleType.FIT_XY);
					home_pager_details_image_liner_atv.addView(imageViews);
				}
			} catch (Exception e) {
			}
		}
	/**
	 * Wires the phone button to ask before dialing, and the address row to open a bottom popup
	 * with two map choices and a cancel row, which call BaiDu, GaoDe or dismiss. The popup is
	 * created focusable, so it takes key and touch input while shown.
	 */
	void btn_call(Button btn_phone,RelativeLayout mRelHomePagerAddress_atv){
		final View view=LayoutInflater.from(this).inflate(R.layout.popuwindow, null);
		final PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A separate inflation of the detail layout, used only as the anchor view passed to
		// showAtLocation.
		final View mThisView=LayoutInflater.from(this).inflate(R.layout.home_pager_details, null);
		
		mTvBaiDu=(TextView)view.findViewById(R.id.mTvBaiDu);
		mTvGaoDe=(TextView)view.findViewById(R.id.mTvGaoDe);
		mlinerCancle=(LinearLayout)view.findViewById(R.id.mLinerCancle);
		btn_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomDialog.Builder builder = new CustomDialog.Builder(ActivDeatilsActivity.this);
				builder.setTitle("提示");
				builder.setMessage("是否拨打电话");
				builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
				builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Dials the text now on the button, which is the item's phone number
							// once loaded; ACTION_CALL places the call directly and needs the
							// CALL_PHONE permission.
							startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + btn_phone_atv.getText().toString())));
						}
					});
				builder.create().show();
			}
		});
		mRelHomePagerAddress_atv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The map apps are offered only once the detail, with its place, has come.
				if (detailsToolss == null) return;
				try {
					popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
					popupWindow.showAtLocation(mThisView, Gravity.BOTTOM, 0, 0);
					popupWindow.showAsDropDown(view);
				} catch (Exception e) {
				}
				
			}
		});
		try {
			mTvBaiDu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BaiDu();
				}
			});
		} catch (Exception e) {
			popupWindow.dismiss();
		}
		try {
			mTvGaoDe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					GaoDe();
					
				}
			});
		} catch (Exception e) {
			popupWindow.dismiss();
		}
		try {
			mlinerCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});
		} catch (Exception e) {
			popupWindow.dismiss();
		}
		
		// The interceptor returns false, so every touch goes on to the popup's own views and their
		// listeners.
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectmenu_bg_downward));
		
	}
	/**
	 * Opens the item in one map app when it is installed; otherwise asks the user whether to open
	 * a download page.
	 */
	void GaoDe() {
		// The title and coordinates are URI-encoded so spaces and non-ASCII text survive in the
		// query; String.valueOf turns a null field into the text "null" rather than failing.
		String getGaoDeUrl="androidamap://viewMap?sourceApplication=景区位置&poiname="+Uri.encode(String.valueOf(detailsToolss.get_title()))+"&lat="+Uri.encode(String.valueOf(detailsToolss.get_longitude()))+"&lon="+Uri.encode(String.valueOf(detailsToolss.get_latitude()))+"&dev=0";
		Intent intent;
		try { 
			// Intent.getIntent parses the string as an intent URI; a malformed one throws
			// URISyntaxException and ends at the not-installed toast.
			intent = Intent.getIntent(getGaoDeUrl);
			if(isInstallByread("com.autonavi.minimap")){ 
				startActivity(intent); //启动调用
			}else{ 
				CustomDialog.Builder builder = new CustomDialog.Builder(ActivDeatilsActivity.this);
				builder.setTitle("提示");
				builder.setMessage("没有检测到高德地图,是否前往下载地址");
				builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							Uri uri = Uri
									.parse("http://zhushou.360.cn/detail/index/soft_id/1038?recrefer=SE_D_高德地图");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				});
				builder.create().show();
			} 
		} catch (URISyntaxException e) {
			e.printStackTrace(); 
			ToastCommom.createToastConfig().ToastShow(ActivDeatilsActivity.this, null, "没有安装高德地图客户端");
		} 
	}
	private boolean isInstallByread(String packageName) { 
		// An app counts as installed when the package manager knows it.
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Same flow as GaoDe, with an intent URI whose scheme and target package follow the #Intent
	 * marker; a parse failure is only logged and shows no toast.
	 */
	void BaiDu() {
		Intent intent; 
		try { 
			// location joins the two encoded coordinates with a comma, and title and content are
			// encoded separately, so a comma or ampersand inside them cannot split a value.
			String getBaiduUrl="intent://map/marker?location="+Uri.encode(String.valueOf(detailsToolss.get_longitude()))+","+Uri.encode(String.valueOf(detailsToolss.get_latitude()))+"&title="+Uri.encode(String.valueOf(detailsToolss.get_title()))+"&content="+Uri.encode(String.valueOf(detailsToolss.get_address()))+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			intent = Intent.getIntent(getBaiduUrl);
			if(isInstallByread("com.baidu.BaiduMap")){ 
				startActivity(intent); //启动调用
			}else{ 
				CustomDialog.Builder builder = new CustomDialog.Builder(ActivDeatilsActivity.this);
				builder.setTitle("提示");
				builder.setMessage("没有检测到百度地图,是否前往下载地址");
				builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							Uri uri = Uri
									.parse("http://zhushou.360.cn/detail/index/soft_id/7655?recrefer=SE_D_百度地图");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				});
				builder.create().show();
			} 
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} 
	
	}
}
