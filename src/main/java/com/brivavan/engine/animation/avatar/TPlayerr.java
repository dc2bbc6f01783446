/*
 * Plays a skeletal animation loaded from a .tim file, advancing frames tick by tick and drawing
 * the current frame with per-module schemes and extra attached images. Loaded groups are shared
 * through three static parallel vectors (path, group, reference count) that share one index per
 * file. Every player of the same file therefore shares one TActionGroup, its textures and its
 * modules. Typical use is to construct, pick an action with setAction, call playAction once per
 * tick, and then paint. clear() gives back one reference, and the last reference frees the group.
 */
package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.PlayerCallback;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 骨骼体播放器
 * 
 */
public class TPlayerr {

	/**
	 * These five lists run in parallel, so one index describes one attachment; attach appends to
	 * all five and deattach removes the same index from each.
	 */
	public ArrayList<TextureRegion> attachedImg = new ArrayList<TextureRegion>();
	public ArrayList<Integer> attachToModule = new ArrayList<Integer>();
	public ArrayList<Float> attachOffX = new ArrayList<Float>();
	public ArrayList<Float> attachOffY = new ArrayList<Float>();
	public ArrayList<Float> attachRotation = new ArrayList<Float>();

	public TActionGroup ag;

	/**
	 * 存放已加载的骨骼文档文件。
	 */
	public static Vector<String> loadedActionFile = new Vector<String>();

	/**
	 * 存放根据骨骼文档文件而去的骨骼体数据
	 */
	public static Vector<TActionGroup> loadedActionGroup = new Vector<TActionGroup>();
	/**
	 * 存放骨骼文档的被引用次数
	 */
	public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();

	/**
	 * isEnd marks the end of all loops, isCurrEnd marks the end of the current pass through the
	 * frames, and isLastFrame marks a finished pass. playAction clears isEnd and isCurrEnd at the
	 * start of every tick.
	 */
	public boolean isEnd = true;
	public boolean isCurrEnd = true;
	public boolean isLastFrame = true;
	/** 当前播放的动作id */
	public int currActionId;
	/** 当前动作播放的帧id */
	public int currentFrameID;
	/** 当前帧已经播放的时间 */
	public int currLast;
	/** 动作的播放次数，如果为0，则表示无限循环 */
	public int playCount = 0;
	/** 当前骨骼各个模块绘制的方案 */
	public int[] currScheme;

	public boolean cleared;
	
	/**
	 * Texture format used only while this class loads a file it has not cached yet; init restores
	 * the TextureManager setting right after loading.
	 */
	public static boolean useRGBA4444 = false;

	protected void finalize() throws Throwable {
		// released on the GL thread, not the collector's: see Playerr.finalize
		if(autoRelease)Gdx.app.postRunnable(this::_clear);
		super.finalize();
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	/**
	 * The textures belong to the shared action group, so changing the filter here affects every
	 * player of the same file.
	 */
	public void setFilter(TextureFilter min, TextureFilter mag) {
		for (int i = 0; i < ag.imgSource.length; i++) {
			ag.imgSource[i].texture.setFilter(min, mag);
		}
	}
	
	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public TPlayerr setLinear(){
		for (int i = 0; i < ag.imgSource.length; i++) {
			ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return this;
	}
	
	public TPlayerr setLinear(boolean linear){
		for (int i = 0; i < ag.imgSource.length; i++) {
			if(linear)ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			else ag.imgSource[i].texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
		return this;
	}

	public TPlayerr(String path) {
		init(path);
	}

	/**
	 * "hero" becomes "hero.tim" before the cache lookup, so both spellings share one entry. A
	 * cache hit only raises the reference count. The anti-alias filter is applied only on the
	 * first load. currScheme gets one slot per module, and every slot starts at 0.
	 */
	private void init(String path) {
		if (!path.endsWith(".tim")) {
			path += ".tim";
		}
		int index = loadedActionFile.indexOf(path);
		if (index != -1) {
			TActionGroup tag = loadedActionGroup.elementAt(index);
			int sum = loadedActionFileSum.elementAt(index).intValue();
			sum++;
			loadedActionFileSum.setElementAt(sum, index);
			ag = tag;
		} else {
			/* 加载期间临时切换纹理格式设定 */
			boolean temp = TextureManager.useRGBA4444;
			TextureManager.useRGBA4444 = useRGBA4444;
			
			TActionGroup tag = new TActionGroup(path);
			
			TextureManager.useRGBA4444 = temp;
			
			ag = tag;
			loadedActionFile.addElement(path);
			loadedActionGroup.addElement(ag);
			loadedActionFileSum.addElement(1);
			
			if(Global.avatarAntiAlias){
				for (int i = 0; i < tag.imgSource.length; i++) {
					tag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				}
			}
		}
		ag.addPlayer(this);
		currScheme = new int[ag.modules.length];
	}

	/**
	 * Copies every entry, including -1, so modules the named scheme hides stop drawing.
	 */
	public void setCurrScheme(String name) {
		int[] a = ag.getScheme(name);
		for (int i = 0; i < a.length; i++) {
			currScheme[i] = a[i];
		}
	}

	/**
	 * A scheme of -1 leaves the current selection untouched.
	 */
	public void setCurrScheme(int moduleID, int scheme) {
		if (scheme == -1)
			return;
		int a[] = ag.getScheme(moduleID, scheme);
		for (int i = 0; i < a.length; i++) {
			currScheme[i] = a[i];
		}
	}

	/**
	 * Unlike setCurrScheme, entries of -1 are skipped. For example, current [2,0,1] covered by
	 * [-1,3,-1] gives [2,3,1], while setCurrScheme would give [-1,3,-1].
	 */
	public void coverScheme(String name) {
		int[] a = ag.getScheme(name);
		for (int i = 0; i < a.length; i++) {
			if (a[i] != -1) {
				currScheme[i] = a[i];
			}
		}
	}

	public void coverScheme(int moduleID, int scheme) {
		if (scheme == -1)
			return;
		int a[] = ag.getScheme(moduleID, scheme);
		for (int i = 0; i < a.length; i++) {
			if (a[i] != -1) {
				currScheme[i] = a[i];
			}
		}
	}

	/**
	 * playCount 0 lets the next playAction refill it from its sum argument.
	 */
	public void reset() {
		currentFrameID = 0;
		currLast = 0;
		currActionId = 0;
		isEnd = true;
		isCurrEnd = true;
		isLastFrame = true;
		playCount = 0;
	}

	/** 设定角色播放次数 */
	public void setLoopCount(int sum) {
		playCount = sum;
	}

	public interface ActionChangeListener {
		public void actionChanged(int newActionID);
	}

	public void endAction() {
	}

	private ActionChangeListener listener = new ActionChangeListener() {
		public void actionChanged(int actionid) {

		}
	};

	/** 切换动作，从头播放 */
	public void setAction(int actionid) {
		currActionId = actionid;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(actionid);
	}

	/**
	 * 设置角色动作
	 * resetFrame为true：从头播放
	 * */
	public void setAction(int actionid, boolean resetFrame) {
		currActionId = actionid;
		if(resetFrame){
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
			isLastFrame = false;
		}
		listener.actionChanged(actionid);
	}
	
	/** 切换动作，并设定播放次数，从头播放 */
	public void setAction(int actionid, int sum) {
		currActionId = actionid;
		playCount = sum;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(actionid);
	}
	
	/**
	 * 设置角色动作
	 * true：从头播放
	 * */
	public void setAction(int actionid, int sum, boolean resetFrame) {
		currActionId = actionid;
		playCount = sum;
		if(resetFrame){
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
		}
		listener.actionChanged(actionid);
	}
	
	/**
	 * 设置角色动作
	 * 总是从头播放
	 * */
	public void setAction1(int actionid, int sum) {
		currActionId = actionid;
		playCount = sum;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		isLastFrame = false;
		listener.actionChanged(actionid);
	}

	private PlayerCallback callback;
	private boolean oneTimeCallback;

	/**
	 * The callback is read into a local and, if it is one-time, cleared before it runs. A new
	 * callback set from inside the callback therefore survives.
	 */
	public void notifyFinish(){
		PlayerCallback callback = this.callback;
		if(callback != null){
			if(oneTimeCallback)this.callback=null;
			callback.callback();
		}
	}
	/** 单次回调 */
	public void setFinishCallback(PlayerCallback back){
		this.callback = back;
		oneTimeCallback=true;
	}
	/** 动作回调 */
	public void setFinishCallback(PlayerCallback back, boolean oneTime){
		this.callback = back;
		oneTimeCallback = oneTime;
	}

	public void playAction() {
		playAction(currActionId, playCount);
	}

	/** 播放动作 */
	public void playAction(int sum) {
		playAction(currActionId, sum);
	}
	
	/**
	 * Restores the snapshot taken at the start of the last playAction sub-step, so it undoes one
	 * tick at most.
	 */
	public void playBack(){
		isEnd = ls_isEnd;
		isCurrEnd = ls_isCurrEnd;
		isLastFrame = ls_isLastFrame;
		currActionId = ls_currActionId;
		currentFrameID = ls_currentFrameID;
		currLast = ls_currLast;
		playCount = ls_playCount;
	}
	
	private boolean ls_isEnd;
	private boolean ls_isCurrEnd;
	private boolean ls_isLastFrame;
	private int ls_currActionId;
	private int ls_currentFrameID;
	private int ls_currLast;
	private int ls_playCount;
	/** 播放动作 */
	public void playAction(int actionid, int sum) {
		for (int i=0; i < playSpeed; i++) {
			ls_isEnd = isEnd;
			ls_isCurrEnd = isCurrEnd;
			ls_isLastFrame = isLastFrame;
			ls_currActionId = currActionId;
			ls_currentFrameID = currentFrameID;
			ls_currLast = currLast;
			ls_playCount = playCount;
			
			isEnd = false;
			isCurrEnd = false;
			if (actionid >= ag.actions.length) {
				isEnd = true;
				isCurrEnd = true;
				return;
			}
			if (ag.actions[currActionId].frames.length <= currentFrameID) {
				isEnd = true;
				isCurrEnd = true;
				return;
			}
			if (currActionId != actionid) {
				currActionId = actionid;
				currentFrameID = 0;
				currLast = 0;
				playCount = sum;
			}
			// A count used up by an earlier end, or never set, is refilled here, so calling again
			// after an end plays the final frame's time again.
			if (playCount == 0) {
				playCount = sum;
			}
			if (!isEnd) {
				if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
					currLast = 0;
					if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
						currentFrameID++;
						isLastFrame = false;
					} else {
						isLastFrame = true;
						playCount--;
						if(playCount == 0){
							isEnd = true;
						}else{
							currentFrameID = 0;
						}
						isCurrEnd = true;
					}
				}
				currLast++;
				// Ending sets playSpeed back to 1. The loop index is already at least 1, so the
				// remaining sub-steps of this call are skipped.
				if(isEnd){
					notifyFinish();
					setPlaySpeed(1);
				}
			}
		}
	}

	/**
	 * The offsets and rotation are relative to where the module sits in each frame, so the image
	 * follows that module.
	 */
	public void attach(TextureRegion frame, int moduleid, float x, float y, float rotate) {
		attachedImg.add(frame);
		attachToModule.add(moduleid);
		attachOffX.add(x);
		attachOffY.add(y);
		attachRotation.add(rotate);
	}

	/**
	 * Removes only the first entry whose region equals frame, found with equals().
	 */
	public void deattach(TextureRegion frame) {
		for (int i = 0; i < attachedImg.size(); i++) {
			TextureRegion f = attachedImg.get(i);
			if (f.equals(frame)) {
				attachedImg.remove(i);
				attachToModule.remove(i);
				attachOffX.remove(i);
				attachOffY.remove(i);
				attachRotation.remove(i);
				break;
			}
		}
	}

	/**
	 * Draws at the centre of the HUD.
	 */
	public void paint(Graphics g) {
		paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
	}

	public void paint(Graphics g, CollisionArea r) {
		paint(g, r.centerX(), r.centerY());
	}

	public float scaleX = 1.0F;
	public float scaleY = 1.0F;

	private boolean colorFilter;

	/** 绘制模型 */
	public void paint(Graphics g, float x, float y) {
		TFrame frame = ag.actions[currActionId].frames[currentFrameID];
		if(colorFilter){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		
		for (int i = 0; i < ag.modules.length; i++) {
			ag.modules[i].currScheme = currScheme[i];
		}
		frame.paintFrame(g, x, y, rotateAngle, centerRotate, scaleX, scaleY);
		
		if(colorFilter){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}

		for (int i = 0; i < attachedImg.size(); i++) {
			TextureRegion f = attachedImg.get(i);
			int moduleid = attachToModule.get(i);
			for (int a = 0; a < frame.modules.length; a++) {
				if (frame.modules[a].id != moduleid)
					continue;

				float ox = 0, oy = 0, rotation = 0;
				float moduleOffx = 0, moduleOffy = 0;
				float w = 0, h = 0;
				ox = frame.locx[a] + attachOffX.get(i);
				oy = frame.locy[a] + attachOffY.get(i);
				rotation = frame.moduleFreeRotate[a] + attachRotation.get(i);
				w = f.getRegionWidth();
				h = f.getRegionHeight();
				moduleOffx = w * 0.50f;
				moduleOffy = 0.50f * h;

				g.draw(f, x + ox - moduleOffx, y + oy - moduleOffy, moduleOffx, moduleOffy, w, h, 1,1, rotation);
				
				break;
			}
		}
	}
	
	/** 绘制模型 */
	public void paintFlipX(Graphics g, float x, float y) {
		TFrame frame = ag.actions[currActionId].frames[currentFrameID];
		if(colorFilter){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		
		for (int i = 0; i < ag.modules.length; i++) {
			ag.modules[i].currScheme = currScheme[i];
		}
		frame.paintFrameFlipX(g, x, y, rotateAngle, centerRotate, scaleX, scaleY);
		
		if(colorFilter){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		for (int i = 0; i < attachedImg.size(); i++) {
			TextureRegion f = attachedImg.get(i);
			int moduleid = attachToModule.get(i);
			for (int a = 0; a < frame.modules.length; a++) {
				if (frame.modules[a].id != moduleid)
					continue;

				float ox = 0, oy = 0, rotation = 0;
				float moduleOffx = 0, moduleOffy = 0;
				float w = 0, h = 0;
				ox = frame.locx[a] + attachOffX.get(i);
				oy = frame.locy[a] + attachOffY.get(i);
				rotation = frame.moduleFreeRotate[a] - attachRotation.get(i);
				w = f.getRegionWidth();
				h = f.getRegionHeight();
				moduleOffx = w * 0.50f;
				moduleOffy = 0.50f * h;

				g.draw(f, x - ox - moduleOffx, y + oy - moduleOffy, moduleOffx, moduleOffy, w, h, -1,1, rotation);
				
				break;
			}
		}
	}

	/**
	 * 设置旋转是否以中心为原点.
	 * 注意：不要将TModule的旋转，与TPlayer的旋转混淆！！
	 */
	public void setCenterRotateMode(boolean b) {
		centerRotate = b;
	}
	
	/** 背景碰撞，对象碰撞 */
	public static boolean isCollision(com.brivavan.engine.animation.normal.CollisionArea[] collideRects0, int ox0, int oy0, com.brivavan.engine.animation.normal.CollisionArea[] collideRects1, int x1, int y1) {
		if (collideRects0 == null || collideRects1 == null) {
			return false;
		}
		for (int i = 0; i < collideRects0.length; i++) {
			com.brivavan.engine.animation.normal.CollisionArea r0 = collideRects0[i];
			for (int j = 0; j < collideRects1.length; j++) {
				com.brivavan.engine.animation.normal.CollisionArea r1 = collideRects1[j];
				int cx = ox0 + r0.x;
				int cy = oy0 + r0.y;
				if (Tool.intersects(cx, cy, r0.width, r0.height, x1 + r1.x, y1 + r1.y, r1.width, r1.height)) {
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Same test, but only rectangles whose type equals type0 or type1 take part.
	 */
	public static boolean isCollision (com.brivavan.engine.animation.normal.CollisionArea[] collideRects0, float ox0, float oy0, int type0, com.brivavan.engine.animation.normal.CollisionArea[] collideRects1, float x1, float y1, int type1) {
		if (collideRects0 == null || collideRects1 == null) {
			return false;
		}
		for (int i = 0; i < collideRects0.length; i++) {
			com.brivavan.engine.animation.normal.CollisionArea r0 = collideRects0[i];
			if(r0.type != type0)
				continue;
			for (int j = 0; j < collideRects1.length; j++) {
				com.brivavan.engine.animation.normal.CollisionArea r1 = collideRects1[j];
				if(r1.type != type1)
					continue;
				float cx = ox0 + r0.x;
				float cy = oy0 + r0.y;
				if (Tool.intersects(cx, cy, r0.width, r0.height, x1 + r1.x, y1 + r1.y, r1.width, r1.height)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean centerRotate = false;
	private float rotateAngle;

	public TFrame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	/**
	 * Index of the frame before the current one, held at 0 on the first frame.
	 */
	public TFrame getLastFrame() {
		int id = currentFrameID == 0 ? 0 : currentFrameID - 1;
		return ag.actions[currActionId].frames[id];
	}

	public boolean isEnd() {
		return isEnd;
	}
	
	public boolean isCurrEnd() {
		return isCurrEnd;
	}

	public void setEnd(boolean b){
		isEnd = b;
	}
	
	public boolean isLastFrame() {
		return isLastFrame;
	}

	public TFrame getFrame(int id) {
		return ag.frames[id];
	}

	public TAction getAction(int id) {
		return ag.actions[id];
	}

	public TAction getCurrAction() {
		return ag.actions[currActionId];
	}
	/** 清除当前角色占用的内存 */
	public synchronized void clear() {
		if(cleared || autoRelease)return;
		
		cleared = true;
		int a = loadedActionFile.indexOf(ag.path);
		if (a == -1) {
			Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr[" + ag.path + "]");
			return;
		}
		int sum = loadedActionFileSum.elementAt(a).intValue();
		if (sum > 1) {
			sum--;
			loadedActionFileSum.setElementAt(sum, a);
		} else {
			loadedActionFile.removeElementAt(a);
			loadedActionGroup.removeElementAt(a);

			ag.clear();
			loadedActionFileSum.removeElementAt(a);
		}
		ag.removePlayer(this);
	}

	/**
	 * Same release as clear() but ignores autoRelease; finalize posts it to run later.
	 */
	private synchronized void _clear() {
		if(cleared){
			return;
		}
		
		cleared = true;
		int a = loadedActionFile.indexOf(ag.path);
		if (a == -1) {
			Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr[" + ag.path + "]");
			return;
		}
		int sum = loadedActionFileSum.elementAt(a).intValue();
		if (sum > 1) {
			sum--;
			loadedActionFileSum.setElementAt(sum, a);
		} else {
			loadedActionFile.removeElementAt(a);
			loadedActionGroup.removeElementAt(a);

			ag.clear();
			loadedActionFileSum.removeElementAt(a);
		}
		ag.removePlayer(this);
	}
	
	/** 判定指定动作是否有碰撞区域 */
	public boolean withCollisionBlock(int ag) {
		TAction aa = this.ag.actions[ag];

		for (int i = 0; i < aa.frames.length; i++) {
			TFrame f = aa.frames[i];

			for (int k = 0; k < f.collides.length; k++) {
				CollisionArea c = f.collides[k];
				if (c.type == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/** 判定指定动作是否有受伤区域 */
	public boolean withHurtBlock(int ag) {
		TAction aa = this.ag.actions[ag];

		for (int i = 0; i < aa.frames.length; i++) {
			TFrame f = aa.frames[i];

			for (int k = 0; k < f.collides.length; k++) {
				CollisionArea c = f.collides[k];
				if (c.type == 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clears every group whatever its reference count. Players that call clear() afterwards find
	 * no entry and log an error.
	 */
	public static void clearAll() {
		for (int i = 0; i < loadedActionGroup.size(); i++) {
			loadedActionGroup.get(i).clear();
		}
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}

	/** 当前帧是不是首帧 */
	public boolean isFirstFrame() {
		// True only on the tick when currLast equals Sys.FRAME_PER_MM.
		return currLast == Sys.FRAME_PER_MM;
	}

	public void setModuleVisible(String modulePath, boolean visible) {

	}

	public int getFrameSum() {
		return ag.frames.length;
	}

	public int getCurrActionFrameSum() {
		return ag.actions[currActionId].frames.length;
	}

	/**
	 * Writes four shorts and then two booleans, the order load() reads back; isCurrEnd and the
	 * schemes are not saved.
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

	/**
	 * Must read the fields in the same order save() wrote them.
	 */
	public void load(DataInputStream s) throws IOException {
		currActionId = s.readShort();
		currentFrameID = s.readShort();
		currLast = s.readShort();
		playCount = s.readShort();
		isEnd = s.readBoolean();
		isLastFrame = s.readBoolean();
	}
	
	/** 角色放大倍数，默认为1 */
	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}
	
	/** 角色放大倍数，默认为1 */
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	private Object userData;
	/** 将一个角色同相关数据绑定在一起 */
	public void setUserData(Object obj){
		this.userData = obj;
	}
	
	public Object getUserData(){
		return userData;
	}

	/** 设置旋转角度 */
	public void setRotate(float a){
		rotateAngle = a;
	}
	
	/** 获得旋转之后的角度 */
	public float getRotateAngle(){
		return rotateAngle;
	}

	/** 绘制角色时采用颜色过滤绘制 */
	public void setColorFilterDraw(boolean b){
		colorFilter = b;
	}
	
	public void addActionChangeListener(ActionChangeListener listener){
		this.listener = listener;
	}

	/** 获得当前动作所需播放的时间 */
	public int getActionTime() {
		int t = 0;
		for(int i=0; i < ag.actions[currActionId].lastTime.length; i++){
			t += ag.actions[currActionId].lastTime[i];
		}
		return t/playSpeed;
	}

	/**
	 * Ticks run for each playAction call; the end of an action sets it back to 1.
	 */
	private int playSpeed = 1;
	/** 设定动画播放的速率. 默认为1*/
	public void setPlaySpeed(int i) {
		playSpeed = i;
	}

	/**
	 * Shared by every player: when set, clear() does nothing and finalize releases the player.
	 */
	public static boolean autoRelease;

	public void reload() {
	}
}
