/*
 * WorkManager job that syncs calendar reminders when READ_CALENDAR is granted and the user enabled
 * calendar sync. On API 24+ it then schedules itself again through CalendarSyncScheduler, and it
 * always reports success.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import calendar.sync.CalendarSync;

import com.mc.xiaomi1.model.UserPreferences;

public class CalendarSyncWorker extends Worker {
    public CalendarSyncWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override // androidx.work.Worker
    public ListenableWorker.Result doWork() {
        // 0 is PackageManager.PERMISSION_GRANTED; both conditions must hold before any sync.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_CALENDAR") == 0 && UserPreferences.getInstance(getApplicationContext()).isCalendarSyncEnabled()) {
            CalendarSync.getInstance().syncReminders(getApplicationContext());
        }
        // Rescheduling happens even when the sync was skipped, so a later grant or opt-in is
        // picked up on a future run.
        if (Build.VERSION.SDK_INT >= 24) {
            CalendarSyncScheduler.schedule(getApplicationContext());
        }
        return ListenableWorker.Result.success();
    }
}
