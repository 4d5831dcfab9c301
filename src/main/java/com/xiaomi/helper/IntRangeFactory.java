/*
 * Converts an exclusive upper bound into Kotlin's inclusive IntRange.
 */
package com.xiaomi.helper;

import kotlin.ranges.IntRange;

public class IntRangeFactory {
    public static IntRange rangeUntil(int start, int endExclusive){
        // rangeUntil(2, 5) gives 2..4; an end of Integer.MIN_VALUE returns the empty range,
        // because subtracting one from it would wrap around to MAX_VALUE.
        return endExclusive <= Integer.MIN_VALUE
            ? IntRange.Companion.getEMPTY()
            : new IntRange(start, endExclusive - 1);
    }
}
