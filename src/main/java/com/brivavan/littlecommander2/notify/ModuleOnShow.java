/*
 * Shows a brief notice that a module was gained: the UI_Control action plays once, with the
 * module's icon and a caption pinned to the collision boxes of its current frame. logic advances
 * the action and sets dead when it ends, paint draws the frame, icon and caption, and clear
 * releases both players.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.lan.Lan;

public class ModuleOnShow extends BaseBullet{

	public Playerr ani;
	public Playerr module;
	private int moduleId;
	private int sum;
	
	public ModuleOnShow(int moduleId){
		this(moduleId,0);
	}
	public ModuleOnShow(int moduleId,int sum){
		ani=new Playerr(Sys.spriteRoot+"UI_Control",true,true);
		ani.setAction(0,1);
		module=new Playerr(Sys.spriteRoot+"UI_Module",true,true);
		this.moduleId=moduleId;
		// A sum of zero or less leaves the caption without a count; a sum of 3 appends " x 3".
		this.sum=sum;
		dead=false;
		inUse=true;
	}
	
	public void paint(Graphics g, float offsetX, float offsetY) {
		ani.paint(g);
		CollisionArea[] c=ani.getCurrFrame().collides;
		// Box 0 of the current frame gives the icon's center and box 1 the caption's left edge,
		// both as offsets from screen center, so icon and text move with the animation; the icon
		// is drawn at 0.7 scale.
		module.getFrame(moduleId).paintFrame(g, Global.halfScrW+c[0].centerX(), Global.halfScrH+c[0].centerY(), 0, false, 0.7f, 0.7f);
		
		if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(16);
		} else {
			LSDefenseGame.instance.font.setSize(20);
		}
		
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.getModule + Lan.moduleName[moduleId] + (sum > 0 ? (" x " + sum) : ""), Global.halfScrW + c[1].x, Global.halfScrH + c[1].centerY(), Graphics.LEFT_VCENTER, 0X000000, 0XFFFF00);
	}
	public void logic() {
		if(dead)return;
		ani.playAction();
		if(ani.isEnd()){dead=true;}
	}
	public void clear() {
		inUse=false;
		ani.clear();ani=null;
		module.clear(); module=null;
	}

}
