/*
 * Handles Yes on the delete confirmation opened by ActionChoiceListener, passing the row's Sleep
 * and the adapter's context to SleepHelper.saveEditedSleep.
 */
package app.lookup9;

import android.content.DialogInterface;

import com.xiaomi.helper.SleepHelper;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ActionChoiceListener actionListener;

    public DeleteConfirmListener(ActionChoiceListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which1) {
        SleepHelper.getInstance().saveEditedSleep(actionListener.itemListener.sleep, actionListener.itemListener.adapter.getContext());
    }
}
