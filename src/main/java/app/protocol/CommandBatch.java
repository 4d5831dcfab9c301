/*
 * Holds a retry count and a raw LinkedList of pending items; setPending stores the given list
 * itself, so the caller and this batch share one list.
 */
package app.protocol;

import java.util.LinkedList;

public class CommandBatch {
    public int retryCount;
    public LinkedList pending;

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setPending(LinkedList linkedList) {
        this.pending = linkedList;
    }

    public LinkedList getPending() {
        return this.pending;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }
}
