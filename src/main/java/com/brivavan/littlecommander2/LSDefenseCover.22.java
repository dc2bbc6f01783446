package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TowerHelpNotification;
import com.brivavan.littlecommander2.ui.LC2Item;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {
	public static LSDefenseCover instance;
	public static Vector<Notification> notifications = new Vector<Notification>();
	/**
	 * Ids 0-7 are unlocked with credits and 8-15 with crystals. Ids 16-18 are never charged from
	 * this table; their unlock goes through handler.buy(id). Ids 0-2 cost 0.
	 */
	public static final float[] TOWER_PRICE = {
				0,0,0,300,600,1000,3000,5000,
				500,750,1000,1250,1500,2000,2500,5000,1.99f,1.99f,1.99f
	};
	/**
	 * A level-up from lev to lev+1 costs LEVEL_UP_PRICE[id] * (lev+1), so id 3 at level 4 costs
	 * 300 * 5 = 1500 credits. Ids below 8 pay in credits and all others in crystals. The highest
	 * level reachable is 19.
	 */
	public static final int[] LEVEL_UP_PRICE = new int[]{
			200,200,300,300,500,600,700,800,
			100,150,200,250,300,350,400,500,
			250,250,250
	};
	public int state = 0;
	public boolean dialogIn;
	public int dialogOffsetIndex;
	public int ladderType;
	public UserInfo selectedLadderBean;
	/**
	 * Holds the tower id headed for each slot while its icon is still flying there. This stops the
	 * same tower being sent twice.
	 */
	public int[] pendingSelectedTowers = new int[]{-1,-1,-1,-1,-1,-1};
	/**
	 * A locked slot is reserved for an icon in flight and is skipped when looking for a free slot.
	 */
	public boolean[] towerPosLocked = new boolean[6];
	public ILSDefenseHandler handler;
	public static Vector<Animation> anims = new Vector<Animation>();
	public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();
	public boolean showBuyCredits;
	public boolean showBuyCrystals;
	public boolean showInfo;
	public Playerr ladder;
	public Playerr selectMap;
	public CollisionArea[] ladderArea;
	public Playerr cover;
	public LSClient client;
	public int selectedModulePos;
	public int selectedModuleType;
	public int assemblyTower;
	public boolean tutShowLabButton;
	public LC2List labList;
	public CollisionArea[] towerControlArea;
	private LC2List towerList;
	
	class TowerItem extends LC2Item {
		 
		private boolean towerSelected;
		private boolean btnSelected;
		private boolean btn2Selected;
		private boolean btn3Selected;
		public int towerLevelFlash = 0;
		@Override
		public void pointerReleased(float x, float y, boolean intersects) {
			// Taps only act in state 5. The achievement check below runs on every release whatever
			// the state.
			if (state == 5) {
				// The button zones are measured leftward from the right edge of area 13. They are
				// tested in this order, so the rightmost zone wins where zones overlap.
				if (btnSelected && x > towerControlArea[13].right() - 100) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							Gdx.app.debug("lc2", "直接升级");
							int lev = client.user.towerConfigs[id].level;
							if (lev < 19) {
								if (id < 8) {
									if (client.user.credits.getValue() >= LEVEL_UP_PRICE[id] * (lev+1)) {
										client.user.credits.subValue(LEVEL_UP_PRICE[id] * (lev+1));
										client.user.towerConfigs[id].level++;
										// List rows are 80 pixels tall, so the effect is centred
										// on the icon of row id.
										Animation anim = Animation.newObject(Sys.spriteRoot+"UI_SelectTower", 25, true, towerControlArea[13].x + 45, towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
										anim.ani.setScale(0.8f);
										anims.add(anim);
										SoundPlayer.play(Sys.soundRoot + "tower_upgrade");
										saveUserRMS();
										((UMGameHandler)handler).buy(CN_ZH.towerName[id], 1, LEVEL_UP_PRICE[id] * (lev+1));
										((UMGameHandler)handler).use("39", (lev+1) * LEVEL_UP_PRICE[id], 0);
										saveUserRMS();
									} else {
										showBuyCredits = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
										handler.showToast(Lan.youdonthavepointsbuy);
										playError();
									}
								} else {
									if (client.user.crystals.getValue() >= LEVEL_UP_PRICE[id] * (lev+1)) {
										client.user.crystals.subValue(LEVEL_UP_PRICE[id] * (lev+1));
										client.user.towerConfigs[id].level++;
										towerLevelFlash = 40;
										Animation anim = Animation.newObject(Sys.spriteRoot+"UI_SelectTower", 25, true, towerControlArea[13].x + 45, towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
										anim.ani.setScale(0.8f);
										anims.add(anim);
										SoundPlayer.play(Sys.soundRoot + "tower_upgrade");
										saveUserRMS();
										((UMGameHandler)handler).use("40", (lev+1) * LEVEL_UP_PRICE[id], 0);
										saveUserRMS();
									} else {
										showBuyCrystals = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
										handler.showToast(Lan.youdonthavecrystalsbuy);
										playError();
									}
								}
							} else {
								handler.showToast(Lan.reachMaxLevel);
								playError();
							}
						} else {
							Gdx.app.debug("lc2", "解锁炮塔");
							if (id < 8) {
								if (client.user.credits.getValue() >= TOWER_PRICE[id]) {
									client.user.credits.subValue(TOWER_PRICE[id]);
									client.user.towerConfigs[id].available = true;
									boolean allUnlocked = true;
									// Scans every tower, including ids 16-18, so achievement 18
									// needs those too when reached through this path.
									for (int i=0;i<client.user.towerConfigs.length;i++) {
										if (!client.user.towerConfigs[i].available) {
											allUnlocked = false;
											break;
										}
									}
									if (allUnlocked) {
										getAchieve(18);
									}
									((UMGameHandler)handler).use("39", (int)TOWER_PRICE[id], 0);
									saveUserRMS();
								} else {
									showBuyCredits = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
									handler.showToast(Lan.youdonthavepointsbuy);
									playError();
								}
							} else if (id < 16) {
								if (client.user.crystals.getValue() >= TOWER_PRICE[id]) {
									client.user.crystals.subValue(TOWER_PRICE[id]);
									client.user.towerConfigs[id].available = true;
									boolean allUnlocked = true;
									for (int i=0;i<client.user.towerConfigs.length;i++) {
										if (!client.user.towerConfigs[i].available) {
											allUnlocked = false;
											break;
										}
									}
									if (allUnlocked) {
										getAchieve(18);
									}
									((UMGameHandler)handler).use("40", (int)TOWER_PRICE[id], 0);
									saveUserRMS();
								} else {
									showBuyCrystals = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
									handler.showToast(Lan.youdonthavecrystalsbuy);
									playError();
								}
							} else {
								if (id == 16) {
									handler.buy(16);
								} else if (id == 17) {
									handler.buy(17);
								} else if (id == 18) {
									handler.buy(18);
								}
							}
						}
					}
				} else if (btn2Selected && x > towerControlArea[13].right() - 182) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							// Module types above 6 are clamped to 6. The position keeps the
							// unclamped value.
							selectedModuleType = TowerModule.defaultModulePos[id];
							if (selectedModuleType > 6) {
								selectedModuleType = 6;
							}
							selectedModulePos = TowerModule.defaultModulePos[id];
							tutShowLabButton = false;
							// Counts the tutorial hint down but never below zero.
							if (client.user.tutorialNotificationTime[5] > 0) {
								client.user.tutorialNotificationTime[5]--;
							}
							// Modules are grouped 20 per type: i / 20 is the type and i % 20 the
							// tier. A tier is allowed once level / 2 reaches it, so level 9 allows
							// tiers 0-4. Picks the first stocked module above the one installed.
							if (selectedModulePos == 0) {
								for (int i=0;i<client.user.modules.length;i++) {
									if (client.user.towerConfigs[id].modules[selectedModuleType] < i
											&& client.user.towerConfigs[id].level / 2 >= i % 20 
											&& client.user.modules[i].sum.getValue() > 0) {
										selectedModuleType = i / 20;
										selectedModulePos = selectedModuleType;
										if (selectedModuleType > 6) {
											selectedModuleType = 6;
										}
										break;
									}
								}
							}
							
							// The lab list is built on first use only.
							if (labList == null) {
								initLabList(-1);
							}
							labList.toBegin();
							setListType(selectedModuleType);
							Gdx.app.debug("lc2", "进入实验室");
							assemblyTower = id;
							setState(16);
						}
					}
				} else if (btn3Selected && x > towerControlArea[13].right() - 264) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							Gdx.app.debug("lc2", "弹出帮助");
							TowerHelpNotification noti = new TowerHelpNotification(id);
							notifications.add(noti);
						}
					}
				} else if (towerSelected && x < towerControlArea[13].x + 380) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							Gdx.app.debug("lc2", "选炮塔");
							boolean anyone = false;
							boolean pending = true;
							/* 遍历是否可选 */
							int pos = -1;
							// pos becomes the first slot that is empty and not reserved. If the
							// tower is already placed, the loop stops early and pos no longer
							// matters.
							for (int i=0;i<client.user.selectedTowers.length;i++) {
								if (client.user.selectedTowers[i] == id) {
									anyone = true;
									break;
								}
								if (client.user.selectedTowers[i] == -1 && pos == -1 && !towerPosLocked[i]) {
									pos = i;
								}
							}
							for (int i=0;i<pendingSelectedTowers.length;i++) {
								if (pendingSelectedTowers[i] == id) {
									playError();
									pending = false;
									break;
								}
							}
							if (!anyone && pending && pos != -1) {
								SoundPlayer.play(Sys.soundRoot + "ui_select");
								// targetLoc is captured because the callback runs later, after the
								// icon arrives.
								final int targetLoc = pos;
								towerPosLocked[pos] = true;
								pendingSelectedTowers[pos] = id;
								// Maps a tower id to its sprite index and needs one entry for each
								// of the 19 tower ids.
								UIItemMove move = new UIItemMove(new int[]{8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,26,27,28}[id], id, towerControlArea[13].x + 42  ,  y, towerControlArea[7+pos].centerX(), towerControlArea[7+pos].centerY(), 40, 0, 0) {
									@Override
									public void execute() {
										// The selection is committed and the slot released only
										// when the move finishes.
										super.execute();
										client.user.selectedTowers[targetLoc] = TowerItem.this.id;
										towerPosLocked[targetLoc] = false;
									}
								};
								uiItems.add(move);
							}
						}
					}
				}
				btnSelected = false;
				btn2Selected = false;
				towerSelected = false;
			}
			// 前16个炮塔全部解锁时获得成就
			boolean allUnlocked = true;
			// Only the first 16 towers count here.
			for (int i=0;i<16;i++) {
				if (!client.user.towerConfigs[i].available) {
					allUnlocked = false;
					break;
				}
			}
			if (allUnlocked) {
				getAchieve(18);
			}
			
		}
	}
	class LabItem extends LC2Item {
		// module presents the item
		public TowerModule module;
		private boolean itemSelected;
		private boolean btnSelected;
	}
	class LadderItem extends LC2Item {
		public UserInfo bean;
		private boolean btnSelected;
		@Override
		public void drawItem(Graphics g, float drawX, float drawY) {
			final int baseLX = 0;
			final int baseLY = 0;
			int spriteId;
			// Alternates the row background between even and odd ids.
			spriteId = id % 2 == 0 ? 1 : 2;
			ladder.getFrame(spriteId).paintFrame(g, drawX + baseLX, drawY + baseLY + 25);
			// Paints the frame a second time with the filter on to show the pressed highlight.
			if (btnSelected) {
				g.setFilter(true);
				ladder.getFrame(spriteId).paintFrame(g, drawX + baseLX, drawY + baseLY + 25);
				g.setFilter(false);
			}
			LSDefenseGame.instance.font.setSize(16);
			// ladderArea positions are offset by half the screen size, which places them relative
			// to the row's draw position.
			LSDefenseGame.instance.font.drawString(g, "" + bean.user_global_rank, ladderArea[14].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, 3, 0xFFFFFF);
			// The frame is chosen by the user's force value, starting at frame 10.
			ladder.getFrame(10+bean.user_force).paintFrame(g, ladderArea[15].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 12 - Global.halfScrH);
			LSDefenseGame.instance.font.drawString(g, "" + bean.user_nick, ladderArea[16].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, 3, 0xFFFFFF);
			selectMap.getFrame(bean.getMRankId() + 11).paintFrame(g, ladderArea[17].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 15 - Global.halfScrH, 0, false, 0.5f, 0.5f);
			// Ladder types 0 and 1 show power and type 2 shows honor. Both pick a badge by rank:
			// top 10, top 50, or the rest.
			if (ladderType == 0 || ladderType == 1) {
				ladder.getFrame(bean.user_global_rank <= 10 ? 40 : (bean.user_global_rank <= 50 ? 39 : 38)).paintFrame(g, ladderArea[18].centerX() + drawX - 20 - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 13 - Global.halfScrH, 0, false, 1, 1);
				LSDefenseGame.instance.font.drawString(g, "" + bean.getPowerValue(), ladderArea[18].centerX() + drawX - Global.halfScrW + 20, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, 3, 0xFFFFFF);
			} else if (ladderType == 2) {
				ladder.getFrame(bean.user_global_rank <= 10 ? 7 : (bean.user_global_rank <= 50 ? 8 : 9)).paintFrame(g, ladderArea[18].centerX() + drawX - 20 - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 13 - Global.halfScrH, 0, false, 1, 1);
				LSDefenseGame.instance.font.drawString(g, "" + bean.user_honor, ladderArea[18].centerX() + drawX - Global.halfScrW + 20, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, 3, 0xFFFFFF);
			}
			LSDefenseGame.instance.font.drawString(g, "" + bean.getCost(), ladderArea[19].centerX() + drawX - Global.halfScrW + 20, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, 3, 0xFFFFFF);
			ladder.getFrame(14).paintFrame(g, ladderArea[19].centerX() + drawX - Global.halfScrW - 20, drawY + ladderArea[2].centerY() + 25 + 15 - Global.halfScrH);
		}
		@Override
		public void pointerPressed(float x, float y) {
			// Rows react only in states 6, 15 and 25.
			if (state == 6 || state == 15 || state == 25) {
				btnSelected = true;
				playBtn();
			}
		}
		@Override
		public void pointerReleased(float x, float y, boolean intersects) {
			if (state == 6 || state == 15 || state == 25) {
				// The info panel opens only if the pointer is released over the same row that was
				// pressed.
				if (btnSelected && intersects) {
					selectedLadderBean = bean;
					showInfo = true;
				}
				btnSelected = false;
			}
		}
	}

}
