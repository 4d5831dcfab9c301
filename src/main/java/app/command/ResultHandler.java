/*
 * Abstract base that turns step and message events for an operation keyed by a ClockSource into
 * status and progress calls; subclasses supply onComplete. onStep forwards each step to
 * onProgress, and on step 2 reports status and then calls onComplete. The onStatus and onProgress
 * bodies here are empty and final, so only onComplete produces an effect. The $default helpers
 * fill in arguments from a bit mask.
 */
package app.command;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.brasator.ClockSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ResultHandler implements Handler.Callback {
    public final List pendingOperations;
    public final Handler uiHandler;
    public final long timeoutMs;
    public final int retryCount;
    public final String tag = ResultHandler.class.getSimpleName();
    public final String uniqueTag = ResultHandler.class.getSimpleName() + "309c9573a544";

    public ResultHandler() {
        this.retryCount = 1;
        // 60000 ms.
        this.timeoutMs = TimeUnit.MINUTES.toMillis(1L);
        this.pendingOperations = new ArrayList();
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    public static void onStatus$default(ResultHandler resultHandler, Boolean bool, Boolean bool2, int i) {
        // Mask bit 2 replaces the first Boolean with null, and bit 4 replaces the second.
        // onAborted passes 4, so only the first value survives.
        resultHandler.onStatus((i & 2) != 0 ? null : bool, (i & 4) != 0 ? null : bool2);
    }

    public final void onStatus(Boolean bool, Boolean bool2) {
    }

    public static void onProgress$default(ResultHandler resultHandler, ClockSource clockSource, int i, boolean z, int i2, Object obj) {
        if (obj == null) {
            // Runs only when obj is null. Mask bit 8 forces the flag to true, so onStep's call
            // passes true even though it supplies false.
            resultHandler.onProgress(clockSource, i, (i2 & 8) != 0 ? true : z);
        }
    }

    public final void onProgress(ClockSource clockSource, int i, boolean z) {
    }

    public abstract void onComplete(ClockSource clockSource);

    /**
     * Always true, so onAborted reports FALSE and step 2 takes the enabled branch.
     */
    public final boolean isEnabled(ClockSource clockSource) {
        return true;
    }

    public final void onAborted(ClockSource clockSource, int i) {
        onStatus$default(this, isEnabled(clockSource) ? Boolean.FALSE : null, null, 4);
    }

    public final void onStep(ClockSource clockSource, int i) {
        boolean zIsEnabled = isEnabled(clockSource);
        onProgress(clockSource, i, zIsEnabled);
        // Every step other than 2 reaches onProgress twice: once with the isEnabled result and
        // once with the defaulted true.
        if (i != 2) {
            onProgress$default(this, clockSource, i, false, 8, null);
            return;
        }
        // A new empty list's isEmpty() is true, so an enabled source reports TRUE here.
        onStatus$default(this, zIsEnabled ? new ArrayList<>().isEmpty() : false, null, 4);
        onComplete(clockSource);
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        // Other message codes return false so the Handler can deal with them. Code 1 is always
        // consumed, even when no bundle is attached.
        if (message.what != 1) {
            return false;
        }
        Bundle data = message.getData();
        if (data == null) {
            return true;
        }
        onStatus$default(this, null, Boolean.TRUE, 2);
        return true;
    }
}
