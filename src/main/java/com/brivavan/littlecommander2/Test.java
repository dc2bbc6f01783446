/*
 * Prints the whole days elapsed since the Unix epoch, using integer division of the current time.
 */
package com.brivavan.littlecommander2;

public class Test {

	public static void main(String[] args) {
		long time = System.currentTimeMillis();
		System.out.println(time / 24 / 60 / 60 / 1000);
	}
}
