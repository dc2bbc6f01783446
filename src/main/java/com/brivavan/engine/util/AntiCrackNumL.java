/*
 * Stores a long XOR-ed with a random per-instance long key; only set, get and add are offered.
 */
package com.brivavan.engine.util;

/**
 * A long kept XOR-masked in memory; see AntiCrackNum.
 */
public class AntiCrackNumL {
	private final long key = Tool.random.nextLong();
	private long masked;

	public AntiCrackNumL() {
		// The int 0 widens to long for the delegated constructor.
		this(0);
	}

	public AntiCrackNumL(long value) {
		setValue(value);
	}

	public long getValue() {
		return masked ^ key;
	}

	public void setValue(long value) {
		masked = value ^ key;
	}

	public void addValue(long v) {
		setValue(getValue() + v);
	}
}
