/*
 * Body of the worker thread that ThreadStarter starts. It runs the sync manager's stress step with
 * the CallbackTask's step kind and value.
 */
package app.lookup3;

public class ThreadRunner implements Runnable {
    public final ThreadStarter threadStarter;

    public ThreadRunner(ThreadStarter threadStarter) {
        this.threadStarter = threadStarter;
    }

    @Override
    public void run() {
        CallbackTask task = this.threadStarter.callbackTask;
        task.syncManager.syncStress(task.stepKind, task.stepValue);
    }
}
