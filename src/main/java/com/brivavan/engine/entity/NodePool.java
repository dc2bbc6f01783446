/*
 * Keeps a growable static array of Node objects that are reused across searches: newObject hands
 * out the first empty or free slot, and reset frees them all at once.
 */
package com.brivavan.engine.entity;

import com.badlogic.gdx.Gdx;

public class NodePool {
    private static int currIndex;
    /**
     * Class loading runs this constructor, filling the static array with 1024 nodes.
     */
    private static NodePool instance = new NodePool(1024);
    private static Node nodes[];

    public NodePool(int size) {
        nodes = new Node[size];
        for (int i = 0; i < nodes.length; i++)
            nodes[i] = new Node();

    }

    /**
     * The returned node counts as in use only after the caller calls set on it.
     */
    protected static Node newObject() {
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Node();
                return nodes[i];
            }
            if (!nodes[i].inUsing)
                return nodes[i].reset();
        }
        // When every slot is in use, the array doubles, e.g. from 1024 to 2048, and the retry
        // fills the first new null slot.
        int newLength = nodes.length * 2;
        Gdx.app.debug("cat-engine", "Node Pool Doble List: " + newLength);
        Node[] grown = new Node[newLength];
        for (int i = 0; i < nodes.length; i++)
            grown[i] = nodes[i];

        nodes = grown;
        return newObject();
    }

    protected static void reset() {
        for (int i = 0; i < nodes.length; i++)
            if (nodes[i] != null)
                nodes[i].inUsing = false;

    }
}
