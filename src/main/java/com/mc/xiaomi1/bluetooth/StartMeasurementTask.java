/*
 * Starts heart monitoring on the connection, using flags carried in the intent. It exits at once
 * when the application is paused or when an existing connection reports busy. When auto-start is
 * on and the service monitor is not running, it may start the monitor first and then block this
 * thread for a minute. A request that comes from the notification is refused with a toast and a
 * notification message unless a ByteTables check matches the expected code.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.config2.Constants;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import app.tables4.ByteTables;
import com.mc.xiaomi1.model.UserPreferences;

import manager.ServiceMonitor;

public class StartMeasurementTask implements Runnable {

    public final ServiceCommandHandler owner;
    public final Intent intent;

    public StartMeasurementTask(ServiceCommandHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
    @Override
    public void run() {
        if (ApplicationMC.isPaused()) {
            return;
        }
        // A null connection passes this check, so the preference and monitor steps still run, but
        // the start call below is skipped.
        if (BaseService.getConnection(owner.service) == null || !BaseService.getConnection(owner.service).isBusy()) {
            UserPreferences preferences = UserPreferences.getInstance(owner.service.getApplicationContext());
            if (preferences != null && preferences.isMonitorAutoStart()) {
                if (!ServiceMonitor.getInstance().isRunning()) {
                    // The monitor is started only when the ByteTables result differs from the
                    // token for 108.
                    if (ByteTables.getInstance().validate(owner.service.getApplicationContext(), false) != ByteTables.tokenFor(108)) {
                        ServiceMonitor.getInstance().start(owner.service.getApplicationContext());
                        try {
                            // Blocks the running thread for 60 000 ms after starting the monitor;
                            // an interruption just ends the wait early.
                            Thread.sleep(60000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
            // Each flag is false when the intent has no extras or lacks the key.
            boolean testMode = intent.getExtras() != null && intent.getExtras().getBoolean("testMode");
            boolean ignoreMode = intent.getExtras() != null && intent.getExtras().getBoolean("ignoreMode");
            boolean optimizeMode = intent.getExtras() != null && intent.getExtras().getBoolean("optimizeMode");
            boolean fromNotification;
            if (intent.getExtras() != null && intent.getExtras().getBoolean("fromNotification", false)) {
                fromNotification = true;
            } else {
                fromNotification = false;
            }
            // The toast is posted to a handler on the main looper rather than shown from this
            // thread.
            if (fromNotification && ByteTables.getInstance().validate(owner.service.getApplicationContext(), false) != ByteTables.codeFor(8)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ShowMeasurementFailedToast(this));
                owner.service.showNotificationMessage(Constants.UNSUPPORTED_MESSAGE);
                return;
            }
            if (BaseService.getConnection(owner.service) != null) {
                // The second argument is true when any one of testMode, fromNotification or
                // ignoreMode is set, and the last argument is always 0.
                BaseService.getConnection(owner.service).mode.startHeartMonitoring(testMode, testMode || fromNotification || ignoreMode, optimizeMode, 0);
                if (fromNotification) {
                    // Only requests from the notification switch the service notification to the
                    // measuring text.
                    owner.service.showNotification(owner.service.getString(R.string.heart_monitor_measuring), true);
                }
            }
        }
    }
}
