/*
 * Plays frame-timed animations from ".bin" action files and shares each loaded ActionGroup among
 * all players of the same path. The sharing uses three static vectors that stay index-aligned:
 * path, group and reference count. A constructor reaches init, which reuses a cached group or
 * loads one, then counts the new player. Each playAction call advances the frame timer by one
 * step, moves through frames and passes, and fires the finish callback. The paint methods draw the
 * current frame, while clear, or finalize under autoRelease, drops the reference and frees the
 * group once no player uses it.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.scenes.scene2d.Actor;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Playerr extends Actor {
	/**
	 * A no-op default lets the setAction methods call actionChanged without a null check;
	 * addActionChangeListener replaces it, so only one listener is held at a time.
	 */
	private ActionChangeListener listener = new ActionChangeListener() {
		@Override
		public void actionChanged(int actionIndex) {
		}
	};
	private Object userData;
	private float rotateAngle;
	public ActionGroup ag;
	/**
	 * Index into the frames of the current action, used by every paint and getter, so it must stay
	 * below that action's frame count.
	 */
	public int currentFrameID;
	public int currActionId;
	/**
	 * Time accumulated on the current frame, in the same unit as frame_per_mm, compared against
	 * the action's lastTime entry for that frame.
	 */
	public int currLast;
	/**
	 * Remaining passes of the current action; when it is 0, playAction adopts the count passed to
	 * it.
	 */
	public int playCount = 0;
	public boolean isEnd = true;
	public boolean isCurrEnd = true;
	public boolean isLastFrame = true;
	public static boolean autoRelease;
	/**
	 * These three vectors share indices: entry i of each describes the same file, so every add or
	 * remove must touch all three at the same index.
	 */
	public static Vector<String> loadedActionFile;
	public static Vector<ActionGroup> loadedActionGroup;
	public static Vector<Integer> loadedActionFileSum;
	private boolean flip;

	/**
	 * One-step snapshot taken at the start of each playAction and restored by playBack, so only
	 * the most recent step can be undone.
	 */
	private int ls_currentFrameID;
	private int ls_currActionId;
	private int ls_currLast;
	private int ls_playCount;
	private boolean ls_isEnd;
	private boolean ls_isCurrEnd;
	private boolean ls_isLastFrame;

	/**
	 * Step added to currLast per playAction call; setFps sets it to 1000 / fps, e.g. 30 fps gives
	 * 33.
	 */
	private int frame_per_mm = Sys.FRAME_PER_MM;
	private boolean centerRotate = false;
	public float scaleX = 1f;
	public float scaleY = 1f;
	private boolean colorFilter;

	public Playerr(String actionFile) {
		init(actionFile, false, false, Global.spriteAntiAlias,
				TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
	}

	@Deprecated
	public Playerr(String actionFile, boolean centerRotate) {
		init(actionFile, false, false, Global.spriteAntiAlias,
				TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
		setCenterRotateMode(centerRotate);
	}

	/**
	 * centerRotate仅在isSafty为true时生效
	 */
	public Playerr(String actionFile, boolean centerRotate, boolean isSafty) {
		init(actionFile, isSafty, false, Global.spriteAntiAlias,
				TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
		// isSafty is passed to init as the multiThread flag, and center rotation is enabled only
		// when it is true.
		setCenterRotateMode(isSafty && centerRotate);
	}

	public Playerr(String actionFile, boolean centerRotate, boolean isSafty, boolean antiAlias) {
		init(actionFile, isSafty, false, antiAlias, TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
		setCenterRotateMode(isSafty && centerRotate);
	}

	public Playerr(String actionFile, boolean centerRotate, boolean isSafty, boolean antiAlias, Format format) {
		init(actionFile, isSafty, false, antiAlias, format);
		setCenterRotateMode(isSafty && centerRotate);
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	/**
	 * 仅当两个参数均为Linear且路径不在cantAntiAlias集合中时设置过滤方式
	 * 
	 * @param minfilter
	 * @param magfilter
	 */
	public void setFilter(TextureFilter minfilter, TextureFilter magfilter) {
		// The Linear test does not depend on i, so when either filter is not Linear no texture is
		// changed at all.
		for (int i = 0; i < ag.imgSource.length; i++) {
			if (minfilter.equals(TextureFilter.Linear) && magfilter.equals(TextureFilter.Linear)) {
				if (!TextureManager.cantAntiAlias(ag.imgSource[i].path)) {
					ag.imgSource[i].texture.setFilter(minfilter, magfilter);
				}
			}
		}
	}

	/**
	 * 优先判断抗锯齿集合
	 */
	public Playerr setLinear() {
		for (int i = 0; i < ag.imgSource.length; i++) {
			if (!TextureManager.cantAntiAlias(ag.imgSource[i].path)) {
				ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		return this;
	}

	/**
	 * 直接设置是否抗锯齿
	 * 
	 * @param antiAlias
	 */
	public Playerr setLinear(boolean antiAlias) {
		for (int i = 0; i < ag.imgSource.length; i++) {
			if (antiAlias) {
				ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			} else {
				ag.imgSource[i].texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			}
		}
		return this;
	}

	private void init(String actionFile, boolean multiThread, boolean firstGlThread, boolean antiAlias, Format format) {
		// Normalizing the suffix makes "hero" and "hero.bin" share one cache entry.
		if (!actionFile.endsWith(".bin")) {
			actionFile += ".bin";
		}
		int in = loadedActionFile.indexOf(actionFile);
		// On a cache hit, format and multiThread are ignored and the group keeps whatever settings
		// it was first loaded with.
		if (in != -1) {
			// 加载过
			ag = loadedActionGroup.elementAt(in);
			int sum = loadedActionFileSum.elementAt(in).intValue();
			sum++;
			loadedActionFileSum.setElementAt(sum, in);
		} else {
			// 没有加载过
			boolean save = TextureManager.useRGBA4444;
			if (format == Format.RGBA4444) {
				TextureManager.useRGBA4444 = true;
			} else {
				TextureManager.useRGBA4444 = false;
			}
			ag = new ActionGroup(actionFile, multiThread, firstGlThread);
			TextureManager.useRGBA4444 = save;
			loadedActionFile.addElement(actionFile);
			loadedActionGroup.addElement(ag);
			loadedActionFileSum.addElement(1);
		}
		// The filter is set on the group's textures, so it also affects every other player sharing
		// this cached group.
		if (antiAlias) {
			this.setLinear();
		}
		ag.addPlayer(this);
	}

	public void reset() {
		currentFrameID = 0;
		currLast = 0;
		currActionId = 0;
		isEnd = true;
		isCurrEnd = true;
		isLastFrame = true;
		playCount = 0;
	}

	public void setLoopCount(int count) {
		this.playCount = count;
	}

	/**
	 * Unlike setAction1, this keeps isLastFrame and playCount as they were.
	 */
	public void setAction(int actionId) {
		currActionId = actionId;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(actionId);
	}

	/**
	 * With reset false only the action id changes; the frame index and timer carry over from the
	 * previous action.
	 */
	public void setAction(int actionId, boolean reset) {
		currActionId = actionId;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
			isLastFrame = false;
		}
		listener.actionChanged(actionId);
	}

	public void setAction(int actionId, int playCount) {
		currActionId = actionId;
		this.playCount = playCount;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(actionId);
	}

	public void setAction(int actionId, int playCount, boolean reset) {
		currActionId = actionId;
		this.playCount = playCount;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
		}
		listener.actionChanged(actionId);
	}

	public void setFlip(boolean flip) {
		this.flip = flip;
	}

	public void setAction1(int actionId, int playCount) {
		currActionId = actionId;
		this.playCount = playCount;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		isLastFrame = false;
		listener.actionChanged(actionId);
	}

	private PlayerCallback callback;

	public void notifyFinish() {
		if (callback != null) {
			callback.callback();
		}
	}

	public void setFinishCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	public void playAction() {
		playAction(currActionId, playCount);
	}

	public void playAction(int playCount) {
		playAction(currActionId, playCount);
	}

	/**
	 * 回退一帧
	 */
	public void playBack() {
		isEnd = ls_isEnd;
		isCurrEnd = ls_isCurrEnd;
		isLastFrame = ls_isLastFrame;
		currActionId = ls_currActionId;
		currentFrameID = ls_currentFrameID;
		currLast = ls_currLast;
		playCount = ls_playCount;
	}

	/**
	 * Example with 3 frames of lastTime 100, step 33 and playCount 1: frame 0 stays for four calls
	 * (currLast 33, 66, 99, 132), and the fifth call moves to frame 1. After frame 2 runs out, the
	 * frame wraps to 0, playCount drops to 0, isEnd is set and the callback fires.
	 */
	public void playAction(int actionId, int playCount) {
		/**
		 * 备份历史记录,play一帧时
		 */
		ls_isEnd = isEnd;
		ls_isCurrEnd = isCurrEnd;
		ls_isLastFrame = isLastFrame;
		ls_currActionId = currActionId;
		ls_currentFrameID = currentFrameID;
		ls_currLast = currLast;
		ls_playCount = this.playCount;

		/**
		 * 赋值默认false
		 */
		isEnd = false;
		isCurrEnd = false;

		// The bound is checked on the requested action, but the frame range is checked on the
		// current action before any switch.
		if (actionId >= ag.actions.length) {
			isEnd = true;
			isCurrEnd = true;
			return;
		} else if (ag.actions[currActionId].frames.length <= currentFrameID) {
			isEnd = true;
			isCurrEnd = true;
			return;
		} else {
			// Switching actions restarts at frame 0 with the new count; staying on the same action
			// keeps progress and ignores the passed count unless the stored one is 0.
			if (currActionId != actionId) {
				currActionId = actionId;
				currentFrameID = 0;
				currLast = 0;
				this.playCount = playCount;
			}
			if (this.playCount == 0) {
				this.playCount = playCount;
			}

			boolean playEnd = false;
			if (currLast >= this.ag.actions[currActionId].lastTime[currentFrameID]) {
				currLast = 0;
				if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
					currentFrameID++;
					isLastFrame = false;
				} else {
					isLastFrame = true;
					currentFrameID = 0;
					// A count that starts negative, or 0 with 0 passed, is decremented past zero
					// and never equals 0 again, so the action loops without ending.
					this.playCount--;
					if (this.playCount == 0) {
						isEnd = true;
						playEnd = true;
					}
					// isCurrEnd marks a finished pass for this call only, since the next call
					// clears it.
					isCurrEnd = true;
				}
			}
			// The step is added after the check, so right after a frame change currLast equals one
			// step, never 0.
			currLast += frame_per_mm;

			if (playEnd) {
				notifyFinish();
			}
		}
	}

	public void setFps(int fps) {
		// Integer division: fps 0 throws ArithmeticException, and fps above 1000 gives a step of
		// 0, so frames with a positive lastTime never advance.
		frame_per_mm = 1000 / fps;
	}

	public void paint(Graphics g) {
		// With no position given, the frame is drawn at the centre of the HUD.
		paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
	}

	public void paint(Graphics g, CollisionArea collideTarget) {
		paint(g, collideTarget.centerX(), collideTarget.centerY());
	}

	public void paint(Graphics g, float x, float y) {
		Frame f = ag.actions[currActionId].frames[currentFrameID];
		// Additive blending is used only while the color filter is on and is restored to standard
		// alpha blending afterwards.
		if (colorFilter) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		// The flipped path takes no rotation, so rotateAngle and centerRotate are ignored while
		// flip is set.
		if (flip) {
			f.paintFrameFlipX(g, x, y, this.scaleX, this.scaleY);
		} else {
			f.paintFrame(g, x, y, rotateAngle, this.centerRotate, this.scaleX, this.scaleY);
		}
		if (colorFilter) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void paintFlipX(Graphics g, float x, float y) {
		Frame f = ag.actions[currActionId].frames[currentFrameID];
		if (colorFilter) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		f.paintFrameFlipX(g, x, y, this.scaleX, this.scaleY);
		if (colorFilter) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void paintActor(Graphics g, float x, float y) {
		Frame f = ag.actions[currActionId].frames[currentFrameID];
		if (colorFilter) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		// The actor's tint, position, rotation and scale are combined with the player's own
		// values, and the color is reset to white afterwards so later draws are not tinted.
		g.setColor(color.r, color.g, color.b, color.a);
		f.paintFrame(g, x + this.x, y + this.y, rotateAngle + this.rotation, this.centerRotate, scaleX * super.scaleX,
				scaleY * super.scaleY);
		g.setColor(1f, 1f, 1f, 1f);
		if (colorFilter) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Scene-graph drawing does nothing, so the player renders only through its paint methods; hit
	 * returns null, so it never takes touches.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	@Override
	public com.brivavan.gdx.scenes.scene2d.Actor hit(float x, float y, boolean touchable) {
		return null;
	}

	public void setCenterRotateMode(boolean enable) {
		centerRotate = enable;
	}

	/**
	 * Tests every pair of areas regardless of type after shifting each by its owner's offset,
	 * returning true at the first pair Tool.intersects accepts; null arrays give false.
	 */
	public static boolean isCollision(CollisionArea[] collides, int x, int y,
			CollisionArea[] collidesTarget, int bx, int by) {
		if (collides == null || collidesTarget == null) {
			return false;
		}
		for (int i = 0; i < collides.length; i++) {
			CollisionArea cr = collides[i];
			for (int j = 0; j < collidesTarget.length; j++) {
				CollisionArea crTarget = collidesTarget[j];
				if (Tool.intersects(cr.x + x, y + cr.y, cr.width, cr.height, crTarget.x + bx, by + crTarget.y,
						crTarget.width, crTarget.height)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only areas whose type equals type_a on one side and type_b on the other are paired.
	 */
	public static boolean isCollision(CollisionArea[] a, float ax, float ay, int type_a, CollisionArea[] b, float bx,
			float by, int type_b) {
		if (a == null || b == null) {
			return false;
		}

		for (int i = 0; i < a.length; i++) {
			CollisionArea cor_a = a[i];
			if (cor_a.type != type_a) {
				continue;
			}
			for (int j = 0; j < b.length; j++) {
				CollisionArea cor_b = b[j];
				if (cor_b.type != type_b) {
					continue;
				}
				if (Tool.intersects(cor_a.x + ax, cor_a.y + ay, cor_a.width, cor_a.height, cor_b.x + bx, by + cor_b.y,
						cor_b.width, cor_b.height)) {
					return true;
				}
			}
		}
		return false;
	}

	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	public Frame getLastFrame() {
		// On frame 0 this returns frame 0 itself, not the action's last frame.
		int index = currentFrameID == 0 ? 0 : currentFrameID - 1;
		return ag.actions[currActionId].frames[index];
	}

	public Rectangle getRectangle(int frameId) {
		return ag.actions[currActionId].frames[frameId].getRectangle();
	}

	public boolean isEnd() {
		return isEnd;
	}

	public boolean isCurrEnd() {
		return isCurrEnd;
	}

	public void setEnd(boolean e) {
		isEnd = e;
	}

	public boolean isLastFrame() {
		return isLastFrame;
	}

	public void endAction() {
		playCount = 0;
		isLastFrame = true;
		// Moves to the last frame and marks the action as finished without firing the finish
		// callback.
		currentFrameID = ag.actions[currActionId].frames.length - 1;
		isEnd = true;
		isCurrEnd = true;
	}

	public Frame getFrame(int i) {
		// Indexes the group-wide frame table, not the frames of the current action.
		return ag.frames[i];
	}

	public Action getAction(int id) {
		return ag.actions[id];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	public boolean cleared;

	public boolean cleared() {
		return cleared;
	}

	/**
	 * 清理动图。
	 **/
	public void clear() {
		// The cleared flag makes repeated calls do nothing; under autoRelease, manual clearing is
		// skipped and left to finalize.
		if (cleared || autoRelease) {
			return;
		}

		cleared = true;
		int index = loadedActionFile.indexOf(ag.path);
		// When the path is gone from the cache, for example after clearAll, the error is logged
		// and removePlayer is skipped, and cleared stays true, so the call is not retried.
		if (index == -1) {
			Gdx.app.error("cat-engine",
					"===================================error occurs when clear the Playerr[" + ag.path + "]");
			return;
		}

		int sum = loadedActionFileSum.elementAt(index).intValue();
		// The group is freed only when this was its last reference; otherwise the count is lowered
		// by one.
		if (sum > 1) {
			loadedActionFileSum.setElementAt(sum - 1, index);
		} else {
			loadedActionFile.removeElementAt(index);
			loadedActionGroup.removeElementAt(index);
			ag.clear();
			loadedActionFileSum.removeElementAt(index);
		}
		ag.removePlayer(this);
	}

	/**
	 * 重载动作组
	 */
	public void reload() {
		ag.reload();
	}

	/**
	 * 在autoRelease开启时由finalize调用，减少引用计数并在无引用时释放动作组
	 */
	private synchronized void _clear() {
		// Same release steps as clear, but autoRelease is not checked, because finalize schedules
		// this call only when it is on.
		if (cleared) {
			return;
		}

		cleared = true;
		int in = loadedActionFile.indexOf(ag.path);
		if (in == -1) {
			Gdx.app.error("cat-engine",
					"===================================error occurs when clear the Playerr[" + ag.path + "]");
			return;
		}

		int sum = loadedActionFileSum.elementAt(in).intValue();
		if (sum > 1) {
			loadedActionFileSum.setElementAt(sum - 1, in);
		} else {
			loadedActionFile.removeElementAt(in);
			loadedActionGroup.removeElementAt(in);
			ag.clear();
			loadedActionFileSum.removeElementAt(in);
		}
		ag.removePlayer(this);
	}

	@Override
	protected void finalize() throws Throwable {
		// The collector's thread must not change the shared vectors or free textures, so the
		// release is handed to the GL thread, which owns the textures and clears players.
		if (autoRelease) {
			// The method reference keeps this player reachable until the posted task runs.
			Gdx.app.postRunnable(this::_clear);
		}
		super.finalize();
	}

	/**
	 * Any frame of the action with such a block is enough to return true.
	 */
	public boolean withCollisionBlock(int actionId) {
		Action a = ag.actions[actionId];
		for (int i = 0; i < a.frames.length; i++) {
			Frame f = a.frames[i];
			for (int j = 0; j < f.collides.length; j++) {
				// 类型0为碰撞块
				if (f.collides[j].type == 0) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean withHurtBlock(int actionId) {
		Action a = ag.actions[actionId];
		for (int i = 0; i < a.frames.length; i++) {
			Frame f = a.frames[i];
			for (int j = 0; j < f.collides.length; j++) {
				// 类型1为受击块
				if (f.collides[j].type == 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Frees every cached group whatever its count; players that still hold a group keep a cleared
	 * one, and their later clear logs the missing path.
	 */
	public static void clearAll() {
		for (int i = 0; i < loadedActionGroup.size(); i++) {
			loadedActionGroup.get(i).clear();
		}
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}

	public boolean isFirstFrame() {
		// True on the first step of every frame, not only the action's first frame, and only while
		// frame_per_mm equals Sys.FRAME_PER_MM.
		return currLast == Sys.FRAME_PER_MM;
	}

	public int getFrameSum() {
		return ag.frames.length;
	}

	public int getCurrActionFrameSum() {
		return ag.actions[currActionId].frames.length;
	}

	/**
	 * Fields are written as shorts and booleans in the exact order load reads them; isCurrEnd is
	 * not stored, so load leaves it unchanged.
	 */
	public void save(DataBase db) {
		db.putShort(currActionId);
		db.putShort(currentFrameID);
		db.putShort(currLast);
		db.putShort(playCount);
		db.putBool(isEnd);
		db.putBool(isLastFrame);
	}

	public void save(DataBasePhone db) {
		db.putShort(currActionId);
		db.putShort(currentFrameID);
		db.putShort(currLast);
		db.putShort(playCount);
		db.putBool(isEnd);
		db.putBool(isLastFrame);
	}

	public void load(DataInputStream d) throws IOException {
		currActionId = d.readShort();
		currentFrameID = d.readShort();
		currLast = d.readShort();
		playCount = d.readShort();
		isEnd = d.readBoolean();
		isLastFrame = d.readBoolean();
	}

	/**
	 * Sets this class's own scale fields, which hide the Actor ones; paintActor multiplies both
	 * sets.
	 */
	@Override
	public void setScale(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	public void setRotate(float angle) {
		this.rotateAngle = angle;
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setColorFilterDraw(boolean b) {
		this.colorFilter = b;
	}

	public static interface ActionChangeListener {
		public void actionChanged(int actionIndex);
	}

	/**
	 * Replaces the only listener; the setAction methods call it without a null check, so null must
	 * not be passed.
	 */
	public void addActionChangeListener(ActionChangeListener listener) {
		this.listener = listener;
	}

	static {
		// The shared cache vectors are created once, when the class is loaded.
		loadedActionFile = new Vector<String>();
		loadedActionGroup = new Vector<ActionGroup>();
		loadedActionFileSum = new Vector<Integer>();
	}

}
