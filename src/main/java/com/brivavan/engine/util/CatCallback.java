package com.brivavan.engine.util;

/**
 * Callback handed to the game's FacebookAction calls; no caller in the project invokes it.
 */
public interface CatCallback {
}
