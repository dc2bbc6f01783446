/*
 * Wraps an image file as an Image. GIFs are decoded into a libGDX Animation whose shown frame
 * depends on the time since construction, and other files fall back to Image.createImage. Width
 * and height come from the first frame. recycle disposes each frame's texture and drops the
 * animation, so no other method may be called on the image afterwards.
 */
package com.brivavan.j2me.lcdui.ext;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.j2me.lcdui.Image;

import java.io.IOException;

public class GifImage extends Image {

	private Animation anim;
	private long createTime;

	public GifImage(Animation anim) {
		this.anim = anim;
		createTime = System.currentTimeMillis();
		// The estimate assumes 4 bytes per pixel per frame, so 10 frames of 100×100 give 400000 /
		// 1024 = 390k after integer division.
		System.out.println("Gif[" + path + "]占用内存："
				+ (anim.getKeyFrames().length * getWidth() * getHeight() * 4)
				/ 1024 + "k");
	}

	public static Image createImage(FileHandle file, boolean asyn)
			throws IOException {
		Image image;
		boolean val = GifDecoder.isGif(file);
		if (val) {
			Animation anim = GifDecoder.loadGIFAnimation(file.read(), asyn, 30);
			image = new GifImage(anim);
			image.path = file.toString();
		} else {
			image = Image.createImage(file);
		}
		return image;
	}

	public static Image createImage(String path, boolean asyn)
			throws IOException {
		// The String overloads read the path through CatFileReader with a second argument of 0,
		// then delegate to the FileHandle versions.
		FileHandle file = CatFileReader.read(path, 0);
		return createImage(file, asyn);
	}

	public static Image createImage(FileHandle file) throws IOException {
		Image image;
		boolean val = GifDecoder.isGif(file);
		if (val) {
			// This overload always decodes synchronously by passing false.
			Animation anim = GifDecoder.loadGIFAnimation(file.read(), false, 30);
			image = new GifImage(anim);
			image.path = file.toString();
		} else {
			image = Image.createImage(file);
		}
		return image;
	}

	public static Image createImage(String path) throws IOException {
		FileHandle file = CatFileReader.read(path, 0);
		return createImage(file);
	}

	@Override
	public int getWidth() {
		return anim.getKeyFrames()[0].getRegionWidth();
	}

	@Override
	public int getHeight() {
		return anim.getKeyFrames()[0].getRegionHeight();
	}

	@Override
	public void recycle() {
		for (int i = 0; i < anim.getKeyFrames().length; i++) {
			anim.getKeyFrames()[i].getTexture().dispose();
			anim.getKeyFrames()[i] = null;
		}
		anim = null;
	}

	@Override
	public TextureRegion getRegion() {
		// Elapsed milliseconds are converted to seconds with looping on, so 2500 ms selects the
		// frame at 2.5 s. A null result falls back to the first frame.
		TextureRegion region = anim.getKeyFrame(
				(System.currentTimeMillis() - createTime) * 0.001f,
				true);
		if (region == null) {
			region = anim.getKeyFrames()[0];
		}
		return region;
	}

	@Override
	public Image setLinear() {
		for (int i = 0; i < anim.getKeyFrames().length; i++) {
			anim.getKeyFrames()[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return this;
	}
}
