/*
 * Holds one player's whole profile and moves it to and from a save stream: account fields,
 * currencies, weapons, tower and module unlocks, per-level stars, medals and difficulty flags,
 * gift flags, and three regenerating life pools. The constructor fills defaults through
 * initDefault. resetData wipes progress but keeps the account fields. write appends every field to
 * a DataBase in a fixed order, and read must take them from a DataInputStream in that same order.
 * After a read, the life pools are caught up for the time since leaveTime, and a background thread
 * started by clockStart keeps ticking them and refreshing leaveTime. Both write and read also keep
 * the current server description and a device id inside the extraDatas key-value store.
 */
package com.brivavan.littlecommander2.bean;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.AntiCrackNumL;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.WordFilter;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class User {
	public static final int T0 = 16;
	public static final int T1 = 17;
	public static final int T2 = 18;
	public static final int T3 = 19;
	public static final int T4 = 20;
	public static final int T5 = 21;
	public static final int T6 = 22;
	public static final int T7 = 23;
	public static final int T8 = 24;
	public static final int T9 = 25;
	public static final int T10 = 26;
	public static final int T11 = 27;
	public static final int T12 = 28;
	public static final int T13 = 29;
	public static final int T14 = 30;
	public static final int T15 = 31;

	public static final int D_MONEY = 8;
	/**
	 * 科技点
	 */
	public static final int D_UPRADEPOINTS = 9;

	public static final int D_CRYSTAL = 10;
	public static final int D_MODULE = 11;
	public static final int D_TOWER = 12;
	public static final int D_RADAR = 13;
	public static final int D_TOWER_RANK = 14;

	public static final int K_STAR_RANK = 0;
	public static final int K_STAR_MEDAL = 1;
	public static final int K_UPRADEPOINTS_ENEMY = 2;
	public static final int K_CRYSTAL_ENEMY = 3;
	public static final int K_UI_STAR = 4;
	public static final int K_UI_LAB = 5;
	public static final int K_LUCK_MODE = 6;

	public static final int GIFT_NOVICE = 1;
	public static final int GIFT_TOWER_PKG_1 = 2;
	public static final int GIFT_SENIOR_PKG = 3;
	public static final int GIFT_TOWER_PKG_2 = 4;
	public static final int GIFT_CREDITS = 5;
	public static final int GIFT_CRYSTALS = 6;

	public static final int T_RELEASE_WEAPON_1TIME = 32;
	public static final int T_RELEASE_WEAPON_2TIME = 33;
	public static final int T_RELEASE_WEAPON_3TIME = 34;

	public static final int CN = 1;
	public static final int US = 0;
	public static final int GA = 2;

	/**
	 * Save counter; write increments it before storing, so the first save of a fresh profile
	 * stores 1, and read restores whatever number was stored last.
	 */
	public int archive_no = 0;

	public int currReward;
	public int lastCheckinTime;

	public int user_id;
	public String user_account = "";
	public String user_password = "";
	public String user_nick = "";
	public String user_email = "";
	public String user_imei;
	public int user_force = 0;
	public int user_m_rank;
	public int user_honor_rank;
	public int user_sex;

	/**
	 * Values of these wrapper types are reached only through getValue and setValue here, so code
	 * that changes honor, score, stars or currencies has to go through those calls rather than a
	 * plain field.
	 */
	public AntiCrackNum user_honor = new AntiCrackNum();
	public AntiCrackNumL allScore = new AntiCrackNumL(1000000);
	/**
	 * Three slots, indexed by rank; each slot's id is user_force * 3 + slot, so the ids in use
	 * depend on user_force.
	 */
	public SpecialWeapon[] weaponConfigs = new SpecialWeapon[3];

	public AntiCrackNumF credits = new AntiCrackNumF(0);
	public AntiCrackNumF crystals = new AntiCrackNumF(0);

	public Medal[] MedalUnlock = new Medal[32];
	public int[] stars = new int[60];
	/**
	 * One entry per module, and initDefault and resetData both load entry i from
	 * ModuleBeans.datas[i], so that table needs at least 140 entries.
	 */
	public TowerModule[] modules = new TowerModule[140];
	public TowerConfig[] towerConfigs = new TowerConfig[32];
	public AntiCrackNum commanderStar = new AntiCrackNum(0);
	public AntiCrackNum[] commanderUsedStars = new AntiCrackNum[3];
	/**
	 * Indexed [level][slot]: 60 levels matching stars, availableDiff and endlessSum, each with 7
	 * medal slots whose medalId -1 marks an empty slot.
	 */
	public LevelMedal[][] levelMedal = new LevelMedal[60][7];
	/**
	 * 0--normal 1--vertical 2--endless
	 */
	public boolean[][] availableDiff = new boolean[60][3];

	public AntiCrackNum[] endlessSum = new AntiCrackNum[60];

	/**
	 * Tower indices in the six loadout slots; -1 marks an empty slot, and the defaults pick towers
	 * 0, 1 and 2, the ones initDefault makes available.
	 */
	public int[] selectedTowers = new int[] { -1, -1, -1, -1, -1, -1 };

	public boolean[] extraMissionFinished = new boolean[60];

	/**
	 * Twenty descending values, from 100 in steps of 10 down to 0, with the last ten entries all
	 * 0.
	 */
	public static int[] moduleProb = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Whitelist used by accLegal; pwdStr is the same set without '@' and '#', so those two
	 * characters pass in accounts but fail in passwords.
	 */
	public static final String accStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ._-@#";
	public static final String pwdStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ._-";

	/**
	 * Minutes each pool needs to gain one life; the activeTime fields below hold the remaining
	 * time in milliseconds, e.g. 10 * 60000 = 600000 ms for the local pool.
	 */
	public int local_life_add = 10;
	public int ladder_life_add = 20;
	public int battle_life_add = 30;
	public int activeTimeLocal = local_life_add * 60000;
	public int activeTimeLadder = ladder_life_add * 60000;
	public int activeTimeBattle = battle_life_add * 60000;
	/**
	 * Life counts for each pool; the regeneration code only adds to a pool while its count is
	 * below 5, so 5 is the ceiling regeneration reaches.
	 */
	public byte activeSumLocal;
	public byte activeSumLadder;
	public byte activeSumBattle;
	/**
	 * One byte per tutorial notice, all set to 1 by initDefault and resetData and saved byte by
	 * byte.
	 */
	public byte[] tutorialNotificationTime = new byte[64];

	public int allKilled;

	public int moduleSum;
	public int user_rank;

	public int tileforce_reward_day;

	public boolean awakeLocal;
	public boolean awakeLadder;
	public boolean awakeBattle;

	/**
	 * Wall-clock milliseconds last recorded by the clock thread; read uses it to measure the time
	 * away from the game.
	 */
	public long leaveTime;

	public boolean gift0Getted;
	public boolean gift1Getted;

	public boolean[] giftsGetted = new boolean[128];
	/**
	 * Free-form key-value store saved after the fixed-order record; server_info and imei live
	 * here.
	 */
	public StaticKeyValues extraDatas = new StaticKeyValues();

	public int ladderWin;
	public int ladderLose;

	public int battleWin;
	public boolean alwaysReleaseWeapon;

	/**
	 * Guard against starting a second clock thread; the thread sets it once it begins running.
	 */
	private boolean clockStarted;

	/**
	 * Defaults come from initDefault, which needs LSDefenseMain.instance and its handler to exist
	 * already because it asks for the device IMEI.
	 */
	public User() {
		initDefault();
	}

	/**
	 * Builds fresh objects for every array slot and sets the starting unlocks and life pools;
	 * unlike resetData, it also blanks the account, password, nick and email and fixes weapon ids
	 * to 0..2 regardless of user_force.
	 */
	public void initDefault() {
		archive_no = 0;
		user_account = "";
		user_password = "";
		user_nick = "";
		user_email = "";
		user_imei = LSDefenseMain.instance.handler.getIMEI();

		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i] = new SpecialWeapon();
			weaponConfigs[i].id = i;
		}
		for (int i = 0; i < towerConfigs.length; i++) {
			towerConfigs[i] = new TowerConfig();
		}
		commanderStar.setValue(0);
		// Each module gets its index as id, a zero count, and its static data from the matching
		// ModuleBeans entry.
		for (int i = 0; i < modules.length; i++) {
			modules[i] = new TowerModule();
			modules[i].id = i;
			modules[i].sum.setValue(0);
			modules[i].load(ModuleBeans.datas[i]);
		}

		for (int i = 0; i < commanderUsedStars.length; i++) {
			commanderUsedStars[i] = new AntiCrackNum();
		}
		for (int i = 0; i < endlessSum.length; i++) {
			endlessSum[i] = new AntiCrackNum();
		}
		for (int i = 0; i < MedalUnlock.length; i++) {
			MedalUnlock[i] = new Medal();
		}
		for (int i = 0; i < levelMedal.length; i++) {
			for (int j = 0; j < levelMedal[i].length; j++) {
				levelMedal[i][j] = new LevelMedal();
				levelMedal[i][j].medalId = -1;
			}
		}

		// Every tower starts with all six module slots at -1, meaning no module fitted.
		for(int i=0;i<towerConfigs.length;i++){
			for(int j=0;j<6;j++){
				towerConfigs[i].modules[j] = -1;
			}
		}
		selectedTowers = new int[] { 0, 1, 2, -1, -1, -1 };

		// Only the first level's normal difficulty (index 0) starts unlocked, and towers 0 to 2
		// start available, matching selectedTowers.
		availableDiff[0][0] = true;
		towerConfigs[0].available = true;
		towerConfigs[1].available = true;
		towerConfigs[2].available = true;

		// Each pool starts with 4 lives and a full timer, e.g. local 10 * 60000 = 600000 ms until
		// the fifth life.
		activeTimeLocal = local_life_add * 60000;
		activeSumLocal = 4;
		activeTimeLadder = ladder_life_add * 60000;
		activeSumLadder = 4;
		activeTimeBattle = battle_life_add * 60000;
		activeSumBattle = 4;

		awakeLadder = false;
		awakeBattle = false;
		awakeLocal = false;
		ladderWin = 0;
		ladderLose = 0;

		for(int i=0;i<tutorialNotificationTime.length;i++){
			tutorialNotificationTime[i] = 1;
		}
	}

	/**
	 * Wipes game progress back to starting values while keeping user_id, account, password, nick,
	 * email and user_force; weapon ids are rebuilt from the current user_force, e.g. force 2 gives
	 * ids 6, 7, 8.
	 */
	public void resetData() {
		user_honor.setValue(0);
		user_m_rank = 0;
		allKilled = 0;
		allScore.setValue(0);
		ladderWin = 0;
		ladderLose = 0;
		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i] = new SpecialWeapon();
			weaponConfigs[i].id = user_force*3 + i;
		}
		credits.setValue(0f);
		crystals.setValue(0f);
		currReward = 0;
		lastCheckinTime = 0;
		moduleSum = 0;
		for (int i = 0; i < towerConfigs.length; i++) {
			towerConfigs[i] = new TowerConfig();
		}
		commanderStar.setValue(0);
		for (int i = 0; i < MedalUnlock.length; i++) {
			MedalUnlock[i] = new Medal();
		}
		// stars, availableDiff and extraMissionFinished are replaced with new zeroed arrays rather
		// than cleared in place, so any reference to the old arrays held elsewhere keeps the old
		// values.
		stars = new int[60];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = new TowerModule();
			modules[i].id = i;
			modules[i].sum.setValue(0);
			modules[i].load(ModuleBeans.datas[i]);
		}
		
		for(int i=0;i<towerConfigs.length;i++){
			for(int j=0;j<6;j++){
				towerConfigs[i].modules[j] = -1;
			}
		}
		
		
		commanderStar.setValue(0);

		for (int i = 0; i < commanderUsedStars.length; i++) {
			commanderUsedStars[i] = new AntiCrackNum();
		}
		for (int i = 0; i < levelMedal.length; i++) {
			for (int j = 0; j < levelMedal[i].length; j++) {
				levelMedal[i][j] = new LevelMedal();
				levelMedal[i][j].medalId = -1;
			}
		}
		availableDiff = new boolean[60][3];
		for (int i = 0; i < endlessSum.length; i++) {
			endlessSum[i] = new AntiCrackNum();
		}

		selectedTowers = new int[] { 0, 1, 2, -1, -1, -1 };
		extraMissionFinished = new boolean[60];
		availableDiff[0][0] = true;
		towerConfigs[0].available = true;
		towerConfigs[1].available = true;
		towerConfigs[2].available = true;

		activeTimeLocal = local_life_add * 60000;
		activeSumLocal = 4;
		activeTimeLadder = ladder_life_add * 60000;
		activeSumLadder = 4;
		activeTimeBattle = battle_life_add * 60000;
		activeSumBattle = 4;

		awakeLadder = false;
		awakeBattle = false;
		awakeLocal = false;
		// Zeroing leaveTime makes the next read treat the whole time since the epoch as time away,
		// which fills any pool below 5.
		leaveTime = 0;
		for(int i=0;i<tutorialNotificationTime.length;i++){
			tutorialNotificationTime[i] = 1;
		}

		tileforce_reward_day = 0;

		gift0Getted = false;
		gift1Getted = false;
		for (int i = 0; i < giftsGetted.length; i++) {
			giftsGetted[i] = false;
		}
	}

	/**
	 * Appends the profile in a fixed field order that read mirrors one for one, so adding,
	 * removing or reordering a field here needs the same change in read. Any exception is printed
	 * and swallowed, and the extra data is written after it either way.
	 */
	public void write(DataBase db) {
		try {
			archive_no++;
			Gdx.app.debug("lc2", "当前存档版本号：" + archive_no);
			db.writeInt(archive_no);
			db.writeInt(currReward);
			db.writeInt(lastCheckinTime);

			db.writeInt(user_id);
			db.writeUTF(user_account);
			db.writeUTF(user_password);
			db.writeUTF(user_nick);
			db.writeUTF(user_email);
			db.writeInt(user_force);
			db.writeInt(user_m_rank);
			db.writeInt(user_honor.getValue());
			for (int i = 0; i < weaponConfigs.length; i++) {
				weaponConfigs[i].write(db);
			}
			// The currency values are stored as int casts of their float values, so fractions are
			// dropped, e.g. 12.7 credits is saved as 12.
			db.writeInt((int) credits.getValue());
			db.writeInt((int) crystals.getValue());
			db.writeInt(commanderStar.getValue());

			for (int i = 0; i < commanderUsedStars.length; i++) {
				db.writeInt(commanderUsedStars[i].getValue());
			}

			for (int i = 0; i < modules.length; i++) {
				db.writeInt(modules[i].sum.getValue());
			}
			for (int i = 0; i < towerConfigs.length; i++) {
				towerConfigs[i].save(db);
			}
			for (int i = 0; i < stars.length; i++) {
				db.writeInt(stars[i]);
			}
			for (int i = 0; i < extraMissionFinished.length; i++) {
				db.writeBoolean(extraMissionFinished[i]);
			}
			for (int i = 0; i < MedalUnlock.length; i++) {
				MedalUnlock[i].write(db);
			}
			// Per level, the record holds three difficulty flags, then the endless value, then the
			// seven level medals; read walks them in this same interleaved order.
			for (int i = 0; i < availableDiff.length; i++) {
				db.writeBoolean(availableDiff[i][0]);
				db.writeBoolean(availableDiff[i][1]);
				db.writeBoolean(availableDiff[i][2]);

				db.writeInt(endlessSum[i].getValue());

				for (int j = 0; j < levelMedal[i].length; j++) {
					levelMedal[i][j].write(db);
				}
			}
			for (int i = 0; i < selectedTowers.length; i++) {
				db.writeInt(selectedTowers[i]);
			}
			db.writeInt(moduleSum);
			db.writeInt(allKilled);
			db.writeLong(allScore.getValue());

			// Global sound, music and app settings from static fields are saved inside the
			// profile, so loading a profile also overwrites them.
			db.writeBoolean(SoundPlayer.enableSound);
			db.writeFloat(SoundPlayer.volume);
			db.writeBoolean(MusicPlayer.enableMusic);
			db.writeFloat(MusicPlayer.volume);
			db.writeBoolean(Statics.showTile);
			db.writeBoolean(Statics.finishTutorial);
			db.writeInt(Statics.lastShowRateDate);
			db.writeBoolean(Statics.adRemoved);

			db.writeInt(activeTimeLocal);
			db.writeByte(activeSumLocal);
			db.writeInt(activeTimeLadder);
			db.writeByte(activeSumLadder);
			db.writeInt(activeTimeBattle);
			db.writeByte(activeSumBattle);

			db.writeBoolean(awakeLadder);
			db.writeBoolean(awakeBattle);
			db.writeBoolean(awakeLocal);

			db.writeInt(ladderWin);
			db.writeInt(ladderLose);
			
			db.writeLong(leaveTime);
			
			for(int i=0;i<tutorialNotificationTime.length;i++){
				db.writeByte(tutorialNotificationTime[i]);
			}
			
			db.writeInt(tileforce_reward_day);
			db.writeInt(user_sex);
			db.writeUTF(user_imei);

			db.writeBoolean(gift0Getted);
			db.writeBoolean(gift1Getted);
			for (int i = 0; i < giftsGetted.length; i++) {
				db.writeBoolean(giftsGetted[i]);
			}

			db.writeBoolean(alwaysReleaseWeapon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs outside the try block, so the server entry is refreshed and extraDatas saved even
		// when the main record failed part-way.
		prepareExtraSave();
		extraDatas.save(db);
	}
	
	/**
	 * Serialises the client's current server into the server_info entry, first installing a
	 * built-in default server when none is set. ISO-8859-1 maps each byte 0 to 255 to one char, so
	 * the bytes survive the trip through a String.
	 */
	private void prepareExtraSave(){
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			if (LSDefenseCover.instance.client.currServer == null) {
				ServerInfo s = new ServerInfo();
				s.server_name = "Clash of Powers";
				s.setServer_ip("203.0.113.10");
				s.server_id = 20001;
				s.server_location = "USA";
				s.server_ping = 200;
				s.server_status = 0;
				LSDefenseCover.instance.client.setCurrServer(s);
			}
			StreamUtils.write(dos, LSDefenseCover.instance.client.currServer);
			dos.flush();
			extraDatas.put("server_info", new String(os.toByteArray(), "ISO-8859-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the record written by write, field for field. It then catches up the life pools,
	 * starts the clock thread, loads extraDatas, and restores the server and device id from it.
	 * The cloud flag is not used in this method.
	 */
	public void read(DataInputStream dis, boolean cloud) throws IOException {
		try {
			archive_no = dis.readInt();

			currReward = dis.readInt();
			lastCheckinTime = dis.readInt();

			user_id = dis.readInt();
			user_account = dis.readUTF();
			user_password = dis.readUTF();
			user_nick = dis.readUTF();
			user_email = dis.readUTF();
			user_force = dis.readInt();
			user_m_rank = dis.readInt();

			user_honor.setValue(dis.readInt());

			// Weapon slots are rebuilt with ids from the user_force value that was just read, so
			// user_force must be read before this loop.
			for (int i = 0; i < weaponConfigs.length; i++) {
				weaponConfigs[i] = new SpecialWeapon();
				weaponConfigs[i].id = user_force*3 + i;
				weaponConfigs[i].read(dis);
			}
			// credits, crystals, commanderStar and endlessSum entries are replaced with new
			// objects, while commanderUsedStars, modules, towerConfigs, medals and levelMedal are
			// filled in place and rely on initDefault having built them.
			credits = new AntiCrackNumF(dis.readInt());
			crystals = new AntiCrackNumF(dis.readInt());
			commanderStar = new AntiCrackNum(dis.readInt());
			for (int i = 0; i < commanderUsedStars.length; i++) {
				commanderUsedStars[i].setValue(dis.readInt());
			}
			for (int i = 0; i < modules.length; i++) {
				modules[i].sum.setValue(dis.readInt());
			}
			for (int i = 0; i < towerConfigs.length; i++) {
				towerConfigs[i].read(dis);
			}
			for (int i = 0; i < stars.length; i++) {
				stars[i] = dis.readInt();
			}
			for (int i = 0; i < extraMissionFinished.length; i++) {
				extraMissionFinished[i] = dis.readBoolean();
			}
			for (int i = 0; i < MedalUnlock.length; i++) {
				MedalUnlock[i].read(dis);
			}
			for (int i = 0; i < availableDiff.length; i++) {
				availableDiff[i][0] = dis.readBoolean();
				availableDiff[i][1] = dis.readBoolean();
				availableDiff[i][2] = dis.readBoolean();

				endlessSum[i] = new AntiCrackNum(dis.readInt());

				for (int j = 0; j < levelMedal[i].length; j++) {
					levelMedal[i][j].read(dis);
				}
			}
			for (int i = 0; i < selectedTowers.length; i++) {
				selectedTowers[i] = dis.readInt();
			}
			moduleSum = dis.readInt();
			allKilled = dis.readInt();
			allScore.setValue(dis.readLong());
			// Volumes are applied to the players at once, as well as stored in the static fields.
			SoundPlayer.enableSound = dis.readBoolean();
			SoundPlayer.volume = dis.readFloat();
			SoundPlayer.setVolume(SoundPlayer.volume);
			MusicPlayer.enableMusic = dis.readBoolean();
			MusicPlayer.volume = dis.readFloat();
			MusicPlayer.setVolume(MusicPlayer.volume);
			Statics.showTile = dis.readBoolean();
			Statics.finishTutorial = dis.readBoolean();
			Statics.lastShowRateDate = dis.readInt();
			Statics.adRemoved = dis.readBoolean();

			activeTimeLocal = dis.readInt();
			activeSumLocal = dis.readByte();
			activeTimeLadder = dis.readInt();
			activeSumLadder = dis.readByte();
			activeTimeBattle = dis.readInt();
			activeSumBattle = dis.readByte();

			awakeLadder = dis.readBoolean();
			awakeBattle = dis.readBoolean();
			awakeLocal = dis.readBoolean();

			ladderWin = dis.readInt();
			ladderLose = dis.readInt();

			leaveTime = dis.readLong();
			
			for(int i=0;i<tutorialNotificationTime.length;i++){
				tutorialNotificationTime[i] = dis.readByte();
			}
			
			tileforce_reward_day = dis.readInt();
			user_sex = dis.readInt();

			user_imei = dis.readUTF();

			gift0Getted = dis.readBoolean();
			gift1Getted = dis.readBoolean();

			for (int i = 0; i < giftsGetted.length; i++) {
				giftsGetted[i] = dis.readBoolean();
			}

			alwaysReleaseWeapon = dis.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// catch up on life regeneration for the time spent away, one minute per step
		long distance = System.currentTimeMillis() - leaveTime;
		// Catches up the pools at one 60000 ms step per minute away, with a partial minute
		// counting as a full step. Example for the local pool with 4 lives and 600000 ms left: ten
		// steps take it to 0, and the eleventh adds the fifth life and resets the timer, after
		// which it stops changing.
		while(distance>0){
			distance -= 60000;
			if(activeSumLocal<5){
				if(activeTimeLocal>0){
					activeTimeLocal -= 60000;
				}else{
					activeSumLocal++;
					activeTimeLocal = local_life_add * 60000;
				}
			}
			
			if(activeSumBattle<5){
				if(activeTimeBattle>0){
					activeTimeBattle -= 60000;
				}else{
					activeSumBattle++;
					activeTimeBattle = battle_life_add * 60000;
				}
			}
			
			if(activeSumLadder<5){
				if(activeTimeLadder>0){
					activeTimeLadder -= 60000;
				}else{
					activeSumLadder++;
					activeTimeLadder = ladder_life_add * 60000;
				}
			}
		}
		
		// Starts the live ticking only after the catch-up, so elapsed time is not counted twice.
		clockStart();
		
		// extraDatas follows the fixed record in the stream, matching write, which saves it last.
		extraDatas.load(dis);
		try {
			Gdx.app.debug("lc2", "载入服务器信息：");
			// A server already set on the client takes precedence; the saved entry is decoded only
			// when none is set and the entry is non-empty.
			if (LSDefenseCover.instance.client.currServer == null) {
				System.out.print("从存档中：");
				String server_info = extraDatas.getStringValue("server_info");
				if (server_info != null && !server_info.equals("")) {
					ByteArrayInputStream is = new ByteArrayInputStream(server_info.getBytes("ISO-8859-1"));
					DataInputStream dis1 = new DataInputStream(is);
					ServerInfo s = (ServerInfo) StreamUtils.read(dis1, ServerInfo.class);
					LSDefenseCover.instance.client.setCurrServer(s);
				}
			}
			// If nothing was set or restored, the built-in default server is installed, so
			// currServer is non-null from here on unless setCurrServer fails.
			if (LSDefenseCover.instance.client.currServer == null) {
				ServerInfo s = new ServerInfo();
				s.server_name = "Clash of Powers";
				s.setServer_ip("203.0.113.10");
				s.server_id = 20001;
				s.server_location = "USA";
				s.server_ping = 200;
				s.server_status = 0;
				LSDefenseCover.instance.client.setCurrServer(s);
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			StreamUtils.write(dos, LSDefenseCover.instance.client.currServer);
			dos.flush();
			// Re-encodes whichever server ended up current, so the next save holds the server
			// actually in use.
			extraDatas.put("server_info", "" + new String(os.toByteArray(), "ISO-8859-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Gdx.app.debug("lc2", "载入加固信息：");
			// 锁定加固信息，一次锁定，永不改变
			if (extraDatas.getStringValue("imei", null) == null) {
				// The device id is stored only when the key is absent; once present, later loads
				// keep the first value.
				extraDatas.put("imei", "" + LSDefenseCover.instance.handler.getIMEI());
			}
			Gdx.app.debug("lc2", "imei=" + extraDatas.getStringValue("imei"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Starts a never-ending background thread that every 500 ms stamps leaveTime and advances the
	 * three life pools; the clockStarted check skips the call once a thread has begun.
	 */
	public void clockStart(){
		if(clockStarted)return;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				clockStarted = true;
				while(true){
					// Refreshed on every tick, so a save taken at any moment records close to the
					// current time for the next catch-up.
					leaveTime = System.currentTimeMillis();
					if(activeSumLocal<5){
						if(activeTimeLocal>0){
							// A timer above its full length, e.g. from a loaded record, is first
							// clamped to the full length and then reduced by 500, so a full local
							// timer takes 1200 ticks (about 10 minutes) to reach 0, and the tick
							// after that adds a life.
							if(activeTimeLocal>local_life_add * 60000){
								activeTimeLocal=local_life_add * 60000;
							}
							activeTimeLocal -= 500;
						}else{
							activeSumLocal++;
							activeTimeLocal = local_life_add * 60000;
						}
					}
					
					if(activeSumBattle<5){
						if(activeTimeBattle>0){
							if(activeTimeBattle>battle_life_add * 60000){
								activeTimeBattle=battle_life_add * 60000;
							}
							activeTimeBattle -= 500;
						}else{
							activeSumBattle++;
							activeTimeBattle = battle_life_add * 60000;
						}
					}
					
					if(activeSumLadder<5){
						if(activeTimeLadder>0){
							if(activeTimeLadder>ladder_life_add * 60000){
								activeTimeLadder=ladder_life_add * 60000;
							}
							activeTimeLadder -= 500;
						}else{
							activeSumLadder++;
							activeTimeLadder = ladder_life_add * 60000;
						}
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Maps a weapon rank to its id within the current force, e.g. force 1 and rank 2 give 5.
	 */
	public int getWeaponID(int rank) {
		return user_force * 3 + rank;
	}

	/**
	 * Replaces all three weapon slots with new objects carrying the current force's ids, dropping
	 * their other state, whereas changeWeapon keeps the objects and only renumbers them.
	 */
	public void initForce() {
		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i] = new SpecialWeapon();
			weaponConfigs[i].id = user_force*3 + i;
		}
	}

	public void changeWeapon() {
		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i].id = user_force*3 + i;
		}
	}

	/**
	 * Scans rankScore from its second-to-last entry down and returns the first index whose
	 * threshold the score reaches, or 0 if none is reached, so the last entry is never returned.
	 */
	public int getRankLevel() {
		int level = 0;
		for (int i = LSDefenseCover.instance.rankScore.length - 2; i > -1; i--) {
			if (allScore.getValue() >= LSDefenseCover.instance.rankScore[i]) {
				level = i;
				break;
			}
		}
		return level;
	}

	/**
	 * Sum of the stars earned across all 60 levels.
	 */
	public int allStars() {
		int sum = 0;
		for (int i = 0; i < stars.length; i++) {
			sum = sum + stars[i];
		}

		return sum;
	}

	/**
	 * Base 1000 plus 100 per rank, plus 8 per ladder win and minus 4 per loss, floored at 1000.
	 * Example: rank 2, 5 wins and 10 losses give 1000 + 200 + 40 - 40 = 1200.
	 */
	public int getPowerValue() {
		float power = (1000 + 100 * user_m_rank) + 8*ladderWin - 4*ladderLose;
		if (power < 1000) {
			power = 1000;
		}
		return (int) power;
	}

	/**
	 * Grows by 3 per rank, e.g. rank 10 gives 80 here and 130 from getCrystalsReward.
	 */
	public int getCost() {
		return 50 + user_m_rank * 3;
	}

	public int getCrystalsReward() {
		return 100 + user_m_rank * 3;
	}

	/**
	 * A fifth of the power value, e.g. 1200 gives 240.
	 */
	public int getPointsReward() {
		return getPowerValue() / 5;
	}
	
	/**
	 * Depends only on this user's rank, with integer division, e.g. rank 25 gives 2.
	 */
	public int getModulesLevelReward(User target){
		return user_m_rank/10;
	}

	/**
	 * Opponents of the same force always give -10. Otherwise a tenth of the honor gap, clamped to
	 * 1..20. Example: 250 vs 100 gives 15, a gap of 5 or a negative gap gives 1, and a gap of 400
	 * gives 20.
	 */
	public int getHonorReward(User opponent) {
		if (this.user_force == opponent.user_force) {
			return -10;
		}
		int res = user_honor.getValue() - opponent.user_honor.getValue();
		res = res / 10;
		if (res < 1) {
			res = 1;
		}
		if (res > 20) {
			res = 20;
		}
		return res;
	}

	public boolean isEmail(String email) {
		if (null == email || "".equals(email))
			return false;
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"); // 复杂匹配
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	/**
	 * Rejects over 16 characters with a toast, then any word-filter hit, then any character
	 * outside accStr; only the length failure shows a message. An empty account passes the length
	 * and character checks.
	 */
	public boolean accLegal(String acc) {
		if (acc.length() > 16) {
			LSDefenseMain.instance.handler.showToast(Lan.accErrInfo[0]);
			return false;
		}
		if(WordFilter.contains(acc)){
			return false;
		}
		for (int i = 0; i < acc.length(); i++) {
			if (!accStr.contains("" + acc.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same length rule and toast as accLegal but with the pwdStr whitelist and no word filter.
	 */
	public boolean pwdLegal(String pwd) {
		if (pwd.length() > 16) {
			LSDefenseMain.instance.handler.showToast(Lan.pwdErrInfo[0]);
			return false;
		}
		for (int i = 0; i < pwd.length(); i++) {
			if (!pwdStr.contains("" + pwd.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Finds the rank index the same way as getRankLevel and stores it in user_m_rank as a side
	 * effect, then returns a fifth of it capped at 18. Example: index 47 sets user_m_rank to 47
	 * and returns 9.
	 */
	public int getMRankId() {
		int index = 0;
		for (int i = LSDefenseCover.instance.rankScore.length - 2; i > -1; i--) {
			if (allScore.getValue() >= LSDefenseCover.instance.rankScore[i]) {
				index = i;
				break;
			}
		}
		user_m_rank = index;
		index = index / 5;
		if (index < 0) {
			return 0;
		} else if (index >= 18) {
			return 18;
		}
		return index;
	}

	/**
	 * Adds 100 points per two stars in slot 1, e.g. 5 stars give 300 + 100 * 2 = 500.
	 */
	public int getMaxWeaponPts() {
		return 300 + 100 * (commanderUsedStars[1].getValue() / 2);
	}
	
	/**
	 * Fails on a word-filter hit, on any '#', '%' or '*', or above 16 characters; unlike accLegal,
	 * it shows no toast and has no character whitelist.
	 */
	public boolean nickLegal(String nick){
		if(WordFilter.contains(nick)){
			return false;
		}
		if(nick.contains("#")){
			return false;
		}
		if(nick.contains("%")){
			return false;
		}
		if(nick.contains("*")){
			return false;
		}
		if(nick.length()>16){
			return false;
		}
		return true;
	}
}
