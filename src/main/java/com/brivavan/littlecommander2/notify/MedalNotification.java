/*
 * Shows one medal's info card over the map. The constructor loads the card and medal sprites and
 * pauses the map. Each paint slides the card in from above and draws the medal, its name and
 * description, then either the earning details or, for a locked medal, blank labels plus a
 * progress counter. The close button starts the slide back out, and the frame that finishes it
 * unpauses the map and frees both sprites. The MEDAL ids 0 to 23 index medalSum, Lan.medalName,
 * Lan.medalDescript and the Medal_<id> sprite, and progress values are read live from
 * LSDefenseCover.instance.client.user.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.lan.Lan;

import java.util.Date;

public class MedalNotification extends Notification {
    /**
     * Looked up by level id through getMedalLocation; entries are returned as stored.
     */
    public static int[] LEVEL_MEDAL_LOC = new int[]{0, -1, 1, -1, -1, -1, 2, 2, 2, 3, -1, -1, -1, -1, -1, 4, 4, 4, -1, -1, -1, -1, 5, -1};
    /**
     * Goal per medal id, shown on the right of the progress counter; for example MEDAL.KILL_1000
     * is 3 and medalSum[3] is 1000.
     */
    public static int[] medalSum = new int[]{0, 30, 0, 1000, 10000, 100000, 1000, 5000, 10000, 0, 0, 0, 0, 0, 0, 100, 200, 300, 0, 10, 50, 100, 0, 0};

    public class MEDAL {
        public static final int GATLING = 0;
        public static final int DAY30_LOGIN = 1;
        public static final int PERFECT_DEFENSE = 2;
        public static final int KILL_1000 = 3;
        public static final int KILL_10000 = 4;
        public static final int KILL_100000 = 5;
        public static final int MONEY_1000 = 6;
        public static final int MONEY_5000 = 7;
        public static final int MONEY_10000 = 8;
        public static final int SINGLE_LIFE = 9;
        public static final int LIFETIME_1 = 10;
        public static final int LIFETIME_2 = 11;
        public static final int LIFETIME_3 = 12;

        public static final int CCOLONEL = 13;
        public static final int GENERAL = 14;

        public static final int DEFENSE_100 = 15;
        public static final int DEFENSE_200 = 16;
        public static final int DEFENSE_300 = 17;
        public static final int UNLOCK_TOWERS = 18;
        public static final int COLLECT_1 = 19;
        public static final int COLLECT_2 = 20;
        public static final int COLLECT_3 = 21;
        public static final int DESTROY = 22;
        public static final int WARLOARD = 23;
    }

    /**
     * Has no range check: an id outside 0 to 23 throws ArrayIndexOutOfBoundsException.
     */
    public static int getMedalLocation(int lvId) {
        return LEVEL_MEDAL_LOC[lvId];
    }

    private int id;
    public Playerr anim;
    public CollisionArea area[];

    /**
     * Index into Lan.mapName for the earning details.
     */
    private int level;
    /**
     * Milliseconds since the epoch, turned into a date by format.
     */
    private long time;
    /**
     * Index into Lan.rankName for the earning details.
     */
    private int rank;
    private boolean medalUnlocked;

    /**
     * Chinese languages load the "_CN" card sprite; every other language, English included, loads
     * the base name. The map stays paused until the exit slide finishes in paint, so a card that
     * is never painted to the end leaves it paused.
     */
    public MedalNotification(int medalId, int level, long time, int rank, boolean medalUnlocked) {
        super(1000000);
        id = medalId;
        this.level = level;
        this.time = time;
        this.rank = rank;
        this.medalUnlocked = medalUnlocked;
        menuIn = true;
        menuOffsetIndex = 0;

        String lanString = "";
        if (Sys.lan != Sys.EN) {
            if (Sys.lan == Sys.CN_ZH || Sys.lan == Sys.CN_TW) {
                lanString = "_CN";
            } else {
                lanString = "";
            }
        }
        anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Knowledge" + lanString, true, true);

        area = anim.getFrame(1).getReformedCollisionAreas();
        medal = new Playerr(Sys.spriteRoot + "Medal_" + medalId, true, true);

        LSDefenseMapManager.instance.isPaused = true;

    }

    //用于菜单进入列表移动的缓存变量
    private int[] menuOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};
    //当前值其在列表中的索引
    private int menuOffsetIndex = 0;
    /**
     * Defaults to false, but the constructor sets it true so the card always starts by entering.
     */
    private boolean menuIn;

    public Playerr medal;

    @Override
    public void paint(Graphics g, float x, float y) {
        if (finished) return;

        // Dimming reaches 0.75 * 22 / 23 ≈ 0.72 at rest. The index steps by 2 up to 22 on entry
        // and back to 0 on exit, the same even-step slide as the login panel.
        g.setColor(0f, 0f, 0f, 0.75f * menuOffsetIndex / menuOffset.length);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(1f, 1f, 1f, 1);
        //进入动画
        if (menuIn && menuOffsetIndex < menuOffset.length - 1)
            menuOffsetIndex += 2;
            //退出动画
        else if (!menuIn && menuOffsetIndex > 0) {
            menuOffsetIndex -= 2;
        }
        // Unpauses the map before releasing the sprites; after this, finished makes paint return
        // at once.
        if (!menuIn && menuOffsetIndex == 0) {
            finished = true;
            LSDefenseMapManager.instance.isPaused = false;
            clear();
            return;
        }
        anim.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

        // Close button at area[4], shrunk to 0.9 on both axes while pressed.
        anim.getFrame(2).paintFrame(g, area[4].centerX(), area[4].centerY() + menuOffset[menuOffsetIndex],
                0f, false, closePressed ? 0.9f : 1f, closePressed ? 0.9f : 1f);

        for (int i = 0; i < LevelMedal.defaultId.length; i++) {
            if (LevelMedal.defaultId[i] == id) {
                break;
            }
        }

        // A locked medal is drawn with the current colour set to opaque black; white is restored
        // right after so the text below is unaffected.
        if (!medalUnlocked) {
            g.setColor(0f, 0f, 0f, 1f);
        }
        medal.getFrame(0).paintFrame(g, area[1].centerX(), area[1].centerY() + menuOffset[menuOffsetIndex],
                0f, false, 1f, 1f);

        g.setColor(1f, 1f, 1f, 1f);

        LSDefenseGame.instance.font.setSize(20);
        LSDefenseGame.instance.font.drawString(g, Lan.medalName[id], area[0].centerX(), area[0].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0x3D1700);

        g.setColor(0x3D1700);
        LSDefenseGame.instance.font.setSize(18);
        // Description layout depends on language: Chinese 18pt top-aligned 20 below area[3],
        // Japanese 18pt top-aligned at its top, English 16pt vertically centred 20 below. Any
        // other Lan.TYPE draws no description.
        if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
            LSDefenseGame.instance.font.setSize(18);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.medalDescript[id],
                    area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex] + 20, Graphics.TOP | Graphics.HCENTER, area[3].width, 39);
        } else if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(18);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.medalDescript[id],
                    area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex], Graphics.TOP | Graphics.HCENTER, area[3].width, 39);
        } else if (Lan.TYPE == Lan.TYPE_EN) {
            LSDefenseGame.instance.font.setSize(16);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.medalDescript[id],
                    area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex] + 20, Graphics.VCENTER | Graphics.HCENTER, area[3].width, 39);
        }

        g.setColor(1f, 1f, 1f, 1f);

        // Unlocked cards show date, map name, then rank and nickname. An exception, such as an
        // out-of-range level or rank index, stops the remaining lines and is printed instead of
        // thrown. The return means the progress counter below is drawn only for locked medals.
        if (medalUnlocked) {
            try {
                LSDefenseGame.instance.font.setSize(14);
                LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[0] + format(time),
                        area[2].x,
                        area[2].y + 30.0f + menuOffset[menuOffsetIndex],
                        Graphics.TOP | Graphics.LEFT, 0x3D1700);
                LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[1] + Lan.mapName[level],
                        area[2].x,
                        area[2].y + 60.0f + menuOffset[menuOffsetIndex],
                        Graphics.TOP | Graphics.LEFT, 0x3D1700);
                LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[2] + Lan.rankName[rank] + " " + LSDefenseCover.instance.client.user.user_nick,
                        area[2].x,
                        area[2].y + 90.0f + menuOffset[menuOffsetIndex],
                        Graphics.TOP | Graphics.LEFT, 0x3D1700);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return;
        } else {
            // Locked cards show the three labels with no values.
            LSDefenseGame.instance.font.setSize(14);
            LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[0],
                    area[2].x,
                    area[2].y + 30.0f + menuOffset[menuOffsetIndex],
                    Graphics.TOP | Graphics.LEFT, 0x3D1700);
            LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[1],
                    area[2].x,
                    area[2].y + 60.0f + menuOffset[menuOffsetIndex],
                    Graphics.TOP | Graphics.LEFT, 0x3D1700);
            LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[2],
                    area[2].x,
                    area[2].y + 90.0f + menuOffset[menuOffsetIndex],
                    Graphics.TOP | Graphics.LEFT, 0x3D1700);
        }

        // Progress counter for locked medals: id 1 uses currReward, ids 3 to 5 allKilled, ids 19
        // to 21 moduleSum. For example, id 4 with 2500 kills draws "2500/10000". Other ids draw no
        // counter.
        LSDefenseGame.instance.font.setSize(18);
        if (id == 1) {
            LSDefenseGame.instance.font.drawString(g, LSDefenseCover.instance.client.user.currReward + "/" + medalSum[id], area[1].centerX(),
                    area[1].bottom() - 20 + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.BOTTOM, 0x0000ff00);
        } else if (id == 3 || id == 4 || id == 5) {
            LSDefenseGame.instance.font.drawString(g, LSDefenseCover.instance.client.user.allKilled + "/" + medalSum[id], area[1].centerX(),
                    area[1].bottom() - 20 + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.BOTTOM, 0x0000ff00);
        } else if (id == 19 || id == 20 || id == 21) {
            LSDefenseGame.instance.font.drawString(g, LSDefenseCover.instance.client.user.moduleSum + "/" + medalSum[id], area[1].centerX(),
                    area[1].bottom() - 20 + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.BOTTOM, 0x0000ff00);
        }

    }

    /**
     * Builds month/day/year in the default time zone: getMonth counts from 0, so 1 is added, and
     * getYear counts from 1900.
     */
    public String format(long time) {
        Date date = new Date(time);
        int year = date.getYear() + 1900;
        return (date.getMonth() + 1) + "/" + date.getDate() + "/" + year;
    }

    @Override
    public void logic() {
        // All per-frame work, including the slide, happens in paint.
        if (finished) return;

    }

    @Override
    public void clear() {
        // The null checks let clear run more than once without failing.
        if (anim != null) {
            anim.clear();
            anim = null;
        }
        if (medal != null) {
            medal.clear();
            medal = null;
        }
    }

    private boolean closePressed;

    @Override
    public boolean HUDPointerPressed(float x, float y, int xPressed) {
        if (area[4].contains(x, y)) {
            closePressed = true;
        }
        return true;
    }

    @Override
    public boolean HUDPointerReleased(float x, float y, int xReleased) {
        // A release anywhere clears the pressed look, but only a release inside the close button
        // starts the exit slide, wherever the press began.
        closePressed = false;
        if (area[4].contains(x, y))
            menuIn = false;
        return true;
    }

    @Override
    public boolean HUDPointerDragged(float x, float y, int xDragged) {
        // Drags are swallowed so the paused map behind does not react.
        return true;
    }

}
