/*
 * Posted by DelayedSendTask. It resubmits the stored rule with isRetry set, so SendTask skips its
 * image and payload branch this time.
 */
package app.lookup3;

public class DelayedSendRunnable implements Runnable {
    public final DelayedSendTask delayedSendTask;

    public DelayedSendRunnable(DelayedSendTask delayedSendTask) {
        this.delayedSendTask = delayedSendTask;
    }

    @Override
    public void run() {
        SendTask task = this.delayedSendTask.sendTask;
        NotificationSender.callSubmitSend(task.sender, task.conn, task.rule, task.isDual, true);
    }
}
