package com.mc.xiaomi1.ui.helper;

import android.content.Context;

/**
 * Interface representing a visual display object
 */
public interface DisplayItem {
    /**
     * The label needs a Context, unlike the summary.
     */
    String getLabel(Context context);
    int getType();
    CharSequence getSummary();
    boolean isHighlighted();
    
    @Override
    String toString();
}
