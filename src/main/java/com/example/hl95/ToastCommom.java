package com.example.hl95;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the app's short messages in a custom toast. A new message replaces the one still shown.
 */
public class ToastCommom {

	/**
	 * There is one shared instance, so toast is the same field on every screen and each message
	 * cancels the one before.
	 */
	private static ToastCommom toastCommom;

	/**
	 * The toast shown last, cancelled when the next one is shown.
	 */
	private Toast toast;

	private ToastCommom() {
	}

	public static ToastCommom createToastConfig() {
		if (toastCommom == null) {
			toastCommom = new ToastCommom();
		}
		return toastCommom;
	}

	/**
	 * Shows text in the toast layout.
	 */
	public void ToastShow(Context context, ViewGroup root, String text) {
		View layout = LayoutInflater.from(context).inflate(R.layout.toast, root);
		TextView textView = (TextView) layout.findViewById(R.id.text);
		textView.setText(text);
		if (toast != null) {
			toast.cancel();
		}
		// The toast is built on the application context, so it does not hold on to the calling
		// screen.
		toast = new Toast(context.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

}
