/*
 * Holds everything needed to build a workout's exercise list, and hands the workout's items to
 * PopulateExercisesRunnable on the host's UI thread. The row listeners and the chart loader reach
 * back into these fields for the context, host, workout and views.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.ActivityHost;

import common.CommonUtils;

public class LoadExercisesRunnable implements Runnable {
    Context context;
    ViewGroup container;
    View emptyView;
    ActivityHost host;
    Workout workout;

    public LoadExercisesRunnable(Workout workout2, ActivityHost activityHost, Context context2, View view, ViewGroup viewGroup) {
        this.workout = workout2;
        this.host = activityHost;
        this.context = context2;
        this.emptyView = view;
        this.container = viewGroup;
    }

    public void run() {
        // The item list is read on whatever thread runs this, and building the rows is deferred to
        // the host's UI thread.
        CommonUtils.runOnHostUi(this.host, new PopulateExercisesRunnable(this, this.workout.getSummary().getSummary().getItems()));
    }
}
