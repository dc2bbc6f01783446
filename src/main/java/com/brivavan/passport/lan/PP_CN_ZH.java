/*
 * Simplified Chinese message tables for login, authorization, registration, profile change, length
 * errors and loading prompts. init() activates them by setting PP_Lan.TYPE to 3 and pointing each
 * PP_Lan message array at these arrays.
 */
package com.brivavan.passport.lan;

public class PP_CN_ZH {

	public static int TYPE_EN = 0;
	public static int TYPE_CN_TW = 1;
	public static int TYPE_KR = 2;
	public static int TYPE_CN_ZH = 3;
	public static int TYPE_JP = 4;

	public static String[] loginInfo = new String[] { "登录成功！",
			"登录失败，错误的用户名或密码。", "登录失败，未知错误。", "登录失败，用户名不存在。" };

	public static String[] authInfo = new String[] { "授权成功！",
			"授权失败，错误的用户名或密码。", "授权失败，未知错误。", "授权失败，用户名不存在。" };

	/**
	 * Five entries, unlike the four in loginInfo, authInfo and changeInfo; index 4 is the
	 * system-error message for failed automatic registration.
	 */
	public static String[] registerInfo = new String[] { "注册成功！",
			"注册失败，用户名已存在", "注册失败，未知错误。",
			"注册失败，昵称已存在", "系统错误，无法自动注册账号！" };

	public static String[] changeInfo = new String[] { "更改信息成功！",
			"更改失败，用户名不存在或被封停。", "更改失败，未知错误。",
			"更改失败，昵称已存在。" };

	public static String[] accErrInfo = new String[] { "用户名太长（超过16个字符）" };

	public static String[] pwdErrInfo = new String[] { "密码太长（超过16个字符）" };

	public static String[] loadingInfo = new String[] { "载入中...", "点击屏幕返回" };

	/**
	 * Shares these array objects with PP_Lan rather than copying them, so whichever language
	 * class's init() runs last decides the text PP_Lan serves.
	 */
	public static void init() {
		PP_Lan.TYPE = TYPE_CN_ZH;
		PP_Lan.accErrInfo = accErrInfo;
		PP_Lan.changeInfo = changeInfo;
		PP_Lan.loadingInfo = loadingInfo;
		PP_Lan.loginInfo = loginInfo;
		PP_Lan.authInfo = authInfo;
		PP_Lan.pwdErrInfo = pwdErrInfo;
		PP_Lan.registerInfo = registerInfo;

	}
}
