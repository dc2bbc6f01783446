/*
 * Paints two translucent copies of animation frame 8 that sway sideways, drift upward and fade,
 * each restarting at its base height once its alpha reaches zero.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.util.CycleFloat;

public class SeaWave {

	public float x;
	public float y;
	private Playerr anim;

	private CycleFloat waveMoveX = new CycleFloat(20, -20, 0.5f, true, true);
	private CycleFloat waveMoveX2 = new CycleFloat(20, -20, 0.5f, true, false);
	private CycleFloat waveAlpha = new CycleFloat(0.98f, 0f,0.02f);
	private CycleFloat waveAlpha2 = new CycleFloat(0.98f, 0f,0.01f);
	private float waveMoveY;
	private float waveMoveY2;

	public SeaWave(float x, float y, Playerr anim) {
		this.x = x;
		this.y = y;
		this.anim = anim;
		// Random starting offsets put separate waves out of step.
		this.waveMoveX.value=Tool.getRandomIn(-20, 20);
		this.waveMoveX2.value=Tool.getRandomIn(-20, 20);
	}

	public void paint(Graphics g) {
		g.setFilter(true);
		waveMoveX.step();
		waveMoveX2.step();
		waveAlpha.step();
		waveAlpha2.step();
		waveMoveY -= .3f;
		waveMoveY2 -= .3f;
		// When a copy has faded out, its rise resets to 0 and its alpha is clamped at 0.
		if(waveAlpha.value<=0) {
			waveMoveY = 0;
			waveAlpha.value = 0;
		}
		if(waveAlpha2.value<=0) {
			waveMoveY2 = 0;
			waveAlpha2.value = 0;
		}
		
		g.setColor(1, 1, 1, waveAlpha2.value);
		anim.getFrame(8).paintFrame(g, x + waveMoveX2.value, y + waveMoveY2);
		g.setColor(1, 1, 1, waveAlpha.value);
		anim.getFrame(8).paintFrame(g, x + waveMoveX.value, y + waveMoveY);
		// Restores opaque white and turns filtering off so later drawing is not tinted.
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
}
