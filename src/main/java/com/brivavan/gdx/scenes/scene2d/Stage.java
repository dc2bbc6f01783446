/*
 * Builds a viewport over its own camera and sizes it to the window once, at construction. It then
 * draws the root group with a lazily made SpriteBatch projected through that camera.
 * toStageCoordinates runs the inverse of that projection, so it depends on draw having refreshed
 * the camera.
 */
package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A virtual screen of the given size shown over the whole device: an orthographic camera (y up,
 * centred on the stage), a root group and the batch that draws it. Input methods do nothing here;
 * subclasses override them.
 */
public class Stage extends InputAdapter {
	protected final Group root = new Group();
	/** Made on first use unless a subclass sets its own. */
	protected SpriteBatch batch;
	protected final OrthographicCamera camera = new OrthographicCamera();
	private final Viewport viewport;
	private final Vector3 tmp = new Vector3();

	/**
	 * @param stretch true stretches width x height over the device; false keeps the aspect ratio by
	 *            widening or heightening the stage to the device's proportions
	 */
	public Stage(float width, float height, boolean stretch) {
		// With ExtendViewport, an 800 x 480 stage on a 1920 x 1080 window keeps height 480 and
		// widens to 480 * 1920 / 1080, about 853.3, which getWidth then reports.
		viewport = stretch ? new StretchViewport(width, height, camera) : new ExtendViewport(width, height, camera);
		// Passing true centres the camera, so world (0, 0) sits at the stage's bottom-left corner.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	public float getWidth() {
		return viewport.getWorldWidth();
	}

	public float getHeight() {
		return viewport.getWorldHeight();
	}

	public Camera getCamera() {
		return camera;
	}

	public SpriteBatch getSpriteBatch() {
		if (batch == null) {
			batch = new SpriteBatch();
		}
		return batch;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void draw() {
		// The camera is updated even when the root is hidden, so coordinate mapping stays current.
		camera.update();
		if (!root.visible) {
			return;
		}
		SpriteBatch batch = getSpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		// One begin and end wraps the whole tree; a second begin inside it would throw.
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	/**
	 * Device pixels (y down, current window size) to stage coordinates (y up) through the camera
	 * as it was at its last update.
	 */
	public void toStageCoordinates(int x, int y, Vector2 out) {
		camera.unproject(tmp.set(x, y, 0));
		out.set(tmp.x, tmp.y);
	}
}
