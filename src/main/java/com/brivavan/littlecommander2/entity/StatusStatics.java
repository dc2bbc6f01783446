/*
 * Groups request result codes by request kind in blocks of one hundred. The lowest code in each
 * block means success, and the codes above it name specific failures.
 */
package com.brivavan.littlecommander2.entity;

/** 
 * 功能：请求返回状态码
 */
public class StatusStatics {
	/**
	 * Login: 100 is success, and 101 to 103 are failures for a missing user, an unknown cause, or
	 * illegal or overlong input.
	 */
	public static final int client_login_successful = 100;// 登录成功
	public static final int client_login_failure_no_user = 101;// 用户不存在
	public static final int client_login_failure_unknown = 102;// 未知失败
	public static final int client_login_failure_illegal=103;//输入非法字符或太长
	
	/**
	 * Registration and update both report a duplicate nickname, but under different codes (203 and
	 * 304).
	 */
	public static final int client_register_successful = 200;// 注册成功
	public static final int client_register_failure_user_taken = 201;// 用户名已存在
	public static final int client_register_failure_unknown = 202;// 未知失败
	public static final int client_register_failure_duplicate_nick = 203;// 重复昵称

	public static final int client_update_successful = 300;// 更新成功
	public static final int client_update_failure_no_user = 301;// 用户不存在
	public static final int client_update_failure_unknown = 302;// 未知失败
	public static final int client_update_failure_version_low = 303;// 版本过低
	public static final int client_update_failure_duplicate_nick = 304;// 重复昵称

	/**
	 * Force download uses 500 and 501, and force upload uses 700 and 701; each has just one
	 * success and one failure code.
	 */
	public static final int client_get_forces_successful = 500;// 获取势力成功
	public static final int client_get_forces_failure = 501;// 获取势力失败
	
	public static final int client_upload_forces_successful = 700;// 上传势力成功
	public static final int client_upload_forces__failure = 701;// 上传势力失败
	
	public static final int client_get_ladder_info_success = 800;// 获取服务器ladder数据成功
	public static final int client_get_ladder_info_failure = 801;// 获取服务器ladder数据失败
	
	
	/**
	 * The base info codes 900 and 901 are deprecated; the static configuration pair 1000 and 1001
	 * covers server configuration data.
	 */
	@Deprecated
	public static final int client_get_base_info_success = 900;// 获取服务器基础数据成功
	@Deprecated
	public static final int client_get_base_info_failure = 901;// 获取服务器基础数据失败
	
	
	public static final int client_get_static_info_success = 1000;// 获取服务器配置数据成功
	public static final int client_get_static_info_failure = 1001;// 获取服务器配置数据失败
}
