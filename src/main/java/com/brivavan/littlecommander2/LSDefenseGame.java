/*
 * Boots the tower-defence game on top of the engine's SimpleGame and switches between the cover
 * menu and the map manager, which are both built in onLoadFinish. The constructor loads the font
 * and starts a RemoteClient whose values fill the menu labels and gift settings, once at once and
 * again when the fetch calls back. Each frame, render draws the current subsystem and renderHUD
 * draws its HUD. While showLoading is set, logic and pointer presses are skipped and drawLoading
 * takes over the HUD. drawLoading feeds loadResource the rising progress and clears showLoading
 * when it reaches 100.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.remote.servervars.RemoteClient;

public class LSDefenseGame extends SimpleGame {
    /**
     * Remote value store created in the constructor; initRemoteVars reads from it with a local
     * default for every key.
     */
    public static RemoteClient values;
    public static boolean showAds;

    public LSDefenseCover cover;
    public LSDefenseMapManager mm;
    /**
     * Random index into Lan.tip for the tip shown on the loading screen; a new one is picked after
     * each load completes.
     */
    private int tipNo = Tool.getRandom(Lan.tip.length);

    private Playerr load;
    private CollisionArea[] rect;
    public static LSDefenseGame instance;
    private float loadingAlpha;
    public int gameRender;
    public int hudRender;
    public FairyFont font;

    public LSDefenseGame() {
        super();
        instance = this;

        int fontSize = 24;
        if (cover.handler.getChannel() == 9) {
            fontSize = 16;
        }
        font = new FairyFont(Sys.rootSuffix + "font.ttf", fontSize);

        // The callback runs when the remote file answers and applies the values again; the int
        // result is not checked, so it re-reads even on failure, and the defaults then apply.
        values = new RemoteClient("lc2.htm", true, new Callback() {
            @Override
            public void callback(int result) {
                initRemoteVars();
            }

        });

        // Applied at once as well, so the menu and gift fields hold defaults or stored values
        // before the remote answer arrives.
        initRemoteVars();
    }

    private void initRemoteVars() {

        // Menu slots 0 to 2 are blanked; only slots 3 to 5 take remote strings.
        cover.menuFunction[0] = "";
        cover.menuFunction[1] = "";
        cover.menuFunction[2] = "";
        if (LSDefenseMain.instance.isChinaChannel()) {
            cover.menuFunction[3] = values.getStringValue("menu_4_cn", "feedback");
            cover.menuFunction[4] = values.getStringValue("menu_5_cn", "about");
            if (cover.handler.getChannel() == 8) {
                cover.menuFunction[5] = values.getStringValue("menu_6_cn_baidu", "null");
            } else {
                cover.menuFunction[5] = values.getStringValue("menu_6_cn", "null");
            }

            Statics.show_gift_novice = values.getBoolean("show_gift_novice_cn", true);
            Statics.show_gift_senior = values.getBoolean("show_gift_senior_cn", true);
            Statics.show_gift_tower1 = values.getBoolean("show_gift_tower1_cn", true);
            Statics.show_gift_tower2 = values.getBoolean("show_gift_tower2_cn", true);
            Statics.gift_price = values.getStringValue("gift_price_cn", "4");
            // On this handler setting the China gift price is forced to "1", whatever the remote
            // value was.
            if (LSDefenseMain.instance.handler.getSpInChina() == 1) {
                Statics.gift_price = "1";
            }
        } else {
            cover.menuFunction[3] = values.getStringValue("menu_4", "coins");
            cover.menuFunction[4] = values.getStringValue("menu_5", "share");
            cover.menuFunction[5] = values.getStringValue("menu_6", "more");

            Statics.show_gift_novice = values.getBoolean("show_gift_novice", true);
            Statics.show_gift_senior = values.getBoolean("show_gift_senior", true);
            Statics.show_gift_tower1 = values.getBoolean("show_gift_tower1", true);
            Statics.show_gift_tower2 = values.getBoolean("show_gift_tower2", true);
            Statics.gift_price = values.getStringValue("gift_price", "2.99");
            Statics.gift_price = "0.99";
        }
        // Fills the "*" placeholder in the second sales string with the chosen price.
        Lan.sales[1] = Lan.sales[1].replace("*", "" + Statics.gift_price);
    }

    @Override
    public void onLoadFinish() {
        super.onLoadFinish();
        // cover and mm are created only here, after the engine's loading pass, so anything that
        // reads them must run after onLoadFinish.
        cover = new LSDefenseCover(this);
        mm = new LSDefenseMapManager(this);
        setCurrSys(cover, true, true, new Callback());
    }

    public void setCurrSys(SubSys subSys, boolean start, boolean remove, Callback cb) {
        // On a return from the map manager to the cover, the caller's callback goes to
        // cover.resetInit; the engine switch itself always gets a fresh empty Callback, so cb is
        // used only on this path.
        if (currSubSys.equals(mm) && subSys.equals(cover)) {
            cover.resetInit(cb);
        }
        super.setCurrSys(subSys, start, remove, new Callback());
    }

    public void render(Graphics g) {
        // Clears to opaque black before the loading check, so the loading screen drawn in
        // renderHUD sits on a black background.
        g.setRenderColor(0xff000000);
        g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);

        if (showLoading) {
            return;
        }
        if (shockRemain > 0) {
            drawShock(g);
            // Shock type 2 swaps the x and y offsets when painting, which turns the shake onto the
            // other axis.
            if (shockType == 2) {
                currSubSys.paint(g, shockY, shockX);
            } else {
                currSubSys.paint(g, shockX, shockY);
            }
            endShock(g);
            return;
        }
        currSubSys.paint(g, 0f, 0f);

        // Records the engine's render counter only after a normal, unshaken paint; loading and
        // shake frames return early and leave it unchanged.
        gameRender = StageApplicationAdapter.renderTimes;

    }

    public void logic() {
        if (showLoading) {
            return;
        }

        super.logic();
    }

    public void renderHUD(Graphics g) {

        if (showLoading) {
            drawLoading(g);
            return;
        }

        currSubSys.paintHUD(g);

        hudRender = StageApplicationAdapter.renderTimes;

        // The splash is drawn after the subsystem HUD so it sits on top.
        if (splashRemain > 0) {
            drawSplash(g);
        }

        // desktop builds draw a placeholder where the ad banner would be
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (ILSDefenseHandlerAdapter.enableAd) {
                g.setColor(0xff8800);
                // adLocation 0 to 2 place a 480 by 75 box at the top left, centre and right; 3 to
                // 5 place it at the bottom. The label is centred at the middle of the box, for
                // example x 240 and y 37 for location 0.
                if (ILSDefenseHandlerAdapter.adLocation == 0) {
                    g.fillRect(0f, 0f, 480, 75);
                    instance.font.drawBorderedString(g, "Banner 320*50", 240, 37, Graphics.CENTER, 0, 0xffffff);
                    return;
                }

                if (ILSDefenseHandlerAdapter.adLocation == 1) {
                    g.fillRect(Global.halfHUDW - 240, 0f, 480, 75);
                    instance.font.drawBorderedString(g, "Banner 320*50", Global.halfHUDW, 37, Graphics.CENTER, 0, 0xffffff);
                    return;
                }

                if (ILSDefenseHandlerAdapter.adLocation == 2) {
                    g.fillRect(Global.HUDWidth - 480, 0f, 480, 75);
                    instance.font.drawBorderedString(g, "Banner 320*50", Global.HUDWidth - 240, 37, Graphics.CENTER, 0, 0xffffff);
                    return;
                }

                if (ILSDefenseHandlerAdapter.adLocation == 3) {
                    g.fillRect(0f, Global.HUDHeight - 75, 480, 75);
                    instance.font.drawBorderedString(g, "Banner 320*50", 240, Global.HUDHeight - 38, Graphics.CENTER, 0, 0xffffff);
                    return;
                }

                if (ILSDefenseHandlerAdapter.adLocation == 4) {
                    g.fillRect(Global.halfHUDW - 240, Global.HUDHeight - 75, 480, 75);
                    instance.font.drawBorderedString(g, "Banner 320*50", Global.halfHUDW, Global.HUDHeight - 38, Graphics.CENTER, 0, 0xffffff);
                    return;
                }

                if (ILSDefenseHandlerAdapter.adLocation == 5) {
                    g.fillRect(Global.HUDWidth - 480, Global.HUDHeight - 75, 480, 75);
                    instance.font.drawBorderedString(g, "Banner 320*50", Global.HUDWidth - 240, Global.HUDHeight - 38, Graphics.CENTER, 0, 0xffffff);
                    return;
                }

            }
        }

    }

    public void HUDPointerPressed(float x, float y, int id) {
        if (showLoading) {
            return;
        }

        super.HUDPointerPressed(x, y, id);

    }

    public void HUDPointerDragged(float x, float y, int id) {

        // Unlike press and release, drags are forwarded even while the loading screen shows.
        super.HUDPointerDragged(x, y, id);

    }

    public void HUDPointerReleased(float x, float y, int id) {
        if (showLoading) {
            return;
        }

        super.HUDPointerReleased(x, y, id);
    }

    static {
        // Runs once when the class is first used, so the tower, enemy, module, mission and level
        // tables are loaded before any game instance exists.
        TowerDef.load();
        Enemys.load();
        ModuleBeans.load();
        Missions.load();
        Level.load();
        showAds = false;
    }

    public void drawLoading(Graphics g) {
        if (showLoading) {
            // Progress climbs by one per HUD frame until it meets loadingStop, so the bar can
            // never pass the stop value set elsewhere.
            if (loadingProgress < loadingStop) {
                loadingProgress++;
            }

            if (load == null) {
                load = new Playerr(Sys.spriteRoot + "UI_Loading", true, true);
                // Sprite and areas are built once per load: rect[0] is the bar, rect[1] the title
                // box and rect[2] the tip box, all placed by frame 2 centred on the screen.
                rect = load.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            }
            // Called every frame with the current percentage, so the subsystem loads its resources
            // step by step in step with the bar.
            currSubSys.loadResource(loadingProgress);
            load.getFrame(2).paintFrame(g);
            if (loadingProgress >= 100) {
                // Frame 0's alpha stays 1 below 100 percent, then drops by 0.05 per frame.
                if (loadingAlpha > 0) {
                    loadingAlpha -= .05f;
                }
            } else {
                loadingAlpha = 1;
            }
            g.setColor(1f, 1f, 1f, loadingAlpha);
            load.getFrame(0).paintFrame(g);
            if (loadingProgress < loadingStop) {
                // Clips the filled bar to the progress share of its width; for a 400 px bar at 25
                // percent the clip is 100 px wide.
                g.setClip((int) rect[0].x, (int) rect[0].y, (int) rect[0].width * loadingProgress / 100, (int) rect[0].height);
            }

            load.getFrame(1).paintFrame(g);
            g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
            g.setColor(1f, 1f, 1f, 1f);

            if (loadingProgress < 100) {
                // paint bar glow
                g.setFilter(true);

                // The glow sits at the bar's leading edge, for example x + 200 for a 400 px bar at
                // 50 percent.
                load.getFrame(4).paintFrame(g, rect[0].x + rect[0].width * loadingProgress / 100.0f, rect[0].centerY());
                g.setFilter(false);
            }

            if (Lan.TYPE == Lan.TYPE_EN) {
                instance.font.setSize(32);
            } else if (Lan.TYPE == Lan.TYPE_JP) {
                instance.font.setSize(36);
            } else {
                instance.font.setSize(44);
            }
            if (mm.gameType == LSDefenseMapManager.GTYPE_LOCAL) {
                instance.font.drawBorderedString(g, Lan.mapName[cover.selectedLevel], rect[1].centerX(), rect[1].centerY(), Graphics.CENTER, 0xaa000000, 0xffffffff);
            } else {
                String levelStr = "Area ";
                // Pads the number to three digits: 7 gives "Area 007", 42 gives "Area 042", 123
                // gives "Area 123".
                if (cover.selectedLevel < 10) {
                    levelStr += "00" + cover.selectedLevel;
                } else if (cover.selectedLevel < 100) {
                    levelStr += "0" + cover.selectedLevel;
                } else {
                    levelStr += cover.selectedLevel;
                }

                instance.font.drawBorderedString(g, levelStr, rect[1].centerX(), rect[1].centerY(), Graphics.CENTER, 0xaa000000, 0xffffffff);
            }
            if (mm.gameType == LSDefenseMapManager.GTYPE_LOCAL) {
                // Local games show the difficulty badge as frame diff + 5, so diff 0 uses frame 5;
                // other game types always use frame 7.
                load.getFrame(cover.diff + 5).paint(g);
            } else {
                load.getFrame(7).paint(g);
            }

            instance.font.setSize(20);
            // Estimates extra wrapped lines as text width over box width minus one, truncated; a
            // 900 px tip in a 300 px box gives 2, so the text is lifted 40 px to stay roughly
            // centred.
            int lines = (int) (instance.font.getWidth(Lan.tip[tipNo]) / rect[2].width - 1);
            if (Lan.TYPE == Lan.TYPE_EN) {
                instance.font.drawStringMulti(g, Lan.tip[tipNo], rect[2].x, rect[2].centerY() - lines * 20, 36, 0xffffff, rect[2].width);
            } else {
                instance.font.drawStringMulti(g, Lan.tip[tipNo], rect[2].x, rect[2].centerY() - lines * 20, 36, 0xffffff, rect[2].width);
            }
            // Only an exact 100 ends loading. Then the stop is reset, a new tip is picked, the
            // sprite is cleared so the next load rebuilds it, and the map music starts.
            if (loadingProgress == 100) {
                loadingStop = 0;
                showLoading = false;
                tipNo = Tool.getRandom(Lan.tip.length);
                if (load != null) {
                    load.clear();
                    load = null;
                }
                mm.playBGM();
            }

        }
    }

}
