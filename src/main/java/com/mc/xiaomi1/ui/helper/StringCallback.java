package com.mc.xiaomi1.ui.helper;

/**
 * Receives a text result, e.g. what was typed in an input dialog.
 */
public abstract class StringCallback {
    public abstract void accept(String value);
}
