/*
 * Callers build the string with getOrderInfo and pass it to pay; each pay call starts its own
 * thread, so one payment never waits on another and the Activity is only handed on, never used
 * here directly.
 */
package com.brivavan.util.alipay;

import android.app.Activity;

import com.brivavan.engine.util.Callback;
import com.brivavan.stubs.alipay.PayService;

/**
 * Alipay payment of one order: getOrderInfo builds the order string, pay hands it to the payment
 * service (the stand-in PayService here) off the UI thread and reports 0 when it was paid, 1 when not.
 */
public class AliPayPlugin {

	private final Activity activity;

	private AliPayPlugin(Activity activity) {
		this.activity = activity;
	}

	public static AliPayPlugin init(Activity activity) {
		return new AliPayPlugin(activity);
	}

	public String getOrderInfo(String outTradeNo, String subject, String body, String price) {
		// Each value is placed between double quotes as given, and the service, payment type and
		// charset fields are always appended unchanged after total_fee.
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	public void pay(final String orderInfo, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The callback runs on this worker thread, not the UI thread; only a result
				// exactly equal to "9000" yields 0, and any other result, null included, yields 1.
				callback.callback("9000".equals(PayService.pay(activity, orderInfo)) ? 0 : 1);
			}
		}).start();
	}
}
