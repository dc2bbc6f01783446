/*
 * Loads the mission table from the MIssions.bin file under Sys.defRoot into the static types and
 * datas arrays, replacing them on each call. The header holds an int count of one-byte type codes,
 * then an int record count.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Missions {
    public static int[] types;
    public static MIssionsBean[] datas;
    public static final int BYTE = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int STRING = 3;

    public static void load() {
        String path = Sys.defRoot + "MIssions" + ".bin";

        try {
            DataInputStream dis = Tool.getDataInputStream(path);
            int length = dis.readInt();
            types = new int[length];

            for(int i = 0; i < types.length; ++i) {
                types[i] = dis.readByte();
            }

            int len = dis.readInt();
            datas = new MIssionsBean[len];

            // Every record is six big-endian ints, 24 bytes, read in field order. No id is stored,
            // so a mission is identified only by its index in datas.
            for(int i = 0; i < len; ++i) {
                MIssionsBean def = new MIssionsBean();
                def.missionLevel = dis.readInt();
                def.missionType = dis.readInt();
                def.time = dis.readInt();
                def.sum = dis.readInt();
                def.type1 = dis.readInt();
                def.reward = dis.readInt();
                datas[i] = def;
            }

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class MIssionsBean {
        public int missionLevel;
        public int missionType;
        public int time;
        public int sum;
        public int type1;
        public int reward;
    }
}
