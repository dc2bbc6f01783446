/*
 * A ground enemy that is drawn faded and cannot be targeted normally until it has been found. init
 * resets it to hidden unless seeInvisible is set. drawBody scales every pass by foundAlpha or
 * baseAlpha, and fades by death progress while dying. setAimed refuses aiming while hidden, and
 * getDistance withholds the real distance from every Role except radar turrets.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;

public class E06 extends BaseEnemy {

	/**
	 * Alpha used while not found; 0.25 makes a hidden unit quarter-opaque.
	 */
	private float baseAlpha = 0.25f;
	private float foundAlpha = 1f;

	public E06(LSDefenseMap map) {
		super(map);
	}

	public E06(int id, LSDefenseMap map) {
		super(id, map);
	}

	public void init() {
		super.init();
		// Every init starts hidden; seeInvisible makes it found at once.
		setFounded(false);
		if (seeInvisible)
			setFounded(true);
	}

	public void drawBody(Graphics g, float dx, float dy) {
		if (anim == null)
			return;
		if (isPlane()) {
		} else {
			if (die) {

				// Linear fade: with dieLimit 20 and dieStep 5, alpha is 15 / 20 = 0.75, reaching 0
				// when dieStep equals dieLimit.
				float alpha = foundAlpha * (dieLimit - dieStep) / dieLimit;
				if (isPeople())
					g.setColor(1, 1, 1, alpha);
				else
					g.setColor(.1f, .1f, .1f, alpha);
				anim.paint(g, x + dx, y + dy);
				if (smoke != null) {
					g.setColor(1, 1, 1, alpha);
					for (int i = 0; i < smoke.length; i++) {
						smoke[i].paint(g, x + smokePt[i].x + dx, y + smokePt[i].y + dy);
					}
				}
				g.setColor(1, 1, 1, 1);
			} else {
				g.setColor(1, 1, 1, founded ? foundAlpha : baseAlpha);
				shadow.getFrame(enemyId).paintFrame(g, x + dx, y + dy);
				anim.paint(g, x + dx, y + dy);

				if (aimed) {
					g.setColor(1, 1, 1, (founded ? foundAlpha : baseAlpha) * 0.5f);
					g.setFilter(true);
					anim.paint(g, x + dx, y + dy);
					g.setFilter(false);
					g.setColor(1, 1, 1, 1);
					wmm.aim.playAction(0, -1);
					wmm.aim.paint(g, x + dx, y - height + dy);
				}
				if (EnemyHandler.plunderTime > 0) {
					plunderCycle.step();
					g.setColor(1, 1, 0, plunderCycle.value);
					g.setFilter(true);
					anim.paint(g, x + dx, y + dy);
					g.setFilter(false);
					g.setColor(1, 1, 1, 1);
				}
				g.setColor(1, 1, 1, 1);
				if (superEnemy)
					rank.getFrame(2).paintFrame(g, x + dx + 15, y + dy + 15);
			}
			if (hurtColor != 0 && hp > 0) {
				hurtColorDelay--;

				// Tint alpha is hurtColor's top byte scaled by visibility: 0x80 gives 128 / 255 ≈
				// 0.5, or about 0.125 while hidden.
				float a = ((hurtColor >>> 24) & 0xFF) / 255f;
				a *= founded ? foundAlpha : baseAlpha;
				g.setColor(((hurtColor >>> 16) & 0xFF) / 255f, ((hurtColor >>> 8) & 0xFF) / 255f, (hurtColor & 0xFF) / 255f,
						a);
				if (hurtFilterColor) {
					g.setBlendFunction(770, 1);
				}
				anim.paint(g, x + dx, y + dy);

				if (hurtFilterColor) {
					g.setBlendFunction(770, 771);
				}
				g.setColor(1, 1, 1, 1);
				// The countdown drops once per drawBody call, and the tint clears when it reaches
				// 0.
				if (hurtColorDelay <= 0)
					hurtColor = 0;
			}
			if (hp > 0) {
				g.setColor(1, 1, 1, founded ? foundAlpha : baseAlpha);
				// Frame 1 is scaled to p and shifted left by (1 - p) * 12.5, for example 6.25 at
				// half hp.
				float p = (hp / maxHp);
				hpAni.getFrame(1).paintFrame(g, x + dx - (1 - p) * 12.5f, y + dy - hpHeight, 0, true, p, 1);
				hpAni.getFrame(0).paintFrame(g, x + dx, y + dy - hpHeight);
				g.setColor(1, 1, 1, 1);
			}
		}
	}

	public void setAimed(boolean a) {
		// While hidden, any request leaves aimed false.
		if (founded)
			this.aimed = a;
		else
			aimed = false;
	}

	public float getDistance(Role r) {
		if (founded)
			return super.getDistance(r);
		// while hidden, only radar turrets can measure the real distance
		if (r instanceof T04_RadarTurret) {
			return (float) Math.sqrt((x - r.x) * (x - r.x) + (y - r.y) * (y - r.y));
		} else
			return 100000;
	}
}
