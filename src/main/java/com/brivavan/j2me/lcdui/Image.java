/*
 * Wraps a libGDX texture region as a J2ME-style drawable image, with a logical size that can
 * differ from the region's pixel size. An image comes either from a blank pixmap and texture it
 * owns or from factories that load a texture by path through TextureManager. Loaded textures are
 * cropped to an ImageRegion table size when the path suffix matches. The private constructor used
 * by every factory gives each image its own Graphics. recycle frees owned resources directly and
 * hands loaded ones back to TextureManager by path, at most once per image.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.TextureManager;

import java.io.IOException;

public class Image {
	
	public String path;
	
	public Texture texture;
	
	public TextureRegion region;
	
	public Pixmap pixmap;
	
	private boolean needRecycle = true;
	
	private boolean loaded = true;
	
	public Graphics g;
	
	private int width;
	private int height;
	
	public boolean useOwnGraphics;
	
	/**
	 * True only for the blank-image constructor; it makes recycle dispose the pixmap and texture
	 * here instead of unloading them by path.
	 */
	private boolean ownsTexture;
	
	public Image(){
		
	}
	public Image(int w, int h){
		// Pixmap and texture are created with the same size and format, so pixels drawn into the
		// pixmap can be uploaded to the texture.
		pixmap = new Pixmap(w,h,Pixmap.Format.RGBA8888);
		texture = new Texture(w,h,Pixmap.Format.RGBA8888);
		region = new TextureRegion(texture);
		ownsTexture = true;
	}
	private Image(Texture texture, TextureRegion region, String path){
		this.texture = texture;
		this.region = region;
		this.path = path;
		this.width = region.getRegionWidth();
		this.height = region.getRegionHeight();
		loaded = true;
		this.setUseOwnGraphics(true);
	}
	
	public Image(TextureRegion textureRegion, boolean recycle) {
		this.region = textureRegion;
		this.texture = region.getTexture();
		this.width = region.getRegionWidth();
		this.height = region.getRegionHeight();
		loaded = true;
		// Unlike the factories, this constructor leaves g null unless setUseOwnGraphics is called
		// later.
		this.needRecycle = recycle;
	}
	
	/**
	 * Gives this image its own {@link Graphics} when true, drops it otherwise.
	 */
	public void setUseOwnGraphics(boolean useOwnGraphics) {
		// Each call with true creates a new Graphics, replacing any earlier one.
		this.useOwnGraphics = useOwnGraphics;
		if (useOwnGraphics) {
			g = new Graphics(true);
		} else {
			g = null;
		}
	}
	
	public TextureRegion getRegion(){
		return region;
	}
	
	public void setNeedRecycle(boolean needRecycle) {
		this.needRecycle = needRecycle;
	}

	public void recycle(){
		// The flag is cleared after the first release, so calling recycle again does nothing.
		if (needRecycle) {
			if (ownsTexture) {
				pixmap.dispose();
				texture.dispose();
			} else {
				TextureManager.unloadTexture(path);
			}
			needRecycle = false;
		}
	}
	
	public boolean needRecycle(){
		return needRecycle;
	}
	
	public static Image createImage(String path) throws IOException {
		return createImage(path,0);
	}
	
	public static Image createImage(FileHandle handle) throws IOException {
		Texture texture = TextureManager.loadTexture(handle);
		TextureRegion region = new TextureRegion(texture);
		// The handle's path becomes the key that recycle later passes to TextureManager.
		Image image = new Image(texture, region, handle.path());
		return image;
	}
	
	public static Image createImage(String path,int filter) throws IOException {
		Texture texture = TextureManager.loadTexture(path, filter);
		TextureRegion region = null;
		// A null result means no ImageRegion entry ends the path, so the whole texture becomes the
		// region.
		int[] r = getRect(path);
		if (r == null) {
			region = new TextureRegion(texture);
		} else {
			region = new TextureRegion(texture,0,0,r[0],r[1]);
		}
		Image image = new Image(texture, region, path);
		return image;
	}
	
	public static Image createImage(String path, Pixmap.Format format) throws IOException {
		// The filter argument is fixed at 0 here while the pixel format is passed through.
		Texture texture = TextureManager.loadTexture(path, 0, format);
		TextureRegion region = null;
		int[] r = getRect(path);
		if (r == null) {
			region = new TextureRegion(texture);
		} else {
			region = new TextureRegion(texture,0,0,r[0],r[1]);
		}
		Image image = new Image(texture, region, path);
		return image;
	}
	
	public static Image createImage(TextureRegion region) throws IOException {
		Texture texture = region.getTexture();
		Image image = new Image(texture, region, null);
		return image;
	}
	
	public static Image createImage(Texture texture) throws IOException {
		TextureRegion region = new TextureRegion(texture);
		Image image = new Image(texture, region, null);
		return image;
	}
	
	public static Image createImage(String path, int w, int h) throws IOException {
		Texture texture = TextureManager.loadTexture(path);
		TextureRegion region = null;
		int[] r = getRect(path);
		if (r == null) {
			region = new TextureRegion(texture);
		} else {
			region = new TextureRegion(texture,0,0,r[0],r[1]);
		}
		Image image = new Image(texture, region, path);
		// Only the logical size is set to w and h; the region keeps its cropped or full size.
		return image.setScaleTo(w, h);
	}
	
	public static Image createImageRegion(String path, int w, int h) throws IOException {
		Texture texture = TextureManager.loadTexture(path);
		TextureRegion region = new TextureRegion(texture,0,0,w,h);
		Image image = new Image(texture, region, path);
		return image;
	}
	
	private static int[] getRect(String url) throws IOException {
		for(int i=0;i<ImageRegion.paths.length;i++){
			// Entries are checked in table order and the first suffix match decides the crop size,
			// taken from the texture's top-left corner.
			if(url.endsWith(ImageRegion.paths[i])){
				return new int[]{ImageRegion.widths[i],ImageRegion.heights[i]};
			}
		}
		return null;
	}
	
	public static Image createImage(Image image, int startX, int startY, int w, int h, int t) {
		// The offsets are relative to the parent region: a parent starting at x 64 with startX 10
		// yields a region starting at x 74.
		TextureRegion region = new TextureRegion(image.region, startX, startY, w, h);
		Image image2 = new Image(image.texture, region, image.path);
		// The texture is shared with the parent, so this view must never release it.
		image2.needRecycle = false;
		return image2;
	}
	
	public void setScale(float w,float h){
		// Factors multiply the region's pixel size and truncate: 100x50 with 1.5 and 0.5 gives
		// 150x25.
		width = (int)(w*region.getRegionWidth());
		height = (int)(h*region.getRegionHeight());
	}
	
	public Image setScaleTo(int w,int h){
		width = w;
		height = h;
		return this;
	}
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	public Image setLinear(){
		// Changes the filter on the shared texture, so other images using that texture are
		// affected too.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return this;
	}
}
