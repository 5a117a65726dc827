/*
 * Shows a screen whose body is a Class_fiy_fragment_rel_second fragment placed in lin_jd_fragment,
 * with a back icon that closes the activity. Any exception during this setup is caught and
 * ignored, which leaves the screen only partly set up.
 */
package com.example.hl95.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.example.hl95.R;
import com.example.hl95.fragment.Class_fiy_fragment_rel_second;

@TargetApi(11)
public class JDActivity extends FragmentActivity {
	private ImageView JD_finsh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jd_activity);
		try{
			
		
		FragmentManager manager = this.getSupportFragmentManager();
		manager.beginTransaction().add(
				R.id.lin_jd_fragment,
				new Class_fiy_fragment_rel_second()).commit();
		
		this.JD_finsh=(ImageView) this.findViewById(R.id.JD_finsh);
		JD_finsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JDActivity.this.finish();
			}
		});
		}catch(Exception ex){
			
		}
	}

}
