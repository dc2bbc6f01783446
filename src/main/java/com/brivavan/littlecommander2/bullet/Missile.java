/*
 * Pooled ground-attack missile that homes on a randomly offset point on its target, speeds up each
 * tick and explodes on arrival, damaging every enemy and visible crackable block within its
 * radius. newObject hands out a free slot of the static pool, constructing or growing it when
 * needed, and set reinitialises the missile and starts its smoke trail. logic moves it until it is
 * within one step of the aim point, then execute deals area damage, spawns an explosion and sound,
 * and stops the trail. The slot is freed only when the trail's particle die handler runs, so a
 * missile stays in use until its smoke has faded.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class Missile extends BaseBullet {

	public Playerr ani;
	public BaseEnemy target;
	
	/**
	 * Shared pool; newObject reuses any slot whose missile is no longer in use and doubles the
	 * array when all are busy.
	 */
	public static Missile[] nodes = new Missile[16];
	private static int currIndex = 0;
	
	/**
	 * Square of the value passed to set (30 gives 900), compared against squared distances in
	 * execute so no square root is needed.
	 */
	public int r2;
	/**
	 * Vertical offset at which paint draws the dark shadow below the missile.
	 */
	public int missileHeight=20;
	/**
	 * Fixed offset from the target's center, chosen once in set and reapplied every tick so the
	 * missile follows a moving target.
	 */
	public float targetOffx,targetOffy;
	public CatParticleSystem particle;
	/**
	 * One definition shared by all missiles, read from PSmoke.par by the first constructor call;
	 * if the read throws, the trace is printed and the same def is still used.
	 */
	public static ParticleSystemDef def;
	
	public Missile(PMap map, int ani, int radiusSq, float x, float y,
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
		
		set(ani, radiusSq, x, y, speed, power, target);
		
	}

	public Missile set(int ani,int radiusSq,float x,float y,float speed,float power,BaseEnemy target){
		setInUse(true);
		dead = false;
        
		// The squared value lets execute compare squared distances directly.
		this.r2 = radiusSq*radiusSq;
		this.x = x;
		this.y = y;
		this.power = power;
		lineSpeed = speed;
		
		this.target = target;
		// Crackable blocks and targets without an animation are aimed at their exact center.
		if(target instanceof CrackableBlock || target.anim == null){
			targetOffx= 0;
			targetOffy= 0;
		}else{
			Rectangle r = target.anim.getCurrFrame().getRectangle();
			// Subtracting a quarter of the frame size spreads the random offset around the center;
			// for a 40-pixel-wide frame it is getRandom(20) minus 10.
			targetOffx = Tool.getRandom((int)(r.width/2))-r.width/4;
			targetOffy = Tool.getRandom((int)(r.height/2))-r.height/4;
            if (target.isPlane()) {
                // Planes are aimed 80 units higher (smaller y) than their frame would give.
                targetOffy -= 80;
            }
		}
		tox = target.getCenterX()+targetOffx;
		toy = target.getCenterY()+targetOffy;
		this.ani.setAction(ani, -1);
		
		// An endless life cycle keeps the trail emitting while the missile flies; execute sets it
		// to 0 so the trail dies out and the die handler can free the slot.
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
	    // The shadow is drawn first, in translucent black and missileHeight lower, so the missile
	    // itself is painted on top in full white.
	    g.setColor(0.0f, 0.0f, 0.0f, 0.8f);
		ani.paint(g, x + dx, y +missileHeight + dy);
	    g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		ani.paint(g, x + dx, y + dy);
	}

	@Override
	public void logic() {
		if (this.dead)
			return;
		// Speed grows by 10% per tick and is capped at 16; a launch speed of 4 becomes 4.4, then
		// 4.84, and so on.
		lineSpeed*=1.1f;
		if(lineSpeed>16)lineSpeed=16;
		// The squared distance is truncated to an int before the square root.
		float dis = Tool.sqrt((int)((x-(target.getCenterX()+targetOffx))*(x-(target.getCenterX()+targetOffx))+(y-(target.getCenterY()+targetOffy))*(y-(target.getCenterY()+targetOffy))));
		// Exploding once the remaining distance is less than one step keeps the missile from
		// overshooting the aim point.
		if (dis < lineSpeed) {
			execute();
		} else {
			float[] speed = calcSpeed(x,y,target.getCenterX()+targetOffx,target.getCenterY()+targetOffy,lineSpeed);
			x+= speed[0];
			y+= speed[1];
			getAngle();
			ani.setRotate(-angle);
			ani.playAction();
		}
		// Runs even on the tick the missile explodes, so the fading trail stays at the blast
		// point.
		particle.setPosition(x, y);
	}
	
	@Override
	public void execute() {
		dead = true;
		particle.setLifeCycle(0);
			for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
				// Enemies are measured from their x and y rather than their center and must also
				// match this bullet's walkType.
				if ((x - enemy.x) * (x - enemy.x) + (y - enemy.y)
						* (y - enemy.y) < r2 && enemy.fit(walkType)) {
					enemy.hurt(power,false, from);
				}
			}
			for (int j = LSDefenseMapManager.instance.map.crackSprList.size() - 1; j > -1; j--) {
				CrackableBlock cr = LSDefenseMapManager.instance.map.crackSprList
						.get(j);
				if (cr.isVisible() && (x - cr.getCenterX())
						* (x - cr.getCenterX()) + (y - cr.getCenterY())
						* (y - cr.getCenterY()) < r2) {
					cr.hurt(power,false, from);
				}
				
			}
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
				+ "Explo_vehicle", 0, x, y, true));
		SoundPlayer.play(Sys.soundRoot + "explo_common");
	}

	/**
	 * Takes the first empty or free slot; if all are busy, the pool doubles (16 becomes 32) and
	 * the recursive call finds the first new empty slot.
	 */
	public static Missile newObject(PMap map, int ani, int radiusSq,
			float x, float y, float speed, float power, BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Missile(map, ani, radiusSq, x, y, speed, power, target);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(ani, radiusSq, x, y, speed, power, target);
			}
		}
		Missile[] tmp = new Missile[2 * nodes.length];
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
	 * Clears every pooled missile's animation and empties all slots, so later calls to newObject
	 * construct fresh missiles.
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
