/*
 * Wraps a libGDX texture and a region of it for J2ME-style image code, with a logical width and
 * height kept apart from the region's own size. Factories load textures by path through
 * TextureManager. They crop to a table size when the path's suffix is listed in ImageRegion, and
 * otherwise use the whole texture. recycle unloads the texture by path at most once, and
 * sub-images built from another image share its texture but never unload it.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.TextureManager;

import java.io.IOException;

public class FakeImage {
	public String path;
	public Texture texture;
	public TextureRegion region;
	public TextureRegion fakeRegion;
	private boolean needRecycle = true;
	private boolean loaded = true;
	private int width;
	private int height;
	
	private FakeImage(Texture texture, TextureRegion region, String path){
		this.texture = texture;
		this.region = region;
		this.path = path;
		this.width = region.getRegionWidth();
		this.height = region.getRegionHeight();
		loaded = true;
	}
	
	public void setNeedRecycle(boolean needRecycle) {
		this.needRecycle = needRecycle;
	}

	/**
	 * needRecycle is cleared after the first unload, so later calls do nothing.
	 */
	public void recycle(){
		if (needRecycle) {
			TextureManager.unloadTexture(path);
			needRecycle = false;
		}
	}
	
	public boolean needRecycle(){
		return needRecycle;
	}
	
	public static FakeImage createImage(String path) throws IOException {
		return createImage(path,0);
	}
	
	public static FakeImage createImage(String path,int filter) throws IOException {
		Texture texture = TextureManager.loadTexture(path, filter);
		TextureRegion region = null;
		// A null result means the path matched no ImageRegion entry, so the full texture is used.
		int[] r = getRect(path);
		if (r == null) {
			region = new TextureRegion(texture);
		} else {
			region = new TextureRegion(texture,0,0,r[0],r[1]);
		}
		FakeImage image = new FakeImage(texture, region, path);
		return image;
	}
	
	public static FakeImage createImage(TextureRegion region) throws IOException {
		Texture texture = region.getTexture();
		FakeImage image = new FakeImage(texture, region, "texture." + texture.hashCode());
		return image;
	}
	
	public static FakeImage createImage(Texture texture) throws IOException {
		TextureRegion region = new TextureRegion(texture);
		FakeImage image = new FakeImage(texture, region, "texture." + texture.hashCode());
		return image;
	}
	
	public static FakeImage createImage(String path, int scaleWidth, int scaleHeight) throws IOException {
		Texture texture = TextureManager.loadTexture(path);
		TextureRegion region = null;
		int[] r = getRect(path);
		if (r == null) {
			region = new TextureRegion(texture);
		} else {
			region = new TextureRegion(texture,0,0,r[0],r[1]);
		}
		FakeImage image = new FakeImage(texture, region, path);
		// Only the reported size changes to the requested values; the region still covers the
		// unscaled area.
		return image.setScaleTo(scaleWidth, scaleHeight);
	}
	
	public static FakeImage createImageRegion(String path, int w, int h) throws IOException {
		Texture texture = TextureManager.loadTexture(path);
		TextureRegion region = new TextureRegion(texture,0,0,w,h);
		FakeImage image = new FakeImage(texture, region, path);
		return image;
	}
	
	private static int[] getRect(String url) throws IOException {
		for(int i=0;i<ImageRegion.paths.length;i++){
			// The first table entry whose path is a suffix of the url wins, and its crop always
			// starts at the texture's origin.
			if(url.endsWith(ImageRegion.paths[i])){
				return new int[]{ImageRegion.widths[i],ImageRegion.heights[i]};
			}
		}
		return null;
	}
	
	public static FakeImage createImage(FakeImage image, int startX, int startY, int w, int h, int t) {
		// The offsets are relative to the source region's corner: a source region starting at x 64
		// with startX 10 gives a region starting at x 74.
		TextureRegion region = new TextureRegion(image.region, startX, startY, w, h);
		FakeImage image2 = new FakeImage(image.texture, region, image.path);
		// The texture belongs to the source image, so recycling this view must not unload it.
		image2.needRecycle = false;
		return image2;
	}
	
	public void setScale(float w,float h){
		// The result truncates toward zero: a 100x50 region scaled by 1.5 and 0.5 reports 150x25.
		width = (int)(w*region.getRegionWidth());
		height = (int)(h*region.getRegionHeight());
	}
	
	public FakeImage setScaleTo(int w,int h){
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
	
	public FakeImage setLinear(){
		// The filter is set on the texture object itself, so every image sharing that texture is
		// affected.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return this;
	}
}
