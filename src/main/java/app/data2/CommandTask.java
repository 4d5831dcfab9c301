/*
 * Queued device step: execute calls run, then always returns true.
 */
package app.data2;

public abstract class CommandTask {
    public boolean execute() {
        run();
        return true;
    }

    public void run() {
        // default empty implementation
    }
}
