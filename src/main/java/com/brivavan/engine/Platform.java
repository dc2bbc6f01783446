/*
 * The host side of the engine: it receives the Engine, repaints on request and exits.
 */
package com.brivavan.engine;

public interface Platform {
	void setEngine(Engine e);

	void repaint();

	void exit();
}
