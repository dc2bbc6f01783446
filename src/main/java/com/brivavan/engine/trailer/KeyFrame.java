/*
 * One layer keyframe: a position, an action id and the frame it applies at, kept as four signed
 * shorts. read and write use the same order (x, y, actionId, frameId), so a written record reads
 * back the same while its values fit in a short.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class KeyFrame {
	public Point paths=new Point();
	public int actionId;	
	public int frameId;
	
	public KeyFrame(Point paths, int actionId,int frameId){
		this.paths=paths;
		this.actionId=actionId;
		this.frameId=frameId;
	}
	
	public KeyFrame(){}
	
	public void read(DataInputStream dis) throws IOException{
		paths.x=dis.readShort();
		paths.y=dis.readShort();
		actionId=dis.readShort();
		frameId=dis.readShort();
	}
	
	public void write(DataOutputStream dos) throws IOException{
		dos.writeShort(paths.x);
		dos.writeShort(paths.y);
		dos.writeShort(actionId);
		dos.writeShort(frameId);
	}
}
