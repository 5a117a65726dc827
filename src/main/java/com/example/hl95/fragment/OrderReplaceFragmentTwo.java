package com.example.hl95.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hl95.R;

/**
 * The collapsed state of the card number chooser: an empty view in place of the list.
 */
public class OrderReplaceFragmentTwo extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself; true would add it twice.
		return inflater.inflate(R.layout.order_fg_two, container, false);
	}

}
