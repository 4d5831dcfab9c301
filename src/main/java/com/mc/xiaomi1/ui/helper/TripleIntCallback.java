package com.mc.xiaomi1.ui.helper;

/**
 * Receives three ints at once, e.g. the year, month and day of a picked date.
 */
public abstract class TripleIntCallback {
    public abstract void accept(int first, int second, int third);
}
