/*
 * A saved per-level medal record that reads and writes its five fields as a fixed sequence of int,
 * boolean, long, int, int, either to streams or to a DataBase.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LevelMedal {
	public int medalId;
	public boolean finished;
	public long time;

	public int map;
	public int rank;

	public static int[] defaultId = { 0, 2, 6, 9, 15, 22, 14 };

	/**
	 * Fields must be read in the same order write emits them; changing one side alone shifts every
	 * later field.
	 */
	public void read(DataInputStream i) throws IOException {
		medalId = i.readInt();
		finished = i.readBoolean();
		time = i.readLong();
		map = i.readInt();
		rank = i.readInt();
	}

	public void write(DataOutputStream o) throws IOException {
		o.writeInt(medalId);
		o.writeBoolean(finished);
		o.writeLong(time);
		o.writeInt(map);
		o.writeInt(rank);
	}

	public void write(DataBase db) {
		db.writeInt(medalId);
		db.writeBoolean(finished);
		db.writeLong(time);
		db.writeInt(map);
		db.writeInt(rank);
	}

}
