package com.example.hl95.fragment;

import android.content.Intent;

import com.example.hl95.AutoLogin;
import com.example.hl95.activity.JD_DetailsActivity;
import com.example.hl95.activity.LoginActivity;
import com.example.hl95.json.ClassFiyToolss;

/**
 * The paged list of hotels (category JD) of the saved city, shown by JDActivity and on the
 * classify tab.
 */
public class Class_fiy_fragment_rel_second extends Class_fiy_fragment_rel_three {

	@Override
	protected String categoryType() {
		// Only the category code and the tap target differ from the superclass.
		return "JD";
	}

	/**
	 * The details need a logged-in account; without one the login screen opens instead.
	 */
	@Override
	protected void openItem(ClassFiyToolss item) {
		if (AutoLogin.isLogin(getActivity())) {
			Intent intent = new Intent(getActivity(), JD_DetailsActivity.class);
			intent.putExtra("_image_url", item.get_title_image_url());
			intent.putExtra("_area_name", item.get_title());
			// + "" turns the uid into the string the details screen reads from the extra.
			intent.putExtra("_uid", item.get_uid() + "");
			startActivity(intent);
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}
}
