package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.ui.helper.ChooserDialog;

/**
 * Acts only on BaseException2 items. Any other chosen item is ignored.
 */
public class MuscleSelectListener implements ChooserDialog.OnItemChosenListener {
    public MuscleSelectListener(MuscleChooseClickListener chooseClickListener) {
        this.chooseListener = chooseClickListener;
    }

    public final MuscleChooseClickListener chooseListener;

    @Override
    public void onItemChosen(ChooserDialog.ChooserItem item) {
        if (item instanceof BaseException2) {
            WorkoutsFragment.onOptionsDismissed(chooseListener.fragment, (BaseException2) item, new MuscleLoadCallback(MuscleSelectListener.this));
        }
    }
}
