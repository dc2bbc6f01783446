/*
 * A single no-argument hook whose work is all side effects.
 */
package com.brivavan.j2me.lcdui;

/**
 * Called once a frame by the DecalStage it is added to.
 */
public interface Updater {
	void update();
}
