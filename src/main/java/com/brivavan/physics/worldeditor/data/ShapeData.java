/*
 * Holds one editable physics shape: its kind (polygon or round), texture placement, material
 * values, radius and outline points, and stores them in a binary stream. read and write use the
 * same fixed field order, so a change to one must be mirrored in the other. getVertices turns the
 * stored pixel points into scaled physics-unit vectors.
 */
package com.brivavan.physics.worldeditor.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ShapeData extends DataHandler{

	public static final String[ ] PROPERTY_NAMES = { "图形类型", "贴图", "贴图类型","密度","材料塑性","摩擦力" };

	public static final String[ ] SHAPE_TYPE_NAME = { "多边形", "圆形" };
	/**
	 * Shape kind codes kept in shapeType; each value is also the index of its label in
	 * SHAPE_TYPE_NAME.
	 */
	public static final int POLYGON = 0;
	public static final int ROUND = 1;

	public static final String[ ] TEXTURE_TYPE =  {"普通", "动画" };
	/**
	 * Texture kind codes kept in textureType; each value indexes its label in TEXTURE_TYPE.
	 */
	public static final byte TEXTURE_NORMAL = 0;
	public static final byte TEXTURE_ANIM = 1;
	
	public int id;
	public String name;
	public byte shapeType;
	public String textureName;
	public Texture buffedTexture;
	public TextureRegion buffedTextureRegion;
	public int textureOffX,textureOffY;
	public int textureWidth,textureHeight;
	public byte textureType;
	public float density,elasticity,friction;//密度，弹性，摩擦
	public float radius = 32.0f;
	public ShapeData( ) {
		name= "shape";
	}
	/**
	 * Each point is copied with cpy, so the stored outline is never changed; e.g. point (64, 32)
	 * with scaleX 2 and scaleY 1 becomes (128, 32), then (4, 1) after the 1/32 scale.
	 */
	public Vector2[ ] getVertices( float scaleX, float scaleY ) {
		Vector2[ ] vertices = new Vector2[shapePoints.size() ];
		for( int i = 0; i < vertices.length; i++ ) {
			Vector2 v2=shapePoints.get(i).cpy();
			v2.x *= scaleX;
			v2.y *= scaleY;
			// pixels to physics units (1/32)
			vertices[i] = v2.scl(0.03125f);
		}
		return vertices;
	}

	/**
	 * Outline points in the order they are written and read back.
	 */
	public Vector<Vector2> shapePoints=new Vector<Vector2>();
	@Override
	public String toString ( ) {
		// Points are joined with a trailing space after each; an empty outline gives an empty
		// string.
		String result = "";
		for( int i = 0; i < shapePoints.size(); i++ ) {
			result += shapePoints.get(i).toString( ) + " ";
		}
		return result;
	}
	
	@Override
	public void read(DataInputStream din) throws IOException {
		// Fields must be read in exactly the order write emits them.
		name=din.readUTF();
		shapeType=din.readByte();
		textureType=din.readByte();
		textureName=din.readUTF();
		textureOffX=din.readInt();
		textureOffY=din.readInt();
		textureWidth=din.readInt();
		textureHeight=din.readInt();
		density=din.readFloat();
		elasticity=din.readFloat();
		friction=din.readFloat();
		radius=din.readFloat();
		// The point count comes before the x,y float pairs; points are appended to the current
		// list without clearing it first.
		int size=din.readInt();
		for(int i=0;i<size;i++){
			Vector2 point=new Vector2();
			point.x=din.readFloat();
			point.y=din.readFloat();
			shapePoints.add(point);
		}
	}

	@Override
	public void write(DataOutputStream dou) throws Exception {
		// writeUTF throws NullPointerException on null, so name and textureName must be set before
		// writing.
		dou.writeUTF(name);
		dou.writeByte(shapeType);
		dou.writeByte(textureType);
		dou.writeUTF(textureName);
		dou.writeInt(textureOffX);
		dou.writeInt(textureOffY);
		dou.writeInt(textureWidth);
		dou.writeInt(textureHeight);
		dou.writeFloat(density);
		dou.writeFloat(elasticity);
		dou.writeFloat(friction);
		dou.writeFloat(radius);
		dou.writeInt(shapePoints.size());
		for(int i=0;i<shapePoints.size();i++){
			dou.writeFloat(shapePoints.get(i).x);
			dou.writeFloat(shapePoints.get(i).y);
		}
	}
	

}
