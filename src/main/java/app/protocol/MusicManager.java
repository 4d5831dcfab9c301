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

    /**
     * The band's answer to the music list sync (ListSyncTask, 37/8): its result code, 100000 when
     * the band took the list.
     */
    public int listResult;

    public void handleResponse(device.list.ListSyncResponse response) {
        this.listResult = response.result;
    }

    public boolean isListSynced() {
        return listResult == 100000;
    }
}
