/*
 * Passes the intent's "message" string to the service's showNotificationMessage, or null when the
 * extra is missing. No connection is required.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class ShowMessageRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ShowMessageRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String result = intent.getStringExtra("message");
        handler.service.showNotificationMessage(result);
    }
}
