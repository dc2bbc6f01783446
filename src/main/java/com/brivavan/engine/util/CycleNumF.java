/*
 * Steps a float once per call. With cycle it bounces between min and max, flipping add on the call
 * after passing a bound. Without cycle it moves in the direction add gives and clamps at the
 * bound. startAdd and startSub switch a bouncing value into one-way mode.
 */
package com.brivavan.engine.util;

/**
 * A float stepped once per call. With cycle set it swings between min and max like
 * littlecommander2.util.CycleFloat (turning spends one call, and value can pass a bound by up to one
 * step). Without cycle it moves one way (add: up, else down) and stops exactly at the bound.
 */
public class CycleNumF {
	public boolean cycle;
	public boolean add;
	public float value;
	private float min, max, step;

	public CycleNumF(boolean cycle, boolean add, float value, float min, float max, float step) {
		this.cycle = cycle;
		this.add = add;
		this.value = value;
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public void step() {
		if (cycle) {
			if (add) {
				// The bound test comes before the step, so value may step past max and the turn
				// happens on the next call.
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
		} else if (add) {
			// Clamping makes a one-way count stop exactly at max or min, however large the step.
			value = Math.min(value + step, max);
		} else {
			value = Math.max(value - step, min);
		}
	}

	/** Stops cycling and counts up to max from the next step on. */
	public void startAdd() {
		cycle = false;
		add = true;
	}

	/** Stops cycling and counts down to min, taking the first step at once. */
	public void startSub() {
		cycle = false;
		add = false;
		// Example: value 5, step 2, min 0 becomes 3 at once.
		step();
	}

	public float getValue() {
		return value;
	}
}
