/*
 * Caches drawn text as CatBitmapFontCache objects in a static map when Global.cacheFont is on, and
 * otherwise draws directly through Painter. Entries live until releaseFontCache clears them and
 * empties the map.
 */
package com.brivavan.gdx.graphics.g2d;

import com.brivavan.engine.Global;
import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.HashMap;

public class CatBitmaoFontCacheInstance {
	
	public static HashMap<String, CatBitmapFontCache> cache = new HashMap<String, CatBitmapFontCache>();
	
	public final static void drawString(Graphics g, String str,float x,float y,int anchor,int channel,Font font){
		if (Global.cacheFont) {
			// Text, size, position, anchor and channel together form the key, so moved or
			// recoloured text adds a new entry.
			String key = str + font.getTrueTypeSize() + x + y + anchor + channel;
			float r = ((channel >>16) & 0xFF)/255f;
			float gg = ((channel >>8) & 0xFF)/255f;
			float b = (channel & 0xFF)/255f;
			float a = ((channel >>24) & 0xFF)/255f;
			// Channel is ARGB; zero alpha is treated as opaque, so 0xFF0000 draws as opaque red.
			if (a == 0) {
				a = 1;
			}
			
			if (!cache.containsKey(key)) {
				g.setFont(font);
				font.setBitmapFont();
				Graphics.initFont(font);
				float[] xy = g.changeToCenter(str, x, y, anchor, font);
				CatBitmapFontCache fontCache = new CatBitmapFontCache(font.bitmapFont);
				fontCache.setColor(r, gg, b, a);
				font.stringWidth(str);
				float h = font.getHeight();
				float _offX = font.getOffX();
				float _offY = font.getOffY();
				// Flips y to the bottom-up origin of the screen, offset by half the font height.
				fontCache.setText(str, xy[0]+_offX, Global.scrHeight-(xy[1]+_offY)+h/2f , font.splitWidth);
				cache.put(key, fontCache);
				fontCache.draw(g);
			}else {
				cache.get(key).draw(g);
			}
		}else {
			g.setFont(font);
			Painter.drawString(g, str, x, y, anchor, channel);
		}
	}
	
	public static void releaseFontCache(){
		for(CatBitmapFontCache fc : cache.values()){
			fc.clear();
		}
		cache.clear();
	}
	
}
