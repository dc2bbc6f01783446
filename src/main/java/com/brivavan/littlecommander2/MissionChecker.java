/*
 * Tracks a level's two extra missions, stored in Missions.datas at level*2 and level*2+1. The
 * constructor builds their text and rewards. logic runs only on difficulty 2 and compares the map
 * manager's counters with each mission's target and time limit. finishCheck then pays each
 * finished mission once and records the level when both are done.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.ModuleOnShow;

public class MissionChecker {

	public static final int NOT_FINISHED = 0;
	public static final int FINISHED = 1;
	public static final int FAILED = 2;
	public int level;
	public int mission0State;
	public int mission1State;
	public String description0 = "1. 没有额外任务。";
	public String description1 = "2. 没有额外任务。";
	public LSDefenseMapManager mm;
	public boolean rewarded0;
	public boolean rewarded1;
	public int reward0,reward1;

	public MissionChecker(LSDefenseMapManager mm) {
		this.mm = mm;
		// The level is fixed here, so finishCheck ignores this checker once mm.level differs.
		this.level = mm.level;
		init();
	}

	public void logic() {
		if(mm.diff!=2) {
			return;
		}
		Missions.MIssionsBean bean = Missions.datas[level * 2];
		// time is in minutes and -1 means no limit; e.g. time 3 allows gameStepMM up to 180000,
		// after which an unfinished mission becomes FAILED, while a FINISHED one stays FINISHED.
		if (bean.time == -1 || mission0State == FINISHED || bean.time * 60000 >= mm.gameStepMM) {
			// missionType picks the counter, indexed by type1, that must reach sum: kills,
			// maxLvTowerBuild, tearDowns, money or killsByTower.
			if (bean.missionType == 0) {
				if (mm.kills[bean.type1] >= bean.sum) {
					mission0State = FINISHED;
				}
			} else if (bean.missionType == 1) {
				if (mm.maxLvTowerBuild[bean.type1] >= bean.sum) {
					mission0State = FINISHED;
				}
			} else if (bean.missionType == 2) {
				if (mm.tearDowns[bean.type1] >= bean.sum) {
					mission0State = FINISHED;
				}
			} else if (bean.missionType == 3) {
				if (mm.money.getIntValue() >= bean.sum) {
					mission0State = FINISHED;
				}
			} else if(bean.missionType == 4) {
				if(mm.killsByTower[bean.type1]>=bean.sum) {
					mission0State = FINISHED;
				}
			}
		} else {
			mission0State = FAILED;
		}

		// The second mission follows the same rules with its own bean and state.
		bean = Missions.datas[level * 2 + 1];
		if (bean.time == -1 || mission1State == FINISHED || bean.time * 60000 >= mm.gameStepMM) {
			if (bean.missionType == 0) {
				if (mm.kills[bean.type1] >= bean.sum) {
					mission1State = FINISHED;
				}
			} else if (bean.missionType == 1) {
				if (mm.maxLvTowerBuild[bean.type1] >= bean.sum) {
					mission1State = FINISHED;
				}
			} else if (bean.missionType == 2) {
				if (mm.tearDowns[bean.type1] >= bean.sum) {
					mission1State = FINISHED;
				}
			} else if (bean.missionType == 3) {
				if (mm.money.getIntValue() >= bean.sum) {
					mission1State = FINISHED;
				}
			} else if(bean.missionType == 4) {
				if(mm.killsByTower[bean.type1]>=bean.sum) {
					mission1State = FINISHED;
				}
			}
		} else {
			mission1State = FAILED;

		}
	}

	public void finishCheck() {
		if(mm.gameType!=0||mm.level!=level) {
			return;
		}
		boolean[] finish = mm.game.cover.client.user.extraMissionFinished;
		// Skips when the user has no finished-mission table or the level lies outside it.
		if(finish==null||level<0||level>=finish.length) {
			return;
		}

		// The rewarded flags limit each crystal reward, HUD popup and flash to once per checker.
		if (mission0State == FINISHED && !rewarded0) {
			rewarded0 = true;
			LSDefenseCover.instance.client.user.crystals.addValue(reward0);
			LSDefenseMapManager.animHUD.add(new ModuleOnShow(140, reward0));
			LSDefenseMapManager.instance.setFlashs(0, 0x50);
		}
		if (mission1State == FINISHED && !rewarded1) {
			rewarded1 = true;
			LSDefenseCover.instance.client.user.crystals.addValue(reward1);
			LSDefenseMapManager.animHUD.add(new ModuleOnShow(140, reward1));
			LSDefenseMapManager.instance.setFlashs(0, 0x50);
		}
		// With both missions done, the level is marked in the user's table and user data is saved,
		// on this and every later call.
		if (mission0State == FINISHED && mission1State == FINISHED) {
			finish[level] = true;
			mm.game.cover.saveUserRMS();
		}
	}

	private void init() {
		Missions.MIssionsBean bean = Missions.datas[level * 2];
		if (bean.time == -1) {
			// Untimed templates get '#' replaced by sum; timed ones below also get '*' replaced by
			// the minutes.
			description0 = Lan.extraMissions0[bean.missionType].replace("#", bean.sum + "");
			if (bean.missionType == 2) {
				// Tear-down missions take names from a table chosen by level band: below 16 is 0,
				// below 35 is 1, below 48 is 2, else 3, so level 20 uses table 1.
				int buildingIndex = level < 16 ? 0 : level < 35 ? 1 : level < 48 ? 2 : 3;
				description0 = description0.replace("%", Lan.extraMissionsBuildingName[buildingIndex][bean.type1]);
			} else {
				description0 = description0.replace("%", Lan.extraMissionsType[bean.missionType][bean.type1]);
			}
		} else {
			description0 = Lan.extraMissions1[bean.missionType].replace("#", bean.sum + "").replace("*",
					bean.time + "");
			if (bean.missionType == 2) {
				int buildingIndex = level < 16 ? 0 : level < 35 ? 1 : level < 48 ? 2 : 3;
				description0 = description0.replace("%", Lan.extraMissionsBuildingName[buildingIndex][bean.type1]);
			} else {
				description0 = description0.replace("%", Lan.extraMissionsType[bean.missionType][bean.type1]);
			}
		}

		bean = Missions.datas[level * 2 + 1];
		if (bean.time == -1) {
			description1 = Lan.extraMissions0[bean.missionType].replace("#", bean.sum + "");
			if (bean.missionType == 2) {
				int buildingIndex = level < 16 ? 0 : level < 35 ? 1 : level < 48 ? 2 : 3;
				description1 = description1.replace("%", Lan.extraMissionsBuildingName[buildingIndex][bean.type1]);
			} else {
				description1 = description1.replace("%", Lan.extraMissionsType[bean.missionType][bean.type1]);
			}
		} else {
			Gdx.app.debug("lc2", "bean1.type1="+bean.type1);
			description1 = Lan.extraMissions1[bean.missionType].replace("#", bean.sum + "").replace("*",
					bean.time + "");
			if (bean.missionType == 2) {
				int buildingIndex = level < 16 ? 0 : level < 35 ? 1 : level < 48 ? 2 : 3;
				description1 = description1.replace("%", Lan.extraMissionsBuildingName[buildingIndex][bean.type1]);
			} else {
				description1 = description1.replace("%", Lan.extraMissionsType[bean.missionType][bean.type1]);
			}
		}

		bean=Missions.datas[level * 2];
		// Rewards are the crystal amounts finishCheck pays out.
		reward0=bean.reward;
		bean=Missions.datas[level * 2+1];
		reward1=bean.reward;
	}
}
