/*
 * Runs a libGDX application with a world stage and a HUD stage. Both stages, a pinch-zoom gesture
 * detector and any extra stages share one multiplexing input processor. create calls the
 * subclass's initGameSettings before it sizes either stage, and subclasses draw through the render
 * and renderHUD hooks. The camera position, scale, limit rectangle and pinch and move targets are
 * shared state: touches and gestures change the targets or the camera, and render eases scale
 * toward targetPinchZoom and the camera toward targetPosition. Each camera change re-clamps to the
 * limit rectangle and recomputes the screen offsets and the sprite batch clip scale; render also
 * sleeps to hold the configured fps.
 */
package com.brivavan.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.ActionGroup;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.scenes.scene2d.Group;
import com.brivavan.gdx.scenes.scene2d.Stage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.util.ScreenCapture;

import java.io.IOException;
import java.util.Vector;

public abstract class StageApplicationAdapter implements ApplicationListener{
	
	/**
	 * Receives every input event; create registers the HUD first, then the world stage, then the
	 * gesture detector, and addStage appends later stages.
	 */
	private MultiInputProcessor multiInputProcessor = new MultiInputProcessor();
	
	public CatStage root,HUD;
	private long lastTime,lastFpsTime;
	/**
	 * Set by the constructor, so it refers to the most recently constructed adapter.
	 */
	public static StageApplicationAdapter instance;
	public OrthographicCamera camera;
	public OrthographicCamera HUDCamera;
	/**
	 * camera.zoom is kept at 1/scale, so scale 2 gives zoom 0.5 and the world appears twice as
	 * large.
	 */
	public float scale = 1.0f;
	/**
	 * Render moves the camera toward this each frame; when no move is running it is kept equal to
	 * the camera position so nothing drifts.
	 */
	public Vector2 targetPosition = new Vector2();//目标镜头位置
	private boolean limitRect = true;
	
	/**
	 * Area the camera view is clamped to while limitRect is on; create defaults it to the whole
	 * screen.
	 */
	public int limitX, limitY, limitWidth, limitHeight;
	/**
	 * Device-pixel offsets derived from the camera position and scale and handed to the world
	 * sprite batch as its clip offset.
	 */
	public int screenOffsetX,screenOffsetY;
	public static boolean LOG_FPS = false;
	/**
	 * Reset to zero before the world stage draws and again before the HUD draws.
	 */
	public static int renderTimes;
	
	/**
	 * Extra stages, drawn after the HUD in insertion order.
	 */
	public Vector<Stage> stages = new Vector<Stage>();
	
	/**
	 * The point arrays are sized from maxPointsSum by their field initializers before this body
	 * runs, so each slot is filled here and later changes to maxPointsSum do not resize them.
	 */
	public StageApplicationAdapter() {
		instance = this;
		for (int i=0;i<downPoints.length;i++) {
			downPoints[i]=new Vector2();
		}
		for (int i=0;i<dragPoints.length;i++) {
			dragPoints[i]=new Vector2();
		}
		for (int i=0;i<pointsStatus.length;i++) {
			pointsStatus[i]=new Vector2();
		}
	}
	
	@Override
	public void create(){
		// Runs first so any Global sizes or keepAspectRatio it sets are in place when the stage
		// constructors below read them.
		initGameSettings();
		root = new CatStage(Global.scrWidth,Global.scrHeight,!keepAspectRatio){
			final Vector2 pt = new Vector2();
			final Vector2 point = new Vector2();
			@Override
			public boolean keyDown(int keyCode) {
				StageApplicationAdapter.this.keyDown(keyCode);
				return super.keyDown(keyCode);
			}
			@Override
			public boolean keyTyped(char character) {
				StageApplicationAdapter.this.keyTyped(character);
				return super.keyTyped(character);
			}
			@Override
			public boolean keyUp(int keyCode) {
				StageApplicationAdapter.this.keyUp(keyCode);
				return super.keyUp(keyCode);
			}
			@Override
			public final boolean touchDown(int x, int y, int pointer, int button) {
				// Pointers beyond the tracked count are dropped, which keeps every index into
				// downPoints, dragPoints and pointsStatus in range.
				if(pointer>=maxPointsSum)
					return false;
				// The camera is updated so the screen-to-stage conversion uses the current
				// position and zoom; the point is then made local to root and forwarded, and false
				// reports the event as unhandled.
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(x, y, pt);
				Group.toChildCoordinates(root, pt.x, pt.y, point);
				StageApplicationAdapter.this.touchDown(point.x, point.y, pointer);
				return false;
			}
			@Override
			public final boolean touchDragged(int x, int y, int pointer) {
				if(pointer>=maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(x, y, pt);
				Group.toChildCoordinates(root, pt.x, pt.y, point);
				StageApplicationAdapter.this.touchDragged(point.x, point.y, pointer);
				return false;
			}
			@Override
			public final boolean touchUp(int x, int y, int pointer, int button) {
				if(pointer>=maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(x, y, pt);
				Group.toChildCoordinates(root, pt.x, pt.y, point);
				StageApplicationAdapter.this.touchUp(point.x, point.y, pointer);
				return false;
			}
		};
		camera = root.getCamera();
		targetPosition.set(camera.position.x, camera.position.y);
		HUD = new CatStage(Global.HUDWidth, Global.HUDHeight,!keepAspectRatio){
			final Vector2 pt = new Vector2();
			final Vector2 point = new Vector2();
			@Override
			public final boolean touchDown(int x, int y, int pointer, int button) {
				if(pointer>=maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(x, y, pt);
				Group.toChildCoordinates(root, pt.x, pt.y, point);
				// y is flipped against HUDHeight, so the HUD hooks get y measured from the top:
				// with HUDHeight 480, a point at y 100 arrives as 380.
				StageApplicationAdapter.this.pHUDToucDown(point.x, Global.HUDHeight - point.y, pointer);
				return false;
			}
			@Override
			public final boolean touchDragged(int x, int y, int pointer) {
				if(pointer>=maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(x, y, pt);
				Group.toChildCoordinates(root, pt.x, pt.y, point);
				StageApplicationAdapter.this.pHUDTouchDragged(point.x, Global.HUDHeight - point.y,pointer);
				return false;
			}
			@Override
			public final boolean touchUp(int x, int y, int pointer, int button) {
				if(pointer>=maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(x, y, pt);
				Group.toChildCoordinates(root, pt.x, pt.y, point);
				StageApplicationAdapter.this.pHUDTouchUp(point.x, Global.HUDHeight - point.y, pointer);
				return false;
			}
		};
		HUDCamera = HUD.getCamera();
		// Centres the HUD camera horizontally and puts its top edge at scrHeight.
		HUDCamera.position.x = Global.halfHUDW;
		HUDCamera.position.y = Global.scrHeight - Global.halfHUDH;
		
		Gdx.input.setInputProcessor(multiInputProcessor);//注册输入事件
		registerInputProcessor(HUD);//注册HUD输入事件
		registerInputProcessor(root);//注册SRC输入事件
		// startScale is captured in touchDown when a second finger lands. Spreading the fingers
		// from 100 to 250 pixels at startScale 1 gives a target of 2.5, which is then clamped into
		// [minPinchZoom, maxPinchZoom]. render eases scale toward the target rather than jumping
		// to it.
		registerInputProcessor(new GestureDetector(new GestureDetector.GestureAdapter(){
			
			
			@Override
			public boolean zoom(float initialDistance, float distance) {
				if(enablePinchZoom){
					targetPinchZoom = startScale * distance / initialDistance;
					if (targetPinchZoom > maxPinchZoom) {
						targetPinchZoom = maxPinchZoom;
					}else if(targetPinchZoom < minPinchZoom){
						targetPinchZoom = minPinchZoom;
					}
				}
				return false;
			}
		}));
		// Must come after both stages exist, because setScreenOffset reads the camera and root's
		// sprite batch; it also makes minPinchZoom 1 for the full-screen limit.
		setLimitRect(0, 0, Global.scrWidth, Global.scrHeight);
	}

	public abstract void initGameSettings();
	
	

	public void registerInputProcessor(InputProcessor inputProcessor){
		multiInputProcessor.registerInputProcessor(inputProcessor);
	}
	public void unregisterInputProcessor(InputProcessor inputProcessor){
		multiInputProcessor.unregisterInputProcessor(inputProcessor);
	}
	
	public void setScreenScale(float scale){
		this.scale = scale;
		// The offsets are recomputed because they depend on scale and on the re-clamped camera
		// position.
		camera.zoom = 1/scale;
		setScreenOffset();
	}
	
	public void setScreenOffset(){
		if(limitRect){
			// Camera centre bounds: left is limitX plus half the visible width, and right reduces
			// to limitX + limitWidth minus half the visible width. With limitX 0, limitWidth 960,
			// scrWidth 480 and scale 1, x stays in [240, 720]. y uses a top-down limit, so with
			// scrHeight 800, limitY 0 and limitHeight 1600, y stays in [-400, 400].
			float left = limitX + Global.scrWidth / 2 / scale;
			float right = limitWidth / 2 + limitX - left + limitX + limitWidth / 2;
			float top = Global.scrHeight - Global.scrHeight / 2 / scale - limitY;
			float bottom = top - (limitHeight - Global.scrHeight / scale);
			if(camera.position.x < left){
				camera.position.x = left;
			}else if(camera.position.x > right){
				camera.position.x = right;
			}
			
			if (camera.position.y > top) {
				camera.position.y = top;
			}else if (camera.position.y < bottom) {
				camera.position.y = bottom;
			}
		}
		// At scale 1 with the camera at scrWidth/2 this gives 0; moving the camera right by a
		// quarter screen gives -DEV_WIDTH/4, shifting the drawing left.
		screenOffsetX = Global.DEV_WIDTH / 2 - (int)(Global.DEV_WIDTH / 2 * scale + (camera.position.x - Global.scrWidth / 2) * Global.DEV_WIDTH / Global.scrWidth* scale);
		screenOffsetY = Global.DEV_HEIGHT / 2 - (int)(Global.DEV_HEIGHT / 2 * scale + (camera.position.y - Global.scrHeight / 2) * Global.DEV_HEIGHT / Global.scrHeight* scale);
		
		root.getSpriteBatch().setClipScale(screenOffsetX, screenOffsetY, scale, scale);
	}
	
	@Deprecated
	public Rectangle getScreenRectangle(){
		float zoom = camera.zoom;
		float y = root.getHeight();
		float rH = Global.scrHeight * zoom;
		float x0 = Global.halfScrW * zoom;
		float x1 = limitWidth - Global.halfScrW * zoom;
		float y0 = y - rH/2;
		float y1 = y - limitHeight;
		y1+=rH/2;
		return new Rectangle(x0,y0,x1-x0,y1 - y0);
	}
	/**
	 * Root height minus limitHeight plus half the visible height. With root height 800,
	 * limitHeight 1600, scrHeight 800 and zoom 1, this is -400.
	 */
	public float getBottom(){
		float zoom = camera.zoom;
		float y = root.getHeight();
		float rH = Global.scrHeight * zoom;
		float y1 = y - limitHeight;
		y1+=rH/2;
		return y1;
	}
	public float getTop(){
		float zoom = camera.zoom;
		return root.getHeight() - Global.scrHeight * zoom/2;
	}
	
	/**
	 * Positions the camera y from a target y and a HUD y, using a different formula on each side
	 * of zoom 1; the result goes through _setCameraPos and is therefore clamped. For example, zoom
	 * 0.5, y 300, hud_pos_y 200 and bottom -400 give -400 + 300 - 50 = -150.
	 */
	public void setZoomCenterY(int y, int hud_pos_y){
		float cameraX = camera.position.x;
		float cameraY = camera.position.y;
		float zoom = camera.zoom;
		float bottom = getBottom();
		
		if (zoom <= 1) {
			cameraY = bottom + (y - hud_pos_y * zoom * zoom);
			_setCameraPos(cameraX, cameraY);
		}else{
			cameraY = y / zoom - hud_pos_y;
			_setCameraPos(cameraX, bottom+cameraY);
		}
		
	}
	
	/**
	 * World to HUD coordinates: x is measured from the view's left edge, y is shifted by how far
	 * the camera sits from the position that puts the view top at scrHeight, and both are divided
	 * by zoom. convertHUD2Pt applies the exact inverse.
	 */
	public Vector2 convertPt2HUD(float x, float y){
		Vector2 pt = new Vector2();
		float rW = Global.halfScrW * camera.zoom;
		float rx = (camera.position.x - rW);
		float rY = Global.scrHeight - Global.halfScrH * camera.zoom;
		float ry = camera.position.y - rY;
		pt.x = (x - rx) / camera.zoom;
		pt.y = (y + ry) / camera.zoom;
		return pt;
	}
	/**
	 * convert HUD to point
	 * @param x
	 * @param y
	 * @return
	 */
	public Vector2 convertHUD2Pt(float x,float y){
		Vector2 pt = new Vector2();
		float rW = Global.halfScrW * camera.zoom;
		float rx = (camera.position.x - rW);
		float rY = Global.scrHeight - Global.halfScrH * camera.zoom;
		float ry = camera.position.y - rY;
		pt.x = x * camera.zoom + rx;
		pt.y = y * camera.zoom - ry;
		return pt;
	}
	
	private boolean movingCamera;
	private float camLineSpeed;
	/**
	 * The target y is flipped against HUDHeight like setCameraPos and clamped with the same bounds
	 * as the camera; render then moves the camera at most speed units per frame until it arrives.
	 */
	public void moveCamera(float posx, float posy, float speed){
		targetPosition.x = posx;
		targetPosition.y = Global.HUDHeight - posy;
		// While this is set, _setCameraPos leaves targetPosition alone so the animation keeps its
		// destination.
		movingCamera = true;
		camLineSpeed = speed;
		
		if(limitRect){
			float left = limitX + Global.scrWidth / 2 / scale;
			float right = limitWidth / 2 + limitX - left + limitX + limitWidth / 2;
			float top = Global.scrHeight - Global.scrHeight / 2 / scale - limitY;
			float bottom = top - (limitHeight - Global.scrHeight / scale);
			if(targetPosition.x < left){
				targetPosition.x = left;
			}else if(targetPosition.x > right){
				targetPosition.x = right;
			}
			
			if (targetPosition.y > top) {
				targetPosition.y = top;
				return;
			}else if (targetPosition.y < bottom) {
				targetPosition.y = bottom;
			}
		}
	}
	public void setCameraPos(float posx,float posy){
		// Converts a top-down y into the camera's y before clamping.
		_setCameraPos(posx, Global.HUDHeight - posy);
	}
	public void _setCameraPos(float posx,float posy){
		camera.position.x = posx;
		camera.position.y = posy;
		
		if(limitRect){
			float left = limitX + Global.scrWidth / 2 / scale;
			float right = limitWidth / 2 + limitX - left + limitX + limitWidth / 2;
			float top = Global.scrHeight - Global.scrHeight / 2 / scale - limitY;
			float bottom = top - (limitHeight - Global.scrHeight / scale);
			if(camera.position.x < left){
				camera.position.x = left;
			}else if(camera.position.x > right){
				camera.position.x = right;
			}
			
			if (camera.position.y > top) {
				camera.position.y = top;
			}else if (camera.position.y < bottom) {
				camera.position.y = bottom;
			}
		}
		// Outside an animation the target follows the camera, otherwise render would pull the
		// camera back to the old target.
		if(!movingCamera){
			targetPosition.set(camera.position.x, camera.position.y);
		}
		screenOffsetX = Global.DEV_WIDTH / 2 - (int)(Global.DEV_WIDTH / 2 * scale + (camera.position.x - Global.scrWidth / 2) * Global.DEV_WIDTH / Global.scrWidth* scale);
		screenOffsetY = Global.DEV_HEIGHT / 2 - (int)(Global.DEV_HEIGHT / 2 * scale + (camera.position.y - Global.scrHeight / 2) * Global.DEV_HEIGHT / Global.scrHeight* scale);
		
		root.getSpriteBatch().setClipScale(screenOffsetX, screenOffsetY, scale, scale);
	}
	

	public Vector3 getCameraPos(){
		// Returns the live vector, so writing to it moves the camera without clamping or an offset
		// update.
		return camera.position;
	}

	public boolean keyDown(int keyCode) {
		keyCode=convertKeyCode(keyCode);
		pKeyDown(keyCode);
		return false;
	}

	public boolean keyTyped(char character) {
		pKeyTyped(character);
		return false;
	}

	public boolean keyUp(int keyCode) {
		keyCode=convertKeyCode(keyCode);
		pKeyUp(keyCode);

		// Desktop-only debug keys, tested on the converted code after the pKeyUp hook has run.
		if(Gdx.app.getType().equals(Application.ApplicationType.Desktop)){
			if(keyCode==41){//print memory use
				ActionGroup.printMemoryUse();
				TextureManager.printMemoryUse();
			}else
			if(keyCode==31){//save a screenshot
				try {
					ScreenCapture.makeCapturePC("C:/libgdx/" + System.currentTimeMillis() + ".png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	public void setEnableLimitRect(boolean limitRect){
		this.limitRect = limitRect;
	}
	
	/**
	 * 场景限定范围
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void setLimitRect(int x,int y,int w,int h){
		limitX = x;
		limitY = y;
		limitWidth = w;
		limitHeight = h;
		// Stops zooming out past the limit width; the float cast keeps the division fractional,
		// e.g. scrWidth 480 and limitWidth 960 give 0.5. setPinchZoomSettings can override this
		// until the next call here.
		minPinchZoom = Global.scrWidth / (float)limitWidth;
		setScreenOffset();
	}
	
	public void addStage(Stage stage) {
		stages.add(stage);
		// Registered stages are drawn after the HUD and also receive input.
		this.registerInputProcessor(stage);
	}
	
	public void removeStage(Stage stage) {
		stages.remove(stage);
		this.unregisterInputProcessor(stage);
	}

	@Override
	public void dispose() {
		Gdx.app.exit();
	}
	
	@Override
	public void render() {
		
		
		// Runs every frame, even when preRender suppresses drawing.
		step();
		
		if(!preRender()){//do the user logic first

			GL20 gl = Gdx.graphics.getGL20();
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			gl.glEnable(GL20.GL_BLEND);
			
			// The easing step grows with scale but never goes below half of pinchSpeed. With
			// pinchSpeed 0.025, scale 2 and target 3, the step is 0.05, so the next frame has
			// scale 2.05; once the gap is within one step, scale snaps to the target.
			float speed = pinchSpeed * (scale<0.5f?0.5f:scale);
			if(Math.abs(targetPinchZoom - scale) > speed){
				setScreenScale(scale + (targetPinchZoom>scale?speed:-speed));
			}else if(targetPinchZoom != scale){
				setScreenScale(targetPinchZoom);
			}
			// The camera steps toward the target by the x/y increment from Tool.calcSpeed; once it
			// is within camLineSpeed it snaps onto the target and the move ends.
			if (targetPosition.x != camera.position.x || targetPosition.y != camera.position.y) {
				float[] speed_xy = Tool.calcSpeed(camera.position.x, camera.position.y, targetPosition.x, targetPosition.y, camLineSpeed);
				_setCameraPos(camera.position.x + speed_xy[0], camera.position.y + speed_xy[1]);
				
				if (Tool.getDistance(camera.position.x, camera.position.y, targetPosition.x, targetPosition.y) <= camLineSpeed) {
					_setCameraPos(targetPosition.x, targetPosition.y);
					movingCamera = false;
				}
			}
			
			
			renderTimes = 0;
			// Draw order: world stage, render hook, afterRender, HUD, renderHUD hook,
			// afterRenderHUD, then the extra stages.
			root.draw();
			render(root.getSpriteBatch());
			this.afterRender();
			renderTimes = 0;
			HUD.draw();
			renderHUD(HUD.getSpriteBatch());
			this.afterRenderHUD();
			for (int i = 0; i < stages.size(); i++) {
				stages.get(i).draw();
			}
		}
		
		// Time since the end of the previous frame. At 60 fps, dur is 16, so 10 ms of work leads
		// to a 6 ms sleep; fps 0 disables pacing.
		long sleeptime = System.currentTimeMillis() - lastTime;
		if (fps > 0) {
			if (sleeptime < dur) {
				try {
					Thread.sleep(dur - sleeptime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				try {
					Thread.sleep(0, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		lastTime = System.currentTimeMillis();
		
		if(LOG_FPS){
			// Logs at most once every ten seconds.
			if(System.currentTimeMillis() - lastFpsTime > 10000){
				Gdx.app.debug("cat-engine", "fps="+Gdx.graphics.getFramesPerSecond());
				lastFpsTime = System.currentTimeMillis();
			}
		}
	}
	private int fps = 60;
	/**
	 * Integer milliseconds, so 1000/60 truncates to 16.
	 */
	private int dur = 1000 / 60;
	
	public void step(){}
	public abstract void render(Graphics g);
	public void renderHUD(Graphics g){}
	/**
	 * return true to prevent drawing
	 * @return
	 */
	public boolean preRender(){//user logic
		return false;
	}
	public void afterRender(){}//user render after root draw
	public void afterRenderHUD(){}//user render after hud draw
	
	
	
	public void pKeyDown(int keyCode){}
	public void pKeyUp(int keyCode){}
	/**
	 * maps desktop key codes to the Android back, menu, home and search key codes
	 * @param keyCode
	 * @return
	 */
	public int convertKeyCode(int keyCode){
		switch (keyCode) {
		case 67:
			return 4;
		case 131:
			return 82;
		case 132:
			return 3;
		case 133:
			return 84;
		}
		return keyCode;
	}
	/**
	 * @param keyChar unicode
	 */
	public void pKeyTyped(char keyChar){}
	
	/**
	 * Touch pointers with an index at or above this are ignored by all the touch handlers.
	 */
	public int maxPointsSum = 10;
	
	/**
	 * Count of fingers down; it is floored at zero and reset when no touch remains.
	 */
	public int currPoints;
	private int lastPointer;
	
	public Vector2 downPoints[] = new Vector2[maxPointsSum];
	public Vector2 dragPoints[] = new Vector2[maxPointsSum];
	public Vector2 downPt = new Vector2();
	public Vector2 dragPt = new Vector2();
	public Vector2 upPt = new Vector2();
	/**
	 * Per pointer: the down position, then the drag-space position while dragging, and zero after
	 * release.
	 */
	public Vector2 pointsStatus[] = new Vector2[maxPointsSum];
	public boolean xDrag = true,yDrag = true,enableDrag,enablePinchZoom;
	
	/**
	 * startScale is the scale when a pinch began; targetPinchZoom is where render eases scale
	 * toward.
	 */
	public float pinchSpeed = 0.025f,maxPinchZoom = 5.0f,minPinchZoom = 1.0f,targetPinchZoom = 1,startScale;
	public static boolean keepAspectRatio;
	
	public boolean pTouchMoved(float x, float y) {
		
		return false;
	}
	public boolean pTouchDown(float x, float y,int pointer) {
		
		return false;
	}
	public boolean pTouchUp(float x, float y,int pointer) {
		
		return false;
	}
	public boolean pTouchDragged(float x, float y,int pointer) {
		
		return false;
	}

	@Override
	public void resize(int width, int height) {
		Global.setDevSize(width, height);
		// Reapplies the current scale so the offsets match the new device size.
		setScreenScale(scale);
	}

	public void pHUDToucDown(float x,float y,int pointer){}
	public void pHUDTouchUp(float x,float y,int pointer){}
	public void pHUDTouchDragged(float x,float y,int pointer){}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	/**
	 * Receives root-local coordinates from the world stage and flips y against scrHeight. A second
	 * finger records startScale for the pinch. dragPoints is seeded in the same space that
	 * touchDragged computes, so the first drag delta is measured from this down point.
	 */
	public final boolean touchDown(float x, float y,int pointer) {
		if(pointer>=maxPointsSum)
			return false;
		currPoints++;
		if (currPoints >= 2) {
			startScale = scale;
		}
		y = Global.scrHeight - y;
		downPt.set(x, y);
		downPoints[pointer].set(x, y);
		dragPoints[pointer].set(x - (camera.position.x - Global.scrWidth / 2), camera.position.y - Global.scrHeight / 2 + y);
		pointsStatus[pointer].set(x, y);
		
		return pTouchDown(x, y,pointer);
	}
	public final boolean touchDragged(float x, float y,int pointer) {
		if(pointer>=maxPointsSum)
			return false;
		lastPointer = pointer;
		
		y = Global.scrHeight - y;
		pTouchDragged(x, y,pointer);
		// The finger position expressed relative to the current camera.
		float dragX = x - (camera.position.x - Global.scrWidth / 2);
		float dragY = camera.position.y - Global.scrHeight / 2 + y;
		dragPt.set(dragX, dragY);
		
		if(enableDrag){
			
			float dragMx = 0;
			float dragMy = 0;
			if(xDrag){
				// The camera moves opposite to the finger horizontally. After the move, the drag
				// coordinates are recomputed against the new camera so the next delta does not
				// count this one twice.
				dragMx = dragPoints[pointer].x - dragX;
			}
			if(yDrag){
				dragMy = dragY - dragPoints[pointer].y;
			}
			camera.position.add(dragMx, dragMy, 0);
			setScreenOffset();
			dragX = x - (camera.position.x - Global.scrWidth / 2);
			dragY = camera.position.y - Global.scrHeight / 2 + y;
		}
		
		dragPoints[pointer].set(dragX, dragY);
		pointsStatus[pointer].set(dragX, dragY);
		return false;
	}
	public final boolean touchUp(float x, float y,int pointer) {
		if(pointer>=maxPointsSum)
			return false;
		
		y = Global.scrHeight - y;
		upPt.set(x, y);
		
		
		downPoints[pointer].set(0, 0);
		pointsStatus[pointer].set(0, 0);
		// When one finger remains after a pinch, the target is set to the current scale so easing
		// stops where the pinch left off.
		currPoints=currPoints-1<0?0:currPoints-1;
		if(enablePinchZoom){
			if(currPoints==1)
				targetPinchZoom = scale;
		}
		if(!Gdx.input.isTouched()){//make sure currPoints==0 when all touching is up
			currPoints=0;
			
		}
		return pTouchUp(x, y,pointer);
	}
	
	
	
	public void setEnablePinchZoom(boolean enable){
		enablePinchZoom = enable;
		// Call setEnableDrag afterwards to give drag a different setting from pinch.
		setEnableDrag(enable);//here may changed by invoking setEnableDrag
	}

	public void setEnableDrag(boolean enable){
		enableDrag = enable;
	}
	public void setEnableXDrag(boolean enable){
		xDrag = enable;
	}
	public void setEnableYDrag(boolean enable){
		yDrag = enable;
	}
	/**
	 * Overrides the minPinchZoom that setLimitRect derived.
	 */
	public void setPinchZoomSettings(float minPinchZoom,float maxPinchZoom,float pinchSpeed){
		this.minPinchZoom = minPinchZoom;
		this.maxPinchZoom = maxPinchZoom;
		this.pinchSpeed = pinchSpeed;
	}
	public int getFps(){
		return fps;
	}
	public int getDuration(){
		return dur;
	}
	public void setFps(int fps){
		this.fps = fps;
		// fps 0 gives dur 0, and render skips sleeping because it only paces when fps > 0.
		dur = fps == 0 ? 0:(1000 / fps);
	}
	
}
