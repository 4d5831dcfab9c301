/*
 * Callback passed to the watchface install in FirmwareInstallRunnable; accept casts the delivered
 * value to Boolean and hands it to handleResult, which ignores it.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ui.helper.ValueCallback;

public class FirmwareCallback extends ValueCallback {
    public final FirmwareInstallRunnable parent;

    public FirmwareCallback(FirmwareInstallRunnable parent) {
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
