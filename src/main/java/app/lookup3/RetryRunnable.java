package app.lookup3;

/**
 * Resubmits the original send with isRetry true, which skips the image step.
 */
public class RetryRunnable implements Runnable {
    public final DelayedRetryTask retryTask;

    public RetryRunnable(DelayedRetryTask delayedRetryTask) {
        this.retryTask = delayedRetryTask;
    }

    @Override
    public void run() {
        SendTask task = this.retryTask.sendTask;
        NotificationSender.callSubmitSend(task.sender, task.conn, task.rule, task.isDual, true);
    }
}
