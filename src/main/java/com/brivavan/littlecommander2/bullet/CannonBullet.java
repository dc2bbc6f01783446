/*
 * Pooled cannon shell that flies straight toward a target point and then deals splash damage
 * there. newObject reuses a free slot or doubles the static nodes array, and set reloads the
 * shell. Each logic call moves it lineSpeed toward the target via calcSpeed until the remaining
 * distance is under one step. It then snaps onto the target and calls execute once, which marks
 * the shell dead, hurts every matching enemy and visible crackable block inside the radius, and
 * spawns an explosion with its sound. paint draws a dark shadow below the shell, then the shell
 * itself.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class CannonBullet extends BaseBullet {
    public Playerr ani;
    public int aniNo;
    /**
     * Square of the splash radius, compared against squared distances so no root is needed per
     * target.
     */
    public int r2;
    /**
     * Vertical gap between the shell and its shadow in paint.
     */
    public int cannonHeight = 30;

    public CannonBullet(PMap map, int aniNo, int getNoNo, float x, float y, float speed, float power, float tox, float toy, int angle) {
        this.map = map;
        ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
        set(aniNo, getNoNo, x, y, speed, power, tox, toy, angle);
    }

    public CannonBullet set(int aniNo, int getNoNo, float x, float y, float speed, float power, float tox, float toy, int angle) {
        this.setInUse(true);
        dead = false;
        this.aniNo = aniNo;
        this.r2 = getNoNo * getNoNo;
        this.x = x;
        this.y = y;
        this.power = power;
        this.lineSpeed = speed;
        this.tox = tox;
        this.toy = toy;
        this.angle = angle;
        // aniNo 0, 1 and 2 give 30, 40 and 50; any other value leaves the height the pooled object
        // last had, which is 30 on a new one.
        if (aniNo == 0) {
            cannonHeight = 30;
        } else if (aniNo == 1) {
            cannonHeight = 40;
        } else if (aniNo == 2) {
            cannonHeight = 50;
        }

        ani.setAction(aniNo, -1);
        ani.setRotate(-angle);
        return this;

    }

    @Override
    public void clear() {
        this.setInUse(false);
    }

    @Override
    public void execute() {
        // Marked dead first, so logic returns early on every later frame and the blast happens
        // only once.
        dead = true;
        for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
            // Strict less-than: with getNoNo 50 (r2 2500), an enemy 30 across and 40 down sits at
            // exactly 2500 and is not hit.
            if ((tox - e.x) * (tox - e.x) + (toy - e.y) * (toy - e.y) < r2) {
                if (e.fit(walkType)) {
                    e.hurt(power, false, from);
                }
            }
        }
        // Walking from the end keeps the indices still to visit valid should an entry be removed
        // from the list during the loop.
        for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
            CrackableBlock c = LSDefenseMapManager.instance.map.crackSprList.get(i);
            if (c.isVisible()) {
                if ((tox - c.getCenterX()) * (tox - c.getCenterX()) + (toy - c.getCenterY()) * (toy - c.getCenterY()) < r2) {
                    c.hurt(power, false, from);
                }
            }
        }
        // x and y equal tox and toy here, because logic snaps onto the target before calling
        // execute.
        LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon", 0, x, y));
        SoundPlayer.play(Sys.soundRoot + "explo_cannon0");
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        // The squared distance is cast to int before the root. Once it falls below one step, the
        // shell lands on the target instead of overshooting it.
        if (Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy))) < lineSpeed) {
            x = tox;
            y = toy;
            execute();
        } else {
            float[] m = this.calcSpeed(x, y, tox, toy, lineSpeed);
            this.x += m[0];
            this.y += m[1];
            this.ani.playAction();
        }

    }

    public static CannonBullet newObject(PMap map, int aniNo, int getNoNo, float x, float y, float speed, float power, float tox, float toy, int angle) {
        CannonBullet b;
        // The map argument only reaches a newly built shell; a reused one keeps the map from its
        // construction, since set does not take it.
        for (int i = 0; i < nodes.length; i++) {
            b = nodes[i];
            if (b == null) {
                nodes[i] = new CannonBullet(map, aniNo, getNoNo, x, y, speed, power, tox, toy, angle);
                return nodes[i];
            } else {
                if (!b.isInUse()) {
                    return nodes[i].set(aniNo, getNoNo, x, y, speed, power, tox, toy, angle);
                }
            }
        }
        CannonBullet[] tmp = new CannonBullet[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            tmp[i] = nodes[i];
        }
        nodes = tmp;
        return newObject(map, aniNo, getNoNo, x, y, speed, power, tox, toy, angle);
    }

    public static CannonBullet[] nodes = new CannonBullet[8];
    private static int currIndex;

    private void release() {
        ani.clear();
        ani = null;
    }

    public static void releasePool() {
        currIndex = 0;
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].release();
                nodes[i] = null;
            }
        }
    }

    @Override
    public void paint(Graphics g, float mx, float my) {
        // shadow
        g.setColor(0, 0, 0, 0.8f);
        // Drawn first, black at 0.8 alpha and cannonHeight lower, so the shell painted next covers
        // it. The color reset before that keeps the shell untinted.
        ani.paint(g, x + mx, y + cannonHeight + my);
        g.setColor(1.0F, 1.0F, 1.0F, 1.0F);

        ani.paint(g, x + mx, y + my);
    }
}
