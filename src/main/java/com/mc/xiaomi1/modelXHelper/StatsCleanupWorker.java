package com.mc.xiaomi1.modelXHelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.mc.xiaomi1.NotifyDb;

/**
 * Daily work the service enqueues: drops the usage statistics logs older than 90 days, the span
 * the statistics screens show and the statistics manager keeps.
 */
public class StatsCleanupWorker extends Worker {

    public static final long KEEP_MILLIS = 90L * 86400000L;

    public StatsCleanupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            NotifyDb.getInstance().getStatLogsDao().deleteBefore(System.currentTimeMillis() - KEEP_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            return Result.retry();
        }
        return Result.success();
    }
}
