/*
 * Shows a modal info card for one tower type, chosen by id, that slides down over a dimmed screen,
 * lists that tower's stats and a description, and slides back up when its close button is tapped.
 * The constructor loads the card sprite, takes the collision areas of frame 0 as layout slots and
 * pauses the map. paint both advances the slide animation and draws, so the card only moves while
 * paint is being called. The pointer handlers only flip closePressed and menuIn. paint ends the
 * card, frees the sprite and unpauses the map once the slide-out reaches index 0.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;

public class TowerHelpNotification extends Notification {
	
	/**
	 * Vertical offsets for the slide. paint steps the index by 2, so only the even entries are
	 * used: -600, -500, ..., -100, 0, 20, 40, 40, 20, 0. The card drops in from above, overshoots
	 * by 40 pixels and settles at index 22, whose value is 0.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,10,20,30,40,50,40,30,20,10,0};
	/**
	 * Index into menuOffset, from 0 (hidden) to 22 (at rest); it also sets the backdrop alpha.
	 */
	private int menuOffsetIndex;
	/**
	 * True while the card slides in or rests; a release on the close button sets it false to start
	 * the slide-out.
	 */
	private boolean menuIn;
	/**
	 * Tower type, used to index Lan.towerName, Lan.towerDesc2 and TowerDef.datas, and to pick
	 * sprite frame 2 + id.
	 */
	private int id;
	

	public TowerHelpNotification(int id) {
		super(1000000);
		this.id = id;
		menuIn = true;
		menuOffsetIndex = 0;
		String str = "";
		// Sys.lan values 1 and 2 pick the "_CN" variant of the card sprite; 0 and any other value
		// keep the base name.
		switch(Sys.lan){
		case 0:
			str="";
			break;
		case 1:
		case 2:
			str="_CN";
			break;
		}
		anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Tower"+str, true,true);
		// Layout slots used by paint: 0 the title, 1 the tower icon, 2 the stats block, 3 the
		// description, 4 the close button.
		area = anim.getFrame(0).getReformedCollisionAreas();
		// The map stays paused until paint sees the slide-out complete.
		LSDefenseMapManager.instance.isPaused = true;
	}

	public void paint(Graphics g, float camX, float camY) {
		if (finished) {
			return;
		}
		// Backdrop alpha grows with the index; at rest it is 22 * 0.5 / 23, about 0.48.
		g.setColor(0, 0, 0, (float) menuOffsetIndex * .5f / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// The animation advances here, once per paint call. From 0 the index lands exactly on 22
		// after 11 calls, because both ends are even.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 2;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 2;
		}
		// The card is released here rather than in the pointer handler, so the slide-out plays to
		// its end before the sprite is freed and the map resumes. Returning right after clear
		// keeps the rest of paint from touching the nulled anim.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			LSDefenseMapManager.instance.isPaused = false;
			return;
		}

		anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH
				+ menuOffset[menuOffsetIndex]);
		// The close button is drawn at 90% while closePressed is set, as feedback for a press
		// inside area[4].
		anim.getFrame(1).paintFrame(g, area[4].centerX(),
				area[4].centerY() + menuOffset[menuOffsetIndex],0,false,closePressed?.9f:1,closePressed?.9f:1);
		// Tower icon frames come after the card (frame 0) and the close button (frame 1), so tower
		// id n uses frame n + 2.
		anim.getFrame(2+id).paintFrame(g, area[1].centerX(),area[1].centerY() + menuOffset[menuOffsetIndex]);
		
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g,
				Lan.towerName[id],
				area[0].centerX(), area[0].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER,0x3d1700);
		
		// Stats block: four rows at 30, 50, 70 and 90 pixels below area[2].y, with labels at
		// area[2].x and values 70 pixels to the right. Each value lists three levels separated by
		// "/". Which labels and which first-row value appear depends on id.
		LSDefenseGame.instance.font.setSize(13);
		// Towers 1 and 9 show their slow effect in the first row instead of attack.
		if (id==1 || id==9) {
			LSDefenseGame.instance.font.drawString(g,
					Lan.slowEffect,
					area[2].x, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[1],
					area[2].x, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[2],
					area[2].x, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[3],
					area[2].x, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			
			// slowEff fractions become whole percents by truncation, e.g. 0.25 -> "25%" and 0.299
			// -> "29%".
			LSDefenseGame.instance.font.drawString(g,
					(int)(TowerDef.datas[id].slowEff[0]*100) + "%/"
					+ (int)(TowerDef.datas[id].slowEff[1]*100) + "%/"
					+ (int)(TowerDef.datas[id].slowEff[2]*100) + "%",
					area[2].x + 70, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xbE0000);
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].maxsight[0] + "/"
					+ TowerDef.datas[id].maxsight[1] + "/"
					+ TowerDef.datas[id].maxsight[2],
					area[2].x + 70, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xea5f00);
			// The rate for each level is 30 divided by its delay, passed through Tool.scaleNum(2,
			// …); a delay of 15 gives 2.0 "/s". A zero delay yields float infinity, not an
			// exception.
			LSDefenseGame.instance.font.drawString(g,
					Tool.scaleNum(2,30f / TowerDef.datas[id].delay[0]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[1]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[2]) + "/s",
					area[2].x + 70, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x007817);
			// Costs are cumulative: the build cost, then that plus the first upgrade, then plus
			// the second. buildMoney 100 with money {50, 80} shows "100/150/230".
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].buildMoney
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0])
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
					area[2].x + 70, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x424242);
		}
		else if(id==4){
			// Tower 4 labels its first row with effectSum but still shows maxatt there.
			LSDefenseGame.instance.font.drawString(g,
					Lan.effectSum,
					area[2].x, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[1],
					area[2].x, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[2],
					area[2].x, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[3],
					area[2].x, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].maxatt[0] + "/"
					+ TowerDef.datas[id].maxatt[1] + "/"
					+ TowerDef.datas[id].maxatt[2],
					area[2].x + 70, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xbe0000);
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].maxsight[0] + "/"
					+ TowerDef.datas[id].maxsight[1] + "/"
					+ TowerDef.datas[id].maxsight[2],
					area[2].x + 70, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xea5f00);
			LSDefenseGame.instance.font.drawString(g,
					Tool.scaleNum(2,30f / TowerDef.datas[id].delay[0]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[1]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[2]) + "/s",
					area[2].x + 70, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x007817);
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].buildMoney
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0])
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
					area[2].x + 70, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x424242);
			
			
		}
		else if(id==12){
			// Tower 12 shows the fixed text "3/4/5" in its first row, not TowerDef data. Its
			// second row uses the effect label and shows maxatt as percents, and it has no range
			// row.
			LSDefenseGame.instance.font.drawString(g,
					Lan.effectSum,
					area[2].x, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					3+"/"+4+"/"+5,
					area[2].x + 70, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xbe0000);
			LSDefenseGame.instance.font.drawString(g,
					Lan.effect,
					area[2].x, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[2],
					area[2].x, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[3],
					area[2].x, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].maxatt[0] + "%/"
					+ TowerDef.datas[id].maxatt[1] + "%/"
					+ TowerDef.datas[id].maxatt[2] + "%",
					area[2].x + 70, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xea5f00);
			LSDefenseGame.instance.font.drawString(g,
					Tool.scaleNum(2,30f / TowerDef.datas[id].delay[0]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[1]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[2]) + "/s",
					area[2].x + 70, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x007817);
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].buildMoney
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0])
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
					area[2].x + 70, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x424242);
		}
		else{
			// Every other tower gets the generic towerInfo labels for attack, range, rate and
			// cost.
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[0],
					area[2].x, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[1],
					area[2].x, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[2],
					area[2].x, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerInfo[3],
					area[2].x, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x3d1700);
			
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].maxatt[0] + "/"
					+ TowerDef.datas[id].maxatt[1] + "/"
					+ TowerDef.datas[id].maxatt[2],
					area[2].x + 70, area[2].y + 30+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xbe0000);
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].maxsight[0] + "/"
					+ TowerDef.datas[id].maxsight[1] + "/"
					+ TowerDef.datas[id].maxsight[2],
					area[2].x + 70, area[2].y + 50+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0xea5f00);
			LSDefenseGame.instance.font.drawString(g,
					Tool.scaleNum(2,30f / TowerDef.datas[id].delay[0]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[1]) + "/s  "
							+ Tool.scaleNum(2,30f / TowerDef.datas[id].delay[2]) + "/s",
					area[2].x + 70, area[2].y + 70+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x007817);
			LSDefenseGame.instance.font.drawString(g,
					TowerDef.datas[id].buildMoney
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0])
							+ "/"
							+ (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
					area[2].x + 70, area[2].y + 90+menuOffset[menuOffsetIndex],
					Graphics.TOP | Graphics.LEFT,0x424242);
		
		}
		// The description's font size and draw call depend on Lan.TYPE, and any other language
		// type draws no description. The text starts with the 3d1700 colour code used for the
		// labels and six ideographic spaces that pad the start of the first line.
		if (Lan.TYPE==Lan.TYPE_CN_ZH || Lan.TYPE==Lan.TYPE_CN_TW) {
			LSDefenseGame.instance.font.setSize(18);
			// Chinese variants draw 7 pixels lower than the others and pass 40 as the last
			// argument, where Japanese and English pass 38.
			LSDefenseGame.instance.font.drawStringMultiWithColor(
					g,
					"#3d1700　　　　　　" + Lan.towerDesc2[id],
					area[3].centerX(),
					7 + (area[3].y + menuOffset[menuOffsetIndex])
							, Graphics.TOP | Graphics.HCENTER,
					area[3].width,40);
		}
		else if (Lan.TYPE==Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(
					g,
					"#3d1700　　　　　　" + Lan.towerDesc2[id],
					area[3].centerX(),
					area[3].y + menuOffset[menuOffsetIndex]
							, Graphics.TOP | Graphics.HCENTER,
					area[3].width,38);
			
		}
		else if (Lan.TYPE==Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(16);
			// English uses size 16 and the token-based multi-line call instead of
			// drawStringMultiWithColor.
			LSDefenseGame.instance.font.drawTokenMultiWithColor(
					g,
					"#3d1700　　　　　　" + Lan.towerDesc2[id],
					area[3].centerX(),
					area[3].y + menuOffset[menuOffsetIndex]
							, Graphics.TOP | Graphics.HCENTER,
					area[3].width,38);
		}
	}

	/**
	 * Nothing is updated per tick; all motion is driven from paint.
	 */
	public void logic() {
		if (finished) {
			return;
		}
	}

	/**
	 * The null check makes a second call do nothing.
	 */
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}

	}

	/**
	 * Set while a press that began on the close button is held; only used to scale the button.
	 */
	private boolean closePressed;
	/**
	 * Returns true for every press, on or off the card.
	 */
	public boolean HUDPointerPressed(float x, float y,int id) {
		if (area[4].contains(x, y)) {
			closePressed = true;
		} 
		return true;
	}

	/**
	 * Any release clears the pressed look, but only a release inside area[4] starts the slide-out,
	 * wherever the press began.
	 */
	public boolean HUDPointerReleased(float x, float y,int id) {
		closePressed = false;
		if (area[4].contains(x, y)) {
			menuIn = false;
		}
		return true;
	}
	
	public boolean HUDPointerDragged(float x, float y,int id) {
		return true;
	}

	/**
	 * Sprite holding the card, close button and icon frames; clear sets it to null.
	 */
	public Playerr anim;
	public CollisionArea[] area;
}
