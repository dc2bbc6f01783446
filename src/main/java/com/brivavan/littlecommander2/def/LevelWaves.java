/*
 * Reads a wave table from a path given by the caller. The header layout matches the other
 * definition loaders: type codes first, then a record count and fixed-size records.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class LevelWaves {
    public static int[] types;
    public static LevelWaveBean[] datas;

    public LevelWaves() {
    }

    /**
     * Returns the static datas, which each call replaces. If reading fails before the new array is
     * created, the array from an earlier call, or null, is returned instead.
     */
    public static LevelWaveBean[] load(String path) {
        try {
            DataInputStream dis = Tool.getDataInputStream(path);
            int length = dis.readInt();
            types = new int[length];

            for(int i = 0; i < types.length; ++i) {
                types[i] = dis.readByte();
            }

            int len = dis.readInt();
            datas = new LevelWaveBean[len];

            // Each record is eight 4-byte values, 32 bytes in all: seven ints and one float, hp,
            // in the fifth slot.
            for(int i = 0; i < len; ++i) {
                LevelWaveBean def = new LevelWaveBean();
                def.wave = dis.readInt();
                def.enemyId = dis.readInt();
                def.sum = dis.readInt();
                def.divide = dis.readInt();
                def.hp = dis.readFloat();
                def.entrance = dis.readInt();
                def.delay = dis.readInt();
                def.money = dis.readInt();
                datas[i] = def;
            }

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }
}
