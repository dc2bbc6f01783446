/*
 * Pooled anti-air missile that homes on a point within 30 units of its target's position and, on
 * arrival, hurts only that target with a random share of its power. Its flow matches the ground
 * missile: newObject reuses or grows the static pool, set resets the state and starts a smoke
 * trail, logic moves and accelerates until within one step, and execute deals damage, spawns an
 * explosion and sound and stops the trail. paint uses the launch distance and the current distance
 * to slide and narrow the shadow as the missile closes in. A slot becomes free only when the
 * trail's die handler runs.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class Missile4Air extends BaseBullet {

	public Playerr ani;
	public BaseEnemy target;
	
	/**
	 * Shared pool; newObject takes any slot that is not in use and doubles the array when all are
	 * busy.
	 */
	public static Missile4Air[] nodes = new Missile4Air[16];
	private static int currIndex = 0;
	
	/**
	 * Stored unchanged from the value passed to set.
	 */
	public int r;
	public float targetOffx,targetOffy;
	private int hurtId;
	public CatParticleSystem particle;
	public static ParticleSystemDef def;
	/**
	 * distance is the launch-time distance to the aim point; currDistance is refreshed by every
	 * logic tick and read by paint.
	 */
	public float distance,currDistance;
	
	public Missile4Air(PMap map, int aniNo, int radius, float x, float y,
			float speed, float power, BaseEnemy target) {
		super();
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);
		
		set(aniNo, radius, x, y, speed, power, target);
		
	}

	public Missile4Air set(int ani,int radius,float x,float y,float speed,float power,BaseEnemy target){
		setInUse(true);
		dead = false;
        
		this.r = radius;
		this.x = x;
		this.y = y;
		this.power = power;
		lineSpeed = speed;
		
		this.target = target;
		hurtId = Tool.getRandom(10);
		// Each offset is getRandom(60) minus 30, so the aim point lies in a square about 60 units
		// wide around the target's position.
		targetOffx= Tool.getRandom(60)-30;
		targetOffy= Tool.getRandom(60)-30;
		// Unlike the ground missile, this aims at the target's x and y rather than its center.
		tox = target.x+targetOffx;
		toy = target.y+targetOffy;
		distance = Tool.getDistanceF(x, y, target.x+targetOffx, target.y+targetOffy);
		this.ani.setAction(ani, -1);
		
		// An endless life cycle keeps the trail emitting in flight; execute sets it to 0 so the
		// trail fades and the die handler can return the slot.
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		// the missile returns to the pool once its smoke trail has died out
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
				setInUse(false);
			}
		});
		return this;
	}
	
	@Override
	public void paint(Graphics g, float dx, float dy) {
		// progress towards the target, used to move and stretch the shadow
		float p = (distance - currDistance)/distance;
		
		g.setColor(0.0f, 0.0f, 0.0f, 0.8f);
		ani.setScale(0.5f+0.5f*(1-p), 1);
		ani.paint(g, x + dx, y + 80f*p + dy);
		// Scale is reset before the missile itself is drawn so only the shadow is narrowed.
		ani.setScale(1, 1);
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		ani.paint(g, x + dx, y + dy);
	}

	@Override
	public void logic() {
		if (this.dead)
			return;
		// Speed grows by 10% per tick up to a cap of 16.
		lineSpeed*=1.1f;
		if(lineSpeed>16)lineSpeed=16;
		currDistance = Tool.getDistanceF(x, y, target.x+targetOffx, target.y+targetOffy);
		// Exploding once within one step keeps the missile from overshooting.
		if(currDistance < lineSpeed){
			execute();
		}else{
			float[] speed = calcSpeed(x,y,target.x+targetOffx,target.y+targetOffy,lineSpeed);
			x+= speed[0];
			y+= speed[1];
			getAngle();
			ani.setRotate(-angle);
			ani.playAction();
		}
		
		particle.setPosition(x, y);
	}
	
	@Override
	public void execute() {
		dead = true;
		particle.setLifeCycle(0);
		
		// Damage is the power times a random percentage of about 50 to 100; power 40 at 75 gives
		// 30.
		target.hurt(power*Tool.getRandomIn(50, 100)*0.01f, false, from);
		
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
				+ "Explo_vehicle", 0, x, y, true));
		SoundPlayer.play(Sys.soundRoot + "explo_common");
	}

	/**
	 * The value named radiusSq is passed to set and stored in r unchanged.
	 */
	public static Missile4Air newObject(PMap map, int ani, int radiusSq,
			float x, float y, float speed, float power, BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Missile4Air(map, ani, radiusSq, x, y, speed, power, target);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(ani, radiusSq, x, y, speed, power, target);
			}
		}
		Missile4Air[] tmp = new Missile4Air[2 * nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(map, ani, radiusSq, x, y, speed, power, target);
	}
	
	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Clears every pooled missile's animation and empties all slots so the next request constructs
	 * anew.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

	@Override
	public void clear() {
	}

}
