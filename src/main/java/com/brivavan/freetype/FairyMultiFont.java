/*
 * Keeps one FairyFreeType per pixel size for a single internal font file and points the inherited
 * active freeType at the one matching the current size. Each font is created lazily with a 256×256
 * buffer. setSize and getWidth both go through setFont, so measuring uses the font for this.size,
 * and addSize can build sizes before they are needed.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.util.Tool;

import java.util.ArrayList;

public class FairyMultiFont extends FairyFont{

	private static final int defBuffHeight = 256;
	private static final int defBuffWidth = 256;

	public FileHandle file;

	public ArrayList<FairyFreeType> freeTypes;

	public FairyMultiFont(String fontName) {
		this.freeTypes = new ArrayList<FairyFreeType>();
		this.fontName = fontName;
		this.file = Gdx.files.internal(fontName);
	}

	/**
	 * Sizes already in the list are skipped, so addSize(12, 12) builds only one font.
	 */
	public void addSize(int... size) {
		for (int i = 0; i < size.length; i++) {
			FairyFreeType freeType = getFont(size[i]);
			if (freeType == null) {
				FairyFreeType freeType1 = new FairyFreeType(this.file, size[i],
						false, defBuffWidth, defBuffHeight,true);
				this.freeTypes.add(freeType1);
			}
		}
	}

	/**
	 * Reuses the font for this.size or creates and registers one, and in both cases makes it the
	 * active freeType.
	 */
	private void setFont() {
		FairyFreeType freeType = getFont(this.size);
		if (freeType == null) {
			freeType = new FairyFreeType(this.file, this.size, false,
					defBuffWidth, defBuffHeight, true);
			this.freeTypes.add(freeType);
			this.freeType = freeType;
		} else {
			this.freeType = freeType;
		}
	}

	/**
	 * Linear search by size; null means no font of that size exists yet.
	 */
	public FairyFreeType getFont(int size) {
		for (int i = 0; i < freeTypes.size(); i++) {
			FairyFreeType freeType = freeTypes.get(i);
			if (freeType.getSize() == size) {
				return freeType;
			}
		}
		return null;
	}

	@Override
	public void setSize(int size) {
		this.size = size;
		setFont();
		super.setSize(size);
	}

	@Override
	public float getWidth(String str) {
		setFont();
		return this.freeType.getWidth(str);
	}
	
	@Override
	public String getMemInfo(){
		int mem = 0;
		for (int i = 0; i < freeTypes.size(); i++) {
			FairyFreeType f = freeTypes.get(i);
			// Counts buffer area only, so three 256×256 fonts give 196608, which is 0.1875 before
			// Tool.scaleNum formats it.
			mem += f.buffWidth*f.buffHeight;
		}
		return "共有字体："+freeTypes.size()+"个，占用内存"+Tool.scaleNum(2,(mem/1024f/1024f))+"MB";
	}
}
