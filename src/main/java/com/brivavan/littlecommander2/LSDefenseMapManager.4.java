package com.brivavan.littlecommander2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.ArrayList;
import java.util.Vector;

/**
 * All entity lists are static, so every instance of this manager shares them. Anything added
 * during one map stays until something clears these vectors.
 */
public class LSDefenseMapManager extends MapManager {
    public static Vector<BaseBullet> bullets;
    public static Vector<BaseBullet> explo_single;
    public static Vector<BaseBullet> explo_normal;
    public static Vector<BaseBullet> explo_filter;
    public static Vector<BaseBullet> explo_coins;
    public static Vector<CatParticleSystem> particles;
    public static Vector<BaseBullet> overSky;
    public static Vector<Pickable> pickable;
    public static Vector<BaseBullet> animHUD;
    public static Vector<Notification> notifications;
    private float laserTargetX, laserTargetY;
    private int aimTime;
    public CrackableBlock aimedBlock;
    public BaseEnemy aimedEnemy;
    public Playerr[] arrows;
    private boolean blockMapHandle;
    public Playerr bullet;
    public Dialog dialog;
    public int state;
    private DecalStage ds;
    private float dsAlpha;
    private float camX, camY;
    public boolean isPaused;
    private boolean loadFinish;
    private boolean notificationOnShow;
    private boolean pathOk;
    public BaseTurret selectedTurret;
    public int selectedUpgradeMenu;
    public SpecialWeapon selectedWeapon;
    private int[] showArrows;
    public boolean showSelectedTowerInfo;
    public Tutorials tutorials;
    private int tileX, tileY;
    public BaseTurret[] towers;
    public boolean v3AlphaAdd;
    public float v3Alpha;
    public boolean v3Preparation;
    public boolean v3PanelIn;
    private float weaponX;
    private float weaponY;
    private int weaponTileX, weaponTileY;
    public boolean weaponIn;
    public int level;
    public AntiCrackNumF money = new AntiCrackNumF();
    public float moneyGiveBackPercent;
    public ArrayList<BaseTurret> v3Turrets = new ArrayList<BaseTurret>();
    /**
     * The laser target in state 11 only follows the pointer once aimTime has passed this many
     * ticks.
     */
    private int aimTimeLimit = 60;
    public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0.0f, 0.0f, 1.0f, 0.1f);
    public BaseTurret currHandleTurret = null;
    public int selectedTowerIndex = -1;
    private boolean showControls = true;

    /**
     * Draws the map layers in a fixed back-to-front order: tiles, path arrows,
     * bullets/particles/pickables, planes, explosions, over-sky effects, coins. Decal overlays and
     * the tower placement preview are drawn last so they sit on top.
     */
    protected void drawNormal(final Graphics g, final float x, final float y) {
        this.map.paint(g, x, y, true);
        // Only paths whose showArrows entry is positive get an arrow. The arrow is placed at the
        // centre of that path's first tile for the current level.
        for (int i = 0; i < this.showArrows.length; ++i) {
            if (this.showArrows[i] > 0) {
                this.arrows[i].paint(g, Paths.paths[this.level][i][0] * PMap.tileWH + PMap.tileWH / 2, Paths.paths[this.level][i][1] * PMap.tileWH + PMap.tileWH / 2);
            }
        }
        this.drawBullets(g, x, y);
        this.map.drawPlane(g, x, y);
        for (int i = 0; i < LSDefenseMapManager.explo_filter.size(); ++i) {
            LSDefenseMapManager.explo_filter.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.explo_normal.size(); ++i) {
            LSDefenseMapManager.explo_normal.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.explo_single.size(); ++i) {
            LSDefenseMapManager.explo_single.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.overSky.size(); ++i) {
            LSDefenseMapManager.overSky.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.explo_coins.size(); ++i) {
            LSDefenseMapManager.explo_coins.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        // With no weapon selected, the weapon decal fades out by 0.1 per frame, so full opacity
        // reaches zero after 10 frames. Selecting a weapon snaps it straight back to 1.
        if (this.selectedWeapon == null) {
            this.dsAlpha -= 0.1f;
            if (this.dsAlpha < 0.0f) {
                this.dsAlpha = 0.0f;
            }
        } else {
            this.dsAlpha = 1.0f;
        }
        if (this.dsAlpha > 0.0f) {
            float yOfs = 0.0f;
            boolean rotate = true;
            // Weapon id 3 is drawn 60 units higher and without rotation. All other weapons rotate
            // at the pointer position.
            if (this.selectedWeapon != null && this.selectedWeapon.id == 3) {
                yOfs = -60.0f;
                rotate = false;
            }
            // The pending batch is flushed before the decal stage renders, and the batch is
            // restarted afterwards with end/begin. Without this, sprites queued earlier could be
            // drawn over the decal, or the two renderers would share one open batch.
            g.flush();
            this.setDecalPosition(this.weaponX, this.weaponY + yOfs, 3.0f, rotate, this.dsAlpha);
            this.ds.update();
            this.ds.render();
            g.end();
            g.begin();
        }
        // v3Alpha moves by 0.05 per frame toward 1 or 0, so a full fade takes 20 frames. It is
        // clamped so it never leaves the 0..1 range.
        if (this.v3AlphaAdd) {
            this.v3Alpha += 0.05f;
            if (this.v3Alpha > 1.0f) {
                this.v3Alpha = 1.0f;
            }
        } else {
            this.v3Alpha -= 0.05f;
            if (this.v3Alpha < 0.0f) {
                this.v3Alpha = 0.0f;
            }
        }
        if (this.v3Alpha > 0.0f) {
            g.flush();
            this.setDecalPosition(this.weaponX, this.weaponY, 1.0f, true, this.v3Alpha);
            this.ds.update();
            this.ds.render();
            g.end();
            g.begin();
        }
        // Placement preview. The tower follows the pointer two tiles higher so the finger does not
        // hide it. The range area is shifted from the pointer to the snapped tile, so the area
        // sits on the grid while the body floats freely.
        final BaseTurret tower = this.getSelectedTowerForPlacement();
        if (tower != null) {
            if (tower.bean.area == 1) {
                tower.setLocation(Global.currX, Global.currY - PMap.tileWH * 2);
                // fx/fy are the distance from the pointer to the centre of the snapped tile. For
                // example, with tileWH 32, tileX 3 and currX 120, fx = 120 - (96 + 16) = 8. The
                // area is then drawn 8 units left to land on the tile. The extra tile row in fy
                // accounts for the upward preview offset.
                float fx = Global.currX - (this.tileX * PMap.tileWH + PMap.tileWH / 2);
                float fy = Global.currY - ((this.tileY + 1) * PMap.tileWH + PMap.tileWH / 2 + PMap.tileWH);
                // pathOk picks one of two colours for the range area. It is set by code outside
                // this method.
                if (this.pathOk) {
                    g.setColor(-1157562624);
                } else {
                    g.setColor(-1140916224);
                }
                tower.drawArea1(g, x - fx, y - fy);
                g.setColor(16777215);
                tower.drawBody(g, x, y);
            } else if (tower.bean.area == 2) {
                tower.setLocation(Global.currX, Global.currY - PMap.tileWH * 2);
                // A 2x2 tower snaps to the corner shared by its four tiles, so a whole tile is
                // added instead of half a tile.
                final float fx2 = Global.currX - (this.tileX * PMap.tileWH + PMap.tileWH);
                final float fy2 = Global.currY - ((this.tileY + 1) * PMap.tileWH + PMap.tileWH + PMap.tileWH);
                tower.drawArea(g, x - fx2, y - fy2);
                tower.drawBody(g, x, y);
            }
        }
    }

    /**
     * Paints in world coordinates, under planes and explosions. Pickables are cast to BaseBullet
     * to paint, so every Pickable placed in the list must also be a BaseBullet.
     */
    private void drawBullets(final Graphics g, final float x, final float y) {
        for (int i = 0; i < LSDefenseMapManager.bullets.size(); ++i) {
            LSDefenseMapManager.bullets.get(i).paint(g, x, y);
        }
        for (int i = 0; i < LSDefenseMapManager.particles.size(); ++i) {
            LSDefenseMapManager.particles.get(i).paint(g, x, y);
        }
        for (int i = 0; i < LSDefenseMapManager.pickable.size(); ++i) {
            ((BaseBullet) LSDefenseMapManager.pickable.get(i)).paint(g, x, y);
        }
    }

    /**
     * Runs logic and draws HUD-space animations with no view offset. A dead entry is removed, and
     * the index steps back so the next element is not skipped. The removed entry is still painted
     * once in this same pass.
     */
    public void drawPickableHUD(final Graphics g) {
        for (int i = 0; i < LSDefenseMapManager.animHUD.size(); ++i) {
            final BaseBullet bb = LSDefenseMapManager.animHUD.get(i);
            if (bb.dead) {
                LSDefenseMapManager.animHUD.removeElement(bb);
                --i;
            } else {
                bb.logic();
            }
            bb.paint(g, 0.0f, 0.0f);
        }
    }

    /**
     * notificationOnShow is rebuilt every frame. It stays true only while at least one
     * notification is listed.
     */
    public void drawNotifications(final Graphics g) {
        this.notificationOnShow = false;
        for (int i = 0; i < LSDefenseMapManager.notifications.size(); ++i) {
            LSDefenseMapManager.notifications.get(i).paint(g, 0.0f, 0.0f);
            this.notificationOnShow = true;
        }
    }

    /**
     * Touches are ignored while paused. Each pickable gets both the world point and the HUD
     * pointer, and decides for itself whether it was hit.
     */
    private void checkPickable(final float tx, final float ty) {
        if (this.isPaused) {
            return;
        }
        for (int i = 0; i < LSDefenseMapManager.pickable.size(); ++i) {
            LSDefenseMapManager.pickable.get(i).pick(tx, ty, Global.HUDcurrX, Global.HUDcurrY);
        }
    }

    /**
     * Input is dropped until loading finishes, and also while a dialog is open or map handling is
     * blocked.
     */
    @Override
    public void pointerPressed(final float tx, final float ty, final int id) {
        if (!this.loadFinish || this.dialog != null || this.blockMapHandle) {
            return;
        }
        this.camX = StageApplicationAdapter.instance.camera.position.x;
        this.camY = StageApplicationAdapter.instance.camera.position.y;
        // -10 marks the placement and weapon tiles as "none". This value is outside any map, so a
        // stale tile from an earlier touch is never used.
        this.tileX = -10;
        this.tileY = -10;
        this.weaponTileX = -10;
        this.weaponTileY = -10;
        this.selectedUpgradeMenu = -1;
        if (this.state == 0) {
            // The tutorial can lock the map, and then a touch in state 0 does nothing at all.
            if (this.tutorials != null && !this.tutorials.mapAvailable()) {
                return;
            }
            // Tower selection only happens when no tower is being placed. The loop stops at the
            // first turret under the touched tile.
            if (this.selectedTowerIndex == -1) {
                final int xt = (int)tx / PMap.tileWH;
                final int yt = (int)ty / PMap.tileWH;
                Role start;
                for (start = this.map.roleList.start; start != null; start = start.next) {
                    if (!(start instanceof BaseTurret)) {
                        continue;
                    }
                    final BaseTurret t = (BaseTurret)start;
                    if (t.bean.area == 1) {
                        if (start.xTile != xt || start.yTile != yt) {
                            continue;
                        }
                        this.selectedTurret = t;
                        this.currHandleTurret = t;
                        // Some tower ids play an extra sound on selection, on top of the common
                        // select sound.
                        if (this.currHandleTurret.towerId == 12) {
                            SoundPlayer.play(Sys.soundRoot + "t12_energy");
                        }
                        else if (this.currHandleTurret.towerId == 4) {
                            SoundPlayer.play(Sys.soundRoot + "t04_radar");
                        }
                        else if (this.currHandleTurret.towerId == 11) {
                            SoundPlayer.play(Sys.soundRoot + "t11_poison1");
                        }
                        SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                    }
                    else {
                        if (t.bean.area != 2) {
                            continue;
                        }
                        // a 2x2 turret is hit on any of its four tiles
                        if (start.xTile != xt || start.yTile != yt) {
                            if ((start.xTile != xt - 1 || start.yTile != yt) && (start.xTile != xt || start.yTile != yt - 1) && (start.xTile != xt - 1 || start.yTile != yt - 1)) {
                                continue;
                            }
                        }
                        this.selectedTurret = t;
                        this.currHandleTurret = t;
                        SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                    }
                    break;
                }
                // currHandleTurret is not cleared in this method. A turret handled earlier will
                // also switch to the upgrade menu state (6). Pinch zoom is turned off while that
                // menu is open.
                if (this.currHandleTurret != null) {
                    this.selectedUpgradeMenu = -1;
                    this.state = 6;
                    this.upgradeHUDAlpha.startAdd();
                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                }
            }
            // Aiming and pickup checks still run after a turret is selected, so one tap can do
            // both.
            if (!this.blockMapHandle) {
                this.checkAim(tx, ty);
            }
            this.checkPickable(tx, ty);
        }
        else if (this.state == 6) {
            // While the tower info panel is shown, menu taps are ignored. A missing selection
            // returns to state 0.
            if (this.showSelectedTowerInfo) {
                return;
            }
            if (this.selectedTurret == null) {
                this.setState(0);
                return;
            }
            final float cx = this.selectedTurret.x;
            final float cy = this.selectedTurret.y;
            // Button size shrinks as zoom grows, so buttons keep roughly the same size on screen.
            // For example, at zoom 2, len = 40.
            float len = 80.0f / StageApplicationAdapter.instance.targetPinchZoom;
            float leftX;
            float leftY;
            float rightX;
            float rightY;
            float topX;
            float topY;
            final int xTile = (int)this.selectedTurret.x / PMap.tileWH;
            final int yTile = (int)this.selectedTurret.y / PMap.tileWH;
            // menu buttons are moved around the turret so they stay on screen near the map edges
            if (xTile > 1) {
                if (xTile >= this.map.tileXSum - 2) {
                    if (yTile > 1) {
                        if (yTile >= this.map.tileYSum - 2) {
                            leftX = -len * 1.2f;
                            leftY = 0.0f;
                            topX = -len;
                            topY = -len;
                            rightX = 0.0f;
                            rightY = -len * 1.2f;
                        }
                        else {
                            leftX = -len;
                            leftY = 0.0f;
                            topX = 0.0f;
                            topY = -len;
                            rightX = len;
                            rightY = 0.0f;
                        }
                    }
                    else {
                        leftX = -len * 1.2f;
                        leftY = 0.0f;
                        rightX = -len;
                        rightY = len;
                        topX = 0.0f;
                        topY = len * 1.2f;
                    }
                }
                else if (yTile > 1) {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else if (yTile > 1) {
                if (yTile >= this.map.tileYSum - 2) {
                    leftX = 0.0f;
                    leftY = -len * 1.2f;
                    topX = len;
                    topY = -len;
                    rightX = len * 1.2f;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else {
                leftX = len;
                leftY = len;
                topX = 0.0f;
                topY = len * 1.2f;
                rightX = len * 1.2f;
                rightY = 0.0f;
            }
            // Each button is a len x len square centred on turret position plus its offset. For
            // example, with len 40 and offset (-40, 0), the left box spans x from cx-60 to cx-20.
            float delta = len / 2.0f;
            // Hitting the right button gives 1 and the top button gives 2. Missing all three gives
            // -1 and ends here, so the cost check below only applies to the left (upgrade) button.
            if (!Tool.inside(tx, ty, cx + leftX - delta, cy + leftY - delta, len, len)) {
                if (Tool.inside(tx, ty, cx + rightX - delta, cy + rightY - delta, len, len)) {
                    this.selectedUpgradeMenu = 1;
                }
                else if (Tool.inside(tx, ty, cx + topX - delta, cy + topY - delta, len, len)) {
                    this.selectedUpgradeMenu = 2;
                }
                else {
                    this.selectedUpgradeMenu = -1;
                }
                return;
            }
            // The price of the next level comes from bean.money at the current level, reduced by
            // moneyGiveBackPercent. For example, with price 100 and 0.2, the cost is 80.
            // Math.round keeps it whole.
            final int upgradeCost = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level] * (1.0f - this.moneyGiveBackPercent));
            // Level 3 is the cap. When the upgrade is maxed or unaffordable, selectedUpgradeMenu
            // stays -1 rather than 0.
            if (this.selectedTurret.level >= 3 || this.money.getValue() < upgradeCost) {
                return;
            }
            this.selectedUpgradeMenu = 0;
        }
        else if (this.state == 11 && this.aimTime > this.aimTimeLimit) {
            this.laserTargetX = Global.currX;
            this.laserTargetY = Global.currY;
        }
    }

    /**
     * Clears every aimed flag first, so only one target is ever marked. An enemy within one tile
     * of the touch beats any block, and the nearest such enemy wins. A live block containing the
     * point is used only when no enemy is close. Returns false and leaves nothing aimed on a miss,
     * but the previous aimedEnemy/aimedBlock fields are kept.
     */
    private boolean checkAim(final float tx, final float ty) {
        float minDist = PMap.tileWH;
        BaseEnemy nearest = null;
        for (Role start = this.map.roleList.start; start != null; start = start.next) {
            if (start instanceof BaseEnemy) {
                final BaseEnemy e = (BaseEnemy)start;
                e.setAimed(false);
                final float dist = e.getDistance(tx, ty);
                if (dist < minDist) {
                    minDist = dist;
                    nearest = e;
                }
            }
        }
        for (final CrackableBlock c : this.map.crackSprList) {
            c.setAimed(false);
        }
        if (nearest != null) {
            this.aimedEnemy = nearest;
            this.aimedEnemy.setAimed(true);
            this.aimedBlock = null;
            return true;
        }
        for (int i = 0; i < this.map.crackSprList.size(); ++i) {
            final CrackableBlock c = this.map.crackSprList.get(i);
            if (!c.die && c.inside(tx, ty)) {
                this.aimedBlock = c;
                this.aimedBlock.setAimed(true);
                this.aimedEnemy = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for no selection, an index out of range, a null slot or a tower without a bean.
     * Callers can then treat all of these as "not placing".
     */
    private BaseTurret getSelectedTowerForPlacement() {
        final BaseTurret[] turretList = this.towers;
        int towerIndex = this.selectedTowerIndex;
        if (towerIndex < 0 || turretList == null || towerIndex >= turretList.length) {
            return null;
        }
        final BaseTurret tower = turretList[towerIndex];
        if (tower == null || tower.bean == null) {
            return null;
        }
        return tower;
    }

    /**
     * Leaves placement mode. It restores the controls and pinch zoom, and reopens the v3 panel
     * only if there are v3 turrets.
     */
    private void cancelTowerPlacement() {
        this.selectedTowerIndex = -1;
        this.showControls = true;
        if (this.v3Turrets.size() > 0) {
            this.v3PanelIn = true;
        }
        if (StageApplicationAdapter.instance != null) {
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
        }
    }

    @Override
    public void pointerDragged(final float tx, final float ty, final int id) {
        if (!this.loadFinish || this.dialog != null) {
            return;
        }
        // A second finger during the upgrade menu closes it and gives pinch zoom back. This lets
        // the drag below act as state 0.
        if (StageApplicationAdapter.instance.currPoints > 1 && this.state == 6) {
            this.state = 0;
            this.upgradeHUDAlpha.startSub();
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
        }
        if (this.state == 0) {
            final BaseTurret tower = this.getSelectedTowerForPlacement();
            // A stale index that no longer resolves to a tower ends placement instead of leaving
            // the UI half hidden.
            if (this.selectedTowerIndex != -1 && tower == null) {
                this.cancelTowerPlacement();
                return;
            }
            if (tower != null) {
                if (tower.bean.area == 1) {
                    // Subtracting 2 rows matches the preview drawn two tiles above the finger.
                    this.setTile((int)tx / PMap.tileWH, (int)ty / PMap.tileWH - 2, tower.bean.area, false);
                }
                else if (tower.bean.area == 2) {
                    // A 2x2 footprint is shifted by half a tile so the finger sits near the middle
                    // of its four tiles rather than on one corner.
                    this.setTile((int)(tx - PMap.tileWH / 2) / PMap.tileWH, (int)(ty - PMap.tileWH / 2) / PMap.tileWH - 2, tower.bean.area, false);
                }
                this.showControls = false;
                this.v3PanelIn = false;
                if (this.weaponIn) {
                    this.weaponIn = false;
                }
            }
            else {
                this.checkPickable(tx, ty);
            }
            // v3 preparation and weapon aiming track the pointer position and tile. They hide the
            // side controls while dragging.
            if (this.v3Preparation) {
                this.weaponX = tx;
                this.weaponY = ty;
                this.weaponTileX = (int)tx / PMap.tileWH;
                this.weaponTileY = (int)ty / PMap.tileWH;
                this.v3Alpha = 1.0f;
                this.showControls = false;
                this.v3PanelIn = false;
                if (this.weaponIn) {
                    this.weaponIn = false;
                }
            }
            else if (this.selectedWeapon != null) {
                this.weaponX = tx;
                this.weaponY = ty;
                this.weaponTileX = (int)tx / PMap.tileWH;
                this.weaponTileY = (int)ty / PMap.tileWH;
                this.showControls = false;
                this.v3PanelIn = false;
                if (this.weaponIn) {
                    this.weaponIn = false;
                }
                // Weapon 6 previews a line from the pointer tile in one of two colours, depending
                // on whether that tile is on an enemy path.
                if (this.selectedWeapon.id == 6) {
                    if (this.onPath(this.weaponTileX, this.weaponTileY)) {
                        this.map.setLightLine(this.weaponTileX, this.weaponTileY, 1, -2006463232);
                    }
                    else {
                        this.map.setLightLine(this.weaponTileX, this.weaponTileY, 1, -1996554240);
                    }
                }
            }
        }
        else if (this.state == 6) {
            if (this.showSelectedTowerInfo) {
                return;
            }
            if (this.selectedTurret == null) {
                this.setState(0);
                return;
            }
            final float cx = this.selectedTurret.x;
            final float cy = this.selectedTurret.y;
            float len = 80.0f / StageApplicationAdapter.instance.targetPinchZoom;
            float leftX;
            float leftY;
            float rightX;
            float rightY;
            float topX;
            float topY;
            final int xTile = (int)this.selectedTurret.x / PMap.tileWH;
            final int yTile = (int)this.selectedTurret.y / PMap.tileWH;
            // menu buttons are moved around the turret so they stay on screen near the map edges
            if (xTile > 1) {
                if (xTile >= this.map.tileXSum - 2) {
                    if (yTile > 1) {
                        if (yTile >= this.map.tileYSum - 2) {
                            leftX = -len * 1.2f;
                            leftY = 0.0f;
                            topX = -len;
                            topY = -len;
                            rightX = 0.0f;
                            rightY = -len * 1.2f;
                        }
                        else {
                            leftX = -len;
                            leftY = 0.0f;
                            topX = 0.0f;
                            topY = -len;
                            rightX = len;
                            rightY = 0.0f;
                        }
                    }
                    else {
                        leftX = -len * 1.2f;
                        leftY = 0.0f;
                        rightX = -len;
                        rightY = len;
                        topX = 0.0f;
                        topY = len * 1.2f;
                    }
                }
                else if (yTile > 1) {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else if (yTile > 1) {
                if (yTile >= this.map.tileYSum - 2) {
                    leftX = 0.0f;
                    leftY = -len * 1.2f;
                    topX = len;
                    topY = -len;
                    rightX = len * 1.2f;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else {
                leftX = len;
                leftY = len;
                topX = 0.0f;
                topY = len * 1.2f;
                rightX = len * 1.2f;
                rightY = 0.0f;
            }
            float delta = len / 2.0f;
            if (!Tool.inside(tx, ty, cx + leftX - delta, cy + leftY - delta, len, len)) {
                if (Tool.inside(tx, ty, cx + rightX - delta, cy + rightY - delta, len, len)) {
                    this.selectedUpgradeMenu = 1;
                }
                else if (Tool.inside(tx, ty, cx + topX - delta, cy + topY - delta, len, len)) {
                    this.selectedUpgradeMenu = 2;
                }
                else {
                    this.selectedUpgradeMenu = -1;
                }
                return;
            }
            final int upgradeCost = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level] * (1.0f - this.moneyGiveBackPercent));
            if (this.selectedTurret.level >= 3 || this.money.getValue() < upgradeCost) {
                return;
            }
            this.selectedUpgradeMenu = 0;
        }
        else if (this.state == 11 && this.aimTime > this.aimTimeLimit) {
            this.laserTargetX = Global.currX;
            this.laserTargetY = Global.currY;
        }
    }

    static {
        LSDefenseMapManager.bullets = new Vector<BaseBullet>();
        LSDefenseMapManager.explo_filter = new Vector<BaseBullet>();
        LSDefenseMapManager.explo_normal = new Vector<BaseBullet>();
        LSDefenseMapManager.explo_coins = new Vector<BaseBullet>();
        LSDefenseMapManager.explo_single = new Vector<BaseBullet>();
        LSDefenseMapManager.particles = new Vector<CatParticleSystem>();
        LSDefenseMapManager.overSky = new Vector<BaseBullet>();
        LSDefenseMapManager.pickable = new Vector<Pickable>();
        LSDefenseMapManager.animHUD = new Vector<BaseBullet>();
        LSDefenseMapManager.notifications = new Vector<Notification>();
    }
}
