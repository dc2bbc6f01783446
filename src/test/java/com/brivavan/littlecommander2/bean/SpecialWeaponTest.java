/*
 * Writes a profile with a chosen force and three weapon slots to an in-memory stream, reads it
 * into a fresh profile, and checks that the force and each slot's id and level come back. newUser
 * prepares the static game instance and module table that the profile needs.
 */
package com.brivavan.littlecommander2.bean;

import static org.junit.Assert.assertEquals;

import com.brivavan.GdxTestSupport;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.littlecommander2.ILSDefenseHandlerAdapter;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.def.ModuleBeans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class SpecialWeaponTest {

	/** A profile as the game builds it: the handler gives the IMEI, ModuleBeans the module table. */
	private static User newUser() {
		GdxTestSupport.start();
		// The game instance is static, so it is created only once per JVM, whatever the order of
		// the tests.
		if (LSDefenseMain.instance == null) {
			new LSDefenseMain(new ILSDefenseHandlerAdapter());
		}
		// 140 empty module beans are created only if no table has been loaded.
		if (ModuleBeans.datas == null) {
			ModuleBeans.datas = new ModuleBeans.ModuleBean[140];
			for (int i = 0; i < 140; i++) {
				ModuleBeans.datas[i] = new ModuleBeans.ModuleBean();
			}
		}
		return new User();
	}

	@Test
	public void profileKeepsWeaponLevelsThroughWriteAndRead() throws Exception {
		User user = newUser();
		user.user_force = User.GA;
		for (int i = 0; i < 3; i++) {
			user.weaponConfigs[i].id = User.GA * 3 + i;
			// The levels are 3, 5 and 7, one for each slot, so a read that swapped the slots would
			// fail the check.
			user.weaponConfigs[i].level = 2 * i + 3;
		}
		DataBase db = new DataBase();
		// The database's output streams are pointed at a byte buffer, so write leaves its bytes in
		// memory to be read back.
		db.bou = new ByteArrayOutputStream();
		db.dou = new DataOutputStream(db.bou);
		user.write(db);

		User loaded = newUser();
		loaded.read(new DataInputStream(new ByteArrayInputStream(db.bou.toByteArray())), false);
		assertEquals(User.GA, loaded.user_force);
		for (int i = 0; i < 3; i++) {
			assertEquals(User.GA * 3 + i, loaded.weaponConfigs[i].id);
			assertEquals(2 * i + 3, loaded.weaponConfigs[i].level);
		}
	}
}
