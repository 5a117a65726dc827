// Stand-in for the Alipay pay demo activity (billing): shows what it was asked to charge and that
// the payment was not made. It ignores the key fields and never answers paid.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String title = in.getStringExtra("_card_title");
		String name = in.getStringExtra("_card_name");
		double price = in.getDoubleExtra("int_price", 0);
		String saleId = in.getStringExtra("_sale_id");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		addText(root, "支付宝支付");
		addText(root, "商品：" + (title != null ? title : "") + (name != null ? " " + name : ""));
		addText(root, "价格：¥" + price);
		addText(root, "订单号：" + (saleId != null ? saleId : ""));
		addText(root, "未支付：此版本不接入支付宝支付。");
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(close);
		setContentView(root);
	}

	private void addText(LinearLayout root, String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		root.addView(tv);
	}
}
