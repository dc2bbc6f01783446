/*
 * Mission record whose state moves to 1, 2 or 3 through putMission, finishMission and dropMission.
 * For main missions each change also queues a blocking InfoNotify on Global.notify.
 */
package com.brivavan.engine.rpg.beans;

import com.brivavan.engine.Global;
import com.brivavan.engine.notifier.InfoNotify;

public class Mission {
    public static final int NEW = 0;

    /**
     * Shares the value 0 with NEW; it is compared against type, not state.
     */
    public static final int MAIN_MISSION = 0;

    public static final int GET = 1;

    public static final int FINISH = 2;

    public static final int DROP = 3;

    public int id, type, state;

    public String name, descript;

    public Mission(int id, int type, String name, String dsp) {
        this.id = id;
        this.type = type;
        this.name = name;
        descript = dsp;
    }

    public String toString() {
        return name;
    }

    public void finishMission() {
        // 2 equals FINISH; likewise drop and put write the values of DROP and GET.
        state = 2;
        if (type == MAIN_MISSION) {
            Global.notify.addElement(new InfoNotify("任务" + name + "完成"));
        }
    }

    public void dropMission() {
        state = 3;
        if (type == MAIN_MISSION) {
            Global.notify.addElement(new InfoNotify("放弃任务：" + name));
        }
    }

    public void putMission() {
        state = 1;
        if (type == MAIN_MISSION) {
            Global.notify.addElement(new InfoNotify("领取任务：" + name));
        }
    }
}
