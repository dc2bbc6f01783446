/*
 * Variant of DataBase with phone set, so every read, write and delete goes to libGDX local
 * storage.
 */
package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class DataBasePhone extends DataBase {

	public DataBasePhone() {
		super();
		this.phone = true;
	}
	
	/**
	 * Sets the fields itself instead of calling the two-argument super constructor, so no external
	 * directory is created.
	 */
	public DataBasePhone(String path, String name) {
		
		this.databasePath = path;
		this.databaseName = name;
		bou = new ByteArrayOutputStream();
		dou = new DataOutputStream(bou);
		this.phone = true;
		
		if (!Gdx.files.local(this.databasePath).exists()) {
			Gdx.files.local(this.databasePath).mkdirs();
		}
	}

}
