/*
 * Tests the card screens under Robolectric: activating a card picked from the account's list or
 * typed by number, listing the account's cards with paging, and renewing an expired card through
 * to an unpaid order. The EXPIRED and PAGED accounts pick seeded server data, and codes are read
 * back with server.lastCode. Results are checked on screen texts, toasts, result codes and the
 * server's card state. Where CardActivity returns a result, the test passes it to MainActivity
 * with receiveResult. toRenewList is the shared path from the Me tab to the renewal list.
 */
package com.example.hl95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.hl95.activity.ActivivateActivity;
import com.example.hl95.activity.ActivivateActivity_2;
import com.example.hl95.activity.CardActivity;
import com.example.hl95.activity.LoginActivity;
import com.example.hl95.activity.MyOrderFormActivity;
import com.example.hl95.activity.RenewActivity;
import com.example.hl95.activity.RenewPayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Cards: activate one (picked or typed), list my cards, renew an expired one. */
public class CardsTest extends ScreenTestBase {

	/** Holds card 8800100000, activated 2023.06.01 and expired 2024.06.01 (data.json). */
	private static final String EXPIRED = "13800000000";
	/** Holds twelve expired cards (data.json). */
	private static final String PAGED = "13900000000";

	@Test
	public void activateACardPickedFromTheAccountsCards() {
		// Index 1 picks the account's second card.
		ActivivateActivity activate = pickedCard(1);
		assertEquals("8800900095", text(activate, R.id.activivate_tv_card));
		type(activate, R.id.edit_actnum_actact, server.lastCode("8800900095"));
		click(activate, R.id.btn_activivate_yeah);
		waitFor("activated", () -> activate.isFinishing());
		assertEquals("激活成功", toast());
		CardActivity cards = next(activate);
		View row = row(list(cards, R.id.card_pullToRefresh_listView), R.id.tv_card_no_card, 0);
		assertEquals("尊诚卡", text(row, R.id.tv_card_name_card));
		assertEquals("8800900095", text(row, R.id.tv_card_no_card));
		// Validity must run from today to the same day a year later in yyyy.MM.dd, so the expected
		// text is built from LocalDate.now instead of being fixed.
		LocalDate today = LocalDate.now();
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
		assertEquals(today.format(f) + "-" + today.plusYears(1).format(f), text(row, R.id.tv_time_card));
		assertEquals("1", text(cards, R.id.tv_card_size));
	}

	@Test
	public void activateATypedCardNumberAfterLoggingInFromTheTile() {
		MainActivity main = launch();
		// Logged out, the activation tile leads to login, and after login to ActivivateActivity_2,
		// the typed-number form.
		click(main, R.id.lin_jh);
		LoginActivity login = next(main);
		type(login, R.id.edit_user_login, HOLDER);
		type(login, R.id.edit_pwd_login, "123456");
		click(login, R.id.btn_login);
		waitFor("logged in", () -> login.isFinishing());
		ActivivateActivity_2 activate = next(login);
		type(activate, R.id.edit_cardno_actact_2, "8800100095");
		click(activate, R.id.btn_activate_code_bg_2);
		waitFor("the code", () -> "激活码发送成功".equals(toast()));
		type(activate, R.id.edit_name_actact_2, "李四");
		type(activate, R.id.edit_papers_actact_2, "110101199202021234");
		type(activate, R.id.edit_actnum_actact_2, server.lastCode("8800100095"));
		click(activate, R.id.btn_activivate_yeah_2);
		waitFor("activated", () -> activate.isFinishing());
		assertEquals("激活成功", toast());
		// The server must now hold the card as active.
		assertEquals("active", server.cardState("8800100095"));
		// the new card is valid: a tap shows its QR image
		CardActivity cards = next(activate);
		ListView list = list(cards, R.id.card_pullToRefresh_listView);
		// A valid card tapped keeps CardActivity open and shows its large image, unlike the
		// expired card in the next test.
		list.performItemClick(row(list, R.id.tv_card_no_card, 0), 1, 1);
		assertFalse(cards.isFinishing());
		assertEquals(View.VISIBLE, cards.findViewById(R.id.rel_big_image).getVisibility());
	}

	@Test
	public void myCardsFromTheMeTabSendAnExpiredCardBack() {
		loggedIn(EXPIRED, "123456");
		MainActivity main = launch();
		click(main, R.id.rb_me);
		click(main, R.id.rel_my_card);
		CardActivity cards = next(main);
		ListView list = list(cards, R.id.card_pullToRefresh_listView);
		View row = row(list, R.id.tv_card_no_card, 0);
		assertEquals("礼享卡", text(row, R.id.tv_card_name_card));
		assertEquals("8800100000", text(row, R.id.tv_card_no_card));
		assertEquals("2023.06.01-2024.06.01", text(row, R.id.tv_time_card));
		// An expired card tapped finishes CardActivity with result code 99, which toRenewList
		// hands to main to open renewal.
		list.performItemClick(row, 1, 1);
		assertTrue(cards.isFinishing());
		assertEquals(99, shadowOf(cards).getResultCode());
	}

	@Test
	public void myCardsPageOnAndEndAFailedPull() {
		loggedIn(PAGED, "123456");
		MainActivity main = launch();
		click(main, R.id.rb_me);
		// Opens my cards and pulls up before the first page comes; the twelve cards then arrive as
		// 10 rows, then 12.
		CardActivity cards = pulledUpEarly(main, R.id.rel_my_card, R.id.card_pullToRefresh_listView);
		ListView list = list(cards, R.id.card_pullToRefresh_listView);
		waitFor("the first page", () -> rows(list) == 10);
		pull(cards, R.id.card_pullToRefresh_listView, true);
		waitFor("the second page", () -> rows(list) == 12);
		// Key 10027 fails with 500, and a pull down must still end.
		server.breakAnswers("10027", 500, "");
		PullToRefreshListView view = pull(cards, R.id.card_pullToRefresh_listView, false);
		waitFor("the pull to end", () -> !view.isRefreshing());
	}

	@Test
	public void renewableCardsPageOnAndEndAFailedPull() {
		loggedIn(PAGED, "123456");
		MainActivity main = launch();
		toRenewList(main);
		// RenewActivity is taken and pulled up inside beforeAnswers, so the pull comes before its
		// first page; 10 rows must still arrive.
		RenewActivity renew = beforeAnswers(() -> {
			RenewActivity r = next(main);
			// pulled up before the first page came
			pull(r, R.id.renew_pullToRefresh_listView, true);
			return r;
		});
		ListView list = list(renew, R.id.renew_pullToRefresh_listView);
		waitFor("the first page", () -> rows(list) == 10);
		// a next page that fails ends the pull, and is not told as loaded
		server.breakAnswers("10036", 500, "");
		PullToRefreshListView view = pull(renew, R.id.renew_pullToRefresh_listView, true);
		waitFor("the pull to end", () -> !view.isRefreshing());
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			assertFalse("加载成功".equals(((TextView) t.getView().findViewById(R.id.text)).getText().toString()));
		}
		// the reload panel asks for that page again
		server.mendAnswers();
		// The reload panel fetches that page again, bringing 12 rows.
		click(renew, R.id.renew_liner_reload);
		waitFor("the second page", () -> rows(list) == 12);
	}

	@Test
	public void aRefusedRenewListStopsLoading() {
		loggedIn(PAGED, "123456");
		// A 200 answer carrying result 4 and a desc must toast the desc and leave the latest
		// dialog dismissed.
		server.breakAnswers("10036", 200, "{\"result\":4,\"desc\":\"服务器处理错误\"}");
		MainActivity main = launch();
		toRenewList(main);
		next(main);
		waitFor("the server's desc", () -> "服务器处理错误".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Me tab → 我的卡 → an expired card tapped, which sends the user on to the renewal list. */
	private void toRenewList(MainActivity main) {
		click(main, R.id.rb_me);
		click(main, R.id.rel_my_card);
		CardActivity cards = next(main);
		ListView list = list(cards, R.id.card_pullToRefresh_listView);
		list.performItemClick(row(list, R.id.tv_card_no_card, 0), 1, 1);
		// cards.getIntent() serves as the request intent, where
		// renewingAnExpiredCardLeavesTheOrderUnpaid uses a peeked intent instead.
		shadowOf(main).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
	}

	@Test
	public void renewingAnExpiredCardLeavesTheOrderUnpaid() {
		loggedIn(EXPIRED, "123456");
		MainActivity main = launch();
		click(main, R.id.rb_me);
		click(main, R.id.rel_my_card);
		// Peeking leaves the intent queued, so next(main) still finds it; it then serves as the
		// request passed to receiveResult.
		Intent request = shadowOf(main).peekNextStartedActivity();
		CardActivity cards = next(main);
		ListView list = list(cards, R.id.card_pullToRefresh_listView);
		list.performItemClick(row(list, R.id.tv_card_no_card, 0), 1, 1);
		shadowOf(main).receiveResult(request, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		RenewActivity renew = next(main);
		View row = row(list(renew, R.id.renew_pullToRefresh_listView), R.id.tv_renew, 0);
		assertEquals("8800100000", text(row, R.id.tv_card_no_renew));
		assertEquals("2023.06.01-2024.06.01", text(row, R.id.tv_time_renew));
		assertEquals("1", text(renew, R.id.tv_card_size_renew));
		click(row.findViewById(R.id.tv_renew));
		// Confirming renewal opens the pay screen for the card's kind and price.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		RenewPayActivity pay = next(renew);
		assertEquals("礼享卡", text(pay, R.id.tv_card_mode_renew));
		assertEquals("¥100", text(pay, R.id.tv_card_price_renew));
		// Paying finishes both the pay and renewal screens and starts PayDemoActivity with a
		// _sale_id extra, which its screen must show as the order number.
		click(pay, R.id.btn_pay_activity_yeah_renew);
		waitFor("the Alipay stand-in", () -> pay.isFinishing());
		assertTrue(renew.isFinishing());
		Activity alipay = next(pay);
		assertTrue(alipay instanceof PayDemoActivity);
		String saleId = alipay.getIntent().getStringExtra("_sale_id");
		assertTrue(screenText(alipay).contains("订单号：" + saleId + "|"));
		// my orders list the renewal first, still unpaid
		click(main, R.id.rel_my_form_order);
		MyOrderFormActivity orders = next(main);
		View order = row(list(orders, R.id.my_order_form_pullToRefresh_listView), R.id.tv_sale_id, 0);
		assertEquals(saleId, text(order, R.id.tv_sale_id));
		assertEquals("未购买", text(order, R.id.tv_state));
	}

	@Test
	public void aWrongCodeShowsTheServersDescAndLeavesTheCardAwaiting() {
		ActivivateActivity activate = pickedCard(0);
		String code = server.lastCode("8800100095");
		// Types a code that surely differs from the issued one, and the card must stay awaiting on
		// the server.
		type(activate, R.id.edit_actnum_actact, code.equals("000000") ? "111111" : "000000");
		click(activate, R.id.btn_activivate_yeah);
		waitFor("the server's desc", () -> "激活码错误".equals(toast()));
		assertFalse(activate.isFinishing());
		assertEquals("awaiting", server.cardState("8800100095"));
	}

	@Test
	public void theCodeButtonStaysLockedWhenTheScreenIsReopened() {
		ActivivateActivity activate = pickedCard(0);
		// Finishes and stops the screen by hand, then reopens it with the same intent; the code
		// button must still be locked with a seconds countdown.
		activate.finish();
		activate.onStop();
		Activity again = open(activate.getIntent());
		settle();
		assertFalse(again.findViewById(R.id.btn_activate_code_bg).isClickable());
		assertTrue(text(again, R.id.btn_activate_code_bg).endsWith("秒"));
	}

	@Test
	public void anAccountWithNoCardToActivateIsTold() {
		loggedIn(EXPIRED, "123456");
		MainActivity main = launch();
		click(main, R.id.lin_jh);
		ActivivateActivity activate = next(main);
		// With no unexpired card to pick, the screen toasts that, and asking for a code without a
		// card toasts 请选择卡号.
		waitFor("the server's answer", () -> "您暂无未过期的卡".equals(toast()));
		click(activate, R.id.btn_activate_code_bg);
		assertEquals("请选择卡号", toast());
	}
}
