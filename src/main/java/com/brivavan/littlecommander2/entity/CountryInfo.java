/*
 * Serializable holder of three people counters (default 1), three tile sums (default 20), and a
 * day and hour.
 */
package com.brivavan.littlecommander2.entity;

import java.io.Serializable;

public class CountryInfo implements Serializable
{
	public int people0 = 1;
	public int people1 = 1;
	public int people2 = 1;
	
	public int tile_sum0 = 20;
	public int tile_sum1 = 20;
	public int tile_sum2 = 20;
	
	public int day;
	public int hour;
	
}
