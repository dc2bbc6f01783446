/*
 * Enemy type with no overrides; both constructors only forward to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E05 extends BaseEnemy {

	public E05(LSDefenseMap map) {
		super(map);
	}

	public E05(int id,LSDefenseMap map) {
		super(id, map);
	}

}
