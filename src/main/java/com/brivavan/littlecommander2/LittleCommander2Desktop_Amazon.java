/*
 * Desktop entry point that opens an 800×480 LWJGL frame running LSDefenseMain, with this adapter
 * as both handlers. The frame is kept in a static field, and the promotion channel is set to
 * PromoConfig.CHANNEL_GP afterwards.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFrame;
import com.brivavan.promotion.bean.PromoConfig;
import com.brivavan.promotion.bean.PromoProtocal;

public class LittleCommander2Desktop_Amazon extends ILSDefenseHandlerAdapter {
	public LittleCommander2Desktop_Amazon() {
	}

	public static LwjglFrame frame = null;

	public static void main(String[] argv) {
		LittleCommander2Desktop_Amazon app = new LittleCommander2Desktop_Amazon();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		frame = new LwjglFrame(new LSDefenseMain(app, app), config);
		PromoProtocal.setChannel(PromoConfig.CHANNEL_GP);
	}

	/**
	 * Reports the fixed channel code 5 and language code 1.
	 */
	@Override
	public int getChannel() {
		return 5;
	}

	@Override
	public int getSystemLanguage() {
		return 1;
	}

}
