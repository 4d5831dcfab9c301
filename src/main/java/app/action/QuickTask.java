package app.action;

import app.lookup3.BandSyncManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A step of a task chain that has nothing to send to the band: it writes no frame and hands over
 * to its successor once its delay has passed (the setup chain gives it 50 ms instead of 2500 ms).
 */
public abstract class QuickTask extends RequestTask2 {
    public QuickTask(BandSyncManager session) {
        super(session);
        notifyStart = false;
        // Without a delay no retry is posted, and the retry is what moves the chain on.
        delayMillis = 50;
    }

    @Override
    public List fetchData() {
        return new ArrayList<>();
    }
}
