/*
 * Declares a timestamp, a priority and an id for implementers to expose.
 */
package com.mc.xiaomi1.model;

public interface Timestamped {
    long getTimestamp();
    int getPriority();
    String getId();
}
