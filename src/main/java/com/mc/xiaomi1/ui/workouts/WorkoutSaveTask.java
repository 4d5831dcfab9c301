/*
 * Runs on a background thread started from WorkoutListAdapter.getView for a workout without a
 * distance. It computes the distance, inserts the workout through the workout DAO and queues it
 * for sync. It then posts DistanceTextUpdater to the main looper so the row's text and stats are
 * updated on the UI thread.
 */
package com.mc.xiaomi1.ui.workouts;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.sync.SyncManager;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Workout;

public class WorkoutSaveTask implements Runnable {

    public final WorkoutListAdapter adapter;
    public final Workout workout;
    public final TextView textView;
    public final View rowView;
    public final int position;

    public WorkoutSaveTask(WorkoutListAdapter adapter, Workout workout, TextView textView, View rowView, int position) {
        this.adapter = adapter;
        this.workout = workout;
        this.textView = textView;
        this.rowView = rowView;
        this.position = position;
    }

    @Override
    public void run() {
        workout.computeDistance(adapter.getContext());
        NotifyDb.getInstance().getWorkoutDao().insert(workout);
        SyncManager.getInstance().queueSync(workout);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DistanceTextUpdater(this));
    }
}
