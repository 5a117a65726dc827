/*
 * Hosts a Class_fiy_fragment_rel fragment in lin_jq_fragment, with a back icon that closes the
 * screen. The title bar opens HomePagerSelectorActivity for searching. This activity's _area extra
 * is forwarded to it, defaulting to 北京, because that activity reads _area from its intent extras
 * when it runs a search. Fragment setup errors are caught and ignored.
 */
package com.example.hl95.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.hl95.R;
import com.example.hl95.fragment.Class_fiy_fragment_rel;

@TargetApi(11)
public class JQActivity extends FragmentActivity {

	private ImageView JQTJ_finsh;
	private LinearLayout liner_jq_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jq_activity);
		liner_jq_title = (LinearLayout) this
				.findViewById(R.id.liner_sele_jq_title);
		liner_jq_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(JQActivity.this,
						HomePagerSelectorActivity.class);
				// The launching intent must carry extras; only a missing _area value inside them
				// gets the default.
				if (JQActivity.this.getIntent().getExtras().getString("_area") != null) {
					it.putExtra("_area", JQActivity.this.getIntent().getExtras()
							.getString("_area"));
				} else {
					it.putExtra("_area", "北京");
				}
				JQActivity.this.startActivity(it);
			}
		});

		JQTJ_finsh = (ImageView) this.findViewById(R.id.JQTJ_finsh);
		JQTJ_finsh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JQActivity.this.finish();
			}
		});
		try {
			FragmentManager manager = this.getSupportFragmentManager();
			manager.beginTransaction().add(R.id.lin_jq_fragment,
					new Class_fiy_fragment_rel()).commit();

		} catch (Exception ex) {

		}
	}

}
