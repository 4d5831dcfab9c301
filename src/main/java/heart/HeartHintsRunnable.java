/*
 * Runs on the holder's handler after chart loading. It fills the loader's hint container with the
 * computed goals, then sets that container up as an expandable group using the loader's open
 * action.
 */
package heart;

import android.content.Context;

import java.util.List;

import app.dashboard.list.DashboardFragment;

public class HeartHintsRunnable implements Runnable {
    private final HeartChartLoader loader;
    private final Context context;
    private final List goals;

    public HeartHintsRunnable(HeartChartLoader loader, Context context, List goals) {
        this.loader = loader;
        this.context = context;
        this.goals = goals;
    }

    @Override
    public void run() {
        DashboardFragment.bindHintGoals(context, goals, loader.container);
        DashboardFragment.setupExpandableGroup(loader.container, 2, loader.openActivity);
    }
}
