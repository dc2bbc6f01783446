/*
 * Holds one attraction's id and its x and y acceleration, all set in the constructor.
 */
package com.brivavan.particle.modifier;

/**
 * Acceleration a particle receives from one attracting point (see Particle.addAttraction).
 */
public class Attraction {
	public int id;
	public float accx, accy;

	public Attraction(int id, float accx, float accy) {
		this.id = id;
		this.accx = accx;
		this.accy = accy;
	}
}
