/*
 * Animated movie layer: a Block whose position and animation come from keyframes. setLoc
 * interpolates the position, getActionNo and getFrameDuration choose the animation action and the
 * time into it, and paint combines them to draw the current frame of the Playerr named in the
 * stream. The searches expect keyframes in ascending frameId order.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class Layer extends Block {
	public KeyFrame[] keyframes;
	public int start;
	public int end;
	public boolean selected;
	private String animName;
	public int layer;
	private Playerr player;
	public int id;
	private Movie movie;
	
	public Layer(int id,Movie movie){
		this.movie=movie;
		this.id=id;
	}
	
	@Override
	public void paint(Graphics g,float offsetX,float offsetY){
			if(!inFrame(movie.currFrame)){
				return;
			}
			Point loc=setLoc(movie.currFrame);
			int act=getActionNo(movie.currFrame);
			player.getAction(act).getFrameByTime(getFrameDuration(movie.currFrame)).paintFrame(g,loc.x+offsetX,loc.y+offsetY, false);
	}
	
	/**
	 * Returns the action of the keyframe just before the first later one, e.g. keyframes at 0
	 * (action 2) and 10 (action 3) with current 5 give 2; at or after the last keyframe the result
	 * is 0.
	 */
	private int getActionNo(int current){
		for(int i=1;i<keyframes.length;i++){
			if(keyframes[i].frameId>current){
				return keyframes[i-1].actionId;
			}
		}
		return 0;
	}
	
	private int getFrameDuration(int current){
		int offset=0;
		KeyFrame frame=null;
		int idx=-1;
		for(int i=0;i<keyframes.length;i++){
			frame=keyframes[i];
			if(frame.frameId>current){
				if(i==0)break;
				idx=i-1;
				frame=keyframes[i-1];
				// Offset from the preceding keyframe, e.g. keyframes at 10 and 20, current 14
				// gives 4. If the first keyframe is already after current, -1 is returned.
				offset=current-frame.frameId;
				break;
			}else if(frame.frameId==current){
				offset=0;
				idx=i;
				break;
			}
		}
		// The result is also -1 when current is past every keyframe. The walk back then finds
		// where the current action's run began: keyframes 0(a1), 10(a2), 20(a2), 30(a3) with
		// current 24 give idx 2 and offset 4, the run starts at 10, and the result is 20-10+4 =
		// 14.
		if(idx==-1)return -1;
		frame=null;
		for(int i=idx;i>-1;i--){
			if(keyframes[i].actionId!=keyframes[idx].actionId){
				frame=keyframes[i+1];
				break;
			}
		}
		if(frame==null)frame=keyframes[0];
		int duration=(keyframes[idx].frameId-frame.frameId);
		return duration+offset;
	}
	
	/**
	 * Start is inclusive and end exclusive, unlike Camera.inFrame.
	 */
	public boolean inFrame(int currFrame){
		if(currFrame>=start && currFrame<end){
			return true;
		}
		return false;
	}
	
	/**
	 * Interpolates linearly on the first segment whose later keyframe is at or after currFrame,
	 * e.g. (0,0) at frame 10 and (100,50) at frame 20 give (40,20) at frame 14. After the last
	 * keyframe, or with fewer than two keyframes, it gives (-10000,-10000).
	 */
	public Point setLoc(int currFrame){
		Point loc=null;
		
		for(int i=1;i<keyframes.length;i++){
			KeyFrame posFrame=keyframes[i];
			KeyFrame preFrame=keyframes[i-1];
			if(posFrame.frameId<currFrame)continue;
			
			int xLen=(posFrame.paths.x-preFrame.paths.x);
			int yLen=(posFrame.paths.y-preFrame.paths.y);
			int frameLen=(posFrame.frameId-preFrame.frameId);
			int frameLen2=(currFrame-preFrame.frameId);
			int cx=preFrame.paths.x+xLen*frameLen2/frameLen;
			int cy=preFrame.paths.y+yLen*frameLen2/frameLen;
			
			loc=new Point(cx,cy);
			break;
		}
		if(loc==null)
			loc=new Point(-10000, -10000);
		this.x=loc.x;
		this.y=loc.y;
		
		return loc;
	}
	
	/**
	 * Stream order: a layer byte (Movie treats 0 as bottom, 1 as normal and anything else as top),
	 * start and end shorts, a keyframe count short, the keyframes, then a UTF animation name
	 * resolved under Sys.spriteRoot.
	 */
	public void read(DataInputStream dis) throws IOException{
		layer=dis.readByte();
		start=dis.readShort();
		end=dis.readShort();
		short len=dis.readShort();
		keyframes=new KeyFrame[len];
		for(int i=0;i<len;i++){
			KeyFrame f=new KeyFrame();
			f.read(dis);
			keyframes[i]=f;
		}
		animName=dis.readUTF();
		this.player=new Playerr(Sys.spriteRoot+animName);
	}
	@Override
	public void reload(){
		this.player=new Playerr(Sys.spriteRoot+animName);
	}
	@Override
	public void clear() {
		if(player!=null){
			player.clear();
		}		
		this.player=null;
	}
	
	public int getTotalLastFrame() {
		return this.end-this.start;
	}
	
	public int getStartFrame() {
		return this.start;
	}
	
	public int getEndFrame() {
		return this.end;
	}
	public boolean inScreen(int x,int y,int w,int h) {
		// Rejects frames outside the keyframe span (ends inclusive), then tests the current
		// animation frame's rectangle, placed at the layer position, against the given area; the
		// setLoc call also updates x and y.
		if(movie.currFrame<keyframes[0].frameId || movie.currFrame>keyframes[keyframes.length-1].frameId){
			return false;
		}
		
		Point p=this.setLoc(movie.currFrame);
		int act=getActionNo(movie.currFrame);
		Rectangle r=player.getAction(act).getFrameByTime(getFrameDuration(movie.currFrame)).getRectangle();
		
		if(p.x+r.x+r.width<x || p.x+r.x>x+w || p.y+r.y+r.height<y || p.y+r.y>y+h){
			return false;
		}
		
		return true;
	}
}
