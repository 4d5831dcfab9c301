/*
 * Reloads the user preferences and, when a boolean flag extra is set, refreshes the existing
 * connection and broadcasts a reply intent. The reply copies one boolean extra from the request
 * under the same key, with false as the default.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

class ReadyStateTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    ReadyStateTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // This calls loadInstance rather than getInstance, and it runs whether or not the flag is
        // set.
        UserPreferences.loadInstance(
                handler.service.getApplicationContext());
        if (intent.getBooleanExtra("30074a66-5689-4e8f-b787-2196b8962a01", false)) {
            if(BaseService.getConnection(handler.service) != null) {
                // The reply below is still sent when there is no connection to refresh.
                BaseService.getConnection(handler.service).refreshConnection();
            }

            // Send response intent.
            Intent replyIntent = AppUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            replyIntent.putExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9",
                    intent.getBooleanExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9", false));
            AppUtils.sendIntent(handler.service.getApplicationContext(), replyIntent);
        }
    }
}
