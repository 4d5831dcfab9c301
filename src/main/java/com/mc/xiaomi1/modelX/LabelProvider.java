package com.mc.xiaomi1.modelX;

import android.content.Context;

/**
 * Supplies a text label that may depend on the given context.
 */
public interface LabelProvider {
    /**
     * The label may vary with the context passed in, so callers should not cache it across
     * contexts.
     */
    String getLabel(Context context);
}
