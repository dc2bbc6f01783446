/*
 * Starts an 800×480 LWJGL window that runs LSDefenseMain, with this adapter as both handler
 * arguments. The frame is stored statically, and the promotion channel is then set to
 * PromoConfig.CHANNEL_MM.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFrame;
import com.brivavan.promotion.bean.PromoConfig;
import com.brivavan.promotion.bean.PromoProtocal;

public class LittleCommander2Desktop_360 extends ILSDefenseHandlerAdapter {
	public LittleCommander2Desktop_360() {
	}

	public static LwjglFrame frame = null;

	public static void main(String[] argv) {
		LittleCommander2Desktop_360 app = new LittleCommander2Desktop_360();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		frame = new LwjglFrame(new LSDefenseMain(app, app), config);
		PromoProtocal.setChannel(PromoConfig.CHANNEL_MM);
	}

	/**
	 * All overrides return constants: channel 7, login type 1, language 1 and a fixed package name
	 * string.
	 */
	@Override
	public int getChannel() {
		return 7;
	}

	@Override
	public int SNSLoginType() {
		return 1;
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
