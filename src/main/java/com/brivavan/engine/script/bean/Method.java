package com.brivavan.engine.script.bean;

/**
 * A script sub-routine: its name, how many parameters it takes and the command line it starts at.
 */
public class Method {
	public String name;
	public byte paraSum;
	public short firstLine;

	public Method(String name, byte paraSum, short firstLine) {
		this.name = name;
		this.paraSum = paraSum;
		this.firstLine = firstLine;
	}
}
