/*
 * Implements a prism laser tower that charges a glow over about ten move calls before each shot,
 * then fires a beam at its target and may spread extra beams. move drives the per-frame state. att
 * flags a shot, and powerUp climbs while attking is set. At full charge the tower may borrow power
 * from nearby ready prism towers (checkMorePower), fires through addLaser, then chains to up to
 * sputterTime nearby enemies (checkSputter) and scatters random ground beams (addGroundSputter).
 * drawBody and drawBodyNoRotate read powerUp, hp and overload state to layer glow, tint, smoke and
 * health-bar passes. init must run before any shot because addLaser reads the beam frames it
 * loads.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.ImageLaser0;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

/**
 * Extends BaseTurret with a charge-then-fire cycle driven by powerUp rather than firing on the
 * attack tick itself.
 */
public class T07_PrismTurret extends BaseTurret {

    /**
     * Effects sprite sheet loaded by init; action 19 supplies the beam body and beam ball
     * textures, and clear nulls all three together.
     */
    private Playerr misc;
    private Frame laserImg, laserBallImg;

    /**
     * Base beam power. The main shot adds extraPower from linked towers, while chained and ground
     * beams use power - 1, which is 4 with the default 5.
     */
    public int power = 5;

    /**
     * When true, the main shot chains to nearby enemies even if no other prism tower was linked,
     * as long as sputter is also true.
     */
    public boolean selfSputter;
    public boolean sputter = true;// 是否溅射

    /**
     * Enables checkMorePower on each shot; when false, extraPower keeps whatever it last held,
     * which is 0 unless a link happened earlier.
     */
    public boolean encourage = true;
    /**
     * Maximum number of extra enemies one chained shot reaches; it also sizes the array in
     * checkSputter.
     */
    private int sputterTime = 3;

    /**
     * Radius around the main target in which chain victims are picked. initAttr sets half the
     * sight capped at 320, but setLevel, which the constructor calls afterwards, replaces it with
     * the full sight for the level.
     */
    private int sputterDistance = 180;

    public boolean groundSputter = true;// 是否地面剩余溅射
    /**
     * Radius for random ground beams around the main target; chained victims get half of it, 50 by
     * default.
     */
    private int groundSputterDistance = 100;

    /**
     * Number of random ground beams in each burst.
     */
    public int moreSputterSum = 4;
    /**
     * Hit delay handed to every beam this tower creates.
     */
    public int laserDelay = 0;

    /**
     * Order matters: initAttr fills powerAdd, rangeAdd and delaySub from the player's tower config
     * before setLevel(0) swaps in the level-0 animation and recomputes sputterDistance and
     * delaySub.
     */
    public T07_PrismTurret(int towerID, LSDefenseMap map) {
        super(towerID, map, false);

        setNeedRotate(false);

        initAttr(towerID);

        setLevel(0);
    }

    @Override
    public void initAttr(int id) {
        // lv is the player's upgrade level for this tower type, kept apart from the in-match level
        // field that setLevel changes.
        int lv = LSDefenseCover.instance.client.user.towerConfigs[id].level;
        float att = LSDefenseCover.TOWER_POWER_ADD[id] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
        powerAdd = (int) att;
        // Bonus attack is the level-scaled base, plus 2% of level-0 max attack per value of the
        // first commander star, plus a config percentage of that attack. Only this final sum ends
        // up in powerAdd.
        att = att + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
                + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent();
        powerAdd = (int) att;

        rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[id] * lv;
        // getMaxSight is overridden to add rangeAdd, so the level-0 sight read here already
        // includes the per-level bonus just stored, and the percentage applies to that sum.
        float rg = rangeAdd + getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[id]
                .getRangeAddPercent();
        rangeAdd = (int) rg;

        // speed is 30 divided by the base delay, scaled by one plus the speed bonus; delaySub is
        // how much the delay shrinks. Example: delay 60 and bonus 0.5 give speed 0.75, 30 / 0.75 =
        // 40, so delaySub = 20.
        float speed = 30f / getDelay(0)
                * (LSDefenseCover.instance.client.user.towerConfigs[id].getSpeedAddPercent() + 1);
        delaySub = (int) (getDelay(0) - (30f / speed));

        sputterDistance = getMaxSight(0) / 2;
        if (sputterDistance > 320) {
            sputterDistance = 320;
        }
    }

    /**
     * Must run before the first shot, since addLaser reads texture regions from laserImg and
     * laserBallImg.
     */
    public void init() {
        super.init();
        misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
        laserImg = misc.getAction(19).getFrame(2);
        laserBallImg = misc.getAction(19).getFrame(1);
    }

    @Override
    public void clear() {
        super.clear();
        // The null check makes a repeated clear, or one before init, do nothing here beyond
        // super.clear.
        if (misc != null) {
            misc.clear();
            misc = null;
            laserImg = null;
            laserBallImg = null;
        }
    }

    public void setLevel(int level) {
        // The old level is kept so only a rise in level adds hp; a call with the same or a lower
        // level adds none.
        int oldLevel = this.level;
        this.level = level;
        if (level > oldLevel) {
            // Area 1 towers gain 500 and area 2 towers 1000, added to both hp and maxHp so damage
            // already taken carries over; hpAlpha = 1 makes the health bar show again.
            if (bean.area == 1) {
                this.hp += 500;
                this.maxHp += 500;
            } else if (bean.area == 2) {
                this.hp += 1000;
                this.maxHp += 1000;
            }
            hpAlpha = 1;
        }
        // The new level's animation takes over at the action the old one was playing.
        Playerr tmp = anim;
        anim = lvAnim[level];
        anim.setAction(tmp.currActionId, -1);
        // Counts towers reaching level 2 in the shared manager, once per call that sets level 2.
        if (level == 2) {
            mm.maxLvTowerBuild[towerId]++;
        }

        // Full sight for the level with no 320 cap, replacing the value initAttr set.
        sputterDistance = getMaxSight(level);

        // Same delay reduction as initAttr, applied to the new level's base delay.
        float speed = 30f / getDelay(level)
                * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
        delaySub = (int) (getDelay(level) - (30f / speed));
    }

    @Override
    public int getMaxSight(int level) {
        return super.getMaxSight(level) + rangeAdd;
    }

    /**
     * Charge from 0 to 1. It rises 0.1 per move call while attking and falls 0.05 otherwise; the
     * beam fires only when it equals exactly 1, which the clamp in move makes reachable.
     */
    private float powerUp = 0;

    // 显示具体 角色 模型
    public void drawBody(Graphics g, float dx, float dy) {
        // Nothing is drawn once the tower has been cleared.
        if (cleared) {
            return;
        }
        if (die) {
            // The wreck fades over the death: with dieLimit 30 and dieStep 15, alpha is 0.5.
            float fadeAlpha = (dieLimit - dieStep) / (float) dieLimit;
            g.setColor(0.1f, 0.1f, 0.1f, fadeAlpha);
            shadow.getFrame(towerId + 13).paintFrame(g, x + dx, y + dy);
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, fadeAlpha);
            if (smoke != null) {
                for (int i = 0; i < smoke.length; i++) {
                    smoke[i].playAction();
                }
                for (int i = 0; i < smoke.length; i++) {
                    smoke[i].paint(g, x + smokePt[i].x + dx, y + smokePt[i].y + dy);
                }
            }
            g.setColor(1, 1, 1, 1);
            return;
        }
        // New towers draw at half alpha until the next move call clears newBuildTower.
        if (isNewBuildTower()) {
            g.setAlpha(0.5f);
        }
        shadow.getFrame(towerId + 13).paintFrame(g, x + dx, y + dy);

        // While charging, the body is painted without advancing its animation. Then action 1's
        // frame at the same index is laid over with alpha powerUp, so the glow brightens as the
        // charge rises.
        if (powerUp > 0) {
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, powerUp);
            g.setFilter(true);
            anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + dx, y + dy);

            // Enhanced towers get an extra pass tinted with 0x8800F0FF, repeating the glow frame.
            if (enhancedBy != null) {
                g.setColor(0x8800F0FF);
                g.setFilter(true);
                anim.paint(g, x + dx, y + dy);
                anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + dx, y + dy);
                g.setFilter(false);
                g.setColor(0xffffff);
            }

            g.setFilter(false);

            g.setColor(1, 1, 1, 1);
        } else {
            // Only this idle branch advances the animation.
            anim.playAction();
            anim.paint(g, x + dx, y + dy);

            if (enhancedBy != null) {
                g.setColor(0x8800F0FF);
                g.setFilter(true);
                anim.paint(g, x + dx, y + dy);

                g.setFilter(false);
                g.setColor(0xffffff);
            }

            // Blink: towerFlash counts down and the filtered pass draws when towerFlash / 2 is
            // even. After decrementing, values 5 and 4 draw, 3 and 2 skip, 1 and 0 draw.
            if (towerFlash > 0) {
                towerFlash--;
                if ((towerFlash / 2) % 2 == 0) {
                    g.setFilter(true);
                    anim.paint(g, x + dx, y + dy);
                    g.setFilter(false);
                }
            }
        }
        g.setAlpha(1);
        // Overload adds an orange pass under a different blend function, then restores the 770,
        // 771 pair that later drawing uses.
        if (isOverload()) {
            g.setBlendFunction(770, 1);
            g.setColor(1, 0.66f, 0.00f, 1);
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, 1);
            g.setBlendFunction(770, 771);
        }
        // The red pulse follows angerCycle, which is stepped only here, so it advances only while
        // this draw path runs.
        if (this.angerTime > 0
                || (isOverloadTypeTower() &&
                attMode == 1)) {
            g.setColor(0, 0, 0, 0.5f);
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, 1);
            angerCycle.step();
            g.setFilter(true);
            g.setColor(1, 0, 0, angerCycle.value);
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, 1);
            g.setFilter(false);
        }
        // Smoke animates only while overloaded, and smoke[0] is drawn once hp falls under three
        // quarters of maxHp.
        if (smoke != null) {
            if (isOverload()) {
                for (int i = 0; i < smoke.length; i++) {
                    smoke[i].playAction();
                }
                if (hp < maxHp / 4f * 3) {
                    smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
                } else if (hp < maxHp / 2f) {
                    smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
                    smoke[1].paint(g, x + smokePt[1].x + dx, y + smokePt[1].y + dy);
                } else if (hp < maxHp / 4f) {
                    smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
                    smoke[1].paint(g, x + smokePt[1].x + dx, y + smokePt[1].y + dy);
                    smoke[2].paint(g, x + smokePt[2].x + dx, y + smokePt[2].y + dy);
                }
            }
        }
        // The health bar fades 0.02 per frame from hpAlpha 1 and stops just above 0.04, roughly 48
        // frames. The fill is offset left by (1 - hpp) * 12.5, so at 60% hp it shifts 5 pixels.
        if (hp > 0 && hp < maxHp && hpAlpha > 0.04f) {
            hpAlpha -= 0.02f;
            g.setAlpha(hpAlpha);
            float hpp = hp / maxHp;
            hpAni.getFrame(1).paintFrame(g, x + dx - (1 - hpp) * 12.5f, y + dy - rect.height, 0, true, hpp, 1);
            hpAni.getFrame(0).paintFrame(g, x + dx, y + dy - rect.height);
            g.setAlpha(1);
        }

        // The rank badge uses frame mRank - 1; its offset depends on the footprint area and on
        // whether towerId is below 8.
        if (mRank > 0) {
            if (bean.area == 1) {
                if (towerId < 8) {
                    rank.getFrame(mRank - 1).paintFrame(g, x + dx + 15, y + dy + 15);
                } else {
                    rank.getFrame(mRank - 1).paintFrame(g, x + dx + 20, y + dy + 15);
                }
            } else if (bean.area == 2) {
                rank.getFrame(mRank - 1).paintFrame(g, x + dx + 60, y + dy + 40);
            }
        }
    }

    /**
     * Same layers as drawBody, except that the idle branch never calls playAction, so the
     * animation holds its frame, and there is no anger pulse.
     */
    public void drawBodyNoRotate(Graphics g, float dx, float dy) {
        if (cleared) {
            return;
        }
        if (die) {
            float fadeAlpha = (dieLimit - dieStep) / (float) dieLimit;
            g.setColor(0.1f, 0.1f, 0.1f, fadeAlpha);
            shadow.getFrame(towerId + 13).paintFrame(g, x + dx, y + dy);
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, fadeAlpha);
            if (smoke != null) {
                for (int i = 0; i < smoke.length; i++) {
                    smoke[i].playAction();
                }
                for (int i = 0; i < smoke.length; i++) {
                    smoke[i].paint(g, x + smokePt[i].x + dx, y + smokePt[i].y + dy);
                }
            }
            g.setColor(1, 1, 1, 1);
            return;
        }
        if (isNewBuildTower()) {
            g.setAlpha(0.5f);
        }
        shadow.getFrame(towerId + 13).paintFrame(g, x + dx, y + dy);

        if (powerUp > 0) {
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, powerUp);
            g.setFilter(true);
            anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + dx, y + dy);

            if (enhancedBy != null) {
                g.setColor(0x8800F0FF);
                g.setFilter(true);
                anim.paint(g, x + dx, y + dy);
                anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + dx, y + dy);
                g.setFilter(false);
                g.setColor(0xffffff);
            }

            g.setFilter(false);

            g.setColor(1, 1, 1, 1);
        } else {
            anim.paint(g, x + dx, y + dy);

            if (enhancedBy != null) {
                g.setColor(0x8800F0FF);
                g.setFilter(true);
                anim.paint(g, x + dx, y + dy);

                g.setFilter(false);
                g.setColor(0xffffff);
            }

            if (towerFlash > 0) {
                towerFlash--;
                if ((towerFlash / 2) % 2 == 0) {
                    g.setFilter(true);
                    anim.paint(g, x + dx, y + dy);
                    g.setFilter(false);
                }
            }
        }
        g.setAlpha(1);
        if (isOverload()) {
            g.setBlendFunction(770, 1);
            g.setColor(1, 0.66f, 0.00f, 1);
            anim.paint(g, x + dx, y + dy);
            g.setColor(1, 1, 1, 1);
            g.setBlendFunction(770, 771);
        }
        if (smoke != null) {
            if (isOverload()) {
                for (int i = 0; i < smoke.length; i++) {
                    smoke[i].playAction();
                }
                if (hp < maxHp / 4f * 3) {
                    smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
                } else if (hp < maxHp / 2f) {
                    smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
                    smoke[1].paint(g, x + smokePt[1].x + dx, y + smokePt[1].y + dy);
                } else if (hp < maxHp / 4f) {
                    smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
                    smoke[1].paint(g, x + smokePt[1].x + dx, y + smokePt[1].y + dy);
                    smoke[2].paint(g, x + smokePt[2].x + dx, y + smokePt[2].y + dy);
                }
            }
        }
        if (hp > 0 && hp < maxHp && hpAlpha > 0.04f) {
            hpAlpha -= 0.02f;
            g.setAlpha(hpAlpha);
            float hpp = hp / maxHp;
            hpAni.getFrame(1).paintFrame(g, x + dx - (1 - hpp) * 12.5f, y + dy - rect.height, 0, true, hpp, 1);
            hpAni.getFrame(0).paintFrame(g, x + dx, y + dy - rect.height);
            g.setAlpha(1);
        }

        if (mRank > 0) {
            if (bean.area == 1) {
                if (towerId < 8) {
                    rank.getFrame(mRank - 1).paintFrame(g, x + dx + 15, y + dy + 15);
                } else {
                    rank.getFrame(mRank - 1).paintFrame(g, x + dx + 20, y + dy + 15);
                }
            } else if (bean.area == 2) {
                rank.getFrame(mRank - 1).paintFrame(g, x + dx + 60, y + dy + 40);
            }
        }
    }

    public void move(PMap map) {
        if (cleared) {
            return;
        }
        if (die) {
            // A dead tower counts dieStep up; at dieLimit it is hidden and leaves the role list.
            dieStep++;
            if (dieStep >= dieLimit) {
                // Clears the selection whatever tower is selected, unlike the later branch, which
                // first checks that this tower is the selected one.
                LSDefenseMapManager.instance.selectedTurret = null;
                setVisible(false);
                map.roleList.remove(this);
                // The dying branch in this block clears the tile at xTile and yTile, plus the
                // other three tiles of the 2 by 2 block for area-2 towers.
                map.pass[yTile][xTile] = 0;
                if (bean.area == 2) {
                    map.pass[yTile + 1][xTile] = 0;
                    map.pass[yTile][xTile + 1] = 0;
                    map.pass[yTile + 1][xTile + 1] = 0;
                }
                return;
            }
        } else {
            // Any move call ends the half-alpha new-build look.
            newBuildTower = false;
            // att only flags the shot; the beam leaves once powerUp reaches 1.
            if (canAtt() && inSight()) {
                att();
            }
            if (attking) {
                // The charge sound plays once, on the first step up from zero.
                if (powerUp == 0) {
                    SoundPlayer.play(Sys.soundRoot + "t07_prism0");
                }
                powerUp += 0.1f;
                if (powerUp > 1) {
                    powerUp = 1;
                }
            } else {
                powerUp -= 0.05f;
                if (powerUp < 0) {
                    powerUp = 0;
                }
            }

            // Fires once per charge: clearing attking here lets powerUp decay again until the next
            // att.
            if (attking && powerUp == 1 && target != null) {
                attking = false;
                boolean addEffect = false;
                if (encourage) {
                    // Linking must come first because it fills extraPower, which the main beam
                    // adds both to its power and to its maxAtt. Example: two linked towers of
                    // power 5 give a 15-power main beam.
                    if (checkMorePower()) {
                        addEffect = true;
                    }
                }
                // The beam starts extraY[level] above the tower and is built on the target; the
                // true flag also drops an explosion animation at the target.
                addLaser(x, y - extraY[level], target.getCenterX(), target.getCenterY(), power + extraPower, true, laserDelay, (BaseEnemy)target, getMaxAtt(
                        level) + extraPower);

                // Chaining needs the sputter field plus either a successful link or selfSputter.
                if ((addEffect || selfSputter) && sputter) {
                    checkSputter();
                }

                if (groundSputter) {
                    addGroundSputter(target.getCenterX(), target.getCenterY(), groundSputterDistance);
                }
                SoundPlayer.play(Sys.soundRoot + "t07_prism1");
            }

            if (this.isOverload()) {
                // Overload drains maxHp / 2000 per move call, so about 2000 calls take a full
                // tower to empty; each explosion fires only when hp lands exactly on a quarter
                // mark.
                hurt(maxHp / 2000f);
                if (hp == maxHp / 4f) {
                    LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
                } else if (hp == maxHp / 2f) {
                    LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
                } else if (hp == maxHp / 4f * 3) {
                    LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
                }
            }

            // A tower killed on this call already advances dieStep once below; from the next call
            // the die branch above handles it.
            if (hp <= 0) {
                die();
            }
            if (die) {
                dieStep++;
                if (dieStep >= dieLimit) {
                    setVisible(false);
                    map.roleList.remove(this);
                    // 删掉碰撞块
                    if (bean.area == 1) {
                        // Tile indexes here come from the pixel position divided by PMap.tileWH
                        // instead of xTile and yTile.
                        map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
                    } else if (bean.area == 2) {
                        map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
                        map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = 0;
                        map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
                        map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH + 1] = 0;
                    }

                    if (equals(LSDefenseMapManager.instance.selectedTurret)) {
                        LSDefenseMapManager.instance.selectedTurret = null;
                    }
                }
            }

            // Anger lasts angerTime move calls and heals 1 hp on each while damaged, making the
            // health bar show again.
            if (angerTime > 0) {
                angerTime--;
                if (hp < maxHp) {
                    hp += 1;
                    hpAlpha = 1;
                }
            }
        }
    }

    public void att() {
        // Only sets flags; move turns attking into charging and firing.
        canAtt = false;
        this.attking = true;
    }

    private void addGroundSputter(float bx, float by, int groundSputterDistance) {
        // Each of the moreSputterSum beams goes to a random point within groundSputterDistance,
        // with power - 1, no target, maxAtt 0 and no explosion; the random integer is handed to
        // sin and cos as radians.
        int sum = moreSputterSum;
        for (int i = 0; i < sum; i++) {
            int random = Tool.getRandom(360);
            int dis = Tool.getRandom(groundSputterDistance);
            int dx = (int) (Math.sin(random) * dis);
            int dy = (int) (Math.cos(random) * dis);
            addLaser(bx, by, bx + dx, by + dy, power - 1, false, laserDelay, null, 0);
        }
    }

    private void addLaser(float fromX, float fromY, float toX, float toY, int power, boolean sputter, int hitDelay,
                          BaseEnemy e, float maxAtt) {
        // A null enemy gives a beam between two fixed points; otherwise the beam is built on the
        // enemy, and toX, toY serve only for the explosion. The sputter parameter shadows the
        // field and here only adds that explosion animation.
        if (e == null) {
            ImageLaser0 laser = new ImageLaser0(fromX, fromY, toX, toY, power, laserImg.modules[0].textureRegion,
                    laserBallImg.modules[0].textureRegion, hitDelay, maxAtt);
            laser.setFrom(this);
            LSDefenseMapManager.addExplo(laser);
            if (sputter) {
                LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, toX, toY, true));
            }
        } else {
            ImageLaser0 laser = new ImageLaser0(fromX, fromY, power, laserImg.modules[0].textureRegion,
                    laserBallImg.modules[0].textureRegion, hitDelay, e, maxAtt);
            laser.setFrom(this);
            LSDefenseMapManager.addExplo(laser);
            if (sputter) {
                LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, toX, toY, true));
            }
        }
    }

    private void checkSputter() {
        // Holds at most sputterTime victims; unused slots stay null and are skipped below.
        BaseEnemy[] enemys = new BaseEnemy[sputterTime];
        int sum = 0;
        // target is non-null here because move calls this only after checking it. The scan skips
        // the main target and enemies the bullet type does not fit, and stops once the array is
        // full.
        for (BaseEnemy rl : LSDefenseMapManager.instance.enemies) {
            if (rl.equals(target)) {
                continue;
            }
            if (!rl.fit(this.bean.bulletType)) {
                continue;
            }
            // Distance is measured from the main target, not from the tower, so the chain can
            // reach past this tower's sight.
            if (rl.getDistance(target) < sputterDistance) {
                if (sum >= sputterTime) {
                    break;
                }
                enemys[sum++] = rl;
            }
        }
        
        int maxAtt = getMaxAtt(level);
        for (int i = 0; i < enemys.length; i++) {
            if (enemys[i] == null) {
                continue;
            }
            // Each chained beam starts at the main target and aims half the victim's height above
            // its center, with power - 1 and an explosion; every victim also gets a ground burst
            // at half the radius.
            addLaser(target.getCenterX(), target.getCenterY(), enemys[i].getCenterX(),
                    enemys[i].getCenterY() - enemys[i].height / 2,
                    power - 1, true, laserDelay, enemys[i], maxAtt);
            
            if (groundSputter) {
                addGroundSputter(enemys[i].getCenterX(), enemys[i].getCenterY()
                        - enemys[i].height / 2, groundSputterDistance / 2);
            }
        }
    }

    /**
     * Beam emitter offset above the tower for levels 0, 1 and 2; level must stay within these
     * three.
     */
    private int[] extraY = {39, 45, 53};
    /**
     * Total power borrowed by the last checkMorePower call.
     */
    private int extraPower = 0;

    /**
     * Caps how many other prism towers one shot can link.
     */
    private int extraLinkSum = 5;

    // Links ready prism turrets in range into this shot, adding their power
    private boolean checkMorePower() {
        boolean find = false;
        // Reset first so power borrowed for an earlier shot is not counted again.
        extraPower = 0;
        int count = 0;
        // Walks the map's role list, which holds roles of any kind, and acts only on other prism
        // towers.
        for (Role rl = map.roleList.start; rl != null; rl = rl.next) {
            if (rl instanceof T07_PrismTurret && !rl.equals(this)) {
                T07_PrismTurret t = (T07_PrismTurret) rl;
                // A ready tower within this tower's sight gives up its charge: attking is cleared
                // so it cannot fire, powerUp is set to 1 so it glows and then fades, and a link
                // beam runs between the two emitters.
                if (t.canAtt() && t.getDistance(this) < getMaxSight(level)) {
                    extraPower += t.power;
                    t.attking = false;
                    t.powerUp = 1;
                    addLaser(x, y - extraY[level], t.x, t.y - extraY[t.level], t.power, false, laserDelay, null, 0);
                    count++;
                    find = true;
                    if (count >= extraLinkSum) {
                        break;
                    }
                } else {
                    // Towers that are busy or out of range are reset through restoreState.
                    t.restoreState();
                }
            }
        }
        // True when at least one tower linked, which lets the main shot chain.
        return find;
    }
}
