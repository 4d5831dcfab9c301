package com.mc.xiaomi1.ui.helper;

/**
 * Receives an int result, e.g. a picked index or an entered number.
 */
public abstract class IntCallback {
    public abstract void accept(int value);
}
