/*
 * Plays background tracks by name, opening each one through CatFileReader only on its first play
 * and keeping the Music object for later plays. init must run before play or stop can find
 * anything, because the arrays start empty. setSuffix should run before a track's first play,
 * because the file name is built at that moment.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * Background music by track path (init registers the tracks with their loop flags; the file is
 * path + suffix, opened on first play). A track may also be named by its last path part
 * ("force0" for ".../sound/force0").
 */
public class MusicPlayer {
	public static boolean enableMusic = true;
	public static float volume = 1;

	private static String suffix = "";
	private static String[] paths = new String[0];
	private static boolean[] loops = new boolean[0];
	private static Music[] musics = new Music[0];

	/**
	 * loop is read at the same position as paths, so it needs at least paths.length entries.
	 */
	public static void init(String[] paths, boolean[] loop) {
		MusicPlayer.paths = paths;
		loops = loop;
		musics = new Music[paths.length];
	}

	public static void setSuffix(String suffix) {
		MusicPlayer.suffix = suffix;
	}

	/** Also applies to the tracks already opened. */
	public static void setVolume(float volume) {
		MusicPlayer.volume = volume;
		for (Music m : musics) {
			if (m != null) {
				m.setVolume(volume);
			}
		}
	}

	/** Starts the track unless music is off or its file is absent. */
	public static void play(String name) {
		int i = SoundPlayer.indexOf(paths, name);
		if (!enableMusic || i < 0) {
			return;
		}
		// A track whose file is absent stays null, so its file is looked up again on every play.
		if (musics[i] == null) {
			FileHandle file = CatFileReader.read(paths[i] + suffix);
			if (file == null) {
				return;
			}
			musics[i] = Gdx.audio.newMusic(file);
			musics[i].setLooping(loops[i]);
		}
		musics[i].setVolume(volume);
		musics[i].play();
	}

	public static void stop(String name) {
		int i = SoundPlayer.indexOf(paths, name);
		if (i >= 0 && musics[i] != null) {
			musics[i].stop();
		}
	}
}
