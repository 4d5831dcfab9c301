/*
 * Receives the exercise and sport chosen in the fragment's dialogs and shows a loading message
 * through the fragment's listener. It then starts a new thread running MuscleLoadRunnable to build
 * the link.
 */
package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.PairCallback;

public class MuscleLoadCallback extends PairCallback {
    public MuscleLoadCallback(MuscleSelectListener muscleSelectListener) {
        this.selectListener = muscleSelectListener;
    }

    public final MuscleSelectListener selectListener;

    @Override
    public void accept(Object first, Object second) {
        // The first value must be a ExerciseGuide and the second a SportChoice, or the casts
        // throw.
        loadWorkoutAsync((ExerciseGuide) first, (SportChoice) second);
    }

    /**
     * The loading message is shown first on the calling thread; link building then runs on its own
     * thread, so this method returns at once.
     */
    public void loadWorkoutAsync(ExerciseGuide muscle, SportChoice group) {
        WorkoutsFragment.getListener(selectListener.chooseListener.fragment).showMessage(selectListener.chooseListener.fragment.getString(R.string.loading));
        new Thread(new MuscleLoadRunnable(MuscleLoadCallback.this, muscle, group)).start();
    }
}
