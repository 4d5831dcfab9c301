package com.mc.xiaomi1.ui.helper;

/**
 * Receives the item picked from a list of display items.
 */
public abstract class ModelCallback {
    public abstract void accept(DisplayItem item);
}
