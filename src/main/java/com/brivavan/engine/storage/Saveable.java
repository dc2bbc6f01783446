/*
 * Contract for saved state: load must read exactly the fields save wrote, in the same order.
 */
package com.brivavan.engine.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Something that writes its state into a save record and reads it back in the same order.
 */
public interface Saveable {
	public void load(DataInputStream dis) throws IOException;

	public void save(DataBase db);
}
