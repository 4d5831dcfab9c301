/*
 * Abstract callback that takes three untyped Object arguments.
 */
package com.mc.xiaomi1.ui.helper;

public abstract class ThreeArgAction {
    public abstract void run(Object p1, Object p2, Object p3);
}
