/*
 * Scene2d stage whose batch is a Graphics sized to the stage and using its camera; the overrides
 * narrow return types so callers skip casting.
 */
package com.brivavan.android;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.gdx.scenes.scene2d.Stage;
import com.brivavan.j2me.lcdui.Graphics;

public class CatStage extends Stage {
	public CatStage(float width, float height, boolean stretch) {
		super(width, height, stretch);
		Graphics g=new Graphics();
		g.setScreen((int)width, (int)height);
		g.setCamera(getCamera());
		this.batch = g;
	}
	@Override
	public Graphics getSpriteBatch() {
		return (Graphics)super.getSpriteBatch();
	}
	@Override
	public OrthographicCamera getCamera() {
		return (OrthographicCamera)super.getCamera();
	}
}
