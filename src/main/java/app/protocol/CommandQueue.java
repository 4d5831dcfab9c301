/*
 * Runs protocol tasks one at a time from one shared queue. submit turns a command id into a
 * ReportTask or SessionRequest, puts it at the head, and calls runNext only if the queue was
 * empty; otherwise the task in flight pulls the next one when its result arrives. When a task
 * reports a result it is removed, the new head is executed, and the finished task's Runnable
 * callback starts on a new thread. The queue list and the running flag are guarded by the static
 * queueLock in submit, removeTask and runNext.
 */
package app.protocol;

import java.util.LinkedList;
import java.util.List;

public class CommandQueue {
    /**
     * Created lazily under instanceLock by getInstance, so concurrent first calls get the same
     * object.
     */
    public static CommandQueue instance = null;
    public static final Object instanceLock = new Object();
    public final List queue = new LinkedList();
    public boolean running = false;
    public static final Object queueLock = new Object();

    public static CommandQueue getInstance() {
        CommandQueue commandQueue;
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new CommandQueue();
            }
            commandQueue = instance;
        }
        return commandQueue;
    }

    public final SessionRequest newTimedTask(CommandBatch commandBatch, ResultListener resultListener) {
        return new SessionRequest(commandBatch, System.currentTimeMillis(), resultListener);
    }

    public final ReportTask newPlainTask(CommandBatch commandBatch) {
        return new ReportTask(commandBatch, System.currentTimeMillis());
    }

    public void clear() {
        this.queue.clear();
    }

    /**
     * Two fixed id strings choose the task kind, each stamped with the current time; any other id
     * queues nothing, and the method returns true in every case.
     */
    public final boolean dispatchCommand(String str, CommandBatch commandBatch, ResultListener resultListener, Runnable runnable) {
        if (str.equals("83115b21e3dc")) {
            ReportTask task = newPlainTask(commandBatch);
            task.callback = runnable;
            enqueueFirst(task);
            return true;
        }
        if (str.equals("b6da8344f62d")) {
            SessionRequest task = newTimedTask(commandBatch, resultListener);
            task.callback = runnable;
            enqueueFirst(task);
            return true;
        }
        return true;
    }

    public final void removeAndRunNext(KeyedRequest keyedRequest) {
        removeTask(keyedRequest);
        runNext();
    }

    public void onTaskFinished(KeyedRequest keyedRequest, int i) {
        removeAndRunNext(keyedRequest);
    }

    /**
     * A request not yet queued is inserted at index 0; one already queued among other entries is
     * moved to index 0, so it runs before older entries.
     */
    public final void enqueueFirst(KeyedRequest keyedRequest) {
        if (!this.queue.contains(keyedRequest)) {
            this.queue.add(0, keyedRequest);
        } else if (this.queue.size() == 1) {
            this.queue.add(0, keyedRequest);
        } else {
            this.queue.remove(keyedRequest);
            this.queue.add(0, keyedRequest);
        }
    }

    public final void removeTask(KeyedRequest keyedRequest) {
        synchronized (queueLock) {
            this.queue.remove(keyedRequest);
        }
    }

    public void submit(String str, CommandBatch commandBatch, ResultListener resultListener, Runnable runnable) {
        synchronized (queueLock) {
            // Checked before inserting: when tasks were already queued, one is in flight and its
            // finish will call runNext, so calling runNext here too would execute a second task
            // while the first is still running.
            boolean wasEmpty = this.queue.isEmpty();
            dispatchCommand(str, commandBatch, resultListener, runnable);
            if (wasEmpty) {
                runNext();
            }
        }
    }

    public final void runNext() {
        synchronized (queueLock) {
            if (!this.queue.isEmpty()) {
                // Only the head is executed; it stays in the queue until its result arrives, and a
                // null head is dropped and the next entry tried.
                final KeyedRequest keyedRequest = (KeyedRequest) this.queue.get(0);
                if (keyedRequest != null) {
                    this.running = true;
                    keyedRequest.execute(new ResultListener() {
                        @Override
                        public void onResult(int i, Object obj) {
                            // The finished task is removed and the next one started before the
                            // callback thread is created, so the callback runs alongside the next
                            // task.
                            CommandQueue.this.onTaskFinished(keyedRequest, i);
                            if (keyedRequest.callback != null) {
                                new Thread(keyedRequest.callback).start();
                            }
                        }
                    });
                } else {
                    this.queue.remove(0);
                    runNext();
                }
            } else {
                // running is cleared only when runNext finds nothing left to execute.
                this.running = false;
            }
        }
    }

    // Who hears the band's raw replies and file results (BandSyncManager.setResponseSink); none
    // until a listener sets itself.
    public ResponseSink responseSink;

    public static void init() {
        // Forces creation of the shared instance so later getInstance calls return it.
        getInstance();
    }

    /**
     * Writes the frames of a command to the band through the connected session; nothing is
     * written without one.
     */
    public void send(Command command) {
        app.lookup3.BandSyncManager session = com.mc.xiaomi1.bluetooth.BleConnectionManager.getInstance().getTimedMode();
        if (session != null) {
            session.sendFrames(command);
        }
    }
}
