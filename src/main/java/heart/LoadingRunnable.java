/*
 * Shows a loading message through the owner's presenter when one is set, then starts the task
 * named by a fixed key through AppUtils.runTask.
 */
package heart;

import com.mc.xiaomi1.R;

import app.plugin.AppUtils;

public
class LoadingRunnable implements Runnable {

    private final StartMeasureRunnable owner;

    public
    LoadingRunnable(StartMeasureRunnable owner) {
        this.owner = owner;
    }

    @Override
    public
    void run() {
        if(owner.presenter != null)
            owner.presenter.showMessage(owner.context.getString(R.string.loading));
        AppUtils.runTask(owner.context, "9907f9fc-a09f-48ca-aca4-87acbe88d254");
    }
}
