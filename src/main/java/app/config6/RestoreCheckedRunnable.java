/*
 * Confirm action of the heart-monitor dialog, re-applying the switch state the user chose.
 */
package app.config6;

public class RestoreCheckedRunnable implements Runnable {
    public final HeartMonitorToggleListener listener;
    public final boolean checked;

    public RestoreCheckedRunnable(HeartMonitorToggleListener listener, boolean checked) {
        this.listener = listener;
        this.checked = checked;
    }

    @Override
    public void run() {
        listener.lastPromptTime = 0L;
        // A fresh stamp puts the listener call caused by setChecked inside its 4000 ms window, so
        // it applies without prompting.
        listener.lastToggleTime = System.currentTimeMillis();
        listener.toggle.setChecked(checked);
    }
}
