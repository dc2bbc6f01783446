package com.brivavan.g2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;

public class CatSprite extends Sprite {

	public CatSprite(TextureRegion p) {
		super(p);
	}

	@Override
	public void draw(Batch batch) {
		// flip to the engine's top-left origin for drawing, then restore
		float y = getY();
		// Flips Y so the engine's top-left origin maps to the bottom-left origin that the batch
		// draws in, then puts the stored Y back.
		this.setPosition(getX(), Global.scrHeight - getHeight() - y);
		super.draw(batch);
		this.setPosition(getX(), y);
	}
	
}
