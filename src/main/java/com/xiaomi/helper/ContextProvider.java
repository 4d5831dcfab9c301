/*
 * Supplies an Android Context together with a check for whether one is available.
 */
package com.xiaomi.helper;

import android.content.Context;

public interface ContextProvider {
    public boolean isAvailable();

    public Context getContext();
}
