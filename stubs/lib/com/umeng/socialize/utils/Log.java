// Stand-in for Umeng's com.umeng.socialize.utils.Log: i() goes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
