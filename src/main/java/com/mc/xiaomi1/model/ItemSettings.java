package com.mc.xiaomi1.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item's level and switch, as UserPreferences keeps them. loadDefaults gives the default items:
 * the first commit names none, so the list starts empty.
 */
public class ItemSettings implements Serializable {
    private int level;
    private boolean enabled;

    public static List<ItemSettings> loadDefaults(Context context) {
        return new ArrayList<>();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
