/*
 * Handles a choice in the per-workout action menu built by WorkoutListAdapter.showActionMenu. The
 * item index selects the action, so the order of items added there must match the branches here.
 * Three branches open WorkoutDetailsActivity: the workout is parked in UserPreferences and only
 * the returned key travels in the intent, with an extra flag for the sync and share variants. The
 * rename branch opens a text dialog wired to the rename, cancel, recent-names and show listeners.
 * The delete branch asks for confirmation before DeleteClickListener runs. Every helper listener
 * keeps this object to reach the adapter's context and the workout.
 */
package com.mc.xiaomi1.ui.workouts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class ActionMenuListener implements DialogInterface.OnClickListener {

    public final WorkoutListAdapter adapter;
    public final Workout workout;

    public ActionMenuListener(WorkoutListAdapter workoutListAdapter, Workout workout) {
        adapter = workoutListAdapter;
        this.workout = workout;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent dialogIntent = new Intent(adapter.getContext(), WorkoutDetailsActivity.class);
            // Only the key returned by putTransientObject goes into the intent, not the Workout
            // object itself.
            String key = UserPreferences.getInstance(adapter.getContext()).putTransientObject(workout);
            dialogIntent.putExtra("workout", key);
            adapter.getContext().startActivity(dialogIntent);
            dialog.dismiss();
        } else if (which == 1) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.getContext());
            builder.setTitle(R.string.workout_set_title);
            EditText editText = DialogViewHelper.newEditText(adapter.getContext(), workout.getTitle());
            builder.setView(DialogViewHelper.wrapInCenteredPadding(adapter.getContext(), editText));
            builder.setPositiveButton(adapter.getContext().getString(android.R.string.ok), new RenameClickListener(this, editText));
            builder.setNegativeButton(adapter.getContext().getString(android.R.string.cancel), new CancelClickListener(this));
            builder.setNeutralButton(adapter.getContext().getString(R.string.recent), new RecentNamesClickListener(this));
            Dialog dlg = builder.create();
            // Set before show() so the listener is already attached when the dialog first appears
            // and can focus the field.
            dlg.setOnShowListener(new DialogShowListener(this, editText));
            dlg.show();
            dialog.dismiss();
        } else if (which == 2) {
            // The "no" button has a null listener, so pressing it only closes the confirmation.
            new MaterialAlertDialogBuilder(adapter.getContext()).setTitle(adapter.getContext().getString(R.string.delete_confirm))
                    .setPositiveButton(adapter.getContext().getString(android.R.string.yes), new DeleteClickListener(this))
                    .setNegativeButton(adapter.getContext().getString(android.R.string.no), null).show();
            dialog.dismiss();
        } else if (which == 3) {
            Intent dialogIntent = new Intent(adapter.getContext(), WorkoutDetailsActivity.class);
            String key = UserPreferences.getInstance(adapter.getContext()).putTransientObject(workout);
            dialogIntent.putExtra("workout", key);
            dialogIntent.putExtra("openSync", true);
            adapter.getContext().startActivity(dialogIntent);
            dialog.dismiss();
        } else if (which == 4 && adapter.getFragmentRef().get() != null) {
            Intent dialogIntent = new Intent(adapter.getContext(), WorkoutDetailsActivity.class);
            String key = UserPreferences.getInstance(adapter.getContext()).putTransientObject(workout);
            dialogIntent.putExtra("workout", key);
            dialogIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "share");
            adapter.getContext().startActivity(dialogIntent);
            dialog.dismiss();
        }
    }
}
