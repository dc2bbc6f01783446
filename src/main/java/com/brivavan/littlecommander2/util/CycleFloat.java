/*
 * Float that bounces between min and max by step on each step() call; the constructors take max
 * before min. On the call after value reaches a bound, step() only flips the direction, so value
 * can pass a bound by less than one step.
 */
package com.brivavan.littlecommander2.util;

import com.brivavan.engine.util.Tool;

public class CycleFloat {
	private float max, min;
	public float value;
	private float step;
	private boolean valueAdd;

	public CycleFloat(float max, float min, float step) {
		this.max = max;
		this.min = min;
		this.value = min;
		this.step = step;
		this.valueAdd = true;
	}

	public CycleFloat(float max, float min, float step, boolean randomize, boolean valueAdd) {
		this.max = max;
		this.min = min;
		this.value = min;
		this.step = step;
		this.valueAdd = valueAdd;
		if (randomize) {
			value = Tool.getRandomIn(min,max);
		}
	}

	public void step() {
		if (valueAdd) {
			if (value < max) {
				value += step;
			} else {
				valueAdd = false;
			}
		} else {
			if (value > min) {
				value -= step;
			} else {
				valueAdd = true;
			}
		}
	}
}
