package com.mc.xiaomi1.ui.helper;

/**
 * Receives a float result, e.g. an entered decimal number.
 */
public abstract class FloatCallback {
    public abstract void accept(float value);
}
