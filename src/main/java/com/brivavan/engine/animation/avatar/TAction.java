/*
 * Represents one animation action as a sequence of frames shared from its TActionGroup, each with
 * a display duration. It picks the frame for an elapsed frame count by looping over the summed
 * durations.
 */
package com.brivavan.engine.animation.avatar;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class TAction {

	public int id;

	public TFrame[] frames;

	public int[] lastTime;
	public TAction[] linkedAction;

	public TAction() {

	}

	/**
	 * Frames are referenced by index into actionGroup.frames, so the group must read its frames
	 * before its actions; the leading string is read and discarded.
	 */
	public void read(int id, DataInputStream is, TActionGroup actionGroup) {
		try {
			this.id = id;
			is.readUTF();
			short n = is.readShort();
			frames = new TFrame[n];
			lastTime = new int[n];
			for (int i = 0; i < n; i++) {
				int index = is.readShort();
				int time = is.readShort();
				frames[i] = actionGroup.frames[index];
				lastTime[i] = time;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paint(Graphics g, float x, float y) {
		frames[0].paintFrame(g, x, y);
	}

	/**
	 * 根据时间，返回图片的帧
	 * 
	 * @param frame 起始时间到当前时间
	 */
	public TFrame getFrame(int frame) {
		// Example with durations {100, 200} and FRAME_PER_MM 50: frame 5 gives time 250, which is
		// below the total of 300, and the running sum first exceeds it at 300, so frames[1] is
		// returned. Frame 7 gives 350, which wraps to 50, so frames[0] is returned. A total of
		// zero makes the modulo throw ArithmeticException.
		int time = frame * Sys.FRAME_PER_MM;
		int totalTime = 0;

		for (int i = 0; i < frames.length; i++) {
			totalTime += lastTime[i];
		}

		if (time >= totalTime)
			time %= totalTime;

		int tempTime = 0;
		for (int i = 0; i < frames.length; i++) {
			tempTime += lastTime[i];
			if (tempTime > time) {
				return frames[i];
			}
		}
		return null;
	}

	/**
	 * 返回动作的第n侦
	 */
	public TFrame getFrameId(int n) {
		if (frames.length > n) {
			return frames[n];
		} else {
			return null;
		}
	}
}
