package com.xiaomi.helper;

import android.content.Context;

/**
 * Something that holds a context and knows whether it is still in use, such as a screen that may
 * have been closed meanwhile.
 */
public interface ContextHolder {
    Context getContext();

    boolean isActive();
}
