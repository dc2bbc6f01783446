/*
 * Holds global state as mutable statics read and written across the game. When the class loads, a
 * static initializer fills the per-level mission and star tables.
 */
package com.brivavan.littlecommander2;

/**
 * Global switches and per-level tables. Levels 0..59 are the campaign, 60..119 the world-battle
 * tiles (tile + 60).
 */
public class Statics {

	/** Remote switch (always on for desktop): log in or register by itself after the force is chosen. */
	public static boolean AUTO_REGISTER;
	/** Set by any purchase; saved in the profile. */
	public static boolean adRemoved;
	/** A double-value offer is armed for the next credit or crystal purchase. */
	public static boolean TWO_FOR_ONE;
	/** Something was bought this session, so no more offers pop up. */
	public static boolean BOUGHT_GIFT_THIS_TIME;
	public static boolean finishTutorial;
	/** "Always show tiles" option. */
	public static boolean showTile;
	/** Day number (days since 1970) of the last "rate us" prompt. */
	public static int lastShowRateDate;

	public static boolean show_gift_novice = true;
	public static boolean show_gift_senior = true;
	public static boolean show_gift_tower1 = true;
	public static boolean show_gift_tower2 = true;
	public static String gift_price = "0.99";

	/** Record name of the local profile under LSDefenseMain.REC_PATH. */
	public static String levelRecUserInfo = "lc2_user_info";

	public static final int TOWER_SUM = 19;

	// Balance values, chosen for this build (the originals are not in the code). Tech budget of a
	// tower's modules before commander stars (+2 per star on page 0), and the cap of glory stars
	// per commander page (tech, super weapons, economy).
	public static int DEF_MAX_TECH = 10;
	/**
	 * One limit per commander page, indexed 0 to 2.
	 */
	public static int[] COMMANDER_STAR_LIMIT = { 15, 15, 15 };

	/** Main mission per level: hold the level's waves, survive N minutes, or kill N enemies. */
	public static int[] mainMission = new int[120];
	/** N of the main mission: minutes for MISSION_TIME, kills for MISSION_SUM. */
	public static int[] mainMissionSum = new int[120];
	/** Stars (of all levels) needed to open a level; world-battle tiles need none. */
	public static int[] levelStar = new int[120];

	// Balance values, chosen for this build: every fifth and ninth level of each ten is a timed or
	// a kill mission, and both grow along the map; the star gate opens at level 10 and then asks
	// for 1.5 stars per level, so from level 30 on some levels must be won on a harder difficulty.
	static {
		for (int l = 0; l < 120; l++) {
			// l % 60 makes each world-battle tile repeat the mission of the campaign level in the
			// same position.
			int n = l % 60;
			if (n % 10 == 4) {
				mainMission[l] = LSDefenseMapManager.MISSION_TIME;
				// n = 4 gives 5 minutes and n = 54 gives 5 + 54 / 15 = 8, by integer division.
				mainMissionSum[l] = 5 + n / 15;
			} else if (n % 10 == 8) {
				mainMission[l] = LSDefenseMapManager.MISSION_SUM;
				// n = 8 gives 60 + 40 = 100 kills and n = 58 gives 350; levels matching neither
				// case keep the default 0 in both arrays.
				mainMissionSum[l] = 60 + 5 * n;
			}
			// Integer division rounds down: level 10 needs 5 stars, level 11 needs 33 / 2 - 10 =
			// 6, and level 59 needs 78.
			levelStar[l] = l < 10 || l >= 60 ? 0 : l * 3 / 2 - 10;
		}
	}
}
