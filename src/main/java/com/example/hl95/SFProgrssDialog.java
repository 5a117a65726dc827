/*
 * Waiting dialog made by createProgrssDialog with the SF_dialogCustom style and the progress
 * layout, whose loading text setMessage then fills.
 */
package com.example.hl95;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A small waiting dialog with an image and a message.
 */
public class SFProgrssDialog extends Dialog {

	public SFProgrssDialog(Context context, int theme) {
		super(context, theme);
	}

	public static SFProgrssDialog createProgrssDialog(Context context) {
		SFProgrssDialog dialog = new SFProgrssDialog(context, R.style.SF_dialogCustom);
		dialog.setContentView(R.layout.sf_view_custom_progress_dialog);
		return dialog;
	}

	public SFProgrssDialog setMessage(String strMessage) {
		// Works only after createProgrssDialog has set the content view; on an instance built with
		// the bare constructor this lookup finds no view.
		TextView tvMsg = (TextView) findViewById(R.id.sf_tv_progress_dialog_loading);
		tvMsg.setText(strMessage);
		return this;
	}

}
