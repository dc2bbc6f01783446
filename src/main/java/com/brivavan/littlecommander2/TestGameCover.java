/*
 * Skeleton of a two-state screen: logic, paint and paintHUD each route to a private handler for
 * the current state, and every handler, input callback and save or load method is empty.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class TestGameCover extends BaseSystem {

	public static final int STATE1 = 0;
	public static final int STATE2 = 1;
	/**
	 * Starts at STATE1 because an int field defaults to 0; any value other than STATE1 or STATE2
	 * makes logic and both paint methods do nothing.
	 */
	public int state;
	public SimpleGame game;

	public TestGameCover(SimpleGame game) {
		this.game = game;
	}

	public void init() {
	}

	public void logic() {
		switch (state) {
		case STATE1:
			case_state1();
			break;
		case STATE2:
			case_state2();
			break;
		}
	}

	public void clear() {
	}

	/**
	 * paint and paintHUD pass the camera position unchanged to the state's world or HUD drawing
	 * method.
	 */
	public void paint(Graphics g, float cameraX, float cameraY) {
		switch (state) {
		case STATE1:
			draw_state1(g, cameraX, cameraY);
			break;
		case STATE2:
			draw_state2(g, cameraX, cameraY);
			break;
		}
	}

	public void paintHUD(Graphics g, float cameraX, float cameraY) {
		switch (state) {
		case STATE1:
			draw_state1HUD(g, cameraX, cameraY);
			break;
		case STATE2:
			draw_state2HUD(g, cameraX, cameraY);
			break;
		}
	}

	public void HUDPointerPressed(float x, float y, int keycode) {
	}

	public void HUDPointerDragged(float x, float y, int keycode) {
	}

	public void HUDPointerReleased(float x, float y, int keycode) {
	}

	public void pointerPressed(float x, float y, int keycode) {
	}

	public void pointerReleased(float x, float y, int keycode) {
	}

	public void pointerDragged(float x, float y, int keycode) {
	}

	public void save(DataBase db) {
	}

	/**
	 * load reads nothing from the stream, matching save, which writes nothing.
	 */
	public void load(DataInputStream dis) throws IOException {
	}

	private void case_state1() {
	}

	private void draw_state1(Graphics g, float cameraX, float cameraY) {
	}

	private void draw_state1HUD(Graphics g, float cameraX, float cameraY) {
	}

	private void case_state2() {
	}

	private void draw_state2(Graphics g, float cameraX, float cameraY) {
	}

	private void draw_state2HUD(Graphics g, float cameraX, float cameraY) {
	}
}
