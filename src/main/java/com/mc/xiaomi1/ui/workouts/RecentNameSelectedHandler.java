/*
 * Called with the item picked in the recent-names list. It sets the workout title to that item's
 * label, inserts the workout through the workout DAO, queues it for sync and shows the "10019"
 * message. These are the same steps RenameClickListener takes for typed text.
 */
package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;

import app.plugin.AppUtils;
import app.sync.SyncManager;

public class RecentNameSelectedHandler extends ModelCallback {

    public final RecentNamesClickListener recentNames;

    public RecentNameSelectedHandler(RecentNamesClickListener recentNamesClickListener) {
        recentNames = recentNamesClickListener;
    }

    @Override
    public void accept(DisplayItem displayItem) {
        ActionMenuListener actionMenuListener = recentNames.actionMenu;
        actionMenuListener.workout.setTitle(displayItem.getLabel(actionMenuListener.adapter.getContext()));
        NotifyDb.getInstance().getWorkoutDao().insert(actionMenuListener.workout);
        SyncManager.getInstance().queueSync(actionMenuListener.workout);
        AppUtils.showMessage(actionMenuListener.adapter.getContext(), "10019");
    }
}
