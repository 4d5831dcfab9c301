package app.action;

import app.lookup3.BandSyncManager;

/**
 * The music step of the basic settings chain; the track and state go to the band through MusicManager.
 */
public class MusicStateTask extends QuickTask {
    public MusicStateTask(BandSyncManager session) {
        super(session);
    }
}
