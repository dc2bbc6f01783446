/*
 * Loads an avatar animation definition from a binary stream into properties, images, modules,
 * frames, actions, schemes and scheme groups, each section referring to earlier ones by index.
 * Images come through a static cache shared by every instance, kept as three parallel vectors of
 * path, image and reference count. getTextureFromBuffer increments a count and clear decrements
 * it, recycling an image when its last user clears. The group also keeps a growable registry of
 * TPlayerr objects.
 */
package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class TActionGroup {
	/**
	 * The three static vectors stay index-aligned: position i of each holds one path, its image,
	 * and how many groups currently use it.
	 */
	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Image> textureBuffers = new Vector<Image>();
	private static Vector<Integer> textureSums = new Vector<Integer>();
	/**
	 * Makes clear run once per instance, so a second call cannot decrement the shared counts
	 * again.
	 */
	private boolean cleared;
	private int loadedIndex;
	
	public TSchemeGroup[] groups;

	public TModule[] modules;
	public Image[] imgSource;
	public String[] imgPath;
	public TFrame[] frames;
	public TAction[] actions;
	public TScheme[] schemes;

	public int PLAYER_BUFF_SIZE = 16;
	
	public TPlayerr[] players = new TPlayerr[PLAYER_BUFF_SIZE];
	public int playerBuffIndex = 0;

	public Vector<Property> properties = new Vector<Property>();
	public String path;

	public TActionGroup() {
	}

	public TActionGroup(String file) {
		this.path = file;
		try {
			DataInputStream dis = Tool.getDataInputStream(file);
			read(dis);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetModulesVisible(){
		for(int i=0; i<modules.length; i++){
			modules[i].setVisible(true);
		}
	}
	
	/**
	 * Appends while playerBuffIndex is below the buffer size. Once full, it reuses the first null
	 * slot left by removePlayer, and only if none exists does it double the array. Example: with
	 * 16 occupied slots the array grows to 32, p goes to index 16, and playerBuffIndex becomes 17.
	 */
	public void addPlayer(TPlayerr p){
		if(playerBuffIndex == PLAYER_BUFF_SIZE){
			boolean add = false;
			for(int i=0; i<players.length; i++){
				if(players[i] == null){
					players[i] = p;
					add = true;
					break;
				}
			}
			if(!add){
				int LEN = PLAYER_BUFF_SIZE;
				PLAYER_BUFF_SIZE = LEN * 2;
				TPlayerr[] players_old = players;
				players = new TPlayerr[PLAYER_BUFF_SIZE];
				System.arraycopy(players_old, 0, players, 0, players_old.length);
				players[LEN] = p;
				playerBuffIndex++;
			}
		}else{
			players[playerBuffIndex++] = p;
		}
	}

	/**
	 * Nulls only the first equal slot and leaves playerBuffIndex unchanged, so addPlayer refills
	 * the gap only after the buffer has filled up.
	 */
	public void removePlayer(TPlayerr p){
		for(int i=0; i<players.length; i++){
			if(players[i] != null && players[i].equals(p)){
				players[i] = null;
				break;
			}
		}
	}
	
	/**
	 * Switches logging to debug so the lines print, then turns logging off, whatever level was set
	 * before.
	 */
	public static void printMemoryUse(){
		
		Gdx.app.setLogLevel(Application.LOG_DEBUG);

		Gdx.app.debug("cat-engine", "================MEMORY USE(ActionGroup)===================");
		Gdx.app.debug("cat-engine", "Auth datas with:"+textureKeys.size()+" "+textureBuffers.size()+" "+textureSums.size());
		for(int i=0; i<textureKeys.size(); i++){
			Gdx.app.debug("cat-engine", "name: ["+textureKeys.get(i)+"], instance = " + textureSums.get(i));
		}
		Gdx.app.debug("cat-engine", "=======================END OF PRINT==========================");
		Gdx.app.setLogLevel(Application.LOG_NONE);
	}
	
	/**
	 * Sections must be read in this order because frames index modules, actions index frames, and
	 * schemes are sized by the module count. Any exception is printed and stops the read, leaving
	 * later arrays null or partly filled.
	 */
	private void read(DataInputStream dis) {
		try {
			properties.clear();
			String name = dis.readUTF();

			int nn = dis.readInt();
			for (int i = 0; i < nn; i++) {
				Property prop = new Property();
				prop.read(dis);
				boolean has = false;
				for (Iterator<Property> it = properties.iterator(); it.hasNext();) {
					Property p = it.next();
					// For properties that share a data_name, the first one read is kept.
					if (p.data_name.equals(prop.data_name)) {
						has = true;
						break;
					}
				}
				if (!has)
					properties.add(prop);
			}

			nn = dis.readInt();
			imgPath = new String[nn];
			imgSource = new Image[nn];

			for (int i = 0; i < nn; i++) {
				// Paths are built from Sys.avatarRoot, so setRootSuffix must run before loading. A
				// repeated path is only logged; the cache returns the same image and adds another
				// reference.
				imgPath[i] = Sys.avatarRoot + dis.readUTF() + Sys.imageSuffix;
				for(int j=0; j<i; j++){
					if(imgPath[i].equals(imgPath[j])){
						Gdx.app.error("cat-engine", "Sprite Image Error " + path);
					}
				}
				Image texture = getTextureFromBuffer(imgPath[i]);
				imgSource[i] = texture;
			}

			nn = dis.readInt();
			modules = new TModule[nn];
			for (int i = 0; i < nn; i++) {
				modules[i] = new TModule();
				modules[i].read(i, dis, this);
				// Each module's region cuts its rectangle out of the texture of the image it
				// indexes. If that image failed to load, a null is stored there and this line
				// throws.
				modules[i].setRegion(new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x, modules[i].y, modules[i].width, modules[i].height));
			}
			nn = dis.readInt();
			frames = new TFrame[nn];
			for (int i = 0; i < nn; i++) {
				frames[i] = new TFrame(this);
				frames[i].read(i, dis, this);
			}
			nn = dis.readInt();
			actions = new TAction[nn];
			for (int i = 0; i < nn; i++) {
				actions[i] = new TAction();
				actions[i].read(i, dis, this);
			}
			nn = dis.readInt();
			schemes = new TScheme[nn];
			for (int i = 0; i < nn; i++) {
				schemes[i] = new TScheme();
				schemes[i].read(dis, modules.length);
			}
			nn = dis.readInt();
			groups = new TSchemeGroup[nn];
			for (int i = 0; i < nn; i++) {
				groups[i] = new TSchemeGroup();
				groups[i].read(this, dis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public TSchemeGroup getSchemeGroup(String name) {
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].name.equals(name)) {
				return groups[i];
			}
		}
		return null;
	}

	/**
	 * For each of this group's paths, finds its cache entry: a count of 1 marks the entry for
	 * removal and recycles the image, and a higher count is just decremented. Example: two groups
	 * share a path with count 2; the first clear leaves 1, and the second removes and recycles it.
	 */
	public void clear() {
		if(cleared){
			return;
		}
		cleared = true;	
		Vector<String> reTextureKeys = new Vector<String>();
		Vector<Image> reTextureBuffers = new Vector<Image>();
		Vector<Integer> reTextureElement = new Vector<Integer>();
		Gdx.app.debug("cat-engine", "clear "+path+" - "+textureKeys.size()+" "+textureBuffers.size()+" "+textureSums.size());
		for(int i=0; i<imgPath.length; i++){
			for(int j=0; j<textureKeys.size(); j++){
				if(textureKeys.get(j).equals(imgPath[i])){
					if(textureSums.size() > j){
						int count = textureSums.get(j);
						if(count == 1){
							reTextureKeys.add(textureKeys.get(j));
							reTextureBuffers.add(textureBuffers.get(j));
							reTextureElement.add(j);
							textureSums.set(j, 0);
							if(imgSource[i] != null){
								imgSource[i].recycle();
							}
						}else if(count > 1){
							textureSums.set(j, count-1);
						}
					}else{
						Gdx.app.error("cat-engine", "===========================================================Clear Image Error " + path);
						
					}
					break;
				}
			}
		}
		// Removing the marked keys and images, then every zero count, takes the same positions out
		// of all three vectors and keeps them aligned.
		textureKeys.removeAll(reTextureKeys);
		textureBuffers.removeAll(reTextureBuffers);
		for(int i=0; i<textureSums.size(); i++){
			if(textureSums.get(i) == 0){
				textureSums.removeElementAt(i);
				i--;
			}
		}
		
		for(int i=0; i<imgSource.length; i++){
			imgSource[i] = null;
		}
		imgSource = null;
	}
	
	/**
	 * Empties the whole cache and recycles every image, regardless of reference counts.
	 */
	public static void clearAll(){
		textureKeys.clear();
		for(int i=0; i<textureBuffers.size(); i++){
			if(textureBuffers.get(i) != null){
				textureBuffers.get(i).recycle();
			}
		}
		textureBuffers.clear();
		textureSums.clear();
	}
	
	/**
	 * Paths are compared with equals, so one file reached through differently spelled paths is
	 * cached twice. A failed load is still recorded, with a null image and count 1.
	 */
	public Image getTextureFromBuffer(String path){
		int index = -1;
		for(int i=0; i<textureKeys.size(); i++){
			if(textureKeys.get(i).equals(path)){
				index = i;
				break;
			}
		}
		if(index != -1){
			textureSums.set(index, textureSums.get(index)+1);
			loadedIndex = index;
			return textureBuffers.get(index);
		}else{
			Image texture = null;
			try {
				texture = Image.createImage(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			textureKeys.add(path);
			textureBuffers.add(texture);
			textureSums.add(1);
			loadedIndex = -1;
			return texture;
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "frames=" + (frames == null ? "null" : frames.length + "") + " action=" + (actions != null ? actions.length + "" : "null");
	}

	/**
	 * When no scheme has this name, prints a message and returns an all-zero array sized to the
	 * module count instead of null.
	 */
	public int[] getScheme(String name) {
		for (int i = 0; i < schemes.length; i++) {
			if (schemes[i].name.equals(name)) {
				return schemes[i].schemes;
			}
		}
		System.out.println("无法取到人物：" + name);
		return new int[modules.length];
	}

	/**
	 * Indexes directly, so out-of-range indices throw.
	 */
	public int[] getScheme(int groupIndex, int schemeIndex) {
		return groups[groupIndex].schemes[schemeIndex].schemes;
	}

	public TFrame getFrame(int frame) {
		return frames[frame];
	}

}
