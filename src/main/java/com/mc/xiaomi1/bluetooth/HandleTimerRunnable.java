/*
 * Starts or stops a timed pause of the connection's queue on request. BaseService's last-check
 * time doubles as the on/off state, with 0 meaning off. Starting pauses the queue and schedules
 * the service's periodic intent to fire after the default duration; stopping resumes the queue and
 * cancels the smart alarm check. Either path can show a toast on the main thread, and both then
 * broadcast the resulting last-check time.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import app.tables4.ByteTables;

import app.plugin.AppUtils;

public class HandleTimerRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public HandleTimerRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The whole body runs only when the ByteTables result for the application context differs
        // from resolveBody(34).
        if (new ByteTables().withCompatContext(this.handler.service.getApplicationContext()) != ByteTables.resolveBody(34)) {
            // Defaults to -1 when the extra is missing, which falls into the toggle case below.
            int event = this.intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            boolean toast = this.intent.getBooleanExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", false);
            // Without a connection nothing changes and no broadcast is sent.
            if (BaseService.getConnection(this.handler.service) != null) {
                // Event 4 always starts, event 3 always stops, any other event toggles the current state
                if (event != 4 && (BaseService.getLastCheckTime(this.handler.service) != 0 || event == 3)) {
                    // Stop path: resetting the time to 0 is what makes the next toggle start
                    // again. For example, event 0 with a time of 0 takes the else branch and
                    // starts; the same event sent again, now with a non-zero time, stops.
                    BaseService.getConnection(this.handler.service).resumeQueue();
                    BaseService.setLastCheckTime(this.handler.service, 0);
                    BaseService.cancelSmartAlarmCheck(this.handler.service);
                    if (toast) {
                        // Posted to the main looper so the Toast is created on the UI thread,
                        // whatever thread runs this runnable.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                Context context = handler.service;
                                Toast.makeText(context, context.getString(R.string.disabled), 0).show();
                            }
                        });
                    }
                } else {
                    BaseService.getConnection(this.handler.service).pauseQueue();
                    BaseService.setLastCheckTime(this.handler.service, System.currentTimeMillis());
                    // The alarm time is the start time plus the default duration converted from
                    // seconds to milliseconds, e.g. a start at t ms with a duration of 300 gives t
                    // + 300000.
                    AppUtils.scheduleAlarm(this.handler.service.getApplicationContext(), BaseService.getLastCheckTime(this.handler.service) + UserPreferences.getInstance(this.handler.service.getApplicationContext()).getDefaultDuration() * 1000, this.handler.service.getPeriodicIntent());
                    if (toast) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                Context context = handler.service;
                                Toast.makeText(context, context.getString(R.string.enabled), 0).show();
                            }
                        });
                    }
                }
                // Sent after either branch, carrying 0 after a stop or the start time after a
                // start, so receivers learn the new state.
                Intent notify2 = AppUtils.createIntent("dbf2cd99-f647-4a3b-832c-21b11623b63c");
                notify2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", BaseService.getLastCheckTime(this.handler.service));
                AppUtils.sendIntent(this.handler.service.getApplicationContext(), notify2);
            }
        }
    }
}
