// Stand-in for the WeChat pay helper (billing): doPay() only shows what it was asked to charge
// and answers unpaid. It never marks anything paid and makes no network call.
package net.sourceforge.simcpux;

import android.app.AlertDialog;
import android.content.Context;

import java.math.BigDecimal;

public class WxPayUtile {

	private final Context ctx;
	private final String totalFeeFen;
	private final String body;
	private final String outTradeNo;

	private WxPayUtile(Context ctx, String totalFeeFen, String body, String outTradeNo) {
		this.ctx = ctx;
		this.totalFeeFen = totalFeeFen;
		this.body = body;
		this.outTradeNo = outTradeNo;
	}

	public static WxPayUtile getInstance(Context ctx, String totalFeeFen, String notifyUrl,
			String body, String outTradeNo, String cardType) {
		return new WxPayUtile(ctx, totalFeeFen, body, outTradeNo);
	}

	public void doPay() {
		new AlertDialog.Builder(ctx)
				.setTitle("微信支付")
				.setMessage("商品：" + body + "\n金额：¥" + yuan(totalFeeFen) + "\n订单号：" + outTradeNo
						+ "\n\n未支付：此版本不接入微信支付。")
				.setPositiveButton("未支付", null)
				.show();
	}

	private static String yuan(String fen) {
		try {
			return new BigDecimal(fen.trim()).movePointLeft(2).toPlainString();
		} catch (Exception e) {
			return String.valueOf(fen);
		}
	}
}
