package app.action;

import app.lookup3.BandSyncManager;

/**
 * Carries one band event, converted to its code, through the task chain.
 */
public class EventTask extends QuickTask {
    public int event = -1;

    public EventTask(BandSyncManager session) {
        super(session);
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
