/*
 * Runs when the confirmation's yes button is pressed. It shows a loading indicator with the
 * loading string, then hands the workout to WorkoutSessionHelper.saveWorkoutThen, passing a
 * DeleteResultToast as the follow-up Runnable.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.DialogInterface;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.WorkoutSessionHelper;

import app.plugin.AppUtils;

public class DeleteClickListener implements DialogInterface.OnClickListener {

    public final ActionMenuListener actionMenu;

    public DeleteClickListener(ActionMenuListener actionMenuListener) {
        actionMenu = actionMenuListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppUtils.showLoading(actionMenu.adapter.getContext(), actionMenu.adapter.getContext().getString(R.string.loading));
        WorkoutSessionHelper.getInstance().saveWorkoutThen(actionMenu.adapter.getContext(), actionMenu.workout, new DeleteResultToast(this));
    }
}
