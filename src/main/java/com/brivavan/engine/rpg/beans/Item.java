/*
 * Item with a count held in sum, changed through the Calcable arithmetic methods. read loads only
 * the name, and toString joins name, x and count, such as Herbx3.
 */
package com.brivavan.engine.rpg.beans;

import com.brivavan.engine.script.bean.Calcable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 物品类
 */
public class Item implements Calcable {
	public int id;
	public String name;
	private int sum;

	public Item(int id) {
		this.id = id;
	}

	public Item(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int getValue() {
		return sum;
	}

	@Override
	public void setValue(int value) {
		this.sum = value;
	}

	@Override
	public void add(int add) {
		this.sum += add;
	}

	@Override
	public void sub(int sub) {
		this.sum -= sub;
	}

	@Override
	public void mul(int mul) {
		this.sum *= mul;
	}

	@Override
	public void div(int div) {
		// Integer division truncates, so 7 / 2 gives 3, and a zero divisor throws
		// ArithmeticException.
		this.sum /= div;
	}

	@Override
	public String toString() {
		return name + "x" + sum;
	}

	public void read(DataInputStream dis) throws IOException {
		name = dis.readUTF();
	}

}
