/*
 * Sends the request list built by TimeRangeList.buildTimeList, labelled with the
 * test_notify_button string and covering the given number of seconds.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.R;

import app.tables3.TimeRangeList;

public class TestNotifyRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public TestNotifyRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        int seconds = intent.getIntExtra("seconds", 0);
        // A missing or non-positive seconds value sends nothing, as does a missing connection.
        if (seconds > 0 && BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).sendRequests(TimeRangeList.buildTimeList(
                BaseService.getConnection(handler.service),
                handler.service.getString(R.string.test_notify_button),
                seconds
            ));
        }
    }
}
