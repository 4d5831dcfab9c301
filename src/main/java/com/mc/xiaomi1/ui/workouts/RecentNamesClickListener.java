/*
 * Builds the choices for the recent-names picker and shows them as a single-choice list whose
 * selection goes to RecentNameSelectedHandler.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.TextItem;

import java.util.ArrayList;

public class RecentNamesClickListener implements DialogInterface.OnClickListener {

    public final ActionMenuListener actionMenu;

    public RecentNamesClickListener(ActionMenuListener actionMenuListener) {
        actionMenu = actionMenuListener;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        int pz = 0;
        ArrayList recents = new ArrayList<>();
        // The workout's own sport name is always the first choice, at index 0.
        recents.add(new TextItem(actionMenu.workout.getSportName(actionMenu.adapter.getContext()), pz));
        pz = 1;
        // Scans the adapter's full list, not just the visible rows, adding each non-empty title
        // not yet present. For example, sport "Run" with titles "Park", "", "Park", "Hill" gives
        // Run 0, Park 1, Hill 2.
        for (Workout workout : actionMenu.adapter.getWorkouts()) {
            if (!TextUtils.isEmpty(workout.getTitle()) && !TextItem.containsText(actionMenu.adapter.getContext(), workout.getTitle(), recents)) {
                recents.add(new TextItem(workout.getTitle(), pz));
                pz++;
            }
        }
        DialogViewHelper.getInstance().showSingleChoiceObjects(actionMenu.adapter.getContext(), new DefaultRecentPicker(this), actionMenu.adapter.getContext().getString(R.string.recent), recents, new RecentNameSelectedHandler(this));
    }
}
