/*
 * toString returns name, so each subclass sets name in its constructor to label its node.
 */
package com.brivavan.editor.particleeditor.data;

/**
 * Node of the particle editor's data tree, shown by its name.
 */
public class PSTNode {
	public String name = "";

	@Override
	public String toString() {
		return name;
	}
}
