/*
 * Enemy type with no behavior of its own; both constructors forward to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E03 extends BaseEnemy {

	public E03(LSDefenseMap map) {
		super(map);
	}

	public E03(int id, LSDefenseMap map) {
		super(id, map);
	}

}
