package com.xiaomi.helper;

import range.IntInterval;

public class IntRangeFactory {
    /**
     * Converts an exclusive end to an inclusive one. Integer.MIN_VALUE would underflow when 1 is
     * subtracted, so it gives the empty interval instead.
     */
    public static IntInterval rangeUntil(int start, int endExclusive){
        return endExclusive <= Integer.MIN_VALUE
            ? IntInterval.Companion.getEmpty()
            : new IntInterval(start, endExclusive - 1);
    }
}
