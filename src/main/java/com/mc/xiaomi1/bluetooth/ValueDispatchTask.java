/*
 * Passes a millisecond value from the intent to SettingsStore.updateWeeklyTime, with true as the
 * second argument.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.modelXHelper.SettingsStore;

/**
 * Передаёт полученное значение в хранилище настроек
 */
public class ValueDispatchTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ValueDispatchTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        long millis = intent.getLongExtra("value", 0L);
        // 0 is both the default and the skip value, so a missing or zero extra leaves the store
        // untouched.
        if (millis != 0L) {
            SettingsStore store = SettingsStore.instance;
            store.updateWeeklyTime(millis, true);
        }
    }
}
