/*
 * Enemy type with nothing of its own; constructors forward to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E10 extends BaseEnemy {

	public E10(LSDefenseMap map) {
		super(map);
	}

	public E10(int id, LSDefenseMap map) {
		super(id, map);
	}

}
