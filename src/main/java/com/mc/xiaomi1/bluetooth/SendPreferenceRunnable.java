/*
 * Sends the stored noise threshold from UserPreferences in an intent built by AppUtils. The value
 * goes under the same extra key that several runnables here use for their payload.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

public class SendPreferenceRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public SendPreferenceRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent sInt = AppUtils.newIntent("631da890-4899-4d8b-9ab7-366cd50c9312");
        sInt.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(handler.service.getApplicationContext()).getNoiseThreshold());
        AppUtils.sendIntent(handler.service.getApplicationContext(), sInt);
    }
}
