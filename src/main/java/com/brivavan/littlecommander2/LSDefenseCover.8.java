package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2List;

public class LSDefenseCover extends BaseSystem {
	public boolean menuIn;
	public int pendingState;
	public int menuOffsetIndex;
	private boolean backSelected;
	
    /******* About Ladder ************/
	public Playerr ladder;
	public CollisionArea[] ladderArea;
	public LC2List ladderList;
	public CollisionArea[] ladderInfoArea;
	public UserInfo selectedLadderBean;
	public boolean showInfo;
	public AntiCrackNumF ladderCreditReward = new AntiCrackNumF();
	public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF();
	public AntiCrackNumF ladderHonorReward = new AntiCrackNumF();
	public int ladderModuleId;

	
	/****** Medals ********/
	public Playerr selectMap, medals;
	public CollisionArea[] medalsArea;

    public LSClient client;
    
	private boolean infoBackPressed;
    
    /**
     * Vertical slide offsets for the panel, read only at even indices because the index moves by
     * 2: -600, -500, ... -100, 0, then 20, 40, 40, 20 and back to 0, so the panel drops past its
     * rest position and settles.
     */
    private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};

	/**
	 * Draws the ladder ranking screen each frame, advances its slide animation, and overlays the
	 * selected player's profile when showInfo is set.
	 */
	public void drawRankHonor(Graphics g){
		
		// Dimming follows the slide progress: alpha is 0 at index 0 and 0.5*22/23, about 0.48,
		// when fully in.
		g.setColor(0, 0, 0, 0.5f*menuOffsetIndex/menuOffset.length);
		g.fillRect(0,0, Global.scrWidth, Global.scrHeight);
		g.setColor(1,1,1,1f);
		
		
		// Stepping by 2 from 0 lands exactly on the last index, 22, because the array length of 23
		// gives an even last index. An odd index or a length change that makes the last index odd
		// would run past the array.
		if(menuIn && this.menuOffsetIndex<(this.menuOffset.length-1)){
			this.menuOffsetIndex+=2;
		}else if(!menuIn && this.menuOffsetIndex>0){
			this.menuOffsetIndex-=2;
		}
		
		// Once the slide-out reaches 0, the pending state is entered and nothing of this screen is
		// drawn that frame.
		if(!menuIn && this.menuOffsetIndex==0){
			setState(pendingState,false);
			return;
		}
		
		ladder.getFrame(41).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		
		// The font object is shared, so its size is set again before each group of text.
		LSDefenseGame.instance.font.setSize(26);

		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.ladder[0], ladderArea[0].centerX() , ladderArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0x44000000, 0xffffffff);

		ladder.getFrame(5).paintFrame(g, ladderArea[12].centerX(), ladderArea[12].centerY()+menuOffset[menuOffsetIndex],0,false,backSelected?0.9f:1f,backSelected?0.9f:1f);
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[0], ladderArea[14].centerX() , ladderArea[14].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[1], ladderArea[15].centerX() , ladderArea[15].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[2], ladderArea[16].centerX() , ladderArea[16].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[3], ladderArea[17].centerX() , ladderArea[17].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[4], ladderArea[18].centerX() , ladderArea[18].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[5], ladderArea[19].centerX() , ladderArea[19].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
	
		ladderList.paint(g, 0, menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(16);
	    float cx=Global.halfScrW;
	    float cy=0f;
	    
	    cy=ladderArea[13].y-5;
	    // Since cx equals halfScrW, the x terms reduce to each column's center. The row sits 35 px
	    // below the center of area 2, shifted by area 13's top minus 5 and by the slide offset.
	    // user_rank is shown plus one.
	    LSDefenseGame.instance.font.drawString(g, ""+(client.user.user_rank+1), (ladderArea[14].centerX()+cx-Global.halfScrW)-2, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
	    ladder.getFrame(10+client.user.user_force).paintFrame(g, (ladderArea[15].centerX()+cx-Global.halfScrW)-2, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex]);
	    LSDefenseGame.instance.font.drawString(g, ""+client.user.user_nick, ladderArea[16].centerX()+cx-Global.halfScrW, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
	    selectMap.getFrame(client.user.getMRankId()+11).paintFrame(g, (ladderArea[17].centerX()+cx-Global.halfScrW)-4, ladderArea[2].centerY()+cy+38-Global.halfScrH+menuOffset[menuOffsetIndex],0,false,0.5f,0.5f);
	    // Honor rank up to 100 uses frame 7, up to 1000 uses frame 8, and anything higher uses
	    // frame 9.
	    ladder.getFrame(client.user.user_honor_rank<=100?7:(client.user.user_honor_rank<=1000?8:9)).paintFrame(g, ladderArea[18].centerX()+cx-Global.halfScrW-22, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex],0,false,1f,1f);
	    LSDefenseGame.instance.font.drawString(g, ""+client.user.user_honor, (ladderArea[18].centerX()+cx-Global.halfScrW), ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.LEFT|Graphics.VCENTER, 0xffffff);
	    // Rank up to 10 uses frame 40, up to 50 uses frame 39, and anything higher uses frame 38.
	    ladder.getFrame(client.user.user_rank<=10?40:(client.user.user_rank<=50?39:38)).paintFrame(g, ladderArea[19].centerX()+cx-Global.halfScrW-22, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex],0,false,1f,1f);
	    LSDefenseGame.instance.font.drawString(g, ""+client.user.getPowerValue(), (ladderArea[19].centerX()+cx-Global.halfScrW), ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.LEFT|Graphics.VCENTER, 0xffffff);
	    ladder.getFrame(3).paintNinePatch(g, Global.halfScrW, ladderArea[2].centerY()+menuOffset[menuOffsetIndex], ladderArea[2].width, ladderArea[2].height, 20, 15);
	    
	    /**************Info**************/
	    if(showInfo){
	      g.setColor(0, 0, 0, 0.5f);
	      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
	      g.setColor(1,1,1,1f);
	      ladder.getFrame(16).paintFrame(g);
	      // Rewards are recomputed from the selected entry on every frame while the popup is open.
	      ladderCreditReward.setValue(selectedLadderBean.getPointsReward());
	      ladderCrystalReward.setValue(selectedLadderBean.getCrystalsReward());
	      ladderHonorReward.setValue(selectedLadderBean.getHonorReward(client.user));
	      ladderModuleId=selectedLadderBean.getModuleReward();
	      LSDefenseGame.instance.font.setSize(28);
	      LSDefenseGame.instance.font.drawString(g, Lan.profile, ladderInfoArea[0].x, ladderInfoArea[0].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222);
	      
	      LSDefenseGame.instance.font.setSize(12);
	      LSDefenseGame.instance.font.drawString(g, Lan.name+selectedLadderBean.user_nick, ladderInfoArea[1].x, ladderInfoArea[1].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222);
	      g.setColor(0x222222);
	      LSDefenseGame.instance.font.drawString(g, Lan.powerValue+selectedLadderBean.getPowerValue(), ladderInfoArea[2].x+330, ladderInfoArea[2].centerY()+25, Graphics.RIGHT|Graphics.VCENTER, 0x222222);
	      ladder.getFrame(17+selectedLadderBean.user_force).paintFrame(g, ladderInfoArea[3]);
	      
	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[0]+Lan.rankName[selectedLadderBean.getMRankId()], 
	    		  ladderInfoArea[5].x, ladderInfoArea[5].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);
	      
	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[1]+selectedLadderBean.kill_total,
	    		  ladderInfoArea[5].x+200,ladderInfoArea[5].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);

	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[2]+selectedLadderBean.user_honor,
	    		  ladderInfoArea[5].right()-13,ladderInfoArea[5].centerY(), Graphics.RIGHT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);

	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[3],
	    		  ladderInfoArea[5].x,ladderInfoArea[5].centerY()+25, Graphics.LEFT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);

	      // Marks which medal indices may appear in the profile. Medal i uses frame i+27.
	      boolean medalYes[]=new boolean[]{true,true,true,true,false,false,true,false,
	    		  false,true,true,false,false,true,true,true,false,
	    		  false,true,true,false,false,true,true};
	      int count=0;
	      for(int i=0;i<32&&i<medalsArea.length;i++){
	    	  if(medalYes[i]&&selectedLadderBean.isMedalUnlock(i)){
	    		  // count includes only drawn medals, so gaps close up: 9 per row, 40 px apart and
	    		  // 30 px between rows. The tenth drawn medal (count 9) starts row 1 at column 0.
	    		  medals.getFrame(i+27).paintFrame(g, ladderInfoArea[5].x+70+40*(count%9), ladderInfoArea[5].y+40+30*(count/9),1f);
	    		  count++;
	    	  }
	      }
	      ladder.getFrame(5).paintFrame(g, ladderInfoArea[9].centerX(),ladderInfoArea[9].centerY(),infoBackPressed?0.9f:1f);
	      // The popup is drawn last and returns, so nothing is painted over it.
	      return;
	    }else{
	      // -1 means no module reward while no profile is shown.
	      ladderModuleId=-1;
	    }
	    
	}
}
