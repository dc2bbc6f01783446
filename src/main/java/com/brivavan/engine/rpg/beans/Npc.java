/*
 * Plain holder of an NPC's name, icon file and animation file.
 */
package com.brivavan.engine.rpg.beans;

public class Npc {
	public String name;
	public String iconFile;
	public String aniFile;

	public Npc(String name, String icon, String ani) {
		this.name = name;
		this.iconFile = icon;
		this.aniFile = ani;
	}
}
