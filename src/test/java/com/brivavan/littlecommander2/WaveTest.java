/*
 * Plays whole levels through the desktop harness: a level won and then continued endlessly, a
 * level lost to escaped enemies and retried, a level timed by the clock, and a level ended by a
 * kill count. The static helpers act as a simple player. spots ranks free tiles by how much road
 * they overlook, buildOn places the first gatlings, and playOn keeps running frames and calls
 * spend every 20 frames. spend builds on the next ranked spot or upgrades the lowest-level tower.
 * All of them read the map manager's shared state (turrets, money, state) and act only through
 * taps.
 */
package com.brivavan.littlecommander2;

import static com.brivavan.littlecommander2.BattleTest.build;
import static com.brivavan.littlecommander2.BattleTest.closePanels;
import static com.brivavan.littlecommander2.BattleTest.fastest;
import static com.brivavan.littlecommander2.BattleTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.tower.BaseTurret;

import org.junit.Test;

/** Waves, kills, and the end of a level: lost, won, endless. */
public class WaveTest {
	/** Free tower tiles that overlook the most road within a gatling's reach (a player's choice). */
	static int[][] spots(int level, int n) {
		// Road cells are stored as one int, x * 100 + y, so the tile (5, 3) is stored as 503; this
		// keeps every y below 100 apart.
		java.util.Set<Integer> road = new java.util.HashSet<Integer>();
		for (int r = 0; r < Paths.pathsSum[level]; r++) {
			int[] p = Paths.paths[level][r];
			// A path is a flat list of waypoints x0, y0, x1, y1, and so on. Each step of 2 takes
			// one segment from one waypoint to the next, and the loop stops while a full next
			// point still fits.
			for (int i = 0; i + 3 < p.length; i += 2) {
				// signum turns each segment into a unit step of -1, 0 or 1 on each axis. The inner
				// loop walks tile by tile and adds both ends, so a shared corner is simply added
				// twice to the set.
				int dx = Integer.signum(p[i + 2] - p[i]), dy = Integer.signum(p[i + 3] - p[i + 1]);
				for (int x = p[i], y = p[i + 1];; x += dx, y += dy) {
					road.add(x * 100 + y);
					if (x == p[i + 2] && y == p[i + 3]) {
						break;
					}
				}
			}
		}
		java.util.List<int[]> spots = new java.util.ArrayList<int[]>();
		// Only tiles 2..17 by 2..9 are tried as spots, so the board's edge rows and columns are
		// never offered.
		for (int x = 2; x <= 17; x++) {
			for (int y = 2; y <= 9; y++) {
				if (!road.contains(x * 100 + y)) {
					int seen = 0;
					for (int c : road) {
						// The squared distance is compared with 6. An offset of (2, 1) gives 5 and
						// counts, while (2, 2) gives 8 and does not.
						seen += (c / 100 - x) * (c / 100 - x) + (c % 100 - y) * (c % 100 - y) <= 6 ? 1 : 0;
					}
					spots.add(new int[] { x, y, seen });
				}
			}
		}
		// The list is sorted in descending order of road seen. List.sort is stable, so tiles that
		// tie keep their scan order, column by column.
		spots.sort((a, b) -> b[2] - a[2]);
		// subList throws if the level has fewer than n free tiles.
		return spots.subList(0, n).toArray(new int[0][]);
	}

	/** Plays on (building and upgrading) until the level ends or max frames have run. */
	static void playOn(GameHarness h, int[][] spots, int max) {
		LSDefenseMapManager mm = h.main.game.mm;
		int frames = 0;
		// frames is incremented after the comparison, so the body runs at most max times and stops
		// earlier once the level is finished.
		while (!mm.finished && frames++ < max) {
			h.frame();
			BattleTest.closePanels(h);
			if (frames % 20 == 0) {
				spend(h, spots);
				// the GL stand-in records every call; the records of past frames are not needed
				org.mockito.Mockito.clearInvocations(com.brivavan.GdxTestSupport.start());
			}
		}
	}

	/** Gatlings on the first n spots. */
	static void buildOn(GameHarness h, int[][] spots, int n) {
		for (int i = 0; i < n; i++) {
			build(h, 3, spots[i][0], spots[i][1]);
		}
	}

	/** A player's turn: a new gatling on the next free spot, else an upgrade of the weakest tower, as money allows. */
	static void spend(GameHarness h, int[][] spots) {
		LSDefenseMapManager mm = h.main.game.mm;
		int n = mm.turrets.size();
		// The number of turrets is taken as the index of the next spot. This holds only while
		// every tower was built on these spots, in order. With an empty spots array the test is
		// always false.
		if (n < spots.length && mm.money.getValue() >= TowerDef.datas[0].buildMoney) {
			build(h, 3, spots[n][0], spots[n][1]);
			return;
		}
		BaseTurret weakest = null;
		for (BaseTurret t : mm.turrets) {
			// Only towers below level 2 can be upgraded here. Because the comparison is strict,
			// the first tower found wins a tie.
			if (t.level < 2 && (weakest == null || t.level < weakest.level)) {
				weakest = t;
			}
		}
		// The price is read at the tower's current level, so the upgrade to the next level is what
		// must be affordable.
		if (weakest != null && mm.money.getValue() >= weakest.bean.money[weakest.level]) {
			// The first tap selects the tower. The second tap is made only if that tap opened the
			// upgrade state.
			h.tapWorld(weakest.x, weakest.y);
			if (mm.state == LSDefenseMapManager.UPGRADE) {
				// The 80 offset is divided by the pinch zoom so that the second tap lands the same
				// distance left of the tower on screen at any zoom.
				h.tapWorld(weakest.x - 80 / StageApplicationAdapter.instance.targetPinchZoom, weakest.y);
			}
		}
	}

	@Test
	public void wavesUntilWonThenEndless() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 0, 1, 2, 0, 1, 2);
			User u = h.cover().client.user;
			assertEquals(LSDefenseMapManager.MISSION_WAVE, mm.missionType);
			// The next difficulty must still be locked here, so that its unlock after the win is
			// shown by this test.
			assertFalse(u.availableDiff[2][0]);
			int[][] spots = spots(1, 8);
			buildOn(h, spots, 4);
			h.until("towers", 10, () -> mm.turrets.size() == 4);
			// Money and crystals are read before the game is sped up, so the later greater-than
			// checks measure what the play earned.
			float money = mm.money.getValue();
			float crystals = u.crystals.getValue();
			fastest(h);
			h.until("first kill", 2000, () -> mm.allKills > 0);
			assertTrue(mm.money.getValue() > money);
			assertTrue(mm.score.getValue() > 0);
			h.until("second wave", 2000, () -> mm.handler.wave == 1);
			playOn(h, spots, 6000);
			assertTrue(mm.win);
			// Waves are counted from 0, so the last wave of the level has the index waves - 1.
			assertEquals(Level.datas[1].waves - 1, mm.handler.wave);
			assertEquals(LSDefenseMapManager.FINISH, mm.state);
			assertEquals(3, u.stars[1]);
			// difficulty 2: both extra missions (kills) are done, the level is marked and crystals paid
			assertEquals(MissionChecker.FINISHED, mm.checker.mission0State);
			assertEquals(MissionChecker.FINISHED, mm.checker.mission1State);
			assertTrue(u.extraMissionFinished[1]);
			assertTrue(u.crystals.getValue() > crystals);
			assertTrue(u.availableDiff[2][0]);
			// no life lost: the medal for it, with a glory star
			assertTrue(u.MedalUnlock[2].finished);
			closePanels(h);
			// continue: endless mode, the waves go on
			h.frames(60);
			// The wave is read before the continue tap, so the wait below needs a wave that starts
			// after endless mode begins.
			int wave = mm.handler.wave;
			h.tap(mm.winArea[7]);
			assertTrue(mm.isEndless);
			assertEquals(LSDefenseMapManager.NORMAL, mm.state);
			h.until("endless wave", 3000, () -> mm.handler.wave > wave);
		}
	}

	@Test
	public void escapedEnemiesTakeLivesUntilLost() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 2, 0, 0, 0, 1, 2);
			User u = h.cover().client.user;
			fastest(h);
			// With no spots and no turrets, spend never builds or upgrades, so every enemy
			// escapes.
			playOn(h, new int[0][], 6000);
			assertTrue(mm.finished);
			assertFalse(mm.win);
			assertEquals(0, mm.life.getValue());
			assertEquals(LSDefenseMapManager.FINISH, mm.state);
			assertEquals(0, u.stars[0]);
			// retry starts the level again
			closePanels(h);
			h.frames(60);
			h.tap(mm.loseArea[8]);
			h.frames(5);
			assertFalse(mm.finished);
			assertEquals(LSDefenseMapManager.NORMAL, mm.state);
			// The retry must restore the level's full starting lives, not those of the lost run.
			assertEquals(Level.datas[0].lives, mm.life.getValue());
		}
	}

	@Test
	public void timedMissionWavesComeEvery15Seconds() throws Exception {
		int level = 4;
		assertEquals(LSDefenseMapManager.MISSION_TIME, Statics.mainMission[level]);
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 0, level, 0, 0, 1, 2);
			int[][] spots = spots(level, 10);
			buildOn(h, spots, 4);
			fastest(h);
			// a wave every 15 s of game time, whether or not the last one is gone (the second comes at once)
			h.until("third wave", 400, () -> mm.handler.wave == 2);
			assertTrue(mm.gameStepMM + " ms", mm.gameStepMM >= 15000 && mm.gameStepMM < 16000);
			playOn(h, spots, 6000);
			assertTrue(mm.win);
			// mainMissionSum is read as minutes here. For example, 3 gives at least 180000 ms of
			// game time.
			assertTrue(mm.gameStepMM >= Statics.mainMissionSum[level] * 60000);
		}
	}

	@Test
	public void killMissionEndsAtItsKills() throws Exception {
		int level = 8;
		assertEquals(LSDefenseMapManager.MISSION_SUM, Statics.mainMission[level]);
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseMapManager mm = play(h, 0, level, 0, 0, 1, 2);
			int[][] spots = spots(level, 10);
			buildOn(h, spots, 4);
			fastest(h);
			// This level gets more frames than the others because it ends only when enough enemies
			// are killed.
			playOn(h, spots, 10000);
			assertTrue(mm.win);
			assertTrue(mm.allKills >= Statics.mainMissionSum[level]);
		}
	}
}
