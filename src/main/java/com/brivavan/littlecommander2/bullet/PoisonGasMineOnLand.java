/*
 * Pooled landed mine that arms after a three-second delay counted in logic ticks, and draws the
 * remaining whole seconds above itself. Once armed, every tick checks enemies inside its radius.
 * If any match, all of them are hurt and poisoned in that same tick, an explosion animation and
 * sound play, and the mine is marked dead. clear frees the pool slot and removes the mine from its
 * turret's mines list.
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

public class PoisonGasMineOnLand extends BaseBullet {

	public static PoisonGasMineOnLand[] nodes = new PoisonGasMineOnLand[16];
	private static int currIndex = 0;

	public Playerr ani;

	public float r;
	public float r2;

	private int activeDelay;

	public PoisonGasMineOnLand(int aniNo, PMap map, float x, float y, float r, float power) {
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		this.map = map;
		set(aniNo, x, y, r, power);
	}

	public PoisonGasMineOnLand set(int aniNo, float x, float y, float r, float power) {

		this.inUse = true;
		this.dead = false;
		ani.setAction(aniNo, 1);
		ani.currentFrameID = 0;
		// The first action is held for 150 * 5; when it ends, logic switches to the action six ids
		// further on and loops it.
		ani.currLast = 150 * 5;
		this.x = x;
		this.y = y;
		this.r = r;
		r2 = r * r;
		this.power = power;
		// The delay is counted in ticks: at 30 fps this is 90 ticks.
		activeDelay = StageApplicationAdapter.instance.getFps() * 3;

		return this;
	}

	public void paint(Graphics g, float ax, float ay) {
		ani.paint(g, x + ax, y + ay);
		// Integer division truncates toward zero, so the label reads 0 until activeDelay falls to
		// -fps; at 30 fps, 89 ticks left shows 2.
		if (activeDelay / StageApplicationAdapter.instance.getFps() > -1) {

			LSDefenseGame.instance.font.setSize(20);

			LSDefenseGame.instance.font.drawBorderedString(g, activeDelay / StageApplicationAdapter.instance.getFps() + "", x + ax,
					y + ay - 3, Graphics.CENTER, 0, 0xffffff);

		}
	}

	public void logic() {
		if (dead)
			return;
		activeDelay--;
		if (activeDelay < 0) {
			execute();
		}
		ani.playAction();
		if (ani.isEnd()) {
			ani.playAction(ani.currActionId + 6, -1);
		}
	}

	public void execute() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2) {
				// dead is set inside the loop but the loop keeps going, so every matching enemy in
				// range is hit, not only the first.
				if (e.fit(0)) {
					e.hurt(power, false, from);
					e.setHurtColor(0xff00ff00, 150, true);
					e.setOnPoison(150, power / 150, from);
					dead = true;
				}
			}
		}
		if (dead) {
			Animation ic = Animation.newObject(Sys.spriteRoot + "Explo_cannon", 0, x, y);
			LSDefenseMapManager.addExplo(ic);
			SoundPlayer.play(Sys.soundRoot + "explo_building0");
		}

	}

	/**
	 * from must be the T10_LandmineTurret that owns this mine, or the cast throws.
	 */
	public void clear() {
		inUse = false;
		((T10_LandmineTurret) from).mines.remove(this);
	}

	public static PoisonGasMineOnLand newObject(PMap map, int aniNo, float x, float y, float r, float power) {
		searchunuse: {
			PoisonGasMineOnLand[] temp = null;
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] == null) {
					nodes[i] = new PoisonGasMineOnLand(aniNo, map, x, y, r, power);
					return nodes[i];
				} else {
					if (nodes[i].inUse)
						continue;
					return nodes[i].set(aniNo, x, y, r, power);
				}
			}
			temp = new PoisonGasMineOnLand[nodes.length * 2];

			for (int i = 0; i < nodes.length; i++) {
				temp[i] = nodes[i];
			}
			nodes = temp;
			return newObject(map, aniNo, x, y, r, power);
		}

	}

	private void release() {

		ani.clear();
		ani = null;

	}

	public static void releasePool() {

		currIndex = 0;

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null)
				continue;
			nodes[i].release();
			nodes[i] = null;
		}

	}
}
