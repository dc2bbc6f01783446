package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

/**
 * Cover screen that draws the register and user-info panels, which slide in and out over the cover
 * using menuOffset.
 */
public class LSDefenseCover extends BaseSystem {
	/**
	 * State switched to once a slide-out finishes; set it before clearing menuIn.
	 */
	public int pendingState=0;
	
	public boolean regSelectPressed, regBackPressed, regSubmitPressed, changeServerPressed;
	
	//menu效果
	private int[] menuOffset = new int[]{
			-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 
			0,10,20,30,40,
			50,40,30,20,10,
			0};
	/**
	 * True slides the panel in; false slides it out and then switches to pendingState.
	 */
	public boolean menuIn;
	/**
	 * Steps by 2 and must start even. The table has 23 entries, so an even index stops exactly at
	 * 22, while an odd one would step from 21 to 23 and run past the end. Only even entries are
	 * ever used: -600, -500 … -100, 0, 20, 40, 40, 20, 0. The 50 at index 17 is never reached.
	 */
	public int menuOffsetIndex;
	
	public Playerr ladder;
	public Playerr selectServer;
	public Image avatar;
	public LSClient client;
	public CollisionArea[] regArea;
	
	private boolean treasonPressed;
	
	
	/**
	 * Draws the register panel and advances its slide by one step each frame; regArea needs at
	 * least 19 entries, since index 18 is used.
	 */
	private void drawRegister(Graphics g) {
		drawCover(g);
		//绘制一遍背景遮罩面板
		g.setColor(0f, 0f, 0f, menuOffsetIndex*0.5f/menuOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if(menuIn && menuOffsetIndex < menuOffset.length-1) menuOffsetIndex+=2;
		else if(!menuIn && menuOffsetIndex > 0) menuOffsetIndex-=2;
			
		// When the slide-out reaches 0, the state changes in this same frame and the panel is not
		// drawn. Only the cover and a faint mask remain (alpha 2*0.5/23 ≈ 0.04).
		if(!menuIn && menuOffsetIndex == 0) {
			this.setState(pendingState, false);
			return;
		}
		//绘制账户个人信息面板
		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex], 424f, 378f, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		// Every panel element adds menuOffset[menuOffsetIndex] to its y, so the panel moves as one
		// piece.
		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex]);
		//绘制checkbox
		for(int i=7; i<11; i++) {
			// Input boxes behind the four entered fields, areas 7 to 10.
			ladder.getFrame(25).paintFrame(g, regArea[i].centerX(), regArea[i].centerY()+menuOffset[menuOffsetIndex]);
		}
		/**<区域0>*/
		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.register[0], regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0x44000000, 0xffffffff);
		/**<区域1>*/
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域2>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域3>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(), regArea[3].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域4>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(), regArea[4].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域5>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(), regArea[5].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域6>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[6], regArea[6].centerX(), regArea[6].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		
		/**<区域7>*/
		LSDefenseGame.instance.font.setSize(16);
		// The register panel shows the stored values as they are, including the password.
		LSDefenseGame.instance.font.drawString(g, client.user.user_account, regArea[7].centerX(), regArea[7].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域8>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_password, regArea[8].centerX(), regArea[8].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域9>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(), regArea[9].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域10>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(), regArea[10].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		
		/**<区域11>*/
		ladder.getFrame(17+client.user.user_force).paintFrame(g, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex]);
		if(avatar != null) g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER);
		/**<区域13>*/
		if(client.currServer != null){
			// Any location not listed keeps frame 10, the same frame as "USA". With no current
			// server, nothing is drawn in area 13.
			int f = 10;
			if(client.currServer.server_location.equals("USA")){
				f = 10;
			}else if(client.currServer.server_location.equals("AISA") ||client.currServer.server_location.equals("CN")){
				f = 11;
			}else if(client.currServer.server_location.equals("JP")){
				f = 12;
			}else if(client.currServer.server_location.equals("KO")){
				f = 13;
			}
			selectServer.getFrame(f).paintFrame(g, regArea[13].centerX(), regArea[13].centerY()+menuOffset[menuOffsetIndex]);
			
		}
		// A pressed button is drawn at 0.9 scale. Areas 12, 16, 17 and 18 are the four buttons.
		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], regSelectPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], regBackPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], regSubmitPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], changeServerPressed?0.9f:1);
		
		// Each label sets the font scale just before it is drawn. The font is left at the last
		// button's scale when this method returns.
		LSDefenseGame.instance.font.setSize(18);
		LSDefenseGame.instance.font.setScale(regSelectPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regBackPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regSubmitPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(changeServerPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		
	}
	
	/**
	 * Same slide, mask and exit rules as drawRegister. It shows the current user, with a masked
	 * password and a flag in area 13 instead of the server badge.
	 */
	private void drawUser(Graphics g) {
		drawCover(g);
		//绘制一遍背景遮罩面板
		g.setColor(0f, 0f, 0f, menuOffsetIndex*0.5f/menuOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if(menuIn && menuOffsetIndex < menuOffset.length-1) menuOffsetIndex+=2;
		else if(!menuIn && menuOffsetIndex > 0) menuOffsetIndex-=2;
			
		if(!menuIn && menuOffsetIndex == 0) {
			this.setState(pendingState, false);
			return;
		}
		//绘制账户个人信息面板
		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex], 424f, 378f, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex]);
		for(int i=7; i<11; i++) {
		}
		/**<区域0>*/
		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.userInfo, regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0x44000000, 0xffffffff);
		/**<区域1>*/
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域2>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域3>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(), regArea[3].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域4>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(), regArea[4].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域5>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(), regArea[5].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域6>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[14], regArea[6].centerX(), regArea[6].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		
		/**<区域7>*/
		LSDefenseGame.instance.font.setSize(16);
		
		// An account with either marker is shown as a fixed label in the current language, not as
		// its raw text.
		if(client.user.user_account.contains("#auto") || client.user.user_account.contains("#360")){
			LSDefenseGame.instance.font.drawString(g, Lan.TYPE == Lan.TYPE_CN_ZH?"自动账号":"Auto Account", regArea[7].centerX(), regArea[7].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		}else{
			LSDefenseGame.instance.font.drawString(g, client.user.user_account.replace("#auto", "").replace("#360", ""), regArea[7].centerX(), regArea[7].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		}
		
		
		/**<区域8>*/
		StringBuffer sb = new StringBuffer();
		// One asterisk per character, so only the password's length is shown; an empty password
		// draws an empty string.
		for(int i=0; i<client.user.user_password.length(); i++){
			sb.append('*');
		}
		LSDefenseGame.instance.font.drawString(g, sb.toString(), regArea[8].centerX(), regArea[8].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域9>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(), regArea[9].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域10>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(), regArea[10].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		
		/**<区域11>*/
		ladder.getFrame(17+client.user.user_force).paintFrame(g, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex]);
		
		if(avatar != null) g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER);
		/*旗帜*/
		ladder.getFrame(10+client.user.user_force).paintFrame(g, regArea[13].centerX(), regArea[13].centerY()+menuOffset[menuOffsetIndex]);
		
		
		
		
		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], regSelectPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], regBackPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], regSubmitPressed?0.9f:1);
		// Area 18 here follows treasonPressed, not changeServerPressed, but still uses the
		// Lan.register[13] label.
		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], treasonPressed?0.9f:1);
		
		LSDefenseGame.instance.font.setSize(18);
		LSDefenseGame.instance.font.setScale(regSelectPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regBackPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regSubmitPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(treasonPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		
	}

}
