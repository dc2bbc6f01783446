package com.brivavan.littlecommander2;

import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	public int state = 0;
	private int pendingState;
	
	public boolean isPaused = false;


	public Playerr control;// Controls
	public Playerr setting;// Settings panel

	public Dialog dialog;
	public Tutorials tutorials;

	public EnemyHandler handler;
	public LSDefenseMap map;


	public Vector<LevelWaveBean> nextEnemiesId;

	public int level = 0;
	public int buildTowers;
	public int[] towerBuild;
	public BaseTurret selectedTurret;

	public AntiCrackNumF money = new AntiCrackNumF();

	public CollisionArea[] controlArea;
	public CollisionArea[] menuArea;
	public CollisionArea[] buyArea;
	
	public CollisionArea[] buyBtnArea;
	
	public CollisionArea[] settingArea;

	public float moneyGiveBackPercent = 0;
	
	public boolean dialogIn = false;
	public int dialogOffsetIndex = 0;
	private int[] dialogOffset = new int[]{-600,-550, -500, -450, -400, -350, -300, -250,-200,
			-150,-100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	
	
	private int flashType;
	private int flashRemain;
	
	private CycleNum cycleNum = new CycleNum(true, 0, 0, 20, 1);
	public static Vector<Notification> toasts = new Vector<Notification>();
	
	
	public Playerr[] arrows;
	
	
	private int[] showArrows;
	private int[] mapEntranceArrow;

	/**
	 * Places a turret on tile (i, j) and returns it, or returns null when the test finds that
	 * blocking the tile would cut off the enemy path. With costMoney false, no money is taken, no
	 * repath is requested and no build counters change.
	 */
	private BaseTurret addTower(BaseTurret turret, int i, int j, boolean costMoney, boolean test) {
		// test road can not break
		boolean canBuild = true;

		// In test mode the footprint is marked as blocked, the path is checked, and then the cells
		// are cleared again. The order matters: testPath must see the blocked cells, and they must
		// be reset whatever the result, or the map keeps phantom walls.
		if(test == true) {
			canBuild = false;
			int tx = i, ty = j;
			if (turret.bean.area == 1) {
				map.pass[ty][tx] = 1;
				if (handler.testPath(tx, ty, true)) {
					canBuild = true;
				}
				map.pass[ty][tx] = 0;
			} else if (turret.bean.area == 2) {
				// Area 2 turrets cover the 2x2 block from (i, j) to (i+1, j+1), so i+1 and j+1
				// must be inside pass. Their anchor is the shared corner of the four tiles. With
				// tileWH 40 and i = 3, x is 3*40+40-1 = 159.
				turret.setLocation(tx * PMap.tileWH + PMap.tileWH - 1, ty * PMap.tileWH + PMap.tileWH - 1);
				map.pass[ty][tx] = 1;
				map.pass[ty][tx + 1] = 1;
				map.pass[ty + 1][tx] = 1;
				map.pass[ty + 1][tx + 1] = 1;
				if (handler.testPath(tx, ty, true)) {
					canBuild = true;
				}
				map.pass[ty][tx] = 0;
				map.pass[ty][tx + 1] = 0;
				map.pass[ty + 1][tx] = 0;
				map.pass[ty + 1][tx + 1] = 0;
			}
		}

		if (canBuild) {
			if (turret.bean.area == 1) {
				map.pass[j][i] = 1;
				// Area 1 turrets sit at the tile centre. With tileWH 40 and i = 3, x is 140.
				turret.setLocation(i * PMap.tileWH + PMap.tileWH / 2,
						j * PMap.tileWH + PMap.tileWH / 2);
				map.addRole(turret);
			} else if (turret.bean.area == 2) {
				map.pass[j][i] = 1;
				map.pass[j][i + 1] = 1;
				map.pass[j + 1][i] = 1;
				map.pass[j + 1][i + 1] = 1;
				turret.setLocation(i * PMap.tileWH + PMap.tileWH - 1, j
						* PMap.tileWH + PMap.tileWH - 1);
				map.addRole(turret);
			}
			if (costMoney) {
				// The price is cut by moneyGiveBackPercent and rounded. With buildMoney 100 and a
				// percent of 0.2, 80 is taken.
				money.subValue(Math.round(TowerDef.datas[turret.towerId].buildMoney * (1 - moneyGiveBackPercent)));
				// Enemies only re-route after a paid build. Free placements rely on the caller to
				// ask for a new path.
				handler.requestNewPath();
			}

			if (costMoney) {
				buildTowers++;
				towerBuild[turret.towerId]++;
			}
			turret.setNewBuildTower(true);
			return turret;
		}
		return null;
	}

	@Override
	public void paintHUD(Graphics g) {
		// Each state draws its own HUD layers first. The flashes, notifications, toasts, dialog,
		// tutorial and crystal dialog follow, so they always lie on top.
		switch (state) {
		case 6: // upgrading a tower
			drawNormalHUD(g);
			drawUpgradeHUD(g);
			drawMenuHUD(g);
			drawPickableHUD(g);
			break;
		case 10: // settings menu
			drawSettings(g);
			break;
		case 5: // game finished
			drawFinishGameHUD(g);
			drawPickableHUD(g);
			break;
		case 0:
		case 2:
			drawNormalHUD(g);
			drawMenuHUD(g);
			if(selectedTurret!=null) {
				drawTowerDetails(g);
			}
			drawPickableHUD(g);
			break;
		default:
			drawNormalHUD(g);
			drawMenuHUD(g);
			break;
		}
		paintFlashHUD(g);
		drawNotifications(g);
		
		drawToasts(g);
		
		if(dialog!=null) {
			dialog.paint(g, 0, 0);
		}
		
		if(tutorials!=null) {
			tutorials.paintHUD(g);
		}
		
		if(showBuyCrystals) {
			drawBuyCrystalDialog(g);
		}
	}
	public boolean showBuyCrystals;
	private void drawBuyCrystalDialog(Graphics g) {
		// The backdrop darkens with the slide position. Alpha is 0.5*index/23, which reaches about
		// 0.48 at index 22.
		g.setColor(0, 0, 0, 0.5f*dialogOffsetIndex/dialogOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);
		// The index moves by 2 per frame. From 0 it only hits even values and lands exactly on 22,
		// the last entry, so it stays in range both ways.
		if(dialogIn && dialogOffsetIndex<dialogOffset.length-1) {
			dialogOffsetIndex += 2;
		} else if(!dialogIn && dialogOffsetIndex>0){
			dialogOffsetIndex -= 2;
		}
		
		// Once fully slid out, the dialog switches itself off.
		if(!dialogIn && dialogOffsetIndex==0) {
			showBuyCrystals = false;
			return;
		}
		
		// Every element adds the same offset, so the whole panel slides as one piece.
		control.getFrame(110).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH+dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);
		for(int i=0;i<6;i++) {
			control.getFrame(112).paintFrame(g,
					buyArea[i].centerX(),
					buyArea[i].centerY()+dialogOffset[dialogOffsetIndex],
					0,
					false,
					buySelected==i?0.9f:1f,
					buySelected==i?0.9f:1f);
			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.setScale(buySelected==i?0.9f:1f);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					Lan.buyCrystals[i],
					buyArea[i].centerX(),
					buyArea[i].centerY()-13+dialogOffset[dialogOffsetIndex],
					3,
					0x44000000,
					0x00FFFFFF);
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(buySelected==i?0.9f:1f);
			// The price is placed relative to each button, using buyBtnArea[1] as an offset from
			// the button centre.
			LSDefenseGame.instance.font.drawString(g,
					Lan.buyCrystalsPrice[i],
					buyArea[i].centerX()+buyBtnArea[1].centerX(),
					buyArea[i].centerY()+buyBtnArea[1].centerY()+dialogOffset[dialogOffsetIndex],
					3,
					0x0000FF00);
			
		}
		
		control.getFrame(109).paintFrame(g,
				buyArea[6].centerX(),
				buyArea[6].centerY()+dialogOffset[dialogOffsetIndex],
				0,
				false,
				buyCrystalPressed?0.9f:1f,
				buyCrystalPressed?0.9f:1f);
		
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.setScale(buyCrystalPressed?0.9f:1f);
		LSDefenseGame.instance.font.drawString(g,
				Lan.ok,
				buyArea[6].centerX(),
				buyArea[6].centerY()+dialogOffset[dialogOffsetIndex],
				3,
				0x00FFFF00);
		
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawString(g,
				Lan.buyCrystalsTitle,
				buyArea[7].centerX(),
				buyArea[7].centerY()+dialogOffset[dialogOffsetIndex],
				3,
				0x00FFFF00);
	}
	public void setFlashs(int type, int times) {
		this.flashType = type;
		this.flashRemain = times;
	}
	/**
	 * Each paint uses up one flash.
	 */
	public void paintFlashHUD(Graphics g) {
		if(flashRemain>0) {
			flashRemain--;
			cycleNum.step();
			if(flashType==0) {
				// The frame is stacked cycleNum.value times at alpha 0.1. The glow brightens and
				// fades as the cycle counts between 0 and 20.
				for(int i=0;i<cycleNum.value;i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					control.getFrame(Lan.TYPE==Lan.TYPE_CN_ZH?107:73).paintFrame(g, controlArea[13]);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		}
	}
	public void drawToasts(Graphics g) {
		for(int i=0;i<toasts.size();i++) {
			toasts.elementAt(i).paint(g, 0, 0);
		}
	}
	public int buySelected;
	public boolean buyCrystalPressed;
	
	private void drawSettings(Graphics g) {
		// Unlike the crystal dialog, the menu panels step by 1, so a full slide takes 22 frames.
		g.setColor(0, 0, 0, 0.5f*menuOffsetIndex/menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);
		if(menuIn && menuOffsetIndex<menuOffset.length-1) {
			menuOffsetIndex += 1;
		} else if(!menuIn && menuOffsetIndex>0){
			menuOffsetIndex -= 1;
		}
		
		// When the panel has slid out, the game moves to pendingState. Until then it stays in the
		// settings state, so the exit animation can play.
		if(!menuIn && menuOffsetIndex==0) {
			state = pendingState;
			return;
		}
		
		setting.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH+menuOffset[menuOffsetIndex]);
		setting.getFrame(Statics.showTile?1:2).paintFrame(g,
				settingArea[1].centerX(),
				settingArea[1].centerY()+menuOffset[menuOffsetIndex]);
		
		// The clip width scales the bar fill by the volume, for example half the width at volume
		// 0.5. The knob frame is then drawn at the fill edge.
		g.setClipF(settingArea[5].x, settingArea[5].y+menuOffset[menuOffsetIndex], settingArea[5].width*SoundPlayer.volume, settingArea[5].height);
		setting.getFrame(3).paintFrame(g,
				settingArea[5].centerX(),
				settingArea[5].centerY()+menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g,
				settingArea[5].x+settingArea[5].width*SoundPlayer.volume,
				settingArea[5].centerY()+menuOffset[menuOffsetIndex]);
		
		g.setClipF(settingArea[6].x, settingArea[6].y+menuOffset[menuOffsetIndex], settingArea[6].width*MusicPlayer.volume, settingArea[6].height);
		setting.getFrame(3).paintFrame(g,
				settingArea[6].centerX(),
				settingArea[6].centerY()+menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g,
				settingArea[6].x+settingArea[6].width*MusicPlayer.volume,
				settingArea[6].centerY()+menuOffset[menuOffsetIndex]);
		
		setting.getFrame(6).paintFrame(g,
				settingArea[8].centerX(),
				settingArea[8].centerY()+menuOffset[menuOffsetIndex],
				0,
				false,
				backSelected?0.9f:1f,
				backSelected?0.9f:1f);

		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.option, settingArea[0].centerX(), settingArea[0].centerY()+menuOffset[menuOffsetIndex], 3, 0xaa000000, 0x00FFFF00);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[0], settingArea[2].centerX(), settingArea[2].centerY()+menuOffset[menuOffsetIndex], 3, 0xaa000000, 0x00FFFFFF);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[1], settingArea[3].centerX(), settingArea[3].centerY()+menuOffset[menuOffsetIndex], 3, 0xaa000000, 0x00FFFFFF);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[2], settingArea[4].centerX(), settingArea[4].centerY()+menuOffset[menuOffsetIndex], 3, 0xaa000000, 0x00FFFFFF);
	}

	private boolean backSelected;
	private boolean menuIn;
	private int menuOffsetIndex;
	/**
	 * The slide runs from 600 px above, overshoots 50 px below the centre and settles back at 0.
	 */
	private int[] menuOffset = new int[]{-600,-550, -500, -450, -400, -350, -300, -250,-200,
			-150,-100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	
	private int prepareStep;
	private int prepareState;
	private void drawMenuHUD(Graphics g) {
		// This shares menuOffsetIndex and menuIn with the settings panel, so the two cannot
		// animate independently.
		if(menuIn && menuOffsetIndex<menuOffset.length-1) {
			menuOffsetIndex += 1;
		} else if(!menuIn && menuOffsetIndex>0){
			menuOffsetIndex -= 1;
		}
		// Nothing is drawn, not even the dim layer, while the menu is fully hidden.
		if(!menuIn && menuOffsetIndex==0) {
			return;
		}
		g.setColor(0, 0, 0, 0.5f*menuOffsetIndex/menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);
		control.getFrame(11).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(28);
		LSDefenseGame.instance.font.drawString(g, Lan.menuTitle, menuArea[0].centerX(), menuArea[0].centerY()+menuOffset[menuOffsetIndex], 3, 0x00FFFFFF);
		for(int j=0;j<4;j++) {
			float btnX = menuArea[j+1].centerX();
			float btnY = menuArea[j+1].centerY()+menuOffset[menuOffsetIndex];
			if(selectedMenu==j) {
				control.getFrame(13).paintFrame(g, btnX, btnY);
			} else {
				control.getFrame(12).paintFrame(g, btnX, btnY);
			}
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawString(g, Lan.gameMenu[j], btnX, btnY, 3, 0x00FFFF00);
		}
		
	}
	
	private int selectedMenu = -1;

	
	public void prepare(Vector<LevelWaveBean> vector) {
		// The arrow arrays are sized only on the first call, from the current level's path count.
		if(mapEntranceArrow==null) {
			showArrows = new int[Paths.paths[level].length];
			mapEntranceArrow = new int[Paths.paths[level].length];
		}
		for(int j=0;j<mapEntranceArrow.length;j++) {
			// The arrow direction comes from the path's first two points. Equal x means vertical:
			// 4 when y decreases, 5 otherwise. Decreasing x gives 7 and increasing x gives 6.
			if(Paths.paths[level][j][0]==Paths.paths[level][j][2]) {
				if(Paths.paths[level][j][1]>Paths.paths[level][j][3]) {
					mapEntranceArrow[j] = 4;
				} else {
					mapEntranceArrow[j] = 5;
				}
			} else if(Paths.paths[level][j][0]>Paths.paths[level][j][2]) {
				mapEntranceArrow[j] = 7;
			} else {
				mapEntranceArrow[j] = 6;
			}
		}
		this.nextEnemiesId = vector;
		prepareStep = 0;
		prepareState  = 1;
		
		for(int i=0;i<showArrows.length;i++) {
			showArrows[i] = 0;
		}
		for(int i=0;i<vector.size();i++) {
			LevelWaveBean bean = vector.get(i);
			// The modulo keeps an entrance index inside the arrow array, even when it exceeds the
			// path count.
			int index = bean.entrance%showArrows.length;
			// Entrances used by this wave are flagged. Only those arrows play their action.
			showArrows[index] = 90;
		}
		
		if(arrows!=null) {
			for(int i=0;i<showArrows.length;i++) {
				if(showArrows[i]>0) {
					arrows[i].playAction(mapEntranceArrow[i], -1);
				}
			}
		}
	}
	
	private void drawNormalHUD(Graphics g) {
		drawControls(g);
		// The report is hidden while the game is paused.
		if(!isPaused) {
			drawReport(g);
		}
		
		drawUpgradeMenu(g);
		drawWeapon(g);
	}
}
