/*
 * Plain enemy type whose two constructors only pass their arguments to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E01 extends BaseEnemy {

    public E01(LSDefenseMap wMap) {
        super(wMap);
    }

    public E01(int id, LSDefenseMap wMap) {
        super(id, wMap);
    }
}
