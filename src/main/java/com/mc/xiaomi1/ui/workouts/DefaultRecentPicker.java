/*
 * Gives the recent-names picker a fixed int, 0, through readInt; the stored
 * RecentNamesClickListener is not consulted there.
 */
package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.ui.helper.SafeIntProvider;

public class DefaultRecentPicker extends SafeIntProvider {

    public final RecentNamesClickListener recentNames;

    public DefaultRecentPicker(RecentNamesClickListener recentNamesClickListener) {
        recentNames = recentNamesClickListener;
    }

    @Override
    public int readInt() {
        return 0;
    }
}
