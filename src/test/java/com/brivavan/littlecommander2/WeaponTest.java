/*
 * Starts a level for each of the three forces and fires the force's three special weapons through
 * the weapon panel, as a player would. It checks the weapon points paid for each weapon, and that
 * the weapon's effect appears on the field. It then empties the points just before the release, so
 * that crystals must pay: first through the dialog's "yes", then its "always", after which no
 * dialog is shown. launch waits for the previous weapon to finish before pressing again. shown
 * finds the weapon's effect by its class name.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.bullet.BaseBullet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The three special weapons of each force: paid with weapon points, or with crystals when the points are short. */
public class WeaponTest {
	/** What each weapon puts on the field (the laser instead switches to its aiming state). */
	private static final String[] SHOWS = { "SW_Electric", "SW_Money", null, "SW_Bomber", "SW_Fanaticism", "SW_NuclearBomb",
			"SW_Mine", "SW_Plunder", "SW_PoisonRocket" };

	/** Opens the weapon panel, presses weapon slot s, drags to a road tile of level 1 and lets go. */
	private static void launch(GameHarness h, int slot) {
		launch(h, slot, false);
	}

	/** emptyPoints: the points are emptied just before the release (kills while waiting pay points). */
	private static void launch(GameHarness h, int slot, boolean emptyPoints) {
		LSDefenseMapManager mm = h.main.game.mm;
		// The wait lasts until no dialog is open, the map is back in its normal state and nothing
		// is left in the sky layer, so that one weapon never overlaps the next.
		h.until("weapon over", 900, () -> mm.state == LSDefenseMapManager.NORMAL && mm.dialog == null
				&& LSDefenseMapManager.overSky.isEmpty());
		h.frames(30);
		BattleTest.closePanels(h);
		// controlArea[8] opens the weapon panel. The slot buttons start at controlArea[10].
		h.tap(mm.controlArea[8]);
		assertTrue(mm.weaponIn);
		h.frames(20);
		// a medal unlocked meanwhile opens a panel that takes the press
		BattleTest.closePanels(h);
		CollisionArea a = mm.controlArea[10 + slot];
		h.input.touchDown((int) a.centerX(), (int) a.centerY(), 0, 0);
		h.frame();
		// The target is the centre of tile (5, 3) in 40-unit tiles, at world point (220, 140),
		// turned into screen coordinates.
		float[] p = BattleTest.screen(h, 5 * 40 + 20, 3 * 40 + 20);
		h.input.touchDragged((int) p[0], (int) p[1], 0);
		h.frame();
		if (emptyPoints) {
			// The points are cleared after the drag but before the release, so that kills made
			// while waiting cannot refill them in time.
			mm.weaponPoint = 0;
		}
		h.input.touchUp((int) p[0], (int) p[1], 0, 0);
		h.frame();
		// Once "always" has been chosen, crystals pay without asking and no dialog is expected.
		if (emptyPoints && !h.cover().client.user.alwaysReleaseWeapon) {
			assertNotNull("no dialog: notifications " + LSDefenseMapManager.notifications + ", controls "
					+ BattleTest.field(mm, "showControls") + ", weapon panel " + mm.weaponIn, mm.dialog);
		}
	}

	private static boolean shown(LSDefenseMapManager mm, int id) {
		if (SHOWS[id] == null) {
			return mm.state == LSDefenseMapManager.LASER;
		}
		// The bullets are copied into a new list, so the map's static lists are only read.
		// Bullets, the HUD, the sky layer and mines are all searched.
		List<BaseBullet> all = new ArrayList<BaseBullet>(LSDefenseMapManager.bullets);
		all.addAll(LSDefenseMapManager.animHUD);
		all.addAll(LSDefenseMapManager.overSky);
		all.addAll(LSDefenseMapManager.mines);
		return all.stream().anyMatch(b -> b.getClass().getSimpleName().equals(SHOWS[id]));
	}

	@Test
	public void eachForcesWeaponsFire() throws Exception {
		for (int force = 0; force < 3; force++) {
			try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
				h.toMainMenu();
				h.newProfile(force);
				User u = h.cover().client.user;
				u.availableDiff[1][0] = true;
				// ten glory stars on the weapons page: 600 points to start with; crystals bought
				u.commanderUsedStars[1].setValue(10);
				u.crystals.setValue(1000);
				LSDefenseMapManager mm = BattleTest.start(h, 1, 0, 0, 1, 2);
				// 600 starting points follow from the ten glory stars set above.
				assertEquals(600, (int) BattleTest.<Integer> field(mm, "weaponPoint"));
				// points suffice for all three
				for (int slot = 0; slot < 3; slot++) {
					SpecialWeapon w = u.weaponConfigs[slot];
					assertEquals(force * 3 + slot, w.id);
					int points = BattleTest.field(mm, "weaponPoint");
					launch(h, slot);
					// A difference of 1 is allowed when the points are compared.
					assertEquals("weapon " + w.id, points - w.getWeaponValue(), (int) BattleTest.<Integer> field(mm, "weaponPoint"), 1);
					int id = w.id;
					// The effect must appear within 30 frames of the release.
					h.until("weapon " + id + " shown", 30, () -> shown(mm, id));
				}
				// short of points: a dialog offers to pay half the points' value in crystals (yes, always, no)
				float crystals = u.crystals.getValue();
				SpecialWeapon w = u.weaponConfigs[0];
				launch(h, 0, true);
				assertNotNull(mm.dialog);
				// Answer 0 is "yes": pay this once.
				h.answer(mm.dialog, 0);
				// (a weapon's blast may crack a building that pays crystals meanwhile)
				assertTrue(u.crystals.getValue() < crystals);
				// "always": from then on crystals pay without asking
				launch(h, 1, true);
				// Answer 1 is "always", which sets the player's alwaysReleaseWeapon flag.
				h.answer(mm.dialog, 1);
				assertTrue(u.alwaysReleaseWeapon);
				crystals = u.crystals.getValue();
				launch(h, 2, true);
				h.frames(2);
				assertEquals(null, mm.dialog);
				assertTrue("force " + force + ": " + crystals + " -> " + u.crystals.getValue() + " sel " + mm.selectedWeapon + " laters " + mm.laters.size() + " pts " + BattleTest.field(mm, "weaponPoint"), u.crystals.getValue() < crystals);
			}
		}
	}
}

