/*
 * Plain holder for transfer timing and counters. Only the start time and retry count have setters;
 * the end time and the sent and failed counts change only through their public fields.
 */
package app.protocol;

public class TransferStats {
    public long startTime;
    public long endTime;
    public int sentCount;
    public int failedCount;
    public int retryCount;

    public long getStartTime() {
        return this.startTime;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getSentCount() {
        return this.sentCount;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getFailedCount() {
        return this.failedCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
