/*
 * Holds one tower's unlock flag, level and eight module slots, where -1 marks an empty slot; the
 * three getters sum one stat over every fitted module from ModuleBeans.datas as a fraction, and
 * the state is saved and loaded in a fixed order.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.littlecommander2.def.ModuleBeans;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TowerConfig {

	public boolean available;
	public int level = 0;
	/**
	 * Slots hold indexes into ModuleBeans.datas; the constructor fills them with -1 so a new tower
	 * has no modules.
	 */
	public int[] modules = new int[8];

	public TowerConfig() {
		for (int i = 0; i < modules.length; i++) {
			modules[i] = -1;
		}
	}

	public float getPowerAddPercent() {
		float c = 0;
		for (int i = 0; i < modules.length; i++) {
			if (modules[i] != -1) {
				c += ModuleBeans.datas[modules[i]].att;
			}
		}

		// Module stats are treated as percentages: modules adding 10 and 15 give 25 * 0.01 = 0.25.
		return c * 0.01f;
	}

	public float getSpeedAddPercent() {
		float c = 0;
		for (int i = 0; i < modules.length; i++) {
			if (modules[i] != -1) {
				c += ModuleBeans.datas[modules[i]].speed;
			}
		}

		return c * 0.01f;
	}

	public float getRangeAddPercent() {
		float c = 0;
		for (int i = 0; i < modules.length; i++) {
			if (modules[i] != -1) {
				c += ModuleBeans.datas[modules[i]].range;
			}
		}

		return c * 0.01f;
	}

	public void save(DataOutputStream o) throws IOException {
		o.writeBoolean(available);
		o.writeInt(level);
		for (int i = 0; i < modules.length; i++) {
			// Slots are stored as shorts, so an index must fit in a short; -1 round-trips through
			// readShort unchanged.
			o.writeShort(modules[i]);
		}
	}

	public void save(DataBase db) {
		db.putBool(available);
		db.putInt(level);
		for (int i = 0; i < modules.length; i++) {
			db.putShort(modules[i]);
		}
	}

	public void read(DataInputStream i) throws IOException {
		available = i.readBoolean();
		level = i.readInt();
		for (int j = 0; j < modules.length; j++) {
			modules[j] = i.readShort();
		}
	}
}
