package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.Notification;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem{
	
	public Playerr ladder;
	public Playerr cover;
	
	public Image mapThumb;
 
	public LSClient client;
	
	public int pendingState;
	
	private int contentOffset;
	private boolean contentPushIn = true;
	
	public CollisionArea[] levelArea;
	public CollisionArea[] levelControlArea;
	public CollisionArea[] mapControlArea;
	private boolean leftArrowPressed;
	private boolean rightArrowPressed;
	private boolean backSelected;
	private boolean nextSelected;
	
	private boolean coinsSelected;
	private boolean crystalsSelected;
	private boolean diff0Pressed;
	private boolean diff1Pressed;
	private boolean diff2Pressed;
	private boolean mode0Pressed;
	private boolean mode1Pressed;
	public int mode;
	
	public int diff=0;
	
	private boolean commanderStarOut;
	private int commanderStarOutIndex;
	private boolean animZoomOut;
	private float animZoomOutAlphaScale;
	
	public Playerr medals;
	public int selectedLevel;
	
	/*
	 * Draws the level-selection screen: the level panel, difficulty and mode buttons,
	 * map controls, medal slots and the commander star counter, plus the zoom transition.
	 */
	private void drawSelectLevel(Graphics g){
		CollisionArea[] c=selectLv.getCurrFrame().collides;
	
		// The zoom transition runs before any panel drawing. With animZoomOut false, the scale
		// grows by 0.1 per frame toward 2 and alpha is 2-scale, so the panel fades from opaque at
		// scale 1 to clear at scale 2. Once it reaches 2, the screen switches to pendingState.
		if(!animZoomOut){
			if(animZoomOutAlphaScale<2){
				animZoomOutAlphaScale+=0.1f;
				g.setColor(1f, 1f, 1f,2-animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f,1f);
				return;
			}else{
				setState(pendingState, false);
				return;
			}
		}else{
			// With animZoomOut true, the scale shrinks back to 1 and the method returns each
			// frame. Only after that does the normal panel below get drawn.
			if(animZoomOutAlphaScale>1){
				animZoomOutAlphaScale-=0.1f;
				g.setColor(1f, 1f, 1f,2-animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f,1f);
				return;
			}
		}
 
		if(!selectLv.isEnd()){
			selectLv.paint(g);
			
			selectLv.getFrame(2).paint(g);
			selectLv.playAction();
			if(selectLv.isEnd()){
				if(selectLv.currActionId ==0 ){
					selectLv.setAction(1, -1);
				}else if(selectLv.currActionId == 1){
					
				}
			}
		}

		// The sliding content is drawn only while the panel action is 0, 1 or 2.
		if(selectLv.currActionId==0 || selectLv.currActionId==1 || selectLv.currActionId ==2){
		if(contentPushIn){
			// contentOffset moves in steps of 30 between 0 (shown) and 240 (pushed out), so a
			// slide takes 8 frames. It must stay a multiple of 30, or the ==240 check below never
			// fires and the state change never happens.
			if(contentOffset>0){
				contentOffset-=30;
			}
		}else{
			if(contentOffset<240){
				contentOffset+=30;
				if(contentOffset==240){
					//完全拉出来了内容
					if(pendingState==5){
						setState(pendingState,true);
						selectTower.setAction(0, 1);
						contentPushIn=true;
						contentOffset=240;
					}else if(pendingState==11){
						setState(pendingState, false);

						selectMap.setAction(0, 1);	
					}else if(pendingState==12){
						setState(pendingState,true);
						selectMap.setAction(0, 1);
						contentPushIn=true;
						contentOffset=240;
					}else{
						Gdx.app.debug("lc2", "出错了，pendingState="+pendingState+"，没有这个状态");
					}
				}
			}
		}
		
		selectLv.getFrame(2).paint(g);
		
		// Everything up to the matching translate(0, -contentOffset) slides down with the content.
		// The two calls must stay paired, or all later drawing is shifted.
		g.translate(0, contentOffset);
		// The thumbnail loads only when mapThumb is null, so it must be cleared whenever
		// selectedLevel changes. The name is zero-padded to two digits: level 3 gives
		// "Map03.map.jpg" and level 12 gives "Map12.map.jpg".
		if(mapThumb==null){
			String j="0";
			if(selectedLevel<10){
				j+=selectedLevel;
			}else{
				j=""+selectedLevel;
			}
			mapThumb=Tool.getImage(Sys.rootSuffix+"thumb/Map"+j+".map.jpg");
			mapThumb.setLinear();
		}
		g.drawImage(mapThumb, levelArea[7].centerX(), levelArea[7].centerY(),3);
		
		selectLv.getFrame(client.user.availableDiff[selectedLevel][0]?3:4).paint(g);
		selectLv.getFrame(client.user.availableDiff[selectedLevel][0]?3:4).paint(g);
		selectLv.getFrame(leftArrowPressed?11:10).paintFrame(g, levelArea[8]);
		selectLv.getFrame(rightArrowPressed?13:12).paintFrame(g, levelArea[9]);
		// The star frame index is 14 plus the level's star count.
		selectLv.getFrame(14+client.user.stars[selectedLevel]).paintFrame(g);

		// selectedLevel is zero-based, so the title shows it plus one.
		LSDefenseGame.instance.font.drawString(g, Lan.level+(selectedLevel+1), levelArea[5].centerX(), levelArea[5].centerY(),3, 0xffffff,20);
		LSDefenseGame.instance.font.drawString(g, Lan.mapName[selectedLevel], levelArea[6].centerX(), levelArea[6].centerY(),3, 0xffffff,24);
	
		// Without the second difficulty unlocked, mode is forced to 0 and the second mode button
		// is drawn with frame 18.
		if(!client.user.availableDiff[selectedLevel][1]){
			mode=0;
			selectLv.getFrame(5).paintFrame(g, levelArea[0],mode0Pressed?0.9f:1);
			selectLv.getFrame(18).paintFrame(g, levelArea[1]);
		}else{
			if(mode==0){
				selectLv.getFrame(5).paintFrame(g, levelArea[0],mode0Pressed?0.9f:1);
				selectLv.getFrame(4).paintFrame(g, levelArea[1],mode1Pressed?0.9f:1);
			}else if(mode==1){
				selectLv.getFrame(4).paintFrame(g, levelArea[0],mode0Pressed?0.9f:1);
				selectLv.getFrame(5).paintFrame(g, levelArea[1],mode1Pressed?0.9f:1);
			}
		}
		
		// English and Japanese labels span two lines, set 8 pixels above and below the button
		// centre. Other languages use one centred line.
		if(Lan.TYPE==Lan.TYPE_EN){
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(mode0Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], 
					levelArea[0].centerX(), levelArea[0].centerY()-8,3,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], 
					levelArea[0].centerX(), levelArea[0].centerY()+8,3,0x44000000,0xffffff);
			LSDefenseGame.instance.font.setScale(mode1Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], 
					levelArea[1].centerX(), levelArea[1].centerY()-8,3,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], 
					levelArea[1].centerX(), levelArea[1].centerY()+8,3,0x44000000,0xffffff);
		}else if(Lan.TYPE==Lan.TYPE_JP){
			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.setScale(mode0Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], 
					levelArea[0].centerX(), levelArea[0].centerY()-8,3,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], 
					levelArea[0].centerX(), levelArea[0].centerY()+8,3,0x44000000,0xffffff);
			LSDefenseGame.instance.font.setScale(mode1Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], 
					levelArea[1].centerX(), levelArea[1].centerY()-8,3,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], 
					levelArea[1].centerX(), levelArea[1].centerY()+8,3,0x44000000,0xffffff);
		}else{
			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.setScale(mode0Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], 
					levelArea[0].centerX(), levelArea[0].centerY(),3,0x44000000,0xffffff);
			LSDefenseGame.instance.font.setScale(mode1Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], 
					levelArea[1].centerX(), levelArea[1].centerY(),3,0x44000000,0xffffff);
		}
		// Frame 6 marks the chosen difficulty, 7 an unchosen one and 8 a locked one.
		if(client.user.availableDiff[selectedLevel][0]){
			selectLv.getFrame(diff==0?6:7).paintFrame(g, levelArea[2],diff0Pressed?0.9f:1);
		}else{
			selectLv.getFrame(8).paintFrame(g, levelArea[2],diff0Pressed?0.9f:1);
		}
		if(client.user.availableDiff[selectedLevel][1]){
			selectLv.getFrame(diff==1?6:7).paintFrame(g, levelArea[3],diff1Pressed?0.9f:1);
		}else{
			selectLv.getFrame(8).paintFrame(g, levelArea[3],diff1Pressed?0.9f:1);
		}
		if(client.user.availableDiff[selectedLevel][2]){
			selectLv.getFrame(diff==2?6:7).paintFrame(g, levelArea[4],diff2Pressed?0.9f:1);
		}else{
			selectLv.getFrame(8).paintFrame(g, levelArea[4],diff2Pressed?0.9f:1);
		}
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(diff0Pressed?0.9f:1);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[0], levelArea[2].centerX(), levelArea[2].centerY(),
				3,0x44000000,0xffffff);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(diff1Pressed?0.9f:1);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[1], levelArea[3].centerX(), levelArea[3].centerY(),
				3,0x44000000,0xffffff);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(diff2Pressed?0.9f:1);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[2], levelArea[4].centerX(), levelArea[4].centerY(),
				3,0x44000000,0xffffff);
		
		// The lock overlay is drawn after the labels so it covers their text.
		if(!client.user.availableDiff[selectedLevel][0]){
			selectLv.getFrame(9).paintFrame(g, levelArea[2],diff0Pressed?0.9f:1);
		}
		if(!client.user.availableDiff[selectedLevel][1]){
			selectLv.getFrame(9).paintFrame(g, levelArea[3],diff1Pressed?0.9f:1);
		}
		if(!client.user.availableDiff[selectedLevel][2]){
			selectLv.getFrame(9).paintFrame(g, levelArea[4],diff2Pressed?0.9f:1);
		}
		
		g.translate(0, -contentOffset);
		}
		// These are drawn after the translate is undone, so they stay fixed over the sliding
		// content.
		selectLv.getFrame(0).paint(g);
		selectLv.paint(g);
		
		if(Lan.TYPE==Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(32);
		else
			LSDefenseGame.instance.font.setSize(38);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectLevel, mapControlArea[0].centerX(), mapControlArea[0].centerY(),
				3,0x44000000,0xffffffff);
		
		cover.getFrame(56).paintFrame(g, mapControlArea[3],coinsSelected?0.9f:1);
		cover.getFrame(57).paintFrame(g, mapControlArea[4],crystalsSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, client.user.credits.getIntValue()+"", mapControlArea[1].centerX(), mapControlArea[1].centerY()+1,
				3,0x00ff00,16);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue()+"", mapControlArea[2].centerX(), mapControlArea[2].centerY()+2,
				3,0xff0000,0xffff00);
		
		
		// The c areas are relative to the screen centre, so halfScrW and halfScrH are added to
		// their positions.
		selectMap.getFrame(6).paintFrame(g, c[0], Global.halfScrW, Global.halfScrH,backSelected?0.9f:1);
		selectMap.getFrame(6).paintFrame(g, c[1], Global.halfScrW, Global.halfScrH,nextSelected?0.9f:1);
		
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(backSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.back, c[0].centerX()+Global.halfScrW, c[0].centerY()+Global.halfScrH, 3, 0xffff00);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(nextSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.next, c[1].centerX()+Global.halfScrW, c[1].centerY()+Global.halfScrH, 3,0xffff00);
		
		if(Lan.TYPE==Lan.TYPE_EN)
			LSDefenseGame.instance.font.setSize(18);
		else
			LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.maxWave, 
				c[3].centerX()+Global.halfScrW, c[3].y+25+ Global.halfScrH,3,0xffffff);
		
		if(Lan.TYPE==Lan.TYPE_EN){
			LSDefenseGame.instance.font.setSize(18);
		}
		else if(Lan.TYPE==Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(15);
		else
			LSDefenseGame.instance.font.setSize(20);
		// For mission type 1 the endless record is shown as HH:MM:SS. Otherwise it is shown as a
		// raw value. In both cases it replaces the "*" in the wave text.
		if(Statics.mainMission[selectedLevel]==1){
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, ""+Lan.wave[Statics.mainMission[selectedLevel]].replace("*", 
					Tool.mmToTimeHHMMSS(client.user.endlessSum[selectedLevel].getValue())),
					c[3].centerX()+Global.halfScrW, c[3].y+60+ Global.halfScrH,3,1000);
		}else{
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, ""+Lan.wave[Statics.mainMission[selectedLevel]].replace("*", 
					client.user.endlessSum[selectedLevel]+""),
					c[3].centerX()+Global.halfScrW, c[3].y+60+ Global.halfScrH,3,1000);
		}

		// There are six medal slots, 50 pixels apart at 0.27 scale. Medal frames start at index 3.
		for (int i=0;i<6;i++) {
			if(client.user.levelMedal[selectedLevel][i].finished){
				Frame frame=medals.getFrame(client.user.levelMedal[selectedLevel][i].medalId+3);
				frame.paintFrame(g, c[2].x+50+i*50+Global.halfScrW, c[2].centerY()+Global.halfScrH, 0, false, 0.27f,0.27f);
			}else{
				// An unfinished medal is drawn with its default frame under a black tint. The
				// colour is then reset so later drawing is not tinted.
				g.setColor(0, 0, 0, 1);
				
				medals.getFrame(LevelMedal.defaultId[i]+3).paintFrame(g, c[2].x+50+i*50+Global.halfScrW, c[2].centerY()+Global.halfScrH, 
						0, false, 0.27f,0.27f);
				g.setColor(1, 1, 1, 1);
			}
			
		}
		// The star badge offset moves in steps of 20 between 0 (shown) and 100 (hidden). It slides
		// in only while the panel action is 1. On reaching exactly 0, it adds one scale
		// notification at the badge.
		if(client.user!=null && client.user.commanderStar.getValue()>0){
			if(commanderStarOut){
				if(commanderStarOutIndex>0){
					if(selectLv.currActionId==1){
						commanderStarOutIndex-=20;
						if(commanderStarOutIndex==0){
							AnimScaleNotification anim=new AnimScaleNotification(
									cover, 38, 0.1f, 10, levelControlArea[9].centerX(), levelControlArea[9].centerY()-5,false);
							notifications.add(anim);
						}
					}
				}
			}else{
				if(commanderStarOutIndex<100){
					commanderStarOutIndex+=20;
				}
			}
			ladder.getFrame(34).paintNinePatch(g, 
					levelControlArea[9].centerX(), 
					levelControlArea[9].centerY()+commanderStarOutIndex, 
					160, 100,50,20);		
	
			cover.getFrame(38).paintFrame(g, levelControlArea[9].centerX(),levelControlArea[9].centerY()-5+commanderStarOutIndex);
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawString(g, client.user.commanderStar.getValue()+"",levelControlArea[9].centerX()+22, 
					levelControlArea[9].centerY()-20+commanderStarOutIndex, 3, 0xff0000);
		}
	}
	/**
	 * This list is static, so notifications are shared by every instance.
	 */
	public static Vector<Notification> notifications=new Vector<Notification>();
	public Playerr selectLv,selectTower,selectMap;
	
}
