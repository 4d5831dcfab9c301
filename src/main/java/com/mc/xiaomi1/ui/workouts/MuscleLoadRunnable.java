/*
 * Builds the MuscleWiki link for the chosen exercise and sport on the worker thread started by
 * MuscleLoadCallback and stores it in the fragment's muscleInfo field. It then posts
 * ReloadMuscleRunnable to the fragment's UI thread.
 */
package com.mc.xiaomi1.ui.workouts;

import app.plugin.AppUtils;

public class MuscleLoadRunnable implements Runnable {
    public MuscleLoadRunnable(MuscleLoadCallback muscleLoadCallback, ExerciseGuide muscleItem, SportChoice groupItem) {
        this.callback = muscleLoadCallback;
        this.muscle = muscleItem;
        this.group = groupItem;
    }

    public final MuscleLoadCallback callback;
    public final ExerciseGuide muscle;
    public final SportChoice group;

    @Override
    public void run() {
        // The field is set before the reload is posted, so the UI step runs only after muscleInfo
        // holds the new link.
        callback.selectListener.chooseListener.fragment.muscleInfo = MuscleWikiLauncher.createMuscleLink(callback.selectListener.chooseListener.fragment.getContext(), muscle, group);
        AppUtils.runOnFragmentUiSafe(callback.selectListener.chooseListener.fragment, new ReloadMuscleRunnable(MuscleLoadRunnable.this));
    }
}
