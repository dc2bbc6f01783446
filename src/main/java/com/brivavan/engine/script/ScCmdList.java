/*
 * Three parallel arrays describe every script command by id and give the number of string and int
 * arguments each stored line carries. All three must keep the same length, 81 entries here, and a
 * new command must be appended to each of them at the same index.
 */
package com.brivavan.engine.script;

/**
 * Script command table, indexed by command id (the short stored per line of a .sc file): name,
 * number of string arguments and number of int arguments. -1 means the line stores its own
 * count as an int before that list. Commands whose interpreter body ignores its arguments, and
 * unused ids, take -1 for both, so any argument list can be stored for them.
 */
public interface ScCmdList {
	public static final String[] host = { "DefConst", "JME", "JMB", "JMS", "Calc", "SetNpcPos", "MoveChr", "SetNpcDir",
			"SetCharLoc", "ShowBoxMsg", "Unused10", "ShowStory", "Unused12", "Pause", "Goto", "ShowList",
			"Unused16", "ShowChoice", "Unused18", "Scan", "PutMission", "FinishMission", "SetGameState", "LoadEnemy",
			"LoadEvent", "Unused25", "MoveFocus", "LoadMap", "SetNpcStatus", "Unused29", "Random", "AddTeam",
			"RemoveTeam", "SaveGame", "LoadGame", "ShowInfo", "NextNotify", "EnterShop", "PlayAnim", "SetMapSpriteVisible",
			"PlaySound", "StopSound", "SetNpcVisible", "FocusNpc", "SetNpcEmo", "PressKey", "WalkNpc", "DropMission",
			"SwitchHero", "QuickMode", "SetWeather", "Trailer", "End", "SetNpcAI", "GameFinish", "Revive",
			"GameOver", "AddBullet", "BlackScreen", "PlayUIAnim", "DefInt", "Push", "Pop", "Return",
			"GetAttr", "GetHeroAttr", "InMethod", "DelVar", "Shock", "Splash", "ShutDownMap", "ExtendCmd",
			"SetSceneSize", "JMNE", "StopUIAnim", "SetCameraLoc", "JMNS", "JMNB", "LoadMonitorScript", "LockHero",
			"NpcPlayAction" };

	/**
	 * Example: id 17, ShowChoice, stores 3 strings and 0 ints. Id 71, ExtendCmd, is -1 in both
	 * arrays, so its line holds its own counts.
	 */
	public static final int[] strVarSum = { 1, 1, 1, 1, -1, 0, 0, -1, -1, 1, -1, -1, -1, 0, 0, -1, -1, 3, -1, -1,
			0, 0, 0, 0, 1, -1, 0, 1, -1, -1, 1, 0, 0, 0, 0, 1, 0, 0, 1, 0,
			1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 2,
			1, 1, 1, 0, -1, 1, 0, 1, 0, 2, 0, -1, 0, 1, 1, 0, 1, 1, 1, -1,
			0 };

	/**
	 * Indexed like strVarSum, so an entry shifted in one array changes the argument counts of
	 * every later command.
	 */
	public static final int[] intVarSum = { 1, 2, 2, 2, 0, 3, 1, -1, -1, 2, -1, 0, -1, 1, 1, 0, -1, 0, -1, -1,
			1, 1, 1, 3, 8, -1, 2, 2, -1, -1, 2, 1, 1, 0, 1, 1, 0, -1, 6, 3,
			1, 0, 2, 1, 2, 1, 3, 1, 1, 1, 3, 0, 0, 2, 0, 0, 0, 11, 1, 5,
			1, 0, 0, 0, -1, 1, 0, 0, 2, 1, 1, -1, 4, 2, 0, 2, 2, 2, 0, -1,
			3 };
}
