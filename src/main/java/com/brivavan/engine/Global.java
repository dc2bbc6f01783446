/*
 * Process-wide static state: screen and HUD sizes with their cached halves, pointer positions
 * written by BaseGame, loop counters advanced by SimpleGame.logic, and the notification queue. It
 * also holds a device category chosen once from the libGDX screen size when the class first loads.
 * The setters recompute derived values, so sizes should change through them rather than by direct
 * assignment.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.notifier.Notify;
import com.brivavan.engine.rpg.beans.Npc;

import java.util.Hashtable;
import java.util.Vector;

public class Global extends Sys {

	public static int scrWidth = 800;
	public static int scrHeight = 480;

	public static int DEV_WIDTH;
	public static int DEV_HEIGHT;

	public static float SCALE_WIDTH;
	public static float SCALE_HEIGHT;

	/**
	 * Derived once from the defaults (400 and 240); only setScreenResolution keeps it in step with
	 * scrWidth and scrHeight.
	 */
	public static int halfScrW = scrWidth >> 1;
	public static int halfScrH = scrHeight >> 1;

	public static int HUDWidth = 800;
	public static int HUDHeight = 480;
	public static int halfHUDW = HUDWidth >> 1;
	public static int halfHUDH = HUDHeight >> 1;

	/**
	 * -1 means no position has been recorded yet; currX and currY return to -1 on each release.
	 */
	public static float pressX = -1;
	public static float pressY = -1;

	public static float releaseX = -1;
	public static float releaseY = -1;

	public static float currX = -1;
	public static float currY = -1;

	public static float lastX = -1;
	public static float lastY = -1;

	public static boolean pointerDragged;
	public static boolean pointerPressed;

	public static float HUDpressX = -1;
	public static float HUDpressY = -1;

	public static float HUDReleasedX = -1;
	public static float HUDReleasedY = -1;

	public static float HUDcurrX = -1;
	public static float HUDcurrY = -1;

	public static float HUDlastX = -1;
	public static float HUDlastY = -1;

	public static long MAIN_LOOP;
	public static long MAIN_LOOP_N2;
	public static long MAIN_LOOP_N;

	public static boolean needFont;
	public static boolean needBoldFont;
	public static boolean needItalicFont;
	public static boolean cacheFont;

	public static Vector notify = new Vector();
	public static boolean notifing;
	public static Notify currNotify;

	public static boolean noneActiveScript;
	public static int focusMoveX, focusMoveY, focusNpc;

	public static Npc[] npcList;

	public static Hashtable sconst = new Hashtable();

	public static final int IP4S = 0;
	public static final int IP5 = 1;
	public static final int IPAD = 2;
	public static final int ANDROID = 3;

	public static int deviceType;

	static {
		// Runs when Global is first used, so Gdx.app and Gdx.graphics must already exist. Either
		// dimension is tested and the first match wins: 800x480 counts as IP4S because its height
		// is 480, 1024x768 counts as IPAD, and 1920x1080 falls through to ANDROID.
		Gdx.app.debug("cat-engine", "==========================screen resolution " + Gdx.graphics.getWidth() + "-" + Gdx.graphics.getHeight());
		if (Gdx.graphics.getWidth() == 1136 || Gdx.graphics.getHeight() == 1136) {
			deviceType = IP5;
		} else if (Gdx.graphics.getWidth() == 960 || Gdx.graphics.getHeight() == 960 || Gdx.graphics.getWidth() == 480 || Gdx.graphics.getHeight() == 480) {
			deviceType = IP4S;
		} else if (Gdx.graphics.getWidth() == 2048 || Gdx.graphics.getHeight() == 2048 || Gdx.graphics.getWidth() == 1024 || Gdx.graphics.getHeight() == 1024) {
			deviceType = IPAD;
		} else {
			deviceType = ANDROID;
		}
	}

	public static void setFrameDuration(int t) {
		Sys.FRAME_PER_MM = t;
	}

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
		halfScrW = scrWidth >> 1;
		halfScrH = scrHeight >> 1;
	}

	public static void setHUDResolution(int w, int h) {
		HUDWidth = w;
		HUDHeight = h;
		halfHUDW = HUDWidth >> 1;
		halfHUDH = HUDHeight >> 1;
	}

	public static void setDevSize(int w, int h) {
		DEV_WIDTH = w;
		DEV_HEIGHT = h;
		// Uses the current scrWidth and scrHeight, so call it after setScreenResolution; e.g. a
		// 1600x960 device over an 800x480 screen gives scales of 2.0 and 2.0.
		SCALE_WIDTH = (float) DEV_WIDTH / (float) scrWidth;
		SCALE_HEIGHT = (float) DEV_HEIGHT / (float) scrHeight;
	}

	public static void setFps(int fps) {
		StageApplicationAdapter.instance.setFps(fps);
	}

}
