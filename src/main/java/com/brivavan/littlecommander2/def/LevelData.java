/*
 * Holds the per-level wave and economy tables as static arrays that the static block computes once
 * and other code reads by index. The block fills levelDiffPoints first. Then, for each of the 120
 * levels, it derives a progress p and builds from it the enemy orders, hit-point and reward
 * percents and super-enemy chances. Last, it takes each level's plane directions from
 * Paths.pathsSum and Paths.paths, so those tables need an entry for every level index up to 119.
 */
package com.brivavan.littlecommander2.def;

/**
 * Wave and economy tables, filled when the class loads. Rows are levels 0..119: the 60 campaign
 * levels, then the 60 world-battle tiles. Enemy ids 0..8 walk, 9..12 fly.
 */
public class LevelData {

    // Balance values, chosen for this build (the originals are not in the code). Each level has a
    // progress p (the campaign level, or 30..59 for a world-battle tile); new enemy kinds, hit
    // points, super enemies and rewards all grow with p and with the difficulty, and level 0 (the
    // tutorial) has only the lightest walkers.

    /** Group size per enemy id, by (wave / 5) % length. Flying groups hold at most 10. */
    public static int[][] sumDefine = {
        { 6, 8, 10, 12 }, { 5, 7, 9 }, { 4, 6, 8 }, { 3, 4, 5 }, { 3, 4, 5 }, { 2, 3, 4 }, { 3, 4, 5 },
        { 1, 2, 2, 3 }, { 1, 1, 2 }, { 2, 3, 4 }, { 2, 3, 4 }, { 1, 2 }, { 1, 1, 2 },
    };

    /** Enemy ids per level for each wave category, by wave % length; -1 is none. */
    public static int[][] normalEnemyOrders = new int[120][];
    /**
     * These arrays share the layout of normalEnemyOrders, one row per level. A row of { -1 } means
     * the level has no enemy of that category.
     */
    public static int[][] hardEnemyOrder = new int[120][];
    public static int[][] speedEnemyOrder = new int[120][];
    public static int[][] bossOrders = new int[120][];
    public static int[][] planeOrders = new int[120][];
    public static int[][] planeBossOrders = new int[120][];

    /** Hit points to share among a wave, for waves 0..99; each later wave adds levelPointAdd. */
    public static float[] levelDiffPoints = new float[100];
    public static float levelPointAdd = 225;

    /** Enemy hit points in percent, [level][difficulty]. */
    public static int[][] diffHpPercent = new int[120][3];
    /** Divides the hit points of flying enemies, by difficulty. */
    public static float[] diffFlyHpPercent = { 2f, 1.6f, 1.3f };
    /** Hit point factor of a super enemy, by difficulty. */
    public static float[] superEnemyHpPercent = { 2f, 2.5f, 3f };
    /** Chance in 1000 that an enemy comes as a super enemy, [level][enemy id]. */
    public static int[][] superEnemyPercent1000 = new int[120][13];

    /** Credit, crystal and score rewards in percent, [level][difficulty]. */
    public static int[][] moneyRate = new int[120][3];
    public static int[][] crystalRate = new int[120][3];
    public static int[][] scoreRate = new int[120][3];

    /** Difficulty factor of the running game; baseDiffOrg is the remote base value. */
    public static double baseDiff = 1.0;
    public static double baseDiffOrg = 1.0;

    /** Enemies follow the level's fixed routes (Paths) instead of finding their way. */
    public static boolean[] firmPath = new boolean[120];
    /** Flight direction of planes per entrance: 0 left to right, 1 right to left, 2 down, 3 up. */
    public static int[][] horizontal = new int[120][4];

    static {
        for (int w = 0; w < 100; w++) {
            // Grows quadratically: wave 0 gets 60, wave 10 gets 60 + 250 + 100 = 410, and wave 99
            // gets 60 + 2475 + 9801 = 12336.
            levelDiffPoints[w] = 60 + 25 * w + w * w;
        }
        for (int l = 0; l < 120; l++) {
            // Campaign levels keep p = l. World-battle tiles map two tiles to each step, so tiles
            // 60 and 61 both get p 30 and tile 119 gets p 59.
            int p = l < 60 ? l : 30 + (l - 60) / 2;
            // Example for p 12: normal {0, 1}, hard {3, 4}, speed {1}, boss {7}, plane {9}, plane
            // boss {11}.
            normalEnemyOrders[l] = p < 5 ? new int[] { 0 } : p < 15 ? new int[] { 0, 1 } : new int[] { 0, 1, 2 };
            hardEnemyOrder[l] = p < 3 ? new int[] { -1 } : p < 10 ? new int[] { 3 } : p < 25 ? new int[] { 3, 4 } : new int[] { 3, 4, 5 };
            speedEnemyOrder[l] = p < 6 ? new int[] { -1 } : p < 20 ? new int[] { 1 } : new int[] { 1, 6 };
            bossOrders[l] = p < 8 ? new int[] { -1 } : p < 20 ? new int[] { 7 } : new int[] { 7, 8 };
            planeOrders[l] = p < 5 ? new int[] { -1 } : p < 20 ? new int[] { 9 } : new int[] { 9, 10 };
            planeBossOrders[l] = p < 12 ? new int[] { -1 } : p < 30 ? new int[] { 11 } : new int[] { 11, 12 };
            for (int d = 0; d < 3; d++) {
                // Adds 15 per difficulty step and 1 per two progress steps, so p 40 on difficulty
                // 2 gives 70 + 30 + 20 = 120.
                diffHpPercent[l][d] = 70 + 15 * d + p / 2;
                // All three reward rates get one shared value; p 40 on difficulty 1 gives 100 + 80
                // + 25 = 205.
                moneyRate[l][d] = crystalRate[l][d] = scoreRate[l][d] = 100 + 2 * p + 25 * d;
            }
            for (int e = 0; e < 13; e++) {
                boolean boss = e == 7 || e == 8 || e == 11 || e == 12;
                // Boss ids 7, 8, 11 and 12 get p in 1000 and the others 2p, with nothing super
                // below p 5. So p 30 gives bosses 30 (3 %) and others 60 (6 %).
                superEnemyPercent1000[l][e] = p < 5 ? 0 : boss ? p : 2 * p;
            }
            firmPath[l] = true;
            // Planes cross the map the way the route leaves its entrance.
            for (int i = 0; i < Paths.pathsSum[l] && i < 4; i++) {
                // Only the first four routes get a direction, one per column of horizontal.
                int[] r = Paths.paths[l][i];
                // Compares r[2] with r[0] first and looks at r[3] against r[1] only when those are
                // equal. A route whose four values give no change in either pair, such as {0, 5,
                // 0, 5}, ends up as 3.
                horizontal[l][i] = r[2] > r[0] ? 0 : r[2] < r[0] ? 1 : r[3] > r[1] ? 2 : 3;
            }
        }
    }
}
