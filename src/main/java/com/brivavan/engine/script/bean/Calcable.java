/*
 * Common int interface of script variables and items, so getCalcable can return either for script
 * arithmetic.
 */
package com.brivavan.engine.script.bean;

/**
 * An int value that scripts can read, set and do arithmetic on.
 */
public interface Calcable {
	public int getValue();

	public void setValue(int v);

	public void add(int aValue);

	public void sub(int aValue);

	public void mul(int aValue);

	public void div(int aValue);
}
