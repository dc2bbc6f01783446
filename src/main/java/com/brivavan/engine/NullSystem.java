/*
 * A SubSys whose every callback does nothing. SimpleGame starts with one as its current subsystem,
 * so calls made before the first setCurrSys have a target.
 */
package com.brivavan.engine;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class NullSystem implements SubSys {

	/**
	 * Consumes no bytes from the stream.
	 */
	@Override
	public void load(DataInputStream dis) throws IOException {

	}

	@Override
	public void save(DataBase out) {

	}

	@Override
	public void loadResource(int percent) {

	}

	@Override
	public void init() {

	}

	/**
	 * Reached when the first setCurrSys call asks to clear the previous subsystem; doing nothing
	 * keeps that first switch harmless.
	 */
	@Override
	public void clear() {

	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(Graphics g, float offX, float offY) {

	}

	@Override
	public void paintHUD(Graphics g) {

	}

	@Override
	public void pointerPressed(float x, float y, int manyfinger) {

	}

	@Override
	public void pointerReleased(float x, float y, int manyfinger) {

	}

	@Override
	public void pointerDragged(float x, float y, int manyfinger) {

	}

	@Override
	public void keyTyped(char c) {

	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void HUDPointerPressed(float x, float y, int manyfinger) {

	}

	@Override
	public void HUDPointerReleased(float x, float y, int manyfinger) {

	}

	@Override
	public void HUDPointerDragged(float x, float y, int manyfinger) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

}
