/*
 * Wraps a float read so any thrown Exception yields 0, indistinguishable from a real zero.
 */
package com.mc.xiaomi1.ui.helper;

public abstract class SafeFloatProvider {
    public abstract float readFloat();
    public float readFloatOrZero() {
        try {
            return readFloat();
        }
        catch (Exception ex) {

        }
        return 0;
    }
}
