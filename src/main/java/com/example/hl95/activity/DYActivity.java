/*
 * Shows the dy_activity layout with one back image that closes the screen.
 */
package com.example.hl95.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.hl95.R;

public class DYActivity extends FragmentActivity{
	private ImageView DY_finsh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dy_activity);
		DY_finsh=(ImageView) findViewById(R.id.DY_finsh);
		DY_finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DYActivity.this.finish();
			}
		});
		
		
	}

}
