package com.brivavan.coupon;

import static org.junit.Assert.assertArrayEquals;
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
		String out = StandInSupport.printed(() -> {
			CouponDemo.main(new String[0]);
			return null;
		}, "数量100】");
		assertTrue(out, out.contains("使用成功！增加【游戏币0数量100】"));
	}

	@Test
	public void gameCodeGrantsCrystalsAndCredits() throws Exception {
		CompletableFuture<int[][]> grants = new CompletableFuture<int[][]>();
		new CouponClient(23).checkCode("LC2GIFT", new CouponCallback() {
			@Override
			public void onSuccess(int[] coin_id, int[] num) {
				grants.complete(new int[][] { coin_id, num });
			}
		});
		int[][] got = grants.get(20, TimeUnit.SECONDS);
		assertArrayEquals(new int[] { 0, 1 }, got[0]);
		assertArrayEquals(new int[] { 200, 5000 }, got[1]);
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
		assertEquals(CouponClient.get_coupon_fail, (int) code.get(20, TimeUnit.SECONDS));
	}
}
