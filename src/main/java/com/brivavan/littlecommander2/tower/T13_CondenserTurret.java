/*
 * Laser tower that charges up and then fires an instant beam. When the glow has fully faded and a
 * target is in sight and aimed, move attacks and starts charging. lightStep climbs to
 * lightStepLimit; on reaching it, the beam hits every enemy and visible crackable block near the
 * line along the turret's heading, spawns hit effects and a laser sprite, and lightStep falls back
 * to zero. drawAfterBody1 renders the charge glow from lightStep. Mode 0 is slow and strong, while
 * any other mode fires at once with a fifteenth of the delay and a tenth of the attack.
 */
package com.brivavan.littlecommander2.tower;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.FilterImagelaser;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class T13_CondenserTurret extends BaseTurret {

	private Playerr misc;

	/**
	 * Frames of charge before firing: 15 in mode 0, 10 otherwise.
	 */
	private int lightStepLimit = 15;
	private int lightStep = 0;
	private Frame laserImg;
	private Frame laserLight;
	/**
	 * Glow alpha per charge step, just under 1 / limit, so a full charge stays below 1 (15 steps
	 * give 0.985).
	 */
	private float lightAlpha = 1f / 15f - 0.001f;
	private int lightLen;
	private int lockStepLimit = 20;
	private int lockStep = lockStepLimit + 1;

	private float lightAngle;
	/**
	 * True while the glow fades or is idle; a new shot can start only when this is true and
	 * lightStep is 0.
	 */
	private boolean lightFallDown = true;

	private BaseEnemy aimed;

	public T13_CondenserTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);

		initAttr(towerId);
		this.setLevel(0);
	}

	@Override
	public void initAttr(int towerId) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float att;

		att = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) att;
		// powerAdd ends as the level bonus plus 2% of base attack per commander star value plus
		// the module power percent. With base attack 100 and star value 5, the middle term is 10.
		// getMaxAtt here is this class's own, so outside mode 0 it is a tenth.
		powerAdd = (int) (att
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());

		rangeAdd = (int) (LSDefenseCover.TOWER_RANGE_ADD[towerId] * lv);
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getRangeAddPercent();

		// Uses super.getDelay so this class's mode divisor does not enter the speed bonus.
		float attFrameSpeed = 30f / super.getDelay(0) * (LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getSpeedAddPercent() + 1);
		delaySub = (int) (super.getDelay(0) - 30f / attFrameSpeed);
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);

		float attFrameSpeed = 30f / super.getDelay(level) * (LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getSpeedAddPercent() + 1);
		delaySub = (int) (super.getDelay(level) - 30f / attFrameSpeed);
	}

	@Override
	public void init() {
		super.init();

		misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
		// Beam and glow frames both come from action 19 of the effects sprite; lightLen is the
		// glow's width, used as its square draw size.
		laserImg = misc.getAction(19).getFrame(3);
		laserLight = misc.getAction(19).getFrame(4);
		lightLen = laserLight.modules[0].width;
	}

	@Override
	public void clear() {
		super.clear();
		if (misc != null) {
			misc.clear();
			misc = null;
			laserImg = null;
			laserLight = null;
		}
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// Each switch resets the charge, so a partly built glow from the old mode is dropped.
		if (attMode == 0) {
			lightStepLimit = 15;
			lightAlpha = 1f / 15f - 0.001f;
			lockStepLimit = 20;
			lockStep = lockStepLimit + 1;
		} else {
			lightStepLimit = 10;
			lightAlpha = 1f / 10f - 0.001f;
			lockStepLimit = 2;
			lockStep = lockStepLimit + 1;
		}

		lightStep = 0;
		lightFallDown = true;
	}

	@Override
	public int getDelay(int lv) {
		if (attMode == 0) {
			return super.getDelay(lv);
		} else {
			return super.getDelay(lv) / 15;
		}
	}

	@Override
	public int getMaxAtt(int lv) {
		if (attMode == 0) {
			return super.getMaxAtt(lv);
		} else {
			return super.getMaxAtt(lv) / 10;
		}
	}

	@Override
	public void move(PMap map) {
		super.move(map);
		if (cleared)
			return;
		if (lightFallDown && lightStep == 0) {

			if (canAtt()) {
				if (inSight()) {
					if (rotate()) {
						att();

						lightFallDown = false;
						// Random start angle for the spinning copy of the glow.
						lightAngle = Tool.getRandom(360);

						aimed = (BaseEnemy) target;
					}
				}
			}
		}
		if (lightFallDown) {
			if (lightStep > 0) {
				lightStep--;
			}
		} else {
			// Normal mode charges one step a frame; otherwise the charge completes at once and the
			// shot fires on the same frame.
			if (isNormalMode()) {
				if (lightStep < lightStepLimit) {
					lightStep++;
				}
			} else {
				if (lightStep < lightStepLimit) {
					lightStep = lightStepLimit;
				}
			}
		}
		if (lightStep == lightStepLimit) {// 照完
			if (isNormalMode()) {
				SoundPlayer.play(Sys.soundRoot + "t13_laser0");
			} else {
				SoundPlayer.play(Sys.soundRoot + "t13_laser1");
			}
			// Flipping to falling makes the glow fade one step a frame before the next shot can
			// start.
			lightFallDown = true;
			lockStep = 0;

			// The gun point is the centre of collision area 0 of the current frame, relative to
			// the turret.
			float gunX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float gunY = anim.getCurrFrame().getCollisionArea(0).centerY();

			// 使用计算后的角度
			float degree = 90 - angle;
			// The heading becomes a math angle, and the end point lies 2048 units from the turret
			// position with y negated; angle 0 gives degree 90 and an offset of (0, -2048).
			float nextX = MathUtils.cos(degree * MathUtils.degreesToRadians) * 2048;
			float nextY = (-MathUtils.sin(degree * MathUtils.degreesToRadians)) * 2048;

			// The hit test compares a squared point-to-line distance with the squared hurt range.
			float hurtRange = bean.hurtRange[level] * bean.hurtRange[level];

			for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
				if (Tool.pointToLineSq(x + gunX, y + gunY, x + nextX, y + nextY, e.x, e.y) < hurtRange) {
					e.hurt(getMaxAtt(this.level), false, this);
					LSDefenseMapManager.addExplo(
							Animation.newObject(Sys.spriteRoot + "Explo_Ion", 0,
									true, e.x, e.y, true));
				}
			}

			// Blocks are walked from the last index down, and hidden ones are skipped.
			for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
				CrackableBlock d = LSDefenseMapManager.instance.map.crackSprList.get(i);
				if (d.isVisible()) {
					if (Tool.pointToLineSq(x + gunX, y + gunY, x + nextX, y + nextY, d.getCenterX(),
							d.getCenterY()) < hurtRange) {
						d.hurt(getMaxAtt(this.level), false, this);
						LSDefenseMapManager.addExplo(Animation.newObject(
								Sys.spriteRoot + "Explo_Ion", 0, true, d.getCenterX(),
								d.getCenterY(), true));
					}
				}
			}

			// 画线
			addLaser(x + gunX, y + gunY, x + nextX, y + nextY, attMode == 0 ? 32 : 8, null);

			// Per-shot aiming state is reset once the beam has fired.
			aimed = null;
			target = null;
			lightAngle = 0;
		}

	}

	@Override
	public void drawAfterBody1(Graphics g, float screenX, float screenY) {
		if (cleared)
			return;
		float scale = 1f;
		if (!isNormalMode()) {
			scale = 0.5f;
		}
		// Glow alpha is lightStep * lightAlpha, so the glow brightens while charging and dims
		// while falling. Two additive copies are drawn, one spinning a degree per frame and one
		// fixed, at half size outside normal mode.
		if (lightStep > 0) {
			lightAngle += 1;

			g.setColor(1f, 1f, 1f, lightStep * lightAlpha);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			float gunX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float gunY = anim.getCurrFrame().getCollisionArea(0).centerY();
			g.draw(laserLight.modules[0].textureRegion, x + gunX - lightLen / 2, y + gunY - lightLen / 2,
					lightLen / 2, lightLen / 2, lightLen, lightLen, scale, scale, lightAngle);
			g.draw(laserLight.modules[0].textureRegion, x + gunX - lightLen / 2, y + gunY - lightLen / 2,
					lightLen / 2, lightLen / 2, lightLen, lightLen, scale, scale, 0);
			// Restores normal alpha blending and a white tint so later draws are unaffected.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	/**
	 * The laser sprite uses the beam texture; the caller passes height 32 in mode 0 and 8
	 * otherwise.
	 */
	private void addLaser(float x, float y, float x2, float y2, int height, BaseEnemy followMe) {
		LSDefenseMapManager
				.addExplo(new FilterImagelaser(x, y, x2, y2, height, laserImg.modules[0].textureRegion, followMe));
	}

}
