/*
 * Shows the detail page for one item named by the "_uid" and "_category_type" extras. initView
 * binds the views and wires the order, back, address, pager and phone handlers, then posts a 10005
 * request when the device is online. A response with result 0 is stored in detail, which fills the
 * text, one of two price layouts, the HTML description, a swipeable image pager and a vertical
 * image strip; the pager is fed through handler messages. The address row and the map-app methods
 * BaiDu and GaoDe read detail, so they depend on that response having arrived. Ordering needs a
 * login, and the phone button asks for confirmation before dialling.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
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
import com.example.hl95.been.GeoPoint;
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
import com.umeng.socialize.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 首页详情
 */
public class HomePager_DetailsActivity extends Activity implements
		DialogInterface.OnClickListener {
	/**
	 * The tv_ fields and _ticket_multi_persons fill the single price panel and the general text;
	 * the _dj_ and _wj_ fields fill the two panels that are shown only when the price type is 1.
	 */
	private TextView tv_includes, tv_notes, tv_title, tv_price_level,
			tv_address, tv_open_time, tv_ticket_single_card_off,
			tv_ticket_multi_person_off, tv_service_descript,
			tv_ticket_multi_card_off, tv_ticket_original_price,
			tv_viewPager_left, tv_viewPager_right, _wj_ticket_multi_persons,
			_ticket_multi_persons,_dj_ticket_original_price,_dj_ticket_single_card_off,_dj_ticket_multi_card_off,_dj_ticket_multi_person_off,_dj_ticket_multi_persons,_wj_ticket_original_price,_wj_ticket_single_card_off,_wj_ticket_multi_card_off,_wj_ticket_multi_person_off;
	private LinearLayout  details_liner_qn,details_liner_wj,details_liner_dj,mlinerCancle;
	private TextView mTvBaiDu,mTvGaoDe;
	private LinearLayout home_pager_details_image_liner;
	private Button btn_phone, home_pager_order;
	private ImageView home_pager_finsh;
	private ViewPager mViewPager;
	private WebView web_detail_description;
	/**
	 * Null until a response with result 0 arrives; the map methods and the address row rely on it
	 * being set.
	 */
	private DetailsToolss detail;
	private HomeDetailsAdapter mAdapter;
	/**
	 * One list is shared by every pager message and grows by one view for each image URL, so each
	 * adapter is built over the list as it stands.
	 */
	private List<ImageView> imageviews = new ArrayList<ImageView>();
	/**
	 * width is the screen width and becomes the width of each image in the vertical strip; height
	 * is read but not used elsewhere here.
	 */
	private int width, height;
	private RelativeLayout mRelHomePagerAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_pager_details);
		// Any exception thrown while binding or wiring views ends setup early, and only a toast is
		// shown, so the rest of initView is skipped.
		try {
			initView();
		} catch (Exception e) {
			ToastCommom.createToastConfig()
					.ToastShow(HomePager_DetailsActivity.this, null, "无数据");
		}
	}

	private void initView() {
		// The display size is read first because the image strip later sizes every image to the
		// full screen width.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		web_detail_description = (WebView) findViewById(R.id.web_detail_description);

		home_pager_finsh = (ImageView) findViewById(R.id.home_pager_finsh);
		home_pager_order = (Button) findViewById(R.id.home_pager_order);
		home_pager_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a logged-in user reaches the order screen, and the item's "_uid" extra is
				// passed on unchanged; anyone else is sent to the login screen instead.
				if (new AutoLogin().isLogin(HomePager_DetailsActivity.this)) {

					Intent intent = new Intent(HomePager_DetailsActivity.this,
							OrderActivity.class);
					intent.putExtra("_uid", getIntent().getExtras()
							.getString("_uid"));
					startActivity(intent);
				} else {
					startActivity(new Intent(HomePager_DetailsActivity.this,
							LoginActivity.class));
				}
			}
		});
		home_pager_finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePager_DetailsActivity.this.finish();

			}
		});

		tv_includes = (TextView) findViewById(R.id.tv_home_pager_deatils_includes);
		tv_notes = (TextView) findViewById(R.id.tv_home_pager_deatils_notes);

		mViewPager = (ViewPager) findViewById(R.id.home_pager_details_viewPager);

		mRelHomePagerAddress = (RelativeLayout) findViewById(R.id.mRelHomePagerAddress);
		tv_viewPager_left = (TextView) findViewById(R.id.tv_viewPager_left);
		tv_viewPager_right = (TextView) findViewById(R.id.tv_viewPager_right);
		_dj_ticket_original_price=(TextView)findViewById(R.id._dj_ticket_original_price);
		_dj_ticket_single_card_off=(TextView)findViewById(R.id._dj_ticket_single_card_off);
		_dj_ticket_multi_card_off=(TextView)findViewById(R.id._dj_ticket_multi_card_off);
		_dj_ticket_multi_person_off=(TextView)findViewById(R.id._dj_ticket_multi_person_off);
		_dj_ticket_multi_persons=(TextView)findViewById(R.id._dj_ticket_multi_persons);
		_wj_ticket_original_price=(TextView)findViewById(R.id._wj_ticket_original_price);
		_wj_ticket_single_card_off=(TextView)findViewById(R.id._wj_ticket_single_card_off);
		_wj_ticket_multi_card_off=(TextView)findViewById(R.id._wj_ticket_multi_card_off);
		_wj_ticket_multi_person_off=(TextView)findViewById(R.id._wj_ticket_multi_person_off);
		_wj_ticket_multi_persons=(TextView)findViewById(R.id._wj_ticket_multi_persons);
		tv_title = (TextView) findViewById(R.id.tv_title);
		_ticket_multi_persons = (TextView) findViewById(R.id._ticket_multi_persons);
		tv_price_level = (TextView) findViewById(R.id.tv_price_level);
		tv_address = (TextView) findViewById(R.id.tv_address);
		btn_phone = (Button) findViewById(R.id.btn_phone);
		tv_open_time = (TextView) findViewById(R.id.tv_open_time);
		tv_service_descript = (TextView) findViewById(R.id.tv_service_descript);
		tv_ticket_original_price = (TextView) findViewById(R.id.tv_ticket_original_price);
		tv_ticket_single_card_off = (TextView) findViewById(R.id.tv_ticket_single_card_off);
		tv_ticket_multi_card_off = (TextView) findViewById(R.id.tv_ticket_multi_card_off);
		tv_ticket_multi_person_off = (TextView) findViewById(R.id.tv_ticket_multi_person_off);

		details_liner_qn=(LinearLayout)findViewById(R.id.details_liner_qn);
		details_liner_dj=(LinearLayout)findViewById(R.id.details_liner_dj);
		details_liner_wj=(LinearLayout)findViewById(R.id.details_liner_wj);
		// Every view is looked up before the popup and the request are set up, because the
		// response handler writes straight into these fields.
		home_pager_details_image_liner = (LinearLayout) findViewById(R.id.home_pager_details_image_liner);
		
		//调用视图
		View view=LayoutInflater.from(this).inflate(R.layout.popuwindow, null);
		// The popup is as wide as its parent and as tall as its content, and the final true makes
		// it focusable so it can take touches and key events.
		final PopupWindow popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mTvBaiDu=(TextView)view.findViewById(R.id.mTvBaiDu);
		mTvGaoDe=(TextView)view.findViewById(R.id.mTvGaoDe);
		mlinerCancle=(LinearLayout)view.findViewById(R.id.mLinerCancle);
		//控件的点击事件
		
		
		try {
			// If a popup view is missing, findViewById returns null and the listener call throws;
			// each catch then dismisses the popup rather than abort the rest of setup.
			mTvBaiDu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaiDu();

				}
			});
		} catch (Exception e) {
			popupWindow.dismiss();
		}
		try {
			mTvGaoDe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GaoDe();
				}
			});
		} catch (Exception e) {
			popupWindow.dismiss();
		}
		try {
			mlinerCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();

				}
			});
		} catch (Exception e) {
			popupWindow.dismiss();
		}
		
		// Returning false from the interceptor lets every touch go on to the popup's normal
		// handling.
		popupWindow.setTouchable(true);			
		final View mThisView=LayoutInflater.from(this).inflate(R.layout.home_pager_details, null);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// The popup gets a background drawable, which PopupWindow uses when it handles touches
		// outside its area.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectmenu_bg_downward));
		mRelHomePagerAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View aView) {
				// The map apps are offered only once the detail, with its place, has come.
				if (detail == null) return;
				try {
					popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
					// It is shown at the bottom of the screen; any failure while showing it is
					// swallowed, so the click simply does nothing.
					popupWindow.showAtLocation(mThisView,Gravity.BOTTOM,0,0);
					popupWindow.showAsDropDown(view);
				} catch (Exception e) {
					
				}
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pages) {
				// The pager index starts at 0 and the label starts at 1, so page 0 shows "1" and
				// page 4 shows "5"; the right label holds the total, set by the handler.
				tv_viewPager_left.setText((pages + 1) + "");

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int pages) {

			}
		});

		btn_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialling waits for the user to confirm in a two-button dialog, and "否" only
				// closes it.
				final CustomDialog.Builder builder = new CustomDialog.Builder(
						HomePager_DetailsActivity.this);
				builder.setTitle("提示");
				builder.setMessage("是否拨打电话");
				builder.setNegativeButton("否",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setPositiveButton("是",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The number dialled is the button's current text, which is the
								// phone value set from the response. ACTION_CALL dials without
								// showing the dialer, and Android allows that only with the
								// CALL_PHONE permission.
								dialog.dismiss();
								// 用intent启动拨打电话
								startActivity(new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ btn_phone.getText()
														.toString())));
							}
						});
				builder.create().show();
			}
		});

		// 数据获取
		try {
			// The request goes out only when a mobile or wifi connection is present and the
			// category extra is not null. If the intent has no extras, the lookup throws and the
			// empty catch leaves the page at its layout defaults.
			if (new netUtils().isNetworkConnected(this)
					|| new netUtils().isWifiConnected(this)) {
				if (getIntent().getExtras().getString("_category_type") != null) {
					getMess_listview(getIntent().getExtras().getString("_uid"),
							getIntent().getExtras()
									.getString("_category_type"));
				}
			}
		} catch (Exception e) {

		}

	}
	/**
	 * Has an empty body; the popup is shown through PopupWindow.showAtLocation, not through this
	 * method.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {  
		  
	}  

	/**
	 * Re-encodes a bitmap as JPEG, lowering quality in steps of 10 until the data is 100 KB or
	 * less, then decodes the result into a new bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// The first pass inside the loop encodes at quality 100 again, so 90 is used on the second
		// pass, 80 on the third, and so on.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Looks up the first place that matches the name and returns its position as whole
	 * microdegrees. A null name, no match or an IOException all return null.
	 */
	public GeoPoint getGeoPointBystr(String locationName) {
		GeoPoint gpGeoPoint = null;
		if (locationName != null) {
			Geocoder geocoder = new Geocoder(this, Locale.CHINA);
			List<Address> addressList;
			try {
				addressList = geocoder.getFromLocationName(locationName, 1);

				if (!addressList.isEmpty()) {
					Address address = addressList.get(0);
					// Degrees are scaled by 1e6 and then cut to int, so a latitude of 39.9 becomes
					// 39900000.
					double Latitude = address.getLatitude() * 1e6;
					double Longitude = address.getLongitude() * 1e6;
					System.out.println("经度：" + Latitude);
					System.out.println("纬度：" + Longitude);
					gpGeoPoint = new GeoPoint((int) Latitude, (int) Longitude);

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return gpGeoPoint;
	}

	/**
	 * 调用百度地图
	 */
	void BaiDu() {
		// detail is read without a null check here; only the address row's guard keeps this method
		// from running before a response.
		Intent intent;
		try {
			// The location is built as longitude first, then latitude, from the fields of detail, which
			// is only set after a successful detail response, and the address row waits for it.
			// The values are URI-encoded, so reserved characters cannot break the link.
			intent = Intent
					.getIntent("intent://map/marker?location="
							+ Uri.encode(String.valueOf(detail.get_longitude())) + "," + Uri.encode(String.valueOf(detail.get_latitude()))
							+ "&title=" + Uri.encode(String.valueOf(detail.get_title())) + "&content="
							+ Uri.encode(String.valueOf(detail.get_address()))
							+ "&src=yourCompanyName|yourAppName#Intent;"
							+ "scheme=bdapp;package=com.baidu.BaiduMap;end");

			// The marker intent is started only when the map package is installed; otherwise the
			// user is asked whether to open a download page, and any failure to open it is
			// ignored.
			if (isInstallByread("com.baidu.BaiduMap")) {
				startActivity(intent); // 启动调用
			} else {
				final CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("没有检测到百度地图,是否前往下载地址");
				builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("是", new  DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						try{ 
							Uri uri = Uri.parse("http://zhushou.360.cn/detail/index/soft_id/7655?recrefer=SE_D_百度地图");  
							Intent it = new Intent(Intent.ACTION_VIEW, uri);  
							startActivity(it);	
						}catch(Exception e){}
					} 
				});
				builder.create().show();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * 调用高德地图
	 */
	void GaoDe() {
		// The point name and both coordinates are URI-encoded from detail before they go into the
		// viewMap link.
		String url = "androidamap://viewMap?sourceApplication=景区位置&poiname="
				+ Uri.encode(String.valueOf(detail.get_title())) + "&lat=" + Uri.encode(String.valueOf(detail.get_longitude())) + "&lon="
				+ Uri.encode(String.valueOf(detail.get_latitude())) + "&dev=0";
		Intent intent;
		try {
			// The link is parsed first, so an unparsable link goes to the catch and shows its
			// toast without checking whether the app is installed.
			intent = Intent.getIntent(url);
			if (isInstallByread("com.autonavi.minimap")) {
				startActivity(intent); // 启动调用
			} else {
				final CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("没有检测到高德地图,是否前往下载地址");
				builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("是", new  DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						try{ 
							Uri uri = Uri.parse("http://zhushou.360.cn/detail/index/soft_id/1038?recrefer=SE_D_高德地图");  
							Intent it = new Intent(Intent.ACTION_VIEW, uri);  
							startActivity(it);	
						}catch(Exception e){}
					} 
				});
				builder.create().show();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			ToastCommom.createToastConfig().ToastShow(HomePager_DetailsActivity.this, null, "没有安装高德地图客户端");
		}
	}

	/**
	 * Flag 0 asks for no extra package details; only whether the lookup throws matters.
	 */
	private boolean isInstallByread(String packageName) {
		// An app counts as installed when the package manager knows it.
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@SuppressLint("CommitPrefEdits")
	void getMess_listview(String _uid, String _category_type) {
		// A new client is created for each call. The request body comes from qtype_10005 with the
		// code "10005", the item uid, the category and the logged-in user.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = qtype_10005.getparams("10005", _uid
				+ "", _category_type, new AutoLogin().getLoginUser(this));
		client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

						// The response bytes are decoded with the platform default charset before
						// being parsed as JSON.
						String json = new String(arg2);
						// The same JSON is parsed twice: once here for the result code, and again
						// below for the item.
						int res = new Gson().fromJson(json,
								DetailsTools.class).getResult();
						// Only result 0 fills the page; any other code shows a toast and closes
						// the activity.
						if (res == 0) {
							detail = new Gson().fromJson(json,
									DetailsTools.class).getItem();
							// Built on the main thread, where the pager adapter reads the list,
							// and posted one message per image; each message carries the same
							// shared list, so the pager adapter is rebuilt every time with however
							// many views have been added so far, while msg.what always holds the
							// final count. An item without an image list builds no page.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									int sizes = detail.get_detail_image_url_list() == null ? 0
											: detail.get_detail_image_url_list().size();
									for (int i = 0; i < sizes; i++) {
										ImageView imageview = new ImageView(
												HomePager_DetailsActivity.this);
										// 创建一个加载图片工具类,传入上下问
										BitmapUtils utils = new BitmapUtils(
												HomePager_DetailsActivity.this);
										utils.configDefaultLoadingImage(R.drawable.icon_occupied);
										utils.configDefaultLoadFailedImage(R.drawable.icon_occupied);
										utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
										utils.display(
												imageview,
												detail.get_detail_image_url_list()
														.get(i));
										imageview
												.setScaleType(ImageView.ScaleType.FIT_XY);
										imageviews.add(imageview);
										Message msg = Message.obtain();
										msg.what = sizes;
										msg.obj = imageviews;
										handler.sendMessage(msg);
									}
								}
							});

							// Text fields are filled first, in their own try block, so a failure
							// there does not stop the price panels and images from being set up.
							try {
								tv_includes.setText(detail.get_includes());

								tv_notes.setText(detail.get_notes());

								tv_title.setText(detail.get_title());

								tv_price_level.setText(detail.get_price_level());

								tv_address.setText(detail.get_address());

								btn_phone.setText(detail.get_phone());

								tv_open_time.setText(detail.get_open_time());

								tv_service_descript.setText(detail
										.get_service_descript());
								// Empty or missing HTML leaves the WebView blank. Otherwise a
								// style rule that indents each paragraph by two ems is put before
								// the markup, and the page loads with no base URL.
								if (detail.get_detail_description() != null
										&& !detail.get_detail_description().equals(
												"")) {
									web_detail_description.loadDataWithBaseURL(
											null, "<style>p{text-indent: 2em;}</style>"
													+ detail.get_detail_description(),
											"text/html", "UTF-8", null);
									Log.i("rrrr",
											detail.get_detail_description());
								}
							} catch (Exception e) {

							}
							try {
								//价格类型
								if(detail.get_price_type() == 0){
									// Price type 0 shows only the single panel, type 1 shows the
									// two other panels, and any other value leaves all three
									// panels as the layout set them.
									details_liner_qn.setVisibility(View.VISIBLE);
									details_liner_dj.setVisibility(View.GONE);
									details_liner_wj.setVisibility(View.GONE);
									tv_ticket_original_price.setText("¥"+detail
											.get_ticket_original_price());
									tv_ticket_single_card_off.setText(detail
											.get_ticket_single_card_off());
									tv_ticket_multi_person_off.setText(detail
											.get_ticket_multi_person_off());
									tv_ticket_multi_card_off.setText(detail
											.get_ticket_multi_card_off());
									_ticket_multi_persons.setText(detail
											.get_ticket_multi_persons());
								}
								else if(detail.get_price_type() ==1)
								{
									details_liner_qn.setVisibility(View.GONE);
									details_liner_dj.setVisibility(View.VISIBLE);
									details_liner_wj.setVisibility(View.VISIBLE);
									_dj_ticket_original_price.setText("¥"+detail
											.get_dj_ticket_original_price());
									_dj_ticket_single_card_off.setText(detail
											.get_dj_ticket_single_card_off());
									_dj_ticket_multi_person_off.setText(detail
											.get_dj_ticket_multi_person_off());
									_dj_ticket_multi_card_off.setText(detail
											.get_dj_ticket_multi_card_off());
									_dj_ticket_multi_persons.setText(detail
											.get_dj_ticket_multi_persons());
									_wj_ticket_original_price.setText("¥"+detail
											.get_wj_ticket_original_price());
									_wj_ticket_single_card_off.setText(detail
											.get_wj_ticket_single_card_off());
									_wj_ticket_multi_person_off.setText(detail
											.get_wj_ticket_multi_person_off());
									_wj_ticket_multi_card_off.setText(detail
											.get_wj_ticket_multi_card_off());
									_wj_ticket_multi_persons.setText(detail
											.get_wj_ticket_multi_persons());
									
								}
								// 动态的去添加
								try {
									// Each URL adds one full-width image, 466 pixels tall, to the
									// vertical strip, loaded asynchronously by BitmapUtils with
									// its default settings.
									for (int i = 0; i < detail
											.get_detail_image_url_list().size(); i++) {
										ImageView imageview = new ImageView(
												HomePager_DetailsActivity.this);
										// 创建一个加载图片工具类,传入上下问
										BitmapUtils utils = new BitmapUtils(
												HomePager_DetailsActivity.this);
										utils.display(
												imageview,
												detail.get_detail_image_url_list()
														.get(i));
										// The 20-pixel top padding spaces the stacked images
										// apart.
										imageview.setPadding(0, 20, 0, 0);
										imageview.setLayoutParams(new ViewGroup.LayoutParams(
												width, 466));
										imageview
												.setScaleType(ImageView.ScaleType.FIT_XY);
										home_pager_details_image_liner
												.addView(imageview);
									}
								} catch (Exception e) {
									// The fallback adds one placeholder image for each URL. If the
									// list is null, this loop throws as well, and the outer empty
									// catch ends the image work quietly.
									for (int i = 0; i < detail
											.get_detail_image_url_list().size(); i++) {
										ImageView imageview = new ImageView(
												HomePager_DetailsActivity.this);
										imageview.setImageResource(R.drawable.icon_occupied);
										imageview.setLayoutParams(new ViewGroup.LayoutParams(
												width, 466));
										imageview
												.setScaleType(ImageView.ScaleType.FIT_XY);
										home_pager_details_image_liner
												.addView(imageview);
									}
								}
							} catch (Exception e) {
							}
						} else {
							// Closing the activity right after the toast returns the user to the
							// previous screen.
							ToastCommom.createToastConfig().ToastShow(HomePager_DetailsActivity.this, null, "无数据");
							HomePager_DetailsActivity.this.finish();
						}

					}

					// A network failure keeps the layout defaults and says so.
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// The page stays open after the toast, so the user can still leave with
						// the back button.
						ToastCommom.createToastConfig().ToastShow(HomePager_DetailsActivity.this, null, "网络连接失败");
					}
				});
	}

	/**
	 * Has an empty body and exists only to satisfy the interface; the dialogs here use their own
	 * listeners.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
	}
	/**
	 * Runs on the thread that created the activity, where the ImageViews are made too, so the
	 * adapter and pager are only touched there.
	 */
	private Handler handler = new Handler() {
		// Each message rebuilds the adapter and sets it again, so the pager ends up showing the
		// full list after the last message.
		public void handleMessage(android.os.Message msg) {
			try {
				// msg.obj is the shared imageviews list, cast back from Object; any exception
				// while building or setting the adapter is swallowed.
				mAdapter = new HomeDetailsAdapter((List<ImageView>) msg.obj,
						HomePager_DetailsActivity.this);
				// msg.what carries the total number of image URLs, for example 3, so the right
				// label shows "3" from the first message on.
				tv_viewPager_right.setText(msg.what + "");
				mViewPager.setAdapter(mAdapter);
			} catch (Exception e) {
			}
		};
	};

}
