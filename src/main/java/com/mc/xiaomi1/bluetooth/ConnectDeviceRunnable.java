/*
 * Reads a BluetoothDevice parcelable from the intent and hands it to BaseService.notifyDeviceFound
 * for the handler's service, with the flag false.
 */
package com.mc.xiaomi1.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

public class ConnectDeviceRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ConnectDeviceRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // getParcelableExtra returns null when the extra is absent, and that null is passed on.
        BluetoothDevice result = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        BaseService.notifyDeviceFound(handler.service, result, false);
    }
}
