/*
 * Worker-thread step that passes the state and weight extracted by TaskListenerAdapter to
 * sendNotificationWithId, together with the adapter's title, message and callback.
 */
package app.lookup3;

public class TaskProgressRunnable implements Runnable {
    public final int state;
    public final int weight;
    private final TaskListenerAdapter owner;

    public TaskProgressRunnable(final TaskListenerAdapter owner, final int state, final int weight) {
        this.owner = owner;
        this.state = state;
        this.weight = weight;
    }

    public void run() {
        this.owner.handler.sendNotificationWithId(this.state, this.owner.title, this.weight, this.owner.message, this.owner.callback);
    }
}
