/*
 * Integer result codes for client login, registration and update outcomes, grouped into blocks of
 * one hundred per operation, with each block's successful case at its base value.
 */
package com.brivavan.passport.entity;

public class PPStatusStatics {

	//login status from 100 to 199
	public static final int client_login_successful = 100;
	public static final int client_login_failure_no_user = 101;
	/**
	 * Codes in each block are consecutive from the base, so subtracting the base gives 0 for
	 * success and a small positive offset for each failure, e.g. 102 - 100 = 2.
	 */
	public static final int client_login_failure_unknown =102;

	//register from 200 to 299
	public static final int client_register_successful = 200;
	//用户名已存在
	public static final int client_register_failure_user_taken = 201;
	//昵称已存在
	public static final int client_register_failure_nick_taken = 202;
	//未知原因
	public static final int client_register_failure_unknown = 203;
	//格式错误
	public static final int client_register_failure_wrong_format = 204;
	//游戏服务器无响应
	public static final int client_register_failure_game_server_no_reply = 205;

	//update from 300 to 399
	public static final int client_update_successful = 300;
	//用户不存在
	public static final int client_update_failure_no_user = 301;
	//未知原因
	public static final int client_update_failure_unknown = 302;
	//版本过低
	public static final int client_update_failure_version_low = 303;
}
