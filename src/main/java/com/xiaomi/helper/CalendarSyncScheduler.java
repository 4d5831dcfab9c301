package com.xiaomi.helper;

import android.content.Context;
import android.provider.CalendarContract;

import androidx.annotation.RequiresApi;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Queues the next run of CalendarSyncWorker: it runs when the calendar's events change. Content
 * triggers exist from API 24 on, which is why the worker reschedules only there.
 */
public class CalendarSyncScheduler {
    public static final String WORK_NAME = "calendarSync";

    @RequiresApi(24)
    public static void schedule(Context context) {
        Constraints constraints = new Constraints.Builder()
                .addContentUriTrigger(CalendarContract.Events.CONTENT_URI, true)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CalendarSyncWorker.class)
                .setConstraints(constraints)
                .build();
        // One pending run at a time: a new schedule replaces the one waiting.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
