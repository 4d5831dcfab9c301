package com.mc.xiaomi1.model;

import java.io.Serializable;

import types.ActivityKind;

/**
 * The activity profile stored in UserPreferences ("at"): its kind and whether it is shown.
 */
public class ActivityProfile implements Serializable {
    private ActivityKind kind;
    private boolean visible;

    public ActivityProfile(ActivityKind kind) {
        this.kind = kind;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
