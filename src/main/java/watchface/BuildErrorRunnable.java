package watchface;

import android.widget.Toast;

import com.mc.xiaomi1.R;

/**
 * Shows a failure toast on the main thread.
 */
public class BuildErrorRunnable implements Runnable {

    public final BuildTask task;

    public BuildErrorRunnable(BuildTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.context, task.context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
    }
}
