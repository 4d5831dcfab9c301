/*
 * Wraps a task so that run executes it at most once; setDone(false) re-arms it and setDone(true)
 * stops it from running.
 */
package com.xiaomi.helper;

public class RunOnceRunnable implements Runnable{

    public boolean done;
    public Runnable task;

    public RunOnceRunnable(Runnable task){
        this.task = task;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public void run() {
        if(done)
            return;
        task.run();
        // done is set only after task.run returns, so a task that throws stays runnable; there is
        // no synchronization, so concurrent calls can both run it.
        done = true;
    }
}
