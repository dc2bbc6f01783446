/*
 * Loads tower definitions from Tower.bin under Sys.defRoot into the static types and datas arrays,
 * replacing both on each call. Each tower has fixed fields plus seven stat groups of three values
 * each: maxatt, maxsight, delay, money, slowTime, slowEff and hurtRange, indexed 0..2.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class TowerDef {
    public static int[] types;
    public static TowerBean[] datas;
    public static final int BYTE = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int STRING = 3;

    public static void load() {
        String path = Sys.defRoot + "Tower" + ".bin";

        try {
            DataInputStream dis = Tool.getDataInputStream(path);
            int length = dis.readInt();
            types = new int[length];

            for(int i = 0; i < types.length; ++i) {
                types[i] = dis.readByte();
            }

            int len = dis.readInt();
            datas = new TowerBean[len];

            for(int i = 0; i < len; ++i) {
                TowerBean def = new TowerBean();
                def.name = dis.readUTF();
                def.descript = dis.readUTF();
                // area is a single signed byte read between two UTF strings. It ranges from -128
                // to 127, and the order of the strings around it must match the file.
                def.area = dis.readByte();
                def.anim = dis.readUTF();
                def.bulletType = dis.readInt();
                def.buildMoney = dis.readInt();

                // The file stores each group's three values together: all three maxatt values,
                // then all three maxsight values, and so on, not one block per index. After the
                // strings, a record is 93 bytes: 1 for area, 8 for bulletType and buildMoney, and
                // 84 for seven groups of three four-byte values.
                int j;
                def.maxatt = new int[3];

                for(j = 0; j < def.maxatt.length; ++j) {
                    def.maxatt[j] = dis.readInt();
                }

                def.maxsight = new int[3];

                for(j = 0; j < def.maxsight.length; ++j) {
                    def.maxsight[j] = dis.readInt();
                }

                def.delay = new int[3];

                for(j = 0; j < def.delay.length; ++j) {
                    def.delay[j] = dis.readInt();
                }

                def.money = new int[3];

                for(j = 0; j < def.money.length; ++j) {
                    def.money[j] = dis.readInt();
                }

                def.slowTime = new int[3];

                for(j = 0; j < def.slowTime.length; ++j) {
                    def.slowTime[j] = dis.readInt();
                }

                // slowEff is the only float group; the other six groups are ints.
                def.slowEff = new float[3];

                for(j = 0; j < def.slowTime.length; ++j) {
                    def.slowEff[j] = dis.readFloat();
                }

                def.hurtRange = new int[3];

                for(j = 0; j < def.hurtRange.length; ++j) {
                    def.hurtRange[j] = dis.readInt();
                }

                datas[i] = def;
            }

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class TowerBean {
        public String name;
        public String descript;
        public byte area;
        public String anim;
        public int bulletType;
        public int buildMoney;
        public int[] maxatt;
        public int[] maxsight;
        public int[] delay;
        public int[] money;
        public int[] slowTime;
        public float[] slowEff;
        public int[] hurtRange;
    }
}
