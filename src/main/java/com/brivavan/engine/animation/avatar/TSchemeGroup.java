/*
 * Reads a named list of schemes. Each scheme is told how many modules the action group has, so ag
 * must already hold its module table.
 */
package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Named group of skin schemes. Record: UTF name, int count, count x TScheme record.
 */
public class TSchemeGroup {
	public String name;
	public TScheme[] schemes;

	public void read(TActionGroup ag, DataInputStream dis) throws IOException {
		name = dis.readUTF();
		schemes = new TScheme[dis.readInt()];
		for (int i = 0; i < schemes.length; i++) {
			schemes[i] = new TScheme();
			schemes[i].read(dis, ag.modules.length);
		}
	}
}
