/*
 * Launcher screen that hooks a FragmentTabs switcher to the bottom radio group, mapping each tab
 * button to a new fragment made on its first check, then checks the home tab so a fragment shows
 * at start.
 */
package com.example.hl95;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.example.hl95.fragment.ClassFiyFragment;
import com.example.hl95.fragment.HomePagerFragment;
import com.example.hl95.fragment.MeFragment;
import com.example.hl95.fragment.PayFragment;

/**
 * The launcher. The bottom radio group switches the tab fragments in lin_fragment_main.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RadioGroup rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rg_group.setOnCheckedChangeListener(new FragmentTabs(getSupportFragmentManager(), R.id.lin_fragment_main) {
			@Override
			protected Fragment newFragment(int checkedId) {
				switch (checkedId) {
				case R.id.rb_homepager:
					return new HomePagerFragment();
				case R.id.rb_classfity:
					return new ClassFiyFragment();
				case R.id.rb_pay:
					return new PayFragment();
				default:
					// Any other checked id, the Me tab included, falls through to MeFragment.
					return new MeFragment();
				}
			}
		});
		// Must come after setOnCheckedChangeListener, because this check is what creates and adds
		// HomePagerFragment.
		rg_group.check(R.id.rb_homepager);
	}
}
