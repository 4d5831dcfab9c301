/*
 * Runs on the fragment's UI thread after MuscleLoadRunnable has stored the link, and has the
 * fragment rebuild its MuscleWiki view inside the chooser listener's root view.
 */
package com.mc.xiaomi1.ui.workouts;

public class ReloadMuscleRunnable implements Runnable {
    public ReloadMuscleRunnable(MuscleLoadRunnable muscleLoadRunnable) {
        this.loader = muscleLoadRunnable;
    }

    public final MuscleLoadRunnable loader;

    @Override
    public void run() {
        loader.callback.selectListener.chooseListener.fragment.setupMuscleWikiView(loader.callback.selectListener.chooseListener.rootView);
    }
}
