/*
 * One test runs CouponDemo end to end as a separate program and looks for its success line; the
 * other calls CouponClient.checkCode directly and waits for the failure status through the
 * callback.
 */
package com.brivavan.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.StandInSupport;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class CouponDemoTest {
	@BeforeClass
	public static void startServers() throws Exception {
		StandInSupport.start();
	}

	@Test
	public void demoRedeemsCat() throws Exception {
		// A null folder makes the child run in this JVM's working directory.
		String out = StandInSupport.run(CouponDemo.class, null);
		assertTrue(out, out.contains("使用成功！增加【游戏币0数量100】"));
	}

	/** The failure the demo prints as its invalid-code message. */
	@Test
	public void unknownCodeFails() throws Exception {
		CompletableFuture<Integer> code = new CompletableFuture<Integer>();
		new CouponClient(0).checkCode("NO-SUCH-CODE", new CouponCallback() {
			@Override
			public void onFail(int status) {
				code.complete(status);
			}
		});
		// get throws TimeoutException if onFail is not called within 20 s, which fails the test.
		assertEquals(CouponClient.get_coupon_fail, (int) code.get(20, TimeUnit.SECONDS));
	}
}
