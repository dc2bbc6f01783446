/*
 * Finds the camera whose range covers the current frame and renders the movie through it. read
 * builds the cameras from the scene stream. paint sets the frame rate, clips a centred viewport,
 * then draws either the perspective map or the movie's own layers offset by the camera corner.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.Global;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Point;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class CameraList {
	public Camera[] cameras;
	private Movie movie;
	private PMap map;
	
	public Point getLoc(int currFrame){
		Camera c=getCurrCamera(currFrame);
		if(c==null){
			return null;
		}
		return c.getLoc(currFrame);
	}
	
	public Point getCorner(int currFrame){
		Camera c=getCurrCamera(currFrame);
		if(c!=null){
			Point loc = c.getLoc(currFrame);
			loc.translate(-(c.width*Global.scrWidth/100)>>1,-(c.height*Global.scrHeight/100)>>1);
			return loc;
		}
		return null;
	}

	/**
	 * Returns the first camera in stream order whose inclusive range holds the frame, so where
	 * ranges overlap the earlier camera wins; null if none does.
	 */
	public Camera getCurrCamera(int currFrame){
		for(int i=0;i<cameras.length;i++){
			if(cameras[i].inFrame(currFrame)){
				return cameras[i];
			}
		}
		return null;
	}
	public void read(DataInputStream dis, Movie m) throws IOException {
		this.movie=m;
		// Movie.read sets movie.map before it reads the cameras, so the map is available here.
		this.map=movie.map;
		byte len=dis.readByte();
		cameras=new Camera[len];
		for(int i=0;i<len;i++){
			// Each entry is a type byte followed by that camera's fields; any type other than
			// TRAILER becomes a FocusCamera.
			byte type=dis.readByte();
			Camera obj;
			if(type==Camera.TRAILER){
				obj=new TrailerCamera();
				obj.read(dis,m);
			}else{
				obj=new FocusCamera();
				obj.read(dis,m);
			}
			cameras[i]=obj;
		}
	}
	
	public void paint(Graphics g,int currFrame){
		Camera c=getCurrCamera(currFrame);
		if(c==null){
			return;
		}
		
		Global.setFps(c.getFps(currFrame));
		
		
		// Width and height are percentages of the screen, e.g. width 50 on a 320-pixel screen
		// gives 160, and the clip then starts at x = (320-160)>>1 = 80.
		int w =(c.width*Global.scrWidth/100);
		int h =(c.height*Global.scrHeight/100);
		
		Point loc=c.getLoc(currFrame);
		if(loc==null){
			return;
		}
		// Moves the centre point to the view's top-left corner in world coordinates, the same
		// shift that getCorner applies.
		loc.translate(-w>>1,-h>>1);
		int x=(Global.scrWidth-w)>>1;
		int y=(Global.scrHeight-h)>>1;
		g.setClip(x,y,w,h);
		
		// With a map, sprites are re-sorted and the map offset is set to the corner before
		// painting; without one, Movie.drawLayer draws the layers.
		if(movie.mode==Movie.WITH_MAP){
			map.sortAllSpr();
			map.needSortBottomSpr=true;
			map.needSortTopSpr=true;
			map.setMapOffset(loc.x,loc.y);
			map.paint(g,0,0,false);
		}else{
			movie.drawLayer(g,loc.x,loc.y);
		}
	}
	
	public void release() {
		for(int i=0;i<cameras.length;i++){
			cameras[i]=null;
		}
		cameras=null;
	}
}
