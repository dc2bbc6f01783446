/*
 * Loads a tower-defense map from a binary stream, draws it each frame, and frees and rebuilds its
 * images. loadBaseMap reads tile sheets, the tile grid, rotations, the pass grid, scripted enemies
 * and three layers of CrackableBlock sprites, and cuts each sheet into tile images. paint then
 * draws background, tiles, a highlight, towers, sprites and path arrows in a fixed back-to-front
 * order, using state from the LSDefenseMapManager. clear releases images but keeps the grid and
 * sprite arrays and sets cleared. reload needs that flag before it reloads images by name and
 * reattaches them to the kept tiles.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.MapTile;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.enemy.PathArrow;
import com.brivavan.littlecommander2.tower.BaseTurret;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class LSDefenseMap extends BlankMap {
	/**
	 * Same manager as passed to the base constructor, kept with its concrete type so painting and
	 * loading can read level, isPaused, selectedTowerIndex and state.
	 */
	private LSDefenseMapManager lsmm;
	/**
	 * Path arrows indexed [path][segment]; null until the first paused frame builds them, and null
	 * again after clear.
	 */
	private PathArrow[][] arrows;
	public Image[] mapImg;
	/**
	 * Holds only the blocks whose crackProp is not CANT_CRACK, gathered from all three sprite
	 * layers; refilled by each loadBaseMap.
	 */
	public Vector<CrackableBlock> crackSprList = new Vector<CrackableBlock>();

	public LSDefenseMap(LSDefenseMapManager mm, String file, int tileWH,
			int staticScrWidth, boolean clipViewPort, boolean loadImg,
			int staticScrHeight) {
		super(mm, file, tileWH, staticScrWidth, clipViewPort, loadImg,
				staticScrHeight);
		lsmm = mm;
	}

	public LSDefenseMap(LSDefenseMapManager mm) {
		super(mm);
		lsmm = mm;
	}

	// 静态素材
	private Playerr misc;

	private Frame tile0;
	private Frame tile1;
	private int bgIndex;
	private Image bg;

	/**
	 * Loads the shared effect sprite and takes four frames of one action for the grid and
	 * highlight tiles; the background image name depends on bgIndex, so this must run after
	 * bgIndex is set.
	 */
	private void initStaticSprites() {
		misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
		tile0 = misc.getAction(19).getFrame(5);
		tile1 = misc.getAction(19).getFrame(6);
		tile2 = misc.getAction(19).getFrame(7);
		tile3 = misc.getAction(19).getFrame(8);

		bg = Tool.getImage(Sys.addPngRoot + "bg" + bgIndex + ".png");
	}

	/**
	 * Drops the effect frames and recycles the background; tile0 becomes null, which lets the next
	 * loadBaseMap call initStaticSprites again.
	 */
	private void clearStaticSprites() {
		if (misc != null) {
			misc.clear();
			misc = null;

			tile0 = null;
			tile1 = null;
			tile2 = null;
			tile3 = null;
		}

		if (bg != null) {
			bg.recycle();
			bg = null;
		}
	}

	@Override
	public void paint(Graphics g, float scrX, float scrY, boolean needView) {
		g.setRenderColor(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setRenderColor(0xffffffff);
		drawBg(g, true);

		drawNormalTile(g, scrX, scrY);
		drawLayer0(g, scrX, scrY);
		drawLayer1(g, scrX, scrY);

		// draw tower
		drawTowerBeforeBody(g, scrX, scrY);

		// Bottom and top layers are sorted only when their flags are set, and each flag is cleared
		// afterwards, so unchanged layers are not re-sorted every frame.
		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}
		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}
		drawSprites(mapSprite_bottom, g, scrX - viewX, scrY - viewY, false);

		if (lsmm.isPaused) {
			drawArrows(g, scrX - viewX, scrY - viewY);
		}
		// The free-tile grid shows when Statics.showTile is on, the game is paused, a tower is
		// selected or state is 6.
		if(Statics.showTile||lsmm.isPaused||lsmm.selectedTowerIndex!=-1||lsmm.state==6){
		drawTiles(g, scrX - viewX,
				scrY - viewY);
		}
		// Unlike the bottom and top flags, needSortSpr is set again on every frame before the
		// middle layer is drawn.
		needSortSpr=true;
		drawSprites(roleList, mapSprite, g, scrX - viewX, scrY - viewY,
				needView);

		drawTowerAfterBody(g, scrX, scrY);

		drawCrackableBlockAfterBody(g, scrX, scrY);
		drawSprites(mapSprite_top, g, scrX - viewX, scrY - viewY, true);// map
																// sprite(top)
		drawBg(g, false);
	}

	/**
	 * Two full passes, so every turret's first underlay is drawn before any turret's second one,
	 * and no second underlay ends up beneath another turret's first.
	 */
	private void drawTowerBeforeBody(Graphics g, float f, float g2) {
		LSDefenseMapManager lsmm = LSDefenseMapManager.instance;
		for (BaseTurret b : lsmm.turrets) {
			
			b.drawBeforeBody0(g, f - viewX, g2 - viewY);
		}
		for (BaseTurret b : lsmm.turrets) {
			b.drawBeforeBody1(g, f - viewX, g2 - viewY);
		}

	}

	/**
	 * Same two-pass layering as the underlays, drawn after roles and middle sprites.
	 */
	private void drawTowerAfterBody(Graphics g, float f, float g2) {
		LSDefenseMapManager lsmm = LSDefenseMapManager.instance;

		for (BaseTurret b : lsmm.turrets) {
			b.drawAfterBody(g, f - viewX, g2 - viewY);
		}
		for (BaseTurret b : lsmm.turrets) {			
			b.drawAfterBody1(g, f - viewX, g2 - viewY);
		}

	}

	private void drawCrackableBlockAfterBody(Graphics g, float f, float g2) {
		for (CrackableBlock cb : crackSprList) {
			cb.drawAfterBody(g, f - viewX, g2 - viewY);
		}
	}

	/**
	 * Marks each tile whose pass value is 0 with a checkerboard. Tiles more than two away from
	 * every edge use tile0 at alpha 0.1 or 0.2, and the two-tile border uses tile1 at 0.25 or 0.4.
	 * For example (0,0) has an even sum and lies in the border, giving tile1 at 0.25; on a 10x10
	 * map (3,2) is inner with an odd sum, giving tile0 at 0.2.
	 */
	private void drawTiles(Graphics g, float x, float y) {
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				if(pass[j][i]==0){
					if(i>1&&i<tileXSum-2&&j>1&&j<tileYSum-2){
						if((i+j)%2==0){
							g.setColor(1, 1, 1, 0.1f);
						}else{
							g.setColor(1, 1, 1, 0.2f);	
						}
						tile0.paintFrame(g, x + PMap.tileWH * i
								+ PMap.tileWH * 0.5f, y + PMap.tileWH * j
								+ PMap.tileWH * 0.5f);
					}else{					
						if((i+j)%2==0){
							g.setColor(1, 1, 1, 0.25f);
						}else{
							g.setColor(1, 1, 1, 0.4f);	
						}
						tile1.paintFrame(g, x + PMap.tileWH * i
								+ PMap.tileWH * 0.5f, y + PMap.tileWH * j
								+ PMap.tileWH * 0.5f);
					}					
				}
			}
		}
		// Restores opaque white so later draws are not tinted.
		g.setColor(1, 1, 1, 1);
	}

	public void setArrows(PathArrow[][] arrows) {
		this.arrows = arrows;
	}

	/**
	 * Builds arrows lazily for the current level: a path with n points gives n-1 arrows, one per
	 * segment, each set to its segment index. Each call draws and then advances every arrow, so
	 * arrows move only while paint calls this, which is while paused.
	 */
	private void drawArrows(Graphics g, float f, float g2) {
		if (this.arrows == null) {
			PathArrow[][] arrows = new PathArrow[Paths.pathsSum[lsmm.level]][];
			for (int i = 0; i < Paths.pathsSum[lsmm.level]; i++) {
				float[][] p2 = Paths.getExactPaths2(lsmm.level, i);
				arrows[i] = new PathArrow[p2.length - 1];
				for (int j = 0; j < arrows[i].length; j++) {
					arrows[i][j] = new PathArrow();
					arrows[i][j].pathId = i;
					arrows[i][j].setPath(p2);
					arrows[i][j].setPathIndex(j);
				}
			}
			setArrows(arrows);
		}
		g.setColor(1, 1, 1, 1);
		for (int pId = 0; pId < this.arrows.length; pId++) {
			for (int i = 0; i < this.arrows[pId].length; i++) {
				PathArrow myResArrow = this.arrows[pId][i];
				if (myResArrow != null) {
					myResArrow.paint(g, f, g2);
					this.arrows[pId][i].move(this);
				}
			}
		}
	}

	@Override
	public void paintBlock(Block s, Graphics g, float x, float y) {
		Role a = roleList.start;
		
		s.paint(g, x, y);
	}

	/**
	 * Draws only enemies whose isPlane is true, offset by the view like the tower passes; paint in
	 * this class does not call it.
	 */
	public void drawPlane(Graphics g, float f, float g2) {
		LSDefenseMapManager lsmm = LSDefenseMapManager.instance;
		for (BaseEnemy e : lsmm.enemies) {
			if (e.isPlane()) {
				e.drawPlane(g, f - viewX, g2 - viewY);
			}
		}
	}

	@Override
	public void drawNormalTile(Graphics g, float scrX, float scrY) {
		// The background image repeats in image-sized steps over the whole map area from (0,0),
		// without the scroll offset; the tiles below do add scrX and scrY.
		for (int i = 0; i < mapRealWidth; i += bg.getWidth()) {
			for (int j = 0; j < mapRealHeight; j += bg.getHeight()) {
				g.drawImage(bg, i, j, Graphics.LEFT_TOP);
			}
		}
		// Layers are drawn in index order, so a higher layer covers a lower one at the same cell.
		for (int i = 0; i < tileLayer; i++) {
			for (int j = 0; j < tileYSum; j++) {
				for (int k = 0; k < tileXSum; k++) {
					if (mapArray[i][j][k] != null) {
						mapArray[i][j][k].drawCell(g, k * tileWH + scrX, j
								* tileWH + scrY);
					}
				}
			}
		}

	}

	/**
	 * Hook drawn by drawLayer0 before the placement highlight.
	 */
	interface MapLayer {
		public void draw(Graphics g, float f, float g2);
	}

	private MapLayer layer0;

	public void setLayer0(MapLayer layer0) {
		this.layer0 = layer0;
	}

	/**
	 * Its value is the alpha of the highlight tile, and it steps once per drawLayer0 call.
	 */
	private CycleNumF tileAhpha = new CycleNumF(true, true, 0, 0, 1, 0.03f);
	private Frame tile2;
	private Frame tile3;
	/**
	 * Tile coordinates of the highlight; while area stays 0, nothing is highlighted.
	 */
	private int llX = -1;
	private int llY = -1;
	private int area;
	private int color;

	/**
	 * Draws the highlight set by setLightLine at tile-based coordinates; f and g2 go only to
	 * layer0. Area 1 centres one frame on tile (llX, llY). Area 2 anchors at the centre of the 2x2
	 * block whose top-left tile is that one, e.g. tile (3,4) with tileWH 32 gives (128,160). One
	 * color selects tile2, another tile3, and any other color draws nothing.
	 */
	public void drawLayer0(Graphics g, float f, float g2) {
		tileAhpha.step();
		if (layer0 != null) {
			layer0.draw(g, f, g2);
		}
		g.setAlpha(tileAhpha.value);
		if (area == 1) {
			if (color == 0x8867cd00) {
				tile2.paintFrame(g, llX * PMap.tileWH + PMap.tileWH * 0.5f, llY
						* PMap.tileWH + PMap.tileWH * 0.5f);
			} else if (color == 0x88ff0000) {
				tile3.paintFrame(g, llX * PMap.tileWH + PMap.tileWH * 0.5f, llY
						* PMap.tileWH + PMap.tileWH * 0.5f);
			}
		} else if (area == 2) {
			if (color == 0x8867cd00) {

				tile2.paintFrame(g, llX * PMap.tileWH + PMap.tileWH, llY
						* PMap.tileWH + PMap.tileWH, 0, false, 2, 2);
			} else if (color == 0x88ff0000) {
				tile3.paintFrame(g, llX * PMap.tileWH + PMap.tileWH, llY
						* PMap.tileWH + PMap.tileWH, 0, false, 2, 2);
			}
		}
		// Resets alpha so later layers draw opaque.
		g.setAlpha(1);
	}

	public void drawLayer1(Graphics g, float f, float g2) {
	}

	public void setLightLine(int llX, int llY, int area, int color) {
		this.llX = llX;
		this.llY = llY;
		this.area = area;
		this.color = color;
	}

	@Override
	public void loadBaseMap(DataInputStream dis) throws IOException {
		imgName = new String[dis.readByte()];
		for (int i = 0; i < imgName.length; i++) {
			imgName[i] = dis.readUTF();
		}
		mapPlace = dis.readUTF();
		int tileWidth = dis.readInt();
		int tileHeight = dis.readInt();
		PMap.tileWH = tileWidth;
		PMap.tileWH = tileHeight;
		mapImg = new Image[imgName.length];
		int[] cellSums = new int[mapImg.length];
		int sum = 0;
		for (int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
			// bgIndex follows the first of "0", "1", "2" found in the name, checked in that order,
			// so a name containing both 1 and 2 gives 1.
			if(imgName[i].contains("0")){
				bgIndex=0;
			}else if(imgName[i].contains("1")){
				bgIndex=1;
			}else if(imgName[i].contains("2")){
				bgIndex=2;
			}
			// Runs only while tile0 is null, which is the first image after construction or clear,
			// so bg is picked from the first image's bgIndex.
			if (tile0 == null)
				initStaticSprites();
			// cellSums holds running cell totals: sheets of 64x32 and 32x32 with 32-pixel tiles
			// give 2 and 3, and sum ends at 3.
			sum += (mapImg[i].getWidth() / tileWidth)
					* (mapImg[i].getHeight() / tileHeight);
			cellSums[i] = sum;
		}
		String lvStr;
		if (lsmm.level < 10) {
			lvStr = 0 + "" + lsmm.level;
		} else {
			lvStr = lsmm.level + "";
		}
		tileXSum = dis.readInt();
		tileYSum = dis.readInt();
		tileLayer = dis.readByte();
		mapRealWidth = LSDefenseMap.tileWH * tileXSum;
		mapRealHeight = LSDefenseMap.tileWH * tileYSum;
		Gdx.app.debug("lc2","mapRealWidth="+mapRealWidth);
		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;
		mapArray = new MapTile[tileLayer][tileYSum][tileXSum];
		Image[] img = new Image[sum];
		// Cuts every sheet into tiles in reading order; cell c of sheet x sits at column c % width
		// and row c / width and gets global index startPoint + c, the index the cell data refers
		// to.
		for (int x = 0; x < cellSums.length; x++) {
			int width = mapImg[x].getWidth() / tileWH;
			int startPoint;
			if (x == 0) {
				startPoint = 0;
			} else {
				startPoint = cellSums[x - 1];
			}
			for (int i = startPoint; i < cellSums[x]; i++) {
				int c = (i - startPoint);
				img[i] = Image.createImage(mapImg[x], c % width
						* tileWH, c / width * tileWH, tileWH,
						tileWH, 0);
			}
		}
		// Cell data runs column by column, with x outer and y inner, but is stored [layer][y][x];
		// a negative index leaves the cell empty.
		for (int layer = 0; layer < tileLayer; layer++)
			for (int tileX = 0; tileX < tileXSum; tileX++) {
				for (int tileY = 0; tileY < tileYSum; tileY++) {
					int index = dis.readInt();
					if (index >= 0)
						mapArray[layer][tileY][tileX] = new MapTile(img[index],
								index);
				}
			}
		// Clears only this array's references; each MapTile keeps the slice it was given.
		for (int i = 0; i < sum; i++) {
			img[i] = null;
		}
		for (int layer = 0; layer < tileLayer; layer++)
			for (int tileX = 0; tileX < tileXSum; tileX++) {
				for (int tileY = 0; tileY < tileYSum; tileY++) {
					byte r = dis.readByte();
					if (mapArray[layer][tileY][tileX] != null)
						mapArray[layer][tileY][tileX].setRotate(r);
				}
			}
		// Pass bytes use the same column-by-column order; drawTiles treats 0 as a free tile.
		pass = new byte[tileYSum][tileXSum];
		for (int x = 0; x < tileXSum; x++) {
			for (int y = 0; y < tileYSum; y++) {
				pass[y][x] = dis.readByte();

			}
		}
		// Each enemy event is three ints, type, index and time, handed to ScFuncLib.loadEnemy.
		boolean haveMonster = dis.readBoolean();
		if (haveMonster) {
			int monsterSum = dis.readInt();
			for (int i = 0; i < monsterSum; i++) {
				int evtType = dis.readInt();
				int evtIndex = dis.readInt();
				int evtTime = dis.readInt();
				ScFuncLib.loadEnemy(mm, evtType, 0, evtIndex, evtTime);
			}
		}

		// load bottom
		crackSprList.clear();
		int i = 0;
		// Each record has an int animation index, a UTF animation name, ints x, y, width, height,
		// tileXSum, tileYSum, crackProp, crackValue, then shorts hurtValue and depth; the middle
		// and top sections use the same layout.
		int bottomSum = dis.readInt();
		mapSprite_bottom = new Block[bottomSum];
		for (i = 0; i < bottomSum; i++) {
			int ArrayIndex = dis.readInt();
			String aniName = dis.readUTF();
			CrackableBlock crackSpr;
			crackSpr = new CrackableBlock(this);
			crackSpr.setAni(aniName, ArrayIndex);
			// id is the position within this section, so ids repeat across the three sections.
			crackSpr.id = i;
			crackSpr.x = dis.readInt();
			crackSpr.y = dis.readInt();
			crackSpr.width = dis.readInt();
			crackSpr.height = dis.readInt();
			crackSpr.tileXSum = dis.readInt();
			crackSpr.tileYSum = dis.readInt();
			crackSpr.crackProp = dis.readInt();
			crackSpr.crackValue = dis.readInt();
			crackSpr.hurtValue = dis.readShort();
			crackSpr.depth = dis.readShort();
			crackSpr.initProperties();

			mapSprite_bottom[i] = crackSpr;
			// Every block goes into the layer array for drawing; only crackable ones are also
			// tracked in crackSprList.
			if (crackSpr.crackProp != CrackableBlock.CANT_CRACK) {
				crackSprList.add(crackSpr);
			}
		}

		// load mid sprite
		int midSum = dis.readInt();
		mapSprite = new Block[midSum];
		for (i = 0; i < midSum; i++) {
			int ArrayIndex = dis.readInt();
			String aniName = dis.readUTF();
			CrackableBlock crackSpr;
			crackSpr = new CrackableBlock(this);
			crackSpr.setAni(aniName, ArrayIndex);
			crackSpr.id = i;
			crackSpr.x = dis.readInt();
			crackSpr.y = dis.readInt();
			crackSpr.width = dis.readInt();
			crackSpr.height = dis.readInt();
			crackSpr.tileXSum = dis.readInt();
			crackSpr.tileYSum = dis.readInt();
			crackSpr.crackProp = dis.readInt();
			crackSpr.crackValue = dis.readInt();
			crackSpr.hurtValue = dis.readShort();
			crackSpr.depth = dis.readShort();
			crackSpr.initProperties();
			mapSprite[i] = crackSpr;
			if (crackSpr.crackProp != CrackableBlock.CANT_CRACK) {
				crackSprList.add(crackSpr);
			}
		}

		// load top
		int topSum = dis.readInt();
		mapSprite_top = new Block[topSum];
		for (i = 0; i < topSum; i++) {
			int ArrayIndex = dis.readInt();
			String aniName = dis.readUTF();
			CrackableBlock crackSpr;
			crackSpr = new CrackableBlock(this);
			crackSpr.setAni(aniName, ArrayIndex);
			crackSpr.id = i;
			crackSpr.x = dis.readInt();
			crackSpr.y = dis.readInt();
			crackSpr.width = dis.readInt();
			crackSpr.height = dis.readInt();
			crackSpr.tileXSum = dis.readInt();
			crackSpr.tileYSum = dis.readInt();
			crackSpr.crackProp = dis.readInt();
			crackSpr.crackValue = dis.readInt();
			crackSpr.hurtValue = dis.readShort();
			crackSpr.depth = dis.readShort();
			crackSpr.initProperties();
			mapSprite_top[i] = crackSpr;
			if (crackSpr.crackProp != CrackableBlock.CANT_CRACK) {
				crackSprList.add(crackSpr);
			}
		}

	}

	@Override
	public void reload() {
		if(!cleared) return;
		Gdx.app.debug("lc2","=================map reload=================");
		Image[] img = new Image[imgName.length];
		for (int i = 0; i < img.length; i++) {
			img[i]=Tool.getImage(Sys.imgRoot + imgName[i]);
		}
		mapImg = img;

		int[] cellSums = new int[imgName.length];
		int sum = 0;
		// These counts use the images just placed in mapImg, so mapImg and img hold the same
		// objects.
		for (int i = 0; i < imgName.length; i++) {
			int widthSum = img[i].getWidth() / getCellWidth();
			int heightSum = img[i].getHeight() / getCellHeight();
			sum += widthSum * heightSum;
			// Same running total as in loadBaseMap, written as the previous total plus this
			// sheet's cells.
			cellSums[i] = (i == 0) ? (widthSum * heightSum) : (cellSums[i - 1] + widthSum
					* heightSum);
		}

		Image[] img1 = new Image[sum];
		for (int x = 0; x < cellSums.length; x++) {
			int width = img[x].getWidth() / tileWH;
			int startPoint;
			if (x == 0) {
				startPoint = 0;
			} else {
				startPoint = cellSums[x - 1];
			}
			for (int i = startPoint; i < cellSums[x]; i++) {
				int c = (i - startPoint);
				img1[i] = Image.createImage(img[x], c % width
						* tileWH, c / width * tileWH, tileWH,
						tileWH, 0);
			}
		}

		for (int layer = 0; layer < mapArray.length; layer++)
			for (int y = 0; y < mapArray[layer].length; y++) {
				for (int x = 0; x < mapArray[layer][y].length; x++) {
					// Cells with no tile or a negative index get no image.
					if (mapArray[layer][y][x] != null && mapArray[layer][y][x].no>= 0) {
						((MapTile) mapArray[layer][y][x]).img = img1[mapArray[layer][y][x].no];
					}
				}
			}
		for (int i = 0; i < sum; i++) {
			img1[i] = null;
		}
		String lvStr;
		if (lsmm.level < 10) {
			lvStr = 0 + "" + lsmm.level;
		} else {
			lvStr = lsmm.level + "";
		}
		for (int i = 0; i < mapSprite_bottom.length; i++) {
			((CrackableBlock)mapSprite_bottom[i]).reload();
		}
		
		for (int i = 0; i < mapSprite.length; i++) {
			((CrackableBlock)mapSprite[i]).reload();
		}
		for (int i = 0; i < mapSprite_top.length; i++) {
			((CrackableBlock)mapSprite_top[i]).reload();
		}
		
		// Roles form a linked list walked through next until null.
		Role a = roleList.start;
		while (a != null) {
			a.reload();
			a = a.next;
		}
		adjustViewPort();
		// Reset last, so a second reload without a clear in between returns at once.
		cleared = false;
	}

	@Override
	public void clear() {
		Gdx.app.debug("lc2","=========================================TDMap.clear()");

		if (mapImg != null) {
			for (int i = 0; i < mapImg.length; i++) {
				mapImg[i].recycle();
				mapImg[i] = null;
			}
			mapImg = null;
		}

		// Arrows are dropped entirely; the next paused paint rebuilds them.
		if (arrows != null) {
			for (int pId = 0; pId < arrows.length; pId++) {
				for (int i = 0; i < arrows[pId].length; i++) {
					arrows[pId][i].clear();
					arrows[pId][i] = null;
				}
				arrows[pId] = null;
			}
			arrows = null;
		}
		// MapTile objects and their no index stay; only their images are recycled.
		if (mapArray != null) {
			for (int layer = 0; layer < mapArray.length; layer++)
				for (int y = 0; y < mapArray[layer].length; y++) {
					for (int x = 0; x < mapArray[layer][y].length; x++) {
						if (mapArray[layer][y][x] != null
								&& ((MapTile) mapArray[layer][y][x]).img != null) {
							((MapTile) mapArray[layer][y][x]).img.recycle();
							((MapTile) mapArray[layer][y][x]).img = null;
						}
					}
				}
		}
		// Sprites, layers and roles are cleared only when mapSprite_bottom is non-null, which
		// loadBaseMap ensures.
		if (mapSprite_bottom != null) {
			for (int i = 0; i < mapSprite_bottom.length; i++) {
				mapSprite_bottom[i].clear();
			}
			for (int i = 0; i < mapSprite.length; i++) {
				mapSprite[i].clear();
			}
			for (int i = 0; i < mapSprite_top.length; i++) {
				mapSprite_top[i].clear();
			}

			// clear layer
			for (int i = 0; i < layer.length; i++) {
				layer[i].clear();
			}

			Role a = roleList.start;
			while (a != null) {
				a.clear();
				a = a.next;
			}
		}

		clearHash();
		clearStaticSprites();
		// Sets the flag reload checks before doing any work.
		cleared = true;

	}

}
