package com.example.hl95;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.hl95.activity.RenewPayActivity;

/**
 * Opens the renewal payment screen for the card whose details the intent carries. The renewal
 * list calls onReceive directly, with the list screen as context.
 */
public class RenewReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent it = new Intent(context, RenewPayActivity.class);
		// The payment screen gets every extra the caller put in, unchanged; context must be able
		// to start an activity.
		it.putExtras(intent.getExtras());
		context.startActivity(it);
	}

}
