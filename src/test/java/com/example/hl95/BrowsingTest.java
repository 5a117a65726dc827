package com.example.hl95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hl95.activity.ActivActivity;
import com.example.hl95.activity.ActivDeatilsActivity;
import com.example.hl95.activity.ActivivateActivity;
import com.example.hl95.activity.CardActivity;
import com.example.hl95.activity.HomePagerSelectorActivity;
import com.example.hl95.activity.HomePager_DetailsActivity;
import com.example.hl95.activity.JD_DetailsActivity;
import com.example.hl95.activity.JDActivity;
import com.example.hl95.activity.JQActivity;
import com.example.hl95.activity.LoginActivity;
import com.example.hl95.activity.OrderActivity;
import com.example.hl95.activity.RigActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Issue 3: the home tab, city, lists, classify tab, search and detail pages. */
public class BrowsingTest extends ScreenTestBase {

	private static final String STEP_1 = "第一步：在本页点击“预约”，选择入住日期并提交";

	@Test
	public void slideshowAdvancesAndOpensBySlideAction() {
		MainActivity main = launch();
		waitFor("five slides", () -> pager(main).getAdapter().getCount() == 5);
		settle();
		ViewGroup lastDot = (ViewGroup) main.findViewById(R.id.homepager_viewpager_parent_son_five);
		assertEquals(1, lastDot.getChildCount());
		waitFor("auto-advance", () -> pager(main).getCurrentItem() == 1);

		assertEquals(ActivActivity.class, tapSlide(main, 0));
		assertEquals(HomePager_DetailsActivity.class, tapSlide(main, 1));
		assertEquals(LoginActivity.class, tapSlide(main, 2));
		assertEquals(RigActivity.class, tapSlide(main, 3));
		loggedIn("13800000000", "123456");
		assertEquals(JD_DetailsActivity.class, tapSlide(main, 2));
		assertEquals(CardActivity.class, tapSlide(main, 3));
	}

	@Test
	public void promoImageOpensItsActivities() {
		loggedIn("13800000000", "123456");
		MainActivity main = launch();
		waitFor("promo images", () -> main.findViewById(R.id.im_first).isClickable());

		click(main, R.id.im_first);
		ActivActivity weekend = next(main);
		ListView list = list(weekend, R.id.activ_activity_listView);
		waitFor("weekend activities", () -> rows(list) == 4);
		assertEquals("周末休闲季", text(weekend, R.id.activ_title));
		tapRow(list, 0);
		ActivDeatilsActivity detail = next(weekend);
		waitFor("activity detail", () -> text(detail, R.id.tv_title_atv).equals("星光KTV（三里屯店）"));

		click(main, R.id.im_second);
		ActivActivity hotels = next(main);
		ListView hotelList = list(hotels, R.id.activ_activity_listView);
		waitFor("hotel activities", () -> rows(hotelList) == 4);
		tapRow(hotelList, 0);
		JD_DetailsActivity jd = next(hotels);
		waitFor("JD steps", () -> text(jd, R.id.tv_step_1).equals(STEP_1));
	}

	@Test
	public void homeListPagesAndOpensDetails() {
		loggedIn("13800000000", "123456");
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("first page", () -> rows(list) == 10);
		assertTrue(rowText(list, 0).contains("故宫博物院"));

		scrollToEnd(list);
		waitFor("second page", () -> rows(list) == 16);

		tapRow(list, 0);
		HomePager_DetailsActivity detail = next(main);
		waitFor("detail title", () -> text(detail, R.id.tv_title).equals("故宫博物院"));
		tapRow(list, 1);
		JD_DetailsActivity jd = next(main);
		waitFor("JD steps", () -> text(jd, R.id.tv_step_1).equals(STEP_1));
	}

	@Test
	public void jdRowWhileLoggedOutOpensLogin() {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("first page", () -> rows(list) == 10);
		assertTrue(rowText(list, 1).contains("王府井花园酒店"));
		tapRow(list, 1);
		assertEquals(LoginActivity.class, startedClass(main));
	}

	@Test
	public void pickedCityIsShownSavedAndLoadsItsList() {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("first page", () -> rows(list) == 10);

		click(main, R.id.mLiner_location);
		Activity picker = next(main);
		firstListView(picker).performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());

		waitFor("上海 list", () -> rows(list) == 5 && rowText(list, 0).contains("东方明珠广播电视塔"));
		assertEquals("上海", text(main, R.id.tv_location));
		assertEquals("上海", main.getSharedPreferences("HomePagerFgAddress", 0).getString("address", ""));
		assertEquals("上海", Singleton.getInstance().getDress());
	}

	/** The device's geocoder placing any location in 上海. */
	@Implements(Geocoder.class)
	public static class ShanghaiGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("上海市");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = ShanghaiGeocoder.class)
	public void locationInAnotherCityOffersToSwitch() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.2397);
		here.setLongitude(121.4997);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);

		MainActivity main = launch();
		waitFor("switch prompt", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("检测到您的所在地是上海市是否需要切换归属地",
				((TextView) prompt.findViewById(R.id.message)).getText().toString());
		click(prompt.findViewById(R.id.positiveButton));

		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("上海 list", () -> rowText(list, 0).contains("东方明珠广播电视塔"));
		assertEquals("上海", text(main, R.id.tv_location));
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		MainActivity main = launch();
		waitFor("tiles", () -> main.findViewById(R.id.lin_tj) != null);

		click(main, R.id.lin_tj);
		JQActivity jq = next(main);
		ListView spots = visibleList(jq);
		waitFor("JQ page", () -> rows(spots) == 9);
		click(jq, R.id.liner_sele_jq_title);
		assertEquals(HomePagerSelectorActivity.class, startedClass(jq));
		tapRow(spots, 0);
		assertEquals(HomePager_DetailsActivity.class, startedClass(jq));

		click(main, R.id.lin_jh);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("value", 0));
		loggedIn("13800000000", "123456");
		click(main, R.id.lin_jh);
		assertEquals(ActivivateActivity.class, startedClass(main));

		click(main, R.id.lin_jd);
		JDActivity jd = next(main);
		ListView hotels = visibleList(jd);
		waitFor("JD page", () -> rows(hotels) == 7);
		tapRow(hotels, 0);
		JD_DetailsActivity hotel = next(jd);
		waitFor("JD steps", () -> text(hotel, R.id.tv_step_1).equals(STEP_1));

		click(main, R.id.lin_dy);
		assertEquals("此功能暂未开放", toast());

		click(main, R.id.lin_dz);
		assertEquals("com.example.hl95.activity.AbOurActivity", startedClassName(main));
	}

	@Test
	public void classifyTabShowsEachCategory() {
		MainActivity main = launch();
		click(main, R.id.rb_classfity);
		waitFor("JQ list", () -> rows(visibleList(main)) == 9);
		assertTrue(rowText(visibleList(main), 0).contains("故宫博物院"));

		click(main, R.id.fragment_classfiy_rb_two);
		waitFor("JD list", () -> rows(visibleList(main)) == 7);
		click(main, R.id.fragment_classfiy_rb_three);
		waitFor("MS list", () -> rows(visibleList(main)) == 3
				&& rowText(visibleList(main), 0).contains("老北京烤鸭馆"));
		click(main, R.id.fragment_classfiy_rb_four);
		waitFor("YLC list", () -> rows(visibleList(main)) == 3
				&& rowText(visibleList(main), 0).contains("星光KTV"));

		tapRow(visibleList(main), 0);
		HomePager_DetailsActivity detail = next(main);
		waitFor("detail title", () -> text(detail, R.id.tv_title).startsWith("星光KTV"));
	}

	@Test
	public void searchShowsHotWordsHistoryAndResults() {
		MainActivity main = launch();
		waitFor("title", () -> main.findViewById(R.id.btn_selector) != null);
		click(main, R.id.btn_selector);
		HomePagerSelectorActivity search = next(main);
		GridView grid = (GridView) search.findViewById(R.id.selector_gridView);
		waitFor("hot words", () -> grid.getAdapter().getCount() == 8 && grid.getChildCount() > 0);
		assertEquals("故宫", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_gridview_item)).getText().toString());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		waitFor("results", () -> text(search, R.id.tv_length).equals("1"));
		ListView results = list(search, R.id.selector_second_fragment_pullToRefresh_listView);
		assertEquals(1, rows(results));
		assertTrue(rowText(results, 0).contains("八达岭长城"));
		tapRow(results, 0);
		HomePager_DetailsActivity detail = next(search);
		waitFor("detail", () -> text(detail, R.id.tv_title).equals("八达岭长城"));

		click(main, R.id.btn_selector);
		HomePagerSelectorActivity second = next(main);
		ListView history = (ListView) second.findViewById(R.id.selector_first_fragment_pullToRefresh_listView);
		waitFor("history", () -> history.getAdapter().getCount() == 1);
		assertEquals("长城", history.getAdapter().getItem(0));
	}

	@Test
	public void searchWithNoMatchShowsEmptyResult() {
		MainActivity main = launch();
		waitFor("title", () -> main.findViewById(R.id.btn_selector) != null);
		click(main, R.id.btn_selector);
		HomePagerSelectorActivity search = next(main);
		type(search, R.id.edit_selector, "不存在的地方");
		click(search, R.id.tv_selector);
		waitFor("empty result", () -> text(search, R.id.tv_length).equals("0"));
		assertEquals(0, rows(list(search, R.id.selector_second_fragment_pullToRefresh_listView)));
	}

	@Test
	public void detailPageShowsPricesPhoneAddressAndBooking() {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("first page", () -> rows(list) == 10);
		tapRow(list, 3);
		HomePager_DetailsActivity detail = next(main);
		waitFor("颐和园", () -> text(detail, R.id.tv_title).equals("颐和园"));
		waitFor("three pictures", () -> text(detail, R.id.tv_viewPager_right).equals("3"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.details_liner_dj).getVisibility());
		assertEquals("¥24", text(detail, R.id._dj_ticket_original_price));
		assertEquals("¥30", text(detail, R.id._wj_ticket_original_price));

		click(detail, R.id.btn_phone);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("是否拨打电话", ((TextView) call.findViewById(R.id.message)).getText().toString());
		click(call.findViewById(R.id.positiveButton));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:010-62881144", dial.getDataString());

		click(detail, R.id.mRelHomePagerAddress);
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		click(detail, R.id.home_pager_order);
		assertEquals(LoginActivity.class, startedClass(detail));
		loggedIn("13800000000", "123456");
		click(detail, R.id.home_pager_order);
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("103", order.getStringExtra("_uid"));
	}

	// ---------------------------------------------------------------- helpers

	private ViewPager pager(Activity a) {
		return (ViewPager) a.findViewById(R.id.homePager_viewPager);
	}

	/** Taps slide i as shown by the pager and returns the class of the screen it started. */
	private Class<?> tapSlide(MainActivity main, int i) {
		ViewPager pager = pager(main);
		pager.setCurrentItem(i, false);
		click((View) pager.getAdapter().instantiateItem(pager, i));
		return startedClass(main);
	}

	private Class<?> startedClass(Activity from) {
		try {
			return Class.forName(startedClassName(from));
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private String startedClassName(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		return intent.getComponent().getClassName();
	}

	private ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The shown pull-to-refresh list of a screen (the classify tab holds one per sub-tab). */
	private ListView visibleList(Activity a) {
		List<View> found = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), R.id.pullToRefresh_listView, found);
		for (View v : found) {
			if (v.isShown()) {
				return ((PullToRefreshListView) v).getRefreshableView();
			}
		}
		throw new IllegalStateException("no list shown");
	}

	private ListView firstListView(Activity a) {
		List<View> found = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), View.NO_ID, found);
		for (View v : found) {
			if (v instanceof ListView) {
				return (ListView) v;
			}
		}
		throw new IllegalStateException("no list");
	}

	private void collect(View v, int id, List<View> into) {
		if (id == View.NO_ID || v.getId() == id) {
			into.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), id, into);
			}
		}
	}

	/** The number of data rows (headers and footers left out). */
	private int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a == null ? 0 : a.getCount();
	}

	/** All texts of data row i, as its adapter draws it. */
	private String rowText(ListView list, int i) {
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
		List<View> found = new ArrayList<View>();
		collect(row, View.NO_ID, found);
		StringBuilder sb = new StringBuilder();
		for (View v : found) {
			if (v instanceof TextView) {
				sb.append(((TextView) v).getText()).append('|');
			}
		}
		return sb.toString();
	}

	private void tapRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		settle();
	}

	/** Brings the last row into view and drags the list up a little, so it comes to rest at its end. */
	private void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 280; y >= 100; y -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + (300 - y) * 5, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
	}
}
