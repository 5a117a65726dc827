/*
 * Runs the booking flow end to end under Robolectric: each test starts from the launcher, taps
 * through to a screen, and checks toasts, row texts and the server's stored state. filledBooking
 * chains activating a picked card, opening the home list, a detail page and the order form, and
 * stops once a code has been sent. That leaves the two booking tests differing only in the code
 * they type. myBookings logs in and opens the bookings list through the Me tab. bookings reads the
 * main field, so it must run after filledBooking or myBookings has set it.
 */
package com.example.hl95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.hl95.activity.ActivivateActivity;
import com.example.hl95.activity.MyOrderActivity;
import com.example.hl95.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Booking a visit from a detail page, listing the bookings and cancelling one. */
public class BookingTest extends ScreenTestBase {

	/**
	 * Launcher of the current test, set in filledBooking or myBookings and read by bookings to
	 * reach the Me tab.
	 */
	private MainActivity main;

	@Test
	public void bookingFromTheDetailPageIsSaved() {
		OrderActivity order = filledBooking();
		// Types whatever code the server last issued for the holder, so the test does not depend
		// on how codes are made.
		type(order, R.id.edit_tv_code, server.lastCode(HOLDER));
		Spinner year = (Spinner) order.findViewById(R.id.order_activity_spinner_first);
		Spinner month = (Spinner) order.findViewById(R.id.order_activity_spinner_second);
		Spinner day = (Spinner) order.findViewById(R.id.order_activity_spinner_three);
		// These are spinner positions, not values: the second year entry and the fifth month
		// entry, with the day left as shown, give the date checked in the saved row below.
		year.setSelection(1);
		month.setSelection(4);
		// The confirm tap waits until each spinner's selected view is drawn whole, so the picks
		// are on screen first.
		waitFor("the chosen date readable", () -> shownWhole(year.getSelectedView())
				&& shownWhole(month.getSelectedView()) && shownWhole(day.getSelectedView()));
		click(order, R.id.btn_order_yeah);
		// A saved booking finishes the order screen, and that finishing is what the test waits on.
		waitFor("the booking to be saved", () -> order.isFinishing());
		assertEquals("预约成功", toast());
		// Row 0 must be the new booking, still unused, on the list opened from the same main.
		assertRow(bookings(), 0, "故宫博物院", "8800900095", "2027-05-01", "未使用");
	}

	@Test
	public void bookingWithAWrongCodeIsRefused() {
		OrderActivity order = filledBooking();
		// Picks a code that surely differs from the issued one: 111111 if the server issued
		// 000000, otherwise 000000.
		type(order, R.id.edit_tv_code, server.lastCode(HOLDER).equals("000000") ? "111111" : "000000");
		click(order, R.id.btn_order_yeah);
		waitFor("the refusal", () -> "验证码错误".equals(toast()));
		// A refused code leaves the form open.
		assertFalse(order.isFinishing());
	}

	@Test
	public void myBookingsListTheAccountsBookings() {
		ListView list = myBookings();
		assertRow(list, 0, "王府井花园酒店", "8800100000", "2024-05-28", "未使用");
		assertRow(list, 1, "故宫博物院", "8800100000", "2024-03-15", "已使用");
		// a refresh the server fails is not told as done
		server.breakAnswers("10021", 500, "");
		pull((Activity) list.getContext(), R.id.myOrder_listView, false);
		settle();
		assertNotEquals("刷新成功", toast());
	}

	@Test
	public void cancellingTwiceLeavesTheBookingCancelled() {
		ListView list = myBookings();
		// The status button of the first row opens a confirm dialog.
		click(row(list, R.id.btn_order_cancle, 0).findViewById(R.id.btn_order_cancle));
		Dialog confirm = ShadowDialog.getLatestDialog();
		click(confirm.findViewById(R.id.positiveButton));
		// A second tap on the same confirm button checks that a double tap leaves the booking
		// cancelled rather than acting twice.
		click(confirm.findViewById(R.id.positiveButton));
		waitFor("the cancelled row", () -> "已取消".equals(text(row(list, R.id.btn_order_cancle, 0), R.id.btn_order_cancle)));
		settle();
		click(row(list, R.id.btn_order_cancle, 0).findViewById(R.id.btn_order_cancle));
		// A cancelled row's button opens no new dialog, so the latest dialog is still the one from
		// before.
		assertEquals(confirm, ShadowDialog.getLatestDialog());
		assertEquals("已取消", text(row(list, R.id.btn_order_cancle, 0), R.id.btn_order_cancle));
		// Checks the server's stored status for booking 2, not just the screen.
		assertEquals("2", server.bookingStatus(2));
	}

	/**
	 * Card 8800900095 activated; home → first row's detail → 预约, that card picked from the
	 * drop-down, name, phone, code sent.
	 */
	private OrderActivity filledBooking() {
		// Index 1 picks the account's second card on the activation screen; finishing that screen
		// marks the activation as done.
		ActivivateActivity activate = pickedCard(1);
		type(activate, R.id.edit_actnum_actact, server.lastCode("8800900095"));
		click(activate, R.id.btn_activivate_yeah);
		waitFor("activated", () -> activate.isFinishing());
		main = launch();
		final ListView home = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("the first page", () -> home.getAdapter().getCount() == 12);
		// Position and id 1 are passed with no view; the comment above takes this as the first
		// row.
		home.performItemClick(null, 1, 1);
		Activity details = next(main);
		click(details, R.id.home_pager_order);
		OrderActivity order = next(details);
		// The drop-down offers two cards, and position 1 is the one activated above, as the
		// tv_card check confirms.
		waitFor("the card drop-down", () -> ((ListView) order.findViewById(R.id.order_replace_fragment_listView)).getCount() == 2);
		ListView cards = (ListView) order.findViewById(R.id.order_replace_fragment_listView);
		cards.performItemClick(null, 1, 1);
		// After a pick the drop-down leaves the view tree, so a null lookup means it closed.
		waitFor("the drop-down to close", () -> order.findViewById(R.id.order_replace_fragment_listView) == null);
		assertEquals("8800900095", text(order, R.id.tv_card));
		type(order, R.id.edit_tv_name, "李四");
		type(order, R.id.edit_order_activity_phone, HOLDER);
		// The booking tests later read this code back through server.lastCode(HOLDER).
		click(order, R.id.btn_order_code_bg);
		waitFor("the code to be sent", () -> "验证码发送成功".equals(toast()));
		return order;
	}

	/** Me tab → 我的预约, logged in as the seeded account with two bookings. */
	private ListView myBookings() {
		loggedIn("13800000000", "123456");
		main = launch();
		return bookings();
	}

	/** Me tab → 我的预约, with at least one booking. */
	private ListView bookings() {
		click(main, R.id.rb_me);
		click(main, R.id.rel_myorder);
		MyOrderActivity bookings = next(main);
		ListView list = list(bookings, R.id.myOrder_listView);
		// Row 0 is fetched only so the list is handed back once its first row exists.
		row(list, R.id.btn_order_cancle, 0);
		return list;
	}

	/**
	 * Finds row i by its status-button id and compares title, card number, booking time and the
	 * button text, which carries the status.
	 */
	private void assertRow(ListView list, int i, String title, String card, String date, String status) {
		View row = row(list, R.id.btn_order_cancle, i);
		assertEquals(title, text(row, R.id.tv_category_title));
		assertEquals(card, text(row, R.id.tv_card_no));
		assertEquals(date, text(row, R.id.tv_ordertime));
		assertEquals(status, text(row, R.id.btn_order_cancle));
	}
}
