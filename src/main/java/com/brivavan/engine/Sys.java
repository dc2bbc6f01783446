/*
 * Holds engine-wide static settings: rendering and logging switches, default fonts, the
 * frame-to-time factor, language selection, and resource folder paths that are all built from one
 * root prefix. The language constants EN to IT are also indices into the suffix and support
 * arrays, so they must stay in 0..9 and in the same order as those arrays. setRootSuffix rebuilds
 * every path at once.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Font;

public class Sys {

	public static final boolean ENABLE_AVATAR = false;

	public static boolean spriteAntiAlias = false;

	public static boolean avatarAntiAlias = false;

	public static final boolean DEFAULT_ENABLE_FREE_ROTATE = false;

	public static final int DIR4 = 0;
	public static final int DIR8 = 1;

	public static boolean ENABLE_LOG = false;

	public static boolean RENDER_DEBUG = false;

	public static String imageSuffix = ".png";

	public static int ASTAR_DIRECT = DIR4;

	public static Font fontFree = Font.getFont(0, 0, 32);

	public static Font fontBoldFree = Font.getFont(0, 1, 32);

	public static Font fontItalicFree = Font.getFont(0, 2, 32);

	/**
	 * Multiplier that TAction.getFrame applies to a frame count to get a time in the same units as
	 * the per-frame durations; for example, frame 4 with the value 50 gives time 200.
	 */
	public static int FRAME_PER_MM = 50;

	public static int cameraMoveStep = 10;

	public static final int EN = 0;
	public static final int CN_ZH = 1;
	public static final int CN_TW = 2;
	public static final int JA = 3;
	public static final int KO = 4;
	public static final int DE = 5;
	public static final int RU = 6;
	public static final int FR = 7;
	public static final int ES = 8;
	public static final int IT = 9;
	/**
	 * Current language.
	 */
	public static int lan = EN;

	public static int defaultLanguage = EN;

	/**
	 * Indexed by lan. Only setRootSuffix uses it, to pick the font folder, so the initial fontRoot
	 * below has no language suffix.
	 */
	public static String[] lanFolderSuffix = { "", "_cnzh", "_cntw", "_ja", "_ko", "_de", "_ru", "_fr", "_es", "_it" };

	public static String[] lanFileSuffix = { "", "_CN", "_TW", "_JA", "_KO", "_DE", "_RU", "_FR", "_ES", "_IT" };
	/**
	 * Indicate if a language is supported.
	 */
	public static boolean[] lanSupport = { true, false, false, false, false, false, false, false, false, false };

	/**
	 * Only stores the index. It neither checks lanSupport nor rebuilds fontRoot, so call
	 * setRootSuffix afterwards if the font folder should follow the new language.
	 */
	public static void setLanguage(int lan) {
		Sys.lan = lan;
	}

	/**
	 * Marks each listed index as supported; nothing here clears a flag, and an index outside 0..9
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static void setSupportedLanguage(final int... languages) {
		for (int i = 0; i < languages.length; ++i) {
			lanSupport[languages[i]] = true;
		}
	}

	public static boolean isSupported(final int lan) {
		return lanSupport[lan];
	}

	public static void setDefaultLanguage(final int dlan) {
		defaultLanguage = dlan;
	}

	public static int getDefaultLanguage() {
		return defaultLanguage;
	}

	public static String rootSuffix = "td/rpg/";

	public static String modelRoot = rootSuffix + "model/";

	public static String avatarRoot = rootSuffix + "timothy/";

	public static String scriptRoot = rootSuffix + "script/";

	public static String spriteRoot = rootSuffix + "sprite/";

	public static String spineRoot = rootSuffix + "spine/";

	public static String fontRoot = rootSuffix + "font/";

	public static String imgRoot = rootSuffix + "img/";

	public static String mapRoot = rootSuffix + "map/";

	public static String defRoot = rootSuffix + "def/";

	public static String soundRoot = rootSuffix + "sound/";

	public static String physicsRoot = rootSuffix + "physics/";

	public static String particleRoot = rootSuffix + "particle/";

	public static String sceneRoot = rootSuffix + "scene/";

	public static String addPngRoot = rootSuffix + "add/";

	public static String uiRoot = rootSuffix + "ui/";

	public static String xmlRoot = rootSuffix + "xml/";

	public static String setting = rootSuffix + "settings/";

	/**
	 * Reassigns every derived root from s, which should end with a separator because folder names
	 * are appended to it directly. Only the font root takes the current language suffix: with lan
	 * set to JA and s = "game/", fontRoot becomes "game/font_ja/".
	 */
	public static void setRootSuffix(String s) {
		rootSuffix = s;
		modelRoot = rootSuffix + "model/";
		avatarRoot = rootSuffix + "timothy/";
		scriptRoot = rootSuffix + "script/";
		spriteRoot = rootSuffix + "sprite/";
		spineRoot = rootSuffix + "spine/";
		fontRoot = rootSuffix + "font" + lanFolderSuffix[lan] + "/";
		imgRoot = rootSuffix + "img/";
		mapRoot = rootSuffix + "map/";
		defRoot = rootSuffix + "def/";
		soundRoot = rootSuffix + "sound/";
		physicsRoot = rootSuffix + "physics/";
		particleRoot = rootSuffix + "particle/";
		sceneRoot = rootSuffix + "scene/";
		addPngRoot = rootSuffix + "add/";
		uiRoot = rootSuffix + "ui/";
		xmlRoot = rootSuffix + "xml/";
		setting = rootSuffix + "settings/";
	}
}
