// Stand-in for the winxiang city picker: a plain list of cities built in code; a tap answers
// resultCode 99 with extra "lngCityName".
package com.winxiang.locationselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ActivitySelectCity extends Activity {

	private static final String[] CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(99, new Intent().putExtra("lngCityName", CITIES[position]));
				finish();
			}
		});
		setContentView(list);
	}
}
