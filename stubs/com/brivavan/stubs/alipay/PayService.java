/*
 * Stand-in for the Alipay payment service behind AliPayPlugin (its SDK is not served and needs the
 * Alipay app). It answers every order unpaid: result status "6001", the user cancelled.
 */
package com.brivavan.stubs.alipay;

import android.app.Activity;

public final class PayService {
	private PayService() {
	}

	/** Pays orderInfo and returns Alipay's result status: "9000" paid, anything else unpaid. Blocks. */
	public static String pay(Activity activity, String orderInfo) {
		return "6001";
	}
}
