/*
 * Ends a replay on screen: it removes the replay marker, hides the stop button (8 is GONE), shows
 * the play button (0 is VISIBLE), then runs onFinished if one was given.
 */
package app.map;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class RouteClearTask implements Runnable {
    public final AnimationTask task;

    public RouteClearTask(AnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.marker.remove();

            DialogViewHelper.getInstance().setVisibilitySimple(task.activity.findViewById( R.id.fabGPSButtonStop), 8);
            DialogViewHelper.getInstance().setVisibilitySimple(task.activity.findViewById( R.id.fabGPSButtonPlay), 0);

            Runnable runnable = task.onFinished;
            if (runnable != null) {
                runnable.run();
            }

    }

}
