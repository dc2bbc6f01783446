/*
 * Turns a slot's id and level into a launch cost and effect values from linear tables, and saves
 * only the level.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One super-weapon slot of the profile. id is user_force*3 + slot (0 EMP, 1 resource support,
 * 2 space laser, 3 incendiaries, 4 willpower, 5 nuke, 6 H-E mines, 7 plunder, 8 bio cluster
 * missiles); level 0..7 is raised with glory stars.
 */
public class SpecialWeapon {

	// Balance values, chosen for this build (the originals are not in the code): every value is
	// base + step * level, so each glory star makes the weapon stronger or longer.
	// Damage: % of max HP per hit (0, 3, 5, 6, 8), credits paid (1, 7), fraction of max HP per tick (2).
	private static final float[] DAMAGE = { 20, 300, 0.002f, 10, 0, 40, 20, 300, 5 };
	/**
	 * All six tables are indexed by id, so id must be 0 to 8.
	 */
	private static final float[] DAMAGE_STEP = { 5, 100, 0.0005f, 3, 0, 5, 5, 100, 1 };
	// Duration in ticks (30 per second): stun, effect, laser, burn, effect, poison, -, effect, poison;
	// for the mines (6) it is the mine count.
	private static final int[] TIME = { 60, 300, 90, 90, 300, 150, 3, 300, 150 };
	private static final int[] TIME_STEP = { 15, 60, 15, 15, 60, 30, 1, 60, 30 };
	// Burn or poison damage over the whole duration, as a fraction of max HP.
	private static final float[] DOT = { 0, 0, 0, 0.2f, 0, 0.2f, 0.1f, 0, 0.1f };
	private static final float[] DOT_STEP = { 0, 0, 0, 0.05f, 0, 0.04f, 0.02f, 0, 0.02f };

	public int id;
	public int level;

	public float getDamage() {
		// Example: EMP (id 0) at level 2 deals 20 + 5 * 2 = 30.
		return DAMAGE[id] + DAMAGE_STEP[id] * level;
	}

	public int getDOTTime() {
		// The mines (id 6) at level 3 give 3 + 1 * 3 = 6 mines; the EMP at level 2 stuns for 60 +
		// 15 * 2 = 90 ticks, 3 seconds.
		return TIME[id] + TIME_STEP[id] * level;
	}

	public float getDOTDamage() {
		// Weapons with no burn or poison give 0 at every level.
		return DOT[id] + DOT_STEP[id] * level;
	}

	/** Weapon points a launch costs: 100, 200 or 300 for the first, second and third slot. */
	public int getWeaponValue() {
		// Example: the nuke, id 5, sits in slot 5 % 3 = 2 and costs 300.
		return 100 * (id % 3 + 1);
	}

	/** The id is not stored: the profile derives it from the force before read. */
	public void write(DataBase db) {
		// Must match read: a single int.
		db.writeInt(level);
	}

	public void read(DataInputStream dis) throws IOException {
		level = dis.readInt();
	}
}
