/*
 * Opens an 800×480 LWJGL frame that runs LSDefenseMain, using this adapter for both handler
 * arguments, and keeps the frame in a static field. The promotion channel is then set to
 * PromoConfig.CHANNEL_MM.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFrame;
import com.brivavan.promotion.bean.PromoConfig;
import com.brivavan.promotion.bean.PromoProtocal;

public class LittleCommander2Desktop_PPS extends ILSDefenseHandlerAdapter {
	public LittleCommander2Desktop_PPS() {
	}

	public static LwjglFrame frame = null;

	public static void main(String[] argv) {
		LittleCommander2Desktop_PPS app = new LittleCommander2Desktop_PPS();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		frame = new LwjglFrame(new LSDefenseMain(app, app), config);
		PromoProtocal.setChannel(PromoConfig.CHANNEL_MM);
	}

	/**
	 * Each override returns a constant: channel 13, login type 0, language 1 and a fixed package
	 * name string.
	 */
	@Override
	public int getChannel() {
		return 13;
	}

	@Override
	public int SNSLoginType() {
		return 0;
	}

	@Override
	public int getSystemLanguage() {
		return 1;
	}

	@Override
	public String getPackageName() {
		return "com.brivavan.littlesoldiers2mm";
	}

}
