/*
 * Maps a one-letter label to its index in LABELS, which is also the index of its entry in COLORS.
 */
package com.brivavan.engine.script.bean;

public abstract class Msg {

	public final static int[] COLORS = { 0xffffff, 0x000000, 0xffffff,0xff0000, 0x00ff00, 0xffff00 };
	
	public final static char[] LABELS = { 'D', 'B', 'W', 'R', 'G','Y'};

	public static int getColorId(char c) {
		for (int i = 0; i < LABELS.length; i++) {
			if (LABELS[i] == c) {
				return i;
			}
		}
		// -1 means the letter is not one of LABELS.
		return -1;
	}
}
