/*
 * Handles a long press on an exercise row by asking for confirmation, with a
 * DeleteExerciseRunnable that removes this row's item as the confirmed action.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.View;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.workout.SessionItem;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class ExerciseLongClickListener implements View.OnLongClickListener {
    SessionItem item;
    PopulateExercisesRunnable populator;

    public ExerciseLongClickListener(PopulateExercisesRunnable populateExercisesRunnable, SessionItem sportItem) {
        this.populator = populateExercisesRunnable;
        this.item = sportItem;
    }

    public boolean onLongClick(View view) {
        DialogViewHelper.getInstance().showConfirmDialog(this.populator.loader.context, this.populator.loader.context.getString(R.string.settings_erase_all_button), new DeleteExerciseRunnable(this));
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true;
    }
}
