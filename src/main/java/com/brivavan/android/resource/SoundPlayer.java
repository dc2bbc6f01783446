/*
 * Records each sound's last start and keeps a fixed set of playback slots, so play can hold back
 * repeated and overlapping effects without asking the audio backend what is still sounding. init
 * must come first, because setMultiSum writes into the array that init sizes; setMaxSndSum and
 * setSndLength tune the limits.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Arrays;

/**
 * Sound effects by path (init registers them; the file is path + suffix, loaded on first play).
 * play skips a sound when effects are off, when the same sound started less than minDivide ms
 * ago, when multiSum copies of it are still sounding, or when maxSndSum sounds are; a sound
 * counts as sounding for its setSndLength length. Paths may also be named by their last part.
 */
public class SoundPlayer {
	public static boolean enableSound = true;
	public static float volume = 1;
	/** Shortest gap in ms between two starts of a sound, by its index in init's list. */
	public static int[] minDivide = new int[0];

	private static String suffix = "";
	private static String[] paths = new String[0];
	private static Sound[] sounds = new Sound[0];
	private static int[] multiSum = new int[0];
	private static long[] lastPlay = new long[0];
	private static long[] sndLength = new long[0];
	/** One slot per sound that may sound at once: the sound index in it and when it ends. */
	private static int[] slotSound = new int[8];
	private static long[] slotEnd = new long[8];

	public static void init(String[] paths) {
		int n = paths.length;
		SoundPlayer.paths = paths;
		sounds = new Sound[n];
		minDivide = new int[n];
		lastPlay = new long[n];
		multiSum = new int[n];
		// Each sound may overlap one copy of itself until setMultiSum raises that. minDivide and
		// lastPlay start at 0, so the gap never holds back a first play.
		Arrays.fill(multiSum, 1);
	}

	public static void setSuffix(String suffix) {
		SoundPlayer.suffix = suffix;
	}

	public static void setVolume(float volume) {
		SoundPlayer.volume = volume;
	}

	/** Lengths in ms, by index in init's list. */
	public static void setSndLength(long[] lengths) {
		sndLength = lengths;
	}

	/**
	 * Replaces every slot, so sounds counted as playing before the call are forgotten; with max 0,
	 * every play without ignoreLimit returns early.
	 */
	public static void setMaxSndSum(int max) {
		slotSound = new int[max];
		slotEnd = new long[max];
	}

	public static void setMultiSum(int index, int max) {
		multiSum[index] = max;
	}

	public static void play(String path) {
		play(path, false, false);
	}

	/**
	 * ignoreDivide skips the minDivide gap, ignoreLimit the multiSum and maxSndSum limits (a
	 * sound that must be heard, such as a super weapon's).
	 */
	public static void play(String path, boolean ignoreDivide, boolean ignoreLimit) {
		int i = indexOf(paths, path);
		if (!enableSound || i < 0) {
			return;
		}
		long now = TimeUtils.millis();
		// Example: minDivide[i] = 100 and the last start was at 5000 ms; a call at 5060 ms returns
		// here, and one at 5100 ms goes on.
		if (!ignoreDivide && now - lastPlay[i] < minDivide[i]) {
			return;
		}
		int free = -1;
		int same = 0;
		// One pass finds a free slot (the last one whose end time has passed) and counts the live
		// slots that still hold this sound.
		for (int s = 0; s < slotEnd.length; s++) {
			if (slotEnd[s] <= now) {
				free = s;
			} else if (slotSound[s] == i) {
				same++;
			}
		}
		// With ignoreLimit the sound plays even when no slot is free, and then no slot records it.
		if (!ignoreLimit && (free < 0 || same >= multiSum[i])) {
			return;
		}
		if (sounds[i] == null) {
			FileHandle file = CatFileReader.read(paths[i] + suffix);
			if (file == null) {
				return;
			}
			sounds[i] = Gdx.audio.newSound(file);
		}
		sounds[i].play(volume);
		lastPlay[i] = now;
		if (free >= 0) {
			slotSound[free] = i;
			// A sound with no length set ends at now, so its slot is free again on the next call
			// and never counts against the limits.
			slotEnd[free] = now + (i < sndLength.length ? sndLength[i] : 0);
		}
	}

	/** Index of the entry equal to name or ending with "/" + name, or -1. */
	static int indexOf(String[] paths, String name) {
		for (int i = 0; i < paths.length; i++) {
			// The first match wins, so when two paths share a last part, the short name always
			// finds the earlier one.
			if (paths[i].equals(name) || paths[i].endsWith("/" + name)) {
				return i;
			}
		}
		return -1;
	}
}
