/*
 * Shows the about layout and closes itself when its back image is tapped, returning to the screen
 * that launched it.
 */
package com.example.hl95.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.hl95.R;

public class AbOurActivity extends Activity {
	private ImageView AbOur_finsh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abour_activity);
		// Must follow setContentView, or findViewById finds nothing.
		AbOur_finsh = (ImageView) findViewById(R.id.AbOur_finsh);
		AbOur_finsh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
