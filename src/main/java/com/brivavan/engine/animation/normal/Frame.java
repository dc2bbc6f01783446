/*
 * Holds one animation frame: a list of module images, each with its own offset and either a fixed
 * orientation code or a free transform, plus the frame's collision rectangles. read fills all the
 * per-module arrays from a binary stream. The stream layout is chosen by the enableFreeRotate flag
 * of the group passed to read and by the smooth flag of the group given to the constructor. The
 * many paint, paintFrame and paintNinePatch overloads reduce to a few loops that draw each module
 * through Graphics.draw or through a nine-patch cached on the module. Collision queries return
 * either the stored areas or offset clones of them. read must run before any paint or query, and
 * no paint call may follow clear.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.graphics.g2d.CatNinePatch;
import com.brivavan.gdx.graphics.g2d.CatNinePatchDrawable;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

/**
 * The arrays locx through modulePosY are parallel to modules: index i in each of them describes
 * the module in slot i. read sizes them all together, so every paint path can index any of them
 * for any slot.
 */
public class Frame {

    /**
     * Filled with references taken from the group's module table by index, so one Module object
     * can sit in several slots and several frames. The nine-patch state that the paintNinePatch
     * methods store on a Module is therefore shared by all of them.
     */
    public Module[] modules;
    public int buffOffx;
    public int buffOffy;
    /**
     * Per-slot offsets that are added to the caller's draw position. They are read as shorts or as
     * floats, depending on the format.
     */
    public float[] locx;
    public float[] locy;
    /**
     * Extra degrees added to the frame rotation in the free-transform paths. Frames read without
     * enableFreeRotate leave this at 0.
     */
    public float[] moduleFreeRotate;
    /**
     * Read only by paintFrameFlipX, where twice this value shifts the mirrored module to the left.
     */
    public float[] moduleFreeRotateRefX;
    public float[] moduleFreeRotateRefY;
    /**
     * Multiplies the current alpha while the slot is drawn. Most paint paths skip slots whose
     * value is 0 or less.
     */
    public float[] moduleTransparency;
    public float[] moduleScaleX;
    public float[] moduleScaleY;
    public float[] modulePosX;
    public float[] modulePosY;
    public int id;
    public CollisionArea[] collides;
    /**
     * Orientation code from 0 to 7, used only when free rotation is off. Frames read with
     * enableFreeRotate keep the array at 0 in every slot.
     */
    public byte[] rotate;
    /**
     * Frame-wide rotation in degrees, added to every slot in all paint paths.
     */
    public int rotateAngle;
    public int rotateRefX;
    public int rotateRefY;
    public float transparency = 1;
    /**
     * frameScaleX and frameScaleY multiply every slot's scale in every paint path. They stay at 1
     * unless read from a free-rotate header.
     */
    public float frameScaleX = 1.0f;
    public float frameScaleY = 1.0f;
    public int frameScaleRefX;
    public int frameScaleRefY;
    /**
     * Bounding-box cache. The first getRectangle call fills it and it is never recomputed.
     */
    private Rectangle rectangle;
    /**
     * The group passed to read. Its enableFreeRotate flag decides both the stream layout and which
     * branch the paint loops take.
     */
    private ActionGroup datas;
    /**
     * The group given to the constructor. read consults its smooth flag for free-rotate data, so
     * such frames must be built with Frame(ActionGroup) before read is called.
     */
    public ActionGroup ag;

    public Frame() {

    }

    public Frame(ActionGroup ag) {
        this.ag = ag;
    }

    /**
     * Parses one frame in this order: an optional frame header, a signed short slot count, the
     * per-slot records, then a signed byte collision count followed by the collision records. Each
     * slot record starts with a short index into g.modules.
     */
    protected void read(int id, DataInputStream ds, ActionGroup g) {
        this.id = id;
        this.datas = g;
        try {
            // The header exists only in the free-rotate format. It holds three shorts (angle and
            // rotation reference), one float transparency, two float scales and two short scale
            // references: 6 + 4 + 8 + 4 = 22 bytes.
            if (datas.enableFreeRotate) {
                this.rotateAngle = ds.readShort();
                this.rotateRefX = ds.readShort();
                this.rotateRefY = ds.readShort();
                this.transparency = ds.readFloat();

                this.frameScaleX = ds.readFloat();
                this.frameScaleY = ds.readFloat();
                this.frameScaleRefX = ds.readShort();
                this.frameScaleRefY = ds.readShort();
            }

            // Every array is allocated even if this format never writes it, so zero stays the
            // value for unread fields such as rotate in free mode.
            short size = ds.readShort();
            this.locx = new float[size];
            this.locy = new float[size];
            this.rotate = new byte[size];
            this.moduleFreeRotate = new float[size];
            this.moduleFreeRotateRefX = new float[size];
            this.moduleFreeRotateRefY = new float[size];
            this.moduleTransparency = new float[size];
            this.moduleScaleX = new float[size];
            this.moduleScaleY = new float[size];
            this.modulePosX = new float[size];
            this.modulePosY = new float[size];
            this.modules = new Module[size];

            for (int i = 0; i < size; i++) {
                // An index outside g.modules throws, and the catch below swallows it. In that case
                // modules[i] and all later slots stay null.
                short mid = ds.readShort();
                Module mod = g.modules[mid];
                if (datas.enableFreeRotate) {
                    // A smooth slot is ten floats (40 bytes) after the module index. A non-smooth
                    // free-rotate slot is seven shorts and three floats (26 bytes), with only
                    // transparency and the two scales kept as floats.
                    if (ag.smooth) {
                        this.locx[i] = ds.readFloat();
                        this.locy[i] = ds.readFloat();
                        this.moduleFreeRotate[i] = ds.readFloat();
                        this.moduleFreeRotateRefX[i] = ds.readFloat();
                        this.moduleFreeRotateRefY[i] = ds.readFloat();
                        this.moduleTransparency[i] = ds.readFloat();
                        this.moduleScaleX[i] = ds.readFloat();
                        this.moduleScaleY[i] = ds.readFloat();
                        this.modulePosX[i] = ds.readFloat();
                        this.modulePosY[i] = ds.readFloat();
                    } else {
                        this.locx[i] = ds.readShort();
                        this.locy[i] = ds.readShort();
                        this.moduleFreeRotate[i] = ds.readShort();
                        this.moduleFreeRotateRefX[i] = ds.readShort();
                        this.moduleFreeRotateRefY[i] = ds.readShort();
                        this.moduleTransparency[i] = ds.readFloat();
                        this.moduleScaleX[i] = ds.readFloat();
                        this.moduleScaleY[i] = ds.readFloat();
                        this.modulePosX[i] = ds.readShort();
                        this.modulePosY[i] = ds.readShort();
                    }
                } else {
                    // The fixed-orientation record is short x, short y and one orientation byte,
                    // so each slot takes 7 bytes including its module index.
                    this.locx[i] = ds.readShort();
                    this.locy[i] = ds.readShort();
                    this.rotate[i] = ds.readByte();

                    // These defaults are needed because painting multiplies alpha and scale by
                    // these values and skips slots with transparency of 0 or less. Left at the
                    // array default of 0, the module would vanish.
                    this.moduleTransparency[i] = 1;
                    this.moduleScaleX[i] = 1;
                    this.moduleScaleY[i] = 1;
                }
                // This store comes after all reads for the slot, so a stream that ends mid-slot
                // leaves this slot null rather than half-described.
                this.modules[i] = mod;
            }
            // The count is a signed byte, so a frame can hold at most 127 areas. Each area is five
            // shorts, 10 bytes: type, x, y, width, height.
            byte collideSize = ds.readByte();
            this.collides = new CollisionArea[collideSize];
            for (int i = 0; i < collideSize; i++) {
                CollisionArea collisionArea = new CollisionArea();
                collisionArea.type = ds.readShort();
                collisionArea.x = ds.readShort();
                collisionArea.y = ds.readShort();
                collisionArea.width = ds.readShort();
                collisionArea.height = ds.readShort();
                this.collides[i] = collisionArea;
            }
        } catch (Exception e) {
            // Any failure, such as end of stream or a bad module index, is only printed. The
            // caller gets no signal, and the frame keeps whatever was parsed so far.
            e.printStackTrace();
        }
    }


    public static Frame create(Module m, Vector2 offset) {
        Frame f = new Frame();
        return f;
    }


    public void paint(Graphics g) {
        // Draws at the centre of the HUD with unit scale, no extra rotation and no polar
        // placement.
        paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
    }

    public void paint(Graphics g, boolean colorAdd) {
        // Additive blending (source times alpha plus destination) is used only around this draw.
        // Afterwards the blend is set to standard alpha blending, not to whatever blend was active
        // before the call.
        if (colorAdd) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
        }
    }

    //图片左右镜像
    public void paintFrameFlipX(Graphics g, float xx, float yy) {
        // Mirrors the frame with unit scale on both axes.
        paintFrameFlipX(g, xx, yy, 1, 1);
    }

    /**
     * Draws the frame mirrored left to right by negating each slot's X scale and reflecting its
     * offset. It does not check enableFreeRotate, so fixed-orientation frames use their default
     * arrays (scale 1, rotation 0, reference 0) and their rotate codes are ignored.
     */
    public void paintFrameFlipX(Graphics g, float x, float y, float scale_x, float scale_y) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            if (moduleTransparency[i] <= 0)
                continue;
            float scaleX = moduleScaleX[i] * frameScaleX * scale_x * (-1f);
            float scaleY = moduleScaleY[i] * frameScaleY * scale_y;
            //按模块旋转参考点X做镜像偏移
            float xDiff = 2 * moduleFreeRotateRefX[i];
            // The current alpha is saved so the slot's transparency can scale it. It is written
            // back afterwards with the tint reset to white.
            float tran = g.a;
            if (moduleTransparency[i] != 1) {
                g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
            }
            // The offset is reflected about the reference point. With locx 10 and
            // moduleFreeRotateRefX 5, x_ is -(10 + 10) = -20. With a reference of 0, x_ is simply
            // -locx.
            float x_ = -(xDiff + locx[i]);

            // The rotation passed here is rotateAngle + moduleFreeRotate without negation, unlike
            // the free-transform branch of paintFrame.
            g.draw(m.textureRegion, x + x_, y + locy[i], m.halfW, m.halfH, m.width, m.height, scaleX, scaleY, rotateAngle + moduleFreeRotate[i]);
            if (moduleTransparency[i] != 1) {
                g.setColor(1, 1, 1, tran);
            }
        }
    }

    public void paintFrame(Graphics g) {
        // Like paint(g): HUD centre, non-polar. Every short paintFrame overload ends in one of the
        // two long loops below.
        paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
    }

    public void paintFrame(Graphics g, boolean c) {
        // Here c is the polar flag, with unit scale and no extra rotation.
        paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, c);
    }

    public void paintFrame(Graphics g, float xx, float yy) {
        paintFrame(g, xx, yy, false);
    }


    /**
     * 按指定区域中点绘制
     */
    public void paintFrame(Graphics g, CollisionArea area) {
        // The frame origin is placed at the centre of the given collision area.
        paintFrame(g, area.centerX(), area.centerY(), false);
    }

    public void paintFrame(Graphics g, CollisionArea area, float scale) {
        // scale is applied to both axes, with no extra rotation and non-polar placement.
        paintFrame(g, area.centerX(), area.centerY(), false, scale);
    }

    public void paintFrame(Graphics g, CollisionArea area, boolean d, float fixRotate) {
        // d becomes the polar flag, and fixRotate is applied as a uniform scale on both axes. The
        // extra rotation stays 0.
        paintFrame(g, area.centerX(), area.centerY(), d, fixRotate);
    }

    public void paintFrame(Graphics g, CollisionArea area, boolean d) {
        // Unlike the other CollisionArea overloads, d here selects additive blending through
        // paint, not polar placement.
        paint(g, area.centerX(), area.centerY(), d);
    }

    /**
     * 按指定区域中点绘制,并依Diff值做绘制位置偏移
     */
    public void paintFrame(Graphics g, CollisionArea area, float diffX, float diffy) {
        // The frame is drawn at the area centre shifted by diffX and diffy, non-polar, at unit
        // scale.
        paintFrame(g, area.centerX() + diffX, area.centerY() + diffy, false);
    }

    public void paintFrame(Graphics g, CollisionArea area, float diffX, float diffy, float scale) {
        // Same shift as the overload above, with scale applied uniformly to both axes.
        paintFrame(g, area.centerX() + diffX, area.centerY() + diffy, false, scale);
    }

    /**
     * Additive-blend variant at an explicit position. The blend ends as standard alpha blending
     * either way.
     */
    public void paint(Graphics g, float xx, float yy, boolean colorAdd) {
        if (colorAdd) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            this.paintFrame(g, xx, yy, false);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            this.paintFrame(g, xx, yy, false);
        }
    }

    public void paintFrame(Graphics g, float xx, float yy, boolean polar) {
        // Unit scale and zero extra rotation. postureRotate is false further down the chain.
        this.paintFrame(g, xx, yy, 0, polar, 1, 1);
    }

    public void paintFrame(Graphics g, float xx, float yy, boolean polar, float fixRotate) {
        // The float argument goes into both scale factors, not into the rotation, which stays 0.
        this.paintFrame(g, xx, yy, 0, polar, fixRotate, fixRotate);
    }

    public void paintFrame(Graphics g, float xx, float yy, float fixRotate, float fix) {
        // The scale factors are a target size divided by the frame's bounding box. For a box 40
        // wide and 40 high, fixRotate 80 gives scaleX 2 and fix 20 gives scaleY 0.5. The box must
        // have a nonzero width and height.
        Rectangle rec = getRectangle();
        this.paintFrame(g, xx, yy, 0, false, fixRotate / rec.width, fix / rec.height);
    }

    public void paintFrame(Graphics g, float xx, float yy, float fixRotate, boolean polar, float sclae, float colorAdd, boolean scaleX) {
        // The boolean scaleX chooses additive blending. sclae and colorAdd are passed on as the X
        // and Y scale factors.
        if (scaleX) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            this.paintFrame(g, xx, yy, fixRotate, polar, false, sclae, colorAdd);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            this.paintFrame(g, xx, yy, fixRotate, polar, false, sclae, colorAdd);
        }
    }

    public void paintFrame(Graphics g, float xx, float yy, float nonPolarRotate) {
        // nonPolarRotate is applied as a uniform scale. No extra rotation is added.
        this.paintFrame(g, xx, yy, 0, false, false, nonPolarRotate, nonPolarRotate);
    }

    public void paintFrame(Graphics g, float xx, float yy, float fixRotate, boolean polar, float fixX, float fixY) {
        // Fills in postureRotate as false, so fixed-orientation frames keep using their rotate
        // codes.
        this.paintFrame(g, xx, yy, fixRotate, polar, false, fixX, fixY);
    }

    /**
     * The main draw loop. For each visible slot, it uses either the fixed-orientation table or the
     * free transform. Setting postureRotate forces the free transform even for fixed-orientation
     * frames. Those frames then draw with their default module scale 1 and rotation 0, and their
     * rotate codes are ignored.
     */
    public void paintFrame(Graphics g, float xx, float yy, float fixRotate, boolean polar, boolean postureRotate, float fixX, float fixY) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            float scaleX = frameScaleX * fixX;
            float scaleY = frameScaleY * fixY;
            // In the fixed-orientation path, slot transparency and module scale are not applied,
            // only the frame scale and rotateAngle.
            if (!datas.enableFreeRotate && !postureRotate) {
                // Code 0 draws about the module centre. The other codes draw with origin 0,0, add
                // 180, 90 or 270 degrees, negate the X scale for mirrored variants, and shift the
                // position by the width or height so the turned image fills the same box. A code
                // outside 0 to 7 draws nothing.
                switch (rotate[i]) {
                    case 0:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i], m.halfW, m.halfH, m.width,
                                m.height, scaleX, scaleY, rotateAngle);
                        break;
                    case 1:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i] - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 180);
                        break;
                    case 2:
                        g.draw(m.textureRegion, xx + locx[i] + m.width, yy + locy[i], 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle);
                        break;
                    case 3:
                        g.draw(m.textureRegion, xx + locx[i] + m.width, yy + locy[i] - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 180);
                        break;
                    case 4:
                        // Codes 4 to 7 are quarter turns, so the box swaps sides: height is added
                        // to x and width minus height to y. For a module 20 wide and 10 high, code
                        // 6 shifts by x + 10 and y + 10.
                        g.draw(m.textureRegion, xx + locx[i] + m.height, yy + locy[i] - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 90);
                        break;
                    case 5:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i] - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 270);
                        break;
                    case 6:
                        g.draw(m.textureRegion, xx + locx[i] + m.height, yy + locy[i] + m.width - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 90);
                        break;
                    case 7:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i] + m.width - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 270);
                        break;
                }
            } else {
                // Saves the alpha so the slot's transparency can multiply it for this draw only.
                float tran = g.a;
                if (moduleTransparency[i] != 1) {
                    g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
                }
                if (polar) {
                    //极坐标旋转法
                    float valX = locx[i] + m.halfW;
                    float valY = locy[i] + m.halfH;
                    // angle holds the distance from the frame origin to the module centre, scaled
                    // by scaleX alone. A non-uniform scale therefore spreads the modules by the X
                    // factor only.
                    double angle = Math.sqrt(valX * valX + valY * valY) * scaleX;
                    // The module centre's polar angle minus the frame rotation plus fixRotate,
                    // converted from degrees to radians. The centre orbits the origin by that
                    // amount.
                    float angle2 = MathUtils.atan2(valY, valX) - ((rotateAngle + fixRotate) * MathUtils.degreesToRadians);
                    // Converts back and subtracts the half sizes to get a corner position. For
                    // example, centre (20, 0) with halfW 10, halfH 20, scale 1 and rotateAngle 90:
                    // angle2 is -pi/2, so x = 0 - 10 = -10 and y = -20 - 20 = -40.
                    float x = (float) (MathUtils.cos(angle2) * angle) - m.halfW;
                    float y = (float) (angle * MathUtils.sin(angle2)) - m.halfH;
                    // The spin passed to draw works out to fixRotate - rotateAngle -
                    // moduleFreeRotate.
                    g.draw(m.textureRegion, xx + x, yy + y, m.halfW, m.halfH, m.width, m.height, scaleX * moduleScaleX[i], scaleY * moduleScaleY[i], -(-fixRotate + rotateAngle + moduleFreeRotate[i]));
                } else {
                    // Without polar placement, the module stays at its offset and spins about its
                    // own centre by the negated sum of the three rotations.
                    g.draw(m.textureRegion, xx + locx[i], yy + locy[i], m.halfW, m.halfH, m.width, m.height, scaleX * moduleScaleX[i], scaleY * moduleScaleY[i], -(rotateAngle + fixRotate + moduleFreeRotate[i]));
                }
                if (moduleTransparency[i] != 1) {
                    // Restores the saved alpha, but the tint comes back as white, not as the r, g,
                    // b that were active before.
                    g.setColor(1, 1, 1, tran);
                }
            }
        }
    }

    /**
     * Same loop as above, with two differences. Slots with transparency of 0 or less are skipped.
     * In the free-transform branch, the caller's halfW and halfH replace the module's own half
     * sizes as the draw origin.
     */
    public void paintFrame(Graphics g, float xx, float yy, float fixRotate, boolean polar, boolean postureRotate, float fixX, float fixY, float halfW, float halfH) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            if (moduleTransparency[i] <= 0)
                continue;
            float scaleX = frameScaleX * fixX;
            float scaleY = frameScaleY * fixY;
            if (!datas.enableFreeRotate && !postureRotate) {
                switch (rotate[i]) {
                    case 0:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i], m.halfW, m.halfH, m.width, m.height, scaleX, scaleY, rotateAngle);
                        break;
                    case 1:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i] - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 180);
                        break;
                    case 2:
                        g.draw(m.textureRegion, xx + locx[i] + m.width, yy + locy[i], 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle);
                        break;
                    case 3:
                        g.draw(m.textureRegion, xx + locx[i] + m.width, yy + locy[i] - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 180);
                        break;
                    case 4:
                        g.draw(m.textureRegion, xx + locx[i] + m.height, yy + locy[i] - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 90);
                        break;
                    case 5:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i] - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 270);
                        break;
                    case 6:
                        g.draw(m.textureRegion, xx + locx[i] + m.height, yy + locy[i] + m.width - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 90);
                        break;
                    case 7:
                        g.draw(m.textureRegion, xx + locx[i], yy + locy[i] + m.width - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 270);
                        break;
                }
            } else {
                float tran = g.a;
                if (moduleTransparency[i] != 1) {
                    g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
                }
                // The polar math here uses double-precision Math.cos and Math.sin rather than
                // MathUtils.
                if (polar) {
                    //极坐标旋转法
                    float valX = locx[i] + m.halfW;
                    float valY = locy[i] + m.halfH;
                    double angle = Math.sqrt(valX * valX + valY * valY) * scaleX;
                    double angle2 = (double) MathUtils.atan2(valY, valX) - ((rotateAngle + fixRotate) * MathUtils.degreesToRadians);
                    float x = (float) (Math.cos(angle2) * angle) - m.halfW;
                    float y = (float) (angle * Math.sin(angle2)) - m.halfH;
                    // The position still comes from the module's own half sizes. Only the origin
                    // handed to draw uses the caller's halfW and halfH.
                    g.draw(m.textureRegion, xx + x, yy + y, halfW, halfH, m.width, m.height, scaleX * moduleScaleX[i], scaleY * moduleScaleY[i], -(-fixRotate + rotateAngle + moduleFreeRotate[i]));
                } else {
                    g.draw(m.textureRegion, xx + locx[i], yy + locy[i], halfW, halfH, m.width, m.height, scaleX * moduleScaleX[i], scaleY * moduleScaleY[i], -(rotateAngle + fixRotate + moduleFreeRotate[i]));
                }
                if (moduleTransparency[i] != 1) {
                    // Sets the colour back to white with the saved alpha.
                    g.setColor(1, 1, 1, tran);
                }
            }
        }
    }

    /**
     * Draws the single slot at index, choosing the branch only from enableFreeRotate. There is no
     * postureRotate, visibility or transparency check. index must be below modules.length.
     */
    public void paintModuleInFrame(Graphics g, int index, float xx, float yy, float fixRotate, boolean polar, float fixX, float fixY) {
        Module m = modules[index];
        float scaleX = frameScaleX * fixX;
        float scaleY = frameScaleY * fixY;
        if (datas.enableFreeRotate) {
            float tran = g.a;
            if (moduleTransparency[index] != 1) {
                g.setColor(g.r, g.g, g.b, tran * moduleTransparency[index]);
            }
            if (polar) {
                //极坐标旋转法
                float valX = locx[index] + m.halfW;
                float valY = locy[index] + m.halfH;
                double angle = Math.sqrt(valX * valX + valY * valY) * scaleX;
                float angle2 = MathUtils.atan2(valY, valX) - ((rotateAngle + fixRotate) * MathUtils.degreesToRadians);
                float x = (float) (MathUtils.cos(angle2) * angle) - m.halfW;
                float y = (float) (angle * MathUtils.sin(angle2)) - m.halfH;
                g.draw(m.textureRegion, xx + x, yy + y, m.halfW, m.halfH, m.width, m.height, scaleX * moduleScaleX[index], scaleY * moduleScaleY[index], -(-fixRotate + rotateAngle + moduleFreeRotate[index]));
            } else {
                // The rotation is the negated sum of fixRotate, rotateAngle and the slot's own
                // rotation, as in the non-polar branch of paintFrame.
                g.draw(m.textureRegion, xx + locx[index], yy + locy[index], m.halfW, m.halfH, m.width, m.height, scaleX * moduleScaleX[index], scaleY * moduleScaleY[index], -(fixRotate + rotateAngle + moduleFreeRotate[index]));
            }
            if (moduleTransparency[index] != 1) {
                g.setColor(1, 1, 1, tran);
            }
        } else {
            // Uses the same eight-entry orientation table as paintFrame. An unknown code draws
            // nothing.
            switch (rotate[index]) {
                case 0:
                    g.draw(m.textureRegion, xx + locx[index], yy + locy[index], m.halfW, m.halfH, m.width, m.height, scaleX, scaleY, rotateAngle);
                    break;
                case 1:
                    g.draw(m.textureRegion, xx + locx[index], yy + locy[index] - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 180);
                    break;
                case 2:
                    g.draw(m.textureRegion, xx + locx[index] + m.width, yy + locy[index], 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle);
                    break;
                case 3:
                    g.draw(m.textureRegion, xx + locx[index] + m.width, yy + locy[index] - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 180);
                    break;
                case 4:
                    g.draw(m.textureRegion, xx + locx[index] + m.height, yy + locy[index] - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 90);
                    break;
                case 5:
                    g.draw(m.textureRegion, xx + locx[index], yy + locy[index] - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 270);
                    break;
                case 6:
                    g.draw(m.textureRegion, xx + locx[index] + m.height, yy + locy[index] + m.width - m.height, 0, 0, m.width, m.height, scaleX, scaleY, rotateAngle + 90);
                    break;
                case 7:
                    g.draw(m.textureRegion, xx + locx[index], yy + locy[index] + m.width - m.height, 0, 0, m.width, m.height, -scaleX, scaleY, rotateAngle + 270);
                    break;
            }
        }
    }

    /**
     * Computes once and caches the union of all slot boxes, measured from the frame origin. Later
     * changes to locx, locy or modules are not reflected in the cached box.
     */
    public Rectangle getRectangle() {
        if (rectangle != null) return rectangle;
        int x1 = Integer.MAX_VALUE;
        int y1 = Integer.MAX_VALUE;
        int x2 = Integer.MIN_VALUE;
        int y2 = Integer.MIN_VALUE;
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            byte r = rotate[i];

            // The float offsets are cast to int after taking the minimum, so -3.7 becomes -3
            // (truncated toward zero).
            x1 = (int) Math.min(locx[i], x1);
            y1 = (int) Math.min(locy[i], y1);
            // Codes 4 and above are quarter turns, so width and height swap. A module 20 wide and
            // 10 high at (5, 0) with code 4 gives x2 = 15 and y2 = 20. Free-rotate frames have
            // code 0 everywhere and use the unswapped sizes.
            x2 = (int) Math.max(locx[i] + ((r < 4) ? m.width : m.height), x2);
            y2 = (int) Math.max(locy[i] + ((r < 4) ? m.height : m.width), y2);
        }
        rectangle = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        return rectangle;
    }

    public CollisionArea getCollisionArea(int id) {
        // Returns the stored area itself, so changes made by the caller alter the frame.
        return collides[id];
    }

    /**
     * Returns the centre of area id turned about the frame origin by angle degrees, in the same
     * direction as polar painting. The stored area is only read.
     */
    public Vector2 getCollisionAreaCenter(int id, float angle) {
        CollisionArea c = collides[id].clone();
        float xx = c.centerX();
        float yy = c.centerY();

        // angle_ is the distance of the centre from the origin. For centre (10, 0) and angle 90,
        // angle2 is -pi/2, giving roughly (0, -10).
        double angle_ = Math.sqrt(xx * xx + yy * yy);
        double angle2 = (double) MathUtils.atan2(yy, xx) - ((angle + 0) * MathUtils.degreesToRadians);
        float x = (float) (Math.cos(angle2) * angle_);
        float y = (float) (angle_ * Math.sin(angle2));
        Vector2 v = new Vector2();
        v.set(x, y);
        return v;
    }

    public CollisionArea getRandomCollisionArea() {
        // Picks the index that Tool.getRandom returns for the area count.
        return collides[Tool.getRandom(collides.length)];
    }

    public CollisionArea[] getCollisionAreas() {
        // Returns the live array, not a copy. clear later nulls its entries, which every holder of
        // this array sees.
        return collides;
    }

    /**
     * end is inclusive: begin 2 and end 4 give the three areas at indices 2, 3 and 4. Both bounds
     * must lie inside collides.
     */
    public CollisionArea[] getCollisionAreas(int begin, int end) {
        CollisionArea[] aa = new CollisionArea[end - begin + 1];
        for (int i = begin; i < begin + aa.length; i++) {
            aa[i - begin] = collides[i];
        }
        return aa;
    }

    /**
     * Two passes: the first counts matches so the result can be sized exactly, the second copies
     * them in stored order. No match gives an empty array.
     */
    public CollisionArea[] getCollisionAreas(int type) {
        int count = 0;
        for (int i = 0; i < collides.length; i++) {
            if (collides[i].type == type) {
                count++;
            }
        }
        CollisionArea[] area = new CollisionArea[count];
        for (int i = 0, j = 0; i < collides.length; i++) {
            if (collides[i].type == type) {
                area[j] = collides[i];
                j++;
            }
        }
        return area;
    }


    /**
     * Adds the offset to each clone() result, and the returned array holds those objects.
     */
    public static CollisionArea[] reformCollisionAreas(CollisionArea[] us, int x, int y) {
        CollisionArea[] areas = new CollisionArea[us.length];
        for (int i = 0; i < us.length; i++) {
            CollisionArea can = us[i].clone();
            areas[i] = can;
            areas[i].x += x;
            areas[i].y += y;
        }
        return areas;
    }

    public static CollisionArea reformCollisionArea(CollisionArea a, int x, int y) {
        CollisionArea can = a.clone();
        can.x += x;
        can.y += y;
        return can;
    }

    /**
     * Same as reformCollisionAreas applied to this frame's own areas.
     */
    public CollisionArea[] getReformedCollisionAreas(int x, int y) {
        CollisionArea[] us = getCollisionAreas();
        CollisionArea[] areas = new CollisionArea[us.length];
        for (int i = 0; i < us.length; i++) {
            CollisionArea can = us[i].clone();
            areas[i] = can;
            areas[i].x += x;
            areas[i].y += y;
        }
        return areas;
    }

    /**
     * Offsets by Global.halfHUDW and Global.halfHUDH instead of caller-supplied values.
     */
    public CollisionArea[] getReformedCollisionAreas() {
        CollisionArea[] us = getCollisionAreas();
        CollisionArea[] areas = new CollisionArea[us.length];
        for (int i = 0; i < us.length; i++) {
            CollisionArea can = us[i].clone();
            areas[i] = can;
            areas[i].x += Global.halfHUDW;
            areas[i].y += Global.halfHUDH;
        }
        return areas;
    }

    /**
     * Offsets each clone by the centre of b. b.centerX and b.centerY are called again for every
     * area.
     */
    public CollisionArea[] getReformedCollisionAreas(CollisionArea b) {
        CollisionArea[] us = getCollisionAreas();
        CollisionArea[] areas = new CollisionArea[us.length];
        for (int i = 0; i < us.length; i++) {
            CollisionArea can = us[i].clone();
            areas[i] = can;
            areas[i].x += b.centerX();
            areas[i].y += b.centerY();
        }
        return areas;
    }

    /**
     * Takes the inclusive range start to end, then offsets the clones of those areas.
     */
    public CollisionArea[] getReformedCollisionAreas(int start, int end, int x, int y) {
        CollisionArea[] us = getCollisionAreas(start, end);
        CollisionArea[] areas = new CollisionArea[us.length];
        for (int i = 0; i < us.length; i++) {
            CollisionArea can = us[i].clone();
            areas[i] = can;
            areas[i].x += x;
            areas[i].y += y;
        }
        return areas;
    }

    /**
     * Clones a single area and shifts it. index follows the same bounds as getCollisionArea.
     */
    public CollisionArea getReformedCollisionArea(int index, int x, int y) {
        CollisionArea a = getCollisionArea(index).clone();
        a.x += x;
        a.y += y;
        return a;
    }

    public static boolean debugRenderCalls = false;

    public void paintNinePatch(Graphics g, float x, float y, float width, float height) {
        // The border insets are one third of each module's size.
        paintNinePatchP(g, x, y, width, height, 0.33333f);
    }

    /**
     * Stretches each slot to a width by height box as a nine-patch, with borders set to a patche
     * fraction of the module size. Visible slots with positive transparency are drawn in order.
     */
    public void paintNinePatchP(Graphics g, float x, float y, float width, float height, float patche) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            if (moduleTransparency[i] <= 0)
                continue;
            // The scale that turns the module's own size into the requested size, before the frame
            // scale is applied.
            float sX = width / m.width;
            float sY = height / m.height;
            float scaleX0 = frameScaleX * sX;
            float scaleY0 = frameScaleY * sY;
            if (datas.enableFreeRotate) {
                float tran = g.a;
                if (moduleTransparency[i] != 1) {
                    g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
                }
                float sizeX = m.width * moduleScaleX[i] * scaleX0;
                float sizeY = m.height * moduleScaleY[i] * scaleY0;
                // This recentres the scaled patch on the module's original box. A module 30 wide
                // scaled by 2 gives sizeX 60 and diffX (30 - 60) / 2 = -15.
                float diffX = (m.width - m.width * moduleScaleX[i] * scaleX0) * 0.5f;
                float diffY = (m.height - m.height * moduleScaleY[i] * scaleY0) * 0.5f;
                // The insets are truncated: a width of 32 with patche 0.33333 gives 10.
                int rw = (int) (m.width * patche);
                int rh = (int) (m.height * patche);
                // The patch is built lazily and stored on the shared Module. Later calls reset its
                // insets to this call's values. If the reset throws, a fresh patch replaces it.
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(rw, rw, rh, rh);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                        m.ninePatch = new CatNinePatchDrawable(nine);
                    }
                }
                m.ninePatch.draw(g, x + locx[i] + diffX, y + locy[i] + diffY, sizeX, sizeY);
                if (moduleTransparency[i] != 1) {
                    g.setColor(1, 1, 1, tran);
                }

            } else {
                // This branch draws every slot at the module's own width and height, so the
                // requested width and height do not change the result.
                int rw = (int) (m.width * patche);
                int rh = (int) (m.height * patche);
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(rw, rw, rh, rh);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                        m.ninePatch = new CatNinePatchDrawable(nine);
                    }
                }
                m.ninePatch.draw(g, x + locx[i], y + locy[i], m.width, m.height);
            }
        }

    }

    public void paintNinePatch(Graphics g, CollisionArea area) {
        // The insets come from modules[0] and are used for every slot. A first module 30 wide
        // gives (int)(30 × 0.333) = 9. The area centre is passed as the x, y origin.
        paintNinePatch(g, area.centerX(), area.centerY(), area.width, area.height, 1, (int) (modules[0].width * 0.333f), (int) (modules[0].height * 0.333f));
    }

    public void paintNinePatch(Graphics g, CollisionArea area, float patche) {
        paintNinePatch(g, area.centerX(), area.centerY(), area.width, area.height, 1, (int) (modules[0].width * patche), (int) (modules[0].height * patche));
    }

    public void paintNinePatch(Graphics g, float scaleX, float scaleY) {
        // The 1 is widened to the float margin, so this reaches the margin-based paintNinePatchP.
        // scaleX and scaleY act as the draw origin.
        paintNinePatchP(g, scaleX, scaleY, 1, 0.33333f);
    }

    public void paintNinePatch(Graphics g, float scaleX, float scaleY, float margin) {
        paintNinePatchP(g, scaleX, scaleY, margin, 0.33333f);
    }

    /**
     * margin scales every slot uniformly on top of the frame scale. The scaleX and scaleY
     * parameters are added to the slot offsets as the drawing position.
     */
    public void paintNinePatchP(Graphics g, float scaleX, float scaleY, float margin, float patche) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            if (moduleTransparency[i] <= 0)
                continue;

            float scaleX0 = frameScaleX * margin;
            float scaleY0 = frameScaleY * margin;
            if (datas.enableFreeRotate) {
                float tran = g.a;
                if (moduleTransparency[i] != 1) {
                    g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
                }
                float sizeX = m.width * moduleScaleX[i] * scaleX0;
                float sizeY = m.height * moduleScaleY[i] * scaleY0;
                float diffX = (m.width - m.width * moduleScaleX[i] * scaleX0) * 0.5f;
                float diffY = (m.height - m.height * moduleScaleY[i] * scaleY0) * 0.5f;
                int rw = (int) (m.width * patche);
                int rh = (int) (m.height * patche);
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(rw, rw, rh, rh);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                        m.ninePatch = new CatNinePatchDrawable(nine);
                    }
                }
                m.ninePatch.draw(g, scaleX + locx[i] + diffX, scaleY + locy[i] + diffY, sizeX, sizeY);
                if (moduleTransparency[i] != 1) {
                    g.setColor(1, 1, 1, tran);
                }

            } else {
                int rw = (int) (m.width * patche);
                int rh = (int) (m.height * patche);
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(rw, rw, rh, rh);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, rw, rw, rh, rh);
                        m.ninePatch = new CatNinePatchDrawable(nine);
                    }
                }
                m.ninePatch.draw(g, scaleX + locx[i], scaleY + locy[i], m.width, m.height);
            }
        }
    }

    public void paintNinePatch(Graphics g, float scaleX, float scaleY, float margin, int size) {
        // Uses the same scaling as the margin-based paintNinePatchP, but all four insets equal
        // size instead of a fraction of the module.
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            if (moduleTransparency[i] <= 0)
                continue;

            float scaleX0 = frameScaleX * margin;
            float scaleY0 = frameScaleY * margin;
            if (datas.enableFreeRotate) {
                float tran = g.a;
                if (moduleTransparency[i] != 1) {
                    g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
                }
                float sizeX = m.width * moduleScaleX[i] * scaleX0;
                float sizeY = m.height * moduleScaleY[i] * scaleY0;
                float diffX = (m.width - m.width * moduleScaleX[i] * scaleX0) * 0.5f;
                float diffY = (m.height - m.height * moduleScaleY[i] * scaleY0) * 0.5f;
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, size, size, size, size);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(size, size, size, size);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, size, size, size, size);
                        m.ninePatch = new CatNinePatchDrawable(nine);

                    }
                }
                m.ninePatch.draw(g, scaleX + locx[i] + diffX, scaleY + locy[i] + diffY, sizeX, sizeY);
                if (moduleTransparency[i] != 1) {
                    g.setColor(1, 1, 1, tran);
                }

            } else {
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, size, size, size, size);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(size, size, size, size);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, size, size, size, size);
                        m.ninePatch = new CatNinePatchDrawable(nine);

                    }
                }
                m.ninePatch.draw(g, scaleX + locx[i], scaleY + locy[i], m.width, m.height);
            }
        }
    }

    public void paintNinePatch(Graphics g, float scaleX, float scaleY, float scaleX1, float scaleY1, int patche) {
        // Calls the eight-argument paintNinePatch: scaleX1 and scaleY1 become the target width and
        // height, margin is 1, and patche sets every inset.
        paintNinePatch(g, scaleX, scaleY, scaleX1, scaleY1, 1, patche, patche);
    }

    public void paintNinePatch(Graphics g, float scaleX, float scaleY, float scaleX1, float scaleY1, int patcheW, int patcheH) {
        // Same mapping as the overload above, with separate inset widths and heights.
        paintNinePatch(g, scaleX, scaleY, scaleX1, scaleY1, 1, patcheW, patcheH);
    }

    /**
     * Scales each slot to width by height, times margin, using fixed insets of patcheW left and
     * right and patcheH top and bottom. For a module 40 wide, a width of 80 and a margin of 0.5
     * give sX 1.
     */
    public void paintNinePatch(Graphics g, float x, float y, float width, float height, float margin, int patcheW, int patcheH) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            if (moduleTransparency[i] <= 0)
                continue;
            float sX = width / m.width * margin;
            float sY = height / m.height * margin;
            float scaleX0 = frameScaleX * sX;
            float scaleY0 = frameScaleY * sY;
            if (datas.enableFreeRotate) {
                float tran = g.a;
                if (moduleTransparency[i] != 1) {
                    g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
                }
                float sizeX = m.width * moduleScaleX[i] * scaleX0;
                float sizeY = m.height * moduleScaleY[i] * scaleY0;
                float diffX = (m.width - m.width * moduleScaleX[i] * scaleX0) * 0.5f;
                float diffY = (m.height - m.height * moduleScaleY[i] * scaleY0) * 0.5f;
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(patcheW, patcheW, patcheH, patcheH);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                        m.ninePatch = new CatNinePatchDrawable(nine);
                    }
                }
                m.ninePatch.draw(g, x + locx[i] + diffX, y + locy[i] + diffY, sizeX, sizeY);
                if (moduleTransparency[i] != 1) {
                    g.setColor(1, 1, 1, tran);
                }
            } else {
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(patcheW, patcheW, patcheH, patcheH);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                        m.ninePatch = new CatNinePatchDrawable(nine);
                    }
                }
                m.ninePatch.draw(g, x + locx[i], y + locy[i], m.width, m.height);
            }
        }
    }

    public void paintNinePatch(Graphics g, float scaleX, float scaleY, int patcheW, int patcheH) {
        // Uses only the frame scale. scaleX and scaleY are the drawing position, and the insets
        // are patcheW and patcheH.
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            if (!m.visible)
                continue;
            if (moduleTransparency[i] <= 0)
                continue;
            float scaleX0 = frameScaleX;
            float scaleY0 = frameScaleY;
            if (datas.enableFreeRotate) {
                float tran = g.a;
                if (moduleTransparency[i] != 1) {
                    g.setColor(g.r, g.g, g.b, tran * moduleTransparency[i]);
                }
                float sizeX = m.width * moduleScaleX[i] * scaleX0;
                float sizeY = m.height * moduleScaleY[i] * scaleY0;
                float diffX = (m.width - m.width * moduleScaleX[i] * scaleX0) * 0.5f;
                float diffY = (m.height - m.height * moduleScaleY[i] * scaleY0) * 0.5f;
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(patcheW, patcheW, patcheH, patcheH);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                        m.ninePatch = new CatNinePatchDrawable(nine);

                    }
                }
                m.ninePatch.draw(g, scaleX + locx[i] + diffX, scaleY + locy[i] + diffY, sizeX, sizeY);
                if (moduleTransparency[i] != 1) {
                    g.setColor(1, 1, 1, tran);
                }

            } else {
                if (m.ninePatch == null) {
                    CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                    m.ninePatch = new CatNinePatchDrawable(nine);
                } else {
                    try {
                        m.ninePatch.getPatch().resetPatch(patcheW, patcheW, patcheH, patcheH);
                    } catch (Exception e) {
                        CatNinePatch nine = new CatNinePatch(m.textureRegion, patcheW, patcheW, patcheH, patcheH);
                        m.ninePatch = new CatNinePatchDrawable(nine);

                    }
                }
                m.ninePatch.draw(g, scaleX + locx[i], scaleY + locy[i], m.width, m.height);
            }
        }
    }

    /**
     * Drops the references held by this frame. The shared Module objects are untouched. After
     * this, any paint or query call fails on the nulled arrays.
     */
    public void clear() {
        modules = null;
        locx = null;
        locy = null;
        rotate = null;

        moduleFreeRotate = null;
        moduleFreeRotateRefX = null;
        moduleFreeRotateRefY = null;
        moduleTransparency = null;
        moduleScaleX = null;
        moduleScaleY = null;

        modulePosX = null;
        modulePosY = null;

        // collides must be non-null here. Its entries are nulled before the array is released, so
        // anyone still holding the array from getCollisionAreas sees nulls.
        for (int i = 0; i < collides.length; i++) {
            collides[i] = null;
        }
        collides = null;
    }
}
