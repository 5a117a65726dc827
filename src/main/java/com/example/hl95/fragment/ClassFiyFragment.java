/*
 * Classify tab: inflates a radio group of four sub-tab buttons and hands its checked changes to a
 * FragmentTabs. FragmentTabs asks newFragment for the category list matching the checked button id
 * and places it in viewPager.
 */
package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.hl95.FragmentTabs;
import com.example.hl95.R;

/**
 * The classify tab. Its sub-tab buttons switch the category lists (JQ, JD, MS, YLC) in
 * viewPager.
 */
public class ClassFiyFragment extends Fragment {

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classfiy, null);
		RadioGroup fragment_classfiy_rgb = (RadioGroup) view.findViewById(R.id.fragment_classfiy_rgb);
		fragment_classfiy_rgb.setOnCheckedChangeListener(new FragmentTabs(getChildFragmentManager(), R.id.viewPager) {
			@Override
			protected Fragment newFragment(int checkedId) {
				// Any id other than the first three buttons, the fourth included, falls to the
				// default and gets the YLC list.
				switch (checkedId) {
				case R.id.fragment_classfiy_rb_one:
					return new Class_fiy_fragment_rel();
				case R.id.fragment_classfiy_rb_two:
					return new Class_fiy_fragment_rel_second();
				case R.id.fragment_classfiy_rb_three:
					return new Class_fiy_fragment_rel_three();
				default:
					return new Class_fiy_fragment_rel_four();
				}
			}
		});
		// Checking the first button fires the listener set above, so the JQ list is asked for at
		// start and not only after a tap.
		fragment_classfiy_rgb.check(R.id.fragment_classfiy_rb_one);
		return view;
	}
}
