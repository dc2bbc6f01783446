package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

    public static LSDefenseCover instance;

    /**
     * Indexed by tower id. The first three are free, and the last three are not whole numbers.
     */
    public static final float[] TOWER_PRICE = { 0, 0, 0, 300, 600, 1000, 3000, 5000, 500, 750, 1000, 1250, 1500, 2000, 2500, 5000, 1.99f, 1.99f, 1.99f };

    public LSClient client;

    public int lastState;
    public int pendingState;
    // 绘制界面LOGIC专用
    private boolean contentPushIn = true;
    private boolean commanderStarOut;
    private int commanderStarOutIndex;
    private boolean nextSelected;
    private boolean backSelected;
    private boolean coinsSelected;
    private boolean crystalsSelected;

    public ILSDefenseHandler handler;

    public CollisionArea[] towerControlArea;
    public CollisionArea[] mapControlArea;
    public CollisionArea[] levelControlArea;
    public CollisionArea[] ladderArea;
    private LC2List towerList;

    public LC2List ladderList;

    /**
     * One flag per tower index, so towerConfigs may hold at most 32 towers.
     */
    public boolean[] flashTowers = new boolean[32];

    public CycleNumF labBtnFlashCycle = new CycleNumF(true, true, 0, 0, 1f, 0.02f);

    public Playerr ladder;
    public Playerr selectTower;
    public Playerr selectLv;
    public Playerr selectMap;
    public Playerr cover;


    /**
     * Static, so one queue is shared by every instance.
     */
    public static Vector<Notification> notifications = new Vector<Notification>();
    public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();

    private boolean animZoomOut;
    private int contentOffset;
    private float animZoomOutAlphaScale;

    private void drawSelectTower(Graphics g) {
        Frame oldF;
        CollisionArea[] ca = selectTower.getCurrFrame().collides;
        if (!animZoomOut) {
            // When not zooming out, the screen we came from stays drawn underneath while it fades.
            if (lastState == 6) {
                drawLadder(g);
            }
            else if (lastState == 21) {
                drawBattleNet(g);
            }
        }
        if (animZoomOut) {
            // Zoom-out fades the level screen in: the scale drops by 0.1 per frame from 2 to 1
            // while alpha = 2 - scale rises. Nothing else draws until it ends.
            if (animZoomOutAlphaScale > 1) {
                g.setColor(1, 1, 1, 2 - (animZoomOutAlphaScale -= 0.1f));
                selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                g.setColor(1, 1, 1, 1);
                if(animZoomOutAlphaScale <= 1){ 
                	selectTower.setAction(0, 1); 
                	contentPushIn = true;
                	contentOffset = 240;
                 }
                return;
            }
            else {

                if (!selectTower.isEnd()) {
                    selectTower.paint(g);
                    selectLv.getFrame(2).paint(g);
                    // Two steps per frame play the panel animation at double speed. When the
                    // opening action 0 ends, action 1 loops.
                    selectTower.playAction();
                    selectTower.playAction();
                    if (selectTower.isEnd()) {
                        if (selectTower.currActionId == 0) {
                            selectTower.setAction(1, -1);
                        } else {
                            int nextA = selectTower.currActionId;
                        }
                    }
                }
                if (selectTower.currActionId == 0 || selectTower.currActionId == 1 || selectTower.currActionId == 2) {
                    if (contentPushIn) {
                        // The list slides 30 px per frame, so going from 240 (hidden) to 0 takes 8
                        // frames.
                        if (contentOffset > 0) {
                            contentOffset -= 30;
                        }
                    } else {
                        if (contentOffset < 240) {
                            contentOffset += 30;
                            // This equality only holds because 240 is a multiple of 30. With
                            // another step the offset would never equal 240 and pendingState 4
                            // would never be entered.
                            if (contentOffset == 240) {
                                contentPushIn = true;
                                contentOffset = 240;
                                if (pendingState == 4) {
                                    setState(pendingState, false);
                                    selectLv.setAction(0, 1);
                                }
                            }
                        }
                    }
                    oldF = selectTower.getFrame(2);
                    oldF.paint(g);
                    // The translate must be undone after painting so the fixed header and buttons
                    // below are not shifted.
                    g.translate(0, contentOffset);
                    if (towerList == null) {
                        initTowerList();
                    }
                    towerList.paint(g, 0, 0);
                    g.translate(0, -contentOffset);
                }
                selectTower.getFrame(0).paint(g);
                selectTower.paint(g);
                if (Lan.TYPE == Lan.TYPE_JP) {
                    LSDefenseGame.instance.font.setSize(32);
                } else {
                    LSDefenseGame.instance.font.setSize(38);
                }
                LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectTower, towerControlArea[0].centerX(), towerControlArea[0].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffffff);

                cover.getFrame(56).paintFrame(g, mapControlArea[3], (coinsSelected ? 0.9f : 1));
                cover.getFrame(57).paintFrame(g, mapControlArea[4], (crystalsSelected ? 0.9f : 1));

                LSDefenseGame.instance.font.drawString(g, "" + client.user.credits.getIntValue(), towerControlArea[1].centerX(), towerControlArea[1].centerY() + 1, Graphics.HCENTER | Graphics.VCENTER, 0x00ff00, 16);
                LSDefenseGame.instance.font.setSize(16);
                LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.crystals.getIntValue(), towerControlArea[2].centerX(), towerControlArea[2].centerY() + 2, Graphics.HCENTER | Graphics.VCENTER,
                        0xff0000, 0xffff00);

                oldF = selectMap.getFrame(6);
                oldF.paintFrame(g, ca[0], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1);
                oldF = selectMap.getFrame(6);
                oldF.paintFrame(g, ca[1], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1);

                // 包装领域的BACK 和 START
                LSDefenseGame.instance.font.setSize(32);
                LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1);
                LSDefenseGame.instance.font.drawString(g, Lan.back, ca[0].centerX() + Global.halfScrW, ca[0].centerY() + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                if (Lan.TYPE == Lan.TYPE_JP) {
                    LSDefenseGame.instance.font.setSize(28);
                } else {
                    LSDefenseGame.instance.font.setSize(32);
                }
                LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1);
                LSDefenseGame.instance.font.drawString(g, Lan.start, ca[1].centerX() + Global.halfScrW, ca[1].centerY() + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                // 绘制塔背景
                for (int i = 2; i < 8; i++) {
                    selectTower.getFrame(12).paintFrame(g, ca[i].centerX() + Global.halfScrW, ca[i].centerY() + Global.halfScrH - 5, 0, false, 0.95f, 0.95f);
                }
                // 绘制已经选择了的塔
                for (int i = 0; i < client.user.selectedTowers.length; i++) {
                    if (client.user.selectedTowers[i] != -1) {
                        // 画出了塔
                        selectTower.getAction(24).getFrame(client.user.selectedTowers[i]).paintFrame(g, ca[i + 2].centerX() + Global.halfScrW, ca[i + 2].centerY() + Global.halfScrH - 5, 0,
                                false, 0.95f, 0.95f);
                        LSDefenseGame.instance.font.setSize(16);
                        // Each commander star in slot 2 takes 1% off. With buildMoney 200 and 5
                        // stars the price is round(200 * 0.95) = 190.
                        float reduce = instance.client.user.commanderUsedStars[2].getValue() * 0.01f;
                        int price = Math.round(TowerDef.datas[client.user.selectedTowers[i]].buildMoney * (1 - reduce));
                        LSDefenseGame.instance.font.drawString(g, "" + price, ca[i + 2].centerX() + 22 + Global.halfScrW, ca[i + 2].centerY() + 26 + Global.halfScrH - 5, Graphics.HCENTER | Graphics.VCENTER,
                                0xffff00);
                    }

                }
                // 绘制UI特效
                Vector<BaseBullet> remove = new Vector<BaseBullet>();
                for (BaseBullet bb : uiItems) {
                    bb.paint(g, 0, 0);
                    bb.logic();
                    if (bb.dead) {
                        remove.add(bb);
                    }
                }
                uiItems.removeAll(remove);

                // 绘制指挥官模块解锁按钮
                int moduleAvailableCount = getAvailableModule();
                if (moduleAvailableCount > 0) {
                    // Three steps per frame make the lab button flash three times faster than the
                    // cycle's own step.
                    labBtnFlashCycle.step();
                    labBtnFlashCycle.step();
                    labBtnFlashCycle.step();
                    if (commanderStarOut) {
                        // commanderStarOutIndex moves in 20 px steps between 0 and 100, from fully
                        // shown to pushed down. Landing exactly on 0 fires the scale notification
                        // once.
                        if (commanderStarOutIndex > 0) {
                            // 面板只在动作1时滑入，完全滑入时播放一次缩放提示
                            if (selectTower.currActionId == 1) {
                                if (commanderStarOutIndex - 20 == 0) {
                                    AnimScaleNotification asn = new AnimScaleNotification(cover, 85, 0.1f, 10, levelControlArea[9].centerX(), levelControlArea[9].centerY() - 5, false);
                                    notifications.add(asn);
                                }
                                commanderStarOutIndex -= 20;
                            }
                        }
                    } else {
                        if (commanderStarOutIndex < 100) {
                            commanderStarOutIndex += 20;
                        }
                    }
                    // 绘制门板
                    ladder.getFrame(34).paintNinePatch(g, levelControlArea[9].centerX(), levelControlArea[9].centerY() + commanderStarOutIndex, 160, 100, 50, 20);
                    cover.getFrame(85).paintFrame(g, levelControlArea[9].centerX(), levelControlArea[9].centerY() - 5 + commanderStarOutIndex, false, 1f);
                    LSDefenseGame.instance.font.setSize(15);
                    LSDefenseGame.instance.font.drawString(g, moduleAvailableCount + "", levelControlArea[9].centerX() + 22, levelControlArea[9].centerY() - 10 + commanderStarOutIndex, Graphics.HCENTER
                            | Graphics.VCENTER, 0xff0000);
                }
            }

        } else {
            // Reverse zoom: the scale rises back towards 2 and alpha falls to 0. Only then is
            // pendingState applied, so the state switch waits for the fade.
            if (animZoomOutAlphaScale < 2) {
                g.setColor(1, 1, 1, 2 - (animZoomOutAlphaScale += 0.1f));
                selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                g.setColor(1, 1, 1, 1);
                return;
            }
            setState(pendingState, false);
        }

    }

    /**
     * Returns how many stocked modules could go into an empty slot, or 0 when none can. It also
     * rebuilds flashTowers as a side effect, so the flags are only fresh after a call. It always
     * returns 0 while availableDiff[20][0] is set.
     */
    private int getAvailableModule() {
        if (client.user.availableDiff[20][0]) {
            return 0;
        }
        User user = client.user;
        int[] pos = new int[8]; // 8个位置能够显示最大的等级
        // The value 20 sits above any level 0..19, so after the scan it means "no module owned"
        // for that slot.
        int[] dpMin = new int[] { 20, 20, 20, 20, 20, 20, 20, 20 };
        int aviSum = 0;
        for (int i = 0; i < user.towerConfigs.length; i++) {
            if (!user.towerConfigs[i].available) {
                continue;
            }
            int[] conf = user.towerConfigs[i].modules;
            for (int m = 0; m < 6; m++) {
                if (conf[m] == -1) {
                    aviSum++;
                    // 取最大
                    pos[m] = Math.max(pos[m], user.towerConfigs[i].level / 2 + 1);
                }
            }
        }
        if (aviSum == 0) {
            return 0;
        }// 没有空的位置
        int posma = 0;// 可装入空槽位的库存模块数量
        for (int i = 0; i < user.modules.length; i++) {
            // Modules are laid out 20 levels per slot: index 45 is slot 2, level 5. Because pos
            // and dpMin have 8 entries, modules may hold at most 160 entries.
            int des = i / 20;
            if (user.modules[i].sum.getValue() > 0) {
                // 有机会能够安装
                int desLevel = i % 20;
                if (desLevel < pos[des]) {
                    posma += user.modules[i].sum.getValue();
                }
                dpMin[des] = Math.min(dpMin[des], desLevel);
            }
        }
        // 标记有可安装空槽位的塔
        for (int i = 0; i < flashTowers.length; i++) {
            flashTowers[i] = false;
        }
        for (int i = 0; i < user.towerConfigs.length; i++) {
            if (!user.towerConfigs[i].available) {
                continue;
            }
            int[] conf = user.towerConfigs[i].modules;
            for (int m = 0; m < 6; m++) {
                // 如果我们该等级能够解锁dp的话
                int nowLevel = user.towerConfigs[i].level / 2 + 1;
                if (TowerModule.posAvailable[i][m]) {
                    if (conf[m] == -1) {
                        // 格子是空的
                        if (nowLevel >= dpMin[m]) {
                            flashTowers[i] = true;
                            break;
                        }
                    }
                }
            }
        }
        int flashSum = 0;
        for (int i = 0; i < flashTowers.length; i++) {
            if (flashTowers[i]) {
                flashSum++;
            }
        }
        // The module count is shown only if at least one tower would flash. Otherwise the button
        // stays hidden even when posma is above zero.
        if (flashSum == 0) {
            return 0;
        }
        return posma;

    }

    private void initTowerList() {
        // Built lazily on the first draw, with one item per tower id from 0 to TOWER_SUM - 1.
        towerList = new LC2List(towerControlArea[13]);
        towerList.setClipRect(false);
        TowerItem[] items = new TowerItem[Statics.TOWER_SUM];
        for (int i = 0; i < items.length; i++) {
            TowerItem item = new TowerItem();
            item.id = i;
            items[i] = item;
        }
        towerList.setListItems(items, 80, true);
    }

    public void buyDollarTower(int id) {
        client.user.towerConfigs[id].available = true;
        // The loop stops at the first tower that is still locked. Achievement 18 is only granted
        // when every tower is available.
        for (int k = 0; k < client.user.towerConfigs.length; k++) {
            if (!client.user.towerConfigs[k].available) {
                break;
            }
            if (k == client.user.towerConfigs.length - 1) {
                getAchieve(18);
            }
        }
        ((UMGameHandler) handler).use("40", (int) TOWER_PRICE[id], 0.0);// 货币,塔
        saveUserRMS();
    }
    
    /**
     * Item ids follow list positions. An empty list gives an empty ladder.
     */
    public void initLadderList(ArrayList<UserInfo> userinfos){
    	ladderList = new LC2List(ladderArea[2]);
        ladderList.setClipRect(true);
        LadderItem[] items = new LadderItem[userinfos.size()];
        for (int i = 0; i < items.length; i++) {
            LadderItem item = new LadderItem();
            item.bean = userinfos.get(i);
            item.id = i;
            items[i] = item;
        }
        ladderList.setListItems(items, 50, true);
    }
    

}
