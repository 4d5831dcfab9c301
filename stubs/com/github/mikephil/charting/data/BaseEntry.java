// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: an entry's
// y value with an optional payload and icon.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * Holds an entry's y value plus an optional data payload and icon, each null until given.
 */
public abstract class BaseEntry {
    private float y = 0f;
    private Object data = null;
    private Drawable icon = null;

    public BaseEntry() {
    }

    public BaseEntry(float y) {
        this.y = y;
    }

    public BaseEntry(float y, Object data) {
        this(y);
        this.data = data;
    }

    public BaseEntry(float y, Drawable icon) {
        this(y);
        this.icon = icon;
    }

    public BaseEntry(float y, Drawable icon, Object data) {
        this(y);
        this.icon = icon;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
