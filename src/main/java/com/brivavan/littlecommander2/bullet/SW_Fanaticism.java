/*
 * A turret boost. Its animation grows from 0.5 by ×1.2 per tick and reaches ≥10 on tick 17. On
 * that tick every turret gets setOnAnger(dotTime) and an effect. After that a countdown panel
 * slides in along offsetX. When the time runs out the panel slides back out, and then the object
 * marks itself dead.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class SW_Fanaticism extends BaseBullet {
	public Playerr ani;
	public float scale;
	public float x;
	public float y;
	public int dotTime;
	public Playerr ui;
	public CollisionArea area;
	public int startTime;

	public SW_Fanaticism(float x, float y, SpecialWeapon sw, CollisionArea area, int startTime) {
		ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
		ani.setAction(4, -1);
		ui = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
		dotTime = sw.getDOTTime();
		scale = 0.5f;
		ani.setScale(scale);

		this.x = x;
		this.y = y;
		this.area = area;
		this.startTime = startTime;
	}

	public void paint(Graphics g, float cx, float cy) {
		if (scale < 10) {
			ani.paint(g, x + cx, y + cy);
		} else {
			ui.getFrame(75).paintFrame(g, area.centerX() + cx + offsetX[offXIndex], area.centerY() + cy);
			// Seconds left are dotTime / 30 minus the elapsed ms / 1000. For example, dotTime 900
			// gives 30 seconds.
			int time = dotTime / 30 - (LSDefenseMapManager.instance.gameStepMM - startTime) / 1000;
			int m = 0;
			// Splits the seconds into minutes and seconds for an "0m:ss" label. For example, 75
			// becomes 01:15.
			while (time >= 60) {
				time -= 60;
				m++;
			}
			float x = area.centerX() + cx + offsetX[offXIndex];
			float y = area.centerY() + 20 + cy;
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, "0" + m + ":" + (time < 10 ? "0" : "") + time, x, y, 0xFFFF00);
		}
	}

	/**
	 * There are 29 offsets. Moving forward one entry per tick slides the panel in from -200, past
	 * 0 to 20, and back to rest at 0.
	 */
	private float[] offsetX = { -200, -190, -180, -170, -160, -150, -140, -130, -120, -110, -100, -90, -80, -70, -60, -50, -40, -30, -20, -10, 0, 5, 10,
			15, 20, 15, 10, 5, 0 };
	private int offXIndex = 0;

	public void logic() {
		ani.playAction();
		if (scale < 10) {
			scale *= 1.2f;
			ani.setScale(scale);
			if (scale >= 10) {
				for (BaseTurret t : LSDefenseMapManager.instance.turrets) {
					t.setOnAnger(dotTime);
					LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects", 12, true, t.x, t.y));
				}
			}
			return;
		}
		// The end test treats each tick as 33 ms of elapsed game time.
		if (dotTime - (LSDefenseMapManager.instance.gameStepMM - startTime) / 33 <= 0) {
			if (offXIndex > 0) {
				offXIndex--;
			} else {
				execute();
			}
		} else {
			// The index stops at the last entry while the timer is running.
			if (offXIndex < offsetX.length - 1)
				offXIndex++;
		}

	}

	public void execute() {
		dead = true;
	}

	public void clear() {
		ani.clear();
		ani = null;
		ui.clear();
		ui = null;
	}

}
