/*
 * Handles taps on the muscle chooser button. It logs the click, opens a ChooserDialog over a copy
 * of all ExerciseGuide entries and stores the dialog in the fragment's exerciseDialog field. The
 * chosen item goes to MuscleSelectListener.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.View;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.ui.helper.ChooserDialog;

import java.util.ArrayList;

public class MuscleChooseClickListener implements View.OnClickListener {
    public MuscleChooseClickListener(WorkoutsFragment workoutsFragment, View view) {
        this.fragment = workoutsFragment;
        this.rootView = view;
    }

    public final WorkoutsFragment fragment;
    public final View rootView;

    @Override
    public void onClick(View view) {
        AppHelper.logClick(fragment.getContext(), R.id.buttonMuscleChoose);
        fragment.exerciseDialog = new ChooserDialog(fragment.getContext(), new ArrayList<>(ExerciseGuide.getAll(fragment.getContext())), "ce8322a2-5bb7-4973-932a-68e0cc9059ae", false, new MuscleSelectListener(MuscleChooseClickListener.this)).show();
    }
}
