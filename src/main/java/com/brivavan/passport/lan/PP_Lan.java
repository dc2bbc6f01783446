/*
 * Holds the active message tables and language code that each language class's init() overwrites.
 * Before any init() runs, the arrays hold English text and TYPE is 0, which equals TYPE_EN because
 * an unassigned static int starts at zero. All fields are public and non-final, so callers read
 * the current tables straight from these fields.
 */
package com.brivavan.passport.lan;

public class PP_Lan {

	public static int TYPE_EN = 0;
	public static int TYPE_CN_TW = 1;
	public static int TYPE_KR = 2;
	public static int TYPE_CN_ZH = 3;
	public static int TYPE_JP = 4;

	/**
	 * With no init() call this stays 0, matching the English defaults below.
	 */
	public static int TYPE;

	/**
	 * Four entries in order: success, wrong name or password, unknown error, missing user;
	 * authInfo uses the same order.
	 */
	public static String[] loginInfo = new String[] { "Login successful!",
			"Login failed, invalid user name or password.", "Login failed, unknown error.", "Login failed, the user name does not exist." };

	public static String[] authInfo = new String[] { "Authorization successful!",
			"Authorization failed, invalid user name or password.", "Authorization failed, unknown error.", "Authorization failed, the user name does not exist." };

	public static String[] registerInfo = new String[] { "Registration successful!",
			"Failed to register, the account already exists", "Failed to register, unknown error.", "Failed to register, the nick name already exists", "Can't register account automatically." };

	public static String[] changeInfo = new String[] { "Information changed successfully!",
			"Failed to change, the account does not exist or is blocked.", " Failed to change, unknown error", "Failed to change, the nick name already exists" };
	
	/**
	 * Same text as PP_EN's arrays but separate objects until PP_EN.init() replaces these
	 * references.
	 */
	public static String[] accErrInfo = new String[] { "The user name is too long (more than 16 characters)" };

	public static String[] pwdErrInfo = new String[] { "The password is too long (more than 16 characters)" };

	/**
	 * Index 0 is the loading prompt and index 1 the prompt to tap the screen to return.
	 */
	public static String[] loadingInfo = new String[] { "Loading...", "click on the screen to return" };

}
