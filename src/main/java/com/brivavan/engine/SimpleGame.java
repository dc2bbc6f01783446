/*
 * Drives the game by delegating each frame's logic, painting, input and lifecycle calls to one
 * current SubSys, swapped through setCurrSys. Around that it adds a loading overlay that blocks
 * logic and world input until progress reaches its stop value. It also applies a screen-shake
 * offset to world painting, flashes the full screen with colour, and shows a queue of Global
 * notifications one at a time on the HUD. Most of this state is static, so other code can trigger
 * shakes, flashes and loading through the class.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.notifier.Notify;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public class SimpleGame extends BaseGame {

	public Vector subSys = new Vector();// 所有子系统,其中滚動地圖，滾動文字とか

	public static final int loadingMax = 100;
	public static boolean showLoading;
	/** 当前资源加载进度 */
	public static int loadingProgress = loadingMax;
	/** 当前资源加载要停止的进度 0~100 */
	public static int loadingStop;

	/** 当前子系统，可能是GameMenu,GameIntro,RPGmap,BattleMap等 */
	public SubSys currSubSys = new NullSystem();
	/**
	 * The subsystem replaced by the latest setCurrSys, kept so it can be cleared.
	 */
	public SubSys lastSubSys;
	public boolean shockLeft = true;
	public boolean shockUp = true;
	public static int shockX, shockY;
	public static int shockRemain;
	public static int shockType;
	public static final int shockType_I = 0;// I字形指up向

	public static final int shockType_V = 1;// /、==、\両方抖
	public static final int shockType_Hor = 2;
	public static final int shockType_Ran = 3;// random offset
	public static int[] shockLimit = { 10, 2, 10, 2 };
	public static int shock_displace = 2;

	public static int splashRemain, splashColor2, splashColor;

	public static SimpleGame instance;

	private boolean paused;

	public MapManager mm;
	public Movie movie;
	public ScInterPreter parser;

	/** 当前平台，app初始化时，加入到game中去 */
	private Platform platform;

	/**
	 * Publishes itself as instance before building the map manager, movie and script interpreter,
	 * each of which is given this game.
	 */
	public SimpleGame() {
		instance = this;
		this.mm = new MapManager(this);
		this.movie = new Movie(this);
		this.parser = new ScInterPreter(this);
		onLoadFinish();
	}

	public void onLoadFinish() {
		subSys.addElement(mm);
		subSys.addElement(movie);
	}

	public void addSubSys(SubSys s) {
		subSys.addElement(s);
	}

	@Override
	public void render(Graphics g) {
		g.setRenderColor(0xff000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		// While loading, nothing in the world layer is painted; only the black fill shows.
		if (!showLoading) {
			if (shockRemain > 0) {
				drawShock(g);
				// The horizontal type swaps the offsets, so the vertical swing computed by
				// drawShock moves the picture sideways.
				if (shockType == shockType_Hor) {
					currSubSys.paint(g, shockY, shockX);
				} else {
					currSubSys.paint(g, shockX, shockY);
				}
				endShock(g);
			} else {
				currSubSys.paint(g, 0, 0);
			}
		}
	}

	public void renderHUD(Graphics g) {
		if (showLoading) {
			drawLoading(g);
		} else {
			currSubSys.paintHUD(g);
			drawScript(g);
			// When idle, starts the next queued notification; when the current one times out,
			// advances to the next. An empty queue then clears notifing.
			if (!Global.notifing) {
				if (Global.notify.size() > 0)
					nextNotify();
			} else {
				if (Global.currNotify.isTimeout()) {
					nextNotify();
				} else {
					Global.currNotify.paint(g);
				}
			}
			if (splashRemain > 0) {
				drawSplash(g);
			}
		}
	}

	public void nextNotify() {
		if (Global.notify.size() == 0) {
			Global.notifing = false;
			Global.currNotify = null;
			return;
		}
		Global.notifing = true;
		// FIFO: the oldest queued Notify is sent and then removed.
		Notify notify = (Notify) Global.notify.elementAt(0);
		notify.sendNotify();
		Global.notify.removeElement(notify);
	}

	public void drawShock(Graphics g) {
		int ran;
		shockRemain--;
		ran = shockType;
		if (ran == shockType_Ran) {
			// Random type: each frame gives a fresh offset on each axis of getRandomIn(0, 10)
			// minus 5.
			shockX = 0 + Tool.getRandomIn(0, 10) - 5;
			shockY = 0 + Tool.getRandomIn(0, 10) - 5;
		} else {
			if (shockUp) {
				shockY -= shock_displace;
				if (shockY < -shockLimit[ran]) {
					shockUp = false;
					shockLeft = !shockLeft;
				}
			} else {
				shockY += shock_displace;
				// Type V turns back upward as soon as shockY reaches 0, so it swings only between
				// 0 and -4.
				if (ran == shockType_V) {
					if (shockY >= 0)
						shockUp = true;
				} else if (shockY > shockLimit[ran]) {
					shockUp = true;
				}
			}
			// Type V mirrors shockY into shockX, with a sign set by the direction and by
			// shockLeft. shockLeft flips at each upward extreme, giving a diagonal shake.
			if (ran == shockType_V) {
				if (shockLeft)
					shockX = shockUp ? shockY : -shockY;
				else
					shockX = shockUp ? -shockY : shockY;
			}
		}
	}

	public void endShock(Graphics g) {
		if (shockType == shockType_Hor) {
			g.translate(-shockY, -shockX);
		} else {
			g.translate(-shockX, -shockY);
		}
	}

	public void drawSplash(Graphics g) {
		// Alternates colours by parity, with one fill per HUD frame: splashRemain 3 paints
		// splashColor2, then 2 paints splashColor, and so on until it reaches 0.
		if (splashRemain % 2 == 0) {
			g.setRenderColor(splashColor);
		} else {
			g.setRenderColor(splashColor2);
		}
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		splashRemain--;
	}

	public static void setLoadingProgress(int percent) {
		// Progress only rises; a lower percent is ignored.
		if (loadingProgress < percent) {
			loadingProgress = percent;
		}
	}

	public void drawLoading(Graphics g) {
		if (showLoading) {
			// Progress creeps up by one per drawn frame until it reaches loadingStop.
			if (loadingProgress < loadingStop) {
				loadingProgress++;
			}
			g.setRenderColor(0xffffffff);
			// anchor 17: top | horizontal center
			Painter.drawString(g, "载入中" + loadingProgress + "%", Global.scrWidth >> 1, Global.scrHeight >> 1,
					17);
			// The overlay closes only at exactly 100, so loadingStop or setLoadingProgress must
			// reach 100 for the game to show again.
			if (loadingProgress == 100) {
				loadingStop = 0;
				showLoading = false;
			}
		}
	}

	public void setCurrSys(SubSys g, boolean clearLast, boolean initNew) {
		setCurrSys(g, clearLast, initNew, new Callback());
	}

	public void setCurrSys(SubSys g, boolean clearLast, boolean initNew, Callback callback) {
		Gdx.app.debug("cat-engine", "====SimpleGame.setGameState from" + currSubSys + " ");
		// The old subsystem is remembered before switching. clear and init run after the swap,
		// with the old subsystem handled first.
		lastSubSys = currSubSys;
		currSubSys = g;
		Gdx.app.debug("cat-engine", "====to " + currSubSys);
		if (clearLast) {
			Gdx.app.debug("cat-engine", "====" + lastSubSys + " clear");
			lastSubSys.clear();
		}
		if (initNew) {
			Gdx.app.debug("cat-engine", "====" + currSubSys + " init");
			currSubSys.init();
		}
	}

	@Override
	public void logic() {
		// Frame counters advance even while paused or loading: MAIN_LOOP rises by 1, MAIN_LOOP_N
		// falls by 1 and MAIN_LOOP_N2 falls by 2.
		Global.MAIN_LOOP++;
		Global.MAIN_LOOP_N--;
		Global.MAIN_LOOP_N2 -= 2;
		// With progress 50 and stop 50 this check passes, but checkLogic still returns until
		// progress reaches 100.
		if (isPaused() || loadingProgress < loadingStop) {
			return;
		}
		logicScriptAgent();
		// The script interpreter is held back while a blocking notification is shown.
		if (!Global.notifing || !Global.currNotify.blocking) {
			parser.run();
		}
		checkLogic();
	}

	public void checkLogic() {
		if (loadingProgress < 100) {
			return;
		}
		// A blocking notification gets notifyClose each tick in place of the subsystem's logic.
		if (Global.notifing && Global.currNotify.blocking) {
			Global.currNotify.notifyClose();
		} else {
			currSubSys.logic();
		}
	}

	@Override
	public void clear() {

	}

	@Override
	public void init() {

	}

	@Override
	public void stop() {
		// Requires setPlatform to have run first.
		platform.exit();
	}

	@Override
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void repaint() {
		if (platform != null)
			platform.repaint();
	}

	@Override
	public void pause() {
		// Forwards to the current subsystem. The flag then makes logic skip all work except the
		// frame counters.
		currSubSys.pause();
		paused = true;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void resume() {
		currSubSys.resume();
		paused = false;
	}

	@Override
	public void pointerPressed(float x, float y, int manyfinger) {
		// Global pointer state is recorded even while loading. Only forwarding to the subsystem
		// waits until progress reaches loadingStop.
		super.pointerPressed(x, y, manyfinger);
		if (loadingProgress < loadingStop) {
			return;
		}
		currSubSys.pointerPressed(x, y, manyfinger);
	}

	@Override
	public void pointerReleased(float x, float y, int manyfinger) {
		super.pointerReleased(x, y, manyfinger);
		if (loadingProgress < loadingStop) {
			return;
		}
		currSubSys.pointerReleased(x, y, manyfinger);
	}

	@Override
	public void pointerDragged(float x, float y, int manyfinger) {
		super.pointerDragged(x, y, manyfinger);
		if (loadingProgress < loadingStop) {
			return;
		}
		currSubSys.pointerDragged(x, y, manyfinger);
	}

	@Override
	public void HUDPointerPressed(float x, float y, int manyfinger) {
		// HUD events are forwarded whatever the loading state.
		super.HUDPointerPressed(x, y, manyfinger);
		currSubSys.HUDPointerPressed(x, y, manyfinger);
	}

	@Override
	public void HUDPointerReleased(float x, float y, int manyfinger) {
		super.HUDPointerReleased(x, y, manyfinger);
		currSubSys.HUDPointerReleased(x, y, manyfinger);
	}

	@Override
	public void HUDPointerDragged(float x, float y, int manyfinger) {
		super.HUDPointerDragged(x, y, manyfinger);
		currSubSys.HUDPointerDragged(x, y, manyfinger);
	}

	public void keyTyped(char c) {
		currSubSys.keyTyped(c);
	}

	public void keyDown(int keyCode) {
		currSubSys.keyDown(keyCode);
	}

	public void keyUp(int keyCode) {
		currSubSys.keyUp(keyCode);
	}

	private void drawScript(Graphics g) {

	}

	public void logicScriptAgent() {

	}
}
