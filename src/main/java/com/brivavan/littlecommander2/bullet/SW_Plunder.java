/*
 * A plunder effect that grows its sprite like the other special weapons, from 0.5 by 20% per call
 * until scale reaches 10. On the tick it crosses 10 it calls EnemyHandler.setOnPlunder(dotTime)
 * once. It then shows a timer panel whose remaining time comes from gameStepMM minus startTime.
 * When that time is used up, the panel slides back along offsetX and the effect marks itself dead.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;

public class SW_Plunder extends BaseBullet {
	private float[] offsetX = new float[] { -200, -190, -180, -170, -160, -150,
			-140, -130, -120, -110, -100, -90, -80, -70, -60, -50, -40, -30,
			-20, -10, 0, 5, 10, 15, 20, 15, 10, 5, 0 };
	private int offXIndex;

	public Playerr ani, ui;

	public int dotTime;

	public float scale;

	public float x, y;

	public int goldSum;

	public CollisionArea area;

	public int startTime;

	public SW_Plunder(float x, float y, SpecialWeapon sw, CollisionArea area,
			int startTime) {
		ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
		ani.setAction(7, -1);
		ui = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
		dotTime = sw.getDOTTime();
		scale = 0.5f;
		ani.setScale(scale);
		this.x = x;
		this.y = y;
		goldSum = (int) sw.getDamage();
		this.area = area;
		this.startTime = startTime;
	}

	public void paint(Graphics g, float dx, float dy) {
		if (scale < 10) {
			ani.paint(g, x + dx, y + dy);
		} else {
			ui.getFrame(76).paintFrame(
					g,
					area.centerX() + dx + offsetX[offXIndex],
					area.centerY() + dy);
			// dotTime / 30 gives the total seconds, from which the elapsed milliseconds / 1000 are
			// subtracted. The loop then moves whole minutes into s. For example, dotTime 2700
			// gives 90, and 5000 ms elapsed leaves 85, which prints as "01:25".
			int m = dotTime / 30
					- (LSDefenseMapManager.instance.gameStepMM - startTime)
					/ 1000;
			int s = 0;
			while (m >= 60) {
				m -= 60;
				s++;
			}
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, "0" + s + ":"
					+ (m < 10 ? "0" : "") + m,
					dx + area.centerX() + offsetX[offXIndex],
					area.centerY() + 20 + dy, 0xffff00);
		}
	}

	public void logic() {
		ani.playAction();
		if (scale < 10) {
			scale *= 1.2f;
			ani.setScale(scale);
			// This test only passes on the growth step that crosses 10, so plunder is started
			// exactly once.
			if (scale >= 10) {
				EnemyHandler.setOnPlunder(dotTime);
			}

		} else {
			// Elapsed milliseconds / 33 converts to ticks. With dotTime 300 the effect ends once
			// 9900 ms or more have passed since startTime.
			if (dotTime
					- (LSDefenseMapManager.instance.gameStepMM - startTime)
					/ 33 <= 0) {
				if (offXIndex > 0) {
					offXIndex--;
				} else {
					execute();
				}
			} else {
				if (offXIndex < offsetX.length - 1) {
					offXIndex++;
				}
			}
		}

	}

	public void execute() {
		dead = true;
	}

	/**
	 * The players are nulled, so paint and logic must not follow.
	 */
	public void clear() {
		ani.clear();
		ani = null;
		ui.clear();
		ui = null;
	}
}
