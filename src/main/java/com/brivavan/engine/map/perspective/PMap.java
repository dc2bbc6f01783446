/*
 * Loads a tile map from a binary .map stream and holds its tile layers, pass grid, three depth
 * levels of blocks, roles and events, then draws them each frame through a scrollable viewport.
 * loadMap reads the sections in a fixed order: tile images and tiles, pass data, enemies, the
 * three block levels, NPCs and events (read or skipped), and finally background and foreground
 * layers plus the background color. paint draws back to front. It merges the middle-level blocks
 * with the role list by bottom Y and keeps that order in sortedSprite until needSortSpr is set
 * again. clear frees images but keeps the structure, and reload rebuilds them only after clear has
 * run.
 */
package com.brivavan.engine.map.perspective;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.engine.map.sprite.StillBlock;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.util.ResManager;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Extends ResManager. Because this class overrides clear, the inherited clear is reached only
 * through clearHash.
 */
public class PMap extends ResManager {

	public int no;

	/**
	 * Pixel edge of every tile, used for both width and height. It is static, so loadBaseMap
	 * overwrites it for all instances with the value read from the map file.
	 */
	public static int tileWH = 16;
	public int tileXSum, tileYSum;
	public int mapRealWidth, mapRealHeight;
	/**
	 * viewX and viewY are the map pixel at the viewport's top-left corner; they may be changed
	 * freely and are clamped later by adjustViewPort or drawNormalTile.
	 */
	public int viewX, viewY, viewWidth, viewHeight;
	public int viewTileXStart, viewTileYStart;
	/**
	 * These hold the index of the last tile column and row the viewport touches, not a count. The
	 * draw loops include them.
	 */
	public int viewTileXSum, viewTileYSum;
	public boolean forceRect;
	public int bgColor;

	public MapManager mm;
	public Image[] mapImg;
	public String mapName;
	public String mapPlace;
	public String[] imgName;

	/**
	 * Indexed [layer][row][column]. Empty cells stay null.
	 */
	public MapTile[][][] mapArray;
	public Block[] mapSprite_bottom, mapSprite_top ;
	public Block[] sortedSprite;
	public MapLayer[] layer;
	/**
	 * Indexed [row][column]. A value of 0 marks a walkable tile; other values are types tested by
	 * canPass and isPassType.
	 */
	public byte[][] pass;
	public int tileLayer;

	/**
	 * Number of filled entries in sortedSprite after the last merge, which the cached draw path
	 * iterates over.
	 */
	public int spriteSum;

	public Vector evtList = new Vector(10, 10);

	/**
	 * Set whenever sortedSprite must be rebuilt on the next paint. It starts true so the first
	 * frame builds it.
	 */
	public boolean needSortSpr = true;
	public boolean needSortTopSpr;
	public boolean needSortBottomSpr;
	public boolean needResetBuff;
	/**
	 * When true, setFocusByRole recentres the view once and then clears the flag.
	 */
	public boolean needResetOffset = true;

	/**
	 * True between clear and reload, while tile and block images are released.
	 */
	public boolean cleared;
	public RoleList roleList;

	public static final int LEVEL_BOTTOM = 0;
	public static final int LEVEL_NORMAL = 1;
	public static final int LEVEL_TOP = 2;

	public Block[] mapSprite;

	/**
	 * The role list is created here because loadMap empties it before reading NPCs.
	 */
	public PMap(MapManager mm) {
		roleList = new RoleList(this);
		this.mm = mm;
	}

	/**
	 * Builds the map and loads the named file at once. heroX and heroY are tile coordinates.
	 */
	public PMap(MapManager mm, String name, int heroX, int heroY, boolean skipNPCAndEvent, boolean triggerAvent, int kind) {
		this(mm);
		loadMap(name, heroX, heroY, skipNPCAndEvent, triggerAvent);
	}

	/**
	 * Frees tile images and lets each block, layer and role release its own resources, while
	 * keeping arrays and tile numbers so reload can recreate the images. When no map is loaded,
	 * only the inherited hash clear runs.
	 */
	public void clear() {
		Gdx.app.debug("cat-engine", "=========================================PMap.clear()");
		if (mapArray != null) {
			for (int k = 0; k < mapArray.length; k++) {
				for (int i = 0; i < mapArray[k].length; i++) {
					for (int j = 0; j < mapArray[k][i].length; j++) {
						if (mapArray[k][i][j] != null && mapArray[k][i][j].img != null) {
							mapArray[k][i][j].img.recycle();
							mapArray[k][i][j].img = null;
						}
					}
				}
			}

			for (int i = 0; i < mapSprite_bottom.length; i++) {
				mapSprite_bottom[i].clear();
			}

			for (int i = 0; i < mapSprite.length; i++) {
				mapSprite[i].clear();
			}

			for (int i = 0; i < mapSprite_top.length; i++) {
				mapSprite_top[i].clear();
			}

			for (int i = 0; i < layer.length; i++) {
				layer[i].clear();
			}

			Role temp = roleList.start;
			while (temp != null) {
				temp.clear();
				temp = temp.next;
			}
		}

		clearHash();

		cleared = true;
	}

	/**
	 * Calls ResManager's clear, which this class's own clear override would otherwise hide.
	 */
	public void clearHash() {
		super.clear();
	}

	public void setViewport(int x, int y, int width, int height) {
		this.viewX = x;
		this.viewY = y;
		this.viewWidth = width;
		this.viewHeight = height;
		// The limit rectangle starts at the viewport origin and covers its full size.
		StageApplicationAdapter.instance.setLimitRect(0, 0, viewWidth, viewHeight);
	}

	/**
	 * When the flag is set, limits drawing to the largest centred rectangle inside the viewport
	 * that keeps the screen's aspect ratio. Otherwise the whole viewport is used.
	 */
	public void setForceMinRect(boolean flag) {
		forceRect = flag;
		if (forceRect) {
			//适应计算
			int wid = viewWidth;
			int hei = viewHeight;
			// Example: a 960x540 viewport on a 480x320 screen gives ratios 2.0 and 1.6875. The
			// width shrinks to 540/320*480 = 810, and the rectangle becomes x 75, y 0, 810x540.
			if ((float) viewWidth / Global.scrWidth > (float) viewHeight / Global.scrHeight)
				wid = (int) ((float) viewHeight / Global.scrHeight * Global.scrWidth);
			else if ((float) viewWidth / Global.scrWidth < (float) viewHeight / Global.scrHeight)
				hei = (int) ((float) viewWidth / Global.scrWidth * Global.scrHeight);

			StageApplicationAdapter.instance.setLimitRect((viewWidth - wid) / 2, (viewHeight - hei) / 2, wid, hei);
		} else {
			StageApplicationAdapter.instance.setLimitRect(0, 0, viewWidth, viewHeight);
		}
	}

	/**
	 * clear runs first so images are freed before references are dropped. The arrays are nulled
	 * only if a map was loaded.
	 */
	public void release() {
		clear();
		if (mapArray != null) {
			for (int i = 0; i < this.mapArray.length; i++) {
				this.mapArray[i] = null;
			}
			this.mapArray = null;
			for (int i = 0; i < this.pass.length; i++) {
				this.pass[i] = null;
			}
			this.pass = null;
			mapSprite_bottom = null;
			mapSprite = null;
			mapSprite_top = null;
			this.layer = null;
		}
	}

	/**
	 * Rebuilds tile images from the file names kept in imgName and restores block and role images.
	 * It returns at once unless clear has run, so calling it twice does no harm.
	 */
	public void reload() {
		if (!cleared) return;
		Gdx.app.debug("cat-engine", "=================map reload=================");
		Image[] tile_Img = new Image[imgName.length];
		int[] flag = new int[imgName.length];

		int numTiles = 0;
		// flag[i] is the running total of tiles up to and including image i, so image m owns the
		// tile numbers from flag[m-1] up to flag[m].
		for (int i = 0; i < tile_Img.length; i++) {
			tile_Img[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
			int spriteSum = (tile_Img[i].getWidth() / getCellWidth()) *
					(tile_Img[i].getHeight() / getCellHeight());
			if (i == 0) {
				flag[0] = spriteSum;
				numTiles = spriteSum;
			} else {
				flag[i] = flag[i - 1] + spriteSum;
				numTiles = numTiles + spriteSum;
			}
		}
		Image[] swp = new Image[numTiles];
		for (int m = 0; m < flag.length; m++) {
			int startIndex = 0;
			int xCnt = tile_Img[m].getWidth() / tileWH;
			if (m == 0) {
				startIndex = 0;
			} else {
				startIndex = flag[m - 1];
			}
			for (int n = startIndex; n < flag[m]; n++) {
				int tempX = ((n - startIndex) % (xCnt)) * tileWH;
				int tempY = ((n - startIndex) / (xCnt)) * tileWH;
				swp[n] = Image.createImage(tile_Img[m], tempX, tempY, tileWH, tileWH, 0);
			}
		}

		// Each tile's stored number indexes the combined slice array. Negative numbers mark cells
		// with no tile.
		for (int i = 0; i < mapArray.length; i++) {
			for (int j = 0; j < mapArray[i].length; j++) {
				for (int k = 0; k < mapArray[i][j].length; k++) {
					if (mapArray[i][j][k] != null && mapArray[i][j][k].no >= 0) {
						mapArray[i][j][k].img = swp[mapArray[i][j][k].no];
					}
				}
			}
		}

		for (int i = 0; i < numTiles; i++) {
			swp[i] = null;
		}
		// StillBlock entries get their image back by name. Any other block is cast to
		// AnimatedBlock and reloads itself.
		for (int i = 0; i < mapSprite_bottom.length; i++) {
			Block b = mapSprite_bottom[i];
			if (b instanceof StillBlock) {
				StillBlock b_ = (StillBlock) b;
				b_.img = getImage(b_.name);
			} else {
				AnimatedBlock b_ = (AnimatedBlock) b;
				b_.reload();
			}
		}
		for (int i = 0; i < mapSprite.length; i++) {
			Block b = mapSprite[i];
			if (b instanceof StillBlock) {
				StillBlock b_ = (StillBlock) b;
				b_.img = getImage(b_.name);
			} else {
				AnimatedBlock b_ = (AnimatedBlock) b;
				b_.reload();
			}
		}
		for (int i = 0; i < mapSprite_top.length; i++) {
			Block b = mapSprite_top[i];
			if (b instanceof StillBlock) {
				StillBlock b_ = (StillBlock) b;
				b_.img = getImage(b_.name);
			} else {
				AnimatedBlock b_ = (AnimatedBlock) b;
				b_.reload();
			}
		}

		Role temp = roleList.start;
		while (temp != null) {
			temp.reload();
			temp = temp.next;
		}

		// Reclamps the view and recomputes the visible tile range before the next draw.
		adjustViewPort();

		cleared = false;

	}

	/**
	 * The order is fixed. Scripts and the old map are dropped, then the stream is read section by
	 * section. Skipping NPCs and events still has to consume their bytes so the layer section that
	 * follows lines up. tileX and tileY are the hero's tile coordinates.
	 */
	public void loadMap(String name, int tileX, int tileY, boolean skipNPCAndEvent, boolean triggerAvent) {
		SimpleGame.setLoadingProgress(0);
		mm.game.repaint();
		ScInterPreter.clearScript();
		ScInterPreter.clearBufScript();
		release();
		roleList.removeAll();
		evtList.removeAllElements();
		roleList.removeAll();

		cleared = false;
		// The ".map" suffix is appended when missing, so "town" and "town.map" open the same file.
		if (!name.endsWith(".map")) name += ".map";
		mapName = name;
		DataInputStream dis = Tool.getDataInputStream(Sys.mapRoot + name);
		try {
			loadBaseMap(dis);
			adjustViewPort();
			if (skipNPCAndEvent) {
				skipNpc(dis);
				skipEvent(dis);
			} else {
				loadNpc(dis);
				loadEvent(dis, triggerAvent);
			}
			loadBgAndFg(dis);
			// The hero is placed at the tile centre. For example, tile (3, 2) with 16-pixel tiles
			// gives (56, 40).
			if (mm.hero != null)
				mm.hero.setLocation(tileX * tileWH + tileWH / 2,
						tileY * tileWH + tileWH / 2);
			// Sized for every role plus every middle-level block, the maximum number of entries a
			// merge can write.
			this.sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			if (!skipNPCAndEvent) {
				needResetOffset = true;
				setFocusByRole();
			}
			if (!skipNPCAndEvent) {
				// When the manager is already the current subsystem, setCurrSys gets false for
				// both flags; otherwise it gets true for both.
				if (mm.equals(mm.game.currSubSys)) {
					mm.game.setCurrSys(mm, false, false);
				} else {
					mm.game.setCurrSys(mm, true, true);
				}
			}
			if (triggerAvent) {
				runAutoEvent();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only events whose type is 1 are checked here, in list order.
	 */
	public void runAutoEvent() {
		for (int i = 0; i < evtList.size(); i++) {
			Event e = (Event) evtList.elementAt(i);
			if (e.type == 1) {
				e.checkEvent(mm);
			}
		}
	}

	/**
	 * Format: a byte count of layers, each reading its own data, then an int background color. A
	 * count above 127 reads as negative, and creating the array then throws.
	 */
	public void loadBgAndFg(DataInputStream dis) throws IOException {
		byte len = dis.readByte();
		layer = new MapLayer[len];
		for (int i = 0; i < len; i++) {
			layer[i] = new MapLayer(this);
			layer[i].read(dis);
		}
		bgColor = dis.readInt();
	}

	/**
	 * Must consume exactly the bytes that loadEvent reads, or every later section would be read
	 * from the wrong position.
	 */
	public void skipEvent(DataInputStream dis) throws IOException {
		int len = dis.readInt();
		for (int i = 0; i < len; i++) {
			// This skips x, y, width and height (four shorts, 8 bytes) plus kind and dir, then the
			// script name. The trailing 2-byte skip passes over key, then once is read. Together this makes
			// the same 13 fixed bytes plus the UTF string that loadEvent reads.
			dis.skip(4 * 2 + 1);
			dis.readBoolean();// dir
			dis.readUTF();// scriptName
			dis.skip(2);
			dis.readBoolean();// once
		}
	}

	/**
	 * Each record holds four shorts for the rectangle, a kind byte, a dir boolean, a UTF script
	 * name, a key short and a once boolean. The whole record is always read, even when it is not
	 * loaded.
	 */
	public void loadEvent(DataInputStream dis, boolean trigAutoEvt) throws IOException {
		int len = dis.readInt();
		for (int i = 0; i < len; i++) {
			short x = dis.readShort();
			short y = dis.readShort();
			short wid = dis.readShort();
			short hei = dis.readShort();
			byte kind = dis.readByte();
			boolean dir = dis.readBoolean();
			String path = Sys.scriptRoot + dis.readUTF();
			short key = dis.readShort();
			boolean once = dis.readBoolean();
			// Events of kind 1 are registered only when automatic triggering was requested. All
			// other kinds are always registered.
			if (trigAutoEvt || kind != 1) {
				ScFuncLib.loadEvent(this, x, y, wid, hei, kind, dir, path, key, once);
			}
		}
	}

	/**
	 * This relies on each NPC record having the fixed size npcDataLen.
	 */
	public void skipNpc(DataInputStream dis) throws IOException {
		int npcLen = dis.readInt();
		dis.skip(npcLen * npcDataLen);
	}

	/**
	 * Three ints plus two bytes, matching what loadNpc reads per NPC.
	 */
	public static final int npcDataLen = 14;

	public void loadNpc(DataInputStream dis) throws IOException {
		// load npc
		int npcLen = dis.readInt();
		for (int i = 0; i < npcLen; i++) {
			int utx = dis.readInt();
			int uty = dis.readInt();
			int shape = dis.readInt();
			byte moveStyle = dis.readByte();
			// The second byte is read and discarded to keep the stream aligned.
			dis.readByte();

			Role npc = new Role(shape, null, (mm.entity),
					this);
			addRole(npc);
			npc.setLocation(utx, uty);
			npc.setMoveStyle(moveStyle);
		}

	}

	public void addRole(Role role) {
		roleList.add(role);
	}

	/**
	 * Reads the base section: image names, the place name, the slice size, the grid size and layer
	 * count, the tile numbers, per-tile rotation, the pass grid, optional enemies, and three block
	 * lists. The image and block arrays must be fully read before the caller moves on to NPCs.
	 */
	public void loadBaseMap(DataInputStream dis) throws IOException {

		// load images
		imgName = new String[dis.readByte()];
		for (int i = 0; i < imgName.length; i++) {
			imgName[i] = dis.readUTF();
		}
		mapPlace = dis.readUTF();

		int tile_Img_XSum = dis.readInt();
		// the second value also sets the global tile size
		int tile_Img_YSum = tileWH = dis.readInt();

		mapImg = new Image[imgName.length];
		int[] flag = new int[mapImg.length];
		int numTiles = 0;
		// Example: a 64x32 image and a 32x32 image with 16-pixel tiles give 8 and 4 tiles. flag is
		// then [8, 12], and tile 9 is slice 1 of the second image, at x 16, y 0.
		for (int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
			int spriteSum = (mapImg[i].getWidth() / tile_Img_XSum) *
					(mapImg[i].getHeight() / tile_Img_YSum);
			numTiles = numTiles + spriteSum;
			flag[i] = numTiles;
		}

		tileXSum = dis.readInt();
		tileYSum = dis.readInt();

		tileLayer = dis.readByte();

		mapRealWidth = tileXSum * tileWH;
		mapRealHeight = tileYSum * tileWH;

		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;

		// Layer, row and column sizes come from the header. The map's pixel size is the tile count
		// times tileWH.
		mapArray = new MapTile[tileLayer][tileYSum][tileXSum];

		Image[] swp = new Image[numTiles];
		for (int m = 0; m < flag.length; m++) {
			int startIndex = 0;
			int xCnt = mapImg[m].getWidth() / tileWH;
			if (m == 0) {
				startIndex = 0;
			} else {
				startIndex = flag[m - 1];
			}
			for (int n = startIndex; n < flag[m]; n++) {
				int tempX = ((n - startIndex) % (xCnt)) * tileWH;
				int tempY = ((n - startIndex) / (xCnt)) * tileWH;
				swp[n] = Image.createImage(mapImg[m], tempX, tempY, tileWH, tileWH, 0);
			}
		}
		// Tiles are stored column by column: x in the outer loop, y in the inner one. mapArray is
		// indexed [k][y][x], hence the swapped j and i.
		for (int k = 0; k < tileLayer; k++) {
			for (int i = 0; i < tileXSum; i++) {
				for (int j = 0; j < tileYSum; j++) {
					// A negative number leaves the cell null. A number at or beyond numTiles
					// throws ArrayIndexOutOfBoundsException.
					int newMapNo = dis.readInt();
					if (newMapNo >= 0) {
						mapArray[k][j][i] = new MapTile(swp[newMapNo], newMapNo);
					}
				}
			}
		}

		for (int i = 0; i < numTiles; i++) {
			swp[i] = null;
		}

		// load mapCellProperty
		for (int k = 0; k < tileLayer; k++) {
			for (int i = 0; i < tileXSum; i++) {
				for (int j = 0; j < tileYSum; j++) {
					byte reverse = dis.readByte();
					MapTile t = mapArray[k][j][i];
					if (t != null)
						t.setRotate(reverse);
				}
			}
		}
		// load pass
		pass = new byte[tileYSum][tileXSum];
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				byte temp = dis.readByte();
				pass[j][i] = temp;
			}
		}
		// Each enemy is three ints (shape, tile x, tile y) and is handed straight to ScFuncLib
		// rather than kept here.
		boolean hasEnemy = dis.readBoolean();
		if (hasEnemy) {
			// load enemy
			int len = dis.readInt();
			for (int i = 0; i < len; i++) {
				int shape = dis.readInt();
				int utx = dis.readInt();
				int uty = dis.readInt();
				ScFuncLib.loadEnemy(mm, shape, 0, utx, uty);
			}
		}
		// load mapSprite_bottom
		int mapSpriteLen = dis.readInt();

		mapSprite_bottom = new Block[mapSpriteLen];
		for (int i = 0; i < mapSpriteLen; i++) {
			int spriteType = dis.readInt();
			String name = dis.readUTF();

			AnimatedBlock elem = new AnimatedBlock();
			elem.setAni(name, spriteType);
			elem.id = i;
			elem.x = dis.readInt();
			elem.y = dis.readInt();
			elem.width = dis.readInt();
			elem.height = dis.readInt();
			elem.tileX = dis.readInt();
			elem.tileY = dis.readInt();
			elem.crackProp = dis.readInt();
			elem.crackValue = dis.readInt();
			elem.hurtValue = dis.readShort();
			elem.depth = dis.readShort();
			mapSprite_bottom[i] = elem;
		}

		// load mapSprite
		int bottomLen = dis.readInt();

		this.mapSprite = new Block[bottomLen];
		for (int i = 0; i < bottomLen; i++) {
			int spriteType = dis.readInt();
			String name = dis.readUTF();

			AnimatedBlock elem = new AnimatedBlock();
			elem.setAni(name, spriteType);
			elem.id = i;
			elem.x = dis.readInt();
			elem.y = dis.readInt();
			elem.width = dis.readInt();
			elem.height = dis.readInt();
			elem.tileX = dis.readInt();
			elem.tileY = dis.readInt();
			elem.crackProp = dis.readInt();
			elem.crackValue = dis.readInt();
			elem.hurtValue = dis.readShort();
			elem.depth = dis.readShort();
			mapSprite[i] = elem;
		}

		// load mapSprite_top
		int bottomTopLen = dis.readInt();

		this.mapSprite_top = new Block[bottomTopLen];
		for (int i = 0; i < bottomTopLen; i++) {
			int spriteType = dis.readInt();
			String name = dis.readUTF();

			AnimatedBlock elem = new AnimatedBlock();
			elem.setAni(name, spriteType);
			elem.id = i;
			elem.x = dis.readInt();
			elem.y = dis.readInt();
			elem.width = dis.readInt();
			elem.height = dis.readInt();
			elem.tileX = dis.readInt();
			elem.tileY = dis.readInt();
			elem.crackProp = dis.readInt();
			elem.crackValue = dis.readInt();
			elem.hurtValue = dis.readShort();
			elem.depth = dis.readShort();
			mapSprite_top[i] = elem;
		}

	}

	/**
	 * Puts blocks in ascending bottom-Y order in place by comparing every pair, so drawing them in
	 * order paints nearer blocks over farther ones.
	 */
	public void sortSprite(Block[] sprs) {
		for (int i = 0; i < sprs.length; i++) {
			for (int j = i + 1; j < sprs.length; j++) {
				Block s = sprs[i];
				Block s1 = sprs[j];
				if (s.getBottomY() > s1.getBottomY()) {
					Block obj = sprs[i];
					sprs[i] = sprs[j];
					sprs[j] = obj;
				}
			}
		}
	}

	/**
	 * level must be one of the three LEVEL constants. Any other value leaves targetBlocks null,
	 * and reading its length throws NullPointerException.
	 */
	public void insertSprites(Block[] sprs, int level) {
		Block[] targetBlocks = null;
		if (level == LEVEL_BOTTOM) targetBlocks = this.mapSprite_bottom;
		else if (level == LEVEL_NORMAL) {
			targetBlocks = this.mapSprite;
			Gdx.app.debug("cat-engine", "before insert " + this.mapSprite.length);
		} else if (level == LEVEL_TOP) targetBlocks = this.mapSprite_top;

		// Builds a new array with the old blocks followed by the added ones, then swaps it into
		// the level's field.
		Vector _sprite = new Vector(targetBlocks.length + sprs.length);
		for (int i = 0; i < targetBlocks.length; i++) {
			_sprite.addElement(targetBlocks[i]);
		}
		for (int i = 0; i < sprs.length; i++) {
			_sprite.addElement(sprs[i]);
		}
		Block[] swp_block = new Block[_sprite.size()];
		_sprite.copyInto(swp_block);

		if (level == LEVEL_BOTTOM) this.mapSprite_bottom = swp_block;
		else if (level == LEVEL_NORMAL) {
			this.mapSprite = swp_block;
			Gdx.app.debug("cat-engine", "after insert " + this.mapSprite.length);
			// The middle level also feeds the merge with roles, so its cache is resized and marked
			// for rebuild.
			this.sortedSprite = new Block[roleList.size + this.mapSprite.length];
			needSortSpr = true;
		} else if (level == LEVEL_TOP) this.mapSprite_top = swp_block;

		// This sorts the same array the field now holds, so the level stays ordered by bottom Y.
		sortSprite(swp_block);
	}

	/**
	 * Adds one block to a level. The same level rules and resorting as in insertSprites apply.
	 */
	public void insertSprite(Block spr, int level) {
		Block[] targetBlocks = null;
		if (level == LEVEL_BOTTOM) targetBlocks = this.mapSprite_bottom;
		else if (level == LEVEL_NORMAL) targetBlocks = this.mapSprite;
		else if (level == LEVEL_TOP) targetBlocks = this.mapSprite_top;

		Vector _sprite = new Vector(targetBlocks.length + 1);
		for (int i = 0; i < targetBlocks.length; i++) {
			_sprite.addElement(targetBlocks[i]);
		}
		_sprite.addElement(spr);

		Block[] swp_block = new Block[_sprite.size()];
		_sprite.copyInto(swp_block);
		if (level == LEVEL_BOTTOM) this.mapSprite_bottom = swp_block;
		else if (level == LEVEL_NORMAL) {
			this.mapSprite = swp_block;
			this.sortedSprite = new Block[roleList.size + this.mapSprite.length];
			needSortSpr = true;
		} else if (level == LEVEL_TOP) this.mapSprite_top = swp_block;
		sortSprite(swp_block);
	}

	/**
	 * Drops every block of the level that equals one of sprs and calls clear on it. Blocks not
	 * listed keep their relative order.
	 */
	public void removeSprites(Block[] sprs, int level) {
		Block[] targetBlocks = null;
		if (level == LEVEL_BOTTOM) targetBlocks = this.mapSprite_bottom;
		else if (level == LEVEL_NORMAL) targetBlocks = this.mapSprite;
		else if (level == LEVEL_TOP) targetBlocks = this.mapSprite_top;

		Vector _sprite = new Vector(targetBlocks.length - 1);
		for (int i = 0; i < targetBlocks.length; i++) {
			Block block = targetBlocks[i];
			boolean clear = false;
			for (int j = 0; j < sprs.length; j++) {
				Block block1 = sprs[j];
				if (block.equals(block1)) {
					block.clear();
					clear = true;
					break;
				}
			}
			if (!clear) _sprite.addElement(block);
		}
		Block[] swp_block = new Block[_sprite.size()];
		_sprite.copyInto(swp_block);

		if (level == LEVEL_BOTTOM) this.mapSprite_bottom = swp_block;
		else if (level == LEVEL_NORMAL) {
			this.mapSprite = swp_block;
			this.sortedSprite = new Block[roleList.size + this.mapSprite.length];
			needSortSpr = true;
		} else if (level == LEVEL_TOP) this.mapSprite_top = swp_block;
		sortSprite(swp_block);
	}

	/**
	 * Removes every block equal to spr from the level. An empty level returns before anything else
	 * is done.
	 */
	public void removeSprite(Block spr, int level) {
		Block[] targetBlocks = null;
		if (level == LEVEL_BOTTOM) targetBlocks = this.mapSprite_bottom;
		else if (level == LEVEL_NORMAL) targetBlocks = this.mapSprite;
		else if (level == LEVEL_TOP) targetBlocks = this.mapSprite_top;

		if (targetBlocks.length <= 0) return;
		Vector _sprite = new Vector(targetBlocks.length - 1);
		for (int i = 0; i < targetBlocks.length; i++) {
			Block block = targetBlocks[i];
			if (!block.equals(spr)) _sprite.addElement(block);
		}
		// spr is cleared whether or not the level contained it.
		spr.clear();

		Block[] swp_block = new Block[_sprite.size()];
		_sprite.copyInto(swp_block);
		if (level == LEVEL_BOTTOM) this.mapSprite_bottom = swp_block;
		else if (level == LEVEL_NORMAL) {
			this.mapSprite = swp_block;
			this.sortedSprite = new Block[roleList.size + this.mapSprite.length];
			needSortSpr = true;
		} else if (level == LEVEL_TOP) this.mapSprite_top = swp_block;
		sortSprite(swp_block);
	}

	/**
	 * Sets the view origin without clamping. adjustViewPort or the next drawNormalTile clamps it.
	 */
	public void scrollTo(int x, int y) {
		this.viewX = x;
		this.viewY = y;
	}

	/**
	 * Clamps the view to the map, then derives the tile range. If the map is narrower than the
	 * view, the upper clamp runs last and leaves viewX negative; for example, a 320-pixel map in a
	 * 480-pixel view gives -160. Example: viewX 40 and width 480 with 16-pixel tiles give start 2
	 * and last tile 520/16 = 32.
	 */
	public final void adjustViewPort() {
		if (viewX < 0) viewX = 0;
		if (viewY < 0) viewY = 0;
		if (viewX > mapRealWidth - viewWidth) viewX = mapRealWidth - viewWidth;
		if (viewY > mapRealHeight - viewHeight) viewY = mapRealHeight - viewHeight;
		viewTileXStart = viewX / tileWH;
		viewTileYStart = viewY / tileWH;
		viewTileXSum = (viewX + viewWidth) / tileWH;
		viewTileYSum = (viewY + viewHeight) / tileWH;
	}

	public void logic() {

	}

	/**
	 * Draws back to front: the fill color, background layers, tiles, bottom blocks, middle blocks
	 * merged with roles, top blocks, and then foreground layers. self is forwarded as the merge
	 * flag that decides whether roles take part.
	 */
	public void paint(Graphics g, float offsetX, float offsetY, boolean self) {
		g.setRenderColor(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		drawBg(g, true, offsetX, offsetY);

		drawNormalTile(g, offsetX, offsetY);

		// Bottom and top levels are resorted lazily, only after a caller has set their flag.
		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}

		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}

		// Blocks use map pixel coordinates, so the view origin is subtracted to place them on
		// screen.
		drawSprites(mapSprite_bottom, g, offsetX - viewX, offsetY - viewY, false);
		drawSprites(roleList, mapSprite, g, offsetX - viewX, offsetY - viewY, self);

		drawSprites(mapSprite_top, g, offsetX - viewX, offsetY - viewY, true);

		drawBg(g, false, offsetX, offsetY);

	}

	/**
	 * Same ascending bottom-Y exchange sort as sortSprite.
	 */
	public void sort(Block[] sprs) {
		for (int i = 0; i < sprs.length; i++) {
			for (int j = i + 1; j < sprs.length; j++) {
				Block s = sprs[i];
				Block s1 = sprs[j];
				if (s.getBottomY() > s1.getBottomY()) {
					Block tile = sprs[i];
					sprs[i] = sprs[j];
					sprs[j] = tile;
				}
			}
		}
	}

	/**
	 * Draws every tile layer over the visible range. The view is clamped first, just as in
	 * adjustViewPort.
	 */
	public void drawNormalTile(Graphics g, float offsetX, float offsetY) {
		if (viewX < 0) viewX = 0;
		if (viewY < 0) viewY = 0;
		if (viewX > mapRealWidth - viewWidth) viewX = mapRealWidth - viewWidth;
		if (viewY > mapRealHeight - viewHeight) viewY = mapRealHeight - viewHeight;
		viewTileXStart = viewX / tileWH;
		viewTileYStart = viewY / tileWH;
		viewTileXSum = (viewX + viewWidth) / tileWH;
		viewTileYSum = (viewY + viewHeight) / tileWH;

		// The sub-tile scroll shifts the whole grid. For example, viewX 40 gives an offset of 8,
		// so column 2 is drawn 8 pixels left of offsetX.
		int tileOffsetX = viewX % tileWH;
		int tileOffsetY = viewY % tileWH;
		for (int k = 0; k < tileLayer; k++)
			for (int i = viewTileYStart; i <= viewTileYSum && i < tileYSum; i++) {
				for (int j = viewTileXStart; j <= viewTileXSum && j < tileXSum; j++) {
					if (i < 0 || i >= tileYSum || j < 0 || j >= tileXSum) continue;
					MapTile tile = mapArray[k][i][j];
					if (tile == null) continue;
					float posX = offsetX + (j - viewTileXStart) * tileWH - tileOffsetX;
					float posY = offsetY + (i - viewTileYStart) * tileWH - tileOffsetY;
					tile.drawCell(g, posX, posY);
					// Debug mode tints each drawn tile with a translucent red for a non-zero pass
					// value or green for zero, and marks each event rectangle in blue.
					if (Sys.RENDER_DEBUG) {
						if (pass[i][j] != 0) {
							g.setRenderColor(0x88FF0000);
							g.fillRect(posX, posY, tileWH, tileWH);
						} else {
							g.setRenderColor(0x8800FF00);
							g.fillRect(posX, posY, tileWH, tileWH);
						}
					}
				}
			}

		if (Sys.RENDER_DEBUG) {
			for (int i = 0; i < evtList.size(); i++) {
				Event evt = (Event) evtList.elementAt(i);
				g.setRenderColor(0x880000FF);
				g.fillRect(evt.rect.x, evt.rect.y, evt.rect.width, evt.rect.height);
			}
		}

	}

	public void drawBg(Graphics g, boolean theBg) {
		drawBg(g, theBg, 0, 0);
	}

	/**
	 * Paints only the layers whose isBg matches theBg: true for the layers under the tiles, false
	 * for those drawn last.
	 */
	public void drawBg(Graphics g, boolean theBg, float offsetX, float offsetY) {

		for (int i = 0; i < layer.length; i++) {
			if (layer[i].isBg == theBg)
				layer[i].paint(g);
		}
		return;
	}

	/**
	 * Draws blocks that are inside the view in array order. lv routes them through paintBlock
	 * instead of calling paint directly.
	 */
	public void drawSprites(Block[] sprs, Graphics g, float offsetX,
			float offsetY, boolean lv) {
		for (int i = 0; i < sprs.length; i++) {
			Block spr = sprs[i];
			if (!spr.inScreen(viewX, viewY, viewWidth,
					viewHeight)) continue;

			if (lv) paintBlock(spr, g, offsetX, offsetY);
			else spr.paint(g, offsetX, offsetY);
		}
	}

	/**
	 * On the rebuild path, merges the blocks, assumed sorted by bottom Y, with the role list
	 * sorted by roles.sort, painting each entry and recording it in sortedSprite. The paint path
	 * before this one leaves sprs in that order. Later frames replay sortedSprite until
	 * needSortSpr is set. When lv is false, roles are neither drawn nor recorded.
	 */
	public void drawSprites(RoleList roles, Block[] sprs, Graphics g, float offsetX,
			float offsetY, boolean lv) {
		if (needSortSpr) {
			// The cache is reallocated if the role count changed since it was last sized.
			if (sortedSprite.length != roleList.size + sprs.length) {
				sortedSprite = new Block[roleList.size + sprs.length];
			}
			roles.sort();
			needSortSpr = false;
			spriteSum = 0;
			Role spr = roles.start;
			if (sprs != null && sprs.length != 0) {
				for (int i = 0; i < sprs.length; i++) {
					if (lv) {
						if (spr != null) {
							Block spr1 = sprs[i];
							Block spr2 = spr;
							float bottomY2 = spr2.getBottomY();

							// A role goes first only when the block's bottom is strictly lower on
							// screen. On equal bottoms, the block is drawn first.
							if (spr1.getBottomY() > bottomY2) {
								sortedSprite[spriteSum++] = spr;
								if (spr.inScreen(viewX, viewY, viewWidth, viewHeight))
									spr.paint(g, offsetX, offsetY);
								spr = spr.next;
								// i is stepped back so the same block is compared with the next
								// role. Example: block bottoms [10, 50] and a role at 30 give the
								// order 10, 30, 50.
								i--;
							} else {
								sortedSprite[spriteSum++] = sprs[i];
								if (!sprs[i].inScreen(viewX, viewY, viewWidth,
										viewHeight)) continue;
								paintBlock(sprs[i], g, offsetX, offsetY);
							}
						} else {
							sortedSprite[spriteSum++] = sprs[i];
							if (!sprs[i].inScreen(viewX, viewY, viewWidth, viewHeight)) continue;
							paintBlock(sprs[i], g, offsetX, offsetY);
						}
					} else {
						sortedSprite[spriteSum++] = sprs[i];
						if (!sprs[i].inScreen(viewX, viewY, viewWidth,
								viewHeight)) continue;
						paintBlock(sprs[i], g, offsetX, offsetY);
					}
				}
				// Roles left after the last block are all below it, so they are appended in list
				// order.
				if (lv && spr != null) {
					sortedSprite[spriteSum++] = spr;
					if (spr.inScreen(viewX, viewY, viewWidth, viewHeight))
						spr.paint(g, offsetX, offsetY);
					while (spr.next != null) {
						spr = spr.next;
						sortedSprite[spriteSum++] = spr;
						if (spr.inScreen(viewX, viewY, viewWidth, viewHeight))
							spr.paint(g, offsetX, offsetY);
					}
				}
			} else if (lv && spr != null) {
				sortedSprite[spriteSum++] = spr;
				if (spr.inScreen(viewX, viewY, viewWidth, viewHeight))
					spr.paint(g, offsetX, offsetY);
				while (spr.next != null) {
					spr = spr.next;
					sortedSprite[spriteSum++] = spr;
					if (spr.inScreen(viewX, viewY, viewWidth, viewHeight))
						spr.paint(g, offsetX, offsetY);
				}
			}
		} else {
			for (int i = 0; i < spriteSum; i++) {
				Block spr = sortedSprite[i];
				if (!spr.inScreen(viewX, viewY, viewWidth, viewHeight)) continue;
				paintBlock(spr, g, offsetX, offsetY);
			}
		}

	}

	/**
	 * Single point through which blocks are drawn in the merged and top passes. It is public and
	 * not final, so subclasses can override it.
	 */
	public void paintBlock(Block spr, Graphics g, float offsetX, float offsetY) {
		spr.paint(g, offsetX, offsetY);
	}

	/**
	 * Picks random tiles until one has pass value 0. The loop ends only if the map has at least
	 * one such tile.
	 */
	public int[] getAvailablePt() {
		int x = Tool.getRandomIn(0, this.tileXSum);
		int y = Tool.getRandomIn(0, this.tileYSum);
		while (!canPass(null, x, y)) {
			x = Tool.getRandomIn(0, this.tileXSum);
			y = Tool.getRandomIn(0, this.tileYSum);
		}
		return new int[] { x, y };
	}

	/**
	 * Returns false outside the grid. The grid width is taken from row 0 of pass.
	 */
	public boolean canPass(Role s, int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
			return false;
		// A role may always stay on its own tile. The collision loop that follows rejects the move
		// if another collidable role stands on tile (x, y).
		if (s != null && s.xTile == x && s.yTile == y) return true;
		if (s != null && s.collidable()) {
			Role temp = roleList.start;
			while (temp != null) {
				if (temp.equals(s) || !temp.collidable() || temp.xTile != x || temp.yTile != y) temp = temp.next;
				else return false;
			}
		}
		// With no role or no blocking role on the tile, the result depends only on the pass value
		// being 0.
		if (pass[y][x] == 0) return true;
		return false;
	}

	/**
	 * Same checks as canPass, except that the tile must hold exactly passType instead of 0.
	 */
	public boolean canPass(Role s, int x, int y, int passType) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
			return false;
		if (s != null && s.xTile == x && s.yTile == y) return true;
		if (s != null && s.collidable()) {
			Role temp = roleList.start;
			while (temp != null) {
				if (temp.equals(s) || !temp.collidable() || temp.xTile != x || temp.yTile != y) temp = temp.next;
				else return false;
			}
		}
		if (pass[y][x] == passType)
			return true;
		return false;
	}

	/**
	 * Tests only the pass grid, ignoring roles. It returns false outside the map.
	 */
	public boolean getPassable(int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
			return false;
		if (pass[y][x] == 0)
			return true;
		return false;
	}

	/**
	 * Returns -1 for tiles outside the map, which no stored byte can equal only if the file never
	 * writes -1.
	 */
	public int getPassType(int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
			return -1;
		return pass[y][x];
	}

	public boolean isPassType(int x, int y, int type) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
			return false;
		if (pass[y][x] == type)
			return true;
		return false;
	}

	/**
	 * Returns the first role in list order on the tile, whether or not it is collidable, or null
	 * if none.
	 */
	public Role getRole(int x, int y) {
		Role temp = roleList.start;
		while (temp != null) {
			if (temp.xTile == x && temp.yTile == y)
				return temp;
			temp = temp.next;
		}
		return null;
	}

	public final int getCellWidth() {
		return tileWH;
	}

	public final int getCellHeight() {
		return tileWH;
	}

	public final int getRows() {
		return tileYSum;
	}

	public final int getColumns() {
		return tileXSum;
	}

	/**
	 * Centres the view on the focused role once per request. A focus id of -1 disables it. If the
	 * id matches no role, the hero becomes the focus and its id is stored.
	 */
	public void setFocusByRole() {
		if (Global.focusNpc == -1 || !needResetOffset) return;
		Role r = roleList.getRole(Global.focusNpc);
		if (r == null) {
			r = mm.getHero();
			Global.focusNpc = r.id;
		}
		// Example: with a 480-pixel view, a role at x 100 gives 0. On an 800-pixel map, a role at
		// x 700 gives 460, which is then capped at 320.
		int x = (int) (r.x - (viewWidth >> 1) > 0 ? r.x - (viewWidth >> 1) : 0);
		int y = (int) (r.y - (viewHeight >> 1) > 0 ? r.y - (viewHeight >> 1) : 0);
		if (x >= mapRealWidth - viewWidth)
			x = mapRealWidth - viewWidth;
		if (y >= mapRealHeight - viewHeight)
			y = mapRealHeight - viewHeight;
		scrollTo((x > 0 ? x : 0), (y > 0 ? y : 0));
		needResetOffset = false;
	}

	/**
	 * Clamps like adjustViewPort, but the final check keeps the offset at 0 or above, even on maps
	 * smaller than the view.
	 */
	public void setMapOffset(int x, int y) {
		if (x <= 0) x = 0;
		if (y <= 0) y = 0;
		if (x >= mapRealWidth - viewWidth)
			x = mapRealWidth - viewWidth;
		if (y >= mapRealHeight - viewHeight)
			y = mapRealHeight - viewHeight;
		scrollTo((x > 0 ? x : 0), (y > 0 ? y : 0));
		needResetOffset = false;
	}

	/**
	 * Both arguments are ignored. The call only requests a rebuild of the merged order on the next
	 * paint.
	 */
	public void sortSpr(Role r, boolean join) {
		needSortSpr = true;
	}

	public void sortAllSpr() {
		needSortSpr = true;
	}
}
