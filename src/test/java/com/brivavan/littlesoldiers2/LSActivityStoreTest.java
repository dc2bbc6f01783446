/*
 * Runs purchases and the rewarded ad against a live activity and game. The static ad and
 * two-for-one flags are reset before each test, because they outlive an activity.
 * PlayStore.payNext decides whether the next buy is paid. The tests check the player's credits,
 * crystals, module 20 and gift flag, and that no purchase is left owned.
 */
package com.brivavan.littlesoldiers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.billing.alipay.AliPayBilling;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.stubs.store.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Purchases and the rewarded ad, granted to the running game's player. */
@RunWith(RobolectricTestRunner.class)
public class LSActivityStoreTest {
	private LSActivity a;
	private User user;

	@Before
	public void start() {
		// These flags are static and survive between tests, so one test's purchase would otherwise
		// change the next test's results.
		Statics.adRemoved = false;
		Statics.TWO_FOR_ONE = false;
		a = AndroidHost.start();
		user = AndroidHost.surface(a);
	}

	@Test
	public void unpaidPurchaseGrantsNothing() {
		float credits = user.credits.getValue();
		// Nothing was queued with payNext, so this purchase is not paid.
		a.buy(2);
		AndroidHost.idle();
		assertEquals(credits, user.credits.getValue(), 0);
		assertFalse(Statics.adRemoved);
		assertTrue(PlayStore.owned().isEmpty());
	}

	@Test
	public void paidPurchasesGrantAndRemoveAds() {
		float credits = user.credits.getValue();
		float crystals = user.crystals.getValue();
		int module = user.modules[20].sum.getValue();

		// The product is queued with payNext before buy, so that this purchase is the one that
		// gets paid.
		PlayStore.payNext("credit_2");
		a.buy(2);
		AndroidHost.idle();
		// credit_2 adds 45000 credits, and the paid purchase also turns ads off.
		assertEquals(credits + 45000, user.credits.getValue(), 0);
		assertTrue(Statics.adRemoved);

		PlayStore.payNext("crystals_0");
		a.buy(6);
		PlayStore.payNext("gift_0");
		a.buy(12);
		AndroidHost.idle();
		// crystals_0 and gift_0 add 1000 crystals each, and the gift also adds one of module 20.
		assertEquals(crystals + 1000 + 1000, user.crystals.getValue(), 0);
		assertEquals(module + 1, user.modules[20].sum.getValue());
		assertTrue(user.gift0Getted);
		// Nothing is left owned after the grants.
		assertTrue(PlayStore.owned().isEmpty());
	}

	@Test
	public void rewardedAdAdds100Crystals() {
		// The ad must be loaded before the offer is entered, or there is nothing to show.
		AndroidHost.waitFor(a::isRewardedAdLoaded);
		float crystals = user.crystals.getValue();
		a.enterTapJoyOffers();
		AndroidHost.idle();
		assertEquals(crystals + 100, user.crystals.getValue(), 0);
		// The toast is the resource string with its @@@ replaced by the amount.
		assertEquals(a.getString(R.string.str_getpts).replace("@@@", "100"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidAliPayGrantsNothing() {
		float credits = user.credits.getValue();
		AliPayBilling.enterPlugin(a, 0);
		// The unpaid AliPay flow ends with its failure toast, so the test waits for that toast
		// before checking credits.
		AndroidHost.waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(credits, user.credits.getValue(), 0);
	}
}
