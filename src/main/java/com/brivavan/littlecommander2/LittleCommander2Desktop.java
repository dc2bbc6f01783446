/*
 * Desktop launcher: main opens an 800×480 LWJGL window running LSDefenseMain, passing this adapter
 * as both handler arguments. It keeps the frame in a static field and only then sets the promotion
 * channel to PromoConfig.CHANNEL_GP.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFrame;
import com.brivavan.promotion.bean.PromoConfig;
import com.brivavan.promotion.bean.PromoProtocal;

public class LittleCommander2Desktop extends ILSDefenseHandlerAdapter {
	public LittleCommander2Desktop() {
	}

	public static LwjglFrame frame = null;

	public static void main(String[] argv) {
		LittleCommander2Desktop app = new LittleCommander2Desktop();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		frame = new LwjglFrame(new LSDefenseMain(app, app), config);
		PromoProtocal.setChannel(PromoConfig.CHANNEL_GP);
	}

	/**
	 * The channel and language overrides both return the fixed code 0.
	 */
	@Override
	public int getChannel() {
		return 0;
	}

	@Override
	public int getSystemLanguage() {
		return 0;
	}

}
