/*
 * Runs on the holder's handler after a ChartDataTask finishes. It fills the task's hint container
 * with the goal hints, then sets up the container's expandable group at index 0, passing the
 * task's completion callback.
 */
package app.steps;

import android.content.Context;

import app.dashboard.list.DashboardFragment;

import java.util.List;

public class HintsRunnable implements Runnable{
    public final List hints;
    public final Context context;
    public final ChartDataTask task;


    public HintsRunnable(ChartDataTask task, Context context, List hints) {
        this.task = task;
        this.context = context;
        this.hints = hints;
    }

    @Override
    public void run() {
        DashboardFragment.bindHintGoals(context, hints, task.container);
        DashboardFragment.setupExpandableGroup(task.container, 0, task.onDone);
    }

}
