/*
 * Plays a one-shot effect that draws one sprite frame at a fixed point, growing in scale and
 * fading out over a set number of paints, then finishes. It never consumes touches, and it
 * releases the sprite only when told it owns it.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class AnimScaleNotification extends Notification {
	public Playerr anim;
	private float x;
	private float y;
	public int frameId;
	public int step;
	private float scaleAdd;
	private float scale;
	private float alpha;
	private float alphaDec;
	private boolean needRecycle;

	public AnimScaleNotification(Playerr anim, int frameId, float scaleAdd,
			int step, float x, float y, boolean needRecycle) {
		super(1000000);
		this.anim = anim;
		this.frameId = frameId;
		this.x = x;
		this.y = y;
		this.step = step;
		this.scaleAdd = scaleAdd;
		scale = 1f;
		alpha = 1f;
		// For example, step 10 fades alpha by 0.1 per paint, so after 10 paints alpha reaches 0
		// and scale is 1+10*scaleAdd.
		alphaDec = 1f / (float) step;
		this.needRecycle = needRecycle;
	}

	@Override
	public void logic() {
		if (finished)
			return;
	}

	@Override
	public void paint(Graphics g, float lx, float ly) {
		if (finished)
			return;
		// Each paint uses up one step. The paint after the last step marks the effect finished.
		if (step > 0) {
			step--;
			alpha -= alphaDec;
			scale += scaleAdd;
			g.setColor(1, 1, 1, alpha);
			g.setFilter(true);
			anim.getFrame(frameId).paintFrame(g, x, y, 0, false, scale, scale);
			anim.getFrame(frameId).paintFrame(g, x, y, 0, false, scale, scale);
			g.setFilter(false);
			g.setColor(1, 1, 1, 1);
		} else {
			finished = true;
			clear();
		}
	}

	@Override
	public void clear() {
		// When needRecycle is false, the sprite belongs to the caller and is left intact.
		if (needRecycle) {
			if (anim != null)
				anim.clear();
			anim=null;
		}
	}

	/**
	 * Returns false so touches pass through to whatever lies beneath.
	 */
	@Override
	public boolean HUDPointerPressed(float x, float y, int index) {
		return false;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int index) {
		return false;
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int index) {
		return false;
	}

}
