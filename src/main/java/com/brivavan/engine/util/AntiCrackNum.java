/*
 * Stores an int XOR-ed with a random key drawn per instance, so the field holds a different
 * pattern from the value. XOR-ing with the same key again returns the value, and the arithmetic
 * helpers go through getValue and setValue.
 */
package com.brivavan.engine.util;

/**
 * An int kept XOR-masked in memory, so that memory scanners do not find the plain value. The value
 * read back is always exactly the value stored.
 */
public class AntiCrackNum {
	/**
	 * Field initialisers run before the constructor body, so the key exists when setValue is first
	 * called.
	 */
	private final int key = Tool.random.nextInt();
	private int masked;

	public AntiCrackNum() {
		this(0);
	}

	public AntiCrackNum(int value) {
		setValue(value);
	}

	public int getValue() {
		return masked ^ key;
	}

	public void setValue(int value) {
		masked = value ^ key;
	}

	public void addValue(int v) {
		// Overflow wraps as plain int arithmetic does, e.g. Integer.MAX_VALUE + 1 gives
		// Integer.MIN_VALUE.
		setValue(getValue() + v);
	}

	public void subValue(int v) {
		setValue(getValue() - v);
	}

	/** The value, as the screens print it ("" + num). */
	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
