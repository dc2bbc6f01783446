/*
 * Movie key frame that starts a screen effect through ScFuncLib, using the frame count and the two
 * ints it read.
 */
package com.brivavan.engine.trailer.keyFrame;

import com.brivavan.engine.script.ScFuncLib;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Screen effect. Data: byte kind (SHOCK or SPLASH), int frames, int a, int b; a shock uses a as
 * its SimpleGame shock type, a splash flashes colours a and b.
 */
public class Effect extends SpecialFrame {
	public static final int SHOCK = 0;
	public static final int SPLASH = 1;

	public int kind;
	public int time, a, b;

	@Override
	public void read(DataInputStream dis) throws IOException {
		super.read(dis);
		kind = dis.readByte();
		time = dis.readInt();
		a = dis.readInt();
		b = dis.readInt();
	}

	@Override
	public void execute() {
		// Any kind other than SHOCK, not only SPLASH, takes the splash branch.
		if (kind == SHOCK) {
			ScFuncLib.shock(time, a);
		} else {
			ScFuncLib.splash(time, a, b);
		}
	}
}
