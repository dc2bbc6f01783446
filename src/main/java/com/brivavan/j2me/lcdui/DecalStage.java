/*
 * Keeps a list of libGDX decals and a list of Updater callbacks, and draws the decals through one
 * DecalBatch bound to a single camera. Callers fill it with addDecal or addFrame, call update to
 * run every updater in insertion order, then call render. clear empties both lists so the stage
 * can be reused.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.brivavan.engine.animation.normal.Frame;

import java.util.ArrayList;

public class DecalStage {
	public ArrayList<Decal> decals = new ArrayList<Decal>();
	public ArrayList<Updater> updaters = new ArrayList<Updater>();
	private int width;
	private int height;
	private Camera cam;
	private DecalBatch db;
	public Frame frame;
	
	public DecalStage(int w, int h) {
		width = w;
		height = h;
		cam = new OrthographicCamera(w, h);
		// The camera sits at z 512 looking down -z, so decals at z 0 are 512 units ahead and
		// inside the 0.1 to 1000 clip range.
		cam.near = 0.1f;
		cam.far = 1000;
		cam.position.set(0, 0, 512);
		cam.direction.set(0, 0, -1);
		db = new DecalBatch(new CameraGroupStrategy(cam));
	}
	
	public DecalStage(int w, int h, Camera camera) {
		width = w;
		height = h;
		cam = camera;
		cam.near = 0.1f;
		cam.far = 1000;
		// Keeps the given camera's x and y but overwrites its depth, direction and clip planes, so
		// the caller's camera is changed in place.
		cam.position.set(cam.position.x, cam.position.y, 512);
		cam.direction.set(0, 0, -1);
		db = new DecalBatch(new CameraGroupStrategy(cam));
	}
	
	public void addDecal(Decal decal){
		decals.add(decal);
	}
	
	public ArrayList<Decal> addFrame(Frame frame, boolean isBlend){
		this.frame = frame;
		ArrayList<Decal> dcs = new ArrayList<Decal>();
		for(int i=0;i<frame.modules.length;i++){
			Decal decal = Decal.newDecal(frame.modules[i].width, frame.modules[i].height, frame.modules[i].textureRegion);
			// Frame offsets are top-left with y down, while decals are centred with y up. For
			// example, a 30x40 module at (10,20) is centred at (25,-40).
			decal.setPosition(frame.locx[i]+frame.modules[i].width/2, -frame.locy[i]-frame.modules[i].height/2, 0);
			decal.rotateZ(frame.moduleFreeRotate[i]);
			if (isBlend) {
				// Source-alpha with GL_ONE adds the decal's colour onto what is already drawn,
				// which brightens overlapping areas.
				decal.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			dcs.add(decal);
			decals.add(decal);
		}
		return dcs;
	}
	
	public void render(){
		// DecalBatch empties itself on flush, so every decal is queued again on each render call.
		for(Decal dc : decals) {
			db.add(dc);
		}
		cam.update();
		db.flush();
	}

	public void addUpdater(Updater updater) {
		updaters.add(updater);
	}
	
	public void update(){
		for(Updater updater : updaters){
			updater.update();
		}
	}
	
	public void clear() {
		decals.clear();
		updaters.clear();
	}
}
