/*
 * Builds an intent through AppUtils with a boolean extra set to true and sends it, but only when
 * every condition below holds.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.BluetoothHelper;

import app.plugin.AppUtils;

public class CheckAndBroadcastRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public CheckAndBroadcastRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Conditions short-circuit left to right: debug mode off, auto sync on, Bluetooth helper
        // enabled, then a non-null connection that reports connected. Testing for null first keeps
        // isConnected from being called on a missing connection.
        if (!ApplicationMC.isDebugMode() &&
            UserPreferences.getInstance(handler.service.getApplicationContext()).isAutoSyncEnabled() &&
            BluetoothHelper.getInstance().isEnabled5() &&
            BaseService.getConnection(handler.service) != null &&
            BaseService.getConnection(handler.service).isConnected()) {

            Intent intent = AppUtils.newIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", true);
            AppUtils.sendIntent(handler.service.getApplicationContext(), intent);
        }
    }
}
