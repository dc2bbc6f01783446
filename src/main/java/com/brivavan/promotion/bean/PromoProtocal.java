/*
 * One static channel value is shared by the whole process: PromoConfig.CHANNEL_GP until setChannel
 * overwrites it, and every later read sees the new value.
 */
package com.brivavan.promotion.bean;

/**
 * Client of the promotion server. The launchers choose its store channel (PromoConfig.CHANNEL_*),
 * which picks the server path in PromoConfig.getServerUrl.
 */
public class PromoProtocal {
	public static int channel = PromoConfig.CHANNEL_GP;

	public static void setChannel(int channel) {
		PromoProtocal.channel = channel;
	}
}
