/*
 * Saves the libGDX framebuffer, whole or a rectangle, as an image file on desktop Java. Pixels
 * come back as RGBA bytes, byteToInt2 packs them into ARGB ints, and the ints go into a
 * BufferedImage. ImageIO then writes that image in the format named by suffix, which also sets the
 * file extension.
 */
package com.brivavan.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public class ScreenCapture {

	public static File makeCapturePC(String imageName)throws IOException{
		if(!imageName.endsWith("."+suffix))
			imageName = imageName+"."+suffix;
		final int frameBufferWidth = Gdx.graphics.getWidth();
		final int frameBufferHeight = Gdx.graphics.getHeight();
		final ByteBuffer pixels = ByteBuffer.wrap(ScreenUtils.getFrameBufferPixels(true));
		
		int[] frameBufferPixels = new int[frameBufferWidth*frameBufferHeight];
		/* pack the RGBA bytes into ARGB ints */
		for(int i = 0; i < frameBufferPixels.length; i++){
			// Four bytes per pixel; passing alpha (base+3) first turns R=0x10, G=0x20, B=0x30,
			// A=0xFF into 0xFF102030, and the BGR image then drops the alpha.
			int base = i*4;
			
			frameBufferPixels[i] = byteToInt2(pixels.get(base+3), pixels.get(base), pixels.get(base+1), pixels.get(base+2));
		}
		
		BufferedImage bufImg = new BufferedImage(frameBufferWidth,frameBufferHeight,BufferedImage.TYPE_3BYTE_BGR);
		bufImg.setRGB(0, 0, frameBufferWidth, frameBufferHeight, frameBufferPixels, 0, frameBufferWidth);
		
		File imageFile = new File(imageName);
		// Missing parent folders are made, then any existing file is deleted and recreated empty
		// before ImageIO fills it.
		if(imageFile.getParentFile()!=null && !imageFile.getParentFile().exists())imageFile.getParentFile().mkdirs();
		    if(imageFile.exists())imageFile.delete();
		    imageFile.createNewFile();
		    ImageIO.write(bufImg,suffix,imageFile);
		    return imageFile;
	}

	public static File makeCapturePC(String imageName,int x,int y,int w,int h)throws IOException{
		if(!imageName.endsWith("."+suffix))
			imageName = imageName+"."+suffix;
		final ByteBuffer pixels =  ByteBuffer.wrap(ScreenUtils.getFrameBufferPixels(x, y, w, h, true));
		
		// x, y, w and h go straight to ScreenUtils; the loop reads w*h*4 bytes from what it
		// returns.
		int[] frameBufferPixels = new int[w*h];
		/* pack the RGBA bytes into ARGB ints */
		for(int i = 0; i < frameBufferPixels.length; i++){
			int base = i*4;
			
			frameBufferPixels[i] = byteToInt2(pixels.get(base+3), pixels.get(base), pixels.get(base+1), pixels.get(base+2));
		}
		
		BufferedImage bufImg = new BufferedImage(w,h,BufferedImage.TYPE_3BYTE_BGR);
		bufImg.setRGB(0, 0, w, h, frameBufferPixels, 0, w);
		
		    File imageFile = new File(imageName);
		    if(imageFile.getParentFile()!=null && !imageFile.getParentFile().exists())imageFile.getParentFile().mkdirs();
		    if(imageFile.exists())imageFile.delete();
		    imageFile.createNewFile();
		    ImageIO.write(bufImg,suffix,imageFile);
		    return imageFile;
	}

	public static int byteToInt2(byte b0,byte b1,byte b2,byte b3){
		return ((((b0 & 0xff) << 8 |(b1 & 0xff)) << 8 |(b2 & 0xff)) << 8 |(b3 & 0xff));
	}
	
	/**
	 * Public and mutable; changing it changes both the appended extension and the format name
	 * handed to ImageIO.
	 */
	public static String suffix = "jpg";
}
