/*
 * Holds one compiled script as parallel per-line arrays: cmdScript holds each line's command,
 * intScript and strScript its arguments. They are read at currentScriptLine, next to the flags and
 * variable lists the interpreter changes while running. inMethod and outMethod must come in pairs.
 * inMethod records how many temp vars exist, and outMethod drops every one bound since.
 */
package com.brivavan.engine.script;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.bean.Const;
import com.brivavan.engine.script.bean.Method;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * A loaded .sc file (see ScInterPreter.LoadScript) and its run state: per line the command id
 * and its string and int arguments, the current line, pause and mode flags, and its variables.
 */
public class Script {
	public String name;
	public Role owner;
	public int scriptSize;
	public short[] cmdScript;
	public int[][] intScript;
	public String[][] strScript;
	public int currentScriptLine;

	public boolean alive;
	public boolean isPaused;
	public int pauseTime;
	public boolean multiMode;
	public boolean isQuickScript;
	public boolean isMonitorScript;

	/** Constants and local variables of the file, plus values bound by Pop. */
	public Vector<Const> localVar = new Vector<Const>();
	/** DefInt variables and method parameters. */
	public Vector<Const> tempVar = new Vector<Const>();
	public Hashtable<String, Method> method = new Hashtable<String, Method>();

	/** tempVar sizes at each method entry, so outMethod drops what the method bound. */
	private final Stack<Integer> scopes = new Stack<Integer>();

	public Script(Role owner) {
		this.owner = owner;
	}

	public int getIntValue(int i) {
		// Arguments of the current line only; an index past that line's array throws
		// ArrayIndexOutOfBoundsException.
		return intScript[currentScriptLine][i];
	}

	public String getStrValue(int i) {
		return strScript[currentScriptLine][i];
	}

	public boolean getBoolValue(int i) {
		return getIntValue(i) != 0;
	}

	/**
	 * The latest temporary variable of that name, or null.
	 */
	public Const getTempVar(String varName) {
		for (int i = tempVar.size() - 1; i >= 0; i--) {
			if (tempVar.get(i).name.equals(varName)) {
				return tempVar.get(i);
			}
		}
		return null;
	}

	public void inMethod() {
		scopes.push(tempVar.size());
	}

	public void outMethod() {
		// An unmatched outMethod finds the stack empty and uses 0, so it drops every temporary
		// variable.
		int size = scopes.isEmpty() ? 0 : scopes.pop();
		while (tempVar.size() > size) {
			// Each dropped temp var is also removed from localVar, where the same object may sit.
			localVar.remove(tempVar.remove(tempVar.size() - 1));
		}
	}

	/**
	 * Back to the first line, unpaused, without temporary variables.
	 */
	public void resetScript() {
		currentScriptLine = 0;
		isPaused = false;
		pauseTime = 0;
		// Clearing first makes outMethod fall back to 0, so all temp vars go.
		scopes.clear();
		outMethod();
	}

	@Override
	public String toString() {
		return name + " line=" + currentScriptLine + "/" + scriptSize;
	}
}
