/*
 * Static hooks that script commands use to change the running game: looking up and creating
 * variables, putting variable values into `{name}` messages, save slots, roles, map sprites and
 * the camera, screen effects, sound, movies and notification dialogs. A name is looked up in the
 * script's temp vars first, then its locals, then Global.sconst, and an unknown name read as a
 * number becomes a new global worth 0. Several results come back through shared state rather than
 * return values: CHOICE holds -1 after showListChoice until choose stores the pick, and GAME_STATE
 * is set to 0, 1 or 2. The shop fields and the current music path also keep their values until
 * overwritten. Most hooks act on the current map in game.mm.map.
 */
package com.brivavan.engine.script;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.NullSystem;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.notifier.InfoNotify;
import com.brivavan.engine.rpg.beans.Item;
import com.brivavan.engine.rpg.beans.Mission;
import com.brivavan.engine.script.bean.Calcable;
import com.brivavan.engine.script.bean.Const;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.trailer.Movie;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What script commands do to the engine (ScInterPreter dispatches here; maps, notifications and
 * weapons call some hooks directly), and the lookups of script variables, items and missions.
 * Map coordinates are pixels unless a name says tile.
 */
public class ScFuncLib {
	/** Items that scripts can test and calculate with, by name; filled by the game. */
	public static final Hashtable<String, Item> items = new Hashtable<String, Item>();
	/** Missions that scripts can put, finish and test; filled by the game. */
	public static final Vector<Mission> missions = new Vector<Mission>();
	/** The shop a script opened last, and the item ids it sells. */
	public static int shopId = -1;
	/**
	 * Holds the very array enterShop received, not a copy, and keeps it after the shop closes
	 * until the next enterShop.
	 */
	public static int[] shopItems;
	/** Sound file started by playSound with repeat, stopped by stopSound. */
	private static String music;

	// ---- variables, items, missions

	public static Const getConst(String name) {
		// Null when no global of that name exists; the cast expects Global.sconst to hold only
		// Const values.
		return (Const) Global.sconst.get(name);
	}

	/**
	 * A temporary variable of the script, then one of its locals (latest first), then a global.
	 */
	public static Const getVar(Script script, String name) {
		// With a null script only the globals are searched.
		if (script != null) {
			Const c = script.getTempVar(name);
			if (c != null) {
				return c;
			}
			// Searching from the end makes the latest binding of a repeated name win, e.g. of two
			// locals named n the later one.
			for (int i = script.localVar.size() - 1; i >= 0; i--) {
				if (script.localVar.get(i).name.equals(name)) {
					return script.localVar.get(i);
				}
			}
		}
		return getConst(name);
	}

	/**
	 * A variable or an item of that name; an unknown name becomes a new global variable.
	 */
	public static Calcable getCalcable(Script script, String name) {
		// A variable shadows an item that has the same name.
		Const c = getVar(script, name);
		if (c != null) {
			return c;
		}
		Item item = getItem(name);
		// Reading an unknown name has a side effect: setGlobal stores a new global worth 0 in
		// Global.sconst, so every later lookup of that name finds it.
		return item != null ? item : setGlobal(name, 0);
	}

	public static Item getItem(String name) {
		return items.get(name);
	}

	public static Mission getMission(int id) {
		// First mission with that id, or null when none has it.
		for (int i = 0; i < missions.size(); i++) {
			if (missions.get(i).id == id) {
				return missions.get(i);
			}
		}
		return null;
	}

	public static Mission getMission(String name) {
		// First mission with that name, or null when none has it.
		for (int i = 0; i < missions.size(); i++) {
			if (missions.get(i).name.equals(name)) {
				return missions.get(i);
			}
		}
		return null;
	}

	private static Const setGlobal(String name, int value) {
		Const c = getConst(name);
		// An existing global keeps its object, so everyone holding it sees the new value;
		// otherwise a new one is registered under name.
		if (c == null) {
			c = new Const(name, value);
			Global.sconst.put(name, c);
		}
		c.setValue(value);
		return c;
	}

	/**
	 * Replaces each {name} in msg by the value of that variable or item; unknown names stay.
	 */
	public static String parseParamInMsg(Script script, String msg) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		// Example: "Gold: {gold}!" with gold at 30 copies "Gold: ", appends 30, then the tail "!"
		// is appended after the loop.
		while (i < msg.length()) {
			int open = msg.indexOf('{', i);
			int close = open < 0 ? -1 : msg.indexOf('}', open);
			// No complete {…} left, including a '}' with no '{' before it: the rest of msg is
			// appended unchanged after the loop.
			if (close < 0) {
				break;
			}
			String name = msg.substring(open + 1, close);
			// Uses getVar, not getCalcable, so an unknown name in a message creates no global.
			Calcable c = getVar(script, name);
			if (c == null) {
				c = getItem(name);
			}
			// Copies the text before the brace, then the value or, for an unknown name, the braces
			// and name as written, e.g. "{x}".
			sb.append(msg, i, open).append(c != null ? String.valueOf(c.getValue()) : msg.substring(open, close + 1));
			i = close + 1;
		}
		return sb.append(msg.substring(i)).toString();
	}

	// ---- scripts, maps, saves

	public static void loadMonitorScript(String name) {
		// The script gets no owner role.
		Script s = ScInterPreter.LoadScript(Sys.scriptRoot + name, null, false);
		// The flag is set before regScript so the interpreter sees a monitor script when it
		// registers it.
		s.isMonitorScript = true;
		ScInterPreter.regScript(s);
	}

	/**
	 * Adds an event: the hero entering the rectangle (or, by kind, the map load) runs the script
	 * for the role with id npcId.
	 */
	public static void loadEvent(PMap map, int x, int y, int w, int h, int kind, boolean passable, String script,
			int npcId, boolean quick) {
		// The event is tied to the role with id npcId on this map.
		Event e = new Event(passable, map.roleList.getRole(npcId));
		e.setLoacation(map, x, y, w, h);
		e.scriptName = script;
		e.setEventStyle(map.mm, kind);
		e.setQuick(quick);
		map.evtList.addElement(e);
	}

	/**
	 * Adds role id (Global.npcList) at x, y with the given move style, like the map's NPCs.
	 */
	public static void loadEnemy(MapManager mm, int id, int moveStyle, int x, int y) {
		Role r = new Role(id, null, mm.entity, mm.map);
		mm.map.addRole(r);
		r.setLocation(x, y);
		r.setMoveStyle(moveStyle);
	}

	public static void loadMap(SimpleGame game, String mapName, int tileX, int tileY) {
		game.mm.map.loadMap(mapName, tileX, tileY, false, true);
	}

	/**
	 * A negative slot maps to the record "save", slot 2 to "save2".
	 */
	private static DataBasePhone saveSlot(int slot) {
		return new DataBasePhone(Sys.setting, slot < 0 ? "save" : "save" + slot);
	}

	/**
	 * Saves the map system and the running monitor scripts; slot -1 is the automatic slot.
	 */
	public static void saveGame(SimpleGame game, int slot) {
		DataBasePhone db = saveSlot(slot);
		// The map system is written before the parser; loadGame must read them back in the same
		// order.
		game.mm.save(db);
		game.parser.save(db);
		// The record is stored only after both parts are written.
		db.storeRec();
	}

	public static void loadGame(SimpleGame game, int slot) {
		DataBasePhone db = saveSlot(slot);
		// Without a record for the slot, nothing is changed.
		if (!db.exists()) {
			return;
		}
		try {
			DataInputStream dis = db.getDataInputStream();
			// If parser.load throws, the map system has already taken the saved state.
			game.mm.load(dis);
			game.parser.load(dis);
		} catch (IOException e) {
			// The failure is logged and not rethrown.
			Gdx.app.error("cat-engine", "cannot load slot " + slot, e);
		}
	}

	public static void gameOver(SimpleGame game) {
		setGlobal(ScGlobalVars.GAME_STATE, 1);
	}

	public static void gameFinish(SimpleGame game) {
		setGlobal(ScGlobalVars.GAME_STATE, 2);
	}

	public static void revive(SimpleGame game) {
		setGlobal(ScGlobalVars.GAME_STATE, 0);
	}

	public static void enterShop(SimpleGame game, int id, int[] goods) {
		shopId = id;
		shopItems = goods;
		// goods must not be null, since its length is read here.
		Gdx.app.debug("cat-engine", "shop " + id + " with " + goods.length + " items");
	}

	// ---- roles

	private static Role role(SimpleGame game, int id) {
		return game.mm.map.roleList.getRole(id);
	}

	public static void NpcPlayAction(Role r, int action, int loops) {
		// The action id and loop count go straight to the role's animation.
		r.anim.setAction(action, loops);
	}

	/**
	 * Walks the role in a straight line from where it is to x, y.
	 */
	public static void walkNpc(Role r, int x, int y) {
		// The path has two points: the role's current position, then the target.
		r.setPath(new float[][] { { r.x, r.y }, { x, y } });
	}

	/**
	 * The role follows the hero.
	 */
	public static void addTeam(SimpleGame game, int id) {
		Role r = role(game, id);
		// An id with no role on the current map is ignored.
		if (r != null) {
			r.setTarget(game.mm.hero);
		}
	}

	public static void removeTeam(SimpleGame game, int id) {
		Role r = role(game, id);
		if (r != null) {
			r.setTarget(null);
		}
	}

	public static void setMainHero(MapManager mm, int id, Entity entity) {
		Role r = mm.map.roleList.getRole(id);
		if (r != null) {
			r.entity = entity;
			// After the role becomes the hero, it is also recorded as focusNpc.
			mm.serHero(r);
			Global.focusNpc = id;
			// Flags the map to reset its offset for the new hero.
			mm.map.needResetOffset = true;
		}
	}

	/**
	 * Plays action emo of sprite "Emo" once above the role.
	 */
	public static void showNpcEmo(SimpleGame game, int id, int emo) {
		Role r = role(game, id);
		if (r != null) {
			// oy of minus the role height puts the emo one role height above the role's point.
			playAnimation(game, "Emo", (int) r.x, (int) r.y, 0, -r.height, emo);
		}
	}

	// ---- map sprites and camera

	private static void addSprite(PMap map, AnimatedBlock b, int x, int y, int level) {
		// Marks the block as made by a script before it goes into the map.
		b.isFromScript = true;
		b.setLocation(x, y);
		map.insertSprite(b, level);
	}

	/**
	 * Plays the action of the sprite once at x + ox, y + oy; the block hides itself at the end.
	 */
	public static void playAnimation(SimpleGame game, String name, int x, int y, int ox, int oy, int action) {
		// Effects always go on the normal map level.
		addSprite(game.mm.map, new AnimatedBlock(name, action, 1), x + ox, y + oy, PMap.LEVEL_NORMAL);
	}

	/**
	 * The engine has no bullets of its own: a script bullet is its animation (action dir) put on
	 * map level layType at x, y.
	 */
	public static void addBullet(MapManager mm, int type, int x, int y, int controlType, int controllerType,
			int layType, int lifeTime, int gunType, int dir, boolean show, boolean trace, Playerr anim, int owner) {
		AnimatedBlock b = new AnimatedBlock();
		b.setAni(anim, dir);
		b.setVisible(show);
		// layType is used directly as the map level.
		addSprite(mm.map, b, x, y, layType);
	}

	public static void setMapSpriteVisible(SimpleGame game, int id, int level, boolean show) {
		PMap map = game.mm.map;
		// Any level other than bottom or top selects the normal list mapSprite.
		Block[] blocks = level == PMap.LEVEL_BOTTOM ? map.mapSprite_bottom
				: level == PMap.LEVEL_TOP ? map.mapSprite_top : map.mapSprite;
		for (int i = 0; i < blocks.length; i++) {
			// Every block with that id changes, not only the first.
			if (blocks[i].id == id) {
				blocks[i].setVisible(show);
			}
		}
	}

	/**
	 * Scrolls the view, a step per frame (ScInterPreter), until tile toX, toY is centred.
	 */
	public static void moveFocus(SimpleGame game, int toX, int toY) {
		PMap m = game.mm.map;
		// Remaining scroll is the target view offset minus the current one. With 32-pixel cells, a
		// view 320 wide at viewX 100 and toX 10: 320 + 16 - 160 - 100 = 76 pixels to the right.
		Global.focusMoveX = toX * m.getCellWidth() + (m.getCellWidth() >> 1) - (m.viewWidth >> 1) - m.viewX;
		Global.focusMoveY = toY * m.getCellHeight() + (m.getCellHeight() >> 1) - (m.viewHeight >> 1) - m.viewY;
	}

	public static void SetCameraLoc(SimpleGame game, int x, int y) {
		game.mm.map.setMapOffset(x, y);
	}

	public static void SetSceneSize(SimpleGame game, int width, int height, int x, int y) {
		game.mm.map.setViewport(x, y, width, height);
	}

	public static void setWeather(MapManager mm, int type, int level, int wind) {
		mm.setEffect(type, level, wind);
	}

	/**
	 * Without the map system: nothing is painted and the map's logic stops until it is shown again.
	 */
	public static void shutDownMap(SimpleGame game, boolean shut) {
		// A new NullSystem each time; false restores the map system game.mm.
		game.setCurrSys(shut ? new NullSystem() : game.mm, false, false);
	}

	// ---- screen effects

	/**
	 * Shakes the screen for the given frames; type is one of SimpleGame's shockType constants.
	 */
	public static void shock(int frames, int type) {
		// Both values are shared, so a new shock replaces one in progress.
		SimpleGame.shockType = type;
		SimpleGame.shockRemain = frames;
	}

	/**
	 * Flashes the screen between two colours (RGB, or ARGB with alpha) for the given frames.
	 */
	public static void splash(int frames, int color, int color2) {
		// An alpha byte of 0 is made opaque, e.g. 0x00FF0000 becomes 0xFFFF0000; a colour with
		// alpha set is kept.
		SimpleGame.splashColor = (color >>> 24) == 0 ? color | 0xff000000 : color;
		SimpleGame.splashColor2 = (color2 >>> 24) == 0 ? color2 | 0xff000000 : color2;
		SimpleGame.splashRemain = frames;
	}

	/**
	 * Covers the screen in black until called with false; the game goes on underneath.
	 */
	public static void blackScreen(SimpleGame game, boolean black) {
		// Integer.MAX_VALUE frames with both colours 0, which splash turns into opaque black;
		// false sets zero frames left.
		splash(black ? Integer.MAX_VALUE : 0, 0, 0);
	}

	// ---- sound and movies

	/**
	 * A repeated sound plays as music (looping) until stopSound; otherwise once as an effect.
	 */
	public static void playSound(SimpleGame game, String name, int repeat) {
		// Any nonzero repeat counts as music.
		if (repeat != 0) {
			// Only one music path is tracked, so the previous music is stopped first.
			stopSound(game);
			music = Sys.soundRoot + name;
			MusicPlayer.play(music);
		} else {
			SoundPlayer.play(Sys.soundRoot + name);
		}
	}

	public static void stopSound(SimpleGame game) {
		// Does nothing when no music is playing.
		if (music != null) {
			MusicPlayer.stop(music);
			music = null;
		}
	}

	/**
	 * Reads scene name and plays it; the current system comes back when it ends.
	 */
	public static Movie playMovie(SimpleGame game, String name) {
		Movie m = game.movie;
		// The return system is taken before the movie reads and starts, while currSubSys is still
		// the caller's system.
		m.setReturnSys(game.currSubSys);
		m.read(name);
		m.start();
		return m;
	}

	// ---- messages

	public static void showInfo(String msg, boolean blocking) {
		// The text is shown as given, with no {name} substitution.
		Global.notify.addElement(new InfoNotify(msg, blocking));
	}

	public static void showMsgBox(Script script, int npcId, int direction, String msg) {
		// Unlike showInfo, {name} values are substituted.
		Global.notify.addElement(new InfoNotify(parseParamInMsg(script, msg)));
	}

	/**
	 * Every string of the script's current line is shown as one page.
	 */
	public static void showStory(SimpleGame game, Script script) {
		// One notification per string, queued in order, each with its variables filled in.
		String[] pages = script.strScript[script.currentScriptLine];
		for (int i = 0; i < pages.length; i++) {
			Global.notify.addElement(new InfoNotify(parseParamInMsg(script, pages[i])));
		}
	}

	public static void showChoice(Script script, String content, String option1, String option2) {
		showListChoice(script, content, new String[] { option1, option2 });
	}

	/**
	 * Shows the question with numbered options and sets CHOICE to -1 until choose is called.
	 */
	public static void showListChoice(Script script, String title, String[] options) {
		StringBuilder sb = new StringBuilder(parseParamInMsg(script, title));
		for (int i = 0; i < options.length; i++) {
			// Title "Go?" with options Yes and No reads "Go? 1. Yes 2. No"; the options are not
			// substituted.
			sb.append(' ').append(i + 1).append(". ").append(options[i]);
		}
		// CHOICE becomes -1 before the dialog is queued, so a script testing CHOICE sees no answer
		// yet.
		setGlobal(ScGlobalVars.CHOICE, -1);
		Global.notify.addElement(new InfoNotify(sb.toString()));
	}

	/**
	 * The player's answer to the open choice: index of the option, from 0.
	 */
	public static void choose(int option) {
		// Shown numbers start at 1, so the option labelled 1 is stored as 0.
		setGlobal(ScGlobalVars.CHOICE, option);
	}
}
