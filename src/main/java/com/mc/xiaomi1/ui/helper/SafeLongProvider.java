/*
 * Wraps a long read so any thrown Exception yields 0 instead.
 */
package com.mc.xiaomi1.ui.helper;

public abstract class SafeLongProvider {
    public abstract long readLong();
    public long readLongOrZero() {
        try {
            return readLong();
        }
        catch (Exception ex) {

        }
        return 0;
    }
}
