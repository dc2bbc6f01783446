/*
 * The same record as LevelMedal but without the id: a boolean, a long and two ints, read and
 * written in that order through streams or a DataBase.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Medal {
	public boolean finished;
	public long time;
	
	public int map;
	public int rank;


	public void read(DataInputStream i) throws IOException {
		finished= i.readBoolean();
		time= i.readLong();
		map= i.readInt();
		rank= i.readInt();
	}

	/**
	 * write(DataOutputStream) and read mirror each other field for field.
	 */
	public void write(DataOutputStream o) throws IOException {
		o.writeBoolean(finished);
		o.writeLong(time);
		o.writeInt(map);
		o.writeInt(rank);
	}
	
	public void write(DataBase db) {
		db.writeBoolean(finished);
		db.writeLong(time);
		db.writeInt(map);
		db.writeInt(rank);
	}

}
