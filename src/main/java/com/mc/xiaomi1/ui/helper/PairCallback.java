package com.mc.xiaomi1.ui.helper;

/**
 * Receives two result values at once, e.g. a reply intent and whether it arrived in time.
 */
public abstract class PairCallback<A, B> {
    public abstract void accept(A first, B second);
}
