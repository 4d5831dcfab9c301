package com.mc.xiaomi1.ui.helper;

/**
 * Receives a long result, e.g. a picked time in milliseconds.
 */
public abstract class LongCallback {
    public abstract void accept(long value);
}
