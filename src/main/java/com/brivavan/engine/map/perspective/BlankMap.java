/*
 * Map variant whose view covers the whole map and which loads its data from a .map stream under
 * Sys.mapRoot. loadMap clears scripts and the previous roles and events, then reads base map,
 * NPCs, events and layers in a fixed stream order. It then makes this map current and may run auto
 * events. paint draws back to front: fill colour, background layers, tiles, bottom sprites, roles
 * with map sprites, top sprites, foreground layers.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class BlankMap extends PMap {

    public BlankMap(MapManager mm) {
        super(mm);
    }

    public BlankMap(MapManager mm,
                                      String mapName, int roleID, int dir, boolean skipSprite,
                                      boolean isTransView, int loadingStyle) {
        this(mm);
        loadMap(mapName, dir, dir, skipSprite, isTransView);
        // The view is widened to the full map size after loading, so the whole map counts as
        // visible.
        viewWidth = mapRealWidth;
        viewHeight = mapRealHeight;
    }

    public void loadMap(String mapName, int hX, int hY, boolean skipSprite, boolean isTransView) {
        SimpleGame.setLoadingProgress(0);
        mm.game.repaint();
        ScInterPreter.clearScript();
        ScInterPreter.clearBufScript();
        release();
        roleList.removeAll();
        evtList.removeAllElements();
        roleList.removeAll();
        cleared = false;
        // The extension is added only when missing, so "town" and "town.map" open the same file.
        if (!mapName.endsWith(".map")) {
            mapName = mapName + ".map";
        }
        this.mapName = mapName;
        DataInputStream dis = Tool.getDataInputStream(Sys.mapRoot + mapName);
        try {
            // The stream is read sequentially, so these reads must keep this order. With
            // skipSprite set, the NPC and event records are still read past so the layer data can
            // be reached.
            loadBaseMap(dis);
            adjustViewPort();
            if (skipSprite) {
                skipNpc(dis);
                skipEvent(dis);
            } else {
                loadNpc(dis);
                loadEvent(dis, isTransView);
            }
            loadBgAndFg(dis);
            // Sized to hold every role plus every static map sprite for sorting.
            sortedSprite = new Block[roleList.size + mapSprite.length];
            needSortSpr = true;
            if (!skipSprite) {
                needResetOffset = true;
                this.setFocusByRole();
            }
            if (!skipSprite) {
                // If this manager is already the game's current subsystem, it is set again with
                // both flags false; otherwise it is switched to with both flags true.
                if (mm.equals(mm.game.currSubSys)) {
                    mm.game.setCurrSys(mm, false, false);
                } else {
                    mm.game.setCurrSys(mm, true, true);
                }
            }
            if (isTransView) {
                runAutoEvent();
            }
        } catch (IOException e) {
            // On a read error the trace is printed and the map keeps whatever was read up to that
            // point.
            e.printStackTrace();
        }
    }

    public void paint(Graphics g, float drawRoleDX, float drawRoleDY,
                      boolean drawNpcTitle) {
        g.setRenderColor(bgColor);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        drawBg(g, true);
        drawNormalTile(g, drawRoleDX, drawRoleDY);
        // The bottom and top sprite lists are re-sorted only when flagged, and clearing the flag
        // keeps each change to one sort.
        if (needSortBottomSpr) {
            sort(mapSprite_bottom);
            needSortBottomSpr = false;
        }
        if (needSortTopSpr) {
            sort(mapSprite_top);
            needSortTopSpr = false;
        }
        // Subtracting the view origin from the role draw offset turns map coordinates into screen
        // coordinates.
        drawSprites(mapSprite_bottom, g, drawRoleDX - viewX, drawRoleDY - viewY, false);
        drawSprites(roleList, mapSprite, g, drawRoleDX - viewX,
                drawRoleDY - viewY, drawNpcTitle);
        drawSprites(mapSprite_top, g, drawRoleDX - viewX, drawRoleDY - viewY, true);
        drawBg(g, false);
    }

}
