/*
 * Sends test notifications to the device by building chunked message actions from the
 * test_notify_button string and the intent's "number" and queuing them on the connection. A
 * missing or non-positive number, or no connection, sends nothing.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.R;

import app.tables3.ChunkedMessageAction;

public class ShowTestNotificationRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ShowTestNotificationRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        int number = this.intent.getIntExtra("number", 0);
        if (number > 0 && BaseService.getConnection(this.handler.service) != null) {
            BaseService.getConnection(this.handler.service)
                    .sendRequests(ChunkedMessageAction.buildActionsFor(BaseService.getConnection(this.handler.service), this.handler.service.getString(R.string.test_notify_button),
                    number));
        }
    }
}
