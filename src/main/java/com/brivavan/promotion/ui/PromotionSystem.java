/*
 * Runs an in-game promotion layer drawn over the game: a more-games list, an exit dialog with
 * recommended games, a full-screen featured game, a forced-update prompt, a rate prompt and a
 * draggable cat icon on a screen edge. A constructor stores the static instance, picks the
 * language strings, loads the Playerr sprite sheet and the local promotion record, and builds the
 * font; a background thread then fetches server data and the font is rebuilt on the render thread.
 * The show methods load icons or images, build the scrolling list and call setState, which starts
 * the slide-in and notifies the listener. Each frame paintHUD draws the current state and advances
 * the slide, while the HUD pointer methods set button highlights, move the cat and act on release,
 * often through hideScreen, which slides the dialog out until paintHUD calls release. Clicks and
 * impressions are reported by convertFeedback, on a new thread for each call.
 */
package com.brivavan.promotion.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FreeFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.promotion.IPromoSystemDeviceHandler;
import com.brivavan.promotion.IPromoSystemRewardHandler;
import com.brivavan.promotion.IPromotionSystemStateListener;
import com.brivavan.promotion.bean.PromoConfig;
import com.brivavan.promotion.bean.PromoProtocal;
import com.brivavan.promotion.bean.PromoteData;
import com.brivavan.promotion.data.GameList;
import com.brivavan.promotion.data.GamePromote;
import com.brivavan.promotion.data.GameReward;
import com.brivavan.promotion.lan.CN_ZH;
import com.brivavan.promotion.lan.EN;
import com.brivavan.promotion.lan.Lan;

import java.util.Vector;

/**
 * The state field holds NO_STATE or one of MOREGAME..RATE and decides both what paintHUD draws and
 * how the pointer methods react, so all three must agree on each state's areas.
 */
public class PromotionSystem {
	/**
	 * Set only by the constructors, so the static helpers such as showExitDialog throw
	 * NullPointerException if they run before any PromotionSystem has been built; a second
	 * construction replaces the first.
	 */
	private static PromotionSystem instance;
	/**
	 * Static and changed by the constructors, showMoreGame and setEnableReward; read by the list
	 * items to decide whether to draw the coin text, and by showEnterUrl to pick reward type 1 or
	 * 2.
	 */
	public static boolean enableReward = true;

	/**
	 * Any negative state counts as "no dialog" in paintHUD and in the pointer methods.
	 */
	public static final int NO_STATE = -1;
	public static final int MOREGAME = 0;
	public static final int EXIT = 1;
	public static final int FEATURE = 2;
	public static final int FORCE_UPDATE = 3;
	public static final int RATE = 4;
	
	/**
	 * Static, so it is shared by every instance; when true the pointer methods handle the cat
	 * before any dialog.
	 */
	private static boolean enableCatIcon = false;
	/**
	 * Holds one of CAT_UP..CAT_RIGHT and indexes catDirRefAction, so a value outside 0..3 makes
	 * paintHUD throw once the cat is enabled.
	 */
	private static int catDirect = 2;
	private static Vector2 catPos = new Vector2();
	
	public static final int CAT_UP = 0;
	public static final int CAT_DOWN = 1;
	public static final int CAT_LEFT = 2;
	public static final int CAT_RIGHT = 3;
	
	/**
	 * Decided in init from width > height; loadResource reads it only when it first creates ani,
	 * so the list frame and feature close area stay fixed after that.
	 */
	public static boolean isLandscape = false;
	/**
	 * Every list item draws its icon at this size, at the position of its area[0].
	 */
	public static final int ICON_WIDTH = 72;
	public static final int ICON_HEIGHT = 72;
	
	public IPromoSystemDeviceHandler handler;

	public int state = NO_STATE;
	private int lastState;
	/**
	 * The default listener does nothing, so setState can call it without a null check;
	 * setStateListener replaces it, and a null listener would make the next state change throw.
	 */
	private IPromotionSystemStateListener stateListener = new IPromotionSystemStateListener() {
		public void stateChanged(int oldState, int newState) {
		}
	};

	public BitmapFont font;

	/**
	 * Created in init; promoteData holds the moreGames, exitGames and featureGames lists that
	 * loading, list building and item drawing all index into.
	 */
	public PromoProtocal promoProtrol;
	public PromoteData promoteData;
	/**
	 * Frames used by this class: 0 or 1 for the list dialog, 2 for the exit dialog, 3 and 4 for
	 * short and long items, 5 or 6 for the feature close button, 7 for the update and rate dialog,
	 * 8 and 9 for pressed highlights, 10 for exit items.
	 */
	private Playerr ani;
	private CollisionArea[] area_exit;
	private CollisionArea[] area_list;
	private CollisionArea[] area_upgrade;

	private CollisionArea[] area_short_item;
	private CollisionArea[] area_long_item;
	private CollisionArea[] area_exit_item;

	private CollisionArea featureCloseArea;

	/**
	 * Maps a cat direction to the action played in paintHUD; the table is the identity, so action
	 * id equals direction.
	 */
	private int[] catDirRefAction = { 0, 1, 2, 3 };
	private float catX;
	private float catY;

	/**
	 * Index into featureGames picked by _showFeature; paintHUD and the release handler read the
	 * same entry, so it must stay valid while FEATURE is shown.
	 */
	private int showId = 0;

	/**
	 * Set on press inside a button area and painted as a highlight frame; HUDPointerReleased
	 * clears all three once it reaches its state switch.
	 */
	public boolean yesPressed = false;
	public boolean morePressed = false;
	public boolean noPressed = false;

	/**
	 * Rebuilt by initList each time the exit or more-games dialog opens, and shared by both of
	 * them.
	 */
	private List gameList;

	private boolean menuIn;
	/**
	 * Each frame moves this index one step through menuOffset: index 0 is -600 px, 12 is 0, 17
	 * overshoots to +50 and 22 is back at 0, so sliding in takes 22 frames with a small bounce and
	 * sliding out walks the same table backwards.
	 */
	private int menuOffsetIndex;
	// Slide offsets per frame for the dialog enter/leave animation
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40,
			50, 40, 30, 20, 10, 0 };

	/**
	 * Language code from the handler: 1 and 2 call CN_ZH.init, while 0 and any other code call
	 * EN.init; this happens before init builds data and font. A fontStr of "system" loads the
	 * device font file, any other value goes straight to FreeFont.
	 */
	public PromotionSystem(IPromoSystemDeviceHandler handler, String fontStr, boolean enableReward) {
		this.handler = handler;
		instance = this;

		setEnableReward(enableReward);
		if (getInstance().handler.getSystemLanguage() == 0) {
			EN.init();
		} else if (getInstance().handler.getSystemLanguage() == 1) {
			CN_ZH.init();
		} else if (getInstance().handler.getSystemLanguage() == 2) {
			CN_ZH.init();
		} else {
			EN.init();
		}
		init(fontStr);
	}

	/**
	 * Same as the other constructor, but passes an empty string, which setFontStr hands to
	 * FreeFont.createBitmapFont because it is not "system".
	 */
	public PromotionSystem(IPromoSystemDeviceHandler handler, boolean enableReward) {
		this.handler = handler;
		instance = this;

		setEnableReward(enableReward);
		if (getInstance().handler.getSystemLanguage() == 0) {
			EN.init();
		} else if (getInstance().handler.getSystemLanguage() == 1) {
			CN_ZH.init();
		} else if (getInstance().handler.getSystemLanguage() == 2) {
			CN_ZH.init();
		} else {
			EN.init();
		}
		init("");
	}

	public static PromotionSystem getInstance() {
		return instance;
	}

	public static void showExitDialog() {
		PromotionSystem.getInstance()._showExitDialog();
	}

	/**
	 * The reward flag is set before the list is built, so the items' coin text already uses the
	 * new value.
	 */
	public static void showMoreGame(boolean enableReward) {
		setEnableReward(enableReward);
		getInstance()._showMoreGame();
	}

	public static boolean showFeature() {
		return getInstance()._showFeature();
	}

	public static void showCatPromote(boolean isOpen, int direct) {
		getInstance()._showCatPromote(isOpen, direct);
	}

	public static void showForceUpdate() {
		getInstance()._showForceUpdate();
	}

	/**
	 * loadGameResource has no RATE case and does nothing here; setState starts the slide-in and
	 * the handler is asked to prepare the feedback reward, with no check of the promotion data.
	 */
	public static void showRate() {
		getInstance().loadGameResource(RATE);
		getInstance().setState(RATE);
		getInstance().handler.prepareFeedbackReward();
	}

	/**
	 * Uses the server-supplied Android URL of this game when PromoteData.thisGame is known, and
	 * otherwise the package name reported by the handler.
	 */
	public static void showDetails() {
		if(PromoteData.thisGame==null){
			getInstance().handler.showDetails(getInstance().handler.getPackageName());
		}else{
			getInstance().handler.showDetails(PromoteData.thisGame.game_android_url);
		}
	}
	public static void getReward( IPromoSystemRewardHandler handler){
		GameReward.checkShouldReward(handler);
	}
	/**
	 * The external folder is made here because loadImage looks there first. Orientation is fixed
	 * before loadResource, and the local record is read and a font built synchronously, so a font
	 * exists before the network request finishes.
	 */
	public void init(String fontStr) {
		if (!Gdx.files.external("/Android/data/com.brivavan.promo/").exists()) {
			Gdx.files.external("/Android/data/com.brivavan.promo/").mkdirs();
		}

		int w = Gdx.app.getGraphics().getWidth();
		int h = Gdx.app.getGraphics().getHeight();
		if (w > h) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}
		loadResource();

		promoteData = new PromoteData();
		promoProtrol = new PromoProtocal(promoteData);
		Gdx.app.debug("lc2", "尝试加载本地数据...");
		promoteData.readLocalRecord();
		fontCacheStr = promoteData.getPromoteData();
		setFontStr(fontStr, fontCacheStr);
		
		initPromotionSystem(fontStr);
	}

	/**
	 * Server setup and the request run on a new thread; the font rebuild is passed to
	 * Gdx.app.postRunnable, so it runs on the render thread, the same thread that paints with
	 * font.
	 */
	public void initPromotionSystem(final String fontStr) {
		String imei = "" + handler.getIMEI();
		handler.getInstalledPackages();
		new Thread(new Runnable() {
			public void run() {
				promoProtrol.initServerIP();
				Gdx.app.debug("lc2", "开始获取网络数据...");
				promoProtrol.sendRequestPromoList();

				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						fontCacheStr = promoteData.getPromoteData();
						setFontStr(fontStr, fontCacheStr);
					}
				});
			}
		}).start();
	}

	/**
	 * Guarded by ani == null, so later calls, for example from _showCatPromote, reuse the loaded
	 * sprite sheet and areas. Dialog areas are laid out around the screen centre.
	 */
	private void loadResource() {
		if (ani == null) {
			ani = new Playerr(Sys.spriteRoot + "Promote1.5", true, true);
			ani.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			area_list = ani.getFrame(isLandscape ? 0 : 1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			area_exit = ani.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			area_upgrade = ani.getFrame(7).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);

			// Item areas are laid out around 0,0 because each drawItem adds its own item position.
			area_short_item = ani.getFrame(3).getReformedCollisionAreas(0, 0);
			area_long_item = ani.getFrame(4).getReformedCollisionAreas(0, 0);
			area_exit_item = ani.getFrame(10).getReformedCollisionAreas(0, 0);
			featureCloseArea = ani.getFrame(isLandscape ? 5 : 6).getReformedCollisionAreas(Global.halfScrW,
					Global.halfScrH)[0];
		}
	}

	/**
	 * MOREGAME and EXIT load only icons that are still null, with isDir true so a missing icon
	 * falls back to a bundled copy or a placeholder. FEATURE loads the image for the current
	 * orientation with isDir false, and clears the whole featureGames list when the name is empty
	 * or loading fails; _showFeature then notices through its second size check. Other types do
	 * nothing.
	 */
	public void loadGameResource(int type) {
		switch (type) {
		case MOREGAME:
			for (int i = 0; i < promoteData.moreGames.size(); i++) {
				String imgName = GameList.getGameBean(promoteData.moreGames.get(i).promote_onshow_id).game_icon;
				if (promoteData.moreGames.get(i).iconImage == null) {
					promoteData.moreGames.get(i).iconImage = loadImage(imgName,true);
				}
			}
			break;

		case EXIT:
			for (int i = 0; i < promoteData.exitGames.size(); i++) {
				String imgName = GameList.getGameBean(promoteData.exitGames.get(i).promote_onshow_id).game_icon;
				if (promoteData.exitGames.get(i).iconImage == null) {
					promoteData.exitGames.get(i).iconImage = loadImage(imgName,true);
				}
			}
			break;
		case FEATURE:
			if (promoteData.featureGames.size() > 0) {
				String imgName = "";
				if (isLandscape) {
					imgName = GameList.getGameBean(promoteData.featureGames.get(showId).promote_onshow_id).game_feature_landscape;
				} else {
					imgName = GameList.getGameBean(promoteData.featureGames.get(showId).promote_onshow_id).game_feature_portrait;
				}
				if(imgName!=null&&!imgName.equals("")){
					promoteData.featureGames.get(showId).featureImage = loadImage(imgName,false);
					if (cantLoadRightImage || promoteData.featureGames.get(showId).featureImage == null) {
						promoteData.featureGames.clear();
						Gdx.app.debug("lc2", "没有可以显示的弹窗");
					}
				}else{
					promoteData.featureGames.clear();
					Gdx.app.debug("lc2", "没有可以显示的弹窗");
				}
			}

			break;
		default:
			break;
		}
	}
	
	private String fontCacheStr;
	
	/**
	 * Appends str to fontCacheStr, so the text handed to FreeFont grows with each call, disposes
	 * the old font and builds a new one at size 24. "system" means the DroidSansFallback.ttf file
	 * on the device's absolute path.
	 */
	private void setFontStr(String fontStr,String str){
		fontCacheStr = fontCacheStr+str;
		if(font!=null){
			font.dispose();
			font = null;
		}
		if(fontStr.equals("system")){
			font = FreeFont.createBitmapFont(Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"), fontCacheStr,24,1f);
		}else{
			font = FreeFont.createBitmapFont(fontStr, fontCacheStr,24,1f);
		}
	}
	
	/**
	 * Reset at the start of every loadImage and set to true when the result is the placeholder or
	 * null.
	 */
	private boolean cantLoadRightImage;
	/**
	 * Sources are tried in order: external storage under the promo folder, then, only when isDir
	 * is true, the bundled file under PromoConfig.dataPromoteRoot, then the bundled null.jpg. A
	 * Texture exception is printed and the next source is tried; with isDir false a missing or
	 * broken external file gives null.
	 */
	private Texture loadImage(String imgName,boolean isDir) {
		cantLoadRightImage = false;
		String path = "/Android/data/com.brivavan.promo/"
				+ imgName;
		Gdx.app.debug("lc2", "======loading image: " + path);
		FileHandle image = Gdx.files.external(path);
		if (image.exists()) {
			try {
				return new Texture(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.err.println("内存卡上不存在【" + path + "】");
		}
		if(isDir){
			path = PromoConfig.dataPromoteRoot + imgName;
			image = Gdx.files.internal(path);
			if (image.exists()) {
				try {
					return new Texture(image);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				System.err.println("游戏内文件夹不存在【" + path + "】");
			}
			cantLoadRightImage = true;
			try {
				return new Texture(Gdx.files.internal(PromoConfig.dataPromoteRoot + "null.jpg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			cantLoadRightImage = true;
			return null;
		}

		
		return null;
	}

	public void clear() {

	}

	/**
	 * Call once per frame; it both draws and advances the slide index, so the animation speed
	 * follows the frame rate. Nothing is drawn when no dialog is open and the cat is off.
	 */
	public void paintHUD(Graphics g) {
		if (state < 0 && !enableCatIcon) {
			return;
		}
		// The cat icon plays its direction's action at its edge position, under any dialog.
		if (enableCatIcon) {
			ani.playAction(catDirRefAction[catDirect], -1);
			ani.paint(g, catX, catY);
		}
		// The full-screen dim is drawn after the cat, so an open dialog also dims the cat icon.
		if (state >= 0) {
			g.setRenderColor(0x88000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		}
		boolean exit = false;
		switch (state) {
		case FORCE_UPDATE:
			// While leaving, reaching index 0 sets exit, so on that frame release runs instead of
			// drawing.
			if (menuIn) {
				if (menuOffsetIndex < menuOffset.length - 1) {
					menuOffsetIndex++;
				}
			} else {
				if (menuOffsetIndex > 0) {
					menuOffsetIndex--;
				}
				if (menuOffsetIndex == 0) {
					exit = true;
				}
			}
			if (!exit) {
				// This dialog slides vertically through its y offset; the more-games dialog below
				// uses x instead.
				ani.getFrame(7).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
				font.setScale(1f);
				drawString(g, Lan.expiredTitle, area_upgrade[4].x, area_upgrade[4].centerY() + menuOffset[menuOffsetIndex], 6,
						0x44000000, 0xffffff);
				font.setScale(0.8f);
				
				// versionExpired is true when only the version code was too low and false when the
				// upgrade flag forced the prompt; it chooses between the two texts.
				if(versionExpired){
					drawString0Multi(g, Lan.expiredContent2, area_upgrade[0].x, area_upgrade[0].y + menuOffset[menuOffsetIndex], 20, 0xbb000000,  area_upgrade[0].width);
				}else{
					drawString0Multi(g, Lan.expiredContent, area_upgrade[0].x, area_upgrade[0].y + menuOffset[menuOffsetIndex], 20, 0xbb000000,  area_upgrade[0].width);
				}

				drawString(g, Lan.expiredConfirm, area_upgrade[2].x, area_upgrade[2].centerY() + menuOffset[menuOffsetIndex], 6, 0x44000000,
						0xff0000);
				g.setFilter(true);
				if (yesPressed) {
					ani.getFrame(8).paintFrame(g, area_upgrade[3], 0, menuOffset[menuOffsetIndex]);
				} else if (noPressed) {
					ani.getFrame(8).paintFrame(g, area_upgrade[5], 0, menuOffset[menuOffsetIndex]);
				}
				g.setFilter(false);
				font.setScale(1f);
				drawString(g, Lan.yes, area_upgrade[3].centerX(), area_upgrade[3].centerY() + menuOffset[menuOffsetIndex], 3,
						0x00000000, 0xffffff);
				drawString(g, Lan.no, area_upgrade[5].centerX(), area_upgrade[5].centerY() + menuOffset[menuOffsetIndex], 3,
						0x00000000, 0xffffff);
			} else {
				release();
			}

			break;
		case FEATURE:
			// No slide here: the feature image covers the screen, then the close-button frame for
			// the current orientation is drawn, matching featureCloseArea from loadResource.
			g.draw(promoteData.featureGames.get(showId).featureImage, 0, 0, Global.scrWidth, Global.scrHeight, 0, 0,
					Global.scrWidth, Global.scrHeight, false, false);
			if (isLandscape) {
				ani.getFrame(5).paint(g);
			} else {
				ani.getFrame(6).paint(g);
			}

			break;

		case EXIT:
			if (menuIn) {
				if (menuOffsetIndex < menuOffset.length - 1) {
					menuOffsetIndex++;
				}
			} else {
				if (menuOffsetIndex > 0) {
					menuOffsetIndex--;
				}
				if (menuOffsetIndex == 0) {
					exit = true;
				}
			}

			if (!exit) {
				ani.getFrame(2).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
				font.setScale(1f);
				drawString(g, Lan.featuredgame, area_exit[6].x, area_exit[6].centerY() + menuOffset[menuOffsetIndex], 6,
						0x44000000, 0xffffff);
				font.setScale(1f);
				drawString(g, Lan.exitcontent, area_exit[2].x, area_exit[2].centerY() + menuOffset[menuOffsetIndex], 6,
						0x44000000, 0xff0000);
				g.setFilter(true);
				if (yesPressed) {
					ani.getFrame(8).paintFrame(g, area_exit[3], 0, menuOffset[menuOffsetIndex]);
				} else if (noPressed) {
					ani.getFrame(8).paintFrame(g, area_exit[5], 0, menuOffset[menuOffsetIndex]);
				} else if (morePressed) {
					ani.getFrame(9).paintFrame(g, area_exit[4], 0, menuOffset[menuOffsetIndex]);
				}
				g.setFilter(false);
				drawString(g, Lan.yes, area_exit[3].centerX(), area_exit[3].centerY() + menuOffset[menuOffsetIndex], 3,
						0x00000000, 0xffffff);
				drawString(g, Lan.no, area_exit[5].centerX(), area_exit[5].centerY() + menuOffset[menuOffsetIndex], 3,
						0x00000000, 0xffffff);
				drawString(g, Lan.more, area_exit[4].centerX(), area_exit[4].centerY() + menuOffset[menuOffsetIndex], 3,
						0x00000000, 0xff6600);

				// The exit list is offset on y with its dialog; more-games at the list call below
				// is offset on x.
				gameList.paint(g, false, 0, menuOffset[menuOffsetIndex]);
			} else {
				release();
			}
			break;
		case MOREGAME:
			if (menuIn) {
				if (menuOffsetIndex < menuOffset.length - 1) {
					menuOffsetIndex++;
				}
			} else {
				if (menuOffsetIndex > 0) {
					menuOffsetIndex--;
				}
				if (menuOffsetIndex == 0) {
					exit = true;
				}
			}
			if (!exit) {
				ani.getFrame(isLandscape ? 0 : 1).paintNinePatch(g, Global.halfScrW + menuOffset[menuOffsetIndex], Global.halfScrH);
				gameList.paint(g, menuOffset[menuOffsetIndex], 0);
				font.setScale(1f);
				drawString(g, Lan.moregame, area_list[2].x + menuOffset[menuOffsetIndex], area_list[2].centerY(), 6,
						0x44000000, 0xffffff);
			} else {
				release();
			}
			break;
		case RATE:
			if (menuIn) {
				if (menuOffsetIndex < menuOffset.length - 1) {
					menuOffsetIndex++;
				}
			} else {
				if (menuOffsetIndex > 0) {
					menuOffsetIndex--;
				}
				if (menuOffsetIndex == 0) {
					exit = true;
				}
			}
			if (!exit) {
				ani.getFrame(7).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
				font.setScale(1f);
				drawString(g, Lan.feedbackTitle, area_upgrade[4].x, area_upgrade[4].centerY() + menuOffset[menuOffsetIndex], 6,
						0x44000000, 0xffffff);
				font.setScale(0.8f);
				
				drawString0Multi(g, Lan.feedbackContent, area_upgrade[0].x, area_upgrade[0].y + menuOffset[menuOffsetIndex], 20, 0xbb000000,  area_upgrade[0].width);
				
				drawString(g, Lan.feedbackConfirm, area_upgrade[2].x, area_upgrade[2].centerY() + menuOffset[menuOffsetIndex], 6, 0x44000000,
						0xff0000);
				g.setFilter(true);
				if (yesPressed) {
					ani.getFrame(8).paintFrame(g, area_upgrade[3], 0, menuOffset[menuOffsetIndex]);
				} else if (noPressed) {
					ani.getFrame(8).paintFrame(g, area_upgrade[5], 0, menuOffset[menuOffsetIndex]);
				}
				g.setFilter(false);
				font.setScale(1f);
				drawString(g, Lan.yes, area_upgrade[3].centerX(), area_upgrade[3].centerY() + menuOffset[menuOffsetIndex], 3,
						0x00000000, 0xffffff);
				drawString(g, Lan.no, area_upgrade[5].centerX(), area_upgrade[5].centerY() + menuOffset[menuOffsetIndex], 3,
						0x00000000, 0xffffff);
			} else {
				release();
			}
			break;
		default:
			break;
		}
	}

	private float pressX, pressY;
	private int dragX,dragY;

	/**
	 * The press point is stored before any early return, so the release can test for a tap. With
	 * the cat enabled it returns whether the press is within 50 px of the cat, and dialog buttons
	 * get no highlight; otherwise it returns true whenever a dialog is open.
	 */
	public boolean HUDPointerPressed(float x, float y, int pID) {
		pressX = x;
		pressY = y;
		if(state<0&&!enableCatIcon) return false;
		if(enableCatIcon){
			isPressOnCat = false;
			if(Tool.getDistance(catX, catY, x, y)<50){
				isPressOnCat = true;
			}
			return isPressOnCat;
		}else{
			switch (state) {
			case MOREGAME:
				gameList.pointerPressed((int) x, (int) y);
				break;
			case EXIT:
				// Only the first matching button is highlighted; the list still gets the press, so
				// it can track scrolling or a selection.
				if (area_exit[3].contains(x, y)) {
					yesPressed = true;
				} else if (area_exit[4].contains(x, y)) {
					morePressed = true;
				} else if (area_exit[5].contains(x, y)) {
					noPressed = true;
				}
				gameList.pointerPressed((int) x, (int) y);
				break;
			case FEATURE:
				break;
			case FORCE_UPDATE:
				if (area_upgrade[3].contains(x, y)) {
					yesPressed = true;
				}else if (area_upgrade[5].contains(x, y)) {
					noPressed = true;
				}
				break;
			case RATE:
				if (area_upgrade[3].contains(x, y)) {
					yesPressed = true;
				}else if (area_upgrade[5].contains(x, y)) {
					noPressed = true;
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * After a cat drag the icon snaps to an edge. A tap with no dialog, moved under 10 px on both
	 * axes from the press and within 50 px of the cat, opens more games and reports type 10. With
	 * the cat enabled but not dragged while a dialog is open, the dialog switch below handles the
	 * release.
	 */
	public boolean HUDPointerReleased(float x, float y, int pID) {
		if(state<0&&!enableCatIcon) return false;
		if(enableCatIcon){
			if(isDragCat){
				isPressOnCat = false;
				isDragCat = false;
				// Snap the cat icon to the nearest screen edge
				if(dragX < Global.halfScrW){
					// Example on an 800x480 screen: a drag ending at (100,300) is in the
					// lower-left quarter and 100 < 480-300 = 180, so the cat goes to the left edge
					// at (0,300); ending at (300,400), 300 is not below 80, so it goes to the
					// bottom edge at (300,480).
					if(dragY < Global.halfScrH){
						if(dragX < dragY){
							catX = 0;
							catY = dragY;
							catDirect = CAT_LEFT;
						}else{
							catX = dragX;
							catY = 0;
							catDirect = CAT_UP;
						}
					}else{
						if(dragX < Global.scrHeight-dragY){
							catX = 0;
							catY = dragY;
							catDirect = CAT_LEFT;
						}else{
							catX = dragX;
							catY = Global.scrHeight;
							catDirect = CAT_DOWN;
						}
					}
				}else{
					if(dragY < Global.halfScrH){
						if(Global.scrWidth-dragX < dragY){
							catX = Global.scrWidth;
							catY = dragY;
							catDirect = CAT_RIGHT;
						}else{
							catX = dragX;
							catY = 0;
							catDirect = CAT_UP;
						}
					}else{
						if(Global.scrWidth-dragX < Global.scrHeight-dragY){
							catX = Global.scrWidth;
							catY = dragY;
							catDirect = CAT_RIGHT;
						}else{
							catX = dragX;
							catY = Global.scrHeight;
							catDirect = CAT_DOWN;
						}
					}
				}
				return true;
			}else{
				if(state==-1){
					if(Math.abs(pressX-x)<10&&Math.abs(pressY-y)<10){
						if(Tool.getDistance(catX, catY, x, y)<50){
							_showMoreGame();
							convertFeedback(-1, 10);
						}
					}
					return false;
				}
			}
		}
		
		switch (state) {
		case MOREGAME:
			// The close area slides the list out; otherwise the list returns the clicked item
			// index or -1, and that index maps straight into moreGames, so the list and the vector
			// must keep the same order.
			if (area_list[1].contains(x, y)) {
				hideScreen();
				break;
			}
			int clickId = gameList.pointerReleased((int) x, (int) y);
			if (clickId != -1) {
				GameList gl = GameList.getGameBean(promoteData.moreGames.get(clickId).promote_onshow_id);
				showEnterUrl(MOREGAME, gl, 5);
				convertFeedback(promoteData.moreGames.get(clickId).promote_onshow_id, 4);
			}
			break;
		case EXIT:
			// The no button and the close area both slide out; yes ends the game through the
			// handler.
			if (area_exit[1].contains(x, y) || area_exit[5].contains(x, y)) {
				hideScreen();
			} else if (area_exit[3].contains(x, y)) {
				handler.exitGame();
			} else if (area_exit[4].contains(x, y)) {
				// Switches straight from EXIT to MOREGAME; setState resets the slide, so the list
				// slides in while the exit dialog vanishes without sliding out.
				_showMoreGame();
			} else {
				clickId = gameList.pointerReleased((int) x, (int) y);
				if (clickId != -1) {
					GameList gl = GameList.getGameBean(promoteData.exitGames.get(clickId).promote_onshow_id);
					showEnterUrl(EXIT, gl, 8);
					convertFeedback(promoteData.exitGames.get(clickId).promote_onshow_id, 7);
				}
			}
			break;
		case FEATURE:
			// Any tap outside the close area opens the featured game, then the screen closes at
			// once.
			if (featureCloseArea.contains(x, y)) {
				release();
			} else {
				GameList gl = GameList.getGameBean(promoteData.featureGames.get(showId).promote_onshow_id);
				showEnterUrl(FEATURE, gl, 2);
				convertFeedback(promoteData.featureGames.get(showId).promote_onshow_id, 1);
				release();
			}
			
			break;
		case RATE:
			// Yes opens the store page and closes with no slide-out; no or close slides out.
			if (area_upgrade[3].contains(x, y)) {
				showDetails();
				release();
			} else if (area_upgrade[5].contains(x, y) || area_upgrade[1].contains(x, y)) {
				hideScreen();
			}
			break;
		case FORCE_UPDATE:
			// Reads PromoteData.thisGame.game_id, which this state has because _showForceUpdate
			// enters it only when thisGame is non-null.
			if (area_upgrade[3].contains(x, y)) {
				forceUpdata();
				convertFeedback(PromoteData.thisGame.game_id, 19);
				release();
			} else if (area_upgrade[5].contains(x, y) || area_upgrade[1].contains(x, y)) {
				hideScreen();
			}
			break;
		default:
			break;
		}
		// Reached on every release that gets to the switch, even when no area matched, so a
		// highlight never outlives its touch.
		yesPressed = false;
		morePressed = false;
		noPressed = false;
		return true;
	}
	
	/**
	 * Starts the slide-out from the last index; paintHUD counts down one step per frame and calls
	 * release at 0. FEATURE ignores this because its painting does not use the slide.
	 */
	public void hideScreen(){
		menuIn = false;
		menuOffsetIndex = menuOffset.length - 1;
	}
	
	private boolean isPressOnCat = false,isDragCat=false;

	/**
	 * With the cat enabled, only a press that began on the cat is tracked, and just the last point
	 * is kept; the icon itself stays put until the release snaps it. Dragging is passed to the
	 * list only for MOREGAME and EXIT.
	 */
	public boolean HUDPointerDragged(float x, float y, int pID) {
		if(state<0&&!enableCatIcon) return false;
		if(enableCatIcon){
			if(isPressOnCat){
				if(!isDragCat) isDragCat = true;
				dragX = (int)x;
				dragY = (int)y;
			}else{
				return false;
			}
		}else{
			switch (state) {
			case MOREGAME:
				gameList.pointerDragged((int) x, (int) y);
				break;
			case EXIT:
				gameList.pointerDragged((int) x, (int) y);
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Ends the dialog at once, unlike hideScreen, which first slides it out.
	 */
	private void release() {
		setState(NO_STATE);
		clear();
	}

	public void setStateListener(IPromotionSystemStateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * Does nothing when the state is unchanged, so the listener hears only real changes; the slide
	 * is reset only for the four animated states, while FEATURE and NO_STATE leave it as is.
	 */
	public void setState(int state) {
		if (this.state != state) {
			lastState = this.state;
			this.state = state;
			if (state == EXIT || state == MOREGAME || state == FORCE_UPDATE || state == RATE) {
				menuIn = true;
				menuOffsetIndex = 0;
			}
			stateListener.stateChanged(lastState, this.state);
		}
	}

	/**
	 * initList always returns true for EXIT, so this dialog opens even when exitGames is empty;
	 * the impression is reported as type 6 with game id -1.
	 */
	public void _showExitDialog() {
		loadGameResource(EXIT);
		if (initList(promoteData.exitGames, EXIT)) {
			setState(EXIT);
			convertFeedback(-1, 6);
		}
	}

	/**
	 * Opens only with at least one game, because the size check comes before initList.
	 */
	public void _showMoreGame() {
		loadGameResource(MOREGAME);
		if(promoteData.moreGames.size()>0&&initList(promoteData.moreGames, MOREGAME)){
			setState(MOREGAME);
			convertFeedback(-1, 3);
		}
	}

	/**
	 * The random pick comes first, because loadGameResource(FEATURE) loads that entry's image; it
	 * can clear the list, hence the second size check. Returns true only when the dialog was
	 * opened.
	 */
	public boolean _showFeature() {
		if(promoteData.featureGames.size()>0){
			showId = Tool.getRandom(promoteData.featureGames.size());
			loadGameResource(FEATURE);

			if(promoteData.featureGames.size()>0){
				setState(FEATURE);
				convertFeedback(promoteData.featureGames.get(showId).promote_onshow_id, 0);
				return true;
			}
		}
		return false;
	}

	private boolean versionExpired;
	/**
	 * Android and Desktop show the prompt when the upgrade flag is set or lowest_version is above
	 * the handler's version code; iOS uses only its own flag. On iOS the inner test repeats the
	 * outer one, so versionExpired is always false there.
	 */
	public void _showForceUpdate() {
		loadGameResource(FORCE_UPDATE);
		GameList con = PromoteData.thisGame;
		if (con != null) {
			if((con.game_force_upgrade || con.lowest_version > handler.getVersionCode())&&Gdx.app.getType() == Application.ApplicationType.Android){
				if(con.game_force_upgrade){
					versionExpired = false;
				}else{
					versionExpired = true;
				}
				setState(FORCE_UPDATE);
				convertFeedback(con.game_id, 18);
			}else if(con.game_force_upgrade_ios&&Gdx.app.getType() == Application.ApplicationType.iOS){
				if(con.game_force_upgrade_ios){
					versionExpired = false;
				}else{
					versionExpired = true;
				}
				setState(FORCE_UPDATE);
				convertFeedback(con.game_id, 18);
			}else if((con.game_force_upgrade || con.lowest_version > handler.getVersionCode())&&Gdx.app.getType() == Application.ApplicationType.Desktop){
				if(con.game_force_upgrade){
					versionExpired = false;
				}else{
					versionExpired = true;
				}
				setState(FORCE_UPDATE);
				convertFeedback(con.game_id, 18);
			}
		}
	}

	/**
	 * Android and Desktop send expired Google Play users to this game's store page through
	 * showDetails, and everyone else to game_upgrade_android_url; iOS always opens
	 * game_upgrade_ios_url.
	 */
	public void forceUpdata() {
		GameList con = PromoteData.thisGame;
		if (con != null) {
			if ((con.game_force_upgrade || versionExpired) && Gdx.app.getType() == Application.ApplicationType.Android) {
				if(versionExpired&&handler.isGooglePlayUser()){
					showDetails();
				}else{
					handler.showDetails(con.game_upgrade_android_url);
				}
			} else if (con.game_force_upgrade_ios && Gdx.app.getType() == Application.ApplicationType.iOS) {
				handler.showDetails(con.game_upgrade_ios_url);
			}else if((con.game_force_upgrade || versionExpired) && Gdx.app.getType() == Application.ApplicationType.Desktop){
				if(versionExpired&&handler.isGooglePlayUser()){
					showDetails();
				}else{
					handler.showDetails(con.game_upgrade_android_url);
				}
			}
		}
	}

	/**
	 * isOpen false hides the cat but still updates its direction and position; a direction outside
	 * 0..3 leaves catX and catY unchanged. loadResource makes sure ani exists before paintHUD
	 * plays the cat action.
	 */
	public void _showCatPromote(boolean isOpen, int direct) {
		enableCatIcon = isOpen;
		catDirect = direct;
		loadResource();
		if(catDirect==CAT_UP){
			catX = Global.halfScrW;
			catY = 0;
		}else if(catDirect==CAT_DOWN){
			catX = Global.halfScrW;
			catY = Global.scrHeight;
		}else if(catDirect==CAT_LEFT){
			catX = 0;
			catY = Global.halfScrH;
		}else if(catDirect==CAT_RIGHT){
			catX = Global.scrWidth;
			catY = Global.halfScrH;
		}
	}

	public static void setEnableReward(boolean enableReward) {
		PromotionSystem.enableReward = enableReward;
	}

	/**
	 * Builds one item per vector entry; each item's id is its vector index, which drawItem and the
	 * release handlers use to index the same promoteData list. strData holds name, description,
	 * reward and a tenth of it, both truncated: reward 250 gives "250" and "25", reward 7 gives
	 * "7" and "0". Any other type prints and returns false.
	 */
	private boolean initList(Vector<GamePromote> vector, int type) {
		int actionId = 0;
		CollisionArea[] a = null;
		switch (type) {
		case EXIT:
			actionId = 10;
			a = area_exit_item;
			gameList = new List(area_exit[0]);
			ExitGameItem[] ex = new ExitGameItem[vector.size()];
			for (int i = 0; i < vector.size(); i++) {
				ex[i] = new ExitGameItem();
				ex[i].id = i;
				ex[i].strData = new String[4];
				ex[i].strData[0] = GameList.getGameBean(vector.get(i).promote_onshow_id).getName();
				ex[i].strData[1] = GameList.getGameBean(vector.get(i).promote_onshow_id).getDescription();
				ex[i].strData[2] = (int) (vector.get(i).getReward()*1)+"";
				ex[i].strData[3] = (int) (vector.get(i).getReward()*0.1f)+"";
				ex[i].area = a;
				ex[i].frameId = actionId;
				ex[i].ani = ani;
				ex[i].icon = vector.get(i).iconImage;
			}
			gameList.setListItems(ex, 120, false);
			return true;
		case MOREGAME:
			if (isLandscape) {
				gameList = new List(area_list[0]);
				actionId = 4;
				a = area_long_item;
				MoreGameItemLandscape[] ls = new MoreGameItemLandscape[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					ls[i] = new MoreGameItemLandscape();
					ls[i].id = i;
					ls[i].strData = new String[4];
					ls[i].strData[0] = GameList.getGameBean(vector.get(i).promote_onshow_id).getName();
					ls[i].strData[1] = GameList.getGameBean(vector.get(i).promote_onshow_id).getDescription();
					ls[i].strData[2] = (int) (vector.get(i).getReward()*1)+"";
					ls[i].strData[3] = (int) (vector.get(i).getReward()*0.1f)+"";
					ls[i].area = a;
					ls[i].frameId = actionId;
					ls[i].ani = ani;
					ls[i].icon = vector.get(i).iconImage;
				}
				gameList.setListItems(ls, 120, true);
			} else {
				gameList = new List(area_list[0]);
				actionId = 3;
				a = area_short_item;
				MoreGameItemPortrait[] s = new MoreGameItemPortrait[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					s[i] = new MoreGameItemPortrait();
					s[i].id = i;
					s[i].strData = new String[4];
					s[i].strData[0] = GameList.getGameBean(vector.get(i).promote_onshow_id).getName();
					s[i].strData[1] = GameList.getGameBean(vector.get(i).promote_onshow_id).getDescription();
					s[i].strData[2] = (int) (vector.get(i).getReward()*1)+"";
					s[i].strData[3] = (int) (vector.get(i).getReward()*0.1f)+"";
					s[i].area = a;
					s[i].frameId = actionId;
					s[i].ani = ani;
					s[i].icon = vector.get(i).iconImage;
				}
				gameList.setListItems(s, 120, true);
			}
			return true;

		default:
			System.err.println("其他推广方式？   code=" + type);
			break;
		}
		return false;
	}

	/**
	 * id indexes promoteData.exitGames, which must stay in step with the vector given to initList.
	 */
	class ExitGameItem extends Item {
		public Playerr ani;
		public CollisionArea[] area;
		public int frameId = 0;
		public String[] strData;
		public Texture icon;

		public void drawItem(Graphics g, float x, float y, int SelectState) {
			if (selected) {
				g.setColor(0.5f, 0.5f, 0.5f, 1f);
			}
			ani.getFrame(frameId).paintNinePatch(g, x, y);
			g.setColor(1, 1, 1, 1);
			g.draw(icon, x + area[0].x, y + area[0].y, ICON_WIDTH, ICON_HEIGHT, 0, 0, ICON_WIDTH, ICON_HEIGHT, false, false);
			font.setScale(0.8f);
			drawString0(g, strData[0], x + area[1].x, y + area[1].y, 20, 0x00000000);
			font.setScale(0.8f);
			try {
				// Any exception from the lookup is printed and only the price label is skipped for
				// that frame.
				drawString0(g, GameList.getGameBean(promoteData.exitGames.get(id).promote_onshow_id).getPrice() > 0 ? "Paid" : "Free",
						x + area[4].centerX(), y + area[4].centerY(), 3, 0xffffff);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

	}

	/**
	 * A selected item is drawn darker by setting a grey colour before the nine-patch; resetting to
	 * white keeps the grey off the icon and text.
	 */
	class MoreGameItemPortrait extends Item {
		public Playerr ani;
		public CollisionArea[] area;
		public int frameId = 0;
		public String[] strData;
		public Texture icon;

		public void drawItem(Graphics g, float x, float y, int SelectState) {
			if (selected) {
				g.setColor(0.5f, 0.5f, 0.5f, 1f);
			}
			ani.getFrame(frameId).paintNinePatch(g, x, y);
			g.setColor(1, 1, 1, 1);
			if (icon != null) {
				g.draw(icon, x + area[0].x, y + area[0].y, ICON_WIDTH, ICON_HEIGHT, 0, 0, ICON_WIDTH, ICON_HEIGHT, false, false);
			}
			font.setScale(0.9f);
			drawString0(g, strData[0], x + area[1].x, y + area[1].y, 20, 0x00000000);

			font.setScale(0.8f);
			GameList bGame = GameList.getGameBean(promoteData.moreGames.get(id).promote_onshow_id);
			// A priced game shows "$" plus game_price_ios; a free one shows Lan.free.
			drawString0(g, bGame.getPrice() > 0 ? "$"
					+ bGame.game_price_ios : Lan.free, x + area[4].centerX(), y
					+ area[4].centerY(), 3, 0xffffff);
			// Coins are offered only when rewards are on and the game is not installed;
			// Lan.getCoins gets "*" replaced by the reward and "#" by its tenth, and a reward of 0
			// or text that is not a number shows nothing.
			if (enableReward && !bGame.installed) {
				font.setScale(0.8f);
				try {
					int rewardCount = Integer.parseInt(strData[2]);
					if (rewardCount > 0) {
						drawString0(g, Lan.getCoins.replace("*", strData[2]).replace("#", strData[3]), x + area[2].x, y + area[2].y, 20,
								0xff0000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	class MoreGameItemLandscape extends Item {
		public Playerr ani;
		public CollisionArea[] area;
		public int frameId = 0;
		public String[] strData;
		public Texture icon;

		public void drawItem(Graphics g, float x, float y, int SelectState) {
			if (selected) {
				g.setColor(0.5f, 0.5f, 0.5f, 1f);
			}
			ani.getFrame(frameId).paintNinePatch(g, x, y);
			g.setColor(1, 1, 1, 1);
			g.draw(icon, x + area[0].x, y + area[0].y, ICON_WIDTH, ICON_HEIGHT, 0, 0, ICON_WIDTH, ICON_HEIGHT, false, false);
			font.setScale(1f);
			drawString0(g, strData[0], x + area[1].x, y + area[1].y, 20, 0x00000000);
			font.setScale(0.7f);
			drawString0Multi(g, strData[1], x + area[2].x, y + area[2].y, 20, 0x88000000,  area[2].width);

			font.setScale(0.8f);
			GameList bGame = GameList.getGameBean(promoteData.moreGames.get(id).promote_onshow_id);
			drawString0(g, bGame.getPrice() > 0 ? "$"
					+ bGame.game_price_ios : Lan.free, x + area[4].centerX(), y
					+ area[4].centerY(), 3, 0xffffff);
			if (enableReward && !bGame.installed) {
				font.setScale(0.8f);
				try {
					int rewardCount = Integer.parseInt(strData[2]);
					if (rewardCount > 0) {
						// Drawn 27 px below area[2], because in landscape the wrapped description
						// already starts at area[2].
						drawString0(g, Lan.getCoins.replace("*", strData[2]).replace("#", strData[3]), x + area[2].x, 27+(y + area[2].y), 20, 0xff0000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Draws a shadow in bgColor offset by +2,+2, then the text in foreColor; the colour set on g
	 * is copied into the font through g.r..g.a, and g is reset to white afterwards.
	 */
	public void drawString(Graphics g, String str, float x, float y, int anchor, int bgColor, int foreColor) {
		g.setColor(bgColor);
		font.setColor(g.r, g.g, g.b, g.a);
		drawString(g, str, x + 2, y + 2, anchor);
		g.setColor(foreColor);
		font.setColor(g.r, g.g, g.b, g.a);
		drawString(g, str, x, y, anchor);
		g.setColor(1, 1, 1, 1);
	}

	public void drawString0(Graphics g, String str, float x, float y, int anchor, int foreColor) {
		g.setColor(foreColor);
		font.setColor(g.r, g.g, g.b, g.a);
		drawString(g, str, x, y, anchor);
		g.setColor(1, 1, 1, 1);
	}

	/**
	 * Bit 0x10 moves the text down by the cap height and bit 2 by half of it; bit 8 shifts x left
	 * by the full string width and bit 1 by half. Example: scrHeight 480, cap height 20, y 100
	 * gives 400, then 390 with bit 2; a 120 px string with bit 1 starts 60 px left of x.
	 */
	public void drawString(Graphics g, String str, float x, float y, int anchor) {
		// Convert from top-down screen coordinates to the font's bottom-up coordinates
		float yyy = Global.scrHeight + font.getCapHeight() - y;
		float halfCapHeight = font.getCapHeight();
		float strWidth = font.getBounds(str).width;
		if ((anchor & 0x10) != 0) {
			yyy -= halfCapHeight;
		} else if ((anchor & 2) != 0) {
			yyy -= halfCapHeight * 0.5f;
		}
		if ((anchor & 8) != 0) {
			x -= strWidth;
		} else if ((anchor & 1) != 0) {
			x -= strWidth * 0.5f;
		}
		font.draw(g, str, x, yyy);
	}

	public void drawStringMulti(Graphics g, String str, float x, float y, int anchor, int bgColor, int foreColor, float groundWidth) {
		g.setColor(bgColor);
		font.setColor(g.r, g.g, g.b, g.a);
		drawStringMulti(g, str, x + 2, y + 2, anchor, groundWidth);
		g.setColor(foreColor);
		font.setColor(g.r, g.g, g.b, g.a);
		drawStringMulti(g, str, x, y, anchor, groundWidth);
		g.setColor(1, 1, 1, 1);
	}

	public void drawString0Multi(Graphics g, String str, float x, float y, int anchor, int foreColor, float groundWidth) {
		g.setColor(foreColor);
		font.setColor(g.r, g.g, g.b, g.a);
		drawStringMulti(g, str, x, y, anchor, groundWidth);
		g.setColor(1, 1, 1, 1);
	}

	/**
	 * Same anchor handling as drawString, but the x shift uses the width of the whole unwrapped
	 * string, while drawWrapped breaks lines at groundWidth.
	 */
	public void drawStringMulti(Graphics g, String str, float x, float y, int anchor, float groundWidth) {
		// Convert from top-down screen coordinates to the font's bottom-up coordinates
		float yyy = Global.scrHeight + font.getCapHeight() - y;
		float halfCapHeight = font.getCapHeight();
		float strWidth = font.getBounds(str).width;
		if ((anchor & 0x10) != 0) {
			yyy -= halfCapHeight;
		} else if ((anchor & 2) != 0) {
			yyy -= halfCapHeight * 0.5f;
		}
		if ((anchor & 8) != 0) {
			x -= strWidth;
		} else if ((anchor & 1) != 0) {
			x -= strWidth * 0.5f;
		}
		font.drawWrapped(g, str, x, yyy, groundWidth);
	}

	/**
	 * Each call starts its own thread; any exception from the log line or the send is printed and
	 * dropped, so the caller never sees a failure. promoType also indexes
	 * PromoProtocal.PROMOTYPESTR for the log.
	 */
	public static void convertFeedback(final int showGameId, final int promoType) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Gdx.app.debug("lc2", "==========convert info: game id = "+showGameId+"【"+GameList.getGameBean(showGameId).name_zh+"】 【"+GameList.getGameBean(showGameId).game_android_url+"】" + "promo type = " + PromoProtocal.PROMOTYPESTR[promoType]);
					getInstance().promoProtrol.sendConvertInfo(PromoConfig.GameId, showGameId, promoType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * The trimmed Android URL serves as the package name; for a game that is not installed a
	 * reward record is added, with type 1 when rewards are enabled and 2 otherwise, before the
	 * handler opens the store page.
	 */
	public void showEnterUrl(int type,GameList game,int promoClickType) {		
			String pkgName =  game.game_android_url.trim();
			if(!game.installed){
				if (enableReward) {
					GameReward.addRewardList(pkgName, 1, promoClickType);
				} else {
					GameReward.addRewardList(pkgName, 2, promoClickType);
				}
			}
			handler.showDetails(pkgName);
	}
	
}
