/*
 * Plays towers inside a level through BattleTest.play and BattleTest.build, then checks the map
 * manager's state after real taps. The tests cover building, refused building on a taken tile, the
 * radial menu (upgrade left, sell right, details above), the details panel's mode switches, the V3
 * manual strike, cracking an aimed block, lone towers fighting waves, and collecting a pickable.
 * Distances in the world come from 80 screen pixels divided by the pinch zoom, so the menu taps
 * stay correct at any zoom.
 */
package com.brivavan.littlecommander2;

import static com.brivavan.littlecommander2.BattleTest.build;
import static com.brivavan.littlecommander2.BattleTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.bullet.Tank;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T15_V3MissileTurret;

import org.junit.Test;

/** Towers in a level: build, upgrade, details, attack mode, sell. */
public class TowerTest {
	@Test
	public void buildUpgradeDetailsModeAndSell() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 0, 0, 0, 0, 1, 2);
			assertNull(mm.tutorials);
			// The money is read before building so the build cost can be checked exactly.
			float money = mm.money.getValue();
			TowerDef.TowerBean bean = TowerDef.datas[0];
			build(h, 3, 8, 3);
			// The 0.01 delta allows for float rounding in the money value.
			assertEquals(money - bean.buildMoney, mm.money.getValue(), 0.01);
			h.until("tower in play", 10, () -> mm.turrets.size() == 1);
			BaseTurret tower = mm.turrets.get(0);
			// Building marks the tile as taken in the pass grid, and selling below must clear it
			// again.
			assertEquals(1, mm.map.pass[3][8]);
			// a tile that is taken is refused
			build(h, 3, 8, 3);
			assertEquals(1, mm.turrets.size());
			// a tap on the tower opens its menu: upgrade left, sell right, details above
			float len = 80 / StageApplicationAdapter.instance.targetPinchZoom;
			h.tapWorld(tower.x, tower.y);
			assertEquals(LSDefenseMapManager.UPGRADE, mm.state);
			assertSame(tower, mm.selectedTurret);
			money = mm.money.getValue();
			h.tapWorld(tower.x - len, tower.y);
			// The upgrade costs money[0] and closes the menu back to NORMAL.
			assertEquals(1, tower.level);
			assertEquals(money - bean.money[0], mm.money.getValue(), 0.01);
			assertEquals(LSDefenseMapManager.NORMAL, mm.state);
			h.tapWorld(tower.x, tower.y);
			h.tapWorld(tower.x, tower.y - len);
			assertTrue(mm.showSelectedTowerInfo);
			// the details panel switches the attack mode (overload) and the aim
			h.tap(mm.towerDescriptArea[6]);
			// Area 6 sets aiType to 2 but leaves overload off; area 8 turns overload on and closes
			// the panel.
			assertEquals(2, tower.aiType);
			assertFalse(tower.isOverload());
			h.tap(mm.towerDescriptArea[8]);
			assertTrue(tower.isOverload());
			assertFalse(mm.showSelectedTowerInfo);
			// selling pays back the build and upgrade price, halved once the tower has been switched
			assertEquals(LSDefenseMapManager.NORMAL, mm.state);
			h.tapWorld(tower.x, tower.y);
			assertEquals(LSDefenseMapManager.UPGRADE, mm.state);
			money = mm.money.getValue();
			h.tapWorld(tower.x + len, tower.y);
			h.frames(2);
			assertEquals(0, mm.turrets.size());
			assertEquals(0, mm.map.pass[3][8]);
			// The refund is half the build and upgrade prices, scaled by health: with buildMoney
			// 100, money[0] 60 and full hp, (50 + 30) × 1 = 80.
			int back = (int) ((bean.buildMoney / 2 + bean.money[0] / 2) * tower.hp / tower.maxHp);
			assertEquals(money + back, mm.money.getValue(), 0.01);
			// This guards against a refund of nothing still matching the formula.
			assertNotEquals(money, mm.money.getValue(), 0.01);
		}
	}

	@Test
	public void v3TurretFiresAtTheChosenPoint() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 0, 1, 0, 0, 15);
			// The balance is raised so the V3 can be afforded.
			mm.money.setValue(1000);
			build(h, 5, 9, 4);
			h.until("V3 in play", 10, () -> mm.turrets.size() == 1);
			BaseTurret v3 = mm.turrets.get(0);
			assertTrue(v3 instanceof T15_V3MissileTurret);
			// its details panel switches it to manual targets
			float len = 80 / StageApplicationAdapter.instance.targetPinchZoom;
			h.tapWorld(v3.x, v3.y);
			h.tapWorld(v3.x, v3.y - len);
			h.tap(mm.towerDescriptArea[8]);
			// Area 8 on the V3's panel turns manual targeting on instead of overload.
			assertFalse(v3.isNormalMode());
			BattleTest.fastest(h);
			// Firing needs both a loaded weapon and the turret's presence in v3Turrets, which the
			// V3 button uses.
			h.until("V3 armed", 600, () -> v3.weaponsReady && mm.v3Turrets.contains(v3));
			// v3PanelIn is private, so it is read through BattleTest.field.
			h.until("V3 panel", 60, () -> BattleTest.<Boolean> field(mm, "v3PanelIn"));
			h.frames(20);
			// press the V3 button, drag to the target, let go
			CollisionArea a = mm.controlArea[17];
			// A frame runs between the press, the drag and the release, so the game sees the
			// button held and then the drag before the release.
			h.input.touchDown((int) a.centerX(), (int) a.centerY(), 0, 0);
			h.frame();
			// The world point is turned into screen pixels, since the input events are in screen
			// coordinates.
			float[] p = BattleTest.screen(h, 300, 260);
			h.input.touchDragged((int) p[0], (int) p[1], 0);
			h.frame();
			h.input.touchUp((int) p[0], (int) p[1], 0, 0);
			h.frames(2);
			// The weapon is spent the moment the finger lifts; the missile itself appears on a
			// later frame.
			assertFalse(v3.weaponsReady);
			h.until("missile", 60, () -> LSDefenseMapManager.bullets.stream().anyMatch(b -> b instanceof V3MissileBullet));
		}
	}

	@Test
	public void aimedBuildingIsCrackedAndPays() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 0, 1, 0, 0, 1, 2);
			build(h, 3, 9, 2);
			build(h, 3, 7, 2);
			CrackableBlock block = null;
			for (CrackableBlock b : mm.map.crackSprList) {
				if (b.getCenterX() == 360 && b.getCenterY() == 40) {
					block = b;
				}
			}
			assertEquals(1, mm.map.pass[0][8]);
			float money = mm.money.getValue();
			User u = h.cover().client.user;
			// Rewards can come as credits, crystals or modules, so their sum is the baseline.
			float reward = u.credits.getValue() + u.crystals.getValue() + u.moduleSum;
			// below the HUD's top bar
			h.tapWorld(block.getCenterX(), block.getCenterY() + 30);
			assertSame(block, mm.aimedBlock);
			BattleTest.fastest(h);
			CrackableBlock b = block;
			// This allows up to 3000 frames, closing any panels that open, since an open panel
			// would stop the battle.
			for (int i = 0; i < 3000 && !b.die; i++) {
				h.frame();
				BattleTest.closePanels(h);
			}
			assertTrue(block.die);
			assertFalse(mm.map.crackSprList.contains(block));
			// A cracked block frees its tile in the pass grid.
			assertEquals(0, mm.map.pass[0][8]);
			// it pays money, credits, crystals, a module or a tower
			assertTrue(mm.money.getValue() > money || u.credits.getValue() + u.crystals.getValue() + u.moduleSum > reward
					|| mm.turrets.size() > 2);
		}
	}

	/** Level 1 with one 2x2 tower, built on tiles (8..9, 5..6) beside the road, at the fastest speed. */
	static LSDefenseMapManager buildAlone(GameHarness h, int tower) {
		LSDefenseMapManager mm = play(h, 0, 0, 0, tower);
		mm.money.setValue(1000);
		// The 1000 money covers the tower whatever its price.
		build(h, 5, 8, 5);
		h.until("tower in play", 10, () -> mm.turrets.size() == 1);
		BattleTest.fastest(h);
		return mm;
	}

	@Test
	public void spaceLaserKillsAndTheBattleRunsOn() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = buildAlone(h, 16);
			// its kills play their explosion (Effects action 22) while the waves go on
			h.until("three kills", 3000, () -> mm.allKills >= 3);
			h.frames(60);
		}
	}

	@Test
	public void throwTurretLaunchesItsShells() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			buildAlone(h, 18);
			// a throw launches its shell on the throw animation's frame 4
			h.until("shell", 3000, () -> LSDefenseMapManager.bullets.stream().anyMatch(b -> b instanceof Tank));
		}
	}

	@Test
	public void pickableIsCollectedByATap() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 0, 1, 0, 0, 1, 2);
			// nothing in the game drops pickables yet; one is put on the field as a drop would be
			Pickable p = new Pickable(Sys.spriteRoot + "Bullet00", 0, 300, 300, 50);
			LSDefenseMapManager.pickable.add(p);
			float money = mm.money.getValue();
			// (a level's first press on the map is not taken: it still counts as the start button's)
			h.tapWorld(600, 300);
			// The tap lands 10 units off the pickable's point, still close enough to pick it up.
			h.tapWorld(310, 290);
			assertTrue(p.picked);
			h.until("gold on the HUD", 100, () -> mm.money.getValue() >= money + 50);
			// A collected pickable is taken off the shared static list.
			assertFalse(LSDefenseMapManager.pickable.contains(p));
		}
	}
}
