package com.example.hl95;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches the fragments of a radio-button tab bar in one container: each tab's fragment is
 * made and added once, then shown and hidden (HomePagerFragment starts a slideshow thread on
 * every load).
 */
public abstract class FragmentTabs implements RadioGroup.OnCheckedChangeListener {

	private final FragmentManager manager;
	private final int container;
	/**
	 * Keyed by tab button id. A fragment is put here once, on its first check, and kept for the
	 * life of this object.
	 */
	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	private Fragment current;

	public FragmentTabs(FragmentManager manager, int container) {
		this.manager = manager;
		this.container = container;
	}

	/** The fragment of the tab button checkedId, made on its first check. */
	protected abstract Fragment newFragment(int checkedId);

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment = fragments.get(checkedId);
		// RadioGroup.check() reports the same button twice
		if (fragment != null && fragment == current) {
			return;
		}
		// The new tab is added or shown and the old one hidden in one transaction, so both change
		// together.
		FragmentTransaction ft = manager.beginTransaction();
		if (fragment == null) {
			fragment = newFragment(checkedId);
			fragments.put(checkedId, fragment);
			ft.add(container, fragment);
		} else {
			ft.show(fragment);
		}
		// current is null only on the first check, when nothing is shown yet.
		if (current != null) {
			ft.hide(current);
		}
		current = fragment;
		ft.commit();
	}
}
