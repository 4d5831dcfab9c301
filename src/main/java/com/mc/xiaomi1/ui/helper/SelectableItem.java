/*
 * A parcelable choice entry: display text, untyped value, flags, and a settable checked state.
 */
package com.mc.xiaomi1.ui.helper;

import android.os.Parcelable;

public interface SelectableItem extends Parcelable {
    String getText();
    Object getValue();
    boolean isSelectable();
    boolean isChecked();
    boolean isEnabled();
    void setChecked(boolean state);
}
