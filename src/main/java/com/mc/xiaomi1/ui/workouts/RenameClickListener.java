/*
 * Applies the rename dialog's OK press. It takes the field's text as typed as the new title,
 * inserts the workout through the workout DAO, queues it for sync and shows the "10019" message.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mc.xiaomi1.NotifyDb;

import app.plugin.AppUtils;
import app.sync.SyncManager;

public class RenameClickListener implements DialogInterface.OnClickListener {

    public final ActionMenuListener actionMenu;
    public final EditText text;

    public RenameClickListener(ActionMenuListener actionMenuListener, EditText editText) {
        actionMenu = actionMenuListener;
        text = editText;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        String value = text.getText().toString();
        actionMenu.workout.setTitle(value);
        NotifyDb.getInstance().getWorkoutDao().insert(actionMenu.workout);
        SyncManager.getInstance().queueSync(actionMenu.workout);
        AppUtils.showMessage(actionMenu.adapter.getContext(), "10019");
    }
}
