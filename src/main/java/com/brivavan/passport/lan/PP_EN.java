/*
 * English message tables for login, authorization, registration, profile change, length errors and
 * loading prompts. The text matches PP_Lan's starting values, so init() changes which array
 * objects PP_Lan holds but not what they read, and sets PP_Lan.TYPE to 0, the value an unassigned
 * static int already has. Every array here keeps the same length and order as its counterpart in
 * the other language classes, so an index valid in one language stays valid after switching.
 */
package com.brivavan.passport.lan;

public class PP_EN {

	public static int TYPE_EN = 0;
	public static int TYPE_CN_TW = 1;
	public static int TYPE_KR = 2;
	public static int TYPE_CN_ZH = 3;
	public static int TYPE_JP = 4;

	public static String[] loginInfo = new String[] { "Login successful!",
			"Login failed, invalid user name or password.", "Login failed, unknown error.", "Login failed, the user name does not exist." };

	public static String[] authInfo = new String[] { "Authorization successful!",
			"Authorization failed, invalid user name or password.", "Authorization failed, unknown error.", "Authorization failed, the user name does not exist." };

	/**
	 * Order: success, account taken, unknown error, nick taken, automatic registration failed;
	 * index 4 exists only in this array.
	 */
	public static String[] registerInfo = new String[] { "Registration successful!",
			"Failed to register, the account already exists", "Failed to register, unknown error.", "Failed to register, the nick name already exists", "Can't register account automatically." };

	/**
	 * Order: success, account missing or blocked, unknown error, nick taken; index 2 begins with a
	 * space.
	 */
	public static String[] changeInfo = new String[] { "Information changed successfully!",
			"Failed to change, the account does not exist or is blocked.", " Failed to change, unknown error", "Failed to change, the nick name already exists" };
	
	/**
	 * Single-entry arrays, so index 0 is their only valid position; the 16-character limit appears
	 * only as text here.
	 */
	public static String[] accErrInfo = new String[] { "The user name is too long (more than 16 characters)" };

	public static String[] pwdErrInfo = new String[] { "The password is too long (more than 16 characters)" };

	public static String[] loadingInfo = new String[] { "Loading...", "click on the screen to return" };

	/**
	 * Calling this after another language's init() restores English by repointing all seven PP_Lan
	 * arrays at these objects.
	 */
	public static void init() {
		PP_Lan.TYPE = TYPE_EN;
		PP_Lan.accErrInfo = accErrInfo;
		PP_Lan.changeInfo = changeInfo;
		PP_Lan.loadingInfo = loadingInfo;
		PP_Lan.loginInfo = loginInfo;
		PP_Lan.authInfo = authInfo;
		PP_Lan.pwdErrInfo = pwdErrInfo;
		PP_Lan.registerInfo = registerInfo;

	}
}
