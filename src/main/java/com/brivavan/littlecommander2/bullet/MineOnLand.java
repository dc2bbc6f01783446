/*
 * A landed mine that counts down three seconds' worth of ticks, drawing the remaining whole
 * seconds over itself, then arms. Once armed, each tick it damages every enemy within radius r
 * that fits walk type 0 and, on any hit, dies with an explosion and a sound; with none in range it
 * stays armed and checks again next tick. clear also drops it from the launching turret's mines
 * list.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;

public class MineOnLand extends BaseBullet {
	public Playerr ani;
	public float r, r2;

	private static int currIndex;
	public static MineOnLand[] nodes = new MineOnLand[16];
	private int activeDelay;
	public MineOnLand(int aniNo, PMap map, float x, float y, float r, float power) {
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		this.map = map;
		set(aniNo, x, y, r, power);
	}

	public MineOnLand set(int aniNo, float x, float y, float r, float power) {
		inUse = true;
		dead = false;
		ani.setAction(aniNo, 1);
		ani.currentFrameID = 0;
		ani.currLast = 750;
		this.x = x;
		this.y = y;
		this.r = r;
		this.r2 = r * r;
		this.power = power;
		// At 60 fps this gives 180 ticks before the first check.
		activeDelay = StageApplicationAdapter.instance.getFps() * 3;
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + offx, y + offy);
		// Integer division truncates toward zero, so at 60 fps the label reads 2 at 179 and 0 at
		// 59, and keeps showing 0 until activeDelay reaches -60, about one second after arming.
		if ((activeDelay / StageApplicationAdapter.instance.getFps()) > -1) {
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawBorderedString(g, "" + activeDelay / StageApplicationAdapter.instance.getFps(), x + offx, y + offy - 3, Graphics.CENTER, 0, 0xffffff);
		}
	}

	@Override
	public void logic() {
		if (dead)
			return;
		--activeDelay;
		// activeDelay keeps counting down after arming, which is what finally hides the label.
		if (activeDelay < 0) {
			execute();
		}
		ani.playAction();
		if (ani.isEnd()) {
			ani.playAction(ani.currActionId + 6, -1);
		}
	}

	@Override
	public void execute() {
		for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
			if ((x - enemy.x) * (x - enemy.x) + (y - enemy.y) * (y - enemy.y) < r2) {
				if (enemy.fit(0)) {
					enemy.hurt(power, false, from);
					// dead is set inside the loop but the loop goes on, so one blast hurts every
					// enemy in range while the effect plays once.
					dead = true;
				}
			}
		}
		if (dead) {
			LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_cannon", 0, x, y));
			SoundPlayer.play(Sys.soundRoot + "explo_building0");
		}
	}

	/**
	 * from must be the T10_LandmineTurret that Mine.execute assigned, since clear casts it to
	 * remove this mine from that turret's list.
	 */
	@Override
	public void clear() {
		inUse = false;
		((T10_LandmineTurret)from).mines.remove(this);
	}

	public static MineOnLand newObject(PMap map, int aniNo, float x, float y, float r, float power) {
		for (int i = 0; i < nodes.length; ++i) {
			if (nodes[i] == null) {
				nodes[i] = new MineOnLand(aniNo, map, x, y, r, power);
				return nodes[i];
			} else {
				if (!nodes[i].inUse) {
					return nodes[i].set(aniNo, x, y, r, power);
				}
			}
		}
		MineOnLand[] newNodes = new MineOnLand[nodes.length * 2];
		for (int i = 0; i < nodes.length; ++i) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(map, aniNo, x, y, r, power);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; ++i) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
