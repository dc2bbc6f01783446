/*
 * Wraps a FairyFreeType glyph renderer loaded from a font file and passes text measuring and
 * drawing calls on to it. It adds size and scale bookkeeping and two line-wrapping helpers. The
 * constructors build the renderer at a base size, with a 512x512 glyph texture by default. setSize
 * stores a working size and resets the scale to 1, and setScale works out the renderer size from
 * that working size. Draw overloads that take a size call setSize first, so that size stays in
 * effect for later calls. getWidth, cutToken and cutLine skip each '#' together with the six
 * characters after it.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class FairyFont {
	/**
	 * Last horizontal scale set; the two-axis setScale records only scaleX here.
	 */
	public float currScale;

	/**
	 * Base pixel size the renderer was built with; the two-axis setScale divides by it.
	 */
	public int size;
	/**
	 * Working size; it stays 0 until setSize is called, so calling setScale first sets a renderer
	 * size of 0.
	 */
	public int currSize;

	public FairyFreeType freeType;

	public String fontName;

	/**
	 * Leaves freeType null; every other method dereferences it, so it must be assigned before use.
	 */
	public FairyFont(){
		
	}
	public FairyFont(String p,int size){
		this(Gdx.files.internal(p),size);
	}
	
	/**
	 * Defaults to a 512x512 texture with autoFilling on.
	 */
	public FairyFont(FileHandle p,int size){
		this(p,size,512,512,true);
	}
	public FairyFont(String p,int size,int tWidth,int tHeight){
		this(Gdx.files.internal(p),size,tWidth,tHeight,true);
	}
	public FairyFont(String p,int size,int tWidth,int tHeight,boolean autoFilling){
		this(Gdx.files.internal(p),size,tWidth,tHeight,autoFilling);
	}
	
	public FairyFont(FileHandle p,int size,int tWidth,int tHeight,boolean autoFilling){
		this.size = size;
		// The renderer is built once at the base size; later size changes go through setSize and
		// setScale.
		freeType = new FairyFreeType(p,size,false,tWidth,tHeight,autoFilling);
	}
	
	public void setSize(int size) {
		this.currSize = size;
		setScale(1);
	}

	public void setScale(float scale) {
		this.currScale = scale;
		// Renderer size is the working size times the scale, e.g. currSize 20 with scale 1.5 gives
		// 30.
		freeType.setSize(currSize * scale);
	}

	public void setScale(float scaleX,float scaleY) {
		this.currScale = scaleX;
		// Scales the renderer relative to its base size instead of resizing it, e.g. size 24,
		// currSize 12, scaleX 2 gives 2*12/24 = 1.0 horizontally.
		freeType.setScale(scaleX * currSize / this.size, scaleY * currSize / this.size);
	}

	public float getWidth(String str) {
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Drops '#' and the six characters after it before measuring, so "#abcdefHi" measures
			// as "Hi"; a '#' near the end just ends the loop.
			if (c == '#') {
				i += 6;
			} else {
				temp.append(str.charAt(i));
			}
		}
		return freeType.getWidth(temp.toString());
	}

	// **********************************************************************************************//
	// *********************************************draw
	// command**********************************************//

	public void drawBoldString(Graphics g, String str, float x, float y, int anchor, int color) {
		freeType.drawBoldString(g, str, x, y, anchor, color);
	}

	public void drawBorderedString(Graphics g, String str, float x, float y, int anchor, int borderColor, int fontColor) {
		freeType.drawBorderedString(g, str, x, y, anchor, borderColor, fontColor);
	}

	public void drawBorderedStringWidth(Graphics g, String str, float x, float y, int anchor, int borderColor, int fontColor, int width) {
		freeType.drawBorderedStringWidth(g, str, x, y, anchor, borderColor, fontColor, width);
	}
	
	public void drawBorderedStringWidthRGBA(Graphics g, String str, float x, float y, int anchor, int borderColor, int fontColor, int width) {
		freeType.drawBorderedStringWidthRGBA(g, str, x, y, anchor, borderColor, fontColor, width);
	}
	
	public void drawBorderedStringRGBA(Graphics g, String str, float x, float y, int anchor, int borderColor, int fontColor) {
		freeType.drawBorderedStringRGBA(g, str, x, y, anchor, borderColor, fontColor);
	}

	// 绘制文字
	@Deprecated
	public void drawString(Graphics g, String str, float x, float y, int anchor, int borderColor, int fontColor, int size) {
		// Deprecated; the size passed here stays in effect after the call.
		this.setSize(size);
		freeType.drawBorderedString(g, str, x, y, anchor, borderColor, fontColor);
	}

	public void drawShadowString(Graphics g, String str, float x, float y, int anchor, int shadowColor, int fontColor) {
		freeType.drawShadowString(g, str, x, y, anchor, shadowColor, fontColor);
	}

	public void drawString(Graphics g, String str, float x, float y, int anchor, int color, int size) {
		this.setSize(size);
		freeType.drawString(g, str, x, y, anchor, color);
	}
	
	public void drawStringRGBA(Graphics g, String str, float x, float y, int anchor, int color, int size) {
		this.setSize(size);
		freeType.drawStringRGBA(g, str, x, y, anchor, color);
	}

	public void drawString(Graphics g, String str, float x, float y, int anchor, int color) {
		freeType.drawString(g, str, x, y, anchor, color);
	}
	
	public void drawStringRGBA(Graphics g, String str, float x, float y, int anchor, int color) {
		freeType.drawStringRGBA(g, str, x, y, anchor, color);
	}

	public void drawString(Graphics g, String str, float x, float y, int color) {
		freeType.drawString(g, str, x, y, color);
	}

	// 绘制多行文字
	public void drawBorderedStringMulti(Graphics g, final String str, float x, float y, int anchor, int borderColor, int fontColor,
			float lineSpace) {
		freeType.drawBorderedStringMulti(g, str, x, y, anchor, borderColor, fontColor, lineSpace);
	}

	public void drawShadowStringMulti(Graphics g, final String str, float x, float y, int anchor, int shadowColor, int fontColor,
			float lineSpace) {
		freeType.drawShadowStringMulti(g, str, x, y, anchor, shadowColor, fontColor, lineSpace);
	}

	public void drawStringMulti(Graphics g, final String str, float x, float y, int anchor, int fontColor, float lineSpace) {
		freeType.drawStringMulti(g, str, x, y, anchor, fontColor, lineSpace);
	}

	public void drawStringMulti(Graphics g, final String str, float x, float y, int anchor, int fontColor, float lineSpace, int size) {
		this.setSize(size);
		freeType.drawStringMulti(g, str, x, y, anchor, fontColor, lineSpace);
	}

	public void drawStringMulti(Graphics g, final String str, float x, float y, int fontColor, float lineSpace) {
		freeType.drawStringMulti(g, str, x, y, fontColor, lineSpace);
	}

	// 绘制带颜色代码的多行文字
	public void drawStringWithColor(Graphics g, final String str, float x, float y, int anchor, float lineSpace) {
		freeType.drawStringMultiWithColor(g, str, x, y, anchor, lineSpace);
	}

	/** 绘制一堆文字，支持换行与颜色代码 **/
	public int drawStringMultiWithColor(Graphics g, final String str, float x, float y, int anchor, float lineSpace) {
		return freeType.drawStringMultiWithColor(g, str, x, y, anchor, lineSpace);
	}

	public int drawStringMultiWithColorMaxLine(Graphics g, final String str, float x, float y, int mx, float lineSpace, int lines) {
		return freeType.drawStringMultiWithColor(g, str, x, y, mx, lineSpace, lines);
	}

	/** 分词 -> 绘制一堆文字，支持换行与颜色代码 **/
	public int drawTokenMultiWithColor(Graphics g, final String str, float x, float y, int anchor, float lineSpace) {
		// h is the line height, taken as the negated down value of the font data; y is moved down
		// by a quarter line, e.g. h 32 moves it by 8.
		float h = -this.freeType.bitmapFont.data.down ;
		return freeType.drawTokenMultiWithColor(g, str, x, y+h*0.25f, anchor, lineSpace,h);
	}

	public int drawStringMultiWithColor(Graphics g, final String str, float x, float y, int anchor, float lineSpace, float spaceX) {
		return freeType.drawStringMultiWithColor(g, str, x, y, anchor, lineSpace, spaceX, 9999999);
	}

	public int drawTokenMultiWithColor(Graphics g, final String str, float x, float y, int anchor, float lineSpace, float lineX) {
		return freeType.drawTokenMultiWithColor(g, str, x, y, anchor, lineSpace, lineX);
	}

	public String getMemInfo() {
		// Four bytes per texture pixel, converted to MB, e.g. a 1024x1024 buffer reports 4.
		float myMem = this.freeType.buffWidth * this.freeType.buffHeight;
		myMem /= 1024.0f;
		myMem /= 1024.0f;
		myMem *= 4.0f;
		return "\u5360\u7528\u5185\u5b58" + Tool.scaleNum(2, myMem) + "MB";
	}

	public float getHeight() {
		// The down value is negative, so negating it gives a positive line height.
		return -this.freeType.bitmapFont.data.down;
	}
	public CatBitmapFont.Glyph getFontRect(char c){
		// Adds the glyph to the font first so that the lookup below finds it.
		freeType.addChar(c);
		return freeType.bitmapFont.data.getGlyph(c);
	}
	
	public void setBackup(FairyFont backupFont, int tWidth, int tHeight) {
		freeType.setBackupFreeType(backupFont.freeType, tWidth, tHeight);
	}

	public ArrayList<String> cutToken(String str, float maxLineWidth, boolean cull) {
		ArrayList<String> sentence = new ArrayList<String>();
		getWidth(str);
		char[] chs = str.toCharArray();
		StringBuffer sb = new StringBuffer();
		String lastToken = "";
		for (int i = 0; i < chs.length; i++) {
			char ch = chs[i];
			// A newline always ends the current line, so consecutive newlines produce empty lines.
			if (ch == '\n') {
				sentence.add(sb.toString());
				sb = new StringBuffer();
				lastToken = "";
				continue;
			}else if (cull && ch == '#') {
				// With cull set, colour sequences are removed from the output lines; without it
				// they are kept, but getWidth still ignores them when measuring.
				i += 6;
				continue;
			}
			// Spaces are never added to the buffer; a space only marks the text so far as the last
			// break point, so "ab cd" builds "abcd" with lastToken "ab".
			if (ch == ' ') {
				lastToken = sb.toString();
				continue;
			}
			sb.append(ch);
			// Example with room for three characters: "ab cd" overflows at "abcd", so "ab" is
			// emitted and the buffer keeps "cd".
			if (getWidth(sb.toString()) > maxLineWidth) {
				// With no break point, the overflowing character starts the next line.
				if (lastToken.equals("")) {
					sb.deleteCharAt(sb.length() - 1);
					sentence.add(sb.toString());
					sb = new StringBuffer();
					sb.append(ch);
				} else {
					sentence.add(lastToken);
					sb.replace(0, lastToken.length(), "");
				}
				lastToken = "";
			}
		}
		String rest = sb.toString();
		// An empty remainder is not added, unlike cutLine.
		if (!rest.equals("")) {
			sentence.add(rest);
		}
		return sentence;
	}

	public ArrayList<String> cutLine(String str, float maxLineWidth, boolean cull) {
		ArrayList<String> sentence = new ArrayList<String>();
		getWidth(str);
		char[] chs = str.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < chs.length; i++) {
			char ch = chs[i];
			if (ch == '\n') {
				sentence.add(sb.toString());
				sb = new StringBuffer();
				continue;
			}else if (cull && ch == '#') {
				i += 6;
				continue;
			}
			
			sb.append(ch);
			// Hard break at the overflowing character, e.g. "abcd" with room for three gives "abc"
			// and "d".
			if (getWidth(sb.toString()) > maxLineWidth) {
				sb.deleteCharAt(sb.length() - 1);
				sentence.add(sb.toString());
				sb = new StringBuffer();
				sb.append(ch);
			}
		}
		// Always added, so input ending in '\n' yields a trailing empty line.
		sentence.add(sb.toString());
		return sentence;
	}

}
