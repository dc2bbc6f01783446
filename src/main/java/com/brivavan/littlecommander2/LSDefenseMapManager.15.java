package com.brivavan.littlecommander2;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.MedalOnShow;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T00_GatlingTurret;
import com.brivavan.littlecommander2.tower.T01_FrostTurret;
import com.brivavan.littlecommander2.tower.T02_MissileTurret;
import com.brivavan.littlecommander2.tower.T03_FireTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import com.brivavan.littlecommander2.tower.T05_AntiAirTurret;
import com.brivavan.littlecommander2.tower.T06_CannonTurret;
import com.brivavan.littlecommander2.tower.T07_PrismTurret;
import com.brivavan.littlecommander2.tower.T08_MachineGunTurret;
import com.brivavan.littlecommander2.tower.T09_HotOilTurret;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;
import com.brivavan.littlecommander2.tower.T11_PoisonGasTurret;
import com.brivavan.littlecommander2.tower.T12_EnhanceTurret;
import com.brivavan.littlecommander2.tower.T13_CondenserTurret;
import com.brivavan.littlecommander2.tower.T14_KineticCannonTurret;
import com.brivavan.littlecommander2.tower.T15_V3MissileTurret;
import com.brivavan.littlecommander2.tower.T16_LightTurret;
import com.brivavan.littlecommander2.tower.T17_TeslaTurret;
import com.brivavan.littlecommander2.tower.T18_ThrowTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static LSDefenseMapManager instance;
	public LSDefenseMap map;

	public AntiCrackNum score = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();

	public int[] kills;
	public int allKills;
	public LSDefenseGame game;
	public boolean isPaused;

	public int addMoney;

	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();
	public static Vector<Notification> notifications = new Vector<Notification>();
	public Dialog dialog;
	public int weaponPoint = 100;
	public boolean weaponIn;
	private boolean weaponFlash;
	public int level;
	public int gameType;
	private int lastRank;
	public LSDefenseCover cover;

	private long scores[] = new long[] { 0L, 0L, 0L, 0, 0, 0 };

	public void gamePreInit() {
	}

	public void finishCalcImmediately() {
		// Capture the rank before adding this game's scores, so the star award below counts only
		// the tiers gained by this addition.
		lastRank = this.cover.getRankLevel();
		int rank = 0;
		// The loop stops one short, so the last entry of scores is never added to allScore.
		for (int i = 0; i < this.scores.length - 1; i++) {
			this.game.cover.client.user.allScore.addValue(this.scores[i]);
		}
		// Scan from the second-to-last threshold down to the first, taking the highest rank whose
		// threshold the accumulated score reaches; the last entry serves only as the score cap
		// applied in addScore. If no threshold is reached, rank stays 0.
		for (int i = this.cover.rankScore.length - 2; i > -1; i--) {
			if (this.cover.client.user.allScore.getValue() >= this.cover.rankScore[i]) {
				rank = i;
				break;
			}
		}
		// A commander star is granted per five ranks crossed, using integer division on both
		// sides. Example: lastRank 9 and rank 11 give 2 - 1 = 1 star, while 11 to 14 gives none.
		int temp = (rank / 5) - (lastRank / 5);
		if (temp > 0) {
			cover.client.user.commanderStar.addValue(temp);
		}
	}

	public void addMoney(int i) {
		money.addValue(i);
		if (money.getValue() >= 10000) {
			getAchieve(6);
		}
		if (money.getValue() >= 50000) {
			getAchieve(7);
		}
		if (money.getValue() >= 100000) {
			getAchieve(8);
		}
	}

	public void addScore(int kind, int delta) {
		// Clamp the lifetime score to the top rank threshold before adding to it, so it never
		// exceeds that threshold by more than what has been added since the last clamp.
		if (game.cover.client.user.allScore.getValue() > game.cover.rankScore[game.cover.rankScore.length - 1]) {
			game.cover.client.user.allScore.setValue(game.cover.rankScore[game.cover.rankScore.length - 1]);
		}
		score.addValue(delta);
		// kind indexes kills directly, so it must lie within the kills array, which has to be
		// allocated before any score is added.
		kills[kind]++;
		allKills++;
		game.cover.client.user.allKilled++;
		// Every check runs on each kill and getAchieve ignores medals already finished, so
		// crossing several thresholds at once unlocks all of them.
		if (game.cover.client.user.allKilled >= 100000) {
			getAchieve(5);
		}
		if (game.cover.client.user.allKilled >= 10000) {
			getAchieve(4);
		}
		if (game.cover.client.user.allKilled >= 1000) {
			getAchieve(3);
		}
		if (cover.getRankLevel() >= 65) {
			instance.getAchieve(13);
		}
		if (cover.getRankLevel() >= 90) {
			instance.getAchieve(14);
		}
	}

	/**
	 * Returns true only when something new was recorded: a first-time medal, or, in game type 0, a
	 * better medal for this level's slot. Each success saves the user record.
	 */
	public boolean getAchieve(int achieNo) {
		// A first unlock pauses the game, awards one commander star, and queues a medal
		// notification. The rank is stored in the same five-rank tiers used for stars.
		if (!cover.client.user.MedalUnlock[achieNo].finished) {
			isPaused = true;
			// The tutorial hint is shown only while its counter is positive, and each showing uses
			// one up.
			if (cover.client.user.tutorialNotificationTime[1] > 0) {
				KnowledgeNotification np = new KnowledgeNotification(1, 0);
				notifications.add(np);
				cover.client.user.tutorialNotificationTime[1]--;
			}
			cover.client.user.commanderStar.addValue(1);
			cover.client.user.MedalUnlock[achieNo].finished = true;
			cover.client.user.MedalUnlock[achieNo].map = level;
			cover.client.user.MedalUnlock[achieNo].time = System.currentTimeMillis();
			cover.client.user.MedalUnlock[achieNo].rank = cover.getRankLevel() / 5;
			if (gameType == 0) {
				int location = MedalNotification.getMedalLocation(achieNo);
				if (location != -1) {
					// A level slot is overwritten only by a medal with a higher id, so a lower id
					// never replaces what is already shown there.
					if (cover.client.user.levelMedal[level][location].medalId < achieNo
							&& gameType == 0) {
						cover.client.user.levelMedal[level][location].finished = true;
						cover.client.user.levelMedal[level][location].medalId = achieNo;
						cover.client.user.levelMedal[level][location].map = level;
						cover.client.user.levelMedal[level][location].time = System.currentTimeMillis();
						cover.client.user.levelMedal[level][location].rank = cover.getRankLevel() / 5;
					}
				}
			}
			cover.saveUserRMS();
			MedalNotification mn = new MedalNotification(achieNo, cover.client.user.MedalUnlock[achieNo].map,
					cover.client.user.MedalUnlock[achieNo].time, cover.client.user.MedalUnlock[achieNo].rank, true);
			notifications.add(mn);
			SoundPlayer.play(Sys.soundRoot + "ui_achievement");
			return true;
		} else if (gameType == 0) {
			int location = MedalNotification.getMedalLocation(achieNo);
			if (location != -1) {
				if (cover.client.user.levelMedal[level][location].medalId < achieNo
						&& gameType == 0) {
					cover.client.user.levelMedal[level][location].finished = true;
					cover.client.user.levelMedal[level][location].medalId = achieNo;
					cover.client.user.levelMedal[level][location].map = level;
					cover.client.user.levelMedal[level][location].time = System.currentTimeMillis();
					cover.client.user.levelMedal[level][location].rank = cover.getRankLevel() / 5;
					cover.saveUserRMS();
					animHUD.add(new MedalOnShow(achieNo));
					SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Maps a type id from 0 to 18 to a new turret on the current map and returns null for any
	 * other id. Only some turret types take the readBlob flag.
	 */
	private BaseTurret getTower(int type, boolean readBlob) {
		switch (type) {
		case 0:
			return new T00_GatlingTurret(type, map);
		case 1:
			return new T01_FrostTurret(type, map, readBlob);
		case 2:
			return new T02_MissileTurret(type, map);
		case 3:
			return new T03_FireTurret(type, map, readBlob);
		case 4:
			return new T04_RadarTurret(type, map);
		case 5:
			return new T05_AntiAirTurret(type, map);
		case 6:
			return new T06_CannonTurret(type, map);
		case 7:
			return new T07_PrismTurret(type, map);
		case 8:
			return new T08_MachineGunTurret(type, map);
		case 9:
			return new T09_HotOilTurret(type, map, readBlob);
		case 10:
			return new T10_LandmineTurret(type, map);
		case 11:
			return new T11_PoisonGasTurret(type, map, readBlob);
		case 12:
			return new T12_EnhanceTurret(type, map);
		case 13:
			return new T13_CondenserTurret(type, map);
		case 14:
			return new T14_KineticCannonTurret(type, map);
		case 15:
			return new T15_V3MissileTurret(type, map);
		case 16:
			return new T16_LightTurret(type, map);
		case 17:
			return new T17_TeslaTurret(type, map);
		case 18:
			return new T18_ThrowTurret(type, map);
		}
		return null;
	}

	@Override
	public void initDefaultStart() {
	}

	/**
	 * Adds the system only if no equal one is already present, so it is never registered twice.
	 */
	public static void addParticle(CatParticleSystem ps) {
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(ps)) {
				return;
			}
		}
		particles.add(ps);
	}

	/**
	 * Removes only the first equal entry, so the scan can stop there.
	 */
	public static void removeParticle(CatParticleSystem ps) {
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(ps)) {
				particles.remove(i);
				return;
			}
		}
	}

	public static void addUIObj(BaseBullet obj) {
		animHUD.add(obj);
	}

	/**
	 * Adds points but never goes above the user's maximum. A negative value is not limited from
	 * below.
	 */
	public void addWeaponPts(int value) {
		if (this.weaponPoint + value < cover.client.user.getMaxWeaponPts()) {
			this.weaponPoint = this.weaponPoint + value;
		} else {
			this.weaponPoint = cover.client.user.getMaxWeaponPts();
		}
	}

	public void teachSuperWeapon() {
		isPaused = true;
		dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {

			@Override
			public void callback(int index) {
				// Closing the tutorial guarantees at least 100 points, so the weapon can be used
				// right away.
				if (weaponPoint < 100) {
					weaponPoint = 100;
				}
				weaponIn = true;
				weaponFlash = true;
			}
		}, Lan.dialogTitle[1], Lan.tutSuperWeapon, Lan.ok);
	}
}
