/*
 * Triggers the service's calendar listener and then starts a calendar sync, without the 60000 ms
 * gate that SyncForceRunnable applies.
 */
package com.mc.xiaomi1.bluetooth;

import calendar.sync.CalendarSync;

public class SyncStartRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public SyncStartRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseService.triggerCalendarListener(handler.service);
        CalendarSync.getInstance().syncSafely(BaseService.getConnection(handler.service));
    }
}
