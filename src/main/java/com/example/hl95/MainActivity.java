package com.example.hl95;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.hl95.fragment.ClassFiyFragment;
import com.example.hl95.fragment.HomePagerFragment;
import com.example.hl95.fragment.MeFragment;
import com.example.hl95.fragment.PayFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面: the launcher. The bottom radio group switches the tab fragments in lin_fragment_main;
 * each tab's fragment is added once, then shown and hidden, since HomePagerFragment starts a
 * slideshow thread on every load.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RadioGroup rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rg_group.setOnCheckedChangeListener(this);
		rg_group.check(R.id.rb_homepager);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment = fragments.get(checkedId);
		// RadioGroup.check() reports the same button twice
		if (fragment != null && fragment == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (fragment == null) {
			switch (checkedId) {
			case R.id.rb_homepager:
				fragment = new HomePagerFragment();
				break;
			case R.id.rb_classfity:
				fragment = new ClassFiyFragment();
				break;
			case R.id.rb_pay:
				fragment = new PayFragment();
				break;
			default:
				fragment = new MeFragment();
				break;
			}
			fragments.put(checkedId, fragment);
			ft.add(R.id.lin_fragment_main, fragment);
		} else {
			ft.show(fragment);
		}
		if (current != null) {
			ft.hide(current);
		}
		current = fragment;
		ft.commit();
	}
}
