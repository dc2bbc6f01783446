/*
 * Reads one action from a sprite file, resolving its frame indices against the frame table the
 * group has already read, and picks the frame to show for a given tick count.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.Sys;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One animation action: frames of the group, each shown for lastTime[i] milliseconds. Record: UTF
 * name, short count, count x (short frame index, short milliseconds).
 */
public class Action {
	public int id;
	public String name;
	public Frame[] frames;
	public int[] lastTime;

	public void read(int id, DataInputStream dis, ActionGroup ag) throws IOException {
		this.id = id;
		name = dis.readUTF();
		int n = dis.readShort();
		frames = new Frame[n];
		lastTime = new int[n];
		for (int i = 0; i < n; i++) {
			frames[i] = ag.frames[dis.readShort()];
			lastTime[i] = dis.readShort();
		}
	}

	/**
	 * The i-th frame of this action.
	 */
	public Frame getFrame(int i) {
		return frames[i];
	}

	/**
	 * The frame shown after the given number of logic ticks (Sys.FRAME_PER_MM ms each), looping
	 * over the action's total time.
	 */
	public Frame getFrameByTime(int ticks) {
		// With lastTime {100, 50} the total is 150. If ticks * Sys.FRAME_PER_MM is 250, then 250 %
		// 150 = 100; frame 0 leaves 0, which is not below zero, so frame 1 is shown.
		int total = 0;
		for (int i = 0; i < lastTime.length; i++) {
			total += lastTime[i];
		}
		if (total <= 0) {
			return frames[0];
		}
		int time = ticks * Sys.FRAME_PER_MM % total;
		for (int i = 0; i < frames.length; i++) {
			time -= lastTime[i];
			if (time < 0) {
				return frames[i];
			}
		}
		return frames[frames.length - 1];
	}
}
