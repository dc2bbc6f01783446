/*
 * Base libGDX application that owns one shared Graphics, converts raw touches into game
 * coordinates and animates a pinch zoom. create records the instance, runs the subclass settings,
 * installs itself as input processor and builds the Graphics with an orthographic projection. Each
 * touch is first offered to the registered processors; if none consumes it, the adapter scales it
 * into game units, updates its per-pointer tracking, then calls the matching pTouch hook.
 * touchDragged only picks a zoom target; render moves scaleX toward it each frame through
 * setScreenScale before calling the subclass render, then sleeps to cap the frame rate.
 */
package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public abstract class ApplicationAdapter implements ApplicationListener, InputProcessor {

	/**
	 * Assigned in create, so it stays null until libGDX has called create.
	 */
	public static ApplicationAdapter instance;
	/**
	 * Shared by render and the pan logic; getGraphics returns null before create runs.
	 */
	private static Graphics g;

	public static Graphics getGraphics() {
		return g;
	}

	@Override
	public void create() {
		instance = this;
		// Runs the subclass setup before the projection below reads Global.scrWidth and
		// Global.scrHeight.
		initGameSettings();
		Gdx.input.setInputProcessor(this);

		g = new Graphics();
		Matrix4 matrix = g.getProjectionMatrix();
		// Game units run from 0 to scrWidth and 0 to scrHeight, with depth from -100 to 100.
		matrix.setToOrtho(0, Global.scrWidth, 0, Global.scrHeight, -100, 100);

		setScreenScale(1, 1);
	}

	public float scaleX = 1f;
	public float scaleY = 1f;

	private int grapOffsetX;
	private int grapOffsetY;
	private int screenOffsetX;
	private int screenOffsetY;

	public final boolean useOffsetViewport = false;

	public void setScreenScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;

		// The offset keeps the screen centre fixed while scaling: with scrWidth 480 and sx 1.5,
		// grapOffsetX is 240 - 360 = -120.
		grapOffsetX = Global.scrWidth / 2 - (int) (Global.scrWidth / 2 * sx);
		grapOffsetY = Global.scrHeight / 2 - (int) (Global.scrHeight / 2 * sy);

		// The same centring in device pixels, used for clipping and subtracted from raw touch
		// positions.
		screenOffsetX = Global.DEV_WIDTH / 2 - (int) (Global.DEV_WIDTH / 2 * sx);
		screenOffsetY = Global.DEV_HEIGHT / 2 - (int) (Global.DEV_HEIGHT / 2 * sy);

		Matrix4 matrix = new Matrix4();
		Matrix4 translation = g.getTransformMatrix();
		translation.setToTranslationAndScaling(grapOffsetX, grapOffsetY, 0, sx, sy, 1);
		g.setClipScale(screenOffsetX, screenOffsetY, sx, sy);
	}

	@Override
	public void dispose() {
		Gdx.app.exit();
	}

	public int currPoints;
	private long lastTime;

	@Override
	public void render() {
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_BLEND);

		// Steps scaleX toward the pinch target by pinchSpeed per frame: from 1.0 toward 1.5 at
		// 0.025, it takes 20 frames, then the last gap snaps exactly. Only scaleX is used, so both
		// axes zoom alike.
		if (enablePinchZoom) {
			if (Math.abs((distancePinchZoom - scaleX)) > pinchSpeed) {
				if (distancePinchZoom > scaleX) {
					scaleX += pinchSpeed;
				} else {
					scaleX -= pinchSpeed;
				}
				setScreenScale(scaleX, scaleX);
			} else {
				if (distancePinchZoom != scaleX) setScreenScale(distancePinchZoom, distancePinchZoom);
			}
		}
		render(g);
		renderHUD(g);

		// With fps 60, dur is 16; a 10 ms frame sleeps 6 ms, while a slower frame only sleeps for
		// one nanosecond.
		int deltaMillis = (int) (Gdx.graphics.getDeltaTime() * 1000);
		if (fps > 0) {
			if (deltaMillis < dur) {
				try {
					Thread.sleep(dur - deltaMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(0, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Logs the frame rate at most once every ten seconds.
		if (System.currentTimeMillis() - lastTime > 1000 * 10) {
			Gdx.app.debug("cat-engine", "fps=" + Gdx.graphics.getFramesPerSecond());
			lastTime = System.currentTimeMillis();
		}
	}

	public abstract void render(Graphics g);

	private void renderHUD(Graphics g) {
		g.translate(g.offx, g.offy);
		
	}

	private int fps = 60;
	/**
	 * Computed once from the initial 60 as 16 ms, because of integer division.
	 */
	private int dur = 1000 / fps;

	public void setFps(int fps) {
		this.fps = fps;
		// fps of zero or less leaves the frame rate uncapped, so dur is not needed.
		if (fps > 0) {
			dur = 1000 / fps;
		}

	}

	@Override
	public void resize(int width, int height) {
		Global.setDevSize(width, height);
		setScreenScale(scaleX, scaleY);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	private Vector<InputProcessor> processorsList = new Vector<InputProcessor>();

	public void registerInputProcessor(InputProcessor inputProcessor) {
		processorsList.add(inputProcessor);
	}

	public void unregisterInputProcessor(InputProcessor inputProcessor) {
		processorsList.remove(inputProcessor);
	}

	@Override
	public boolean touchDown(int touchX, int touchY, int pointer, int button) {
		// The first registered processor that returns true consumes the touch, and the adapter
		// does no further work.
		for (int i = 0; i < processorsList.size(); i++) {
			boolean ret = processorsList.get(i).touchDown(touchX, touchY, pointer, button);
			if (ret) {
				return ret;
			}
		}
		int sx = touchX;
		int sy = touchY;

		// Maps device pixels to game units: with screenOffsetX 0, a 960-pixel-wide screen,
		// scrWidth 480 and scaleX 1, touchX 480 gives dx 240.
		int dx = (int) ((float) (sx - screenOffsetX) / Gdx.graphics.getWidth() * Global.scrWidth / scaleX);
		int dy = (int) ((float) (sy - screenOffsetY) / Gdx.graphics.getHeight() * Global.scrHeight / scaleY);

		// pointer indexes five-slot arrays; touches beyond them skip the adapter's bookkeeping.
		if (pointer >= downPoints.length) {
			return pTouchDown(dx, dy, pointer, button);
		}
		downPoints[pointer].set(dx, dy);
		dragPoints[pointer].set(dx, dy);
		pointsStatus[pointer].set(dx, dy);
		// Counts fingers down, capped at maxPointsSum.
		currPoints = currPoints + 1 <= maxPointsSum ? currPoints + 1 : maxPointsSum;

		if (enablePinchZoom) {
			if (pointer == 1) {
				// When the second finger lands, the span between the two fingers becomes the
				// reference for later zoom ratios.
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				distancePinchZoom = scaleX;
			}
		}

		return pTouchDown(dx, dy, pointer, button);
	}

	public boolean pTouchDown(int dx, int dy, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int touchX, int touchY, int pointer) {
		for (int i = 0; i < processorsList.size(); i++) {
			boolean ret = processorsList.get(i).touchDragged(touchX, touchY, pointer);
			if (ret) {
				return ret;
			}
		}
		int sx = touchX;
		int sy = touchY;

		int dx = (int) ((float) (sx - screenOffsetX) / Gdx.graphics.getWidth() * Global.scrWidth / scaleX);
		int dy = (int) ((float) (sy - screenOffsetY) / Gdx.graphics.getHeight() * Global.scrHeight / scaleY);
		if (pointer >= dragPoints.length) {
			return pTouchDragged(dx, dy, pointer);
		}
		if (enablePinchZoom) {
			if (currPoints == 1) {
				// One finger pans: the step is the distance from the last drag position, so
				// dragPoints must be updated only after this.
				extTransx += dx - dragPoints[pointer].x;
				extTransy += dy - dragPoints[pointer].y;
				g.setOffset(extTransx, extTransy);
			} else {
				// A zero reference span would make the ratio divide by zero, so zooming waits
				// until a second finger has set it.
				if (startDistance != 0) {
					float before = distancePinchZoom;
					currDistance = pointsStatus[0].dst(pointsStatus[1]);
					// The target is the current span over the reference span, such as 150 / 100 =
					// 1.5. It changes only when it moves more than pinchLimit, then is clamped to
					// at most minPinchZoom and at least maxPinchZoom.
					if (Math.abs((currDistance / startDistance - before)) > pinchLimit) {
						distancePinchZoom = currDistance / startDistance;
						if (distancePinchZoom > minPinchZoom) {
							distancePinchZoom = minPinchZoom;
						} else if (distancePinchZoom < maxPinchZoom) {
							distancePinchZoom = maxPinchZoom;
						}
						Gdx.app.debug("cat-engine", "distancePinchZoom=" + distancePinchZoom);
					}
				}
			}
		}
		dragPoints[pointer].set(dx, dy);
		pointsStatus[pointer].set(dx, dy);
		return pTouchDragged(dx, dy, pointer);
	}

	protected float startDistance;
	protected float currDistance;
	public Vector2[] downPoints = new Vector2[5];
	public Vector2[] dragPoints = new Vector2[5];
	public Vector2[] pointsStatus = new Vector2[5];

	{
		// Fills every slot so set calls on any pointer below five never meet null.
		for (int i = 0; i < downPoints.length; i++) {
			downPoints[i] = new Vector2();
		}
		for (int i = 0; i < dragPoints.length; i++) {
			dragPoints[i] = new Vector2();
		}
		for (int i = 0; i < pointsStatus.length; i++) {
			pointsStatus[i] = new Vector2();
		}
	}

	private int maxPointsSum = 5;

	protected int extTransx;
	protected int extTransy;

	public boolean pTouchDragged(int dx, int dy, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int touchX, int touchY, int pointer, int button) {
		for (int i = 0; i < processorsList.size(); i++) {
			boolean ret = processorsList.get(i).touchUp(touchX, touchY, pointer, button);
			if (ret) {
				return ret;
			}
		}
		int sx = touchX;
		int sy = touchY;

		int dx = (int) ((float) (sx - screenOffsetX) / Gdx.graphics.getWidth() * Global.scrWidth / scaleX);
		int dy = (int) ((float) (sy - screenOffsetY) / Gdx.graphics.getHeight() * Global.scrHeight / scaleY);

		if (pointer >= downPoints.length) {
			return pTouchUp(dx, dy, pointer, button);
		}
		// A lifted pointer's slots return to zero so a later touch starts fresh.
		downPoints[pointer].set(0, 0);
		dragPoints[pointer].set(0, 0);
		pointsStatus[pointer].set(0, 0);

		// Never drops below zero, even on a touch up without a matching touch down.
		currPoints = currPoints - 1 >= 0 ? currPoints - 1 : 0;
		return pTouchUp(dx, dy, pointer, button);
	}

	public boolean pTouchUp(int dx, int dy, int pointer, int button) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	protected float pinchSpeed = 0.025f;
	protected float pinchLimit = 0.1f;
	protected float minPinchZoom = 1.5f;
	protected float maxPinchZoom = 0.58f;
	protected float distancePinchZoom = 1.0f;
	private boolean enablePinchZoom = true;

	public void setEnablePinchZoom(boolean enable) {
		enablePinchZoom = enable;
	}

	/**
	 * The target is clamped to at most the first value and at least the second, so the first must
	 * be the larger.
	 */
	public void setPinchZoomSettings(float minPinchZoom, float maxPinchZoom, float speed, float limit) {
		this.minPinchZoom = minPinchZoom;
		this.maxPinchZoom = maxPinchZoom;
		this.pinchSpeed = speed;
		this.pinchLimit = limit;
	}

	public abstract void initGameSettings();
}
