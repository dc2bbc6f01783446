/*
 * Declares the contract for one engine subsystem on top of Saveable: per-tick logic, world
 * painting offset by a camera position, separate HUD painting, and pointer input for both the
 * world and the HUD with a pointer index. It also covers key input, per-level resource loading,
 * and the init, pause, resume and clear lifecycle hooks.
 */
package com.brivavan.engine;

import com.brivavan.engine.storage.Saveable;
import com.brivavan.j2me.lcdui.Graphics;

public interface SubSys extends Saveable {
	public void logic();

	public void paint(Graphics g, float cameraX, float cameraY);

	public void paintHUD(Graphics g);

	public void pointerPressed(float x, float y, int index);

	public void pointerDragged(float x, float y, int index);

	public void pointerReleased(float x, float y, int index);

	public void keyDown(int key);

	public void keyUp(int key);

	public void keyTyped(char key);

	public void loadResource(int level);

	public void clear();

	public void HUDPointerPressed(float x, float y, int index);

	public void HUDPointerDragged(float x, float y, int index);

	public void HUDPointerReleased(float x, float y, int index);

	public void init();

	public void pause();

	public void resume();

}
