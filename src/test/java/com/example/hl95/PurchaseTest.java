/*
 * Drives the pay tab, the confirm and pay forms and the order list through ScreenTestBase helpers,
 * against the StubServer the base class starts. Each step taps a view, waits for the app's answer,
 * then builds the started activity with next(), so a started intent must exist before next() is
 * called. The private helpers chain: payTab opens the cards, chosenNumber and normalCardForm go on
 * from it, filled types the required fields, and payScreen submits the form. Server state changes
 * within a test, so a number locked by one 下一步 is refused on the next.
 */
package com.example.hl95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.hl95.activity.AffirmPayActivity;
import com.example.hl95.activity.MyOrderFormActivity;
import com.example.hl95.activity.OrderFormDetailsActivity;
import com.example.hl95.activity.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying a card from the pay tab, paying, and the purchase orders. */
public class PurchaseTest extends ScreenTestBase {

	/**
	 * This account's newest order, HL20230525093000001, is shown expired in
	 * myOrdersListTheAccountsOrdersAndOpenTheDetail.
	 */
	private static final String ACCOUNT = "13800000000";
	/** Holds twelve orders (data.json). */
	private static final String PAGED = "13900000000";

	@Test
	public void payTabShowsTheCardsAndNormalGoesToTheForm() {
		// With the vip card off sale, its 购买 only toasts and the number panel stays GONE.
		server.setOnSale("vip", false);
		MainActivity main = payTab();
		assertEquals("礼享卡·年卡", text(main, R.id.tv_card_title));
		assertEquals("尊诚卡·年卡", text(main, R.id.tv_card_title2));
		assertEquals("300", text(main, R.id.tv_card_price2));
		click(main, R.id.btn_pay_fragment_second);
		assertEquals("即将上市,敬请期待", toast());
		assertEquals(View.GONE, main.findViewById(R.id.lin_pay_fragment).getVisibility());
		click(main, R.id.btn_pay_fragment_first);
		click(main, R.id.btn_pay_first);
		AffirmPayActivity affirm = next(main);
		assertEquals("100.0", text(affirm, R.id.tv_affirmpay_price));
	}

	/**
	 * The price adds the chosen number's 66元 to the card's 300: 300 + 66 = 366.0.
	 */
	@Test
	public void aChosenNumberIsLockedAndALockedOneIsRefused() {
		MainActivity main = chosenNumber();
		click(main, R.id.im_fragment_pay_netx);
		// peekNextStartedActivity leaves the intent in place for next(), which takes it off the
		// queue.
		waitFor("the confirm form", () -> shadowOf(main).peekNextStartedActivity() != null);
		AffirmPayActivity affirm = next(main);
		assertEquals("366.0", text(affirm, R.id.tv_affirmpay_price));
		click(main, R.id.im_fragment_pay_netx);
		waitFor("the refusal", () -> "该卡号已被选用，请重新选择".equals(toast()));
		// next() already took the first intent, so any intent left here would come from the
		// refused second tap.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void onlyTheNumbersThatCameCanBePicked() {
		MainActivity main = payTab();
		click(main, R.id.btn_pay_fragment_first);
		click(main, R.id.btn_pay_second);
		// Once the third number has text the answer has come; a fourth box stays hidden because
		// only three numbers were sent.
		waitFor("the three normal numbers", () -> text(main, R.id.rdb_fragment_pay_three).length() > 0);
		assertTrue(main.findViewById(R.id.rdb_fragment_pay_three).isShown());
		assertFalse(main.findViewById(R.id.rdb_fragment_pay_four).isShown());
	}

	@Test
	public void confirmChecksTheAgentCode() {
		AffirmPayActivity affirm = normalCardForm();
		click(affirm, R.id.affirmpay_rb_yeah);
		type(affirm, R.id.edit_affirmpay_address, "北京市东城区1号");
		type(affirm, R.id.edit_affirmpay_agentCode, "123123");
		click(affirm, R.id.btn_affirmpay_yeah);
		// The activity must stay open after a refused code, so the form can be corrected.
		waitFor("the refusal", () -> "代理商编码不存在".equals(toast()));
		assertFalse(affirm.isFinishing());
		// the optional code cleared, the form goes through
		type(affirm, R.id.edit_affirmpay_agentCode, "");
		click(affirm, R.id.btn_affirmpay_yeah);
		waitFor("the pay screen", () -> affirm.isFinishing());
		PayActivity pay = next(affirm);
		assertEquals("礼享卡", text(pay, R.id.tv_card_mode));
		assertEquals("¥100.0", text(pay, R.id.tv_card_price));
	}

	/**
	 * With affirmpay_rb_not the charge is 95.0 against the card's 100.0, as the pay screen shows
	 * ¥100.0 after affirmpay_rb_yeah with an address.
	 */
	@Test
	public void alipayShowsTheChargeAndItsOrderNumber() {
		AffirmPayActivity affirm = normalCardForm();
		click(affirm, R.id.affirmpay_rb_not);
		PayActivity pay = payScreen(affirm);
		click(pay, R.id.lin_pay_activity_zfb);
		click(pay, R.id.btn_pay_activity_yeah);
		waitFor("the Alipay screen", () -> pay.isFinishing());
		PayDemoActivity alipay = next(pay);
		String shown = screenText(alipay);
		assertTrue(shown, shown.contains("价格：¥95.0"));
		// (?s) lets .* cross line breaks in the joined screen text.
		assertTrue(shown, shown.matches("(?s).*订单号：HL\\d+.*"));
	}

	@Test
	public void wechatWithAChosenNumberLeavesTheOrderUnpaid() {
		loggedIn(ACCOUNT, "123456");
		MainActivity main = chosenNumber();
		click(main, R.id.im_fragment_pay_netx);
		waitFor("the confirm form", () -> shadowOf(main).peekNextStartedActivity() != null);
		AffirmPayActivity affirm = filled(next(main));
		click(affirm, R.id.affirmpay_rb_not);
		PayActivity pay = payScreen(affirm);
		click(pay, R.id.lin_pay_activity_wx);
		click(pay, R.id.btn_pay_activity_yeah);
		waitFor("the WeChat charge", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("订单号"));
		AlertDialog wx = ShadowAlertDialog.getLatestAlertDialog();
		String charge = shadowOf(wx).getMessage().toString();
		// The same pattern as the Alipay case: the 366 form gives 361.00 with affirmpay_rb_not.
		assertTrue(charge, charge.contains("金额：¥361.00"));
		// replaceAll keeps only the captured id; without a match the whole message stays and the
		// check below fails.
		String saleId = charge.replaceAll("(?s).*订单号：(HL\\d+).*", "$1");

		ListView orders = myOrders(main);
		View row = row(orders, R.id.tv_state, 0);
		assertEquals(saleId, text(row, R.id.tv_sale_id));
		assertEquals("未购买", text(row, R.id.tv_state));
		// The order row carries the number picked in chosenNumber.
		assertEquals("9509666602", text(row, R.id.tv_my_order_form_card_no));
	}

	@Test
	public void myOrdersListTheAccountsOrdersAndOpenTheDetail() {
		loggedIn(ACCOUNT, "123456");
		ListView orders = myOrders(launch());
		View row = row(orders, R.id.tv_state, 0);
		assertEquals("HL20230525093000001", text(row, R.id.tv_sale_id));
		assertEquals("已过有效期", text(row, R.id.tv_state));
		assertEquals("礼享卡", text(row, R.id.tv_my_order_form_card_no_type));
		// Position 1, because the list's header sits at position 0.
		orders.performItemClick(row, 1, 1);
		// The list's context is the MyOrderFormActivity that started the detail.
		OrderFormDetailsActivity detail = next((Activity) orders.getContext());
		waitFor("the detail", () -> detail.findViewById(R.id.liner).getVisibility() == View.VISIBLE);
		assertEquals("HL20230525093000001", text(detail, R.id.tv_sale_id));
		assertEquals("张三", text(detail, R.id.tv_order_name));
		assertEquals("顺丰速运", text(detail, R.id.tv_express_name));
		assertEquals("普通号码", text(detail, R.id.tv_card_type));
		assertEquals("¥100", text(detail, R.id.tv_user_pay));
	}

	@Test
	public void myOrdersPageOnAfterADetail() {
		loggedIn(PAGED, "123456");
		MainActivity main = launch();
		click(main, R.id.rb_me);
		// The first pull-up comes before the first page's answer, which must still arrive and fill
		// the list.
		MyOrderFormActivity form = pulledUpEarly(main, R.id.rel_my_form_order, R.id.my_order_form_pullToRefresh_listView);
		ListView orders = list(form, R.id.my_order_form_pullToRefresh_listView);
		View first = row(orders, R.id.tv_state, 0);
		assertEquals("HL20230112120000013", text(first, R.id.tv_sale_id));
		pull(form, R.id.my_order_form_pullToRefresh_listView, true);
		// Twelve data rows mean the account's twelve orders are all loaded.
		waitFor("the second page", () -> rows(orders) == 12);
		orders.performItemClick(first, 1, 1);
		assertTrue(next(form) instanceof OrderFormDetailsActivity);
		// Pausing and resuming, as coming back from the detail would, must neither reload nor
		// duplicate the rows.
		new Instrumentation().callActivityOnPause(form);
		new Instrumentation().callActivityOnResume(form);
		pull(form, R.id.my_order_form_pullToRefresh_listView, true);
		assertEquals("没有更多数据了...", toast());
		// The count is checked only after settle(), so late answers would have shown up as added
		// rows.
		settle();
		assertEquals(12, rows(orders));
	}

	/** Launcher → pay tab, with the two cards loaded (10006). */
	private MainActivity payTab() {
		MainActivity main = launch();
		click(main, R.id.rb_pay);
		waitFor("the cards", () -> main.findViewById(R.id.pay_fragment_liner).getVisibility() == View.VISIBLE);
		return main;
	}

	/** Pay tab → the vip card's 购买 → 自选套餐 → the second number picked (10018). */
	private MainActivity chosenNumber() {
		MainActivity main = payTab();
		click(main, R.id.btn_pay_fragment_second);
		// Tapping a button that is cut off or drawn with truncated text would not match what a
		// user sees, so shownWhole is waited on first.
		waitFor("自选套餐 shown whole", () -> shownWhole(main.findViewById(R.id.btn_pay_second)));
		click(main, R.id.btn_pay_second);
		waitFor("the numbers", () -> text(main, R.id.rdb_fragment_pay_four).length() > 0);
		waitFor("刷新 and 下一步 shown whole", () -> shownWhole(main.findViewById(R.id.btn_fragment_pay_change))
				&& shownWhole(main.findViewById(R.id.im_fragment_pay_netx)));
		// The second number box, with its extra price in the text, is the one the tests lock and
		// pay for.
		assertEquals("9509666602    (66元)", text(main, R.id.rdb_fragment_pay_two));
		click(main, R.id.rdb_fragment_pay_two);
		return main;
	}

	/** Pay tab → the normal card's 购买 → 普通卡付款, with name and phone typed. */
	private AffirmPayActivity normalCardForm() {
		MainActivity main = payTab();
		click(main, R.id.btn_pay_fragment_first);
		click(main, R.id.btn_pay_first);
		return filled(next(main));
	}

	/** The form with name and phone typed. */
	private AffirmPayActivity filled(AffirmPayActivity affirm) {
		type(affirm, R.id.edit_affirmpay_name, "李四");
		type(affirm, R.id.edit_affirmpay_phone, "13912345678");
		return affirm;
	}

	/** 确定 on the form without an agent code (10035 accepts an empty one). */
	private PayActivity payScreen(AffirmPayActivity affirm) {
		click(affirm, R.id.btn_affirmpay_yeah);
		// isFinishing marks that the form has started the pay screen and closed.
		waitFor("the pay screen", () -> affirm.isFinishing());
		return next(affirm);
	}

	/** Me tab → 我的订单 (10022). */
	private ListView myOrders(MainActivity main) {
		click(main, R.id.rb_me);
		click(main, R.id.rel_my_form_order);
		MyOrderFormActivity form = next(main);
		ListView list = list(form, R.id.my_order_form_pullToRefresh_listView);
		// The returned row is dropped; the call only waits until the first order is drawn.
		row(list, R.id.tv_state, 0);
		return list;
	}
}
