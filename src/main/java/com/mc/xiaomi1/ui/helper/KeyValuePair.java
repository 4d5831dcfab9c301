package com.mc.xiaomi1.ui.helper;

/**
 * Interface representing a key-value pair
 */
public interface KeyValuePair {
    /**
     * Key and value are both plain strings.
     */
    String getKey();
    String getValue();
    
    @Override
    String toString();
}
