/*
 * The main method builds an 800×480 LWJGL frame for LSDefenseMain, passing this adapter as both
 * its handlers, and keeps it in the static field. Once the frame exists, it sets the promotion
 * channel to PromoConfig.CHANNEL_MM.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFrame;
import com.brivavan.promotion.bean.PromoConfig;
import com.brivavan.promotion.bean.PromoProtocal;

public class LittleCommander2Desktop_AiYouXi extends ILSDefenseHandlerAdapter {
	public LittleCommander2Desktop_AiYouXi() {
	}

	public static LwjglFrame frame = null;

	public static void main(String[] argv) {
		LittleCommander2Desktop_AiYouXi app = new LittleCommander2Desktop_AiYouXi();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		frame = new LwjglFrame(new LSDefenseMain(app, app), config);
		PromoProtocal.setChannel(PromoConfig.CHANNEL_MM);
	}

	/**
	 * The overrides return fixed values: channel 9, login type 0, language 1 and a constant
	 * package name string.
	 */
	@Override
	public int getChannel() {
		return 9;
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
