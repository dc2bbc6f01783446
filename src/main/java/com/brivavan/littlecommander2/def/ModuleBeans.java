/*
 * Loads module definitions from Module.bin under Sys.defRoot into the static types and datas
 * arrays. Each module can then report which of its three stats, att, range or speed, is largest.
 * The file layout matches the other loaders: type codes, a record count, then records in fixed
 * field order.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class ModuleBeans {

    public static int[] types;
    public static ModuleBean[] datas;
    public static final int BYTE = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int STRING = 3;

    public static void load() {
        String path = Sys.defRoot + "Module" + ".bin";

        try {
            DataInputStream dis = Tool.getDataInputStream(path);
            int length = dis.readInt();
            types = new int[length];

            for(int i = 0; i < types.length; ++i) {
                types[i] = dis.readByte();
            }

            int len = dis.readInt();
            datas = new ModuleBean[len];

            for(int i = 0; i < len; ++i) {
                ModuleBean def = new ModuleBean();
                // id equals the module's index in datas.
                def.id = i;
                def.name = dis.readUTF();
                def.tech = dis.readInt();
                def.type = dis.readInt();
                def.att = dis.readFloat();
                def.range = dis.readFloat();
                def.speed = dis.readFloat();
                def.coinType = dis.readInt();
                // The price int is wrapped in an AntiCrackNum as soon as it is read, so callers
                // reach the price through that object rather than through a plain int.
                def.price = new AntiCrackNum(dis.readInt());
                datas[i] = def;
            }

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class ModuleBean {

        public int id;
        public String name;
        public int tech;
        public int type;
        public float att;
        public float range;
        public float speed;
        public int coinType;
        public AntiCrackNum price;

        /**
         * Each of the three checks uses strict greater-than, so at most one can return true, and
         * ties give no main type. For example, with att = range = 2 and speed = 1, all three
         * return false.
         */
        public boolean isAttMainType() {
            return this.att > this.range && this.att > this.speed;
        }

        public boolean isRangeMainType() {
            return this.range > this.att && this.range > this.speed;
        }

        public boolean isSpeedMainType() {
            return this.speed > this.range && this.speed > this.att;
        }

    }

}
