/*
 * Holds one enemy's static data, keyed by the id given at construction. read fills the other
 * fields from a binary stream, and NORMAL to TOWER are int codes 0 to 4.
 */
package com.brivavan.engine.rpg.beans;

import java.io.DataInputStream;
import java.io.IOException;

public class EnemyTemplate {
    public static final int NORMAL = 0;
    public static final int ARCHER = 1;
    public static final int BOSS = 2;
    public static final int BLOCKER = 3;
    public static final int TOWER = 4;

    public int id;
    public String name;
    public String descript;
    public String ani;
    public String bindScript;
    public int aiType;
    public int exp;
    public int level;

    public EnemyTemplate(int id) {
        this.id = id;
    }

    public void read(DataInputStream dis) throws IOException {

        // Fields must be read in stream order: two UTF strings, aiType, level, exp, then two more
        // UTF strings.
        name = dis.readUTF();
        descript = dis.readUTF();
        aiType = dis.readInt();
        level = dis.readInt();
        exp = dis.readInt();
        bindScript = dis.readUTF();
        ani = dis.readUTF();
    }


    public String toString() {
        return name;
    }
}
