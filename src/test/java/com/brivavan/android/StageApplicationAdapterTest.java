/*
 * Each check fakes a device size by spying on Gdx.graphics, lets StageApplicationAdapter.create
 * install its input processor on a mocked Gdx.input, captures that processor and drives raw
 * touches through it. The anonymous subclass records every world and HUD touch into the two lists,
 * which assertTouches compares with the same virtual coordinates for three device sizes. tearDown
 * puts the original Gdx.graphics and Gdx.input back so the spy and mock do not leak into other
 * tests in the JVM.
 */
package com.brivavan.android;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.brivavan.GdxTestSupport;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * A touch in device pixels, sent to the input processor StageApplicationAdapter installs, reaches
 * both the world (pTouch*) and HUD (pHUD*) hooks in the 800x480 virtual screen, y down.
 */
public class StageApplicationAdapterTest {
	private com.badlogic.gdx.Graphics graphics;
	private Input input;
	/**
	 * Each entry is one received {x, y}; the lists are shared by every adapter this test creates
	 * and cleared at the start of assertTouches.
	 */
	private final List<float[]> world = new ArrayList<float[]>();
	private final List<float[]> hud = new ArrayList<float[]>();

	@Before
	public void setUp() {
		GdxTestSupport.start();
		graphics = Gdx.graphics;
		input = Gdx.input;
	}

	@After
	public void tearDown() {
		Gdx.graphics = graphics;
		Gdx.input = input;
	}

	private InputProcessor start(int devWidth, int devHeight) {
		// The spy keeps the headless graphics behaviour and only replaces the reported width and
		// height.
		com.badlogic.gdx.Graphics spy = spy(graphics);
		doReturn(devWidth).when(spy).getWidth();
		doReturn(devHeight).when(spy).getHeight();
		Gdx.graphics = spy;
		Gdx.input = mock(Input.class);
		new StageApplicationAdapter() {
			@Override
			public void initGameSettings() {
				// Virtual screen and HUD are both 800x480 and the device size is whatever the spy
				// reports, so only that size changes between runs.
				Global.setScreenResolution(800, 480);
				Global.setHUDResolution(800, 480);
				Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			}

			@Override
			public void render(Graphics g) {
			}

			@Override
			public boolean pTouchDown(float x, float y, int pointer) {
				world.add(new float[] { x, y });
				return false;
			}

			@Override
			public boolean pTouchUp(float x, float y, int pointer) {
				world.add(new float[] { x, y });
				return false;
			}

			@Override
			public void pHUDToucDown(float x, float y, int pointer) {
				hud.add(new float[] { x, y });
			}

			@Override
			public void pHUDTouchUp(float x, float y, int pointer) {
				hud.add(new float[] { x, y });
			}
		}.create();
		// verify also fails unless setInputProcessor was called exactly once during create.
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input).setInputProcessor(processor.capture());
		return processor.getValue();
	}

	private void assertTouches(int devWidth, int devHeight) {
		world.clear();
		hud.clear();
		InputProcessor in = start(devWidth, devHeight);
		// device corners and a point a quarter across and three quarters down
		in.touchDown(0, 0, 0, 0);
		in.touchUp(devWidth, devHeight, 0, 0);
		// For 1280x720 this is (320, 540), scaled by 800/1280 and 480/720 to (200, 360); for
		// 400x320, (100, 240) scaled by 2 and 1.5 gives the same point, so each axis is scaled on
		// its own, without letterboxing.
		in.touchDown(devWidth / 4, devHeight * 3 / 4, 0, 0);
		// Three {x, y} pairs flattened: the origin stays at the origin, so y is not flipped, and
		// the far device corner lands on 800, 480.
		float[] expected = { 0, 0, 800, 480, 200, 360 };
		for (List<float[]> got : List.of(world, hud)) {
			assertEquals(3, got.size());
			for (int i = 0; i < 6; i++) {
				// i / 2 picks the touch and i % 2 picks x or y; the 0.01 tolerance absorbs float
				// rounding in the scaling.
				assertEquals(devWidth + "x" + devHeight + " #" + i, expected[i], got.get(i / 2)[i % 2], 0.01f);
			}
		}
	}

	@Test
	public void touchesReachStagesInVirtualScreen() {
		assertTouches(800, 480);
		assertTouches(1280, 720);
		assertTouches(400, 320);
	}
}
