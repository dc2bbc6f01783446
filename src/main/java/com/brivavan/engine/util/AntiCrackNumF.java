/*
 * Stores a float's raw bit pattern XOR-ed with a random per-instance key; getValue undoes the XOR
 * and converts the bits back.
 */
package com.brivavan.engine.util;

/**
 * A float kept XOR-masked in memory (its bit pattern is masked); see AntiCrackNum.
 */
public class AntiCrackNumF {
	private final int key = Tool.random.nextInt();
	private int masked;

	public AntiCrackNumF() {
		this(0);
	}

	public AntiCrackNumF(float value) {
		setValue(value);
	}

	public float getValue() {
		return Float.intBitsToFloat(masked ^ key);
	}

	/** The value truncated to int. */
	public int getIntValue() {
		// Truncates toward zero, e.g. -2.7 gives -2.
		return (int) getValue();
	}

	public void setValue(float value) {
		// Raw bits keep any NaN pattern unchanged through the round trip.
		masked = Float.floatToRawIntBits(value) ^ key;
	}

	public void addValue(float v) {
		setValue(getValue() + v);
	}

	public void subValue(float v) {
		setValue(getValue() - v);
	}

	/** The value, without a fraction when it is whole (as the counts beside it read). */
	@Override
	public String toString() {
		float v = getValue();
		// 3.0 prints "3" and 2.5 prints "2.5"; a value outside the int range is never equal to its
		// cast, so 1e10 prints "1.0E10".
		return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
	}
}
