/*
 * Short-lived laser beam drawn from a start point to a target point, thinning to nothing over
 * stepLimit frames. The constructor measures the beam's length and angle once. logic scales the
 * drawn half-thickness down each frame and then marks the beam dead. paint draws the texture
 * stretched along the beam with additive blending.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class FilterImagelaser extends BaseBullet {
    private TextureRegion laser;
    public float tox;
    public float toy;
    private float laserPower;
    private BaseEnemy target;
    private float originalLaserPower;

    private int step = 0;
    private int stepLimit = 20;
    private float distance;
    private float angle;

    public FilterImagelaser(float x, float y, float tox, float toy, int power, TextureRegion laser, BaseEnemy target) {
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        this.originalLaserPower = this.laserPower = power;
        this.laser = laser;
        this.target = target;
        float fx = tox - x;
        float fy = y - toy;
        distance = (float) Math.sqrt(fx * fx + fy * fy);
        angle = MathUtils.atan2(fy, x - tox) * 57.295776F;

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
        // beam narrows linearly over stepLimit frames
        laserPower = originalLaserPower * (stepLimit - step) / stepLimit;
        if (step < stepLimit) {
            step++;
        } else {
            dead = true;
        }
    }

    @Override
    public void paint(Graphics g, float mx, float my) {
        // additive blending (GL_SRC_ALPHA, GL_ONE)
        g.setBlendFunction(770, 1);
        // Drawn laserPower * 2 tall, shifted up by laserPower with the origin at that half-height,
        // so the beam stays vertically centered on y as it thins.
        g.draw(laser, x + mx, y + my - laserPower, 0, laserPower, distance, laserPower * 2, 1.0F, 1.0F, 180 - angle);
        g.setBlendFunction(770, 771);

    }

}
