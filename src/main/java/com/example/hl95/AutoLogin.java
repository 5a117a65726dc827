package com.example.hl95;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login state kept in SharedPreferences: a logged-in flag, the account (the phone number)
 * and the password as typed, which the login screen fills back in.
 */
public class AutoLogin {

	/**
	 * All login state lives in this one private preferences file, so the key names must match
	 * between each getter and setter.
	 */
	private static final String PREFS = "AutoLogin";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isLogin(Context context) {
		return prefs(context).getBoolean("isLogin", false);
	}

	public static void setLogin(Context context, boolean isLogin) {
		// commit() writes synchronously, so the flag is stored before the caller moves on, for
		// example before it finishes the screen.
		prefs(context).edit().putBoolean("isLogin", isLogin).commit();
	}

	/**
	 * The account and password go in one commit, so they are always saved together.
	 */
	public static void putLoginUser(Context context, String account, String pwd) {
		prefs(context).edit().putString("account", account)
				.putString("pwd", pwd).commit();
	}

	/**
	 * The saved account, or "" when none is saved.
	 */
	public static String getLoginUser(Context context) {
		return prefs(context).getString("account", "");
	}

	/**
	 * The saved password as typed, or "" when none is saved.
	 */
	public static String getLoginPwd(Context context) {
		return prefs(context).getString("pwd", "");
	}

}
