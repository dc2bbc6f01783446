/*
 * Runs a scripted tutorial on a defense map as a step state machine. logic() runs once per tick,
 * advances mainTick while the map is unpaused and raises stepEnding when the player meets a step's
 * goal. paintHUD() shrinks the dialog on later frames and commits the move to the next step.
 * paint() draws highlights in world space, and the pointer handlers drive the skip and OK buttons.
 * isLegal() and the availability queries report, for the current step, which player actions and
 * which parts of the UI are open. init() must run before any painting or input handling, because
 * it loads tt and ttArea.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.PopupNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class Tutorials extends BaseSystem {
	/**
	 * In the shown transitions, steps run PREPARE, BUILD, EMPTY, UPGRADE, DETAIL, OVERLOAD, EMPTY,
	 * WEAPON, DESTROY, MISSION. In EMPTY, logic only waits for mainTick thresholds.
	 */
	public static final int EMPTY=-2;
	public static final int PREPARE=-1;
	public static final int BUILD=0;
	public static final int UPGRADE=1;
	public static final int DETAIL=2;
	public static final int OVERLOAD=3;
	public static final int WEAPON=4;
	public static final int DESTROY=5;
	public static final int MISSION=6;
	
	public Tutorials(LSDefenseMapManager mm){
		this.mm=mm;
		// Field initializers run before this body, so stepEnding is still false and only the id
		// test picks the block. Only the first block with id 14 gets hp 100 and maxHp 1.
		for(int i=0;	i<mm.map.crackSprList.size(); i++){
			CrackableBlock cb=(CrackableBlock)mm.map.crackSprList.get(i);
			if(stepEnding==false && cb.id==14){
				cb.hp=100.0F;
				cb.maxHp=1.0F;
				break;
			}
		}
		mm.aimedBlock=null;
	}
	
	public void init(){
		// Frame 0's collision areas become the layout rectangles. Index 0 is the skip button, 5 is
		// the OK button, and the others are dialog boxes.
		tt=new Playerr(Sys.spriteRoot+"UI_TT", true, true);
		ttArea=tt.getFrame(0).getReformedCollisionAreas();
		step=PREPARE;
		finished=false;
	}
	
	public void clear(){
		// The null check makes a second call do nothing.
		if(tt!=null){
			tt.clear();
			tt=null;
		}
	}
	
	/**
	 * Counts logic ticks only while the map is unpaused. Thresholds: 319 waits for OK, 360 pauses
	 * during BUILD, 630 starts UPGRADE, above 1790 starts WEAPON, and above 1900 pauses if no
	 * weapon has been picked.
	 */
	private int mainTick;
	public int step;
	public boolean finished;
	/**
	 * Set by logic or isLegal when a step's goal is met. paintHUD then removes 0.1 from
	 * dialogScale each frame and switches step once the scale is 0.1 or less.
	 */
	public boolean stepEnding=false;
	private boolean jumpPressed;
	private boolean okPressed;
	
	private boolean startWeapon;
	
	/**
	 * control.value sets how many times each hint is overdrawn at low alpha, so the highlight's
	 * strength changes as the value changes.
	 */
	private CycleNum control=new CycleNum(true, 0, 0, 20, 1);
	/**
	 * control is stepped once per world paint and shared with the HUD hints, so both pulse
	 * together.
	 */
	public void paint(Graphics g, float dx, float dy) {
		
		control.step();
		switch(step){
		case BUILD:{
			if(mainTick>320){
				for(int i=0; i<control.value; i++){
					g.setAlpha(0.25f);
					g.setFilter(true);
					// Draws at the centre of tile (8,3): with x at 8*tileWH plus half a tile, that
					// is 8.5 tiles across. This is the tile isLegal requires for the first tower.
					tt.getFrame(1).paintFrame(g, 8*PMap.tileWH+0.5f*PMap.tileWH, 3*PMap.tileWH+0.5f*PMap.tileWH);
					g.setFilter(false);
					g.setAlpha(1.0f);
				}
			}
			break;
		}
		case DESTROY:{
			for(int i=0; i<control.value; i++){
				g.setAlpha(0.1f);
				g.setFilter(true);
				for(int k=0; k<mm.map.crackSprList.size(); k++){
					CrackableBlock cb=(CrackableBlock)mm.map.crackSprList.get(k);
					// Highlights only the id 14 block, and only while its hp is above zero.
					if(stepEnding==false && cb.id==14 && cb.hp>0){
						cb.anim.paint(g, cb.getPaintX()+dx, cb.y+cb.height+dy);
						break;
					}
				}
				g.setFilter(false);
				g.setAlpha(1.0f);
			}
			break;
		}
		}
		
	}
	
	/**
	 * Runs from 0.1 to 1.0 and scales the dialog box about its centre. Text is drawn only at full
	 * size.
	 */
	public float dialogScale;
	
	public LSDefenseMapManager mm;
	
	/**
	 * Besides drawing, this advances each dialog's animation and commits step changes, so the
	 * tutorial only progresses while the HUD is painted.
	 */
	public void paintHUD(Graphics g) {
		if(step==PREPARE){
			// Dims the whole screen with translucent black while waiting for OK.
			g.setColor(0x88000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(0xFFFFFF);
			
		}
		
		LSDefenseGame.instance.font.setSize(16);
		switch(step){
		case PREPARE:{
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
					if(dialogScale<=0.1f){
						stepEnding=false;
						step=PREPARE;
					}
				}
			}else{
				if(dialogScale<1.0f){
					dialogScale+=0.1f;
					if(dialogScale>1.0f){
						dialogScale=1.0f;
					}
				}
			}
		
			tt.getFrame(0).paintNinePatch(g, ttArea[2].centerX(), ttArea[2].centerY(), ttArea[2].width*dialogScale, ttArea[2].height*dialogScale, 0x0A);
			if(dialogScale>=1.0f){
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[2], ttArea[2].x+20, ttArea[2].y+20, Graphics.LEFT_TOP, ttArea[2].width-40);
			}
			break;
		}
		case BUILD:{
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
					if(dialogScale<=0.1f){
						stepEnding=false;
						step=EMPTY;
						mm.isPaused=false;
					}
				}
			}else{
				// The BUILD dialog grows with time instead of per frame. At mainTick 330 the scale
				// is (330-320)*0.05=0.5, it reaches 1.0 at 340, and it is clamped to 0.1 before
				// 322.
				dialogScale=(mainTick-320)*0.05f;
				if(dialogScale>1.0f){
					dialogScale=1.0f;
				}else if(dialogScale<0.1f){
					dialogScale=0.1f;
				}
			}
			if(mainTick>320){
				tt.getFrame(4).paintFrame(g);
				tt.getFrame(4).paintFrame(g);
				tt.getFrame(0).paintNinePatch(g, ttArea[1].centerX(), ttArea[1].centerY(), ttArea[1].width*dialogScale, ttArea[1].height*dialogScale, 0x0A);
				// Uses the first non-null tower slot, and falls back to index 0 when every slot is
				// null.
				int towerId=0;
				for(int i=0; i<mm.towers.length; i++){
					if(mm.towers[i]!=null){
						towerId=i;
						break;
					}
				}
				// The "*" in the text is replaced by the name of the tower built.
				if(dialogScale==1.0f)
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[3].replace("*", Lan.towerName[mm.towers[towerId].towerId]), ttArea[1].x+20, ttArea[1].y+20, Graphics.LEFT_TOP, ttArea[1].width-40);
				
				for(int i=0; i<control.value; i++){
					g.setAlpha(0.1f);
					g.setFilter(true);
					// The hint frame is 22 plus the tower's id, drawn over that tower's button
					// area.
					mm.control.getFrame(22+mm.towerIds[towerId]).paintFrame(g, mm.towerArea[towerId], 0, mm.showControlsOffset[mm.showControlsStep]);
					g.setFilter(false);
					g.setAlpha(1.0f);
				}
			}
			break;
		}
		case UPGRADE:{
			// Holding the alpha at 1 keeps the upgrade panel visible through UPGRADE and DETAIL.
			mm.upgradeHUDAlpha.value=1;
			tt.getFrame(10).paintFrame(g);
			tt.getFrame(10).paintFrame(g);
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
					if(dialogScale<=0.1f){
						stepEnding=false;
						mainTick++;
						step=DETAIL;
					}
				}
			}else{
				if(dialogScale<1.0f){
					dialogScale+=0.1f;
					if(dialogScale>1.0f){
						dialogScale=1.0f;
					}
				}
			}
			tt.getFrame(0).paintNinePatch(g, ttArea[4].centerX(), ttArea[4].centerY(), ttArea[4].width*dialogScale, ttArea[4].height*dialogScale, 0x0A);
			if(dialogScale>=1.0f){
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[4], ttArea[4].x+20, ttArea[4].y+20, Graphics.LEFT_TOP, ttArea[4].width-40);
				// A null tower falls back to the origin. z is the inverse of the pinch zoom, so at
				// zoom 2 the hint sits 40 world units left of the tower before conversion to HUD
				// coordinates.
				float tx=(tower==null?0:tower.x);
				float ty=(tower==null?0:tower.y);
				float z=1/StageApplicationAdapter.instance.targetPinchZoom;
				Vector2 pt=StageApplicationAdapter.instance.convertPt2HUD(tx+-80*z, ty+0*z);
				for(int i=0; i<control.value; i++){
					g.setAlpha(0.1f);
					g.setFilter(true);
					mm.control.getFrame(40).paintFrame(g, pt.x, pt.y);
					g.setFilter(false);
					g.setAlpha(1.0f);
				}
			}
			break;
		}
		case DETAIL:{
			mm.upgradeHUDAlpha.value=1;
			tt.getFrame(5).paintFrame(g);
			tt.getFrame(5).paintFrame(g);
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
					if(dialogScale<=0.1f){
						stepEnding=false;
						mainTick++;
						step=OVERLOAD;
					}
				}
			}else{
				if(dialogScale<1.0f){
					dialogScale+=0.1f;
					if(dialogScale>1.0f){
						dialogScale=1.0f;
					}
				}
			}
			tt.getFrame(0).paintNinePatch(g, ttArea[4].centerX(), ttArea[4].centerY(), ttArea[4].width*dialogScale, ttArea[4].height*dialogScale, 0x0A);
			if(dialogScale>=1.0f){
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[5], ttArea[4].x+20, ttArea[4].y+20, Graphics.LEFT_TOP, ttArea[4].width-40);
				// Unlike UPGRADE, tower is used unchecked here, so setCurrTower must have been
				// called. The offset is applied on y instead of x.
				float tx=tower.x;
				float ty=tower.y;
				float z=1/StageApplicationAdapter.instance.targetPinchZoom;
				Vector2 pt=StageApplicationAdapter.instance.convertPt2HUD(tx+0*z, ty+-80*z);
				for(int i=0; i<control.value; i++){
					g.setAlpha(0.1f);
					g.setFilter(true);
					mm.control.getFrame(42).paintFrame(g, pt.x, pt.y);
					g.setFilter(false);
					g.setAlpha(1.0f);
				}
			}
			break;
		}
		case OVERLOAD:{
			tt.getFrame(6).paintFrame(g);
			tt.getFrame(6).paintFrame(g);
			tt.getFrame(6).paintFrame(g);
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
					if(dialogScale<=0.1f){
						stepEnding=false;
						// On finishing OVERLOAD, the map resumes at speed-up, the UI state resets,
						// the upgrade panel starts fading and a toast shows for a life of 120.
						step=EMPTY;
						mm.isPaused=false;
						mm.isSpeedUp=true;
						mm.setState(0);
						mm.upgradeHUDAlpha.startSub();
						PopupNotification n=new PopupNotification(Lan.tut[11]);
						n.setLife(120);
						LSDefenseMapManager.toasts.add(n);
					}
				}
			}else{
				if(dialogScale<1.0f){
					dialogScale+=0.1f;
					if(dialogScale>1.0f){
						dialogScale=1.0f;
					}
				}
			}
			tt.getFrame(0).paintNinePatch(g, ttArea[3].centerX(), ttArea[3].centerY(), ttArea[3].width*dialogScale, ttArea[3].height*dialogScale, 0x0A);
			if(dialogScale>=1.0f){
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[6], ttArea[3].x+20, ttArea[3].y+20, Graphics.LEFT_TOP, ttArea[3].width-40);
			}
			
			break;
		}
		case WEAPON:{
			// Starts the panel fade and resets the state only while the alpha is at full value 1.
			if(mm.upgradeHUDAlpha.value==1){
				mm.upgradeHUDAlpha.startSub();
				mm.setState(0);
			}
			if(mm.weaponIn){
				tt.getFrame(7).paintFrame(g);
				tt.getFrame(7).paintFrame(g);
			}
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
					if(dialogScale<=0.1f){
						stepEnding=false;
						step=DESTROY;
						mm.setState(0);
					}
				}
			}else{
				if(dialogScale<1.0f){
					dialogScale+=0.1f;
					if(dialogScale>1.0f){
						dialogScale=1.0f;
					}
				}
			}
			tt.getFrame(0).paintNinePatch(g, ttArea[1].centerX(), ttArea[1].centerY(), ttArea[1].width*dialogScale, ttArea[1].height*dialogScale, 0x0A);
			if(dialogScale>=1.0f){
				// The weapon name index is user_force*3, so force 0, 1 and 2 give 0, 3 and 6.
				// These match the ids isLegal accepts in WEAPON.
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[7].replace("*", Lan.weaponName[LSDefenseCover.instance.client.user.user_force*3]), ttArea[1].x+20, ttArea[1].y+20, Graphics.LEFT_TOP, ttArea[1].width-40);
			}
			if(mm.weaponIn){
				for(int i=0; i<control.value; i++){
					g.setAlpha(0.1f);
					g.setFilter(true);
					// Each force has its own hint frame: 44, 47 or 50.
					if(mm.cover.client.user.user_force==0)
					mm.control.getFrame(44).paintFrame(g, mm.weaponArea[1].centerX()-5, mm.weaponArea[1].centerY(), 0, false, 1, 1);
					else if(mm.cover.client.user.user_force==1)
					mm.control.getFrame(47).paintFrame(g, mm.weaponArea[1].centerX()-5, mm.weaponArea[1].centerY(), 0, false, 1, 1);
					else if(mm.cover.client.user.user_force==2)
					mm.control.getFrame(50).paintFrame(g, mm.weaponArea[1].centerX()-5, mm.weaponArea[1].centerY(), 0, false, 1, 1);
					g.setFilter(false);
					g.setAlpha(1.0f);
				}
			}
			break;
		}
		case DESTROY:{
			tt.getFrame(8).paintFrame(g);
			tt.getFrame(8).paintFrame(g);
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
				}
				// If the aimed block still stands, stepEnding is cleared and the dialog grows
				// again. logic then raises stepEnding once more, so the dialog keeps cycling until
				// the block's hp reaches zero.
				if(dialogScale<=0.1f){
					stepEnding=false;
					// move on only once the target block is destroyed
					if(mm.aimedBlock==null || ((CrackableBlock)mm.aimedBlock).hp<=0){
						step=MISSION;
					}
				}
			}else{
				if(dialogScale<1.0f){
					dialogScale+=0.1f;
					if(dialogScale>1.0f){
						dialogScale=1.0f;
					}
				}
			}
			tt.getFrame(0).paintNinePatch(g, ttArea[1].centerX(), ttArea[1].centerY(), ttArea[1].width*dialogScale, ttArea[1].height*dialogScale, 0x0A);
			if(dialogScale>=1.0f){
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[8], ttArea[1].x+20, ttArea[1].y+20, Graphics.LEFT_TOP, ttArea[1].width-40);
			}
			break;
		}
		case MISSION:{
			tt.getFrame(9).paintFrame(g);
			tt.getFrame(9).paintFrame(g);
			if(stepEnding){
				if(dialogScale>0.1f){
					dialogScale-=0.1f;
					if(dialogScale<=0.1f){
						// Dropping mm.tutorials ends the tutorial after the mission view has been
						// opened.
						mm.isPaused=false;
						PopupNotification n=new PopupNotification(Lan.tut[10]);
						LSDefenseMapManager.toasts.add(n);
						mm.isSpeedUp=false;
						mm.tutorials=null;
						mm.showMission=false;
					}
				}
			}else{
				if(dialogScale<1.0f){
					dialogScale+=0.1f;
					if(dialogScale>1.0f){
						dialogScale=1.0f;
					}
				}
			}
			tt.getFrame(0).paintNinePatch(g, ttArea[6].centerX(), ttArea[6].centerY(), ttArea[6].width*dialogScale, ttArea[6].height*dialogScale, 0x0A);
			if(dialogScale>=1.0f){
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[9], ttArea[6].x+20, ttArea[6].y+20, Graphics.LEFT_TOP, ttArea[6].width-40);
			}
			for(int i=0; i<control.value; i++){
				g.setAlpha(0.1f);
				g.setFilter(true);
				// Frame 107 is used when the language type is TYPE_CN_ZH, and frame 73 otherwise.
				mm.control.getFrame(Lan.TYPE==Lan.TYPE_CN_ZH?107:73).paintFrame(g, mm.controlArea[13]);
				g.setFilter(false);
				g.setAlpha(1.0f);
			}
			break;
		}
		}
		
		
		LSDefenseGame.instance.font.setSize(24);
		// The skip button is drawn in every step and shrinks to 0.9 while pressed.
		LSDefenseGame.instance.font.setScale(jumpPressed?0.9f:1f);
		tt.getFrame(3).paintFrame(g, ttArea[0].centerX(), ttArea[0].centerY(), 0, false, jumpPressed?0.9f:1f, jumpPressed?0.9f:1f);
		LSDefenseGame.instance.font.drawString(g, Lan.tut[0], ttArea[0].centerX(), ttArea[0].centerY(), Graphics.CENTER, 0xFFFF00);
		if(step==PREPARE){
			LSDefenseGame.instance.font.setScale(okPressed?0.9f:1f);
			tt.getFrame(3).paintFrame(g, ttArea[5].centerX(), ttArea[5].centerY(), 0, false, okPressed?0.9f:1f, okPressed?0.9f:1f);
			LSDefenseGame.instance.font.drawString(g, Lan.tut[1], ttArea[5].centerX(), ttArea[5].centerY(), Graphics.CENTER, 0xFFFF00);
		}
	}

	/**
	 * A press only records which button was hit. The action happens on release.
	 */
	public void HUDPointerPressed(float x, float y, int index) {
		if(ttArea[0].contains(x, y)){
			jumpPressed=true;
			return;
		}
		if(ttArea[5].contains(x, y)){
			okPressed=true;
			return;
		}
	}

	public void HUDPointerReleased(float x, float y, int index) {
		// An action fires only if the release lands in the same area as the press, so dragging off
		// cancels it. Skip resumes the map at normal speed and drops the tutorial reference.
		if(jumpPressed && ttArea[0].contains(x, y)){
			mm.isPaused=false;
			mm.isSpeedUp=false;
			mm.tutorials=null;
		}else if(okPressed && ttArea[5].contains(x, y) && step==PREPARE){
			// OK leaves PREPARE for BUILD and runs the map at speed-up level 0.
			step=BUILD;
			mm.isSpeedUp=true;
			mm.speedUpLv=0;
			mm.isPaused=false;
		}
		// Both flags are cleared after every release, whether or not it hit a button.
		jumpPressed=okPressed=false;
	}

	public Playerr tt;
	
	public CollisionArea[] ttArea;
	
	public void logic() {
		// Pausing before the increment below holds mainTick at 319 until OK unpauses the map.
		if(step==PREPARE && mainTick==319){
			mm.isPaused=true;
		}
		// Returning early freezes mainTick at 360. It stays there until isLegal sees the tower on
		// tile (8,3) and paintHUD moves to EMPTY and unpauses.
		if(mainTick==320+40 && step==BUILD){
			mm.isPaused=true;
			return;
		}
		if(mm.isPaused==false){
			if(++mainTick==320){
				if(step==PREPARE){
					mm.isPaused=true;
					step=BUILD;
				}
			}
		}
		switch(step){
		case UPGRADE:{
			// Keeps the tutorial tower selected and the UI in state 6. The step ends when the
			// tower reaches level 2.
			mm.selectedTurret=tower;
			if(tower!=null && tower.level==2){
				stepEnding=true;
				return;
			}
			mm.setState(6);
			break;
		}
		case DETAIL:{
			mm.selectedTurret=tower;
			mm.setState(6);
			break;
		}
		case OVERLOAD:{
			
			// The tower info panel stays shown until the tower is overloaded.
			if(tower.isOverload()){
				mm.showSelectedTowerInfo=false;
				stepEnding=true;
			}else{
				mm.showSelectedTowerInfo=true;
			}
			break;
		}
		case DESTROY:{
			// The step ends once the aimed block is the id 14 block. The map is unpaused so it can
			// be destroyed.
			if(mm.aimedBlock!=null && ((CrackableBlock)mm.aimedBlock).id==14){
				stepEnding=true;
				mm.isPaused=false;
			}
			break;
		}
		case MISSION:{
			if(mm.showMission){
				stepEnding=true;
			}
			break;
		}
		case EMPTY:{
			if(mainTick>1790){
				step=WEAPON;
				mm.weaponIn=true;
				mm.weaponOffsetIndex=0;
				mm.setState(0);
				mm.isPaused=false;
				mm.upgradeHUDAlpha.startSub();
			}else if(mainTick==270+360){
				step=UPGRADE;
				mm.isPaused=true;
				mainTick++;
			}
			// attMode is set to 0 while the tutorial tower's hp is below 500.
			if(tower!=null && tower.hp<500.0f){
				tower.attMode=0;
			}
			break;
		}
		case WEAPON:{
			// The first selected weapon is replaced once by a copy with the same id at level 5. If
			// none is chosen by tick 1900, the map pauses to wait. Until then it keeps running at
			// speed-up.
			if(startWeapon==false){
				if(mm.selectedWeapon!=null){
					SpecialWeapon sw=new SpecialWeapon();
					sw.id=mm.selectedWeapon.id;
					sw.level=5;
					mm.selectedWeapon=sw;
					startWeapon=true;
				}else if(mainTick>1900){
					mm.isPaused=true;
				}else{
					mm.isSpeedUp=true;
					mm.isPaused=false;
				}
			}
			// The step ends when the selection is cleared after the weapon has started.
			if(startWeapon && mm.selectedWeapon==null){
				stepEnding=true;
				mm.isSpeedUp=false;
			}
			break;
		}
		}
	}
	
	/**
	 * Reports whether the player's current action is allowed in this step. In BUILD and DETAIL, a
	 * valid action also ends the step. Steps not listed refuse everything.
	 */
	public boolean isLegal(){
		switch(step){
		case BUILD:{
			int towerIndex=0;
			for(int i=0; i<mm.towers.length; i++){
				if(mm.towers[i]!=null){
					towerIndex=i;
					break;
				}
			}
			// Only the first tower, placed on tile (8,3) at tick 360 or later, passes.
			if(mainTick>=320+40 && mm.towers[towerIndex].xTile==8 && mm.towers[towerIndex].yTile==3){
				stepEnding=true;
				return true;
			}
			return false;
		}
		case UPGRADE:{
			if(mm.selectedUpgradeMenu==0){
				return true;
			}
			return false;
		}
		case DETAIL:{
			if(mm.selectedUpgradeMenu==2){
				stepEnding=true;
				return true;
			}
			return false;
		}
		case WEAPON:{
			if(mm.selectedWeapon!=null && (mm.selectedWeapon.id==0 ||
					mm.selectedWeapon.id==3 || mm.selectedWeapon.id==6)){
				return true;
			}
			return false;
		}
		}
		return false;
	}
	
	private BaseTurret tower;
	
	/**
	 * Supplies the tower that the UPGRADE, DETAIL, OVERLOAD and EMPTY steps act on. It must be set
	 * before OVERLOAD and DETAIL, which use it unchecked.
	 */
	public void setCurrTower(BaseTurret tower){
		this.tower=tower;
	}

	public boolean weaponAvailable() {
		// Excludes EMPTY, PREPARE and BUILD, so this returns true for steps 1 to 6 (UPGRADE
		// through MISSION). menuAvailable and mapAvailable use the same test.
		if(step!=EMPTY && step!=PREPARE && step!=BUILD){
			Gdx.app.debug("lc2", "Tutorials.weaponAvailable()");
			return true;
		}
		return false;
	}
	
	public boolean menuAvailable() {
		
		return step!=EMPTY && step!=PREPARE && step!=BUILD;
	}
	
	public boolean controlAvailable(){
		// Returns true only in DETAIL, OVERLOAD and MISSION.
		return step!=EMPTY && step!=PREPARE && step!=BUILD && step!=UPGRADE && step!=WEAPON && step!=DESTROY;
	}
	
	public boolean towerAvailable(){
		// Returns true in BUILD, UPGRADE, DETAIL, OVERLOAD and MISSION.
		return step!=EMPTY && step!=PREPARE && step!=WEAPON && step!=DESTROY;
	}
	
	public boolean mapAvailable(){
		return step!=EMPTY && step!=PREPARE && step!=BUILD;
	}
	
}
