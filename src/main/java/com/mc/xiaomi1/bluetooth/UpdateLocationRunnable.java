/*
 * Reads a location byte from the intent (0 when missing) and passes it to the connection mode's
 * setLocation; with no connection the value is dropped.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class UpdateLocationRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public UpdateLocationRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        byte location = this.intent.getByteExtra("location", (byte) 0);
        if (BaseService.getConnection(this.handler.service) != null) {
            BaseService.getConnection(this.handler.service).mode.setLocation(location);
        }
    }
}
