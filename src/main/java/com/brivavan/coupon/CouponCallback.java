/*
 * Receives a coupon result as parallel coin id and amount arrays, or a failure code.
 */
package com.brivavan.coupon;

public class CouponCallback {
	public void onSuccess(int[] coin_id,int[] num) {
	}

	public void onFail(int code) {
		
	}
}
