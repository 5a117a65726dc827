/*
 * Robolectric tests that drive the me tab and the account screens by clicks and typing against the
 * test server. They assert which activity starts next, which toast shows, and the login state that
 * AutoLogin reports. Tests that need an account call loggedIn first. The server hands back the
 * codes it sent through lastCode, and breakAnswers and mendAnswers make one qtype answer with an
 * error page and then answer normally again. The private helpers at the end chain the navigation
 * that several tests share and return the screen they leave open.
 */
package com.example.hl95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.example.hl95.activity.ActivivateActivity;
import com.example.hl95.activity.ActivivateActivity_2;
import com.example.hl95.activity.ChangePwdActivity;
import com.example.hl95.activity.FeedBackActivity;
import com.example.hl95.activity.LoginActivity;
import com.example.hl95.activity.MyOrderActivity;
import com.example.hl95.activity.MyOrderFormActivity;
import com.example.hl95.activity.NewOldPwdActivity;
import com.example.hl95.activity.NewPwdActivity;
import com.example.hl95.activity.RigActivity;
import com.example.hl95.activity.SetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The me tab and the account screens: login, register, forgotten and changed password, feedback, log out. */
public class AccountTest extends ScreenTestBase {

	/**
	 * This account logs in on the server with password 123456, as the login test shows.
	 */
	private static final String USER = "13800000000";

	@Test
	public void meTabRowsOpenTheirScreens() {
		loggedIn(USER, "123456");
		MainActivity main = launch();
		click(main, R.id.rb_me);
		click(main, R.id.rel_my_form_order);
		Activity orders = next(main);
		assertTrue(orders instanceof MyOrderFormActivity);
		ListView orderList = list(orders, R.id.my_order_form_pullToRefresh_listView);
		// The rows arrive with the server's answer after the screen opens, so the test waits for
		// exactly one row before reading it.
		waitFor("my order", () -> rows(orderList) == 1);
		assertTrue(rowText(orderList, 0).contains("HL20230525093000001"));
		// The remaining rows are tapped on main, whose me tab stays in place behind each screen
		// opened.
		click(main, R.id.rel_myorder);
		assertTrue(next(main) instanceof MyOrderActivity);
		click(main, R.id.rel_feedback);
		assertTrue(next(main) instanceof FeedBackActivity);
		click(main, R.id.rel_set);
		assertTrue(next(main) instanceof SetActivity);
		click(main, R.id.btn_login_rig);
		assertTrue(next(main) instanceof LoginActivity);
	}

	@Test
	public void loginChecksFieldsAndPassword() {
		MainActivity main = launch();
		click(main, R.id.rb_me);
		click(main, R.id.btn_login_rig);
		LoginActivity login = next(main);
		// Empty fields are refused on the spot, one at a time and with no wait, user name first
		// and then password.
		type(login, R.id.edit_user_login, "");
		type(login, R.id.edit_pwd_login, "");
		click(login, R.id.btn_login);
		assertEquals("用户名不能为空", toast());
		type(login, R.id.edit_user_login, USER);
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", toast());
		type(login, R.id.edit_pwd_login, "000000");
		click(login, R.id.btn_login);
		// A wrong password does reach the server, its desc is shown as the toast, and the account
		// stays logged out.
		waitFor("the server's desc", () -> "密码错误".equals(toast()));
		assertFalse(AutoLogin.isLogin(RuntimeEnvironment.getApplication()));
		type(login, R.id.edit_pwd_login, "123456");
		click(login, R.id.btn_login);
		waitFor("logged in", () -> "登录成功".equals(toast()));
		// Success both finishes the login screen and leaves AutoLogin reporting a login.
		assertTrue(login.isFinishing());
		assertTrue(AutoLogin.isLogin(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void registerFromActivationTileBindsCardAndLogsIn() {
		MainActivity main = launch();
		// The activation tile needs a login, so this launch lands on LoginActivity first.
		click(main, R.id.lin_jh);
		LoginActivity login = next(main);
		click(login, R.id.btn_rigst);
		Activity rig = next(login);
		assertTrue(rig instanceof RigActivity);
		type(rig, R.id.edit_user, "13900000001");
		click(rig, R.id.btn_obtain);
		waitFor("the code", () -> "验证码发送成功".equals(toast()));
		// The code that the server sent for this phone is typed back.
		type(rig, R.id.edit_code, server.lastCode("13900000001"));
		type(rig, R.id.edit_rig_pwd, "abc123");
		type(rig, R.id.edit_bind_card, "8800100001");
		click(rig, R.id.rigst_btn_tv);
		// Without the agreement tick the form is refused at once, with no wait for the server.
		assertEquals("请先同意用户协议", toast());
		click(rig, R.id.image_affirm);
		click(rig, R.id.rigst_btn_tv);
		waitFor("registered", () -> "注册成功".equals(toast()));
		assertTrue(rig.isFinishing());
		// Registration logs the new account in and moves on to the second activation screen.
		assertTrue(next(rig) instanceof ActivivateActivity_2);
		assertTrue(AutoLogin.isLogin(RuntimeEnvironment.getApplication()));
		assertEquals("13900000001", AutoLogin.getLoginUser(RuntimeEnvironment.getApplication()));
		// the bound card waits for activation
		click(main, R.id.lin_jh);
		Activity activate = next(main);
		assertTrue(activate instanceof ActivivateActivity);
		// The card bound at registration appears as the card awaiting activation once the answer
		// arrives.
		waitFor("the bound card", () -> text(activate, R.id.activivate_tv_card).equals("8800100001"));
	}

	@Test
	public void registerRefusesWrongCodeAndExistingAccount() {
		MainActivity main = launch();
		click(main, R.id.rb_me);
		click(main, R.id.btn_login_rig);
		LoginActivity login = next(main);
		click(login, R.id.btn_rigst);
		Activity rig = next(login);
		// With USER already registered, the server refuses even though no code was asked for.
		type(rig, R.id.edit_user, USER);
		type(rig, R.id.edit_code, "123456");
		type(rig, R.id.edit_rig_pwd, "abc123");
		click(rig, R.id.image_affirm);
		click(rig, R.id.rigst_btn_tv);
		waitFor("refused", () -> "该手机号已注册".equals(toast()));
		type(rig, R.id.edit_user, "13900000002");
		click(rig, R.id.btn_obtain);
		waitFor("the code", () -> "验证码发送成功".equals(toast()));
		// Picks whichever of two codes differs from the one sent, so the typed code is wrong
		// whatever the server chose.
		String wrong = server.lastCode("13900000002").equals("111111") ? "222222" : "111111";
		type(rig, R.id.edit_code, wrong);
		click(rig, R.id.rigst_btn_tv);
		waitFor("the server's desc", () -> "验证码错误".equals(toast()));
		assertFalse(rig.isFinishing());
		assertFalse(AutoLogin.isLogin(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void forgottenPasswordSetsANewOne() {
		MainActivity main = launch();
		Activity change = forgottenPassword(main);
		// forgottenPassword has already typed the phone, so this button asks for a code for USER.
		click(change, R.id.btn_cpwd_code);
		waitFor("the code", () -> "验证码发送成功".equals(toast()));
		Activity newPwd = newPassword(change, server.lastCode(USER));
		waitFor("changed", () -> "密码修改成功".equals(toast()));
		assertTrue(newPwd.isFinishing());
		// the login screen holds the saved new password, and the server takes it
		click(main, R.id.btn_login_rig);
		LoginActivity again = next(main);
		// After the change, the login screen shows 654321 in its password field, and logging in
		// with it succeeds.
		assertEquals("654321", text(again, R.id.edit_pwd_login));
		click(again, R.id.btn_login);
		waitFor("logged in", () -> "登录成功".equals(toast()));
	}

	@Test
	public void forgottenPasswordNeedsTheSentCode() {
		MainActivity main = launch();
		// No code was asked for, so 123456 is refused, NewPwdActivity stays open and the old
		// password still logs in.
		Activity newPwd = newPassword(forgottenPassword(main), "123456");
		waitFor("the server's desc", () -> "验证码错误".equals(toast()));
		assertFalse(newPwd.isFinishing());
		assertLogin(main, "123456");
	}

	@Test
	public void changedPasswordLogsInWithTheNewOne() {
		loggedIn(USER, "123456");
		MainActivity main = launch();
		Activity pwd = openChangePwd(main);
		type(pwd, R.id.edit_oldpwd, "123456");
		type(pwd, R.id.edit_newpwd_, "654321");
		type(pwd, R.id.edit_pwd_y_, "654321");
		click(pwd, R.id.btn_next_oldpwd);
		waitFor("changed", () -> "密码修改成功".equals(toast()));
		assertTrue(pwd.isFinishing());
		assertLogin(main, "654321");
	}

	@Test
	public void changedPasswordRefusesAWrongOldOne() {
		loggedIn(USER, "123456");
		MainActivity main = launch();
		Activity pwd = openChangePwd(main);
		// A wrong old password with matching new ones isolates the server's old-password check.
		type(pwd, R.id.edit_oldpwd, "111111");
		type(pwd, R.id.edit_newpwd_, "654321");
		type(pwd, R.id.edit_pwd_y_, "654321");
		click(pwd, R.id.btn_next_oldpwd);
		waitFor("the server's desc", () -> "原密码错误".equals(toast()));
		assertFalse(pwd.isFinishing());
		assertLogin(main, "123456");
	}

	@Test
	public void feedbackIsSent() {
		loggedIn(USER, "123456");
		MainActivity main = launch();
		click(main, R.id.rb_me);
		click(main, R.id.rel_feedback);
		Activity feedback = next(main);
		type(feedback, R.id.edit_feed, "希望增加更多城市");
		// an error page instead of the answer is a failure, and the text stays to send again
		server.breakAnswers("10026", 200, "<html>502 Bad Gateway</html>");
		click(feedback, R.id.btn_submit);
		waitFor("the failure", () -> "网络链接错误".equals(toast()));
		assertFalse(feedback.isFinishing());
		server.mendAnswers();
		click(feedback, R.id.btn_submit);
		waitFor("sent", () -> "提交成功".equals(toast()));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void logOutSendsGatedRowsToLogin() {
		loggedIn(USER, "123456");
		MainActivity main = launch();
		click(main, R.id.rb_me);
		click(main, R.id.rel_set);
		Activity set = next(main);
		// Logging out clears the login, so the gated me-tab row and the activation tile on the
		// home tab both open LoginActivity.
		click(set, R.id.btn_out_login);
		assertEquals("已退出登录", toast());
		assertTrue(set.isFinishing());
		click(main, R.id.rel_myorder);
		assertTrue(next(main) instanceof LoginActivity);
		click(main, R.id.rb_homepager);
		click(main, R.id.lin_jh);
		assertTrue(next(main) instanceof LoginActivity);
	}

	/** Me tab → 登录 → 忘记密码, with the account's phone typed. */
	private Activity forgottenPassword(MainActivity main) {
		click(main, R.id.rb_me);
		click(main, R.id.btn_login_rig);
		LoginActivity login = next(main);
		click(login, R.id.forget_pwd);
		Activity change = next(login);
		assertTrue(change instanceof ChangePwdActivity);
		// Only the phone is typed; the caller decides whether to ask for a code.
		type(change, R.id.edit_phone_pwd, USER);
		return change;
	}

	/** The code typed → 下一步 → 654321 set as the new password. */
	private Activity newPassword(Activity change, String code) {
		type(change, R.id.edit_mes_code, code);
		click(change, R.id.btn_next_step);
		Activity newPwd = next(change);
		assertTrue(newPwd instanceof NewPwdActivity);
		type(newPwd, R.id.edit_phone_newpwd, "654321");
		type(newPwd, R.id.edit_newpwd, "654321");
		// Both fields get the same 654321, so what follows depends only on the code typed earlier.
		click(newPwd, R.id.btn_next_newpwd);
		return newPwd;
	}

	/** Me tab → 设置 → 修改密码. */
	private Activity openChangePwd(MainActivity main) {
		click(main, R.id.rb_me);
		click(main, R.id.rel_set);
		Activity set = next(main);
		click(set, R.id.rel_change_pwd);
		Activity pwd = next(set);
		assertTrue(pwd instanceof NewOldPwdActivity);
		return pwd;
	}

	/** Logs in from the me tab with the given password and expects success. */
	private void assertLogin(MainActivity main, String pwd) {
		click(main, R.id.btn_login_rig);
		LoginActivity login = next(main);
		type(login, R.id.edit_user_login, USER);
		type(login, R.id.edit_pwd_login, pwd);
		click(login, R.id.btn_login);
		// Success shows only as the toast, which proves that the server now holds the given
		// password for USER.
		waitFor("logged in", () -> "登录成功".equals(toast()));
	}
}
