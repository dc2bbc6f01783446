/*
 * Matching is by plain substring, so a harmless name such as "badminton" is refused for containing
 * "admin"; a null name throws.
 */
package com.brivavan.littlecommander2;

/**
 * Refuses account names and nicknames that contain a banned word (any letter case): insults, and
 * names that pose as the game's staff.
 */
public class WordFilter {

	private static final String[] WORDS = { "fuck", "shit", "bitch", "cunt", "asshole", "nigger", "nazi", "hitler",
			"admin", "gamemaster", "moderator" };

	public static boolean contains(String s) {
		String t = s.toLowerCase();
		for (String w : WORDS) {
			if (t.contains(w)) {
				return true;
			}
		}
		return false;
	}
}
