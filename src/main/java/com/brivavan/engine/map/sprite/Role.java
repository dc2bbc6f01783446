/*
 * Moving map character that takes its name and animation from Global.npcList by id. It walks a
 * polyline of waypoints, tracks the tile it stands on, and keeps a short trail of recent
 * positions. Each move call steps toward the next waypoint, appends to the trail, asks the map to
 * recentre if this is the focused NPC, and updates the tile and notifyChangedTile. Position uses x
 * as the horizontal centre and y as the feet line. setLocation and setPath reset trail and tile.
 */
package com.brivavan.engine.map.sprite;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public class Role extends Block {

    public String name;

    public PMap map;

    public int[] tempPath;
    /**
     * Waypoints stored as {x, y} pairs. pIndex is the last waypoint reached, so the role heads
     * toward path[pIndex + 1].
     */
    public float[][] path;
    public int pIndex;


    public boolean onTheMove;



    public Playerr anim;

    public int xTile;
    public int yTile;


    protected float baseX;
    protected float baseY;
    public boolean targeted;
    public int DEFAULT_PATH_SIZE = 4;
    /**
     * Recent positions, oldest first; move caps them at DEFAULT_PATH_SIZE entries.
     */
    public Vector<Float> lastLocX = new Vector<Float>();
    public Vector<Float> lastLocY = new Vector<Float>();
    public float angle;
    public float speed;
    public Role target;
    public Entity entity;
    private boolean collidable = true;
    /**
     * True only after an updateTile call that crossed into a different tile; Event.checkEvent
     * reads it for drama events.
     */
    public boolean notifyChangedTile = true;
    public Role next;
    public Role pre;

    public Role(int id, Role target, Entity entity, PMap map) {
        this.setTarget(target);
        this.entity = entity;
        this.map = map;
        this.id = id;
        // x and y are still 0 at this point, so the base location starts at the origin until
        // setLocation is called.
        setBaseLoc(x, y);
        init();
    }

    protected Role() {

    }

    public final void paint(Graphics g, float dx, float dy) {
        // The debug overlay is drawn even when the role is hidden.
        if (Sys.RENDER_DEBUG) {
            g.setRenderColor(0x8800FF00);
            g.fillRect(xTile * PMap.tileWH + dx - 2, yTile * PMap.tileWH + dy - 2, PMap.tileWH + 4, PMap.tileWH + 4);
            if (path != null) {
                g.setColor(0, 1, 0, 1);
                for (int i = 0; i < path.length - 1; i++) {
                    float[] p = path[i];
                    float x1 = p[0];
                    float y1 = p[1];
                    p = path[i + 1];
                    float x2 = p[0];
                    float y2 = p[1];
                    g.drawLine(x1, y1, x2, y2);
                }
                g.setColor(1, 1, 1, 1);
            }
        }
        if (!isVisible()) return;
        drawBody(g, dx, dy);
    }

    public void drawBody(Graphics g, float dx, float dy) {
        // The animation is anchored at centre x and at the bottom line, y plus depth.
        anim.paint(g, x + dx, getBottomY() + dy);
    }

    public float getBottomY() {
        // Unlike Block, y here is already the bottom, so height is not added.
        return y + depth;
    }

    public void move(PMap map) {
        if (onTheMove) {
            float[] p = path[pIndex + 1];
            float[] speeds = calcSpeed(x, y, p[0], p[1], getSpeed());
            angle = Tool.getAngle(x, y, p[0], p[1], 180);
            x += speeds[0];
            y += speeds[1];
            float dis = Tool.getDistanceF(x, y, p[0], p[1]);
            // A waypoint counts as reached once the role is closer than one step; the role is not
            // snapped onto it. Movement stops when the last waypoint index is reached.
            if (dis < getSpeed()) {
                pIndex++;
                if (pIndex == path.length - 1) {
                    onTheMove = false;
                }
            }
        }
        lastLocX.addElement(x);
        lastLocY.addElement(y);
        // Keeps at most DEFAULT_PATH_SIZE positions, 4 by default: the fifth add drops the oldest.
        if (lastLocX.size() > DEFAULT_PATH_SIZE) {
            lastLocX.removeElementAt(0);
            lastLocY.removeElementAt(0);
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
    }

    /**
     * Splits speed by Manhattan distance, so |vx| + |vy| equals speed. From (0,0) to (30,10) at
     * speed 4, lv is 40, giving vx 3 and vy 1, a straight-line step of about 3.16.
     */
    public float[] calcSpeed(float sx, float sy, float dx, float dy, float speed) {
        float dis = dx - sx;
        float disy = dy - sy;
        float lv = Math.abs(dis) + Math.abs(disy);
        float vx = dis / (lv) * speed;
        float vy = disy / (lv) * speed;
        return new float[]{vx, vy};
    }

    public void init() {
        // Roles with id -1 get no name or animation. Otherwise any previous animation is cleared
        // before the new one is made, and width and height come from frame 0.
        if (this.id > -1) {
            this.name = Global.npcList[this.id].name;
            if (this.anim != null) {
                this.anim.clear();
                Gdx.app.debug("cat-engine", "============clear while init");
            }
            this.anim =
                    new Playerr(Sys.spriteRoot + Global.npcList[id].aniFile);
            Gdx.app.debug("cat-engine", "==================================================Role.init()");
            setRect();
        }
    }

    public void setRect() {
        Rectangle rect = anim.getFrame(0).getRectangle();
        width = (int) rect.width;
        height = (int) rect.height;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public boolean collidable() {
        return isVisible() && collidable;
    }

    public void clearFollowPath() {
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
        }
    }

    public void clear() {
        if (anim != null) {
            anim.clear();
            anim = null;
        }
    }

    public void reload() {
        init();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setTarget(Role target) {
        this.target = target;
        // The target gets fresh trail vectors, so any positions it recorded before are dropped.
        if (target != null) {
            target.lastLocX = new Vector<Float>();
            target.lastLocY = new Vector<Float>();
            target.targeted = true;
        }
    }

    public boolean canWalkTo(int dx, int dy) {
        // Walkable exactly when the entity's testRequest returns non-null.
        if (this.entity.testRequest(this, dx, dy) != null) return true;
        return false;
    }

    public void clearWayPoint() {
        path = null;
        pIndex = 0;
    }

    public void setMoveStyle(int style) {
        this.clearWayPoint();

    }




    protected void setBaseLoc(float x, float y) {
        this.baseX = x;
        this.baseY = y;
    }

    /**
     * Placing the role directly resets the trail to the single new position and updates the tile
     * and base location.
     */
    public void setLocation(float x, float y) {
        super.setLocation(x, y);
        updateTile();
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
            lastLocX.addElement(x);
            lastLocY.addElement(y);
        }
        setBaseLoc(x, y);
    }

    /**
     * Simulates the given number of steps with a local waypoint index, changing no fields. If path
     * is null or has no next point, the exception is caught and the current position is returned.
     */
    public float[] getLocationNextStep(int steps) {
        float sx = x;
        float sy = y;
        float speed = getSpeed();
        try {
            int pIndex = this.pIndex;
            for (int i = 0; i < steps; i++) {
                float[] p = path[pIndex + 1];
                float[] speeds = calcSpeed(sx, sy, p[0], p[1], speed);
                sx += speeds[0];
                sy += speeds[1];
                float dis = Tool.getDistanceF(sx, sy, p[0], p[1]);
                if (dis < speed) {
                    pIndex++;
                    if (pIndex == path.length - 1) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new float[]{sx, sy};
    }

    protected void updateTile() {
        // The cast applies to x before the division. If tileWH were 16, x 47.9 would give 47 / 16
        // = 2.
        int newxTile = (int) x / PMap.tileWH;
        int newyTile = (int) y / PMap.tileWH;
        if (xTile == newxTile && yTile == newyTile) {
            notifyChangedTile = false;
        } else {
            notifyChangedTile = true;
            xTile = newxTile;
            yTile = newyTile;
        }
    }

    public void setPath(float[][] path) {
        this.path = path;
        this.pIndex = 0;
        // path needs at least one point. The role is placed on path[0] and starts moving only if a
        // second point exists.
        onTheMove = path.length > 1;
        float[] f = path[0];
        setLocation(f[0], f[1]);
    }

    public boolean inPath() {
        if (path == null) return false;
        if (pIndex < path.length && onTheMove) {

            return true;
        }
        return false;
    }

    public float getDistance(Role r) {
        return (float) Math.sqrt((this.x - r.x) * (this.x - r.x) + (this.y - r.y) * (this.y - r.y));
    }

    public float getDistance(float rx, float ry) {
        return (float) Math.sqrt((this.x - rx) * (this.x - rx) + (this.y - ry) * (this.y - ry));
    }

    public boolean inScreen(float offsetX, float offsetY, float vWidth, float vHeight) {
        if (x + (width >> 1) < offsetX || x - (width >> 1) > offsetX + vWidth)
            return false;
        // Vertically the box runs from y - height to the feet line y, because getBottomY minus
        // depth equals y.
        if (getBottomY() - depth < offsetY || getBottomY() - depth - height > offsetY + vHeight)
            return false;
        return true;
    }

    public float getCenterX() {
        return x;
    }

    public float getCenterY() {
        return y;
    }


    public boolean couldMove() {
        return true;
    }

    public void logic() {
    }

}
