/*
 * Wraps an int read so any thrown Exception yields 0 instead.
 */
package com.mc.xiaomi1.ui.helper;

public abstract class SafeIntProvider {
    public abstract int readInt();
    public int readIntOrZero() {
        try {
            return readInt();
        }
        catch (Exception ex) {

        }
        return 0;
    }

}
