/*
 * Calls finish() on the connection's mode when BaseService has a connection for the service. When
 * there is no connection, the intent is ignored.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class FinishSessionRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public FinishSessionRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            intent.getBooleanExtra("force", false);
            BaseService.getConnection(handler.service).mode.finish();
        }
    }
}
