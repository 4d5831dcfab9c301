/*
 * Refreshes the connection's session when a connection exists. Separately, it triggers a tile
 * update on API level 24 and above, the level where quick settings tile services first exist.
 */
package com.mc.xiaomi1.bluetooth;

import android.os.Build;

public class ServiceStartRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ServiceStartRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).refreshSession();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            BaseService.triggerTileUpdate(handler.service);
        }
    }
}
