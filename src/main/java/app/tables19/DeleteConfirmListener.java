/*
 * Runs when the delete dialog's positive button is pressed: it removes the owner's reminder with
 * saving on, then rebuilds the fragment's reminder list.
 */
package app.tables19;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ReminderLongClickListener owner;

    public DeleteConfirmListener(final ReminderLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.removeReminder(owner.reminder, true);
        owner.fragment.refreshReminderList();
    }
}
