/*
 * Steps an int once per call, either bouncing between min and max or rising to max and staying
 * there. Each bounce turns on a call that leaves value unchanged.
 */
package com.brivavan.engine.util;

/**
 * The int form of CycleNumF: with cycle set, value swings between min and max; without it, value
 * counts up to max and stays there.
 */
public class CycleNum {
	public boolean cycle;
	public int value;
	private boolean add = true;
	private int min, max, step;

	public CycleNum(boolean cycle, int value, int min, int max, int step) {
		this.cycle = cycle;
		this.value = value;
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public void step() {
		if (!cycle) {
			// Without cycle, min and the direction are ignored and value only rises to max.
			value = Math.min(value + step, max);
		} else if (add) {
			// With min 0, max 10, step 4: 0, 4, 8, 12, then a call that only turns, then 8, 4, 0
			// and another turn.
			if (value < max) {
				value += step;
			} else {
				add = false;
			}
		} else {
			if (value > min) {
				value -= step;
			} else {
				add = true;
			}
		}
	}
}
