/*
 * A flying enemy drawn with a shadow 80 units below it and faded until found. drawPlane has two
 * paths. While alive it draws the shadow, body, plunder and aim overlays at foundAlpha or
 * baseAlpha. While dying it shrinks the sprite and drops the body onto the shadow line, with the
 * smoke following. Both paths then draw the hurt tint and hp bar. As with the hidden ground type,
 * aiming and real distances are withheld until found, except from radar turrets.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;

public class E11 extends BaseEnemy {

	/**
	 * Alpha while not found, 0.45 here.
	 */
	private float baseAlpha = 0.45f;
	private float foundAlpha = 1f;
	private CollisionArea[] somkeArea;

	public E11(LSDefenseMap map) {
		super(map);

	}

	public E11(int id, LSDefenseMap map) {
		super(id, map);
	}

	@Override
	public void die() {

		super.die();

	}

	public void init() {
		super.init();
		setFounded(false);
		if (seeInvisible)
			setFounded(true);
	}

	public void drawPlane(Graphics g, float dx, float dy) {
		if (anim == null)
			return;
		float alpha = 1;
		if (die) {
			// Starts at foundAlpha when dieStep is 0 and falls linearly to 0 at dieLimit.
			alpha = foundAlpha * (dieLimit - dieStep) / dieLimit;
		}

		float shownAlpha = founded ? foundAlpha : baseAlpha;
		if (die) {
			g.setColor(0, 0, 0, (alpha < 0.5f ? alpha : 0.5f) * 1f);

			// Scale shrinks from 1 to 0.8; halfway through it is 0.8 + 0.2 * 0.5 = 0.9.
			float scale = 0.8f + 0.2f * (dieLimit - dieStep) / dieLimit;
			// A rotate[0] of 2 negates the x scale and tilts the frame -15 instead of 15.
			if (anim.getCurrFrame().rotate[0] == 2) {
				anim.getCurrFrame().paintFrame(g, x + dx, y + 80 + dy, -15, false, true, -scale, scale);
			} else {
				anim.getCurrFrame().paintFrame(g, x + dx, y + 80 + dy, 15, false, true, scale, scale);
			}

			g.setColor(1, 1, 1, 1);
			if (aimed) {
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x + dx, y - height + dy);
			}
			g.setColor(.5f, .5f, .5f, 1);
			scale = 0.8f + 0.2f * (dieLimit - dieStep) / dieLimit;
			if (anim.getCurrFrame().rotate[0] == 2) {
				// The body's y offset grows as dieStep * 80 / dieLimit, for example 40 halfway and
				// 80 at the end, where it meets the shadow.
				anim.getCurrFrame().paintFrame(g, x + dx, y + dieStep * 80 / dieLimit + dy, -15, false, true, -scale,
						scale);
			} else {
				anim.getCurrFrame().paintFrame(g, x + dx, y + dieStep * 80 / dieLimit + dy, 15, false, true, scale,
						scale);
			}
			
			if (smoke != null) {
				g.setColor(1, 1, 1, alpha);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + dx, y + smokePt[i].y + dieStep * 80 / dieLimit + dy);
				}
			}

			g.setColor(1, 1, 1, 1);
			// While dying, the hurt tint and hp bar below use full alpha.
			shownAlpha = 1;
		} else {
			// shadow is drawn at no more than 0.2 alpha
			g.setColor(0, 0, 0, (alpha < 0.2f ? alpha : 0.2f) * shownAlpha);
			anim.paint(g, x + dx, y + 80 + dy);

			g.setColor(1, 1, 1, 1);
			if (aimed) {
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x + dx, y - height + dy);
			}
			g.setColor(1, 1, 1, founded ? foundAlpha : baseAlpha);
			anim.paint(g, x + dx, y + dy);
			if (EnemyHandler.plunderTime > 0) {
				plunderCycle.step();
				g.setColor(1, 1, 0, plunderCycle.value * (founded ? foundAlpha : baseAlpha));
				g.setFilter(true);
				anim.paint(g, x + dx, y + dy);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}
			// Aimed highlight: a half-alpha filtered pass, then a pass with a second blend pair,
			// after which the blend is reset.
			if (aimed) {
				g.setColor(1, 1, 1, (founded ? foundAlpha : baseAlpha) * 0.5f);
				g.setFilter(true);
				anim.paint(g, x + dx, y + dy);
				g.setFilter(false);
				g.setBlendFunction(770, 1);
				anim.paint(g, x + dx, y + dy);
				g.setBlendFunction(770, 771);
			}
			if (superEnemy)
				rank.getFrame(2).paintFrame(g, x + dx + 15, y + 80 + dy + 15);
		}
		if (hurtColor != 0 && hp > 0) {

			hurtColorDelay--;

			float a = ((hurtColor >>> 24) & 0xFF) / 255f;
			a *= founded ? foundAlpha : shownAlpha;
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
			if (hurtColorDelay <= 0)
				hurtColor = 0;
		}
		if (hp > 0) {
			g.setColor(1, 1, 1, founded ? foundAlpha : shownAlpha);
			float p = (hp / maxHp);
			hpAni.getFrame(1).paintFrame(g, x + dx - (1 - p) * 12.5f, y + dy - hpHeight, 0, true, p, 1);
			hpAni.getFrame(0).paintFrame(g, x + dx, y + dy - hpHeight);
		}
		g.setColor(1, 1, 1, 1);
	}

	public void setAimed(boolean a) {
		// Only a found plane accepts aiming; otherwise aimed is cleared.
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
