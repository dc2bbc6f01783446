/*
 * A pooled sprite effect: the static newObject overloads hand out Animation nodes from a shared
 * array that doubles when full, each node plays its action during logic, is drawn at a fixed point
 * or on a bound enemy, and marks itself dead when finished; clear returns it to the pool and
 * releasePool frees every animation.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class Animation extends BaseBullet {

	public Playerr ani;
	/**
	 * Extra ticks to keep alive; -1 means the node lives only until its action ends.
	 */
	public int remainTime;

	/**
	 * When set, the effect follows this enemy and x, y are ignored while drawing.
	 */
	public BaseEnemy bindRole;
	public float x, y;

	private static int currIndex = 0;
	public static Animation[] nodes = new Animation[16];

	public Animation(String file, BaseEnemy bindRole, int actionId, boolean isShard, float x, float y, boolean filterDraw) {
		if (isShard) this.ani = new Playerr(file, true, true);
		else this.ani = new Playerr(file);
		set(actionId, bindRole, x, y, filterDraw, -1);
	}

	public Animation(String file, int actionId, boolean isShard, float x, float y, boolean filterDraw) {
		if (isShard) this.ani = new Playerr(file, true, true);
		else this.ani = new Playerr(file);
		set(actionId, null, x, y, filterDraw, -1);
	}
	
	public Animation(String file, BaseEnemy bindRole, int actionId, boolean isShard, float x, float y, boolean filterDraw,int remainTime) {
		if (isShard) this.ani = new Playerr(file, true, true);
		else this.ani = new Playerr(file);
		set(actionId, bindRole, x, y, filterDraw, remainTime);
	}

	/**
	 * Resets a pooled node for reuse: dead and inUse are reset so the node is live again and
	 * newObject will not hand it out a second time, and rotation goes back to 0 so a previous
	 * user's rotation does not carry over.
	 */
	public Animation set(int actionId, BaseEnemy bindRole, float x, float y, boolean filterDraw, int remainTime) {
		this.x = x;
		this.y = y;
		this.bindRole = bindRole;
		this.dead = false;
		inUse = true;
		this.filterDraw = filterDraw;
		this.remainTime = remainTime;
		this.ani.setRotate(0);
		ani.setAction(actionId, 1);
		return this;
	}

	// ===============================================================================

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (dead) return;
		float tx = x;
		float ty = y;
		if (bindRole != null) {
			tx = bindRole.x;
			ty = bindRole.y;
		}

		if (filterDraw) {
			// additive blending: SRC_ALPHA, ONE
			g.setBlendFunction(770, 1);
		}
		this.ani.paint(g, tx + offsetX, ty + offsetY);
		if (filterDraw) {
			// normal blending: SRC_ALPHA, ONE_MINUS_SRC_ALPHA
			g.setBlendFunction(770, 771);
		}
	}

	@Override
	public void logic() {
		if (dead) return;
		this.ani.playAction();
		// Example with remainTime 3: it counts 2, 1, 0, -1 over four ticks, and from then on the
		// node dies on the first tick its action has ended; a node started with -1 dies as soon as
		// the action ends.
		if (remainTime >= 0) remainTime--;
		if (remainTime == -1 && ani.isEnd()) dead = true;
	}

	@Override
	public void clear() {
		// Dropping the enemy reference and clearing inUse makes the node reusable by newObject;
		// dead is left as is and is reset by set.
		bindRole = null;
		inUse = false;
	}

	/**
	 * Normalises the name to end in .bin, then scans slots in order: the first empty slot gets a
	 * new node, otherwise a free node whose animation path equals the name is reset; a free node
	 * holding another file is skipped because its Playerr was loaded from that file.
	 */
	public static Animation newObject(String file, boolean isShard, float x, float y) {
		if (!file.endsWith(".bin")) {
			file = file + ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(file, 0, isShard, x, y, false);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(file)) {
				return nodes[i].set(0, null, x, y, false, -1);
			}
		}

		// No slot matched: the array doubles (16 to 32, say), old nodes keep their indexes, and
		// the recursive call lands in the first new empty slot at the old length.
		Animation[] N = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			N[i] = nodes[i];
		}
		nodes = N;
		return newObject(file, isShard, x, y);
	}
	
	public static Animation newObject(String file, int actionId, float x, float y) {
		if (!file.endsWith(".bin")) {
			file = file + ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(file, actionId, false, x, y, false);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(file)) {
				return nodes[i].set(actionId, null, x, y, false, -1);
			}
		}

		Animation[] N = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			N[i] = nodes[i];
		}
		nodes = N;
		return newObject(file, actionId, false, x, y);
	}
	
	public static Animation newObject(String file, int actionId, boolean isShard, float x, float y) {
		if (!file.endsWith(".bin")) {
			file = file + ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(file, actionId, isShard, x, y, false);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(file)) {
				return nodes[i].set(actionId, null, x, y, false, -1);
			}
		}

		Animation[] N = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			N[i] = nodes[i];
		}
		nodes = N;
		return newObject(file, actionId, isShard, x, y);
	}

	public static Animation newObject(String file, int actionId, boolean isShard, float x, float y, boolean filterDraw) {
		if (!file.endsWith(".bin")) {
			file = file + ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(file, actionId, isShard, x, y, filterDraw);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(file)) {
				return nodes[i].set(actionId, null, x, y, filterDraw, -1);
			}
		}

		Animation[] N = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			N[i] = nodes[i];
		}
		nodes = N;
		// After growing, this overload delegates to the seven-argument version with remainTime -1,
		// which behaves the same as this one.
		return newObject(file, actionId, isShard, x, y, filterDraw, -1);
	}
	
	public static Animation newObject(String file, int actionId, boolean isShard, float x, float y, boolean filterDraw, int remainTime) {
		if (!file.endsWith(".bin")) {
			file = file + ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				// A new node gets the given remainTime, the same as a reused node.
				nodes[i] = new Animation(file, null, actionId, isShard, x, y, filterDraw, remainTime);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(file)) {
				return nodes[i].set(actionId, null, x, y, filterDraw, remainTime);
			}
		}

		Animation[] N = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			N[i] = nodes[i];
		}
		nodes = N;
		return newObject(file, actionId, isShard, x, y, filterDraw, remainTime);
	}

	public static Animation newObject(String file, BaseEnemy role, int actionId, boolean isShard, float x, float y, boolean filterDraw, int remainTime) {
		if (!file.endsWith(".bin")) {
			file = file + ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				// Same as above: a freshly built node is set with the given remainTime.
				nodes[i] = new Animation(file, role, actionId, isShard, x, y, filterDraw, remainTime);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(file)) {
				return nodes[i].set(actionId, role, x, y, filterDraw, remainTime);
			}
		}

		Animation[] N = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			N[i] = nodes[i];
		}
		nodes = N;
		return newObject(file, role, actionId, isShard, x, y, filterDraw, remainTime);
	}

	// 必须单线程执行，否则绝对挂掉
	private void release() {
		this.ani.clear();
		this.ani = null;
	}

	/**
	 * Every node's Playerr is cleared and its slot nulled, so the next newObject call rebuilds
	 * nodes from scratch; the array keeps its grown size.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) continue;
			nodes[i].release();
			nodes[i] = null;
		}
	}

}
