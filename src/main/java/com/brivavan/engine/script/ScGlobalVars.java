/*
 * Names the global script variables: vars lists every name the interpreter creates at start.
 */
package com.brivavan.engine.script;

/**
 * Global script variables that ScInterPreter creates (value 0) when it starts. CHOICE receives
 * the option picked in a choice dialog (ScFuncLib.choose), GAME_STATE is set by gameOver (1),
 * gameFinish (2) and revive (0).
 */
public class ScGlobalVars {
	public static final String CHOICE = "CHOICE";
	public static final String GAME_STATE = "GAME_STATE";

	public static final String[] vars = { CHOICE, GAME_STATE };
}
