/*
 * Drives the redeem-code and gift-offer flows through GameHarness, with every test on its own
 * device id from OnlineTest.device and OnlineTest.unique so that accounts never meet. Each test
 * reaches the main menu and makes a guest with OnlineTest.guest. It then opens an offer panel,
 * taps its buy area and checks the User fields the grant changed. Panels are read from the shared
 * LSDefenseCover.notifications stack through top, which expects the wanted panel to be the last
 * element. OnlineTest.settle ends each test so the profile save finishes before the next game
 * starts on the same files.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Gifts1_Novice;
import com.brivavan.littlecommander2.notify.Gifts2_Commander1;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.littlecommander2.notify.Gifts5_DoublePackage_Credits;
import com.brivavan.littlecommander2.notify.Gifts6_DoublePackage_Crystals;
import com.brivavan.littlecommander2.notify.Gifts7_Senior;
import com.brivavan.littlecommander2.notify.Notification;

import org.junit.Test;

/** Redeem codes and the gift offers, which the desktop handler grants through handler.buy. */
public class OffersTest {
	/** The top panel, once it has slid in. */
	private static <T extends Notification> T top(GameHarness h, Class<T> type) {
		// The last element is the panel drawn on top, so callers must have opened the wanted panel
		// before calling this.
		Notification n = LSDefenseCover.notifications.lastElement();
		assertTrue(h.describe(), type.isInstance(n));
		// Twenty frames let the slide-in finish, so later taps land on the buy areas where they
		// are finally drawn.
		h.frames(20);
		return type.cast(n);
	}

	@Test
	public void redeemCodeAddsCreditsAndCrystalsAndRefusesAWrongOne() throws Exception {
		try (GameHarness h = new GameHarness(OnlineTest.device(OnlineTest.unique("cpn")))) {
			h.toMainMenu();
			OnlineTest.guest(h, 1);
			LSDefenseCover c = h.cover();
			User u = c.client.user;
			// The starting balances are kept so the checks below hold whatever a new guest starts
			// with.
			float credits = u.credits.getValue();
			float crystals = u.crystals.getValue();
			// stubs/server/coupons.txt: LC2GIFT gives this game 200 crystals (coin 0) and 5000 credits (coin 1)
			OnlineTest.typing("LC2GIFT");
			// The typing mock is installed before this tap, so the input box the tap opens is
			// answered with the code at once.
			h.tap(c.coverArea[15]);
			// The reply comes from another thread, so this polls for up to 600 frames with a 5 ms
			// sleep each and ends as soon as credits rise.
			h.until("redeemed", 600, () -> {
				OnlineTest.sleep(5);
				return u.credits.getValue() > credits;
			});
			// A delta of 0 demands exact sums, so a second grant or a partial grant both fail
			// here.
			assertEquals(credits + 5000, u.credits.getValue(), 0);
			assertEquals(crystals + 200, u.crystals.getValue(), 0);
			OnlineTest.settle(h);
			// The next tap must not land while a fetching panel still covers the menu, so the
			// stack has to be empty first.
			h.until("fetching closed", 100, () -> LSDefenseCover.notifications.isEmpty());
			OnlineTest.typing("NOSUCHCODE");
			h.tap(c.coverArea[15]);
			// A refused code changes no balance, so the wait is on the cover's dialog instead.
			h.until("refused", 600, () -> {
				OnlineTest.sleep(5);
				return c.dialog != null;
			});
			assertEquals(Lan.redeem[4], c.dialog.message);
			// Credits still show only the first grant, which proves the wrong code paid nothing.
			assertEquals(credits + 5000, u.credits.getValue(), 0);
			// Answering button 0 closes the refusal dialog so the test ends on a plain menu.
			h.answer(c.dialog, 0);
		}
	}

	@Test
	public void noviceGiftFromMainMenu() throws Exception {
		try (GameHarness h = new GameHarness(OnlineTest.device(OnlineTest.unique("nov")))) {
			h.toMainMenu();
			OnlineTest.guest(h, 0);
			LSDefenseCover c = h.cover();
			User u = c.client.user;
			h.tap(c.coverArea[14]);
			Gifts1_Novice gift = top(h, Gifts1_Novice.class);
			// The desktop handler grants the purchase inside handler.buy, so the User fields can
			// be asserted right after the tap without waiting.
			h.tap(gift.giftArea[1]);
			assertTrue(u.gift0Getted);
			// These are absolute totals rather than differences, so a change in a new guest's
			// starting balance also fails this test.
			assertEquals(10000, u.credits.getValue(), 0);
			assertEquals(1000, u.crystals.getValue(), 0);
			assertEquals(1, u.modules[20].sum.getValue());
			OnlineTest.settle(h);
		}
	}

	@Test
	public void firstGameGiftWhenItsMarkerFileExists() throws Exception {
		try (GameHarness h = new GameHarness(OnlineTest.device(OnlineTest.unique("lc1")))) {
			// The marker file is written before the main menu and the new profile, so it already
			// exists when the game decides whether to show this gift; only its presence matters
			// here.
			Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2").writeString("", false);
			h.toMainMenu();
			OnlineTest.guest(h, 2);
			User u = h.cover().client.user;
			// No tap opens this offer: it must already be the top panel once the guest exists.
			Gifts2_Commander1 gift = top(h, Gifts2_Commander1.class);
			h.tap(gift.giftArea[1]);
			assertTrue(u.gift1Getted);
			assertEquals(3000, u.credits.getValue(), 0);
			assertEquals(300, u.crystals.getValue(), 0);
			assertEquals(1, u.modules[120].sum.getValue());
			OnlineTest.settle(h);
		}
	}

	@Test
	public void towerSeniorAndDoublePackages() throws Exception {
		try (GameHarness h = new GameHarness(OnlineTest.device(OnlineTest.unique("pkg")))) {
			h.toMainMenu();
			OnlineTest.guest(h, 0);
			User u = h.cover().client.user;
			// the desktop's key X opens the five offers at once
			h.type = Application.ApplicationType.Desktop;
			h.input.keyUp(Input.Keys.X);
			h.frames(2);
			// Offers are taken from the top of the stack down, so the senior offer, opened last,
			// comes first.
			Gifts7_Senior senior = top(h, Gifts7_Senior.class);
			h.tap(senior.giftArea[1]);
			assertTrue(u.giftsGetted[3]);
			assertEquals(100000, u.credits.getValue(), 0);
			assertEquals(10000, u.crystals.getValue(), 0);
			// The closed panel needs these frames to slide out before the next offer becomes
			// lastElement.
			h.frames(20);
			// double crystals, second pack: 2000 twice
			Gifts6_DoublePackage_Crystals crystals = top(h, Gifts6_DoublePackage_Crystals.class);
			h.tap(crystals.giftArea[5]);
			// The senior pack left 10000 crystals and the second pack adds 2000 twice: 10000 + 2 ×
			// 2000 = 14000.
			assertEquals(14000, u.crystals.getValue(), 0);
			assertTrue(u.giftsGetted[6]);
			h.frames(20);
			Gifts5_DoublePackage_Credits credits = top(h, Gifts5_DoublePackage_Credits.class);
			h.tap(credits.giftArea[4]);
			// 100000 credits from the senior pack plus 20000 from this double pack gives 120000.
			assertEquals(120000, u.credits.getValue(), 0);
			assertTrue(u.giftsGetted[5]);
			h.frames(20);
			Gifts4_TowerPackage2 tower2 = top(h, Gifts4_TowerPackage2.class);
			h.tap(tower2.giftArea[1]);
			assertTrue(u.giftsGetted[4]);
			assertTrue(u.towerConfigs[12].available && u.towerConfigs[15].available);
			h.frames(20);
			Gifts3_TowerPackage1 tower1 = top(h, Gifts3_TowerPackage1.class);
			h.tap(tower1.giftArea[1]);
			// This flag is read through the named User constant, while the other packages use
			// literal indexes.
			assertTrue(u.giftsGetted[User.GIFT_TOWER_PKG_1]);
			assertTrue(u.towerConfigs[5].available && u.towerConfigs[7].available);
			// All five offers have been taken, so the stack must drain before settling.
			h.until("offers closed", 100, () -> LSDefenseCover.notifications.isEmpty());
			OnlineTest.settle(h);
		}
	}
}
