/*
 * Walks the cover's menus from a fresh start with the desktop handler: creating a profile, the
 * campaign map through tower select and the lab, settings, medals, commander stars and the about
 * panel. settingsAreSaved keeps the files and starts a second game on them to check what was read
 * back.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.notify.About;
import com.brivavan.littlecommander2.notify.MedalNotification;

import org.junit.Test;

/** The cover's menus through LSDefenseMain, from a fresh start with the desktop launcher's handler. */
public class MenuTest {
	/** Presses and releases main menu item i (both must land on it). */
	private static void menu(GameHarness h, int i) {
		h.tap(h.cover().coverArea[i]);
	}

	@Test
	public void choosingForceCreatesAndSavesProfile() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			h.toMainMenu();
			// A new temporary directory holds no profile until a force is chosen.
			assertFalse(h.profile().exists());
			h.newProfile(1);
			assertNotNull(h.cover().client.user);
			assertEquals(1, h.cover().client.user.user_force);
			assertTrue(h.profile() + " written", h.profile().length() > 0);
		}
	}

	@Test
	public void campaignMapLevelSelectTowerSelectAndLab() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			h.toMainMenu();
			h.newProfile(0);
			LSDefenseCover c = h.cover();
			// level 1 is done, so level 1 opens the level panel instead of starting at once
			c.client.user.availableDiff[1][0] = true;
			menu(h, 0);
			h.until("mode select", 60, () -> c.state == 23);
			h.frames(30);
			// the screen's left third is the campaign: a first tap picks it, a second enters
			h.tap(Global.scrWidth / 6f, Global.halfScrH);
			h.tap(Global.scrWidth / 6f, Global.halfScrH);
			h.until("campaign map", 60, () -> c.state == 11);
			h.frames(40);
			CollisionArea level0 = c.localLevelArea[0];
			h.tapWorld(level0.centerX(), level0.centerY());
			h.until("level select", 60, () -> c.state == 4);
			assertEquals(0, c.selectedLevel);
			h.frames(30);
			h.tap(c.levelControlArea[6]);
			h.until("tower select", 100, () -> c.state == 5);
			h.frames(30);
			// The default tower selection is 0, 1, 2, and -1 marks an empty slot.
			assertArrayEquals(new int[] { 0, 1, 2, -1, -1, -1 }, c.client.user.selectedTowers);
			// a tap on a chosen tower's slot takes it out
			h.tap(c.towerControlArea[7]);
			// Removing slot 0 shifts the rest left and leaves -1 at the end.
			assertArrayEquals(new int[] { 1, 2, -1, -1, -1, -1 }, c.client.user.selectedTowers);
			// a tower row's second button from the right opens the lab for that tower
			CollisionArea list = c.towerControlArea[13];
			// Taps 140 pixels left of the list's right edge and 40 below its top, which is the
			// first tower row.
			h.tap(list.right() - 140, list.y + 40);
			h.until("lab", 60, () -> c.state == 16);
			assertEquals(0, c.assemblyTower);
			h.frames(30);
		}
	}

	@Test
	public void settingsAreSaved() throws Exception {
		boolean tile;
		GameHarness h = new GameHarness(new LittleCommander2Desktop());
		try {
			h.toMainMenu();
			h.newProfile(2);
			LSDefenseCover c = h.cover();
			// tile holds the value showTile should have after the toggle.
			tile = !Statics.showTile;
			menu(h, 4);
			h.until("settings", 60, () -> c.state == 10);
			h.frames(30);
			h.tap(c.settingArea[1]);
			CollisionArea sound = c.settingArea[5];
			CollisionArea music = c.settingArea[6];
			// Taps at a quarter of the sound slider and three quarters of the music slider; the
			// volumes must come out 0.25 and 0.75, within 0.02.
			h.tap(sound.x + sound.width / 4f, sound.centerY());
			h.tap(music.x + music.width * 3 / 4f, music.centerY());
			assertEquals(tile, Statics.showTile);
			assertEquals(0.25f, SoundPlayer.volume, 0.02f);
			assertEquals(0.75f, MusicPlayer.volume, 0.02f);
			h.tap(c.settingArea[8]);
			h.until("main menu", 60, () -> c.state == 1);
		} finally {
			h.closeKeepingFiles();
		}
		// the next start reads them back from the profile
		Statics.showTile = !tile;
		SoundPlayer.setVolume(1);
		MusicPlayer.setVolume(1);
		try (GameHarness h2 = new GameHarness(new LittleCommander2Desktop(), h.dir)) {
			h2.until("profile loaded", 3000, () -> h2.cover().client != null && h2.cover().client.user != null);
			assertEquals(2, h2.cover().client.user.user_force);
			assertEquals(tile, Statics.showTile);
			assertEquals(0.25f, SoundPlayer.volume, 0.02f);
			assertEquals(0.75f, MusicPlayer.volume, 0.02f);
		}
	}

	@Test
	public void medals() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			h.toMainMenu();
			h.newProfile(0);
			LSDefenseCover c = h.cover();
			menu(h, 3);
			h.until("medals", 60, () -> c.state == 8);
			h.frames(30);
			h.tap(c.medalsArea[0]);
			assertTrue(LSDefenseCover.notifications.lastElement() instanceof MedalNotification);
			h.frames(30);
		}
	}

	@Test
	public void commanderStarSpentAndReset() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			h.toMainMenu();
			h.newProfile(0);
			LSDefenseCover c = h.cover();
			User u = c.client.user;
			// One star to spend, and enough crystals for a reset that the test expects to cost
			// 10000.
			u.commanderStar.setValue(1);
			u.crystals.setValue(20000);
			menu(h, 2);
			h.until("commander settings", 60, () -> c.state == 12);
			h.frames(30);
			h.tap(c.commanderIconArea[0]);
			h.until("commander page", 60, () -> c.state == 14);
			h.frames(30);
			h.tap(c.commanderArea2[5]);
			assertEquals(0, u.commanderStar.getValue(), 0);
			assertEquals(1, u.commanderUsedStars[0].getValue(), 0);
			// The count's string form must be "1", not "1.0".
			assertEquals("the page's count as the screen prints it", "1", "" + u.commanderUsedStars[0]);
			h.frames(60);
			h.tap(c.mapControlArea[5]);
			h.until("commander settings", 60, () -> c.state == 12);
			h.frames(30);
			h.tap(c.commanderStarArea[6]);
			assertNotNull(c.dialog);
			h.answer(c.dialog, 0);
			assertEquals(1, u.commanderStar.getValue(), 0);
			assertEquals(0, u.commanderUsedStars[0].getValue(), 0);
			assertEquals(10000, u.crystals.getValue(), 0);
		}
	}

	@Test
	public void aboutOnChinaChannel() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop_MM())) {
			h.toMainMenu();
			h.newProfile(1);
			LSDefenseCover c = h.cover();
			// With this handler, menuFunction[4] is "about", and main menu item 6 opens an About
			// panel.
			assertEquals("about", c.menuFunction[4]);
			menu(h, 6);
			assertTrue(LSDefenseCover.notifications.lastElement() instanceof About);
			About about = (About) LSDefenseCover.notifications.lastElement();
			h.frames(30);
			h.tap(about.giftArea[1]);
			h.until("about closed", 60, () -> LSDefenseCover.notifications.isEmpty());
		}
	}
}
