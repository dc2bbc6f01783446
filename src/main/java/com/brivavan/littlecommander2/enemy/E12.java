/*
 * Enemy type that adds nothing; both constructors forward to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E12 extends BaseEnemy {

	public E12(LSDefenseMap map) {
		super(map);
	}

	public E12(int id, LSDefenseMap map) {
		super(id, map);
	}

}
