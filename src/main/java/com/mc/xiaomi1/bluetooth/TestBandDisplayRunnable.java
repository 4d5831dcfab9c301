/*
 * Updates the band display through the connection's mode, then shows a notification titled with
 * the test_band_display string, passing true as the flag.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.text.TextUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.tables3.MessageFormatter;

public class TestBandDisplayRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public TestBandDisplayRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        BaseService.getConnection(handler.service).mode.updateDisplay(true, false);
        String text = intent.getStringExtra("text");
        UserPreferences.getInstance(handler.service.getApplicationContext());
        // An empty or missing text falls back to the default test string. Otherwise
        // MessageFormatter formats the text for the context, with null and false as the other
        // arguments.
        if (TextUtils.isEmpty(text)) {
            text = handler.service.getString(R.string.test_band_display);
        } else {
            text = MessageFormatter.formatMessage(handler.service.getApplicationContext(), text, null, false);
        }

        BaseService.triggerNotification(handler.service, handler.service.getString(R.string.test_band_display), text, true);
    }
}
