package com.mc.xiaomi1.ui.workouts;

/**
 * Holds one static method, noOp, whose body does nothing.
 */
public abstract class PlaceholderHelper {
    public static void noOp() {

    }
}
