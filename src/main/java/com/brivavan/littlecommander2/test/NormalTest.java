/*
 * Starts a headless libGDX application with debug logging, unlocks medals 0 to 31 one at a time on
 * a fresh UserInfo, logs medal_unlock after each one, then exits.
 */
package com.brivavan.littlecommander2.test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.brivavan.littlecommander2.entity.UserInfo;

public class NormalTest {
	public static void main(String[] atg) {
		new HeadlessApplication(new ApplicationAdapter() {}).setLogLevel(Application.LOG_DEBUG);
		UserInfo user = new UserInfo();
		for (int i = 0; i < 32; i++) {
			user.unlockMedal(i);
			Gdx.app.debug("lc2", user.medal_unlock + "");
		}
		Gdx.app.exit();
	}
}
