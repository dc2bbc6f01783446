/*
 * Subclasses read and write one record's fields. read may throw only IOException, while write may
 * throw any Exception.
 */
package com.brivavan.physics.worldeditor.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Record of the world editor's data file; read and write use the same field order.
 */
public abstract class DataHandler {
	public abstract void read(DataInputStream din) throws IOException;

	public abstract void write(DataOutputStream dou) throws Exception;
}
