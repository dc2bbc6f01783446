/*
 * Traditional-script Chinese message tables for login, authorization, registration, profile
 * change, length errors and loading prompts. Calling init() makes this the active language by
 * setting PP_Lan.TYPE to 1 and pointing each PP_Lan message array at these arrays.
 */
package com.brivavan.passport.lan;

public class PP_CN_TW {

	/**
	 * Values repeat PP_Lan's codes; init() reads TYPE_CN_TW from here, so changing it here alone
	 * would leave PP_Lan.TYPE out of step with PP_Lan.TYPE_CN_TW.
	 */
	public static int TYPE_EN = 0;
	public static int TYPE_CN_TW = 1;
	public static int TYPE_KR = 2;
	public static int TYPE_CN_ZH = 3;
	public static int TYPE_JP = 4;

	public static String[] loginInfo = new String[] { "登錄成功！",
			"登錄失敗，錯誤的用戶名或密碼。", "登錄失敗，未知錯誤。", "登錄失敗，用戶名不存在。" };

	public static String[] authInfo = new String[] { "授權成功！",
			"授權失敗，錯誤的用戶名或密碼。", "授權失敗，未知錯誤。", "授權失敗，用戶名不存在。" };

	public static String[] registerInfo = new String[] { "註冊成功！",
			"註冊失敗，用戶名已存在", "註冊失敗，未知錯誤。",
			"註冊失敗，昵稱已存在", "系統錯誤，無法自動註冊帳號！" };

	public static String[] changeInfo = new String[] { "更改資訊成功！",
			"更改失敗，用戶名不存在或被封停。", "更改失敗，未知錯誤。",
			"更改失敗，昵稱已存在。" };

	public static String[] accErrInfo = new String[] { "用戶名太長（超過16個字元）" };

	public static String[] pwdErrInfo = new String[] { "密碼太長（超過16個字元）" };

	public static String[] loadingInfo = new String[] { "載入中...", "點擊螢幕返回" };

	/**
	 * Assigns references, not copies, so editing an element through PP_Lan afterward also changes
	 * this class's array, and a later init() of another language replaces all seven references.
	 */
	public static void init() {
		PP_Lan.TYPE = TYPE_CN_TW;
		PP_Lan.accErrInfo = accErrInfo;
		PP_Lan.changeInfo = changeInfo;
		PP_Lan.loadingInfo = loadingInfo;
		PP_Lan.loginInfo = loginInfo;
		PP_Lan.authInfo = authInfo;
		PP_Lan.pwdErrInfo = pwdErrInfo;
		PP_Lan.registerInfo = registerInfo;

	}
}
