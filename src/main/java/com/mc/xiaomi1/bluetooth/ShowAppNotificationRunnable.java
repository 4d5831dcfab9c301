/*
 * Raises a notification through BaseService.triggerNotification with a title and message from the
 * intent, passing false as the last flag.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.text.TextUtils;

import com.mc.xiaomi1.R;

public class ShowAppNotificationRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ShowAppNotificationRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String title = intent.getStringExtra("9491a632-cdaf-43df-a63b-4fa570a886ec");
        String message = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        // A null or empty title falls back to the short app name. The message is passed on as
        // read, possibly null.
        if (TextUtils.isEmpty(title)) title = handler.service.getString(R.string.app_name_short);
        BaseService.triggerNotification(handler.service, title, message, false);
    }
}
