/*
 * Implements every SubSys callback with an empty body, so a subclass overrides only the hooks it
 * needs and inherits no-ops for the rest.
 */
package com.brivavan.engine;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class BaseSystem implements SubSys {

	public BaseSystem() {

	}

	/**
	 * Reads nothing, so the stream position stays where the caller left it.
	 */
	public void load(DataInputStream dis) throws IOException {

	}

	public void save(DataBase out) {

	}

	public void loadResource(int percent) {

	}

	public void init() {

	}

	public void clear() {

	}

	public void logic() {

	}

	/**
	 * offX and offY are the shake offsets SimpleGame passes in; they are 0, 0 when no shake is
	 * active.
	 */
	public void paint(Graphics g, float offX, float offY) {

	}

	public void paintHUD(Graphics g) {

	}

	public void pointerPressed(float x, float y, int manyfinger) {

	}

	public void pointerReleased(float x, float y, int manyfinger) {

	}

	public void pointerDragged(float x, float y, int manyfinger) {

	}

	public void keyTyped(char c) {

	}

	public void keyDown(int keyCode) {

	}

	public void keyUp(int keyCode) {

	}

	public void HUDPointerPressed(float x, float y, int manyfinger) {

	}

	public void HUDPointerReleased(float x, float y, int manyfinger) {

	}

	public void HUDPointerDragged(float x, float y, int manyfinger) {

	}

	public void pause() {

	}

	public void resume() {

	}
}
