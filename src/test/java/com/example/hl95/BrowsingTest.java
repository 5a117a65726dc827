/*
 * Exercises the browsing screens under Robolectric: the home slideshow, promo images, tiles and
 * paged list, the city picker and location prompt, the classify tab's sub-tabs, search, and the
 * detail pages. A typical test launches MainActivity, taps through, waits on list counts or texts
 * that arrive from the test server, and checks texts, started intents and toasts. Failure paths
 * make chosen request keys fail with server.breakAnswers and restore them with mendAnswers, and
 * use beforeAnswers to act ahead of answers. Two Geocoder shadows put any location in 上海, one
 * holding its answer on a latch until the test releases it. The helpers at the end find the shown
 * one of several same-id views, tap rows past list headers, and scroll a list to its end with
 * touch events.
 */
package com.example.hl95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.widget.ListView;
import android.widget.PopupWindow;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The home tab, city, lists, classify tab, search and detail pages. */
public class BrowsingTest extends ScreenTestBase {

	/**
	 * First step text of a hotel detail page; its arrival means the page's data has loaded.
	 */
	private static final String STEP_1 = "致电酒店或到店，告知前台您持有会员卡";

	@Test
	public void slideshowAdvancesAndOpensBySlideAction() {
		MainActivity main = launch();
		waitFor("five slides", () -> pager(main).getAdapter().getCount() == 5);
		// Settling lets the dot indicators be built before their count is checked.
		settle();
		ViewGroup lastDot = (ViewGroup) main.findViewById(R.id.homepager_viewpager_parent_son_five);
		assertEquals(1, lastDot.getChildCount());
		// Reaching item 1 with no swipe shows the slideshow advances by itself.
		waitFor("auto-advance", () -> pager(main).getCurrentItem() == 1);

		// each FL slide opens the activities of the promo it links to, under that promo's title
		assertEquals("春季踏青季", text(open(tapSlide(main, 0)), R.id.activ_title));
		assertEquals("酒店会员价", text(open(tapSlide(main, 1)), R.id.activ_title));
		// Logged out, slides 2 and 3 start LoginActivity and RigActivity; after loggedIn the same
		// slides open the hotel page and CardActivity, so their targets follow the login state.
		assertEquals(LoginActivity.class.getName(), tapSlide(main, 2).getComponent().getClassName());
		assertEquals(RigActivity.class.getName(), tapSlide(main, 3).getComponent().getClassName());
		assertEquals(HomePager_DetailsActivity.class.getName(), tapSlide(main, 4).getComponent().getClassName());
		loggedIn("13800000000", "123456");
		Activity hotel = open(tapSlide(main, 2));
		assertEquals("王府井花园酒店", text(hotel, R.id.tv_activity_jd_details));
		assertEquals(CardActivity.class.getName(), tapSlide(main, 3).getComponent().getClassName());
	}

	@Test
	public void theSlideshowEndsWithTheHomeTab() throws InterruptedException {
		// Built with its own controller instead of launch() so the test can take it through pause,
		// stop and destroy.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager pager = pager(home.get());
		waitFor("five slides", () -> pager.getAdapter().getCount() == 5);
		home.pause().stop().destroy();
		int shown = pager.getCurrentItem();
		// After destroy the shown item is noted, and 3.5 s of real time pass before the looper is
		// drained; an unchanged item means advancing stopped with the activity.
		Thread.sleep(3500);
		settle();
		assertEquals(shown, pager.getCurrentItem());
	}

	@Test
	public void theHomeTabBearsEarlyTapsAndAFailedReload() {
		// Answers under the key * fail with 500, so the home tab has no data until mendAnswers.
		server.breakAnswers("*", 500, "");
		MainActivity main = launch();
		// the promo images and the header tapped before their answers came
		click(main, R.id.im_first);
		// A promo image tapped before its data came starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		click(main, R.id.lin_homepager_pager);
		// The header opens a fixed web address that needs no server data.
		assertEquals("http://www.portal-site.example", shadowOf(main).getNextStartedActivity().getDataString());
		waitFor("the reload bar", () -> main.findViewById(R.id.homepager_liner_reload).isShown());
		// This first reload fails as well; the test waits until the reload text is clickable
		// again, then mends the server and reloads.
		click(main, R.id.tv_reload);
		waitFor("reload to be tappable again", () -> main.findViewById(R.id.tv_reload).isClickable());
		server.mendAnswers();
		click(main, R.id.tv_reload);
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("the first page", () -> rows(list) == 10);
	}

	@Test
	public void promoImageOpensItsActivities() {
		loggedIn("13800000000", "123456");
		MainActivity main = launch();
		waitFor("promo images", () -> main.findViewById(R.id.im_first).isClickable());

		// Opens the first promo's list and pulls it up before its first page has come.
		ActivActivity weekend = pulledUpEarly(main, R.id.im_first, R.id.activ_activity_listView);
		ListView list = list(weekend, R.id.activ_activity_listView);
		// Waits on a drawn row text, not the adapter count, so the four rows are really on screen.
		waitFor("weekend activities drawn", () -> texts(list).contains("星光KTV（三里屯店）"));
		assertEquals(4, rows(list));
		assertEquals("周末休闲季", text(weekend, R.id.activ_title));
		tapRow(list, 0);
		ActivDeatilsActivity detail = next(weekend);
		waitFor("activity detail", () -> text(detail, R.id.tv_title_atv).equals("星光KTV（三里屯店）"));
		// the address row offers the map apps, and an installed one opens at the place
		click(detail, R.id.mRelHomePagerAddress_atv);
		// With no map app installed the map choice shows a dialog; once the map package is
		// registered with the shadow package manager, the same tap starts an androidamap viewMap
		// intent.
		click(shownPopup().getContentView().findViewById(R.id.mTvGaoDe));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
		click(shownPopup().getContentView().findViewById(R.id.mTvGaoDe));
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("androidamap://viewMap"));

		// The second promo image lists hotels, and the first row opens JD_DetailsActivity.
		click(main, R.id.im_second);
		ActivActivity hotels = next(main);
		ListView hotelList = list(hotels, R.id.activ_activity_listView);
		waitFor("hotel activities", () -> rows(hotelList) == 4);
		tapRow(hotelList, 0);
		JD_DetailsActivity jd = next(hotels);
		assertEquals("王府井花园酒店", text(jd, R.id.tv_activity_jd_details));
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
		// Scrolling to the end loads the next page: 10 rows become 16.
		waitFor("second page", () -> rows(list) == 16);

		tapRow(list, 0);
		HomePager_DetailsActivity detail = next(main);
		waitFor("detail title", () -> text(detail, R.id.tv_title).equals("故宫博物院"));
		// Row 0 opened HomePager_DetailsActivity, while row 1, a hotel, opens JD_DetailsActivity,
		// so the kind of row picks the screen.
		tapRow(list, 1);
		JD_DetailsActivity jd = next(main);
		assertEquals("王府井花园酒店", text(jd, R.id.tv_activity_jd_details));
		waitFor("JD steps", () -> text(jd, R.id.tv_step_1).equals(STEP_1));
	}

	@Test
	public void jdRowWhileLoggedOutOpensLogin() {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("first page", () -> rows(list) == 10);
		assertTrue(rowText(list, 1).contains("王府井花园酒店"));
		tapRow(list, 1);
		// Logged out, the same hotel row starts LoginActivity instead.
		assertEquals(LoginActivity.class, startedClass(main));
	}

	@Test
	public void pickedCityIsShownSavedAndLoadsItsList() {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("first page", () -> rows(list) == 10);

		pickCity(main, 1);
		// City 1 is 上海, whose list has five rows.
		waitFor("上海 list", () -> rows(list) == 5 && rowText(list, 0).contains("东方明珠广播电视塔"));
		assertEquals("上海", text(main, R.id.tv_location));
		// The pick is stored in the HomePagerFgAddress preferences under address and in
		// Singleton's area.
		assertEquals("上海", main.getSharedPreferences("HomePagerFgAddress", android.content.Context.MODE_PRIVATE).getString("address", ""));
		assertEquals("上海", Singleton.getInstance().getArea());
		// Paging 上海 to its end first lets the checks below show that switching city restarts from
		// page 1.
		scrollToEnd(list);
		settle();

		// back in 北京 the list pages from page 1 again
		pickCity(main, 0);
		waitFor("北京 list", () -> rows(list) == 10);
		scrollToEnd(list);
		// Sixteen rows after one scroll means page 2 was fetched, not a later one.
		waitFor("second page", () -> rows(list) == 16);
	}

	/** Opens the city picker from the home title and picks city i; the picker's answer comes back. */
	private void pickCity(MainActivity main, int i) {
		click(main, R.id.mLiner_location);
		Activity picker = next(main);
		// Taps row i of the picker's first ListView, with position and id both i.
		firstListView(picker).performItemClick(null, i, i);
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are handed to main through receiveResult, which runs
		// main's onActivityResult.
		shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** The device's geocoder placing any location in 上海. */
	@Implements(Geocoder.class)
	public static class ShanghaiGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores the coordinates and always returns one Address whose locality is 上海市.
			Address address = new Address(Locale.CHINA);
			address.setLocality("上海市");
			return Collections.singletonList(address);
		}
	}

	/** The same geocoder, answering only once the test lets it. */
	@Implements(Geocoder.class)
	public static class HeldShanghaiGeocoder extends ShanghaiGeocoder {
		/**
		 * Released once by a test; each call waits on it for up to 20 s.
		 */
		static final CountDownLatch answer = new CountDownLatch(1);

		@Override
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			try {
				// A timed-out await returns false and the call answers anyway.
				answer.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set, then still answers.
				Thread.currentThread().interrupt();
			}
			return super.getFromLocation(latitude, longitude, maxResults);
		}
	}

	/** The device is in 上海 and the app may read its location. */
	private void inShanghai() {
		// Grants both location permissions, turns on the network provider and simulates a fix
		// inside 上海, so the app can get a location from the network provider.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.2397);
		here.setLongitude(121.4997);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
	}

	@Test
	@Config(shadows = HeldShanghaiGeocoder.class)
	public void aLocationAfterTheHomeTabIsGoneIsIgnored() {
		inShanghai();
		// The home tab is destroyed while the geocoder is still held; the answer released
		// afterwards must raise no CustomDialog.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		HeldShanghaiGeocoder.answer.countDown();
		settle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
	}

	@Test
	@Config(shadows = ShanghaiGeocoder.class)
	public void locationInAnotherCityOffersToSwitch() {
		inShanghai();
		MainActivity main = launch();
		waitFor("switch prompt", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The prompt names the city the geocoder returned.
		assertEquals("检测到您的所在地是上海市是否需要切换归属地",
				((TextView) prompt.findViewById(R.id.message)).getText().toString());
		// Accepting switches the area, so the list reloads with 上海 rows.
		click(prompt.findViewById(R.id.positiveButton));

		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("上海 list", () -> rowText(list, 0).contains("东方明珠广播电视塔"));
		assertEquals("上海", text(main, R.id.tv_location));
		assertEquals("上海", Singleton.getInstance().getArea());
		// search asks for the new city
		click(main, R.id.btn_selector);
		HomePagerSelectorActivity search = next(main);
		type(search, R.id.edit_selector, "外滩");
		click(search, R.id.tv_selector);
		// The single 外滩 result is expected only when the area is 上海.
		waitFor("上海 result", () -> text(search, R.id.tv_length).equals("1"));
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		MainActivity main = launch();
		waitFor("tiles", () -> main.findViewById(R.id.lin_tj) != null);

		// Tapping the tile and taking JQActivity inside beforeAnswers makes the screen start ahead
		// of its answers.
		JQActivity jq = beforeAnswers(() -> {
			click(main, R.id.lin_tj);
			return next(main);
		});
		ListView spots = visibleList(jq);
		waitFor("JQ page drawn", () -> texts(spots).contains("故宫博物院"));
		assertEquals(9, rows(spots));
		click(jq, R.id.liner_sele_jq_title);
		assertEquals(HomePagerSelectorActivity.class, startedClass(jq));
		tapRow(spots, 0);
		assertEquals(HomePager_DetailsActivity.class, startedClass(jq));

		click(main, R.id.lin_jh);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Logged out, the activation tile starts LoginActivity with extra value 1; after login it
		// starts ActivivateActivity directly.
		assertEquals(1, login.getIntExtra("value", 0));
		loggedIn("13800000000", "123456");
		click(main, R.id.lin_jh);
		assertEquals(ActivivateActivity.class, startedClass(main));

		JDActivity jd = beforeAnswers(() -> {
			click(main, R.id.lin_jd);
			return next(main);
		});
		ListView hotels = visibleList(jd);
		waitFor("JD page drawn", () -> texts(hotels).contains("王府井花园酒店"));
		assertEquals(7, rows(hotels));
		tapRow(hotels, 0);
		JD_DetailsActivity hotel = next(jd);
		waitFor("JD steps", () -> text(hotel, R.id.tv_step_1).equals(STEP_1));

		click(main, R.id.lin_dy);
		assertEquals("此功能暂未开放", toast());

		click(main, R.id.lin_dz);
		// Compared as a class-name string through startedClassName.
		assertEquals("com.example.hl95.activity.AbOurActivity", startedClassName(main));
	}

	@Test
	public void activityDetailBearsABrokenAnswerAndOneWithoutPictures() {
		MainActivity main = launch();
		waitFor("promo images", () -> main.findViewById(R.id.im_first).isClickable());
		click(main, R.id.im_first);
		ActivActivity weekend = next(main);
		ListView list = list(weekend, R.id.activ_activity_listView);
		waitFor("weekend activities", () -> rows(list) == 4);
		// Key 10005 now answers 200 with an HTML body, and the detail screen must show the network
		// toast.
		server.breakAnswers("10005", 200, "<html>502 Bad Gateway</html>");
		tapRow(list, 0);
		next(weekend);
		waitFor("the failure", () -> "网络开小差了...".equals(toast()));
		// Then a valid answer holding only a title, with no pictures, must still show that title.
		server.breakAnswers("10005", 200, "{\"result\":0,\"item\":{\"_title\":\"星光KTV（三里屯店）\"}}");
		tapRow(list, 0);
		ActivDeatilsActivity detail = next(weekend);
		waitFor("the title", () -> text(detail, R.id.tv_title_atv).equals("星光KTV（三里屯店）"));
	}

	@Test
	public void classifyTabShowsEachCategory() {
		MainActivity main = launch();
		// Each sub-tab is tapped ahead of its answers and checked by its first drawn row and row
		// count; visibleList is used because each sub-tab holds a list with the same id.
		showTab(main, R.id.rb_classfity, "故宫博物院", 9);
		showTab(main, R.id.fragment_classfiy_rb_two, "王府井花园酒店", 7);
		showTab(main, R.id.fragment_classfiy_rb_three, "老北京烤鸭馆", 3);
		showTab(main, R.id.fragment_classfiy_rb_four, "星光KTV（三里屯店）", 3);

		// The last sub-tab shown is the fourth, so its first row opens that detail page.
		tapRow(visibleList(main), 0);
		HomePager_DetailsActivity detail = next(main);
		waitFor("detail title", () -> text(detail, R.id.tv_title).startsWith("星光KTV"));
	}

	@Test
	public void aFailedPullEndsAndTheReloadStartsAgain() {
		MainActivity main = launch();
		showTab(main, R.id.rb_classfity, "故宫博物院", 9);
		failedPullThenReload(main, 9);
		// The fourth sub-tab is pulled up before its first page comes; once it is drawn, the same
		// failure and reload must work there with 3 rows.
		beforeAnswers(() -> {
			click(main, R.id.fragment_classfiy_rb_four);
			// pulled up before the first page came
			pull(visiblePull(main), true);
			return null;
		});
		waitFor("星光KTV drawn", () -> texts(visibleList(main)).contains("星光KTV（三里屯店）"));
		failedPullThenReload(main, 3);
	}

	/** A pull the server fails ends with the reload panel; no request follows until its button. */
	private void failedPullThenReload(MainActivity main, int count) {
		PullToRefreshListView view = visiblePull(main);
		// Key 10004 fails with 500, and the pull is a pull down (false).
		server.breakAnswers("10004", 500, "");
		pull(view, false);
		waitFor("the pull to end", () -> !view.isRefreshing());
		// Equal request counts before and after settling mean the failed pull did not retry by
		// itself.
		int asked = server.requests();
		settle();
		assertEquals("asked again on its own", asked, server.requests());
		// shown throws if no reload button is visible, so this also asserts the panel is up.
		View reload = shown(main, R.id.jq_ac_fg_btn);
		server.mendAnswers();
		click(reload);
		// After the reload the list must be visible again with the count it had.
		waitFor("the list again", () -> view.isShown() && rows(view.getRefreshableView()) == count);
	}

	/** The launcher, with the search box in its title tapped. */
	private MainActivity searchTapped() {
		MainActivity main = launch();
		waitFor("title", () -> main.findViewById(R.id.btn_selector) != null);
		click(main, R.id.btn_selector);
		return main;
	}

	/** Taps a tab whose list answers after the first frame; the list draws its first row. */
	private void showTab(MainActivity main, int tab, String firstRow, int count) {
		beforeAnswers(() -> {
			click(main, tab);
			return null;
		});
		// Waits for the first row text, then asserts the row count.
		waitFor(firstRow + " drawn", () -> texts(visibleList(main)).contains(firstRow));
		assertEquals(count, rows(visibleList(main)));
	}

	@Test
	public void searchShowsHotWordsHistoryAndResults() {
		MainActivity main = searchTapped();
		HomePagerSelectorActivity search = next(main);
		GridView grid = (GridView) search.findViewById(R.id.selector_gridView);
		// Waits for both eight adapter items and a laid-out child, since the grid lays out its
		// children after the adapter is filled.
		waitFor("hot words", () -> grid.getAdapter().getCount() == 8 && grid.getChildCount() > 0);
		assertEquals("故宫", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_gridview_item)).getText().toString());

		// The second hot word gives one result.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		waitFor("results", () -> text(search, R.id.tv_length).equals("1"));
		ListView results = list(search, R.id.selector_second_fragment_pullToRefresh_listView);
		assertEquals(1, rows(results));
		assertTrue(rowText(results, 0).contains("八达岭长城"));
		tapRow(results, 0);
		HomePager_DetailsActivity detail = next(search);
		waitFor("detail", () -> text(detail, R.id.tv_title).equals("八达岭长城"));

		// ten more searches: only the last ten are kept
		for (int i = 0; i < 10; i++) {
			type(search, R.id.edit_selector, "长城");
			click(search, R.id.tv_selector);
		}
		// A fresh search screen opened from main shows the saved history.
		click(main, R.id.btn_selector);
		HomePagerSelectorActivity second = next(main);
		ListView history = (ListView) second.findViewById(R.id.selector_first_fragment_pullToRefresh_listView);
		waitFor("history", () -> history.getAdapter().getCount() > 0);
		settle();
		// The history's joined texts are just 长城|, so the repeated searches leave one entry; the
		// trailing | ends each row's text, as the order-number check in CardsTest also shows.
		assertEquals("长城|", texts(history));

		// a hotel found opens under its name
		loggedIn("13800000000", "123456");
		type(second, R.id.edit_selector, "望京");
		click(second, R.id.tv_selector);
		waitFor("the hotel", () -> text(second, R.id.tv_length).equals("1"));
		tapRow(list(second, R.id.selector_second_fragment_pullToRefresh_listView), 0);
		JD_DetailsActivity hotel = next(second);
		// Logged in, a hotel result opens JD_DetailsActivity under the hotel's name.
		assertEquals("望京国际酒店", text(hotel, R.id.tv_activity_jd_details));
	}

	@Test
	public void searchLeftBeforeItsHotWordsCame() {
		MainActivity main = searchTapped();
		Intent search = shadowOf(main).getNextStartedActivity();
		// The search screen is destroyed before its hot words arrive, and settle then delivers the
		// late answers; the test passes if nothing throws.
		beforeAnswers(() -> Robolectric.buildActivity(HomePagerSelectorActivity.class, search).setup()
				.pause().stop().destroy());
		settle();
	}

	@Test
	public void searchResultsPageOnInPlaceAndAFailedPullEnds() {
		MainActivity main = searchTapped();
		HomePagerSelectorActivity search = next(main);
		type(search, R.id.edit_selector, "北京");
		click(search, R.id.tv_selector);
		ListView results = list(search, R.id.selector_second_fragment_pullToRefresh_listView);
		waitFor("the first page", () -> rows(results) == 10);
		// Scrolling to row 6 makes the top position greater than 0.
		results.setSelection(6);
		settle();
		int top = results.getFirstVisiblePosition();
		assertTrue(top > 0);
		pull(search, R.id.selector_second_fragment_pullToRefresh_listView, true);
		waitFor("the second page", () -> rows(results) == 20);
		settle();
		// After the second page the top position is unchanged, so the rows were appended without
		// jumping back to the top.
		assertEquals(top, results.getFirstVisiblePosition());
		server.breakAnswers("10012", 500, "");
		// Key 10012 fails with 500; a pull down must still end its refreshing state.
		PullToRefreshListView view = pull(search, R.id.selector_second_fragment_pullToRefresh_listView, false);
		waitFor("the pull to end", () -> !view.isRefreshing());
	}

	@Test
	public void searchWithNoMatchShowsEmptyResult() {
		MainActivity main = searchTapped();
		HomePagerSelectorActivity search = next(main);
		type(search, R.id.edit_selector, "不存在的地方");
		click(search, R.id.tv_selector);
		// tv_length shows the result count, here 0.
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
		// tv_viewPager_right shows the total number of pictures.
		waitFor("three pictures", () -> text(detail, R.id.tv_viewPager_right).equals("3"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.details_liner_dj).getVisibility());
		assertEquals("¥24", text(detail, R.id._dj_ticket_original_price));
		assertEquals("¥30", text(detail, R.id._wj_ticket_original_price));

		click(detail, R.id.btn_phone);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("是否拨打电话", ((TextView) call.findViewById(R.id.message)).getText().toString());
		// Confirming the dialog starts an ACTION_CALL intent with the place's tel: URI.
		click(call.findViewById(R.id.positiveButton));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:010-62881144", dial.getDataString());

		click(detail, R.id.mRelHomePagerAddress);
		// The address row opens a popup window.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		click(detail, R.id.home_pager_order);
		assertEquals(LoginActivity.class, startedClass(detail));
		loggedIn("13800000000", "123456");
		// Logged out, booking went to login; logged in, it starts OrderActivity with the item's
		// _uid extra.
		click(detail, R.id.home_pager_order);
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("103", order.getStringExtra("_uid"));
	}

	// ---------------------------------------------------------------- helpers

	private ViewPager pager(Activity a) {
		return (ViewPager) a.findViewById(R.id.homePager_viewPager);
	}

	/** Taps slide i as shown by the pager and returns what it started. */
	private Intent tapSlide(MainActivity main, int i) {
		ViewPager pager = pager(main);
		// Jumps to slide i without animation, then taps the object instantiateItem gives for i,
		// which must be a View.
		pager.setCurrentItem(i, false);
		click((View) pager.getAdapter().instantiateItem(pager, i));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertNotNull("slide " + i + " started nothing", intent);
		return intent;
	}

	/**
	 * Turns the started class name into a Class; a name that does not resolve fails the test as an
	 * AssertionError.
	 */
	private Class<?> startedClass(Activity from) {
		try {
			return Class.forName(startedClassName(from));
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private String startedClassName(Activity from) {
		// Consumes the next started intent, so two calls in a row look at two different starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		return intent.getComponent().getClassName();
	}

	/** The shown pull-to-refresh list of a screen (the classify tab holds one per sub-tab). */
	private ListView visibleList(Activity a) {
		return visiblePull(a).getRefreshableView();
	}

	private PullToRefreshListView visiblePull(Activity a) {
		return (PullToRefreshListView) shown(a, R.id.pullToRefresh_listView);
	}

	/** The shown view with the id, where a screen holds several. */
	private View shown(Activity a, int id) {
		// Gathers every view with the id from the window's decor view and returns the first whose
		// isShown is true, meaning it and each ancestor are visible; if none is shown it throws.
		List<View> found = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), id, found);
		for (View v : found) {
			if (v.isShown()) {
				return v;
			}
		}
		throw new IllegalStateException("none shown");
	}

	private PopupWindow shownPopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private ListView firstListView(Activity a) {
		List<View> found = new ArrayList<View>();
		// Gathers views with View.NO_ID and returns the first ListView in the order collected.
		collect(a.getWindow().getDecorView(), View.NO_ID, found);
		for (View v : found) {
			if (v instanceof ListView) {
				return (ListView) v;
			}
		}
		throw new IllegalStateException("no list");
	}

	private void tapRow(ListView list, int i) {
		// Adds the header count so that i counts data rows; with one header, i = 0 taps position
		// 1. The adapter builds a fresh row view with no convert view to pass as the clicked view.
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		settle();
	}

	/** Brings the last row into view and drags the list up a little, so it comes to rest at its end. */
	private void scrollToEnd(ListView list) {
		// Selecting the last row and idling 100 ms lays the list out at its end before dragging.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// Drags from y 300 up to 100 in 20 px steps timed (300 - y) * 5 ms after the down, so y
		// 280 comes at 100 ms and y 100 at 1000 ms.
		for (int y = 280; y >= 100; y -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + (300 - y) * 5, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// The finger lifts at 2000 ms, still at y 100, and the last row must then be visible.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
	}
}
