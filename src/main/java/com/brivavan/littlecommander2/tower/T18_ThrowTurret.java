/*
 * Runs a lobbing tower that launches Tank projectiles. The constructor passes true to the base,
 * turns off rotation and radar reflection, then works out the bonuses. move starts an attack
 * through att() when canAtt() and inSight() hold, and calls fire at a set point in frame 4 of
 * attack action 1 or 2. fire builds a Tank carrying the damage, hurt range and launch angle.
 * Outside normal mode the tower uses attack action 2, idle action 4 and projectile animation 66,
 * and triples the delay. getMaxAtt multiplies damage by five whenever attMode is not 0.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Tank;

public class T18_ThrowTurret extends BaseTurret {

    public T18_ThrowTurret(int id, LSDefenseMap map) {
        super(id, map, true);
        this.setNeedRotate(false);
        this.setRadarReflect(false);
        initAttr(id);
        setLevel(0);
    }

    @Override
    public void initAttr(int towerId) {// 属性
        int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;

        float power = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[level];
        powerAdd = (int) power;
        powerAdd = (int) (power
                + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
                + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
        rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * level;
        rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();

        // Uses super.getDelay, so the tripling outside normal mode stays out of delaySub. For
        // example, a base of 30 with a 0.5 speed bonus gives 30 − 20 = 10.
        float delay = 30f / super.getDelay(0);
        delay *= (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1.0f);
        delay = 30f / delay;
        delay = super.getDelay(0) - delay;
        delaySub = (int) delay;

    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);
        this.level = level;
        // Same reduction for the new level's base delay, again without the mode tripling.
        float delay = 30f / super.getDelay(level);
        delay *= (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
        delay = 30f / delay;
        delay = super.getDelay(level) - delay;
        delaySub = (int) delay;
    }

    @Override
    public void move(PMap m) {
        if (cleared) {
            return;
        }
        // While dying, the turret only counts dieStep. At dieLimit it hides itself, leaves
        // roleList and frees the 2×2 pass tiles at xTile/yTile.
        if (die) {
            dieStep++;
            if (dieStep >= dieLimit) {
                LSDefenseMapManager.instance.selectedTurret = null;
                this.setVisible(false);
                m.roleList.remove(this);
                m.pass[yTile][xTile] = 0;
                m.pass[yTile + 1][xTile] = 0;
                m.pass[yTile][xTile + 1] = 0;
                m.pass[yTile + 1][xTile + 1] = 0;
                return;
            }
        } else {
            newBuildTower = false;
            anim.playAction();
            if (canAtt()) {
                if (inSight()) {
                    // The fire sound plays when the attack starts, before the projectile leaves at
                    // frame 4.
                    SoundPlayer.play(Sys.soundRoot + "t18_fire");
                    att();
                }
            }

            // The projectile is released only during attack action 1 or 2, on frame 4, and only
            // when currLast equals Global.FRAME_PER_MM.
            if (anim.currActionId == 2 || anim.currActionId == 1) {
                if (anim.currentFrameID == 4) {
                    if (anim.currLast == Global.FRAME_PER_MM) {
                        fire();
                    }
                }
            }
            // When an action ends, the turret goes back to idle action 0 (normal) or 4.
            if (anim.isEnd()) {
                attking = false;
                anim.setAction(isNormalMode() ? 0 : 4, -1);
                anim.playAction();
            }

            if (hp <= 0) {
                die();
            }
            if (die) {
                dieStep++;
                if (dieStep >= dieLimit) {
                    this.setVisible(false);
                    m.roleList.remove(this);
                    // Frees tiles taken from pixel position divided by tileWH: one tile for area
                    // 1, a 2×2 block for area 2.
                    if (bean.area == 1) {
                        m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
                    } else if (bean.area == 2) {
                        m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
                        m.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = 0;
                        m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
                        m.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH + 1] = 0;
                    }
                    if (this.equals(LSDefenseMapManager.instance.selectedTurret)) {
                        LSDefenseMapManager.instance.selectedTurret = null;
                    }
                }
            }
            // While angerTime lasts, the turret heals 1 hp per update up to maxHp and shows its hp
            // bar.
            if (angerTime > 0) {
                angerTime--;
                if (hp < maxHp) {
                    hp += 1;
                    hpAlpha = 1.0f;
                }
            }
        }
    }

    @Override
    public void att() {
        canAtt = false;
        attking = true;
        anim.setAction(isNormalMode() ? 1 : 2, 1);
    }

    @Override
    public int getDelay(int level) {
        if (isNormalMode()) {
            return super.getDelay(level);
        } else {
            // For example, a base delay of 20 becomes 60.
            return super.getDelay(level) * 3;
        }
    }

    private void fire() {
        // The launch point is collision area 0 of body frame 3.
        float bx = x + anim.getFrame(3).getCollisionArea(0).centerX();
        float by = y + anim.getFrame(3).getCollisionArea(0).centerY();
        Tool.getRandom(30);
        Tool.getRandom(30);
        float ex = target.getCenterX();
        float ey = target.getCenterY();
        // The y difference is flipped so the angle is measured with up as positive, in whole
        // degrees. A target 10 right and 10 above gives 45, and one straight below gives −90.
        int a = (int) (Math.atan2(by - ey, ex - bx) * (180 / (float) Math.PI));

        int dmg = getMaxAtt(level);
        int animId = 65;
        if (!isNormalMode()) {
            animId = 66;
        }
        // Hurt range is read per level from bean.hurtRange, so level must index that array.
        Tank bullet = Tank.newObject(animId, level, isNormalMode(), bx, by, ex, ey, this.bean.hurtRange[level], dmg, a);
        bullet.setFrom(this);
        LSDefenseMapManager.addBullet(bullet);
        if (!isNormalMode()) {
            SoundPlayer.play(Sys.soundRoot + "t18_cow");
        }
    }

    @Override
    public int getMaxAtt(int level) {
        if (attMode == 0) {
            return super.getMaxAtt(level);
        }
        // For example, 40 becomes 200.
        return super.getMaxAtt(level) * 5;
    }

    @Override
    public void changeAttMode() {
        super.changeAttMode();
        // Switches the idle action at once, so the body matches the new mode without waiting for
        // the current action to end.
        anim.setAction(isNormalMode() ? 0 : 4, -1);
    }

}
