/*
 * The contract between a game and its host Platform: lifecycle, per-frame logic and paint, pointer
 * input, repaint and pause control.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

public interface Engine {
	void setPlatform(Platform p);

	void init();

	void logic();

	void clear();

	void paint(Graphics g);

	public boolean isPaused();

	void stop();

	void pointerPressed(float x, float y, int manyfinger);

	void pointerReleased(float x, float y, int manyfinger);

	void pointerDragged(float x, float y, int manyfinger);

	void repaint();

	void pause();

	void resume();
}
