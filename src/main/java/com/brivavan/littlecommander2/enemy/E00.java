/*
 * Plain enemy type using BaseEnemy behaviour through its two constructors.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E00 extends BaseEnemy {
	public E00(LSDefenseMap wMap) {
		super(wMap);
	}

	public E00(int id, LSDefenseMap wMap) {
		super(id, wMap);
	}
}
