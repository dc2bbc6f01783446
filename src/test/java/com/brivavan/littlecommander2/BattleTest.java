/*
 * Drives battles the way a player does. startLevel1 goes through the menus into level 1 and its
 * tutorial. play and start skip the menus by setting the cover's selection and calling startGame.
 * The helpers work on the running manager h.main.game.mm: closePanels clears dialogs and
 * notifications, fastest speeds the game up, build drags a tower onto a tile, and screen maps
 * world points to taps. field reads private members by reflection. The tests walk the tutorial's
 * steps in order, then the pause menu's resume, restart, options and exit.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;

import org.junit.Test;

/** Entering and playing a level through LSDefenseMain with the desktop launcher's handler. */
public class BattleTest {
	/** From a fresh start: profile of force 0, campaign map, level 1 (index 0); returns at the loading screen. */
	static LSDefenseMapManager startLevel1(GameHarness h) {
		h.toMainMenu();
		h.newProfile(0);
		LSDefenseCover c = h.cover();
		// coverArea[0] is start, and state 23 is what the test waits for as mode select.
		h.tap(c.coverArea[0]);
		h.until("mode select", 60, () -> c.state == 23);
		h.frames(30);
		// Taps the same left-side point twice: the first tap picks the campaign and the second
		// enters it.
		h.tap(100, 240);
		h.tap(100, 240);
		h.until("campaign map", 60, () -> c.state == 11);
		h.frames(40);
		CollisionArea level0 = c.localLevelArea[0];
		// Level areas are in world coordinates, so the tap goes through the camera.
		h.tapWorld(level0.centerX(), level0.centerY());
		LSDefenseMapManager mm = h.main.game.mm;
		h.until("battle", 60, () -> h.main.game.currSubSys == mm);
		return mm;
	}

	/** From a fresh start, a profile of the given force whose first level is done (no tutorial), then start(). */
	static LSDefenseMapManager play(GameHarness h, int force, int level, int diff, int... towers) {
		h.toMainMenu();
		h.newProfile(force);
		h.cover().client.user.availableDiff[1][0] = true;
		return start(h, level, diff, towers);
	}

	/** Starts a campaign level from the cover's main menu, as the level panel's start does, and runs the loading screen. */
	static LSDefenseMapManager start(GameHarness h, int level, int diff, int... towers) {
		LSDefenseCover c = h.cover();
		c.selectedLevel = level;
		c.diff = diff;
		// startGame gets the tower ids as the chosen slots. The manager is read before the wait
		// because it is the object that becomes currSubSys once loading ends.
		c.startGame(0, towers);
		LSDefenseMapManager mm = h.main.game.mm;
		h.until("loaded", 300, () -> h.main.game.currSubSys == mm && !SimpleGame.showLoading);
		h.frames(20);
		return mm;
	}

	/** Closes the battle's dialog and panels (medals, hints) as a player does, with their buttons. */
	static void closePanels(GameHarness h) {
		LSDefenseMapManager mm = h.main.game.mm;
		if (mm.dialog != null) {
			h.frames(20);
			try {
				h.answer(mm.dialog, 0);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		// At most 20 rounds, so a panel that never closes ends in the assertion below instead of
		// looping forever. Each round taps the top notification's close area: index 2 for a
		// TextNotification, 4 for the others.
		for (int i = 0; i < 20 && !LSDefenseMapManager.notifications.isEmpty(); i++) {
			Notification n = LSDefenseMapManager.notifications.lastElement();
			h.frames(30);
			CollisionArea[] area = field(n, "area");
			h.tap(area[n instanceof TextNotification ? 2 : 4]);
			h.frames(30);
		}
		assertTrue(LSDefenseMapManager.notifications.toString(), LSDefenseMapManager.notifications.isEmpty());
		// a hint may leave the game paused: the play button goes on
		if (mm.isPaused && mm.tutorials == null && mm.state == LSDefenseMapManager.NORMAL) {
			h.tap(mm.controlArea[3]);
		}
	}

	/** Taps the speed button twice: the game runs 6 steps a frame. */
	static void fastest(GameHarness h) {
		LSDefenseMapManager mm = h.main.game.mm;
		h.tap(mm.controlArea[4]);
		h.tap(mm.controlArea[4]);
		assertTrue(mm.isSpeedUp);
	}

	/** A field of the manager that the game keeps private. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		try {
			// The loop has no exit test of its own. It ends either by returning the field or by
			// rethrowing once the class without a superclass has been searched.
			for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
				try {
					java.lang.reflect.Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					// The cast is unchecked, so a wrong T shows up as a ClassCastException in the
					// caller.
					return (T) f.get(o);
				} catch (NoSuchFieldException e) {
					if (c.getSuperclass() == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Screen point (800x480, y down) of a world point. */
	static float[] screen(GameHarness h, float x, float y) {
		// The world is y down and the camera y up, so y is flipped against Global.scrHeight before
		// projecting. The projected y is then flipped against the 480-pixel screen height.
		Vector3 v = h.main.camera.project(new Vector3(x, Global.scrHeight - y, 0));
		return new float[] { v.x, Gdx.graphics.getHeight() - v.y };
	}

	/**
	 * Presses a tower button of the HUD, drags to tile (tx, ty) (the tile shown two rows above the finger; the top
	 * left one of a 2x2 tower) and lets go.
	 */
	static void build(GameHarness h, int slot, int tx, int ty) {
		LSDefenseMapManager mm = h.main.game.mm;
		CollisionArea a = mm.towerArea[slot];
		// Press on the HUD button, one frame so the press registers, drag, another frame, then
		// release. Removing a frame can lose the drag.
		h.input.touchDown((int) a.centerX(), (int) a.centerY(), 0, 0);
		h.frame();
		// Worked example: tx 8, ty 3 with a 1x1 tower gives the world point (8*40+20, 5*40+20) =
		// (340, 220).
		int c = mm.towers[slot].bean.area == 2 ? 40 : 20; // a 2x2 tower is held by its middle
		float[] p = screen(h, tx * 40 + c, (ty + 2) * 40 + c);
		h.input.touchDragged((int) p[0], (int) p[1], 0);
		h.frame();
		h.input.touchUp((int) p[0], (int) p[1], 0, 0);
		h.frames(3);
	}

	@Test
	public void level1TutorialStepsInOrder() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = startLevel1(h);
			// Right after entering the level, the loading screen is still up.
			assertTrue(SimpleGame.showLoading);
			h.until("loaded", 200, () -> !SimpleGame.showLoading);
			Tutorials t = mm.tutorials;
			assertNotNull(t);
			assertEquals(Tutorials.PREPARE, t.step);
			h.frames(20);
			h.tap(t.ttArea[5]);
			assertEquals(Tutorials.BUILD, t.step);
			h.until("build hint held", 400, () -> mm.isPaused);
			float money = mm.money.getValue();
			build(h, 3, 8, 3);
			// Building charges TowerDef.datas[0].buildMoney from the battle's money.
			assertEquals(money - TowerDef.datas[0].buildMoney, mm.money.getValue(), 0.01);
			h.until("tower in play", 30, () -> mm.turrets.size() == 1);
			BaseTurret tower = mm.turrets.get(0);
			assertEquals(8, tower.xTile);
			assertEquals(3, tower.yTile);
			h.until("upgrade step", 600, () -> t.step == Tutorials.UPGRADE);
			// the upgrade button sits left of the tower, the details button above it
			float len = 80 / StageApplicationAdapter.instance.targetPinchZoom;
			h.frames(20);
			float before = mm.money.getValue();
			// Two taps on the upgrade button raise the tower to level 1, then 2. Together they
			// cost money[0] + money[1].
			h.tapWorld(tower.x - len, tower.y);
			assertEquals(1, tower.level);
			h.frames(5);
			h.tapWorld(tower.x - len, tower.y);
			assertEquals(2, tower.level);
			assertEquals(before - TowerDef.datas[0].money[0] - TowerDef.datas[0].money[1], mm.money.getValue(), 0.01);
			h.until("details step", 60, () -> t.step == Tutorials.DETAIL);
			h.frames(20);
			h.tapWorld(tower.x, tower.y - len);
			assertTrue(mm.showSelectedTowerInfo);
			h.until("overload step", 60, () -> t.step == Tutorials.OVERLOAD);
			h.frames(20);
			h.tap(mm.towerDescriptArea[8]);
			assertTrue(tower.isOverload());
			h.until("weapon step", 1000, () -> t.step == Tutorials.WEAPON);
			h.frames(20);
			// controlArea[10] is dragged to the world point (200, 260), which is 5*40 and 6*40+20.
			CollisionArea w = mm.controlArea[10];
			h.input.touchDown((int) w.centerX(), (int) w.centerY(), 0, 0);
			h.frames(2);
			float[] p = screen(h, 5 * 40, 6 * 40 + 20);
			h.input.touchDragged((int) p[0], (int) p[1], 0);
			h.frame();
			h.input.touchUp((int) p[0], (int) p[1], 0, 0);
			h.frames(3);
			h.until("destroy step", 300, () -> t.step == Tutorials.DESTROY);
			h.frames(20);
			CrackableBlock target = null;
			// If several blocks have id 14, the last one in crackSprList becomes the target.
			for (CrackableBlock b : mm.map.crackSprList) {
				if (b.id == 14) {
					target = b;
				}
			}
			h.tapWorld(target.getCenterX(), target.getCenterY());
			assertSame(target, mm.aimedBlock);
			h.until("mission step", 1500, () -> t.step == Tutorials.MISSION);
			assertTrue(target.die);
			h.frames(20);
			h.tap(mm.controlArea[13]);
			h.until("tutorial over", 60, () -> mm.tutorials == null);
		}
	}

	@Test
	public void pauseMenuResumeRestartOptionsExit() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			// Force 1, level 1, difficulty 0, with towers 0, 1 and 2.
			LSDefenseMapManager mm = play(h, 1, 1, 0, 0, 1, 2);
			LSDefenseCover c = h.cover();
			build(h, 3, 9, 3);
			h.until("tower in play", 10, () -> mm.turrets.size() == 1);
			// menu, then resume
			h.tap(mm.controlArea[5]);
			assertEquals(LSDefenseMapManager.MENU, mm.state);
			// gameStepMM stays the same for 30 frames while in MENU, which shows the game is
			// paused.
			int tick = mm.gameStepMM;
			h.frames(30);
			assertEquals("paused", tick, mm.gameStepMM);
			h.tap(mm.menuArea[1]);
			assertEquals(LSDefenseMapManager.NORMAL, mm.state);
			h.frames(10);
			assertTrue(mm.gameStepMM > tick);
			// restart: the level begins anew, without the tower
			h.tap(mm.controlArea[5]);
			h.frames(30);
			h.tap(mm.menuArea[2]);
			assertEquals(LSDefenseMapManager.NORMAL, mm.state);
			h.frames(2);
			assertEquals(0, mm.turrets.size());
			// A restart puts money back to Level.datas[1].money and the wave back to 0.
			assertEquals(Level.datas[1].money, mm.money.getValue(), 0.01);
			assertEquals(0, mm.handler.wave);
			// options, and back
			h.tap(mm.controlArea[5]);
			h.frames(30);
			h.tap(mm.menuArea[3]);
			assertEquals(LSDefenseMapManager.SETTING, mm.state);
			h.frames(30);
			boolean tile = Statics.showTile;
			// settingArea[1] toggles the global Statics.showTile.
			h.tap(mm.settingArea[1]);
			assertEquals(!tile, Statics.showTile);
			h.tap(mm.settingArea[8]);
			h.until("back in play", 60, () -> mm.state == LSDefenseMapManager.NORMAL);
			// exit to the cover's level panel
			h.tap(mm.controlArea[5]);
			h.frames(30);
			h.tap(mm.menuArea[4]);
			h.until("cover", 60, () -> h.main.game.currSubSys == c);
			// Exiting lands on the cover's state 4 with the played level still selected.
			h.until("level panel", 60, () -> c.state == 4);
			assertEquals(1, c.selectedLevel);
		}
	}
}
