/*
 * Rectangular link region read from a map stream, naming a target map and a target position toX,
 * toY.
 */
package com.brivavan.engine.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

public class MapLink {
    public String mapName;
    public int x;
    public int y;
    public int width, height;
    public int toX, toY;

    /**
     * Width with x, and height with y, are interleaved in the stream; a stored size of 0 becomes
     * 16.
     */
    public void read(DataInputStream dis) throws IOException {
        mapName = dis.readUTF();
        this.width = dis.readShort();
        this.width = this.width == 0 ? 16 : this.width;
        this.x = dis.readShort();
        this.height = dis.readShort();
        this.height = this.height == 0 ? 16 : this.height;
        this.y = dis.readShort();
        toX = dis.readInt();
        toY = dis.readInt();
    }
}
