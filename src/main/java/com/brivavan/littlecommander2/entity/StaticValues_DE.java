/*
 * Deprecated serializable set of timing, multiplier and credit/crystal values plus a login
 * message; it has fields only and no behavior.
 */
package com.brivavan.littlecommander2.entity;

import java.io.Serializable;

@Deprecated
public class StaticValues_DE implements Serializable
{

	public int archive_update_secs;
	public int userdata_update_secs;

	public double diff_base_value;

	public double battle_base_value;
	public double tile_crystal_value;
	public double ladder_base_value;

	public double honor_credits_value;
	public double honor_crsytal_value;

	public int tactic_id;

	public double tile_credit_value;

	public String login_msg = "";

}
