/*
 * Plain holder of a label, a timestamp and two integer values, with no behavior of its own.
 */
package com.mc.xiaomi1.modelX;

public class DailyAppStats {
    public String label;
    public long timestamp;
    public int valueC;
    public int valueD;

    public DailyAppStats() {
    }
}
