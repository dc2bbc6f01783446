/*
 * Base for scene cameras: each holds an active frame range, a view size as a percentage of the
 * screen and a frame-rate ramp, while subclasses give the world position through getLoc.
 * CameraList reads the type byte, builds the subclass and calls read, which subclasses extend with
 * their own fields.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class Camera {
	public static final byte FOCUS=0;
	public static final byte TRAILER=1;
	public static final byte NORMAL=0;
	public static final byte SLOW=1;
	public static final byte FAST=2;
	
	public int start;
	public int end;
	public int width=100;
	public int height=100;
	public byte fps;
	public byte endFps;
	public byte type;
	public Camera(int start, int end, byte fps, byte endFps){
		this.start=start;
		this.end=end;
		this.fps=fps;
		this.endFps=endFps;
	}
	public Camera(){}
	
	/**
	 * Both ends are inclusive, unlike Layer.inFrame.
	 */
	public boolean inFrame(int currFrame){
		if(start<=currFrame && end>=currFrame){
			return true;
		}
		return false;
	}
	public abstract Point getLoc(int currFrame);
	
	public void read(DataInputStream dis,Movie m) throws IOException{
		fps=dis.readByte();
		endFps=dis.readByte();
		start=dis.readShort();
		end=dis.readShort();
		width=dis.readShort();
		height=dis.readShort();
	}
	
	/**
	 * Linear ramp from fps at start to endFps at end in integer math, e.g. fps 10, endFps 30,
	 * start 0, end 100 and frame 50 give 10+50*20/100 = 20.
	 */
	public int getFps(int currFrame){
		return fps+(currFrame-start)*(endFps-fps)/(end-start);
	}
}
