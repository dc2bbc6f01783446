/*
 * Runs a libGDX application loop around two scene stages: a world stage whose camera can be panned
 * and pinch-zoomed, and a HUD stage drawn over it. create builds both stages, installs a
 * multiplexing input processor and routes key events and HUD touches into overridable p-prefixed
 * hooks, while subclasses supply initGameSettings and render. Each render call runs step, eases
 * the current scale toward targetPinchZoom, draws the stages, then sleeps to hold a fixed frame
 * rate. The touch methods track up to five pointers, flip y to grow upward, and pan the camera or
 * set a zoom target when pinch zoom is enabled. Every scale change passes through setScreenScale
 * into setScreenOffset, which clamps the camera and clip offset to the limit rectangle.
 */
package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.gdx.scenes.scene2d.Actor;
import com.brivavan.gdx.scenes.scene2d.Group;
import com.brivavan.gdx.scenes.scene2d.Stage;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

/**
 * Extends Actor so create can add the adapter itself to the root stage; its draw is empty, so all
 * drawing goes through render(Graphics) and renderHUD.
 */
public abstract class PhysicsStageApplicationAdapter extends Actor implements ApplicationListener {

    /**
     * Collects the stage input processors; create installs it as the Gdx input processor.
     */
    private MultiInputProcessor multiInputProcessor = new MultiInputProcessor();

    /**
     * Clip offset handed to setClipScale, recomputed by setScreenOffset on every scale or camera
     * change.
     */
    private int screenOffsetX;
    private int screenOffsetY;

    /**
     * Current zoom factor; setScreenScale keeps camera.zoom at its reciprocal.
     */
    private float scale = 1.0f;

    /**
     * Size of the area the view is clamped to; create sets it to the screen size.
     */
    private int limitWidth;
    private int limitHeight;

    private int limitX;
    private int limitY;

    private boolean limitRect = true;

    /**
     * Time at the end of the previous frame, used by the frame limiter in render.
     */
    private long lastTime;
    private long lastFpsTime;

    public CatStage root;
    public CatStage HUD;// heads up display

    /**
     * Stages drawn in order after root each frame; HUD is added here by create, root is drawn
     * separately.
     */
    public Vector<Stage> stages = new Vector<Stage>();

    private int fps = 60;
    /**
     * Milliseconds per frame by integer division: 1000 / 60 gives 16.
     */
    private int dur = 1000 / fps;

    /**
     * Bounds every per-pointer array, so pointer indices 0 to 4 are tracked.
     */
    private int maxPointsSum = 5;

    public Vector2[] downPoints = new Vector2[maxPointsSum];
    public Vector2[] dragPoints = new Vector2[maxPointsSum];// real scale coord with
                                                            // cam offset;
    public Vector2[] pointsStatus = new Vector2[maxPointsSum];
    /**
     * Number of active touches, kept between 0 and maxPointsSum.
     */
    public int currPoints;

    public Vector2 downPt, dragPt, upPt;

    public OrthographicCamera camera;

    private int dragPinchPointer;

    /**
     * startDistance is the gap between pointers 0 and 1 when a pinch starts; while it is zero,
     * touchDragged computes no zoom.
     */
    protected float startDistance, currDistance;

    private boolean enablePinchZoom;

    /**
     * pinchSpeed is how far render moves scale per frame; pinchLimit is the minimum change in
     * distance ratio before the target moves.
     */
    protected float pinchSpeed;
    protected float pinchLimit;

    protected float maxPinchZoom;
    protected float minPinchZoom;
    protected float targetPinchZoom;

    /**
     * Set to the most recently constructed adapter.
     */
    public static PhysicsStageApplicationAdapter instance;

    /**
     * Allocates every vector once so the touch handlers reuse them with set instead of allocating
     * per event.
     */
    public PhysicsStageApplicationAdapter() {
        super();
        for (int i = 0; i < downPoints.length; i++) {
            downPoints[i] = new Vector2();
        }

        for (int i = 0; i < dragPoints.length; i++) {
            dragPoints[i] = new Vector2();
        }

        for (int i = 0; i < pointsStatus.length; i++) {
            pointsStatus[i] = new Vector2();
        }

        downPt = new Vector2();
        dragPt = new Vector2();
        upPt = new Vector2();

        pinchSpeed = 0.025f;
        pinchLimit = 0.1f;

        maxPinchZoom = 5.0f;
        minPinchZoom = 1.0f;
        targetPinchZoom = 1.0f;

        instance = this;
    }

    public abstract void initGameSettings();

    @Override
    public void create() {

        // Runs before the stages are built, so settings it makes are in place when their sizes are
        // read.
        initGameSettings();

        // Each key override forwards to the adapter's handler, then to the stage's own handling.
        root = new CatStage(Global.scrWidth, Global.scrHeight, false) {
            @Override
            public boolean keyDown(int keyCode) {
                PhysicsStageApplicationAdapter.this.keyDown(keyCode);
                return super.keyDown(keyCode);
            }

            @Override
            public boolean keyTyped(char character) {
                PhysicsStageApplicationAdapter.this.keyTyped(character);
                return super.keyTyped(character);
            }

            @Override
            public boolean keyUp(int keyCode) {
                PhysicsStageApplicationAdapter.this.keyUp(keyCode);
                return super.keyUp(keyCode);
            }

        };
        root.addActor(this);

        // The camera exists only from here on, so setScreenScale and setScreenOffset must not run
        // before create.
        camera = root.getCamera();

        // HUD touches are mapped into root's child coordinates with y flipped, passed to the pHUD
        // hooks, and reported as not handled by returning false.
        HUD = new CatStage(Global.scrWidth, Global.scrHeight, false) {

            final Vector2 point = new Vector2();
            final Vector2 coords = new Vector2();

            @Override
            public final boolean touchDown(int x, int y, int pointer, int button) {
                toStageCoordinates(x, y, coords);
                Group.toChildCoordinates(root, coords.x, coords.y, point);
                pHUDToucDown(point.x, Global.scrHeight - point.y, pointer);

                return false;
            }

            @Override
            public final boolean touchDragged(int x, int y, int pointer) {
                toStageCoordinates(x, y, coords);
                Group.toChildCoordinates(root, coords.x, coords.y, point);
                pHUDTouchDragged(point.x, Global.scrHeight - point.y, pointer);

                return false;
            }

            @Override
            public final boolean touchUp(int x, int y, int pointer, int button) {
                toStageCoordinates(x, y, coords);
                Group.toChildCoordinates(root, coords.x, coords.y, point);
                pHUDTouchUp(point.x, Global.scrHeight - point.y, pointer);

                return false;
            }

        };
        addStage(HUD);

        Gdx.input.setInputProcessor(multiInputProcessor);

        registerInputProcessor(root);
        registerInputProcessor(HUD);

        // Defaults the clamp area to one screen.
        setLimitRect(Global.scrWidth, Global.scrHeight);
    }

    public void registerInputProcessor(InputProcessor ip) {
        multiInputProcessor.registerInputProcessor(ip);
    }

    public void unregisterInputProcessor(InputProcessor ip) {
        multiInputProcessor.unregisterInputProcessor(ip);
    }

    /**
     * Scale 2 gives camera.zoom 0.5, so half as much world fits on screen.
     */
    public void setScreenScale(float scale) {
        this.scale = scale;
        camera.zoom = 1.0f / scale;
        setScreenOffset();
    }

    public void setScreenOffset() {
        // With the camera at the screen centre the second term is zero: for DEV_WIDTH 480 and
        // scale 2 the offset is 240 - 480 = -240.
        int devOffsetX = Global.DEV_WIDTH / 2 - (int) (Global.DEV_WIDTH / 2
                * scale + (camera.position.x - Global.scrWidth / 2)
                        * Global.DEV_WIDTH / Global.scrWidth * scale);
        screenOffsetX = devOffsetX;
        int devOffsetY = Global.DEV_HEIGHT / 2
                - (int) (Global.DEV_HEIGHT / 2 * scale
                        + (camera.position.y - Global.scrHeight / 2)
                                * Global.DEV_HEIGHT / Global.scrHeight
                                * scale);
        screenOffsetY = devOffsetY;

        if (limitRect) {
            // The extra size of the scaled view, truncated to whole pixels. At scale 1.5 this
            // gives -limitWidth / 2 and at 2.5 it gives -1.5 * limitWidth.
            limitX = -(int) ((scale - 1.0f) * limitWidth);
            limitY = -(int) ((scale - 1.0f) * limitHeight);

            // Keeps the offset between limitX and 0, so the scaled view never exposes space
            // outside the limit area.
            if (screenOffsetX < limitX) {
                screenOffsetX = limitX;
            } else if (screenOffsetX > 0) {
                screenOffsetX = 0;
            }

            if (screenOffsetY < limitY) {
                screenOffsetY = limitY;
            } else if (screenOffsetY > 0) {
                screenOffsetY = 0;
            }

            // cam view
            float w = Global.scrWidth / 2 / scale;
            float left = w;
            float right = limitWidth - w;

            float h = Global.scrHeight / 2 / scale;
            float bottom = h;
            float top = limitHeight - h;

            if (camera.position.x < left) {
                camera.position.x = left;
            } else if (camera.position.x > right) {
                camera.position.x = right;
            }

            if (camera.position.y > top) {
                camera.position.y = top;
            } else if (camera.position.y < bottom) {
                camera.position.y = bottom;
            }

            Gdx.app.debug("cat-engine", camera.position.y + " cam view "
                    + scale + " " + limitHeight + " " + top + " " + bottom);
        }

        // Pushes the offset and scale into root's Graphics so its drawing is clipped and scaled to
        // match.
        Graphics g = root.getSpriteBatch();
        g.setClipScale(screenOffsetX, screenOffsetY, scale, scale);
    }

    /**
     * Called from root's key override; the converted code goes to pKeyDown and false is returned.
     */
    public boolean keyDown(int keyCode) {
        pKeyDown(convertKeyCode(keyCode));
        return false;
    }

    public boolean keyTyped(char character) {
        pKeyTyped(character);
        return false;
    }

    public boolean keyUp(int keyCode) {
        pKeyUp(convertKeyCode(keyCode));
        return false;
    }

    /**
     * Empty hooks for subclasses; they receive codes already passed through convertKeyCode.
     */
    public boolean pKeyDown(int keyCode) {

        return false;
    }

    public void pKeyTyped(char character) {

    }

    public void pKeyUp(int keyCode) {

    }

    /**
     * When false, setScreenOffset skips all clamping of offset and camera.
     */
    public void setEnableLimitRect(boolean limit) {
        this.limitRect = limit;
    }

    public void setLimitRect(int w, int h) {
        this.limitWidth = w;
        this.limitHeight = h;
    }

    /**
     * A stage added here is drawn every frame and receives input until removeStage.
     */
    public void addStage(Stage s) {
        stages.add(s);
        registerInputProcessor(s);
    }

    public void removeStage(Stage s) {
        stages.remove(s);
        unregisterInputProcessor(s);
    }

    @Override
    public void dispose() {
        Gdx.app.exit();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void render() {
        // Runs before drawing, so state changed in step shows in this frame.
        step();

        GL20 gl = Gdx.graphics.getGL20();
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_BLEND);

        // Moves scale toward the target by pinchSpeed per frame, then snaps: from 1.0 to 1.06 it
        // goes 1.025, 1.05, then the remaining 0.01 is within 0.025 and scale becomes 1.06.
        if (Math.abs(targetPinchZoom - scale) > pinchSpeed) {
            // << targetPinchZoom
            if (targetPinchZoom > scale) {
                setScreenScale(scale + pinchSpeed);
            }
            // >> targetPinchZoom
            else {
                setScreenScale(scale - pinchSpeed);
            }
        } else {
            if (targetPinchZoom != scale) {
                setScreenScale(targetPinchZoom);
            }
        }

        // root render
        root.draw();
        // render gets root's batch after root has drawn; renderHUD gets the HUD batch before the
        // stages list, which includes HUD, is drawn.
        render(root.getSpriteBatch());

        // root HUD
        renderHUD(HUD.getSpriteBatch());

        for (int i = 0; i < stages.size(); i++) {
            stages.get(i).draw();
        }

        // fps
        long dur = System.currentTimeMillis() - lastTime;
        if (fps > 0) {
            if (dur < this.dur) {
                try {
                    Thread.sleep(this.dur - dur);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(0l, 1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Taken after the sleep, so the next frame's measurement starts here.
        lastTime = System.currentTimeMillis();

        // Logs the frame rate at most once every ten seconds.
        if (System.currentTimeMillis()
                - lastFpsTime > 10000L) {
            Gdx.app.debug("cat-engine",
                    "fps=" + Gdx.graphics.getFramesPerSecond());
            lastFpsTime = System.currentTimeMillis();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    /**
     * Per-frame update hook, empty unless overridden.
     */
    public void step() {

    }

    public abstract void render(Graphics g);

    public void renderHUD(Graphics g) {

    }

    /**
     * Zero or negative fps sets dur to 0, and render skips the limiter since it checks fps > 0; 30
     * gives 33 ms.
     */
    public void setFps(int fps) {
        this.fps = fps;
        this.dur = fps > 0 ? 1000 / fps : 0;
    }

    @Override
    public void resize(int width, int height) {
        // Updates the device size first so the reapplied scale computes offsets from the new size.
        Global.setDevSize(width, height);
        setScreenScale(scale);
    }

    // maps backspace and three extra keys to the back, menu, home and search key codes
    public int convertKeyCode(int keyCode) {
        if (keyCode == 67) {
            keyCode = 4;
        } else if (keyCode == 131) {
            keyCode = 82;
        } else if (keyCode == 132) {
            keyCode = 3;
        } else if (keyCode == 133) {
            keyCode = 84;
        }
        return keyCode;
    }

    /**
     * Incoming y grows downward; it is flipped so callbacks get y growing upward. pointer indexes
     * arrays of length maxPointsSum (5), so touches with a higher pointer index are ignored.
     */
    public final boolean touchDown(float x, float y, int pointer) {
        if (pointer >= maxPointsSum)
            return false;

        // android i/o
        float yy = Global.scrHeight - y;

        downPt.set(x, yy);
        downPoints[pointer].set(x, yy);

        // With pinch zoom on, stores the point shifted by the camera's distance from screen
        // centre, the same form touchDragged uses, so pan deltas compare like coordinates.
        if (enablePinchZoom) {
            dragPoints[pointer].set(
                    x - (camera.position.x - Global.scrWidth / 2),
                    camera.position.y - Global.scrHeight / 2 + yy);
        } else {
            dragPoints[pointer].set(x, yy);
        }

        pointsStatus[pointer].set(dragPoints[pointer]);

        // Adding a touch beyond five leaves the count at five.
        currPoints = currPoints + 1 > maxPointsSum
                ? maxPointsSum
                : currPoints + 1;

        if (enablePinchZoom) {
            // Any new touch resets the target to the current scale, stopping render's easing; a
            // second touch also records the starting pinch distance.
            if (currPoints == 1) {
                targetPinchZoom = scale;
            }
            // two points
            else if (currPoints == 2) {
                startDistance = pointsStatus[0].dst(pointsStatus[1]);
                targetPinchZoom = scale;
            }
        }

        // pTouchDown's result becomes this method's result.
        return pTouchDown(x, yy, pointer);
    }

    public final void touchDragged(float x, float y, int pointer) {
        if (pointer >= maxPointsSum)
            return;

        Gdx.app.debug("cat-engine", "drag =" + x + " " + y + " " + pointer);
        // android io
        float yy = Global.scrHeight - y;

        // Shifts the point by the camera's offset from screen centre, so it moves with the pan.
        float xx = x - (camera.position.x - Global.scrWidth / 2);
        yy = yy + (camera.position.y - Global.scrHeight / 2);

        dragPt.set(xx, yy);

        if (enablePinchZoom) {
            // A single touch pans: if the stored point was x 100 and the finger is now at 110, the
            // camera moves by -10 in x.
            if (currPoints == 1) {
                this.dragPinchPointer = pointer;

                // pan camera by the drag delta
                camera.position.add(dragPoints[dragPinchPointer].x - xx,
                        yy - dragPoints[dragPinchPointer].y, 0);

                setScreenOffset();

                // Recomputed after the camera moved, so the stored point matches the new camera
                // and the next delta starts from it.
                xx = x - (camera.position.x - Global.scrWidth / 2);
                yy = Global.scrHeight - y + (camera.position.y - Global.scrHeight / 2);
            } else if (startDistance != 0) {
                float targetPinchZoom = this.targetPinchZoom;

                currDistance = pointsStatus[0].dst(pointsStatus[1]);

                // The distance ratio itself becomes the target: from 200 to 300 the ratio is 1.5,
                // which differs from a 1.0 target by more than 0.1, so the target becomes 1.5
                // within the zoom bounds.
                float dis = Math.abs(currDistance / startDistance
                        - targetPinchZoom);
                if (dis > pinchLimit) {
                    this.targetPinchZoom = currDistance / startDistance;

                    if (this.targetPinchZoom > maxPinchZoom) {
                        this.targetPinchZoom = maxPinchZoom;
                    } else if (this.targetPinchZoom < minPinchZoom) {
                        this.targetPinchZoom = minPinchZoom;
                    }

                    Gdx.app.debug("cat-engine",
                            "distancePinchZoom=" + this.targetPinchZoom);
                }
            }
        }

        // Stored after any pan so the next drag compares against this position.
        dragPoints[pointer].set(xx, yy);
        pointsStatus[pointer].set(xx, yy);

        pTouchDragged(xx, yy, pointer);
    }

    public final void touchUp(float x, float y, int pointer) {
        if (pointer >= maxPointsSum)
            return;

        // android io
        float yy = Global.scrHeight - y;
        upPt.set(x, yy);

        // Clears the lifted pointer's slots; dragPoints keeps its last value until the next
        // touchDown.
        downPoints[pointer].set(0, 0);
        pointsStatus[pointer].set(0, 0);
        // A lift with no recorded touch leaves the count at zero.
        currPoints = currPoints - 1 < 0 ? 0 : currPoints - 1;

        if (enablePinchZoom) {
            // When one touch remains, the target is pinned to the current scale so zoom stops
            // where it is.
            if (currPoints == 1) {
                startDistance = pointsStatus[0].dst(pointsStatus[1]);
                targetPinchZoom = scale;
            }
        }

        pTouchUp(x, yy, pointer);
    }

    /**
     * Only flips y; unlike drags, no camera offset is applied.
     */
    public final boolean mouseMoved(float x, float y) {
        float yy = Global.scrHeight - y;
        return pTouchMoved(x, yy);
    }

    /**
     * Touch hooks receive y growing upward; drag coordinates also include the camera offset, down
     * and up coordinates do not.
     */
    public boolean pTouchDown(float x, float y, int pointer) {
        return false;
    }

    public boolean pTouchDragged(float x, float y, int pointer) {
        return false;
    }

    public boolean pTouchUp(float x, float y, int pointer) {
        return false;
    }

    public boolean pTouchMoved(float x, float y) {
        return false;
    }

    /**
     * HUD hooks get root child coordinates with y flipped against scrHeight.
     */
    public void pHUDToucDown(float x, float y, int pointer) {
    }

    public void pHUDTouchDragged(float x, float y, int pointer) {
    }

    public void pHUDTouchUp(float x, float y, int pointer) {
    }

    /**
     * Also switches single-touch drags to camera panning and records pinch distances on touch.
     */
    public void setEnablePinchZoom(boolean enable) {
        enablePinchZoom = enable;
    }

    public void setPinchZoomSettings(final float maxPinchZoom, final float minPinchZoom,
            final float pinchSpeed, final float pinchLimit) {
        this.maxPinchZoom = maxPinchZoom;
        this.minPinchZoom = minPinchZoom;
        this.pinchSpeed = pinchSpeed;
        this.pinchLimit = pinchLimit;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }
}
