/*
 * Holds one map trigger: a script name, a trigger type, an optional role handed to the script, and
 * a rectangle in map coordinates. checkEvent reads the hero from MapManager, decides by type
 * whether to load and register the script with ScInterPreter, and through releaseEvent removes
 * auto, map and monitor events from the map's evtList once they fire. Drama events stay in the
 * list.
 */
package com.brivavan.engine.map.event;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.script.Script;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

public class Event {
    public static final int DRAMA_EVENT = 0;
    public static final int AUTO_EVENT = 1;
    public static final int NPC_EVENT = 2;
    public static final int MONITOR_EVENT = 3;
    public static final int MAP_EVENT = 4;

    public String scriptName;
    public int type;
    public boolean passable;
    boolean isQuick;
    public Role npc;

    public Rectangle rect;

    public Event(boolean passable, Role npc) {
        this.passable = passable;
        this.npc = npc;
    }

    public void setLoacation(PMap map, int x, int y, int width, int height) {
        rect = new Rectangle(x, y, width, height);
    }

    /**
     * Returns true only when a drama or map event fired because the hero stands inside rect. Auto
     * and monitor events fire without a position test and return false. NPC events do nothing
     * here.
     */
    public boolean checkEvent(MapManager mm) {
        // The hero's position fires the event; this.npc is the role handed to the script.
        Role hero = mm.getHero();
        PMap map = mm.map;
        int type = this.type;
        if (type == AUTO_EVENT) {
            ScInterPreter.regScript(ScInterPreter.LoadScript(scriptName, this.npc, isQuick));
            releaseEvent(map);
        } else if (type == DRAMA_EVENT && hero.notifyChangedTile) {
            if (rect.inside(hero.x, hero.y)) {
                ScInterPreter.regScript(ScInterPreter.LoadScript(scriptName, this.npc, isQuick));
                return true;
            }
        } else if (type == MAP_EVENT) {
            if (rect.inside(hero.x, hero.y)) {
                ScInterPreter.regScript(ScInterPreter.LoadScript(scriptName, this.npc, isQuick));
                releaseEvent(map);
                return true;
            }
        } else if (type == NPC_EVENT) {
        } else if (type == MONITOR_EVENT) {
            Script s = ScInterPreter.LoadScript(scriptName, this.npc, isQuick);
            // The flag is set before regScript is called, so the script is registered already
            // marked as a monitor script.
            s.isMonitorScript = true;
            ScInterPreter.regScript(s);
            releaseEvent(map);
        }
        return false;
    }

    /**
     * Removes this event from the given map's list while holding this event's lock.
     */
    public synchronized void releaseEvent(PMap map) {
        map.evtList.removeElement(this);
    }

    public void setQuick(boolean isQuick) {
        this.isQuick = isQuick;
    }

    public void setEventStyle(MapManager mm, int style) {
        this.type = style;
    }

    public String toString() {
        return "event[script=" + scriptName + " npc=" + npc.id + " rect=" + rect + " stype=" + type + "]";
    }

    public void paint(Graphics g, int viewX, int viewY) {
        // Draws only the outline of rect, shifted by the view origin into screen space.
        g.setRenderColor(0x880000FF);
        g.drawRect(rect.x - viewX, rect.y - viewY, rect.width, rect.height);
    }
}
