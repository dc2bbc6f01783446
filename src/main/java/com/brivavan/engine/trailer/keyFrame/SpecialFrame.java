/*
 * Base of movie key frames: read fills frame first, so subclasses call super.read before reading
 * their own fields.
 */
package com.brivavan.engine.trailer.keyFrame;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Key frame of a Movie that runs once when the movie reaches its frame. Record (after the type
 * byte Movie reads): short frame, then the subclass data.
 */
public abstract class SpecialFrame {
	public int frame;

	public void read(DataInputStream dis) throws IOException {
		frame = dis.readShort();
	}

	public abstract void execute();
}
