/*
 * Passes a chosen exercise to the fragment's dismissExerciseDialogAndShowSports together with a
 * MuscleLoadCallback, which later receives the exercise and chosen sport as a pair and starts
 * loading the link.
 */
package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.ui.helper.ChooserDialog;

/**
 * Acts only on ExerciseGuide items. Any other chosen item is ignored.
 */
public class MuscleSelectListener implements ChooserDialog.OnItemChosenListener {
    public MuscleSelectListener(MuscleChooseClickListener chooseClickListener) {
        this.chooseListener = chooseClickListener;
    }

    public final MuscleChooseClickListener chooseListener;

    @Override
    public void onItemChosen(ChooserDialog.ChooserItem item) {
        if (item instanceof ExerciseGuide) {
            chooseListener.fragment.dismissExerciseDialogAndShowSports((ExerciseGuide) item, new MuscleLoadCallback(MuscleSelectListener.this));
        }
    }
}
