/*
 * Camera that follows one of the movie's layers: read takes a byte index into Movie.layers, and
 * getLoc returns that layer's interpolated position for the frame.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

public class FocusCamera extends Camera {
	public Layer focusObj;
	public int focusObjId;
	
	public FocusCamera(int start, int end, Layer focusObj, int focusObjId,
			int width, int height, byte fps, byte endFps) {
		super(start, end, fps, endFps);
		this.focusObj = focusObj;
		this.focusObjId = focusObjId;
		this.width = width;
		this.height = height;
		this.type=FOCUS;
	}

	public FocusCamera(){}
	
	@Override
	public Point getLoc(int currFrame) {
		// setLoc also stores the position in the layer's own x and y.
		return focusObj.setLoc(currFrame);
	}

	@Override
	public void read(DataInputStream dis,Movie m) throws IOException{
		super.read(dis,m);
		focusObjId=dis.readByte();
		// Movie.read loads the layers before the camera list, so the index resolves to a loaded
		// layer.
		focusObj=m.layers[focusObjId];
	}
}
