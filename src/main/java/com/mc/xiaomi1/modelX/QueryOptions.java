/*
 * Paging settings: a result limit, an offset, and an on/off switch.
 */
package com.mc.xiaomi1.modelX;

public interface QueryOptions {
    int getLimit();

    int getOffset();

    boolean isEnabled();
}
