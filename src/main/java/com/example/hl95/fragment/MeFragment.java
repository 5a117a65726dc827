/*
 * Me tab: every row in fragment_me sends its click to this fragment, and onClick picks the screen
 * by view id. The gated rows ask AutoLogin at tap time, so a log out takes effect without
 * rebuilding the view. The card screen is opened for a result, and onActivityResult turns one
 * answer code into the renewal screen.
 */
package com.example.hl95.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.activity.CardActivity;
import com.example.hl95.activity.FeedBackActivity;
import com.example.hl95.activity.LoginActivity;
import com.example.hl95.activity.MyOrderActivity;
import com.example.hl95.activity.MyOrderFormActivity;
import com.example.hl95.activity.RenewActivity;
import com.example.hl95.activity.SetActivity;

/**
 * The me tab: login, my orders, my cards, my bookings, settings and feedback. Rows whose screen needs an
 * account send a logged-out user to LoginActivity.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	/** CardActivity answers 99 when an expired card is tapped: that card goes to renewal. */
	private static final int REQUEST_CARD = 1;

	/**
	 * Six rows share this one listener; a row added to the layout does nothing until it is
	 * registered here and given a case below.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, null);
		view.findViewById(R.id.btn_login_rig).setOnClickListener(this);
		view.findViewById(R.id.rel_my_form_order).setOnClickListener(this);
		view.findViewById(R.id.rel_my_card).setOnClickListener(this);
		view.findViewById(R.id.rel_myorder).setOnClickListener(this);
		view.findViewById(R.id.rel_set).setOnClickListener(this);
		view.findViewById(R.id.rel_feedback).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Login opens even when an account is already logged in.
		case R.id.btn_login_rig:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.rel_my_form_order:
			if (AutoLogin.isLogin(getActivity())) {
				Intent intent = new Intent(getActivity(), MyOrderFormActivity.class);
				// The orders screen gets the logged-in account as its "account" extra.
				intent.putExtra("account", AutoLogin.getLoginUser(getActivity()));
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.rel_my_card:
			if (AutoLogin.isLogin(getActivity())) {
				// It is started from the fragment rather than the activity, so the answer comes
				// back to this fragment's onActivityResult under REQUEST_CARD.
				startActivityForResult(new Intent(getActivity(), CardActivity.class), REQUEST_CARD);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.rel_myorder:
			if (AutoLogin.isLogin(getActivity())) {
				startActivity(new Intent(getActivity(), MyOrderActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		// Settings and feedback open without a login check.
		case R.id.rel_set:
			startActivity(new Intent(getActivity(), SetActivity.class));
			break;
		case R.id.rel_feedback:
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or result, a cancel included, opens nothing.
		if (requestCode == REQUEST_CARD && resultCode == 99) {
			startActivity(new Intent(getActivity(), RenewActivity.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
