/*
 * Movie key frame that queues its text as an InfoNotify when executed; time -1 makes the note
 * blocking, other values its duration.
 */
package com.brivavan.engine.trailer.keyFrame;

import com.brivavan.engine.Global;
import com.brivavan.engine.notifier.InfoNotify;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Shows a line of text as a notification. Data: UTF text, int milliseconds (-1 until closed).
 */
public class Dialog extends SpecialFrame {
	public String text;
	public int time;

	@Override
	public void read(DataInputStream dis) throws IOException {
		super.read(dis);
		text = dis.readUTF();
		time = dis.readInt();
	}

	@Override
	public void execute() {
		Global.notify.addElement(new InfoNotify(text, time, time == -1));
	}
}
