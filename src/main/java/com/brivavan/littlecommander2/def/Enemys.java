/*
 * Reads the enemy definition table from Enemys.bin under Sys.defRoot into the static arrays types
 * and datas, and each call to load replaces both. The file is read in DataInputStream big-endian
 * order: an int count, that many one-byte type codes, an int record count, then the records.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Enemys {
    public static int[] types;
    public static EnemysBean[] datas;
    public static final int BYTE = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int STRING = 3;

    public static void load() {
        String path = Sys.defRoot + "Enemys" + ".bin";

        try {
            DataInputStream dis = Tool.getDataInputStream(path);
            int length = dis.readInt();
            types = new int[length];

            for(int i = 0; i < types.length; ++i) {
                types[i] = dis.readByte();
            }

            int len = dis.readInt();
            datas = new EnemysBean[len];

            // Each record is three modified-UTF strings followed by 21 bytes of fixed fields: one
            // byte, one int, one float, then three ints. The read order must match the file
            // exactly.
            for(int i = 0; i < len; ++i) {
                EnemysBean def = new EnemysBean();
                // id is the array index, so datas[k].id == k.
                def.id = i;
                def.name = dis.readUTF();
                def.descript = dis.readUTF();
                def.anim = dis.readUTF();
                def.life = dis.readByte();
                def.hp = dis.readInt();
                def.speed = dis.readFloat();
                def.money = dis.readInt();
                def.walkType = dis.readInt();
                def.score = dis.readInt();
                datas[i] = def;
            }

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class EnemysBean {
        public int id;
        public String name;
        public String descript;
        public String anim;
        public byte life;
        public int hp;
        public float speed;
        public int money;
        public int walkType;
        public int score;
    }
}
