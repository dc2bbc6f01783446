package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.littlecommander2.notify.Gifts5_DoublePackage_Credits;
import com.brivavan.littlecommander2.notify.Gifts6_DoublePackage_Crystals;
import com.brivavan.littlecommander2.notify.Gifts7_Senior;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.particle.CatParticleSystem;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

    public int state = 0;
    public int lastState;
    public Playerr cover, lab, titles, medals, setting, battleMap, battle,
            selectServer, selectMap, localMap, ladder, selectTower, selectLv, towerModules, commanderSetting, dialogAni;
    public Playerr[] localMapAnim;
    public AniFont aniFont;
    public boolean coverOut, menuIn, battleOffsetIn;
    public CatParticleSystem[] particle = new CatParticleSystem[5];

    private boolean cleared = false;


    private boolean dragged;
    public Image mapThumb;
    
    private boolean blackOut = false;
    private float blackAlpha = 0;

    public boolean dialogIn;
    /**
     * These queues are static, so they are shared by every instance and survive clear().
     */
    public static Vector<Notification> notifications = new Vector<Notification>();
    public static Vector<Animation> anims = new Vector<Animation>();
    public static Vector<Notification> toasts = new Vector<Notification>();

    private int counter;
    
    public int pendingState;
    private boolean animZoomOut;
    private float animZoomOutAlphaScale;
    
    public CollisionArea[] localMapArea;
    public CollisionArea[] localLevelArea;
    private long lastReleaseTime;

    public ILSDefenseHandler handler;

    public Dialog dialog;
    public int    gameType;
    public boolean showBuyCredits;
    public boolean showBuyCrystals;

    private boolean initResourcesFinished;
    private boolean blockHandle;

    public LSDefenseGame game;
    public LSClient client;

    public int selectedLevel;
    public int diff = 0;
    private boolean contentPushIn = true;
    private int contentOffset;

    
    
    @Override
	public void keyUp(int keyCode) {
    	// While a buy dialog is shown, any key release closes it.
    	if (showBuyCredits) {
    		dialogIn = false;
    	}
    	if (showBuyCrystals) {
    		dialogIn = false;
    	}
    	
		// back key
		if (keyCode==4) {
			if (state==1) {
				handler.showExitDialog();
			}
			else if (state==23) {
				// Fades to black from alpha 0 and then switches to the main menu (state 1).
				pendingState = 1;
				blackOut = true;
				blackAlpha = 0;
			}
			else if (state==19) {
				pendingState = 1;
				blackOut = true;
				blackAlpha = 0;
			}
			else if (state==11) {
				pendingState = 1;
				blackOut = true;
				blackAlpha = 0;
			}
			else if (state==4) {
				// Back only acts while the zoom-out is active. It turns the zoom-out off, so a
				// second press during the transition does nothing.
				if (animZoomOut) {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
					
					pendingState = popStateOrMainMenu();
				}
			}
			else if (state==5) {
				if (lastState == 6 || lastState == 21) {
					if (animZoomOut) {
						animZoomOut = false;
						animZoomOutAlphaScale = 1;
						
						pendingState = popStateOrMainMenu();
					}
				}
				else if (lastState == 4 || lastState == 16) {
					if (animZoomOut) {
						// While zooming out towards state 6 or 21, back redirects the pending
						// state and returns before the content push-in handling below.
						if (pendingState == 6 || pendingState == 21) {
							pendingState = popStateOrMainMenu();
							animZoomOut = false;
							animZoomOutAlphaScale = 1;
							return;
						}
					}
					
					// contentPushIn is cleared here, so repeated back presses pop only once.
					if (contentPushIn) {
						pendingState = popStateOrMainMenu();
						contentPushIn = false;
						contentOffset = 0;
						
						selectTower.setAction(2, 1);
					}
				}
			}
			else if (state==16) {
				if (lab.currActionId!=6) {
					pendingState = popStateOrMainMenu();
					lab.setAction(6, 1);
				}
			}
			else if (state==12) {
				if (animZoomOut) {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
					
					pendingState = popStateOrMainMenu();
				}
			}
			else if (state==14) {
				// Same one-shot guard as in state 5. The selectMap action 2 plays the panel's
				// exit.
				if (contentPushIn) {
					pendingState = popStateOrMainMenu();
					
					selectMap.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
				}
			}
			else if (state==8) {
				if (animZoomOut) {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
					
					pendingState = popStateOrMainMenu();
				}
			}
			else if (state==10) {
				// User data is saved before leaving this state.
				saveUserRMS();
				pendingState = 1;
				menuIn = false;
			}
			else if (state==21) {
				// Only the flags change here. pendingState is left as it is.
				battleOffsetIn = false;
				coverOut = false;
			}
			else if (state==6) {
				pendingState = 1;
				menuIn = false;
				battleOffsetIn = false;
				coverOut = false;
			}
		}

		// The zoom step is 0.1 per key release, clamped to the adapter's min/max pinch zoom.
		if (Gdx.app.getType()==Application.ApplicationType.Desktop) {
			if (keyCode==51) {
				StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
				if (StageApplicationAdapter.instance.targetPinchZoom<StageApplicationAdapter.instance.minPinchZoom) {
					StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
				}
			}
			else if (keyCode==47) {
				StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
				if (StageApplicationAdapter.instance.targetPinchZoom>StageApplicationAdapter.instance.maxPinchZoom) {
					StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.maxPinchZoom;
				}
			}
		}

		// These key handlers run only on the desktop build.
		if (Gdx.app.getType()==Application.ApplicationType.Desktop) {
			  
			// set crystals and archive number
			if (keyCode==40) {
				client.user.crystals.setValue(24000f);
			    client.user.archive_no = 10000;
			    
			    saveUserRMS(true);
			}         
			
			// unlock all levels, medals and towers
			else if (keyCode==37) {
		        client.user.archive_no = 30000;
		        
		        client.user.allScore.setValue(36359970000L);
				
				for (int i=0; i<client.user.stars.length; i++) {
					client.user.availableDiff[i][0] = true;
					client.user.availableDiff[i][1] = true;
					client.user.availableDiff[i][2] = true;
		        	client.user.
                    stars[i] = 3;
		        }
		        client.user.user_honor.setValue(0);
		        client.user.ladderWin = 0;
		        client.user.ladderLose = 0;
		        
		        client.user.commanderStar.setValue(45);
		        for (int i=0;i<24;i++) {
		        	client.user.MedalUnlock[i].finished = true;
		        	client.user.MedalUnlock[i].map = Tool.getRandomIn(30, 50);
		        	// The finish time is set Tool.getRandomIn(3, 10) days earlier (86,400,000 ms
		        	// per day).
		        	client.user.MedalUnlock[i].time = System.currentTimeMillis()-Tool.getRandomIn(3, 10)*86400000L;
		        }
		        // Medal 23 is left unfinished on purpose; the loop above marked all 24 finished.
		        client.user.MedalUnlock[23].finished = false;
		        
		        client.user.credits.setValue(1000000f);
		        client.user.crystals.setValue(500000f);
		        
		        for (int id=0;id<16;id++) {
		        	if (id==15) {
		        		client.user.towerConfigs[id].available = true;
		        		
		        		client.user.towerConfigs[id].level = 14;
		        		for (int p=0;p< client.user.towerConfigs[id].modules.length; p++) {
		        			 // Slot 7 reuses slot 6's value. With the +5 offset, p = 3 gives 65,
		        			 // and p = 6 and p = 7 both give 125.
		        			 if (p==7) {
		        				  client.user.towerConfigs[id].modules[p] = (p-1)*20+5;
		        			 }
		        			 else {
		        			  client.user.towerConfigs[id].modules[p] = p*20+5;
		        			 }
		        		}
		        	}
		        	else {
		        		client.user.towerConfigs[id].available = true;
		        		
		        		client.user.towerConfigs[id].level = 19;
		        		for (int p=0;p< client.user.towerConfigs[id].modules.length; p++) {
		        			 if (p==7) {
		        				  client.user.towerConfigs[id].modules[p] = (p-1)*20+9;
		        			 }
		        			 else {
		        			  client.user.towerConfigs[id].modules[p] = p*20+9;
		        			 }
		        		}
		        		
		        	}
		        }
		        
		        saveUserRMS(true);
				
			}
			
			//reward ++
			else if (keyCode==46) {
				
				client.user.currReward++;
				showDailyReward(client.user.currReward, 1);
				
			}
			
			//print 
			else if (keyCode==44) {
				StaticKeyValues.print();
			}
			
			// add 100 credits
			else if (keyCode==70) {
				client.user.credits.addValue(100f);
			}
			
			// remove 100 credits
			else if (keyCode==69) {
				client.user.credits.subValue(100f);
			}
			else if (keyCode==39) {
				client.setKeyDataArrival(true);
			}
			
			else if (keyCode==52) {
				Gifts3_TowerPackage1 n3 = new Gifts3_TowerPackage1();
				notifications.add(n3);
				
				Gifts4_TowerPackage2 n4 = new Gifts4_TowerPackage2();
				notifications.add(n4);
				
				Gifts5_DoublePackage_Credits n5 = new Gifts5_DoublePackage_Credits();
				notifications.add(n5);
				
				Gifts6_DoublePackage_Crystals n6 = new Gifts6_DoublePackage_Crystals();
				notifications.add(n6);

				Gifts7_Senior n7 = new Gifts7_Senior();
				notifications.add(n7);
			}
			
			// upgrade all towers and unlock all difficulties
			else if (keyCode==48) {
				for (int id=0;id<client.user.towerConfigs.length;id++) {
					client.user.towerConfigs[id].level = 6;
		       		for (int p=0;p< client.user.towerConfigs[id].modules.length; p++) {
		       			 if (p==7) {
		       				  client.user.towerConfigs[id].modules[p] = (p-1)*20+3;
		       			 }
		       			 else {
		       			  client.user.towerConfigs[id].modules[p] = p*20+3;
		       			 }
		       		}
				}
				for (int m=0;m< client.user.availableDiff.length; m++) {
					for (int d=0;d< client.user.availableDiff[m].length; d++) {
						client.user.availableDiff[m][d] = true;
						client.user.
                            stars[m] = 3;
					}
				}
				saveUserRMS(  );
			}
			
			
			// add 1000000 score, then raise the score by 30%
			else if (keyCode==45) {
				client.user.allScore.addValue(1000000L);
				// The order matters: 0 becomes 1,000,000 and then 1,300,000. The product is
				// computed in float.
				client.user.allScore.setValue((long) (client.user.allScore.getValue()*1.3f));
			}
		}
	}


    @Override
    public void clear() {
        // Guarded so that a second call does nothing. Resources are released only once.
        if (cleared) return;
        cleared = true;
        
        battleMap.clear();
        titles.clear();
        localMap.clear();
        for (int i=0; i<localMapAnim.length; i++) {
        	localMapAnim[i].clear();
        }
        medals.clear();
        battle.clear();
        cover.clear();
        aniFont.clear();
        ladder.clear();
        selectServer.clear();
        selectMap.clear();
        selectLv.clear();
        towerModules.clear();
        lab.clear();
        selectTower.clear();
        setting.clear();
        commanderSetting.clear();
        dialogAni.clear();
    		
        UIItemMove.releasePool();
        UIItemAccelerate.releasePool();
        
        stopBGM();

    }

    @Override
    public void logic() {
        counter++;
        
        stepNotifications();
        stepToasts();
    }
    
    public void stepNotifications() {
        // Finished notifications are dropped and i steps back, so the element that slides into
        // slot i is still stepped this tick. The same pattern is used for anims and toasts.
        for (int i = 0; i < notifications.size(); i++) {
            Notification n = notifications.elementAt(i);
            if (n.finished) {
                notifications.removeElement(n);
                i--;
                continue;
            }
            n.logic();
        }
        
        for (int i = 0; i < anims.size(); i++) {
            Animation n = anims.elementAt(i);
            if (n.dead) {
            	anims.removeElement(n);
                i--;
                continue;
            }
            n.logic();
        }
    }
    public void stepToasts() {
        for (int i = 0; i < toasts.size(); i++) {
            Notification n = toasts.elementAt(i);
            if (n.finished) {
            	toasts.removeElement(n);
                i--;
                continue;
            }
            n.logic();
        }
    }
    
    @Override
    public void paint(Graphics g, float left, float top) {

        // Nothing is drawn until resources have loaded.
        if (!initResourcesFinished) return;

        g.setColor(0xFFFFFFFF);
        g.setFilter(false);
        try {
	        switch (state) {
	        // State 4 also paints the level map, so it stays visible behind the level panel.
	        case 11:
	        case 4:
	            
	            localMap.getFrame(0).paintFrame(g);
	            
	            for (int i=0;i<localLevelArea.length;i++) {
	            	if (client.user.stars[i]==3) {
	            		if (client.user.extraMissionFinished[i]) {
	            			cover.getFrame(15).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            		}
	            		else {
	            			cover.getFrame(14).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            		}
	            	}
	            	else if (client.user.stars[i]==2) {
	            		
	            		cover.getFrame(13).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            		
	            	}
	            	else if (client.user.stars[i]==1) {
	            		cover.getFrame(12).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            	}
		            else if (i<localLevelArea.length-1&&client.user.availableDiff[i][0]) {
		            	// levels 15, 30, 40 and 50 get their marker in the second pass
		            	if (i==15||i==30||i==40|| i == 50) ;
		            	else {
	            			cover.getFrame(46).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            			// The number sits inside the unlocked marker, shifted 2 units left.
	            			aniFont.drawString(g, ""+(i+1), localLevelArea[i].centerX()-2, localLevelArea[i].centerY(), Graphics.HCENTER|Graphics.VCENTER);
		            	}
	            		
		            }
		            else {
		            	if (i==15||i==30||i==40|| i == 50) ;
		            	else {
		            		cover.getFrame(11).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
		            		
		            	}
		            }
	            	
	            	if (client.user.stars[i]>0) {
	            		// For levels with stars, the number is drawn 20 units above the star
	            		// marker.
	            		aniFont.drawString(g, ""+(i+1), localLevelArea[i].centerX(), localLevelArea[i].centerY()-20, Graphics.HCENTER|Graphics.VCENTER);
	            	}
	            	
	            }
	            
	            // This second pass paints frame 70 for levels 15, 30, 40 and 50 after every
	            // first-pass marker, so it draws on top of them. It only does this while the level
	            // has no stars, whether or not the level is unlocked.
	            for (int i=0;i<localLevelArea.length;i++) {
		            if (client.user.stars[i]==3) ;
		            else if (client.user.stars[i]==2) ;
		            else if (client.user.stars[i]==1) ;
		            else if (i<localLevelArea.length-1&&client.user.availableDiff[i][0]) {
		            	if (i==15||i==30||i==40|| i == 50) {
		            		cover.getFrame(70).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
		            	}
		            }
		            else {
		            	if (i==15||i==30||i==40|| i == 50) {
		            		cover.getFrame(70).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
		            	}
		            }
	            	
	            }
	            
	            // Animation 0 is painted under map layer 1, and animations 1 to 4 are painted over
	            // it. Animation 4 is anchored at map area 18.
	            localMapAnim[0].playAction(1, -1);
	            localMapAnim[0].paint(g, localMapArea[0].centerX(), localMapArea[0].centerY());
	            
	            localMap.getFrame(1).paintFrame(g);
	            
	            for (int i = 1; i < 4; i++) {
	            	localMapAnim[i].playAction(i+1, -1);
                    localMapAnim[i].paint(g, localMapArea[i].centerX(), localMapArea[i].centerY());
	            }
	            
	            localMapAnim[4].playAction(5, -1);
	            localMapAnim[4].paint(g, localMapArea[18].centerX(), localMapArea[18].centerY());
	            
	            // map areas 13..17 carry the particle effects
	            for (int i = 0; i < 18 - 13; i++) {
	            	particle[i].onUpdate();
                    particle[i].setPosition(localMapArea[13 + i].centerX(), localMapArea[13 + i].centerY());
                    particle[i].paint(g, left, top);
	            	
	            }
	            
	            
	            break;
			}
        }catch (Exception e) {
		}
    }
    
    public int getLastLevel() {
    	int i=0;
    	// Any star count of 1 to 3 counts as played. The loop stops at the first level with 0
    	// stars.
    	for (i=0; i<localLevelArea.length; i++) {
    		if (client.user.stars[i]==3) ;
            else if (client.user.stars[i]==2) ;
            else if (client.user.stars[i]==1) ;
            else {
            	break;
            }

    	}
    	
    	// If every level has stars, this clamps to the last index rather than returning one past
    	// the end. For example, stars {3,2,0,...} gives 2.
    	if (i>=localLevelArea.length) return localLevelArea.length-1;
    	
    	return i;
    	
    }

    @Override
    public void pointerReleased(float x, float y, int index) {
        if (!initResourcesFinished) return;

        if (state == 0) return;
        
        if (dialog != null) {
        	return;
        }

        // blockHandle swallows exactly one release and then resets.
        if (blockHandle) {
        	blockHandle = false;
        	return;
        }
        
        // While any notification is queued, map taps are ignored.
        if (notifications.size()>0) {
        	return;
        }
        
        switch(state) {
        case 11:
        	// Releases while two or more pointers are down are ignored. lastReleaseTime is updated
        	// before the drag/fade check, so it is updated even for a release that ends a drag.
        	if (StageApplicationAdapter.instance.currPoints<2) {
        		lastReleaseTime = System.currentTimeMillis();
        		if (dragged||blackOut) {
        			return;
        		}
        	}
        	else {
        		return;
        	}
        	
        	// find the level marker nearest to the release point
        	int lIndex = 0;
        	// The strict < keeps the lower index on ties. Only a marker within 80 units of the
        	// release point is accepted.
        	float minDist = 10000;
        	for (int i=0;i<localLevelArea.length;i++) {
        		
        		float dist = Tool.getDistanceF(x, y, localLevelArea[i].centerX(), localLevelArea[i].centerY());
        		if (dist<minDist) {
        			minDist = dist;
        			lIndex = i;
        		}
        		
        	}
        	
        	if (minDist<80) {
        	
        	
	        	if (client.user.availableDiff[lIndex][0]) {
	        		selectedLevel = lIndex;
	        		
	        		if (client.user.allStars()>=Statics.levelStar[selectedLevel]) {
	        			if (mapThumb!=null) {
	        				mapThumb.recycle();
	        				mapThumb = null;
	        			}
	        			
	        			int tt = selectedLevel;
	        			// Zero-pads the 0-based index, so level 7 loads "thumb/Map07.map.jpg" and
	        			// level 12 loads "Map12".
	        			String ttString = ((tt<10?"0":"") + tt);
	        			mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map"+ttString+".map.jpg");
	        			
	        			mapThumb.setLinear();
	                	gameType = 0;
	                	
	                	// pick the highest unlocked difficulty
	                	diff = 0;
	                	// This takes the highest difficulty reachable without a gap.
	                	// {true,true,false} gives diff 1, but {true,false,true} gives 0.
	                	for (int i=diff; i<2; i++) {
	                		if (client.user.availableDiff[selectedLevel][i+1]) {
	                			diff = i+1;
	                		}
	                		else {
	                			break;
	                		}
	                	}
	                	
	                	// On a first play (level 2 not unlocked yet), tapping level 1 starts the
	                	// game directly and skips the level panel of state 4.
	                	if (lIndex==0&&!game.cover.client.user.availableDiff[1][0]) {
	                		startGame(gameType, client.user.selectedTowers);
	                	}
	                	else {
		                	setState(4);
		                	if (client.values.getBoolean("show_gift_level", false)) {
		                		initGiftType();
		                	}
		                	contentPushIn = true;
		                	contentOffset = 240;
	                	}

	        		}
	        		else {
	        			dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], 
	    						Lan.needStars.replace("*", ""+client.user.allStars()).replace("#", ""+Statics.levelStar[selectedLevel]), Lan.ok);
	        		}
	        		
	        		
	        		
	        	}
	        	else {
	        		handler.showToast(Lan.finishPreviousLevel);
		    		playError();
		    	}
	        	
	        	
    			playBtn();
    			
    			
        	}
            break;
        }

    }

    public void setShowBuyCredits(boolean show) {
    	showBuyCredits = show;
    	// Ad requests are enabled only when ads are not removed and the channel is 0. The toast
    	// also needs the remote "open_banner" flag.
    	if (showBuyCredits&&!Statics.adRemoved) {
    		if (handler.getChannel()==0) {
    			if (LSClient.instance.values.getBoolean("open_banner", false)) {
    				handler.showToast(Lan.purchaseremoveAds);
    			}
    			handler.setEnableAdRequest(true, 1);
    		}
    	}
    	// Hiding always disables ad slot 1, even if it was never enabled.
    	if (!showBuyCredits) {
    		handler.setEnableAdRequest(false, 1);
    	}
    }
    public void setShowBuyCrystals(boolean show) {
    	showBuyCrystals = show;
    	if (showBuyCrystals&&!Statics.adRemoved) {
    		if (handler.getChannel()==0) {
    			if (LSClient.instance.values.getBoolean("open_banner", false)) {
    				handler.showToast(Lan.purchaseremoveAds);
    			}
    			handler.setEnableAdRequest(true, 1);
    		}
    	}
    	if (!showBuyCrystals) {
    		handler.setEnableAdRequest(false, 1);
    	}
    }

}
