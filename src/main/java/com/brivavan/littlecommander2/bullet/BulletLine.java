/*
 * Pooled beam effect stretched from a start point to a target point. newObject hands out a free
 * slot from the static nodes array, growing the array when every slot is taken, and set resets the
 * beam and measures its length and angle once. Each logic call advances the animation, draws a new
 * random jitter and frees the slot when the animation ends. paint draws the current frame rotated
 * along the beam with additive blending, shifted along the beam by that jitter. In the shown code
 * the beam deals no damage itself, since execute is empty.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

import java.util.Vector;

public class BulletLine extends BaseBullet {
    private Playerr ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
    public float tox;
    public float toy;
    private BaseEnemy target;
    private int reflectTime;
    private int reflectRange = 120;

    /**
     * Cleared and reseeded with the current target on every set, so a reused pooled beam starts
     * with only its own target listed.
     */
    private Vector<BaseEnemy> targeted = new Vector<BaseEnemy>();
    private float distance;
    private float angle;
    private float laserSize;
    private float laserHeight;
    private int ran;
    /**
     * One tenth of the span from start to target; paint multiplies these by ran to slide the beam
     * along its own direction.
     */
    private float dx, dy;

    public BulletLine(PMap map, float x, float y, float tox, float toy, int reflectTime, int power, BaseEnemy target) {
        set(map, x, y, tox, toy, reflectTime, power, target);
    }

    private BulletLine set(PMap map, float x, float y, float tox, float toy, int reflectTime, int power, BaseEnemy target) {
        dead = false;
        setInUse(true);
        this.ani.setAction(6, 1);
        // Integer division of the frame region's height, so an odd height rounds down, e.g. 15
        // gives 7.
        this.laserSize = this.ani.getCurrFrame().modules[0].textureRegion.getRegionHeight() / 2;
        this.laserHeight = this.ani.getCurrFrame().modules[0].textureRegion.getRegionWidth() / 2;

        this.map = map;
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        this.reflectTime = reflectTime;
        this.power = power;
        this.target = target;
        targeted.clear();
        targeted.add(target);
        dx = (tox - x) / 10;
        dy = (toy - y) / 10;

        float fx = tox - x;
        float fy = y - toy;

        distance = (float) Math.sqrt(fx * fx + fy * fy);
        // atan2 result converted from radians to degrees. Start (0,0) and target (10,0) give fy 0
        // and x - tox of -10, so angle is 180 and paint rotates by 180 - 180 = 0.
        angle = MathUtils.atan2(fy, x - tox) * 57.295776F;
        return this;
    }

    @Override
    public void clear() {
        this.inUse = false;

    }

    @Override
    public void execute() {
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        ran = Tool.getRandom(10);
        ani.playAction();
        if (ani.isEnd()) {
            // Ending also clears inUse here, so newObject can reuse the slot as soon as the
            // animation finishes.
            dead = true;
            this.setInUse(false);
        }

    }

    public static BulletLine newObject(PMap map, float x, float y, float tox, float toy, int reflectTime, int power, BaseEnemy target) {
        BulletLine b;
        for (int i = 0; i < nodes.length; i++) {
            b = nodes[i];
            if (b == null) {
                nodes[i] = new BulletLine(map, x, y, tox, toy, reflectTime, power, target);
                return nodes[i];
            } else {
                if (!b.isInUse()) {
                    return nodes[i].set(map, x, y, tox, toy, reflectTime, power, target);
                }
            }
        }
        // Every slot is non-null and in use, so the array doubles, e.g. 32 to 64. The retry then
        // builds a new beam in the first null slot at the old length, so it recurses only once.
        BulletLine[] tmp = new BulletLine[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            tmp[i] = nodes[i];
        }
        nodes = tmp;
        return newObject(map, x, y, tox, toy, reflectTime, power, target);
    }

    private void release() {
        ani.clear();
        ani = null;
    }

    public static BulletLine[] nodes = new BulletLine[32];
    private static int currIndex;

    /**
     * Drops every pooled beam and its animation; the next newObject builds fresh objects from
     * index 0.
     */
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
        // additive blending (GL_SRC_ALPHA, GL_ONE)
        g.setBlendFunction(770, 1);

        TextureRegion region = ani.getCurrFrame().modules[0].textureRegion;
        g.draw(region, x + mx + dx * ran, y + my - laserSize + dy * ran, 0, laserSize / 2, distance / 2, laserSize, 0.5F, 0.5F, 180 - angle);
        // back to normal blending (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
        g.setBlendFunction(770, 771);
    }

}
