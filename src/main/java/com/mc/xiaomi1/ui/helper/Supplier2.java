/*
 * Abstract supplier that returns an untyped Object from get.
 */
package com.mc.xiaomi1.ui.helper;

public abstract class Supplier2 {
    public abstract Object get();
}
