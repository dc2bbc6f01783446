/*
 * Holds one row of a level's wave table; LevelWaves.load fills it field by field.
 */
package com.brivavan.littlecommander2.def;

public class LevelWaveBean {
    public int wave;
    public int enemyId;
    public int sum;
    public int divide;
    public float hp;
    public int entrance;
    public int delay;
    public int money;

    public LevelWaveBean() {
    }

    /**
     * The parameters follow the same order in which LevelWaves.load reads the fields from the
     * file.
     */
    public LevelWaveBean(int wave, int enemyId, int sum, int divide, float hp, int entrance, int delay, int money) {
        this.wave = wave;
        this.enemyId = enemyId;
        this.sum = sum;
        this.divide = divide;
        this.hp = hp;
        this.entrance = entrance;
        this.delay = delay;
        this.money = money;
    }
}
