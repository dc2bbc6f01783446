/*
 * Reads one name/value pair of strings, in that order, as DataInputStream modified-UTF records.
 */
package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Named property of an avatar file. Record: UTF data_name, UTF data_value.
 */
public class Property {
	public String data_name;
	public String data_value;

	public void read(DataInputStream dis) throws IOException {
		data_name = dis.readUTF();
		data_value = dis.readUTF();
	}
}
