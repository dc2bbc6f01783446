/*
 * Plays an overlay in which a title image grows from scale 0.2 to 1.0 over eight paints. Behind it
 * are two copies of a cover frame drawn at double size, one of them spinning, over a dimmed
 * backdrop. The overlay starts already in place, and after any pointer release it slides up off
 * the screen and finishes.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;

public class UnlockContestNotification extends Notification {
	
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,10,20,30,40,50,40,30,20,10,0};
	private int menuOffsetIndex;
	private boolean menuIn;
	private float x=Global.scrWidth / 2,y=Global.scrHeight / 2;
	public int step=8;
	private float scale;
	private float scaleAdd=0.1f;

	public UnlockContestNotification() {
		super(1000000);
		scale = 0.2f;
		menuIn = true;
		// Starting at the last index skips the slide-in: the overlay appears at offset 0 with the
		// full backdrop.
		menuOffsetIndex = menuOffset.length-1;
		
	}

	public void paint(Graphics g, float camX, float camY) {
		if (finished) {
			return;
		}
		// 0.2 + 8 * 0.1 = 1.0, so the title reaches full size after eight paints.
		if (step>0) {
			step--;
			scale+=scaleAdd;
		}
		g.setColor(0, 0, 0, (float) menuOffsetIndex * .5f / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 2;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 2;
			if (menuOffsetIndex <= 0) {
				finished = true;
				clear();
			}
		}
		//点亮
		LSDefenseCover.instance.cover.getFrame(71).paintFrame(g, x,y + menuOffset[menuOffsetIndex],0,false,2,2);
		// This copy turns by rotate, which logic raises by one each tick; the unrotated copy stays
		// beneath it.
		LSDefenseCover.instance.cover.getFrame(71).paintFrame(g, x,y + menuOffset[menuOffsetIndex],rotate,false,2,2);
		LSDefenseCover.instance.titles.getFrame(3).paintFrame(g, x, y + menuOffset[menuOffsetIndex],0,false,scale,scale);
	}
	private float rotate;
	public void logic() {
		rotate+=1f;
	}

	public void clear() {
	}

	public boolean HUDPointerPressed(float x, float y,int id) {
		return false;
	}

	/**
	 * A release anywhere starts the slide-out; all three pointer handlers return false in every
	 * case.
	 */
	public boolean HUDPointerReleased(float x, float y,int id) {
		menuIn = false;
		return false;
	}
	
	public boolean HUDPointerDragged(float x, float y,int id) {
		return false;
	}

}
