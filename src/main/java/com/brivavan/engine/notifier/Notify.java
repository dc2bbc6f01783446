/*
 * Base of on-screen notifications: a subclass calls splitMsg to strip colour characters from the
 * message, wrap it into info lines and record where each colour starts, then paint draws it
 * character by character. sendNotify makes it the current notice, isTimeout compares elapsed time
 * since construction against the display time, and notifyClose asks the game for the next notice.
 */
package com.brivavan.engine.notifier;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.bean.Msg;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class Notify {
	/**
	 * 消息开始时间
	 */
	public long notifyStartTime = 0;

	private int time = 2000;
	/**
	 * 指明是否阻塞游戏逻辑
	 */
	public boolean blocking = true;// 是否是阻塞对话框，即对话框所处的时候不进行游戏其他逻辑的处理，只可以关闭对话框
	/**
	 * Notify信息的主体
	 */
	public String[] info;
	protected int[] colorLoc;

	protected int[] colorArray;

	public Notify() {
		notifyStartTime = System.currentTimeMillis();
	}

	/**
	 * @param t
	 *            设置Notify的显示的毫秒数，-1永远显示
	 */
	public void setTime(int t) {
		// -1 maps to Integer.MAX_VALUE milliseconds, so isTimeout stays false for about 24 days.
		if (t == -1) this.time = Integer.MAX_VALUE;
		else
			this.time = t;
	}

	public boolean isTimeout() {
		if (System.currentTimeMillis() - notifyStartTime > time) {
			return true;
		}
		return false;
	}

	public void sendNotify() {
		Global.currNotify = this;
	}

	protected void splitMsg(String msg, int width) {
		msg = ScFuncLib.parseParamInMsg(null, msg);
		info = getMsgColor(msg, width);

		boolean flag = true;
		// A message not starting with a label gets a leading D. This runs after getMsgColor, and
		// the colour arrays are then rebuilt from the prefixed text below.
		for (int i = 0; i < Msg.LABELS.length; i++) {
			if (msg.charAt(0) == Msg.LABELS[i]) {
				flag = false;
				break;
			}
		}
		if (flag) {
			msg = "D" + msg;
		}
		Gdx.app.debug("cat-engine", msg);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < msg.length();) {
			boolean isColor = false;
			for (int j = 0; j < Msg.LABELS.length; j++) {
				if (msg.charAt(i) == Msg.LABELS[j]) {
					i++;
					isColor = true;
					break;
				}
			}
			if (isColor) continue;
			else {
				sb.append(msg.charAt(i));
			}
			i++;
		}

		int count = 0;
		for (int i = 0; i < msg.length(); i++) {
			int c = Msg.getColorId(msg.charAt(i));
			if (c != -1) {
				count++;
			}
		}
		colorArray = new int[count];
		colorLoc = new int[count];
		StringBuffer sb1 = new StringBuffer();
		int index = 0;
		for (int i = 0; i < msg.length(); i++) {
			char c = msg.charAt(i);
			int color = Msg.getColorId(c);
			if (color != -1) {
				colorArray[index] = Msg.COLORS[color];
				// colorLoc holds positions in the text with colour characters removed: for XaYb,
				// with X and Y colour characters, the offsets are 0 and 1.
				colorLoc[index] = i - index;
				index++;
			} else {
				sb1.append(c);
			}
		}
	}

	private String[] getMsgColor(String msg, int w) {
		int count = 0;
		for (int i = 0; i < msg.length(); i++) {
			int c = Msg.getColorId(msg.charAt(i));
			if (c != -1) {
				count++;
			}
		}
		colorArray = new int[count];
		colorLoc = new int[count];
		StringBuffer sb = new StringBuffer();
		int index = 0;
		for (int i = 0; i < msg.length(); i++) {
			char c = msg.charAt(i);
			int color = Msg.getColorId(c);
			if (color != -1) {
				colorArray[index] = Msg.COLORS[color];
				colorLoc[index] = i - index;
				index++;
			} else {
				sb.append(c);
			}
		}
		return Tool.cutString(Sys.fontFree, sb.toString(), w);
	}

	public void paint(Graphics g) {
		Sys.fontFree.stringWidth(info[0]);
		// A single line is centred; several lines start at an eighth of the width, for example 60
		// on a 480 wide screen. The whole block is centred vertically.
		float x = info.length == 1 ? (Global.scrWidth - Sys.fontFree.stringWidth(info[0])) / 2f : Global.scrWidth >> 3;
		float y = (Global.scrHeight - info.length * Sys.fontFree.getHeight()) / 2f;
		int currLineNum = info.length;
		int lineHeight = Sys.fontFree.getHeight();

		g.setRenderColor(colorArray[0]);

		// Counts characters across all lines so that they can match colorLoc offsets, which are
		// taken from the unwrapped text.
		float currCharIndex = 0 ;
		for (int i = 0; i < info.length; i++) {
			float infoXTemp = x;
			for (int j = 0; j < info[i].length(); j++) {
				for (int k = 0; k < colorLoc.length; k++) {
					if (currCharIndex == colorLoc[k]) {
						g.setRenderColor(colorArray[k]);
						break;
					}
				}

				char c = info[i].charAt(j);
				g.drawString(c + "", infoXTemp, y, Graphics.LEFT | Graphics.TOP);
				infoXTemp += g.getFont().charWidth(c);

				currCharIndex += 1;
			}

			y += Sys.fontFree.getHeight();
		}
	}

	public void notifyClose() {
		SimpleGame.instance.nextNotify();
	}
}
