/*
 * Posts tasks to the main thread through one shared Handler. A task is dropped when the context is
 * an Activity that is finishing or destroyed, and any Throwable it throws is printed instead of
 * crashing the app.
 */
package com.mc.xiaomi1.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class SafeUi {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postSafely(Context context, Runnable task) {
        // Checked only when the task is posted, not when it runs. Non-Activity contexts are always
        // posted.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())
                return;
        }
        mainHandler.post(wrapSafely(task));
    }

    public static Runnable wrapSafely(Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
