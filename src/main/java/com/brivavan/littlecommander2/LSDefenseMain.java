/*
 * Entry adapter that the platform drives. It stores the platform handler, sets screen, language,
 * asset-package and sound settings, and creates the game in create. Each render call first
 * advances game logic and then draws the world. The HUD is drawn in a separate begin/end batch.
 * Touch and key events from the adapter are forwarded straight to the game. The handler's channel
 * decides whether the China paths are used, both here and in LSDefenseGame's remote settings.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.CN_TW;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.EN;
import com.brivavan.littlecommander2.lan.JP;

public class LSDefenseMain extends StageApplicationAdapter {
    /**
     * Path prefix for saved records.
     */
    public final static String REC_PATH = "brivavan/littlecommander2/";
    public static LSDefenseMain instance;
    /**
     * Volatile because the game is assigned in create but read by the render and input callbacks.
     */
    public volatile LSDefenseGame game;
    protected int lastTouchX;
    protected int lastTouchY;
    public boolean soundInited;

    public ILSDefenseHandler handler;

    /**
     * handler.init runs before instance is published, so later calls through instance see an
     * initialised handler.
     */
    public LSDefenseMain(ILSDefenseHandler handler) {
        this.handler = handler;
        handler.init();
        instance = this;
    }

    /** Desktop launchers pass their handler again as its analytics role; the game casts handler for that. */
    public LSDefenseMain(ILSDefenseHandler handler, UMGameHandler analytics) {
        this(handler);
    }

    public void initGameSettings() {
        // Languages are set first so the language text tables exist before the other settings.
        initLanguages();
        Frame.debugRenderCalls = false;

        // menu and back keys
        Gdx.input.setCatchKey(82, true);
        Gdx.input.setCatchKey(4, true);

        // World and HUD both use a fixed 800 by 480 logical resolution; the real window size is
        // passed separately at the end through setDevSize.
        Global.setScreenResolution(800, 480);
        Global.setHUDResolution(800, 480);
        Global.needItalicFont = true;
        Global.needBoldFont = true;

        // The render rate is 30 fps, while the engine frame duration is set on its own to 50.
        setFps(30);
        Global.setFrameDuration(50);

        setEnablePinchZoom(true);

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
        } else {
            Gdx.app.setLogLevel(Application.LOG_NONE);
        }

        // Registers the three image packages and the data package that the texture and file
        // readers load from.
        TextureManager.setUseImagePackage(Sys.rootSuffix + "Little_Commander_2_0.jpg");
        TextureManager.setUseImagePackage(Sys.rootSuffix + "Little_Commander_2_1.jpg");
        TextureManager.setUseImagePackage(Sys.rootSuffix + "Little_Commander_2_2.jpg");
        CatFileReader.setUseBinPackage(Sys.rootSuffix + "Little_Commander_2.bin");

        Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void initLanguages() {
        // Languages 0 to 3 are supported. A China channel forces language 1, and any unsupported
        // system language falls back to the engine default.
        Sys.setSupportedLanguage(0, 1, 2, 3);
        int lan = handler.getSystemLanguage();

        if (isChinaChannel()) {
            lan = 1;
        }

        Sys.setLanguage(Sys.isSupported(lan) ? lan : Sys.getDefaultLanguage());

        // Desktop runs read assets from an "assets/" prefixed folder; other platforms use the bare
        // path.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Global.setRootSuffix("assets/ls/rpg/");
        } else {
            Global.setRootSuffix("ls/rpg/");
        }

        // Loads the text tables for the chosen language, with English for any other value.
        if (Sys.lan == Sys.EN) {
            EN.init();
        } else if (Sys.lan == Sys.CN_ZH) {
            CN_ZH.init();
        } else if (Sys.lan == Sys.CN_TW) {
            CN_TW.init();
        } else if (Sys.lan == Sys.JA) {
            JP.init();
        } else {
            EN.init();
        }

    }

    public boolean isChinaChannel() {
        // True for nine channel ids; getChannel is called again for each comparison until one
        // matches.
        return handler.getChannel() == 7
            || handler.getChannel() == 9
            || handler.getChannel() == 1
            || handler.getChannel() == 8
            || handler.getChannel() == 2
            || handler.getChannel() == 4
            || handler.getChannel() == 10
            || handler.getChannel() == 13
            || handler.getChannel() == 12;
    }

    @Override
    public void create() {
        super.create();
        // The game is built only after the adapter's own create, so the engine and the settings
        // above are ready when its constructor runs.
        game = new LSDefenseGame();
    }

    public void initSound() {

        String suffix = ".ogg";
        // iOS builds use mp3 files for music and effects; every other platform uses ogg.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            suffix = ".mp3";
        }
        SoundPlayer.setSuffix(suffix);
        MusicPlayer.setSuffix(suffix);

        // Nine music tracks, each paired by index with the flag at the same position in the
        // boolean array.
        MusicPlayer.init(
                new String[]{
                    Sys.soundRoot + "force0",
                    Sys.soundRoot + "force1",
                    Sys.soundRoot + "force2",
                    Sys.soundRoot + "fire",
                    Sys.soundRoot + "sw_nuclear",
                    Sys.soundRoot + "ui_win",
                    Sys.soundRoot + "ui_lost",
                    Sys.soundRoot + "theme_danger",
                    Sys.soundRoot + "theme0",},

                new boolean[]{true, true, true, true, false, false, false, true, true}

        );

        SoundPlayer
                .init(
                        new String[]{
                            Sys.soundRoot + "die_fly",
                            Sys.soundRoot + "die_heli",
                            Sys.soundRoot + "die_plane",
                            Sys.soundRoot + "die_soldier0",
                            Sys.soundRoot + "die_soldier1",
                            Sys.soundRoot + "die_soldier2",
                            Sys.soundRoot + "die_soldier3",
                            Sys.soundRoot + "enter_fly",
                            Sys.soundRoot + "enter_heli",
                            Sys.soundRoot + "enter_kirlo",
                            Sys.soundRoot + "enter_plane",
                            Sys.soundRoot + "enter_robo",
                            Sys.soundRoot + "enter_soldier",
                            Sys.soundRoot + "enter_tank0",
                            Sys.soundRoot + "enter_tank2",
                            Sys.soundRoot + "enter_truck",
                            Sys.soundRoot + "explo_building0",
                            Sys.soundRoot + "explo_building1",
                            Sys.soundRoot + "explo_building2",
                            Sys.soundRoot + "explo_cannon0",
                            Sys.soundRoot + "explo_cannon1",
                            Sys.soundRoot + "explo_common",
                            Sys.soundRoot + "levelup",
                            Sys.soundRoot + "place_tower0",
                            Sys.soundRoot + "place_tower1",
                            Sys.soundRoot + "sw_bio_explo",
                            Sys.soundRoot + "sw_electric_fire",
                            Sys.soundRoot + "sw_emp",
                            Sys.soundRoot + "sw_fire_bomb",
                            Sys.soundRoot + "sw_fire_bomber",
                            Sys.soundRoot + "sw_laser0",
                            Sys.soundRoot + "sw_laser1",
                            Sys.soundRoot + "sw_nuclear_explo",
                            Sys.soundRoot + "t00_gatling0",
                            Sys.soundRoot + "t02_missile",
                            Sys.soundRoot + "t04_radar",
                            Sys.soundRoot + "t05_antiair",
                            Sys.soundRoot + "t06_cannon",
                            Sys.soundRoot + "t07_prism0",
                            Sys.soundRoot + "t07_prism1",
                            Sys.soundRoot + "t08_mgun0",
                            Sys.soundRoot + "t08_mgun4",
                            Sys.soundRoot + "t09_oil",
                            Sys.soundRoot + "t10_mine",
                            Sys.soundRoot + "t11_poison0",
                            Sys.soundRoot + "t11_poison1",
                            Sys.soundRoot + "t12_energy",
                            Sys.soundRoot + "t13_laser0",
                            Sys.soundRoot + "t13_laser1",
                            Sys.soundRoot + "t14_cannon",
                            Sys.soundRoot + "t15_v3",
                            Sys.soundRoot + "tower_place0",
                            Sys.soundRoot + "tower_place1",
                            Sys.soundRoot + "tower_upgrade",
                            Sys.soundRoot + "ui_achievement",
                            Sys.soundRoot + "ui_btn",
                            Sys.soundRoot + "ui_error",
                            Sys.soundRoot + "ui_get_credits",
                            Sys.soundRoot + "ui_get_module",
                            Sys.soundRoot + "ui_pass",
                            Sys.soundRoot + "ui_select",
                            Sys.soundRoot + "ui_start",
                            Sys.soundRoot + "ui_unselect",
                            Sys.soundRoot + "ui_select_tower",
                            Sys.soundRoot + "ui_deselect_tower",
                            Sys.soundRoot + "ui_sell_tower",
                            Sys.soundRoot + "ui_press",
                            Sys.soundRoot + "ui_switch",
                            Sys.soundRoot + "t17_tesla",
                            Sys.soundRoot + "t18_cow",
                            Sys.soundRoot + "t18_fire",
                            Sys.soundRoot + "t16_laser0",});

        // One length for each of the 72 sound files above, matched by index, so adding or
        // reordering a sound needs the same change here.
        SoundPlayer
                .setSndLength(new long[]{
                    1149,
                    2089,
                    1906,
                    940,
                    992,
                    757,
                    1018,
                    8777,
                    3709,
                    4179,
                    5564,
                    1306,
                    3552,
                    3892,
                    4728,
                    3813,
                    2351,
                    2272,
                    2324,
                    4231,
                    2246,
                    2638,
                    1097,
                    1828,
                    1358,
                    3030,
                    1044,
                    3030,
                    2455,
                    4832,
                    4911,
                    4571,
                    6373,
                    757,
                    1724,
                    2089,
                    1462,
                    1436,
                    1227,
                    2403,
                    1044,
                    1384,
                    1018,
                    888,
                    992,
                    1828,
                    3422,
                    2403,
                    992,
                    2246,
                    2220,
                    1227,
                    1619,
                    1358,
                    6373,
                    1044,
                    548,
                    1253,
                    1332,
                    1462,
                    626,
                    5224,
                    600,
                    1000,
                    1000,
                    1000,
                    1000,
                    1000,
                    1000,
                    1000,
                    1000,
                    1000,});

        SoundPlayer.setMaxSndSum(8);
        // Entries 0 and 1 keep their existing minDivide value; every later sound gets 350.
        for (int i = 2; i < SoundPlayer.minDivide.length; i++) {
            SoundPlayer.minDivide[i] = 350;
        }

        for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
            SoundPlayer.setMultiSum(i, 2);
        }

        // Set last, so it turns true only after all music and sound tables are registered.
        soundInited = true;
    }

    public void render(Graphics g) {
        // Logic is advanced once per render call, so the game's update rate follows the render
        // rate.
        game.logic();
        g.begin();
        g.enableBlending();
        game.render(g);
        g.end();
    }

    public void renderHUD(Graphics g) {
        g.begin();
        // The HUD is drawn in its own begin/end batch after the world pass.
        g.enableBlending();
        game.renderHUD(g);
        g.end();
    }

    public boolean pTouchDown(float x, float y, int pointer) {
        game.pointerPressed(x, y, pointer);
        // Returns false, so the adapter does not treat the touch as consumed.
        return false;
    }

    public boolean pTouchDragged(float x, float y, int pointer) {
        game.pointerDragged(x, y, pointer);
        return false;
    }

    public boolean pTouchUp(float x, float y, int pointer) {
        game.pointerReleased(x, y, pointer);
        return false;
    }

    public void pHUDToucDown(float x, float y, int pointer) {
        game.HUDPointerPressed(x, y, pointer);
    }

    public void pHUDTouchDragged(float x, float y, int pointer) {
        game.HUDPointerDragged(x, y, pointer);
    }

    public void pHUDTouchUp(float x, float y, int pointer) {
        game.HUDPointerReleased(x, y, pointer);
    }

    public void pKeyTyped(char character) {
        game.keyTyped(character);
        super.pKeyTyped(character);
    }

    public void pKeyDown(int keycode) {
        // The null check lets a key arrive before create has built the game.
        if (game != null) {
            game.keyDown(keycode);
        }

    }

    public void pKeyUp(int keycode) {
        game.keyUp(keycode);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

}
