/*
 * Builds the app's message dialog from a layout. Builder collects an optional title, the message
 * and up to two labelled buttons with their listeners. create() inflates dialog_normal_layout into
 * a new CustomDialog with the R.style.Dialog theme and hides each title or button view left unset.
 * A button tap goes to the given listener with the dialog itself and a DialogInterface button
 * constant, so closing the dialog is the listener's job.
 */
package com.example.hl95;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The app's message dialog with an optional title and up to two buttons.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds a CustomDialog. A title or button not set is hidden. A button tap calls its
	 * listener with the dialog and does not dismiss it; the listener does that.
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * A new dialog on each call.
		 */
		public CustomDialog create() {
			// Final so the click listeners below can hand this same dialog to the caller's
			// listeners.
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.dialog_normal_layout, null);
			dialog.setContentView(layout);

			TextView titleView = (TextView) layout.findViewById(R.id.title);
			// Only a null title collapses the title view with GONE so it takes no space; an empty
			// string still keeps the row.
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			((TextView) layout.findViewById(R.id.message)).setText(message);

			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			// The button text alone decides visibility: a button whose text was never set is
			// hidden, and its listener field is never read.
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The listener field is read when the tap happens, not when create() ran,
						// so a later setPositiveButton on the same builder changes which listener
						// this dialog's button calls, though not its label.
						positiveButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				positiveButton.setVisibility(View.GONE);
			}

			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_NEGATIVE);
					}
				});
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			return dialog;
		}
	}

}
