/*
 * Keeps at most one delayed task queued on a Handler bound to the given Looper. schedule drops
 * every callback and message already queued on that handler before posting the new task. pending
 * records the last scheduled task and stays set after that task runs, until cancel or clearPending
 * clears it. The methods that touch pending are synchronized.
 */
package timer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeoutException;

public class Scheduler {
    public final Handler handler;
    public ScheduledTask pending;

    public Scheduler(Looper looper){
        this.handler = new Handler(looper);
    }

    public abstract static class ScheduledTask implements Runnable {
        public String description;

        public ScheduledTask(String descr){
            this.description = descr;
        }

        public String getDescription(){
            return description;
        }

        /**
         * onComplete runs only after execute returns without throwing, and execute always runs
         * before it.
         */
        @Override
        public final void run() {
            try{
                if (false) {
                    throw (TimeoutException) null;
                }
                execute();
            } catch (TimeoutException ste){
                ste.printStackTrace();
            }
            onComplete();
        }

        public abstract void execute();
        public abstract void onComplete();
    }

    public synchronized void schedule(ScheduledTask task, long delayMillis) {
        // The null token removes every callback and message on this handler, so any task posted
        // earlier never runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(task, delayMillis);
        this.pending = task;
    }


    public synchronized void cancel(){
        this.handler.removeCallbacksAndMessages(null);
        this.pending = null;
    }

    public synchronized void clearPending(){
        this.pending = null;
    }

    public synchronized boolean hasPending(){
        return pending != null;
    }

    public synchronized String pendingDescription(){
        // ternary if - else
        return (hasPending()) ? this.pending.getDescription() : "";
    }
}
