/*
 * Camera that pans in a straight line from startPt to endPt across its frame range; read takes the
 * two points after the base camera fields as four shorts.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

public class TrailerCamera extends Camera {
	public Point startPt;
	public Point endPt;
	
	public TrailerCamera(Point startPt, Point endPt, int start, int end,
			int width, int height, byte fps, byte endFps) {
		super(start, end,fps,endFps);
		this.startPt = startPt;
		this.endPt = endPt;
		this.width = width;
		this.height = height;
		
		this.type=TRAILER;
	}
	
	public TrailerCamera(){}

	@Override
	public Point getLoc(int currFrame) {
		int kx=(endPt.x-startPt.x);
		int ky=(endPt.y-startPt.y);
		// Divides by end-start+1, e.g. start 0, end 9 and x going from 0 to 100 give x = 100*9/10
		// = 90 at frame 9.
		int offFrame=end-start+1;
		return new Point(startPt.x+kx*(currFrame-start)/offFrame,startPt.y+ky*(currFrame-start)/offFrame);
	}

	@Override
	public void read(DataInputStream dis,Movie m) throws IOException{
		super.read(dis,m);
		startPt=new Point(dis.readShort(),dis.readShort());
		endPt=new Point(dis.readShort(),dis.readShort());
	}
}
