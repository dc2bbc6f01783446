/*
 * MapManager runs the map layer of the game. Each frame, logic ticks the map and re-centres the
 * view on a role. It then moves every role in the map's linked role list. When no script is
 * active, it checks events and runs the hero. paint draws the map, then an optional rain, snow or
 * fog overlay picked by weatherType. setEffect swaps the weather: it frees the previous effect's
 * arrays and images, stores type, level and wind, then builds the new effect's particle state. The
 * render methods draw that state and also advance it each frame. All three effects share the sum
 * field as their particle count.
 */
package com.brivavan.engine.map;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class MapManager extends BaseSystem {

	public static final int RAIN = 1;
	public static final int SNOW = 2;
	public static final int FOG = 3;
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	public int weatherType;
	public int wLevel;
	public int wWind;

	public int blurIndex;
	public PMap map;

	public int blur = -1;

	public int[] amount = { 100, 103, 106, 109, 112, 114, 116 };

	public Role hero;
	public Entity entity;

	public SimpleGame game;

	/**
	 * Entity is created before the map, and the hero after it, because Role takes both the entity
	 * and the freshly built map.
	 */
	public MapManager(SimpleGame game) {
		this.game = game;

		entity = new Entity(this);

		initMap();

		hero = new Role(-1, null, entity, map);
	}

	protected void initMap() {
		map = new PMap(this);
	}

	public void serHero(Role hero) {
		this.hero = hero;
	}

	public Role getHero() {
		return hero;
	}

	@Override
	public void logic() {
		map.logic();

		// The view follows the role only while both Global focus offsets are zero. Any other value
		// leaves the focus to whatever set it.
		if (Global.focusMoveX == 0 && Global.focusMoveY == 0) {
			map.setFocusByRole();
		}
		roleMove();

		if (Global.noneActiveScript) {
			// The scan stops at the first event whose checkEvent returns true, so at most one
			// event fires per frame and earlier list entries win.
			for (int i = 0; i < map.evtList.size(); i++) {
				Event evt = (Event) map.evtList.elementAt(i);
				if (evt.checkEvent(this)) {
					break;
				}
			}
			if (hero != null) {
				hero.logic();
			}
		}
	}

	public void roleMove() {
		// roleList is walked as a singly linked chain from start through each role's next field.
		Role r = map.roleList.start;
		while (r != null) {
			r.move(map);
			r = r.next;
		}
	}

	@Override
	public void clear() {
		map.clear();
		// Dropping the head after map.clear leaves roleMove with nothing to walk.
		map.roleList.start = null;
	}

	@Override
	public void init() {
		map.reload();
	}

	@Override
	public void paint(Graphics g, float x, float y) {
		map.paint(g, x, y, true);
		// Types 1 to 3 reach drawWeatherEffect, which dispatches again by type. Type 0 and unknown
		// types draw no overlay.
		switch (weatherType) {
		case 0:
			break;
		case 1:
			drawWeatherEffect(g);
			break;
		case 2:
			drawWeatherEffect(g);
			break;
		case 3:
			drawWeatherEffect(g);
			break;
		default:
			break;
		}

		if (Sys.RENDER_DEBUG) {
			for (int i = 0; i < map.evtList.size(); i++) {
				Event evt = (Event) map.evtList.elementAt(i);
				evt.paint(g, map.viewX, map.viewY);
			}
		}
	}

	@Override
	public void paintHUD(Graphics g) {

	}

	public void setEffect(int type, int level, int wWind) {
		// releaseEffect switches on the weatherType field, so it has to run before that field is
		// overwritten with the new type.
		releaseEffect(weatherType);
		this.weatherType = type;
		this.wLevel = level;
		this.wWind = wWind;
		switch (type) {
		case 1:
			initRain();
			break;
		case 2:
			initSnow();
			break;
		case 3:
			initFog();
			break;
		default:
			break;
		}
	}

	private void releaseEffect(int type) {
		switch (weatherType) {
		case 1:
			releaseRain();
			break;
		case 2:
			releaseSnow();
			break;
		case 3:
			releaseFog();
			break;
		default:
			break;
		}
	}

	/**
	 * Each rain streak index owns one splash: its position in dotx/doty and a frame countdown in
	 * dotr.
	 */
	int[] dotx, doty, dotr;

	int min, ranLen;
	int slope;
	int sum;

	private void releaseRain() {
		dotx = null;
		doty = null;
		dotr = null;
	}

	private void initRain() {
		// Ten streaks per level, so level 3 gives 30 streaks and 30 splashes.
		sum = wLevel * 10;
		min = 10;
		// Stronger wind shortens the random part of the streak length; it is kept at 1 or more so
		// the modulo in renderRain always has a positive divisor.
		ranLen = Math.max(1, 30 - Math.abs(wWind) * 5);
		slope = wWind;
		dotx = new int[sum];
		doty = new int[sum];
		dotr = new int[sum];

		for (int i = 0; i < sum; i++) {
			// Random starting countdowns stagger when the splashes restart, so they don't all land
			// on the same frame.
			dotr[i] = Tool.getRandom() % 3;
		}
	}

	boolean[] left;
	int[] snowx, snowy, speed, size, speedy;
	int cycle;
	private int fogSpeed;

	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;
	}

	private void initSnow() {
		// 64 flakes per level, so level 2 gives 128.
		sum = wLevel * 64;
		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];

		for (int i = 0; i < snowx.length; i++) {
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = (Tool.random.nextInt() % 2 == 0) ? true : false;
			// Horizontal drift is wWind plus a random part, and left picks its direction. speedy
			// is the per-frame fall.
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = Tool.getRandom() % 2 + 1;
			// Flakes whose roll modulo 3 is below 1 get size 1; the rest get size 0.
			size[i] = ((Tool.getRandom() % 3) < 1) ? 1 : 0;
		}
	}

	private boolean fogType[];
	private int fogx[], fogy[];
	private Image imgFog1;
	private Image imgFog2;
	private Image imgFog;

	private void releaseFog() {
		fogx = null;
		fogy = null;
		fogType = null;
		imgFog = null;
		imgFog1 = null;
		imgFog2 = null;
	}

	private void initFog() {
		imgFog = Tool.getImage(Sys.addPngRoot + "fog.png");
		imgFog1 = Tool.getImage(Sys.addPngRoot + "fog01.png");
		imgFog2 = Tool.getImage(Sys.addPngRoot + "fog02.png");
		// Two fog patches per level. The wind value is the per-frame horizontal step, and its sign
		// sets the direction.
		sum = wLevel * 2;
		fogSpeed = wWind;
		fogx = new int[sum];
		fogy = new int[sum];
		fogType = new boolean[sum];
		for (int i = 0; i < sum; i++) {
			fogx[i] = Tool.getRandom(Global.scrWidth);
			fogy[i] = Tool.getRandom(Global.scrHeight);
			fogType[i] = Tool.getRandomBoolean();
		}
	}

	public void drawWeatherEffect(Graphics g) {
		switch (weatherType) {
		case 0:
			return;
		case 1:
			renderRain(g);
			break;
		case 2:
			renderSnow(g);
			break;
		case 3:
			renderFog(g);
			break;
		default:
			break;
		}
	}

	// remaining frames of the current gust and its direction (UP/DOWN/LEFT/RIGHT)
	private int randomWind;
	private int direct;

	private void renderFog(Graphics g) {
		// The +1 covers the leftover strip. For example, a 480-wide screen with a 100-wide image
		// gets 5 columns, covering 500 pixels.
		for (int i = 0; i < Global.scrWidth / (imgFog.getWidth()) + 1; i++) {
			for (int j = 0; j < Global.scrHeight / (imgFog.getHeight()) + 1; j++) {
				g.drawImage(imgFog, i * imgFog.getWidth(), j * imgFog.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int i = 0; i < sum; i++) {
			g.drawImage(fogType[i] ? imgFog1 : imgFog2, fogx[i], fogy[i], Graphics.TOP | Graphics.LEFT);
			fogx[i] = fogx[i] + fogSpeed;
			// A patch past the right edge re-enters fully off-screen on the left. One wholly past
			// the left edge re-enters at the right. Both get a new random height.
			if (fogx[i] > Global.scrWidth) {
				fogx[i] = -(fogType[i] ? imgFog1.getWidth() : imgFog2.getWidth());
				fogy[i] = Tool.getRandom(Global.scrHeight);
			} else if (fogx[i] + (fogType[i] ? imgFog1.getWidth() : imgFog2.getWidth()) < 0) {
				fogx[i] = Global.scrWidth;
				fogy[i] = Tool.getRandom(Global.scrHeight);
			}
		}
	}

	private void renderSnow(Graphics g) {
		// During a gust the whole snow field shifts one pixel per frame. direct uses the same 0 to
		// 3 order as the UP/DOWN/LEFT/RIGHT constants.
		if (randomWind > 0) {
			randomWind--;
			if (direct == 0) {
				for (int i = 0; i < snowy.length; i++) {
					snowy[i]--;
				}
			} else if (direct == 1) {
				for (int i = 0; i < snowy.length; i++) {
					snowy[i]++;
				}
			} else if (direct == 2) {
				for (int i = 0; i < snowx.length; i++) {
					snowx[i]--;
				}
			} else if (direct == 3) {
				for (int i = 0; i < snowx.length; i++) {
					snowx[i]++;
				}
			}
		} else {
			// When no gust is running, a successful getProb(1, 100) starts a 120-frame gust in a
			// random direction.
			randomWind = Tool.getProb(1, 100) ? 120 : 0;
			if (randomWind > 0) {
				direct = Tool.getRandom() % 4;
			}

		}

		g.setRenderColor(0xFFFFFFFF);
		for (int i = 0; i < snowx.length; i++) {
			g.drawRect((float) snowx[i], (float) snowy[i], size[i], size[i]);
		}

		// Because 20 mod 19 is 1, this adds one per frame modulo 19. For example, 18 becomes 38 %
		// 19 = 0, so reshuffling happens every 19th frame.
		cycle = (cycle + 20) % 19;
		if (cycle == 0) {
			// Starting at offset i, every m-th flake (m from 1 to 10) gets new drift and fall
			// values.
			int i = Tool.getRandom() % 10, m = Tool.getRandom() % 10 + 1;
			while (i < snowx.length) {
				left[i] = (Tool.getRandom() % 2 == 0) ? true : false;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
				i += m;
			}
		}

		for (int i = 0; i < snowx.length; i++) {
			snowy[i] += speedy[i];
			snowx[i] = left[i] ? snowx[i] - speed[i] : snowx[i] + speed[i];
			snowx[i] = snowx[i] % Global.scrWidth;
			// A flake that falls past the bottom respawns at the top with fresh position,
			// direction, speeds and size.
			if (snowy[i] >= Global.scrHeight) {
				snowy[i] = 0;
				snowx[i] = Tool.getRandom() % Global.scrWidth;
				left[i] = (Tool.getRandom() % 2 == 0) ? true : false;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
				size[i] = (Tool.getRandom() % 3) < 1 ? 1 : 0;
			}

		}
	}

	private void renderRain(Graphics g) {
		g.setRenderColor(0xFFFFFFFF);
		for (int i = 0; i < sum; i++) {
			// Streaks are redrawn at new random spots every frame. Only the splash arrays carry
			// state between frames.
			int rx = Tool.getRandom() % Global.scrWidth;
			int ry = Tool.getRandom() % Global.scrHeight;
			int rlen = Tool.getRandom() % ranLen + min;

			// The streak leans with the wind. For example, slope 2 and length 20 give sx = rx - 4,
			// and the line runs from (sx, ry) to (rx, ry + 20).
			int sx = rx - slope * rlen / 10;
			int sy = ry + rlen;

			int ex = rx;
			int ey = sy;

			g.drawLine(sx, ry, ex, ey);

			// When its countdown hits zero, a splash jumps to this streak's lower end and restarts
			// at 3. Otherwise it counts down one per frame.
			if (dotr[i] == 0) {
				dotx[i] = ex;
				doty[i] = ey;
				dotr[i] = 3;
			} else {
				dotr[i]--;
			}
		}

		for (int i = 0; i < sum; i++) {
			int rlen = dotr[i];
			// Here rlen holds the splash countdown. The side droplets sit 3 + rlen pixels either
			// side and show only while it exceeds 1.
			if (rlen > 1) {
				g.drawLine(dotx[i] - 3 - rlen, doty[i] - 3, dotx[i] - 3 - rlen, doty[i] - 3);
				g.drawLine(dotx[i] + 3 + rlen, doty[i] - 3, dotx[i] + 3 + rlen, doty[i] - 3);
			}
			// The ring shrinks as the countdown falls: 3 gives 10x6, 2 gives 7x4, 1 gives 4x2 and
			// 0 gives 1x0.
			g.drawArc(dotx[i] - rlen, doty[i] + (6 - rlen), 20 - 20 + 10 - (3 - rlen) * 3, 20 - 20 + 6 - (3 - rlen) * 2, 0, 360);
		}
	}

	public void initDefaultStart() {
		Gdx.app.debug("cat-engine", "MapManager.initDefaultStart()");
		// Constants and parser defaults are reset first, so init.sc runs against a fresh variable
		// state with the hero as its role.
		resetSettings();
		ScInterPreter.regScript(ScInterPreter.LoadScript(Sys.scriptRoot + "init.sc", hero, true));
	}

	public void loadDefaultMap() {

	}

	public void resetSettings() {
		// Script constants are cleared before the parser reloads its default variables.
		Global.sconst.clear();
		game.parser.loadDefaultVars();
	}

}
