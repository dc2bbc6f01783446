/*
 * Enemy type adding nothing; both constructors just pass arguments to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E04 extends BaseEnemy {

	public E04(LSDefenseMap map) {
		super(map);
	}

	public E04(int id, LSDefenseMap map) {
		super(id, map);
	}

}
