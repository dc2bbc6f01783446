/*
 * Builds message notifications whose text is wrapped to three quarters of the screen width, for
 * example 360 pixels on a 480 wide screen.
 */
package com.brivavan.engine.notifier;

import com.brivavan.engine.Global;

/**
 * 信息类游戏通知的基类，可继承并重写paint方法
 */
public class InfoNotify extends Notify {
	/**
	 * @param msg
	 * 以阻塞形式显示信息
	 */
	public InfoNotify(String msg) {
		blocking = true;
		splitMsg(msg, (Global.scrWidth >> 2) * 3);
		
	}
	
	public InfoNotify(String msg, boolean blocking) {
		this.blocking = blocking;
		// A blocking notice gets time -1, which never expires.
		if(blocking)setTime(-1);
		splitMsg(msg, (Global.scrWidth >> 2) * 3);
	}
	
	public InfoNotify(String msg, int timeInterval, boolean blocking) {
		this(msg, blocking);
		setTime(timeInterval);
	}
	
}
