/*
 * A special-weapon effect with two phases, both chosen by the same scale < 10 test in paint and
 * logic. First the sprite grows from scale 0.5 by 20% per logic call, which takes 17 calls to pass
 * 10 (0.5 × 1.2^17 ≈ 11.1). Then a countdown panel slides in from the left along offsetX and pays
 * a share of goldSum every 30 ticks. Once countDown runs out, the panel slides back out and the
 * effect marks itself dead.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;

public class SW_Money extends BaseBullet {

	/**
	 * Horizontal panel offsets. offXIndex moves one step per tick toward the last entry while
	 * counting, and back toward -200 once the countdown is over.
	 */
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

	public int startTimeMM;

	public int countDown;

	public SW_Money(float x, float y, SpecialWeapon sw, CollisionArea area,
			int startTimeMM) {
		ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
		ani.setAction(1, -1);
		ui = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
		dotTime = sw.getDOTTime();
		scale = 0.5f;
		ani.setScale(scale);
		this.x = x;
		this.y = y;
		goldSum = (int) sw.getDamage();
		this.area = area;
		this.startTimeMM = startTimeMM;
		countDown = dotTime;
	}

	public void paint(Graphics g, float dx, float dy) {
		if (scale < 10) {
			ani.paint(g, x + dx, y + dy);
		} else {
			ui.getFrame(74).paintFrame(
					g,
					area.centerX() + dx + offsetX[offXIndex],
					area.centerY() + dy);
			// countDown is in ticks, and dividing by 30 gives the shown number: 95 becomes 3 and
			// prints as "00:03".
			int m = countDown / 30;
			LSDefenseGame.instance.font.setSize(11);
			LSDefenseGame.instance.font.drawString(g, "00:"
					+ (m < 10 ? "0" : "") + m,
					dx + area.centerX() + offsetX[offXIndex],
					area.centerY() + dy + 20, 0xffff00);
		}
	}

	public void logic() {
		ani.playAction();
		if (scale < 10) {
			scale *= 1.2f;
			ani.setScale(scale);
		} else {
			// The animation has already advanced by this point, but while paused both the
			// countdown and the payouts hold.
			if (LSDefenseMapManager.instance.isPaused) {
				return;
			}
			countDown--;

			// A payout fires on each multiple of 30, including 0. With dotTime 90 that is at 60,
			// 30 and 0, so three payouts. Each is goldSum / 10 in integer division, so goldSum 55
			// pays 5 each time.
			if (countDown >= 0 && countDown % 30 == 0) {
				LSDefenseMapManager.instance.money.addValue(goldSum / 10);
				LSDefenseMapManager.addUIObj(Coins.newObject(Sys.spriteRoot
						+ "Bullet00", 1, area.centerX(), area.centerY(), false,
						goldSum / 10));
			}

			// The panel retreats one offset per tick and the effect dies only at index 0. From
			// fully slid in, that takes 28 more ticks.
			if (countDown < 0) {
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
	 * The players are nulled, so paint and logic must not run after this.
	 */
	public void clear() {
		ani.clear();
		ani = null;
		ui.clear();
		ui = null;
	}
}
