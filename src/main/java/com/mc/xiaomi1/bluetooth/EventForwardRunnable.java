/*
 * Forwards a named event and its optional bundle from an intent to logEvent on the service's
 * notify helper. The call is skipped when the helper is absent or the event name is null or empty;
 * a missing bundle is passed on as null.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class EventForwardRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public EventForwardRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getNotifyHelper(this.handler.service) != null) {
            String event = this.intent.getStringExtra("event");
            Bundle bundle = this.intent.getBundleExtra("bundle");
            if (!TextUtils.isEmpty(event)) {
                BaseService.getNotifyHelper(this.handler.service).logEvent(event, bundle);
            }
        }
    }
}
