/*
 * Holds a player's profile fields, which start with fixed default values until assigned.
 */
package com.brivavan.littlecommander2;

public class FacebookUser {
	public long id = 100007778559350L;
	public String firstName = "Anymous";
	public String lastName = "Player";
	public String name = "Player";
	public String email = "";
	public boolean male = true;
}
