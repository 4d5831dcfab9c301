/*
 * Handles a long press on a reminder row by showing a yes/no confirmation dialog. Only the yes
 * button acts. It passes this listener to DeleteConfirmListener, which reads the fragment and
 * reminder fields to delete the reminder and refresh the list.
 */
package app.tables19;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Reminder;

public class ReminderLongClickListener implements View.OnLongClickListener {
    public final RemindersSettingsFragment fragment;
    public final Reminder reminder;

    public ReminderLongClickListener(final RemindersSettingsFragment fragment, final Reminder reminder) {
        this.fragment = fragment;
        this.reminder = reminder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The no button has a null listener, so it only dismisses the dialog.
        new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(fragment.getString(R.string.delete_confirm)).setPositiveButton(fragment.getString(android.R.string.yes), new DeleteConfirmListener(this)).setNegativeButton(fragment.getString(android.R.string.no), null).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
