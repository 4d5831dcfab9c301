package com.mc.xiaomi1.ui.helper;

/**
 * Interface for a generic value supplier
 */
public interface ValueSupplier {
    /**
     * Callers must cast the untyped result themselves.
     */
    Object get();
}
