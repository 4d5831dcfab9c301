/*
 * Declares six int getters for implementers to expose as numeric settings.
 */
package com.mc.xiaomi1.model;

public interface NumericSettings {
    int getThreshold();
    int getVolume();
    int getDetail();
    int getKey();
    int getCount();
    int getPath();

}
