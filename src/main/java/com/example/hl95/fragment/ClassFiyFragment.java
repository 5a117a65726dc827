package com.example.hl95.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.hl95.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类: the classify tab. Its sub-tab buttons switch the category lists (JQ, JD, MS, YLC) in
 * viewPager; each list is added once, then shown and hidden.
 */
public class ClassFiyFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	private Fragment current;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classfiy, null);
		RadioGroup fragment_classfiy_rgb = (RadioGroup) view.findViewById(R.id.fragment_classfiy_rgb);
		fragment_classfiy_rgb.setOnCheckedChangeListener(this);
		fragment_classfiy_rgb.check(R.id.fragment_classfiy_rb_one);
		return view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment = fragments.get(checkedId);
		// RadioGroup.check() reports the same button twice
		if (fragment != null && fragment == current) {
			return;
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (fragment == null) {
			switch (checkedId) {
			case R.id.fragment_classfiy_rb_one:
				fragment = new Class_fiy_fragment_rel();
				break;
			case R.id.fragment_classfiy_rb_two:
				fragment = new Class_fiy_fragment_rel_second();
				break;
			case R.id.fragment_classfiy_rb_three:
				fragment = new Class_fiy_fragment_rel_three();
				break;
			default:
				fragment = new Class_fiy_fragment_rel_four();
				break;
			}
			fragments.put(checkedId, fragment);
			ft.add(R.id.viewPager, fragment);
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
