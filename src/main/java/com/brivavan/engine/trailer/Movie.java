/*
 * Loads and plays a scripted scene. read parses a .scene stream: its length, an optional map name,
 * layers split into bottom, normal and top lists, special frames, and finally cameras, which need
 * the layers and map already set. start makes the game show this system from frame 0. Each logic
 * tick runs the special frames due at currFrame and then advances. stop, reached after frame time,
 * hands control back to the saved system and releases or detaches the map, while paint clears to
 * black and lets the camera list draw.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.trailer.keyFrame.Dialog;
import com.brivavan.engine.trailer.keyFrame.Effect;
import com.brivavan.engine.trailer.keyFrame.SpecialFrame;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class Movie extends BaseSystem {
	public static final int NONE_MAP=0;
	public static final int WITH_MAP=1;
	
	public Layer[] layers;
	public Layer[] layers_normal;
	public Layer[] layers_bottom;
	public Layer[] layers_top;
	public SpecialFrame[] keyframes;
	public CameraList camera;
	public boolean playing;	
	/**
	 * Runs from 0 to time inclusive.
	 */
	public int currFrame;
	/**
	 * The system stop returns to: game.mm unless replaced through setReturnSys.
	 */
	private SubSys sys;
	public SimpleGame game;
	public PMap map;
	/**
	 * NONE_MAP (0) when the scene names no map, WITH_MAP (1) otherwise.
	 */
	public int mode;
	public int time;
	/**
	 * True when read loaded its own map, which stop then releases; false when the MapManager's
	 * current map was reused.
	 */
	public boolean newMap;

	public Movie(SimpleGame game) {
		this.game=game;
		this.sys=game.mm;
	}

	public void paint(Graphics g) {
		g.setRenderColor(0xff000000);
		g.fillRect(0,0,Global.scrWidth,Global.scrHeight);
		if(camera!=null){
			this.camera.paint(g,this.currFrame);
		}
	}
	
	/**
	 * Draws bottom, then normal, then top, so top layers appear over the others.
	 */
	public void drawLayer(Graphics g,int offX,int offY){
		for(int i=0;i<layers_bottom.length;i++){
			layers_bottom[i].paint(g, offX, offY);
		}
		for(int i=0;i<layers_normal.length;i++){
			layers_normal[i].paint(g,offX,offY);
		}
		for(int i=0;i<layers_top.length;i++){
			layers_top[i].paint(g, offX, offY);
		}		
	}

	@Override
	public void clear() {
		if(keyframes!=null){
			for(int i=0;i<keyframes.length;i++){
				keyframes[i]=null;
			}
			keyframes=null;
		}
		camera.release();
		camera=null;
	}

	public Point getCameraLoc() {
		return camera.getLoc(currFrame);
	}

	public void read(String id) {
		if(!id.endsWith(".scene")){
			id=id+".scene";
		}
		try {
			DataInputStream dis=Tool.getDataInputStream(Sys.sceneRoot+id);
			time=dis.readShort();
			
			String mapName=dis.readUTF();
			// An empty name means no map; the layers are then drawn by drawLayer rather than
			// inserted into a map.
			if(mapName.equals("")){
				mode=0;
				newMap=false;
			}else{
				mode=1;
				if(!mapName.endsWith(".map")){
					mapName=mapName+".map";
				}
				// Reuses the MapManager's loaded map when the names match; otherwise it loads a
				// separate PMap.
				if(((MapManager)game.mm).map==null || !mapName.equals(((MapManager)game.mm).map.mapName)){
					map = new PMap(game.mm);
					map.loadMap(mapName, 0, 0, true, false);
					newMap=true;
				}else{
					map=((MapManager)game.mm).map;
					newMap=false;
				}
			}
			
			//layer
			byte len=dis.readByte();
			Layer[] lans=new Layer[len];
			// The first pass counts the layers in each group to size the arrays, and the second
			// pass fills them in stream order.
			int bottLen=0;
			int normalLen=0;
			int topLen=0;
			for(int i=0;i<len;i++){
				Layer l=new Layer(i,this);
				l.read(dis);
				lans[i]=l;
				if(l.layer==0)bottLen++;				
				else if(l.layer==1)normalLen++;
				else topLen++;
				
			}
			this.layers=lans;
			lans=null;
			
			this.layers_normal=new Layer[normalLen];
			this.layers_bottom=new Layer[bottLen];
			this.layers_top=new Layer[topLen];
			
			int normalIdx=0;
			int topIdx=0;
			int bottomIdx=0;
			for(int i=0;i<len;i++){
				if(layers[i].layer==1){
					this.layers_normal[normalIdx++]=layers[i];
				}else if(layers[i].layer==0){
					this.layers_bottom[bottomIdx++]=layers[i];
				}else{
					this.layers_top[topIdx++]=layers[i];
				}
			}
			// Layers are inserted at map levels 0, 1 and 2; stop removes them again when the map
			// was reused.
			if(mode==1){
				map.insertSprites(layers_bottom,0);
				map.insertSprites(layers_normal, 1);
				map.insertSprites(layers_top,2);
			}
			
			//special
			len=dis.readByte();
			this.keyframes=new SpecialFrame[len];
			for(int i=0;i<len;i++){
				byte type=dis.readByte();
				SpecialFrame sf=null;
				// Type 0 is a Dialog and type 1 an Effect.
				switch(type){
				case 0:
					sf=new Dialog();
					sf.read(dis);
					break;
				case 1:
					sf=new Effect();
					sf.read(dis);
					break;
				}
				keyframes[i]=sf;
			}
			
			//camera
			camera=new CameraList();
			camera.read(dis,this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setReturnSys(SubSys sys) {
		this.sys=sys;
	}

	public void start() {
		playing=true;
		currFrame=0;
		if(newMap){
			this.game.setCurrSys(game.movie,true,true);
		}else{
			this.game.setCurrSys(game.movie,false,true);
		}
	}

	public void stop() {
		playing=false;
		// A map loaded by read is released; a reused map only loses the inserted layers, after a
		// sort.
		if(newMap){
			map.release();
			map=null;
			this.game.setCurrSys(sys,true,true);
		}else{
			if(mode==1){
				map.sortAllSpr();
				map.removeSprites(layers_bottom, 0);
				map.removeSprites(layers_normal, 1);
				map.removeSprites(layers_top,2);
				map=null;
			}
			this.game.setCurrSys(sys,false,false);
		}
	}

	public void nextFrame() {
		// With time 3, frames 0 to 3 each get a tick, and the tick at frame 3 calls stop after
		// that frame's special frames have run.
		if(currFrame<time){
			currFrame++;
		}else{
			stop();
		}
		
	}
	@Override
	public void logic() {
		if(playing){
			//对话
			if(keyframes!=null){
				// Every special frame whose frame equals currFrame runs, in array order, before
				// the frame advances.
				for(int i=0;i<keyframes.length;i++){
					if(keyframes[i].frame==currFrame){
						keyframes[i].execute();
					}
				}
			}
			nextFrame();
		}		
	}

	@Override
	public void save(DataBase db) {}
	

	@Override
	public void init() {}

	@Override
	public void paintHUD(Graphics g) {}

	@Override
	public void load(DataInputStream dis) throws IOException {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void HUDPointerDragged(float x, float y, int id) {}

	@Override
	public void HUDPointerPressed(float x, float y, int id) {}

	@Override
	public void HUDPointerReleased(float x, float y, int id) {}

	@Override
	public void pointerDragged(float x, float y, int id) {}

	@Override
	public void pointerPressed(float x, float y, int id) {}

	@Override
	public void pointerReleased(float x, float y, int id) {}
}
