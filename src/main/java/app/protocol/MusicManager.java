package app.protocol;

import app.lookup3.BandSyncManager;

/**
 * The music on the band: the track of the music file being uploaded.
 */
public class MusicManager {
    public final BandSyncManager session;
    public Object track;

    public MusicManager(BandSyncManager session) {
        this.session = session;
    }

    public void setTrack(Object track) {
        this.track = track;
    }

    public Object getTrack() {
        return track;
    }
}
