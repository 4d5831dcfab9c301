/*
 * Callback passed to installWatchface by UploadRunnable; accept casts the delivered value to
 * Boolean and hands it to handleResult, which ignores it.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ui.helper.ValueCallback;

public class UploadCallback extends ValueCallback {
    public final UploadRunnable parent;

    public UploadCallback(UploadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object obj) {
        Boolean result = (Boolean) obj;
        handleResult(result);
    }

    public void handleResult(java.lang.Boolean result) {
    }
}
