/*
 * While the user's timer is running, sends the connection a timer request built from the elapsed
 * seconds, then triggers the timer display.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.tables3.TimeRangeList;

import java.util.Date;

class TimerUpdateTask implements Runnable {
    private final ServiceCommandHandler handler;

    TimerUpdateTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UserPreferences preferences = UserPreferences.getInstance(handler.service.getApplicationContext());
        if (preferences != null && preferences.isTimerRunning()) {
            // The elapsed time is whole seconds since the stored start; a start 90500 ms ago gives
            // 90 after integer division.
            int diff = (int) ((new Date().getTime() - preferences.getTimerStartTime()) / 1000L);
            BaseService.getConnection(handler.service).sendRequests(
                    TimeRangeList.buildTimeList(BaseService.getConnection(handler.service), handler.service.getString(R.string.timer), diff));
            // The display is triggered only after sendRequests has returned.
            BaseService.triggerDisplayTimer(handler.service);
        }
    }
}
