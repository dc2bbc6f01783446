/*
 * Builds the level table from Level.bin by mixing values read from the file with spawn and goal
 * points taken from Paths.paths. Paths.paths must therefore already hold an entry for every level
 * index before load runs. Each path is read as a flat int array of x,y pairs: its first pair gives
 * an entrance's born point and its last pair gives the target point. The results go into the
 * static arrays types and datas.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level {
    public static int[] types;
    public static LevelBean[] datas;
    public static final int BYTE = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int STRING = 3;

    public static void load() {
        String path = Sys.defRoot + "Level" + ".bin";

        try {
            DataInputStream dis = Tool.getDataInputStream(path);
            int length = dis.readInt();
            types = new int[length];

            for(int i = 0; i < types.length; ++i) {
                types[i] = dis.readByte();
            }

            int len = dis.readInt();
            datas = new LevelBean[len];

            // levelIndex is both the record position in the file and the index into Paths.paths,
            // so the two tables must list levels in the same order.
            int levelIndex;
            for(levelIndex = 0; levelIndex < len; ++levelIndex) {
                LevelBean def = new LevelBean();
                def.name = dis.readUTF();
                def.descript = dis.readUTF();
                def.money = dis.readInt();
                def.waves = dis.readInt();
                def.mapName = dis.readUTF();

                // Every level gets four entrances, however many paths it has.
                def.bornX = new int[4];
                def.bornY = new int[4];
                def.targetX = new int[4];
                def.targetY = new int[4];

                // Born and target points are the first and last coordinates of the level's paths,
                // cycling through the available paths for the four entrances.
                int ll = Paths.paths[levelIndex].length;

                // Example: with two paths, entrances 0..3 take paths 0, 1, 0, 1; with one path,
                // all four entrances share it.
                for(int i = 0; i < 4; ++i) {
                    def.bornX[i] = Paths.paths[levelIndex][i % ll][0];
                    def.bornY[i] = Paths.paths[levelIndex][i % ll][1];
                }

                for(int i = 0; i < 4; ++i) {
                    // length - 2 and length - 1 are the x and y of the path's final pair.
                    def.targetX[i] = Paths.paths[levelIndex][i % ll][Paths.paths[levelIndex][i % ll].length - 2];
                    def.targetY[i] = Paths.paths[levelIndex][i % ll][Paths.paths[levelIndex][i % ll].length - 1];
                }

                // lives is the last field of each record and comes after mapName in the file; the
                // path lookups above read nothing from the stream.
                def.lives = dis.readInt();
                datas[levelIndex] = def;
            }

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class LevelBean {
        public String name;
        public String descript;
        public int money;
        public int waves;
        public String mapName;
        public int[] bornX;
        public int[] bornY;
        public int[] targetX;
        public int[] targetY;
        public int lives;
        public int flyType;
    }
}
