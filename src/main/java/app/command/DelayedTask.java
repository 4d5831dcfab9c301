/*
 * Runs at most one pending timeout task on a Handler bound to the given Looper. postTask drops
 * everything already queued on that handler before posting, and the task field records what is
 * pending so that its id can be queried. The field is not cleared when the task runs, so hasTask
 * stays true until clearTask or cancelTask is called.
 */
package app.command;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeoutException;

public class DelayedTask {

    public final Handler handler;
    public TimeoutTask task;

    public DelayedTask(Looper looper) {
        this.handler = new Handler(looper);
    }

    public synchronized String getTaskId() {
        return hasTask() ? task.getTaskId() : "";
    }

    public synchronized boolean hasTask() {
        return task != null;
    }

    public synchronized void clearTask() {
        task = null;
    }

    public synchronized void postTask(TimeoutTask task, long delayMillis) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(task, delayMillis);
        this.task = task;
    }

    public synchronized void cancelTask() {
        handler.removeCallbacksAndMessages(null);
        task = null;
    }

    public static abstract class TimeoutTask implements Runnable {

        public String taskId;

        public TimeoutTask(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskId() {
            return taskId;
        }

        /**
         * Errors from execute are printed and swallowed, so onComplete runs after every attempt.
         */
        @Override
        public final void run() {
            try {
                execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onComplete();
        }

        public abstract void execute() throws TimeoutException;

        public abstract void onComplete();

    }

}
