/*
 * Plain mutable account record whose string fields start as empty strings rather than null and
 * whose ints start at zero.
 */
package com.brivavan.passport.entity;

public class PassportUser {

	public int user_id;
	
	public String user_account = "";
	
	public String user_password = "";
	
	public String user_email = "";
	
	public int user_sex;
	
	public String user_nick = "";
	
	public String user_imei = "";
}
