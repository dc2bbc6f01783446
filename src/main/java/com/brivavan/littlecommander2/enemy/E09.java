/*
 * Enemy type adding no behavior; both constructors only call BaseEnemy's.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E09 extends BaseEnemy {

	public E09(LSDefenseMap map) {
		super(map);
	}

	public E09(int id, LSDefenseMap map) {
		super(id, map);
	}

}
