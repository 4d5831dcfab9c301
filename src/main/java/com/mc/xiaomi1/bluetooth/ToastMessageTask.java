/*
 * Shows the intent's message extra through AppUtils.showMessage.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.plugin.AppUtils;

class ToastMessageTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    ToastMessageTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String text = intent.getStringExtra("message");
        // Null and empty messages are dropped, so no blank message is ever shown.
        if(text != null && !text.isEmpty()) {
            AppUtils.showMessage(text);
        }
    }
}
