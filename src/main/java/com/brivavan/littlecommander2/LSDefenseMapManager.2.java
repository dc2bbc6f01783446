package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
import com.brivavan.littlecommander2.bullet.Mine;
import com.brivavan.littlecommander2.bullet.MineOnLand;
import com.brivavan.littlecommander2.bullet.Missile;
import com.brivavan.littlecommander2.bullet.Missile4Air;
import com.brivavan.littlecommander2.bullet.PerfectRound;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.bullet.Poison;
import com.brivavan.littlecommander2.bullet.PoisonBullet;
import com.brivavan.littlecommander2.bullet.PoisonGasMine;
import com.brivavan.littlecommander2.bullet.PoisonGasMineOnLand;
import com.brivavan.littlecommander2.bullet.SW_Bomb;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
    public static LSDefenseMapManager instance;
    public static Vector<BaseBullet> mines = new Vector();
    public static Vector<BaseBullet> bullets = new Vector();
    public static Vector<BaseBullet> explo_filter = new Vector();
    public static Vector<BaseBullet> explo_normal = new Vector();
    public static Vector<BaseBullet> explo_coins = new Vector();
    public static Vector<BaseBullet> explo_single = new Vector();
    public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
    public static Vector<BaseBullet> overSky = new Vector();
    public static Vector<Pickable> pickable = new Vector();
    public static Vector<BaseBullet> animBottom = new Vector();
    public static Vector<BaseBullet> animHUD = new Vector();
    public static Vector<Notification> notifications = new Vector();
    public static Vector<Notification> toasts = new Vector();
    public int level;
    public int diff;
    public int mode;
    public Tutorials tutorials;
    public Tutorials tutorialsBak;
    public int state = 0;
    public AntiCrackNum score = new AntiCrackNum();
    public AntiCrackNum life = new AntiCrackNum();
    public AntiCrackNumF money = new AntiCrackNumF();
    public int[] towerIds = new int[6];
    public int buildTowers;
    private boolean loadFinish;
    public Playerr effects;
    public Playerr explo_cannon;
    public Playerr explo_cannon1;
    public Playerr explo_blood;
    public Playerr explo_bullet;
    public Playerr explo_emp;
    public Playerr explo_v3;
    public Playerr explo_vehicle;
    public Playerr explo_ion;
    public Playerr explo_building;
    public Playerr moduleAnim;
    public Playerr control;
    public Playerr specialWeapon;
    public Playerr setting;
    public Playerr aim;
    public Playerr finish;
    public Playerr icon;
    public Playerr[] arrows;
    public BaseTurret[] towers;
    public Playerr[] enemiesAni;
    public Image fire0;
    public Image fire1;
    public Image smoke0;
    public Image smoke1;
    public Image poison;
    public Image oil0;
    public Image s2;
    public Image s3;
    public Image cloud1;
    public Playerr hpAni;
    public Playerr smoke;
    public Playerr flame;
    public Playerr bullet;
    public Playerr dialogAni;
    public LSDefenseGame game;
    public LSDefenseCover cover;
    public MissionChecker checker;
    public int[] kills;
    public int[] tearDowns;
    public int[] killsByTower;
    public int[] towerBuild;
    public int[] maxLvTowerBuild;
    public int allKills;
    public int startLife;
    private int startRank = 0;
    private int startPercent = 0;
    public float moneyGiveBackPercent = 0.0F;
    public int gameType;
    public int gameStepMM;
    public int missionType;
    public boolean finished;
    private boolean restarted;
    public EnemyHandler handler;
    public int weaponPoint = 100;
    public boolean newDiff = false;
    public boolean thisLevelWeaponTutShowed;
    public boolean freeRadarGiven;
    public boolean onlyGatling;
    public boolean isPaused;
    public boolean isEndless;
    private int sellMoney;
    private boolean isUpgrade;
    public int speedUpLv = 0;
    private int[] speedUpRate = new int[]{4, 6};
    public boolean isSpeedUp;
    private boolean showControls = true;
    public boolean v3Preparation;
    public boolean v3AlphaAdd;
    public float v3Alpha;
    public boolean v3Ready;
    public boolean v3PanelIn;
    public Vector<CallBackLater> laters = new Vector();
    public boolean weaponIn;
    public ArrayList<BaseTurret> turrets = new ArrayList();
    public ArrayList<BaseTurret> v3Turrets = new ArrayList();
    public ArrayList<BaseEnemy> enemies = new ArrayList();
    private int laserTime = 0;
    private int laserContinueTime;
    private boolean laserAlphaAdd;
    private float laserTransparency = 0.0F;
    private float laseralpha = 0.0F;
    private float laserScale;
    private float laserY = -100.0F;
    private float laserX;
    private float laserTargetX;
    private float laserTargetY;
    private int aimTimeLimit = 60;
    private int aimTime;
    public Dialog dialog;
    private float laserDamage;
    private int[] showArrows;
    private int[] mapEntranceArrow;
    public BaseTurret selectedTurret;
    public BaseTurret currHandleTurret = null;
    public int selectedTowerIndex = -1;
    public SpecialWeapon selectedWeapon;

    @Override
    public void clear() {
        loadFinish = false;
        selectedTowerIndex = -1;
        v3Preparation = false;
        this.v3AlphaAdd = false;
        this.v3Alpha = 0.0F;
        this.v3Ready = false;
        this.v3PanelIn = false;
        this.turrets.clear();
        this.v3Turrets.clear();
        this.enemies.clear();
        selectedTurret = null;
        currHandleTurret = null;
        // Per-level selections and lists are reset before the base map is cleared and the shared
        // resources are released.
        super.clear();
        // tutorials is only nulled when a backup exists.
        if (tutorialsBak != null) {
            tutorialsBak.clear();
            tutorialsBak = tutorials = null;
        }

        this.effects.clear();
        this.fire0.recycle();
        this.fire1.recycle();
        this.smoke0.recycle();
        this.smoke1.recycle();
        this.poison.recycle();
        this.oil0.recycle();
        this.s2.recycle();
        this.s3.recycle();
        this.cloud1.recycle();
        this.moduleAnim.clear();
        this.specialWeapon.clear();
        this.aim.clear();
        this.control.clear();
        this.setting.clear();
        this.icon.clear();
        this.explo_cannon.clear();
        this.explo_blood.clear();
        this.explo_bullet.clear();
        this.explo_emp.clear();
        this.explo_v3.clear();
        this.explo_vehicle.clear();
        this.explo_building.clear();
        this.explo_ion.clear();
        this.explo_cannon1.clear();
        this.finish.clear();
        this.hpAni.clear();
        this.smoke.clear();
        this.flame.clear();
        this.bullet.clear();
        this.dialogAni.clear();
        // The static vectors are shared across instances, so each element is cleared before the
        // vector is emptied to free its resources, not just unlinked.
        for (int i = 0; i < mines.size(); ++i) {
            (mines.elementAt(i)).clear();
        }

        mines.clear();

        for (int i = 0; i < bullets.size(); ++i) {
            (bullets.elementAt(i)).clear();
        }

        bullets.clear();

        for (int i = 0; i < explo_filter.size(); ++i) {
            (explo_filter.elementAt(i)).clear();
        }

        explo_filter.clear();

        for (int i = 0; i < explo_normal.size(); ++i) {
            (explo_normal.elementAt(i)).clear();
        }

        explo_normal.clear();

        for (int i = 0; i < explo_coins.size(); ++i) {
            (explo_coins.elementAt(i)).clear();
        }

        explo_coins.clear();

        for (int i = 0; i < explo_single.size(); ++i) {
            (explo_single.elementAt(i)).clear();
        }

        explo_single.clear();

        for (int i = 0; i < overSky.size(); ++i) {
            (overSky.elementAt(i)).clear();
        }

        overSky.clear();

        // Pickable items are cleared through BaseBullet, so every entry must be a BaseBullet or
        // this cast fails.
        for (int i = 0; i < pickable.size(); ++i) {
            ((BaseBullet) pickable.elementAt(i)).clear();
        }

        pickable.clear();

        for (int i = 0; i < animHUD.size(); ++i) {
            (animHUD.elementAt(i)).clear();
        }

        animHUD.clear();

        for (int i = 0; i < animBottom.size(); ++i) {
            (animBottom.elementAt(i)).clear();
        }

        animBottom.clear();

        for (int i = 0; i < notifications.size(); ++i) {
            (notifications.elementAt(i)).clear();
        }

        notifications.clear();
        // Particles are only dropped from the list, not cleared one by one.
        particles.clear();

        int i;
        for (i = 0; i < this.arrows.length; ++i) {
            this.arrows[i].clear();
            this.arrows[i] = null;
        }

        this.arrows = null;

        for (i = 0; i < this.towers.length; ++i) {
            if (this.towers[i] != null) {
                (this.towers[i]).clear();
                this.towers[i] = null;
            }
        }

        this.towers = null;

        for (i = 0; i < this.enemiesAni.length; ++i) {
            this.enemiesAni[i].clear();
            this.enemiesAni[i] = null;
        }

        effects = null;
        fire0 = null;
        fire1 = null;
        this.smoke1 = null;
        poison = null;
        oil0 = null;
        s2 = null;
        s3 = null;
        cloud1 = null;
        aim = null;
        moduleAnim = null;
        specialWeapon = null;
        control = null;
        setting = null;
        icon = null;
        finish = null;
        this.arrows = null;
        this.towers = null;
        this.enemiesAni = null;
        hpAni = null;
        smoke = null;
        flame = null;
        bullet = null;
        explo_cannon = null;
        explo_blood = null;
        explo_bullet = null;
        explo_emp = null;
        explo_v3 = null;
        explo_vehicle = null;
        this.showArrows = null;
        this.mapEntranceArrow = null;
        this.handler.clear();
        this.handler = null;
        // Pools are emptied only after every live bullet and animation above has been cleared.
        Animation.releasePool();
        AntiAirBullet.releasePool();
        BigCannonBullet.releasePool();
        BulletLine.releasePool();
        CannonBullet.releasePool();
        Coins.releasePool();
        Explo.releasePool();
        HotOilBullet.releasePool();
        Mine.releasePool();
        MineOnLand.releasePool();
        Missile.releasePool();
        Missile4Air.releasePool();
        PerfectRound.releasePool();
        Poison.releasePool();
        PoisonBullet.releasePool();
        PoisonGasMine.releasePool();
        PoisonGasMineOnLand.releasePool();
        SW_Bomb.releasePool();
        UIItemAccelerate.releasePool();
        UIItemMove.releasePool();
        V3MissileBullet.releasePool();
        this.stopBGM();
    }

    /**
     * Resets all per-level state before a level starts. gameType, cover and game must already be
     * set, because they are read here.
     */
    public void setLevel(int level, int mode, int diff, int[] towerIds) {
        this.turrets.clear();
        this.v3Turrets.clear();
        this.enemies.clear();
        this.v3Preparation = false;
        this.v3AlphaAdd = false;
        this.v3Alpha = 0.0F;
        this.v3Ready = false;
        this.v3PanelIn = false;
        this.level = level;
        this.mode = mode;
        this.diff = diff;
        this.towerIds = towerIds;
        // level indexes Statics.mainMission, user.stars and Level.datas, so it must be valid for
        // all three.
        this.missionType = Statics.mainMission[level];
        // A loadout of five empty slots with tower 0 in the last slot counts as the Gatling-only
        // setup. In that case there is no free radar.
        if (towerIds[0] == -1 && towerIds[1] == -1 && towerIds[2] == -1 && towerIds[3] == -1 && towerIds[4] == -1 && towerIds[5] == 0) {
            this.freeRadarGiven = false;
            this.onlyGatling = true;
        } else {
            this.freeRadarGiven = true;
            this.onlyGatling = false;
        }

        this.thisLevelWeaponTutShowed = false;
        this.newDiff = false;
        // In gameType 0, a difficulty above the stars earned for this level is marked as new.
        if (this.gameType == 0 && this.cover.client.user.stars[level] < diff + 1) {
            this.newDiff = true;
        }

        // The drop counter is static, so it has to be zeroed for every level.
        CrackableBlock.totalDropTower = 0;
        this.restarted = false;
        showControls = true;
        this.weaponIn = false;
        this.isEndless = false;
        this.gameStepMM = 0;
        this.allKills = 0;
        this.checker = null;
        if (this.gameType == 0) {
            this.checker = new MissionChecker(this);
        }

        this.isUpgrade = false;
        this.sellMoney = 0;
        this.finished = false;
        this.score.setValue(0);
        this.buildTowers = 0;
        this.kills = new int[Enemys.datas.length];
        this.killsByTower = new int[Statics.TOWER_SUM];
        this.towerBuild = new int[Statics.TOWER_SUM];
        this.maxLvTowerBuild = new int[Statics.TOWER_SUM];
        this.tearDowns = new int[30];

        int i;
        // Finds the first rank threshold above the user's total score. If no threshold is above
        // it, startRank and startPercent keep their earlier values.
        for (i = 0; i < this.game.cover.rankScore.length; ++i) {
            if (this.game.cover.rankScore[i] > this.game.cover.client.user.allScore.getValue()) {
                // Rank progress is the user's total score as a percent of the way from the
                // previous threshold to this one, e.g. thresholds 1000 and 2000 with score 1500
                // give 50. The subtraction uses rankScore[i - 1], so a first threshold already
                // above the score makes i - 1 equal -1.
                this.startPercent = (int) ((this.game.cover.client.user.allScore.getValue() - this.game.cover.rankScore[i - 1]) * 100L / (this.game.cover.rankScore[i] - this.game.cover.rankScore[i - 1]));
                this.startRank = i;
                break;
            }
        }

        this.startLife = Level.datas[level].lives;
        this.life.setValue(Level.datas[level].lives);
        this.money.setValue(Level.datas[level].money);

        // Each star in commanderUsedStars[2] gives 100 starting money and 1% money give-back. For
        // example, 3 stars give 300 money and 0.03.
        i = LSDefenseCover.instance.client.user.commanderUsedStars[2].getValue() * 100;
        this.moneyGiveBackPercent = LSDefenseCover.instance.client.user.commanderUsedStars[2].getValue() * 0.01F;
        this.money.addValue(i);
        this.weaponPoint = 100;
        // Integer division means every two stars in commanderUsedStars[1] add 100 weapon points,
        // and an odd star adds nothing. For example, 5 stars give 200, for 300 in total.
        i = LSDefenseCover.instance.client.user.commanderUsedStars[1].getValue() / 2 * 100;
        this.weaponPoint += i;
        this.isSpeedUp = false;
        this.isPaused = false;
        this.handler = new EnemyHandler(this, level, mode);
        this.showArrows = null;
        this.mapEntranceArrow = null;
        mines.clear();
        bullets.clear();
        explo_filter.clear();
        explo_normal.clear();
        explo_coins.clear();
        explo_single.clear();
        overSky.clear();
        particles.clear();
        pickable.clear();
        // In mode 1, tutorial tip 9 is shown while the stored display count for slot 6 is above
        // zero, and each showing uses one up.
        if (mode == 1 && this.cover.client.user.tutorialNotificationTime[6] > 0) {
            notifications.add(new TextNotification(9));
            this.cover.client.user.tutorialNotificationTime[6] -= 1;
        }

        setMapView();
    }

    /**
     * Places a tower with its level and facing already set, without the two flags addTower takes.
     * The facing degree is used for both the turret and its aim angle.
     */
    private void preAddTower(int type, int x, int y, int level, int degree) {
        BaseTurret tower = this.addTower(type, x, y, false, false);
        tower.setLevel(level);
        tower.degree = degree;
        tower.angle = degree;
    }


    @Override
    public void logic() {
        if (tutorials != null) {
            if (isSpeedUp) {
                // When speed-up is on, tutorials advance speedUpRate[speedUpLv] ticks per frame, 4
                // or 6, so they keep pace with the sped-up game logic.
                for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
                    tutorials.logic();
                }
            } else {
                tutorials.logic();
            }
        }
        // While a dialog is open, the game, notifications, toasts and deferred callbacks all
        // freeze. Only tutorials keep running.
        if (dialog != null) {
            return;
        }
        // States 0 and 6 run the normal game step. State 11 also runs the laser special weapon.
        // Other states run no game logic.
        switch (state) {
            case 0:
            case 6: {
                this.logicNormal();
                break;
            }
            case 11: {
                this.logicNormal();
                this.logicLaser();
                break;
            }
        }

        this.stepNotifications();
        this.stepToasts();
        // Deferred callbacks run once, after this frame's logic, and then are dropped. Callbacks
        // added during the loop are still reached because size() is re-read, but clear() then
        // discards them with the rest.
        for (int i = 0; i < laters.size(); i++) {
            laters.get(i).callback(0);
        }
        laters.clear();
    }


    public void stepToasts() {
        // Finished toasts are removed, and i is stepped back so the element that slides into this
        // slot is not skipped.
        for (int i = 0; i < toasts.size(); i++) {
            Notification n = toasts.elementAt(i);
            if (n.finished) {
                toasts.removeElement(n);
                i--;
                continue;
            }
            n.logic();
        }
    }

    private void logicLaser() {
        this.aimTime++;
        // The sounds start exactly once, on the frame the aim time reaches its limit.
        if (this.aimTime == this.aimTimeLimit) {
            SoundPlayer.play(Sys.soundRoot + "sw_laser1");
            MusicPlayer.play(Sys.soundRoot + "fire");
        }

        // Damage, movement and fading only start once the aiming delay has fully passed. Before
        // that the laser only counts its aim time up.
        if (this.aimTime > this.aimTimeLimit) {
            for (BaseEnemy e : instance.enemies) {
                // Squared-distance test against 14400, a radius of 120 around the laser point,
                // which avoids a square root for every enemy.
                if ((this.laserX - e.x) * (this.laserX - e.x) + (this.laserY - e.y) * (this.laserY - e.y) < 14400.0F) {
                    e.hurtByPercent(this.laserDamage, null);
                }
            }
            // Walks the block list from the end, so blocks removed from crackSprList while being
            // hurt do not cause the next block to be skipped.
            for (int i = instance.map.crackSprList.size() - 1; i > -1; i--) {
                CrackableBlock b = instance.map.crackSprList.get(i);
                if (b.isVisible() && (this.laserX - b.getCenterX()) * (this.laserX - b.getCenterX()) + (this.laserY - b.getCenterY()) * (this.laserY - b.getCenterY()) <
                        14400.0F) {
                    // laserDamage is applied as a fraction of each block's maxHp, matching the
                    // percentage damage given to enemies above.
                    b.hurt(this.laserDamage * b.maxHp, false, null);
                }

            }


            this.laserTime++;
            // When the burst ends, the controls and V3 panel come back and the state returns to 0.
            // The rest of this frame still moves and fades the laser.
            if (this.laserTime >= this.laserContinueTime) {
                showControls = true;
                this.v3PanelIn = true;
                this.selectedWeapon = null;
                this.setState(0);
                MusicPlayer.stop(Sys.soundRoot + "fire");
            }

            float[] sp = Tool.calcSpeed(this.laserX, this.laserY, this.laserTargetX, this.laserTargetY, 5.0F);
            float xx = this.laserTargetX - this.laserX;
            float yy = this.laserTargetY - this.laserY;
            // Within 5 units of the target the laser snaps onto it on that axis, so a speed-5 step
            // cannot overshoot and oscillate.
            if (Math.abs(xx) > 5.0F) {
                this.laserX += sp[0];
            } else {
                this.laserX = this.laserTargetX;
            }

            if (Math.abs(yy) > 5.0F) {
                this.laserY += sp[1];
            } else {
                this.laserY = this.laserTargetY;
            }

            // The first 50 ticks fade and grow the beam in, up to transparency 0.3 and scale 1.
            // The last 50 before laserContinueTime shrink and fade it out. Transparency falls 0.15
            // a tick, so it can end slightly below zero.
            if (this.laserTime < 50) {
                if (this.laserTransparency < 0.3F) {
                    this.laserTransparency += 0.015F;
                }

                this.laserScale += 0.02F;
                if (this.laserScale > 1.0F) {
                    this.laserScale = 1.0F;
                }
            } else if (this.laserTime > this.laserContinueTime - 50) {
                if (this.laserTransparency > 0.0F) {
                    this.laserTransparency -= 0.15F;
                }

                if (this.laserScale > 0.0F) {
                    this.laserScale -= 0.02F;
                }
            }

            // pulse the laser alpha up and down between 0 and 1
            if (this.laserAlphaAdd) {
                this.laseralpha += 0.025F;
                if (this.laseralpha > 1.0F) {
                    this.laseralpha = 1.0F;
                    this.laserAlphaAdd = false;
                }
            } else {
                this.laseralpha -= 0.025F;
                if (this.laseralpha < 0.0F) {
                    this.laseralpha = 0.0F;
                    this.laserAlphaAdd = true;
                }
            }
        }

    }

    private void logicNormal() {
        if (!this.isPaused) {
            int i;
            if (this.isSpeedUp) {
                // Preparation steps run first for the whole frame, and only then the normal steps,
                // so the two phases are not interleaved when sped up.
                for (i = 0; i < this.speedUpRate[this.speedUpLv]; ++i) {
                    this.stepPrepareInfo();
                }
            } else {
                this.stepPrepareInfo();
            }

            int i_;
            if (this.isSpeedUp) {
                for (i_ = 0; i_ < this.speedUpRate[this.speedUpLv]; ++i_) {
                    this.stepNormal();
                }
            } else {
                this.stepNormal();
            }
            // While key code 52 is held, the game runs 20 extra normal steps per frame, each
            // multiplied by the speed-up rate if it is on. stepPrepareInfo is not repeated for
            // these steps.
            if (Gdx.input.isKeyPressed(52)) {
                for (i_ = 0; i_ < 20; ++i_) {
                    if (this.isSpeedUp) {
                        for (i = 0; i < this.speedUpRate[this.speedUpLv]; ++i) {
                            this.stepNormal();
                        }
                    } else {
                        this.stepNormal();
                    }
                }
            }

        }
    }


    public void stepNotifications() {
        // Same removal pattern as the toasts. A finished notification is dropped in the frame it
        // is seen and does not run logic again.
        for (int i = 0; i < notifications.size(); ++i) {
            Notification n = notifications.elementAt(i);
            if (n.finished) {
                notifications.removeElement(n);
                --i;
            } else {
                n.logic();
            }
        }

    }


}
