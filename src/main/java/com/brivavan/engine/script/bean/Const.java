/*
 * Holds a named int that add, sub, mul and div update in place, each through setValue.
 */
package com.brivavan.engine.script.bean;

public class Const implements Calcable {

	public String name;
	int value;

	public Const(String n, int v) {
		this.name = n;
		this.value = v;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int v) {
		this.value = v;
	}

	public void add(int aValue) {
		setValue(getValue() + aValue);

	}

	public void sub(int aValue) {
		setValue(getValue() - aValue);
	}

	public void mul(int aValue) {
		setValue(getValue() * aValue);
	}

	public void div(int aValue) {
		// Integer division truncates toward zero, so 7 divided by 2 leaves 3; a zero argument
		// throws ArithmeticException.
		setValue(getValue() / aValue);
	}

	public String toString() {
		return name + " " + value;
	}
}
