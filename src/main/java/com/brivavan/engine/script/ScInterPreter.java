/*
 * Runs the game's compiled event scripts. LoadScript reads a binary .sc file into a Script and
 * caches it by file name. regScript adds a script to the shared active list and runs its first
 * step at once, and run, called once per tick, advances every listed script. Each step dispatches
 * one command code to a handler that reads the command's string and int arguments and mostly
 * forwards them to ScFuncLib or the current map. Unless a script is in multi mode, a step waits
 * while a movie plays, the current role walks a path or the camera pans. An interpreter must be
 * constructed before regScript is called, and save and load persist the positions of monitor
 * scripts.
 */
package com.brivavan.engine.script;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.rpg.beans.Item;
import com.brivavan.engine.rpg.beans.Mission;
import com.brivavan.engine.script.bean.Calcable;
import com.brivavan.engine.script.bean.Const;
import com.brivavan.engine.script.bean.Method;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.Saveable;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The active list and the load cache are static and shared, while the operand stack, the blocking
 * role and the playing movie belong to each instance.
 */
public class ScInterPreter implements ScCmdList, Saveable {
	/**
	 * Set by the constructor; regScript steps new scripts through it, so calling regScript before
	 * any interpreter exists throws a NullPointerException.
	 */
	private static ScInterPreter instance;
	private SimpleGame game;
	/**
	 * Scripts stepped by run, in registration order; a script is removed when a step finds it dead
	 * or right after its map-load command.
	 */
	public static Vector scriptList;
	/**
	 * Operand and return-line stack shared by every script this instance runs: command 61 pushes,
	 * 62 pops into a new variable, and 63 pops a return line.
	 */
	private Stack stack;
	/**
	 * Parsed scripts keyed by file name with the .sc suffix; LoadScript returns the cached object,
	 * so repeated loads share one Script and all its state.
	 */
	private static Hashtable bufScript;
	/**
	 * Role last chosen by a move, position or walk command; non-multi-mode scripts stall while it
	 * is still on a path.
	 */
	public Role currOwner;
	public int lastCmd;
	/**
	 * Movie started by the trailer command; non-multi-mode scripts wait until it stops playing,
	 * after which the field is cleared.
	 */
	public Movie movie;

	static {
		scriptList = new Vector();
		bufScript = new Hashtable();
	}

	/**
	 * Optional handler for command 71; when unset that command only logs.
	 */
	private ExtendScInterface extend;

	public ScInterPreter(SimpleGame g) {
		this.stack = new Stack();
		this.game = g;
		loadDefaultVars();
		instance = this;
	}

	/**
	 * Ensures each name in ScGlobalVars.vars exists as a global constant, creating missing ones
	 * with value 0 and leaving existing values untouched, so scripts can read them before any
	 * assignment.
	 */
	public void loadDefaultVars() {
		for (int i = 0; i < ScGlobalVars.vars.length; ++i) {
			Const con = ScFuncLib.getConst(ScGlobalVars.vars[i]);
			if (con == null) {
				Const c = new Const(ScGlobalVars.vars[i], 0);
				Global.sconst.put(ScGlobalVars.vars[i], c);
			}
		}

	}

	public static void clearScript() {
		scriptList.removeAllElements();
	}

	/**
	 * A script already in the list is ignored. Otherwise it is marked alive, reset, appended and
	 * stepped once immediately, so a quick script may run to its end here. The final scan clears
	 * Global.noneActiveScript if any listed script is still alive.
	 */
	public static void regScript(Script script) {
		if (!scriptList.contains(script)) {
			script.alive = true;
			script.resetScript();
			scriptList.addElement(script);
			Gdx.app.debug("cat-engine", "===================reg================");
			for (int i = 0; i < script.cmdScript.length; ++i) {
				Gdx.app.debug("cat-engine", i + " " + ScCmdList.host[script.cmdScript[i]]);
			}
			instance.runScript(script);
			for (int i = 0; i < scriptList.size(); ++i) {
				Script s = (Script) scriptList.elementAt(i);
				if (s.alive) {
					Global.noneActiveScript = false;
					break;
				}
			}
		} else {
			Gdx.app.debug("cat-engine", "script have been reg-ed already");
		}
	}

	/**
	 * Also empties the script's local variables; because LoadScript hands out the cached object,
	 * any later use of the same file sees those locals gone.
	 */
	public static void removeScript(Script script) {
		scriptList.removeElement(script);
		script.localVar.removeAllElements();
	}

	public static void clearBufScript() {
		bufScript.clear();
	}

	/**
	 * Returns the cached Script when the name was loaded before, ignoring the owner and
	 * quickScript arguments. The stream holds a short command count, then each command's short
	 * code and arguments, then method entries, file constants and local variables, each list
	 * prefixed by a short count. The script is cached only after the whole stream has been read.
	 */
	public static Script LoadScript(String fileName, Role owner, boolean quickScript) {
		Script script = null;
		// A name without the suffix gets .sc appended, and that full name is also the cache key.
		if (!fileName.endsWith(".sc")) {
			fileName += ".sc";
		}
		if (bufScript.containsKey(fileName)) {
			return (Script) bufScript.get(fileName);
		}
		try {
			script = new Script(owner);
			script.name = fileName;
			script.isQuickScript = quickScript;
			Gdx.app.debug("cat-engine", fileName);
			DataInputStream dis = Tool.getDataInputStream(fileName);
			short cmdNum = dis.readShort();
			script.scriptSize = cmdNum;
			script.cmdScript = new short[cmdNum];
			script.intScript = new int[cmdNum][];
			script.strScript = new String[cmdNum][];
			for (int i = 0; i < cmdNum; ++i) {
				short cmd = dis.readShort();
				Gdx.app.debug("cat-engine", "line=" + i + " " + host[cmd]);
				script.cmdScript[i] = cmd;
				// strVarSum and intVarSum give each command's fixed argument counts; -1 marks a
				// variable count, which the stream stores as an int here, the string count before
				// the int count.
				int sSum = strVarSum[cmd];
				int iSum = intVarSum[cmd];
				Gdx.app.debug("cat-engine", " cmd var " + sSum + " " + iSum);
				if (sSum == -1) {
					sSum = dis.readInt();
				}
				script.strScript[i] = new String[sSum];
				if (iSum == -1) {
					iSum = dis.readInt();
				}
				script.intScript[i] = new int[iSum];
				// The arguments follow: for a command with 1 string and 2 ints, the stream holds
				// one UTF string and then two ints.
				readCmdVars(script, i, dis);
			}
			short methodSum = dis.readShort();
			// Each method entry is a name, its parameter count and the first line of its body.
			for (int i = 0; i < methodSum; ++i) {
				String methodName = dis.readUTF();
				byte paraSum = dis.readByte();
				short firstLine = dis.readShort();
				script.method.put(methodName, new Method(methodName, paraSum, firstLine));
			}
			short constSum = dis.readShort();
			// File constants go into the global table, replacing any earlier entry of the same
			// name, and also into the script's local list.
			for (int i = 0; i < constSum; ++i) {
				String constName = dis.readUTF();
				int constValue = dis.readInt();
				Const c = new Const(constName, constValue);
				Global.sconst.put(constName, c);
				script.localVar.addElement(c);
			}
			short localVarSum = dis.readShort();
			// Local variables are added only to this script's list, not to the global table.
			for (int i = 0; i < localVarSum; ++i) {
				Const c2 = new Const(dis.readUTF(), dis.readInt());
				script.localVar.addElement(c2);
			}
			dis.close();
			bufScript.put(fileName, script);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return script;
	}

	/**
	 * Fills the arrays that LoadScript sized: all of the line's strings first, then all of its
	 * ints, matching the order in the file.
	 */
	private static void readCmdVars(Script script, int line, DataInputStream dis) throws IOException {
		for (int i = 0; i < script.strScript[line].length; ++i) {
			script.strScript[line][i] = dis.readUTF();
			Gdx.app.debug("cat-engine", script.strScript[line][i] + " ");
		}
		for (int i = 0; i < script.intScript[line].length; ++i) {
			script.intScript[line][i] = dis.readInt();
			Gdx.app.debug("cat-engine", script.intScript[line][i] + " ");
		}
		Gdx.app.debug("cat-engine", "");
	}

	/**
	 * The idle flag is set first; any alive script that is not a monitor script clears it during
	 * its step, so afterwards it stays true only when no such script was alive.
	 */
	public void run() {
		Global.noneActiveScript = true;
		for (int i = 0; i < scriptList.size(); ++i) {
			Script s = (Script) scriptList.elementAt(i);
			runScript(s);
		}
	}

	/**
	 * Performs at most one command of a live script, or removes a dead one from the list. The
	 * order is fixed: end-of-script check, pause countdown, the blocking checks for non-multi-mode
	 * scripts, dispatch, then the line advance.
	 */
	private void runScript(Script script) {
		if (script.alive) {
			if (!script.isMonitorScript) {
				Global.noneActiveScript = false;
			}
			boolean flag = false;
			if (script.currentScriptLine >= script.scriptSize - 1) {
				script.alive = false;
				Gdx.app.debug("cat-engine", "\u811a\u672c\u7ed3\u675f");
				return;
			}
			script.alive = true;
			// The countdown loses Sys.FRAME_PER_MM per step. With a pause of 100 and a step of 33
			// it reads 67, 34 and 1, then -32 on the fourth step, which resumes and runs the next
			// command in that same step.
			if (script.isPaused) {
				script.pauseTime -= Sys.FRAME_PER_MM;
				if (script.pauseTime < 0L) {
					script.isPaused = false;
				} else {
					return;
				}
			}
			// Multi-mode scripts skip these waits and run alongside movies, walks and camera pans.
			if (!script.multiMode) {
				if (this.movie != null) {
					if (this.movie.playing) {
						return;
					}
					this.movie = null;
				}
				// The role set by MoveChr, SetNpcPos or WalkNPC holds the script here until its
				// path is done.
				if (this.currOwner != null && this.currOwner.inPath()) {
					return;
				}
				// Pans the view toward the pending focus offset by up to Sys.cameraMoveStep pixels
				// per axis, and runs no command until both offsets reach zero. The offset is used
				// up even when the view is clamped at a map edge; with focusMoveX 10 and a step of
				// 4 it goes to 6, 2 and 0 over three steps.
				if (Global.focusMoveX != 0 || Global.focusMoveY != 0) {
					PMap tmpMap = ((MapManager) game.mm).map;
					for (int i = 0; i < Sys.cameraMoveStep; ++i) {
						if (Global.focusMoveX > 0) {
							--Global.focusMoveX;
							// viewX is kept between 0 and mapRealWidth - scrWidth so the view
							// stays on the map; the vertical branch below does the same with the
							// heights.
							if (tmpMap.viewX < tmpMap.mapRealWidth - Global.scrWidth) {
								++tmpMap.viewX;
							}
						} else if (Global.focusMoveX < 0) {
							++Global.focusMoveX;
							if (tmpMap.viewX > 0) {
								--tmpMap.viewX;
							}
						}
						if (Global.focusMoveY > 0) {
							--Global.focusMoveY;
							if (tmpMap.viewY < tmpMap.mapRealHeight - Global.scrHeight) {
								++tmpMap.viewY;
							}
						} else if (Global.focusMoveY < 0) {
							++Global.focusMoveY;
							if (tmpMap.viewY > 0) {
								--tmpMap.viewY;
							}
						}
					}
					tmpMap.needResetOffset = false;
					return;
				}
			}
			short cmd = script.cmdScript[script.currentScriptLine];
			Gdx.app.debug("cat-engine",
					"run. cmd " + script.currentScriptLine + " " + ScCmdList.host[cmd] + " " + script.toString());
			// Each code goes to its handler; a code with no case does nothing except advance the
			// line.
			switch (cmd) {
			case 0: {
				this.DefConst(script);
				break;
			}
			case 1: {
				this.JME(script);
				break;
			}
			case 77: {
				this.JMNB(script);
				break;
			}
			case 76: {
				this.JMNS(script);
				break;
			}
			case 73: {
				this.JMNE(script);
				break;
			}
			case 2: {
				this.JMB(script);
				break;
			}
			case 3: {
				this.JMS(script);
				break;
			}
			case 4: {
				this.Calc(script);
				break;
			}
			case 5: {
				this.SetNpcPos(script);
				break;
			}
			case 6: {
				this.MoveChr(script);
				break;
			}
			case 7: {
				this.SetNpcDir(script);
				break;
			}
			case 8: {
				this.SetCharLoc(script);
				break;
			}
			case 9: {
				this.ShowBoxMsg(script);
				break;
			}
			case 11: {
				this.ShowStory(script);
				break;
			}
			case 13: {
				this.Pause(script);
				break;
			}
			case 14: {
				this.Goto(script);
				break;
			}
			case 15: {
				this.ShowList(script);
				break;
			}
			case 17: {
				this.ShowChoice(script);
				break;
			}
			case 19: {
				this.Scan(script);
				break;
			}
			case 20: {
				this.PutMission(script);
				break;
			}
			case 21: {
				this.FinishMission(script);
				break;
			}
			case 22: {
				this.SetGameState(script);
				break;
			}
			case 23: {
				this.LoadEnemy(script);
				break;
			}
			case 24: {
				this.LoadEvent(this.currOwner, script);
				break;
			}
			case 26: {
				this.MoveFocus(script);
				break;
			}
			case 27: {
				this.LoadMap(script);
				// Loading a map ends this script and unlists it at once; the line advance after
				// the switch only touches the detached object.
				script.alive = false;
				removeScript(script);
				break;
			}
			case 28: {
				this.SetNpcStatus(script);
				break;
			}
			case 30: {
				this.Random(script);
				break;
			}
			case 31: {
				this.AddTeam(script);
				break;
			}
			case 32: {
				this.RemoveTeam(script);
				break;
			}
			case 33: {
				ScFuncLib.saveGame(this.game, -1);
				break;
			}
			case 34: {
				int slot = script.getIntValue(0);
				ScFuncLib.loadGame(this.game, slot);
				break;
			}
			case 35: {
				this.ShowInfo(script);
				break;
			}
			case 36: {
				this.game.nextNotify();
				Gdx.app.debug("cat-engine", "\u4e0d\u5efa\u8bae\u4f7f\u7528");
				break;
			}
			case 37: {
				this.EnterShop(script);
				break;
			}
			case 38: {
				this.PlayAnim(script);
				break;
			}
			case 39: {
				this.SetMapSpriteVisible(script);
				break;
			}
			case 40: {
				this.PlaySound(script);
				break;
			}
			case 41: {
				this.StopSound(script);
				break;
			}
			case 42: {
				// Int 0 is the role id and a nonzero int 1 means visible; an id with no role on
				// the map is ignored.
				int id = script.getIntValue(0);
				flag = (script.getIntValue(1) != 0);
				Role r = ((MapManager) this.game.mm).map.roleList.getRole(id);
				if (r != null) {
					r.setVisible(flag);
				}
				break;
			}
			case 43: {
				// Makes the camera follow the given role and asks the map to recompute its offset.
				Global.focusNpc = script.getIntValue(0);
				((MapManager) this.game.mm).map.needResetOffset = true;
				break;
			}
			case 44: {
				this.SetNpcEmo(script);
				break;
			}
			case 45: {
				// The key value is only logged; the command itself just triggers the game's logic
				// check.
				int key = script.getIntValue(0);
				Gdx.app.debug("cat-engine", "press " + key);
				this.game.checkLogic();
				break;
			}
			case 46: {
				this.WalkNPC(script);
				break;
			}
			case 47: {
				this.DropMission(script);
				break;
			}
			case 48: {
				this.SwitchHero(script);
				break;
			}
			case 49: {
				// One flag sets both quick mode, which runs commands back to back, and multi mode,
				// which skips the waits.
				flag = (script.getIntValue(0) != 0);
				script.isQuickScript = flag;
				script.multiMode = flag;
				break;
			}
			case 50: {
				this.SetWeather(script);
				break;
			}
			case 51: {
				this.Trailer(script);
				break;
			}
			case 52: {
				// Ends the script without advancing the line.
				script.alive = false;
				return;
			}
			case 53: {
				this.setNpcAI(script);
				break;
			}
			case 54: {
				ScFuncLib.gameFinish(this.game);
				break;
			}
			case 55: {
				ScFuncLib.revive(this.game);
				break;
			}
			case 56: {
				ScFuncLib.gameOver(this.game);
				break;
			}
			case 57: {
				this.AddBullet(script);
				break;
			}
			case 58: {
				flag = (script.getIntValue(0) != 0);
				ScFuncLib.blackScreen(this.game, flag);
				break;
			}
			case 59: {
				this.PlayUIAnim(script);
				break;
			}
			case 60: {
				this.DefInt(script);
				break;
			}
			case 61: {
				// The argument is pushed as a number when it parses as one, otherwise as the
				// current value of the named variable: "5" pushes 5, and "hp" pushes the value of
				// hp.
				String s = script.getStrValue(0);
				int value = 0;
				try {
					value = Integer.parseInt(s);
				} catch (Exception e2) {
					value = ScFuncLib.getVar(script, s).getValue();
				}
				this.stack.push(value);
				break;
			}
			case 62: {
				// Pops the top value into a new variable that is added to both the script's temp
				// list and its local list.
				String varName = script.getStrValue(0);
				int value2 = (Integer) this.stack.pop();
				Const var = new Const(varName, value2);
				script.tempVar.addElement(var);
				script.localVar.addElement(var);
				break;
			}
			case 63: {
				// Return: with nothing on the stack the script ends. Otherwise it leaves the
				// method scope and resumes at the popped line, which GotoLine's minus one and the
				// advance below reach exactly.
				if (this.stack.isEmpty()) {
					script.alive = false;
					Gdx.app.debug("cat-engine", "script end!");
					break;
				}
				script.outMethod();
				int line2 = (Integer) this.stack.pop();
				this.GotoLine(script, line2);
				break;
			}
			case 64: {
				this.GetAttr(script);
				break;
			}
			case 65: {
				this.GetHeroAttr(script);
				break;
			}
			case 66: {
				// Enters a method scope; command 63 leaves it through outMethod.
				script.inMethod();
				break;
			}
			case 67: {
				String name = script.getStrValue(0);
				// Deletes the named global constant.
				Global.sconst.remove(name);
				break;
			}
			case 68: {
				int vx = script.getIntValue(0);
				int vy = script.getIntValue(1);
				ScFuncLib.shock(vx, vy);
				break;
			}
			case 69: {
				int time2 = script.getIntValue(0);
				// The time comes from int 0, and the two strings are parsed in base 16, so "ff"
				// gives 255.
				int r2 = Integer.parseInt(script.getStrValue(0), 16);
				int g = Integer.parseInt(script.getStrValue(1), 16);
				ScFuncLib.splash(time2, r2, g);
				break;
			}
			case 70: {
				boolean show = script.getBoolValue(0);
				ScFuncLib.shutDownMap(this.game, show);
				break;
			}
			case 71: {
				this.ExtendCmd(script);
				break;
			}
			case 72: {
				this.SetSceneSize(script);
				break;
			}
			case 74: {
				this.StopUIAnim(script);
				break;
			}
			case 75: {
				this.SetCameraLoc(script);
				break;
			}
			case 78: {
				this.LoadMonitorScript(script);
				break;
			}
			case 79: {
				this.LockHero(script);
				break;
			}
			case 80: {
				this.NpcPlayAction(script);
				break;
			}
			}
			// Every dispatched command advances the line by one; jumps compensate by storing their
			// target minus one.
			this.lastCmd = cmd;
			++script.currentScriptLine;
			// Quick scripts run their next command in the same step through recursion until a
			// pause, the end or a blocking wait stops the chain; each further command adds one
			// call level.
			if (script.isQuickScript && cmd != 13) {
				this.runScript(script);
			}
			return;
		}
		// Reached only for a dead script, which is dropped from the list and loses its locals.
		removeScript(script);
	}

	/**
	 * The ints are the role id, action id and time; an id with no role on the map is skipped.
	 */
	private void NpcPlayAction(Script script) {
		int id = script.getIntValue(0);
		int aid = script.getIntValue(1);
		int time = script.getIntValue(2);
		Role r = ((MapManager) this.game.mm).map.roleList.getRole(id);
		if (r != null) {
			ScFuncLib.NpcPlayAction(r, aid, time);
		}
	}

	private void LoadMonitorScript(Script script) {
		String scriptName = script.getStrValue(0);
		ScFuncLib.loadMonitorScript(scriptName);
	}

	private void SetCameraLoc(Script script) {
		int x = script.getIntValue(0);
		int y = script.getIntValue(1);
		ScFuncLib.SetCameraLoc(this.game, x, y);
	}

	private void StopUIAnim(Script script) {
		String s = script.getStrValue(0);
	}

	/**
	 * Ints 0 and 1 are passed as dx and dy, and ints 2 and 3 as x and y, in that order.
	 */
	private void SetSceneSize(Script script) {
		int dx = script.getIntValue(0);
		int dy = script.getIntValue(1);
		int x = script.getIntValue(2);
		int y = script.getIntValue(3);
		ScFuncLib.SetSceneSize(this.game, dx, dy, x, y);
	}

	private void GetHeroAttr(Script script) {
		int type = script.getIntValue(0);
		String name = script.getStrValue(0);
	}

	/**
	 * Reads eleven ints in a fixed order, turning ints 9 and 10 into flags, and builds the
	 * bullet's sprite from Sys.spriteRoot plus string 0.
	 */
	private void AddBullet(Script script) {
		int bulletType = script.getIntValue(0);
		int x = script.getIntValue(1);
		int y = script.getIntValue(2);
		int controlType = script.getIntValue(3);
		int controllerType = script.getIntValue(4);
		int layType = script.getIntValue(5);
		int lifeTime = script.getIntValue(6);
		int gunType = script.getIntValue(7);
		int dir = script.getIntValue(8);
		boolean show = script.getIntValue(9) != 0;
		boolean trace = script.getIntValue(10) != 0;
		String path = script.getStrValue(0);
		ScFuncLib.addBullet(this.game.mm, bulletType, x, y, controlType, controllerType, layType, lifeTime, gunType,
				dir, show, trace, new Playerr(String.valueOf(Sys.spriteRoot) + path), 0);
	}

	/**
	 * Sets the movement style of the role with id int 0; the id must exist on the current map.
	 */
	private void setNpcAI(Script script) {
		int id = script.getIntValue(0);
		int ai = script.getIntValue(1);
		Role r = ((MapManager) this.game.mm).map.roleList.getRole(id);
		r.setMoveStyle(ai);
	}

	/**
	 * Keeping the movie makes later non-multi-mode steps wait for it to finish.
	 */
	private void Trailer(Script script) {
		String name = script.getStrValue(0);
		this.movie = ScFuncLib.playMovie(this.game, name);
	}

	private void SetWeather(Script script) {
		int type = script.getIntValue(0);
		int number = script.getIntValue(1);
		int power = script.getIntValue(2);
		ScFuncLib.setWeather(this.game.mm, type, number, power);
	}

	private void SwitchHero(Script script) {
		int heroNum = script.getIntValue(0);
		ScFuncLib.setMainHero(this.game.mm, heroNum, this.game.mm.entity);
	}

	private void SetNpcEmo(Script script) {
		int id = script.getIntValue(0);
		int emo = script.getIntValue(1);
		ScFuncLib.showNpcEmo(this.game, id, emo);
	}

	private void PlaySound(Script script) {
		Gdx.app.debug("cat-engine", "ScInterPreter.PlaySound()");
		String name = script.getStrValue(0);
		int repeat = script.getIntValue(0);
		ScFuncLib.playSound(this.game, name, repeat);
	}

	private void StopSound(Script script) {
		ScFuncLib.stopSound(this.game);
	}

	private void SetMapSpriteVisible(Script script) {
		int idx = script.getIntValue(0);
		int layer = script.getIntValue(1);
		boolean show = script.getIntValue(2) != 0;
		ScFuncLib.setMapSpriteVisible(this.game, idx, layer, show);
	}

	private void PlayAnim(Script script) {
		String name = script.getStrValue(0);
		int x = script.getIntValue(0);
		int y = script.getIntValue(1);
		int ox = script.getIntValue(2);
		int oy = script.getIntValue(3);
		int action = script.getIntValue(4);
		int loopTimes = script.getIntValue(5);
		ScFuncLib.playAnimation(this.game, name, x, y, ox, oy, action);
	}

	private void PlayUIAnim(Script script) {
		String name = script.getStrValue(0);
		String nameID = script.getStrValue(1);
		int x = script.getIntValue(0);
		int y = script.getIntValue(1);
		int aid = script.getIntValue(2);
		int dirx = script.getIntValue(3);
		int diry = script.getIntValue(4);
	}

	/**
	 * Int 0 is the shop id and every later int goes into the list; ints 3, 10, 11, 12 open shop 3
	 * with 10, 11 and 12.
	 */
	private void EnterShop(Script script) {
		int shopId = script.getIntValue(0);
		int len = script.intScript[script.currentScriptLine].length - 1;
		int[] tmpShop = new int[len];
		for (int i = 0; i < len; ++i) {
			tmpShop[i] = script.getIntValue(i + 1);
		}
		ScFuncLib.enterShop(this.game, shopId, tmpShop);
	}

	/**
	 * A nonzero int 0 is passed as true.
	 */
	private void ShowInfo(Script script) {
		String msg = script.getStrValue(0);
		int type = script.getIntValue(0);
		ScFuncLib.showInfo(msg, type != 0);
	}

	private void GetAttr(Script script) {
	}

	private void LockHero(Script script) {
	}

	private void AddTeam(Script script) {
		int id = script.getIntValue(0);
		ScFuncLib.addTeam(this.game, id);
	}

	private void RemoveTeam(Script script) {
		int id = script.getIntValue(0);
		ScFuncLib.removeTeam(this.game, id);
	}

	/**
	 * Sets the named variable to Tool.getRandomIn(min, max), with min and max taken from ints 0
	 * and 1.
	 */
	private void Random(Script script) {
		String varName = script.getStrValue(0);
		int min = script.getIntValue(0);
		int max = script.getIntValue(1);
		Const var = ScFuncLib.getVar(script, varName);
		if (var == null) {
			var = new Const(varName, 0);
		}
		var.setValue(Tool.getRandomIn(min, max));
		Gdx.app.debug("cat-engine", "random " + var.getValue());
	}

	/**
	 * String 0 names the target and the remaining strings form a postfix expression.
	 */
	private void Calc(Script script) {
		String[] strArray = script.strScript[script.currentScriptLine];
		doEval(script, strArray);
	}

	/**
	 * Evaluates the tokens after the target as postfix. Operands are pushed as text, and each
	 * operator pops the right operand and then the left and pushes the result as text. For target
	 * x and tokens hp 10 + 2 *, with hp 5, it computes (5 + 10) * 2 = 30 and stores 30 in x.
	 */
	private static void doEval(Script script, String[] strArray) {
		Stack stack = new Stack();
		Calcable var = ScFuncLib.getCalcable(script, strArray[0]);
		int i = 1;
		while (i < strArray.length) {
			String data = strArray[i];
			if (isOperator(data)) {
				int right = parseInt(script, (String) stack.pop());
				int left = parseInt(script, (String) stack.pop());
				stack.push(Integer.valueOf(doOperate(left, right, data)).toString());
			} else {
				stack.push(data);
			}
			++i;
		}
		int value = parseInt(script, (String) stack.pop());
		var.setValue(value);
	}

	/**
	 * Tokens starting with a digit are literals. Other tokens are looked up first as a variable,
	 * then as an item's value, and give 0 if neither exists.
	 */
	private static int parseInt(Script script, String s) {
		if (Character.isDigit(s.charAt(0))) {
			return Integer.parseInt(s);
		}
		Const c = ScFuncLib.getVar(script, s);
		if (c != null) {
			return c.getValue();
		}
		Item item = ScFuncLib.getItem(s);
		if (item != null) {
			return item.getValue();
		}
		Gdx.app.debug("cat-engine", "get null of calc var");
		return 0;
	}

	/**
	 * Any operator other than +, - or * is treated as division, which truncates toward zero, so 7
	 * / 2 gives 3.
	 */
	private static int doOperate(int a, int b, String operator) {
		if (operator.equals("+")) {
			return a + b;
		}
		if (operator.equals("-")) {
			return a - b;
		}
		if (operator.equals("*")) {
			return a * b;
		}
		return a / b;
	}

	private static boolean isOperator(String data) {
		return data.equals("+") || data.equals("-") || data.equals("*") || data.equals("/");
	}

	/**
	 * Updates whatever variable getVar finds, which may be a local one; a new global constant is
	 * created only when none exists.
	 */
	private void DefConst(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		Const var = ScFuncLib.getVar(script, varName);
		if (var == null) {
			Const c = new Const(varName, value);
			Global.sconst.put(varName, c);
		} else {
			var.setValue(value);
		}
		Gdx.app.debug("cat-engine", "def " + varName + " " + value);
	}

	/**
	 * Like DefConst, but scoped to the script's temp list: an existing temp is overwritten,
	 * otherwise a new one is appended.
	 */
	private void DefInt(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		Const var = script.getTempVar(varName);
		if (var == null) {
			Const c = new Const(varName, value);
			script.tempVar.addElement(c);
		} else {
			var.setValue(value);
		}
		Gdx.app.debug("cat-engine", "def local " + varName + " " + value);
	}

	/**
	 * Finishes the mission only when getMission returns it; otherwise the step only logs.
	 */
	private void FinishMission(Script script) {
		int id = script.getIntValue(0);
		Mission mis = ScFuncLib.getMission(id);
		if (mis != null) {
			mis.finishMission();
		} else {
			Gdx.app.debug("cat-engine", "\u811a\u672c\u903b\u8f91\u9519\u8bef\uff1a\u672a\u9886\u53d6\u6b64\u4efb\u52a1\uff01");
		}
	}

	private void DropMission(Script script) {
		int id = script.getIntValue(0);
		Mission mis = ScFuncLib.getMission(id);
		if (mis != null) {
			mis.dropMission();
		} else {
			Gdx.app.debug("cat-engine", "\u811a\u672c\u903b\u8f91\u9519\u8bef\uff1a\u672a\u9886\u53d6\u6b64\u4efb\u52a1\uff01");
		}
	}

	private void Goto(Script script) {
		int line = script.getIntValue(0);
		GotoLine(script, line);
	}

	private void GotoLine(Script script, int line) {
		script.currentScriptLine = line - 1;
	}

	/**
	 * The jump commands share one pattern. Each compares a value (a variable, else an item's
	 * value, else a mission's state) with int 0 and goes to the line in int 1 when its test holds;
	 * a name that is none of these always jumps. JME jumps when the two differ, so with x = 3 and
	 * int 0 = 3 execution falls through.
	 */
	private void JME(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int toLine = script.getIntValue(1);
		Const var = ScFuncLib.getVar(script, varName);
		if (var != null) {
			if (var.getValue() != value) {
				GotoLine(script, toLine);
			}
		} else {
			Item item = ScFuncLib.getItem(varName);
			if (item != null) {
				if (item.getValue() != value) {
					GotoLine(script, toLine);
				}
			} else {
				Mission mis = ScFuncLib.getMission(varName);
				if (mis == null) {
					GotoLine(script, toLine);
				} else if (mis.state != value) {
					GotoLine(script, toLine);
				}
			}
		}
	}

	/**
	 * Jumps when the value is at least int 0.
	 */
	private void JMS(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int toLine = script.getIntValue(1);
		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + toLine);
		Const var = ScFuncLib.getVar(script, varName);
		if (var != null) {
			Gdx.app.debug("cat-engine", var.name + "=" + var.getValue() + "?" + value);
			if (var.getValue() >= value) {
				GotoLine(script, toLine);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(varName);
			if (item != null) {
				if (item.getValue() >= value) {
					GotoLine(script, toLine);
				}
			} else {
				Mission mis = ScFuncLib.getMission(varName);
				if (mis == null) {
					GotoLine(script, toLine);
				} else if (mis.state >= value) {
					GotoLine(script, toLine);
				}
			}
		}
	}

	/**
	 * Jumps when the value equals int 0.
	 */
	private void JMNE(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int toLine = script.getIntValue(1);
		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + toLine);
		Const var = ScFuncLib.getVar(script, varName);
		if (var != null) {
			Gdx.app.debug("cat-engine", var.name + "=" + var.getValue() + "?" + value);
			if (var.getValue() == value) {
				GotoLine(script, toLine);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(varName);
			if (item != null) {
				if (item.getValue() == value) {
					GotoLine(script, toLine);
				}
			} else {
				Mission mis = ScFuncLib.getMission(varName);
				if (mis == null) {
					GotoLine(script, toLine);
				} else if (mis.state == value) {
					GotoLine(script, toLine);
				}
			}
		}
	}

	/**
	 * Jumps when the value is greater than int 0.
	 */
	private void JMNB(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int toLine = script.getIntValue(1);
		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + toLine);
		Const var = ScFuncLib.getVar(script, varName);
		if (var != null) {
			Gdx.app.debug("cat-engine", var.name + "=" + var.getValue() + "?" + value);
			if (var.getValue() > value) {
				GotoLine(script, toLine);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(varName);
			if (item != null) {
				if (item.getValue() > value) {
					GotoLine(script, toLine);
				}
			} else {
				Mission mis = ScFuncLib.getMission(varName);
				if (mis == null) {
					GotoLine(script, toLine);
				} else if (mis.state > value) {
					GotoLine(script, toLine);
				}
			}
		}
	}

	/**
	 * Jumps when the value is less than int 0.
	 */
	private void JMNS(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int toLine = script.getIntValue(1);
		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + toLine);
		Const var = ScFuncLib.getVar(script, varName);
		if (var != null) {
			Gdx.app.debug("cat-engine", var.name + "=" + var.getValue() + "?" + value);
			if (var.getValue() < value) {
				GotoLine(script, toLine);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(varName);
			if (item != null) {
				if (item.getValue() < value) {
					GotoLine(script, toLine);
				}
			} else {
				Mission mis = ScFuncLib.getMission(varName);
				if (mis == null) {
					GotoLine(script, toLine);
				} else if (mis.state < value) {
					GotoLine(script, toLine);
				}
			}
		}
	}

	/**
	 * Jumps when the value is at most int 0.
	 */
	private void JMB(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int toLine = script.getIntValue(1);
		Const var = ScFuncLib.getVar(script, varName);
		if (var != null) {
			if (var.getValue() <= value) {
				GotoLine(script, toLine);
			}
		} else {
			Item item = ScFuncLib.getItem(varName);
			if (item != null) {
				if (item.getValue() <= value) {
					GotoLine(script, toLine);
				}
			} else {
				Mission mis = ScFuncLib.getMission(varName);
				if (mis == null) {
					GotoLine(script, toLine);
				} else if (mis.state <= value) {
					GotoLine(script, toLine);
				}
			}
		}
	}

	/**
	 * The ints are the enemy id and its position; the second argument to loadEnemy is always 0.
	 */
	private void LoadEnemy(Script script) {
		int id = script.getIntValue(0);
		int x = script.getIntValue(1);
		int y = script.getIntValue(2);
		ScFuncLib.loadEnemy(this.game.mm, id, 0, x, y);
	}

	/**
	 * Reads the event type, target tile, two ranges, the script name under Sys.scriptRoot, a
	 * destroy flag, a start line and a repeat flag, then passes them to ScFuncLib.loadEvent for
	 * the current map.
	 */
	private void LoadEvent(Role owner, Script script) {
		int type = script.getIntValue(0);
		int toX = script.getIntValue(1);
		int toY = script.getIntValue(2);
		int inRange = script.getIntValue(3);
		int outRange = script.getIntValue(4);
		// A coordinate of -1 picks a random tile whose pass value is 0, searching only the
		// top-left quarter of the map. If that quarter has no such tile, the first random tile is kept.
		if (toX == -1 || toY == -1) {
			// With tileXSum 40, x is a remainder modulo 20; the hasFree check keeps the retry loop
			// from spinning when the quarter has no free tile.
			toX = Tool.getRandom() % (((MapManager) this.game.mm).map.tileXSum >> 1);
			toY = Tool.getRandom() % (((MapManager) this.game.mm).map.tileYSum >> 1);
			boolean hasFree = hasFreeTile(((MapManager) this.game.mm).map,
					((MapManager) this.game.mm).map.tileXSum >> 1, ((MapManager) this.game.mm).map.tileYSum >> 1);
			while (hasFree && ((MapManager) this.game.mm).map.pass[toY][toX] != 0) {
				toX = Tool.getRandom() % (((MapManager) this.game.mm).map.tileXSum >> 1);
				toY = Tool.getRandom() % (((MapManager) this.game.mm).map.tileYSum >> 1);
			}
			Gdx.app.debug("cat-engine", "x=" + toX + " y=" + toY);
		}
		String scriptString = Sys.scriptRoot + script.getStrValue(0);
		boolean destory = script.getIntValue(5) != 0;
		int runingScriptLine = script.getIntValue(6);
		boolean repeat = script.getIntValue(7) != 0;
		ScFuncLib.loadEvent(((MapManager) this.game.mm).map, toX, toY, inRange, outRange, type, destory, scriptString,
				runingScriptLine, repeat);
		Gdx.app.debug("cat-engine", scriptString);
	}

	/**
	 * Scans the w by h block from the top-left corner row by row and reports whether any pass
	 * entry is 0.
	 */
	private static boolean hasFreeTile(PMap map, int w, int h) {
		for (int y = 0; y < h; ++y) {
			for (int x = 0; x < w; ++x) {
				if (map.pass[y][x] == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * String 0 is the map name, and ints 0 and 1 are the arrival position.
	 */
	private void LoadMap(Script script) {
		String mapName = script.getStrValue(0);
		int toX = script.getIntValue(0);
		int toY = script.getIntValue(1);
		ScFuncLib.loadMap(this.game, mapName, toX, toY);
	}

	/**
	 * Only selects the role; later steps of non-multi-mode scripts do the waiting on its path.
	 */
	private void MoveChr(Script script) {
		int id = script.getIntValue(0);
		this.currOwner = ((MapManager) this.game.mm).map.roleList.getRole(id);
	}

	private void MoveFocus(Script script) {
		int toX = script.getIntValue(0);
		int toY = script.getIntValue(1);
		ScFuncLib.moveFocus(this.game, toX, toY);
		Gdx.app.debug("cat-engine", "Global.focusMoveX=" + Global.focusMoveX);
		Gdx.app.debug("cat-engine", "Global.focusMoveY=" + Global.focusMoveY);
	}

	/**
	 * Starts the countdown that runScript decrements; this command also ends a quick script's
	 * same-step chain.
	 */
	private void Pause(Script script) {
		int time = script.getIntValue(0);
		script.isPaused = true;
		script.pauseTime = time;
	}

	/**
	 * Gives the mission only while its state is 0; any other state only logs.
	 */
	private void PutMission(Script script) {
		int id = script.getIntValue(0);
		Mission mis = ScFuncLib.getMission(id);
		if (mis.state == 0) {
			mis.putMission();
		} else {
			Gdx.app.debug("cat-engine", "\u811a\u672c\u903b\u8f91\u9519\u8bef\uff1a\u5df2\u7ecf\u9886\u53d6\u4efb\u52a1\uff01");
		}
	}

	private void Scan(Script script) {
	}

	private void SetCharLoc(Script script) {
	}

	/**
	 * The pixel position in ints 1 and 2 is shifted by half a cell so the role sits centred in it;
	 * with 32-pixel cells, 64, 96 becomes 80, 112. The sort flag tells the map whether y grew.
	 */
	private void SetNpcPos(Script script) {
		int id = script.getIntValue(0);
		this.currOwner = ((MapManager) this.game.mm).map.roleList.getRole(id);
		if (this.currOwner == null) {
			return;
		}
		float oldY = this.currOwner.y;
		Gdx.app.debug("cat-engine", "setpos owner=" + this.currOwner.id);
		this.currOwner.x = script.getIntValue(1) + (((MapManager) this.game.mm).map.getCellWidth() >> 1);
		this.currOwner.y = script.getIntValue(2) + (((MapManager) this.game.mm).map.getCellHeight() >> 1);
		((MapManager) this.game.mm).map.sortSpr(this.currOwner, oldY < this.currOwner.y);
		((MapManager) this.game.mm).map.needResetOffset = true;
		Gdx.app.debug("cat-engine", "setpos loc=" + this.currOwner.x + " " + this.currOwner.y);
	}

	/**
	 * Int 0 indexes game.subSys, and the chosen subsystem becomes current.
	 */
	private void SetGameState(Script script) {
		int type = script.getIntValue(0);
		SubSys sys = (SubSys) this.game.subSys.elementAt(type);
		this.game.setCurrSys(sys, true, true);
		Gdx.app.debug("cat-engine", "\u4e0d\u5efa\u8bae\u4f7f\u7528!");
	}

	private void SetNpcDir(Script script) {
	}

	private void SetNpcStatus(Script script) {
	}

	/**
	 * Before showing the message, prefixes it with "D", the name from Global.npcList at int 0 and
	 * a separator character; int 1 is the direction.
	 */
	private void ShowBoxMsg(Script script) {
		String msg = script.getStrValue(0);
		int id = script.getIntValue(0);
		int direction = script.getIntValue(1);
		msg = "D" + Global.npcList[id].name + "\uff1a" + msg;
		ScFuncLib.showMsgBox(script, id, direction, msg);
	}

	/**
	 * Strings 0 to 2 are the prompt and the two options.
	 */
	private void ShowChoice(Script script) {
		String content = script.getStrValue(0);
		String option1 = script.getStrValue(1);
		String option2 = script.getStrValue(2);
		ScFuncLib.showChoice(script, content, option1, option2);
	}

	/**
	 * String 0 is the title and every later string is an option; the strings title, a, b give
	 * options a and b.
	 */
	private void ShowList(Script script) {
		int line = script.currentScriptLine;
		String title = script.getStrValue(0);
		int len = script.strScript[line].length - 1;
		String[] tmpContent = new String[len];
		for (int i = 0; i < len; ++i) {
			tmpContent[i] = script.getStrValue(i + 1);
		}
		ScFuncLib.showListChoice(script, title, tmpContent);
	}

	private void ShowStory(Script script) {
		ScFuncLib.showStory(this.game, script);
	}

	/**
	 * Sets the walking role as currOwner so following non-multi-mode steps wait until it arrives;
	 * the target is centred in its cell as in SetNpcPos.
	 */
	private void WalkNPC(Script script) {
		int id = script.getIntValue(0);
		this.currOwner = ((MapManager) this.game.mm).map.roleList.getRole(id);
		if (this.currOwner == null) {
			return;
		}
		int tx = script.getIntValue(1) + (((MapManager) this.game.mm).map.getCellWidth() >> 1);
		int ty = script.getIntValue(2) + (((MapManager) this.game.mm).map.getCellHeight() >> 1);
		ScFuncLib.walkNpc(this.currOwner, tx, ty);
	}

	/**
	 * Installs the handler used by command 71.
	 */
	public void setExtendScInterface(ExtendScInterface ext) {
		this.extend = ext;
	}

	private void ExtendCmd(Script script) {
		if (this.extend != null) {
			this.extend.execute(script);
		} else {
			Gdx.app.debug("cat-engine", "\u65e0\u6269\u5c55\u63a5\u53e3\uff01");
		}
	}

	/**
	 * Reads the count byte, then for each entry the owner id, script name and line written by
	 * save. Each script is reloaded through the cache and its line restored.
	 */
	@Override
	public void load(DataInputStream in) throws IOException {
		byte len = in.readByte();
		for (int i = 0; i < len; ++i) {
			short ownerId = in.readShort();
			Role owner = ((MapManager) this.game.mm).map.roleList.getRole(ownerId);
			String scriptName = in.readUTF();
			Script s = LoadScript(scriptName, owner, false);
			s.currentScriptLine = in.readShort();
		}
	}

	/**
	 * Persists only monitor scripts; the first pass counts them so the count byte can come before
	 * the entries.
	 */
	@Override
	public void save(DataBase out) {
		int len = 0;
		for (int i = 0; i < scriptList.size(); ++i) {
			Script s = (Script) scriptList.elementAt(i);
			if (s.isMonitorScript) {
				++len;
			}
		}
		out.putByte((byte) len);
		for (int i = 0; i < scriptList.size(); ++i) {
			Script s = (Script) scriptList.elementAt(i);
			if (s.isMonitorScript) {
				// Same order as load: owner id, name, line.
				out.putShort(((Role) s.owner).id);
				out.putUTF(s.name);
				out.putShort(s.currentScriptLine);
			}
		}
	}
}
