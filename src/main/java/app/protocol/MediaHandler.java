package app.protocol;

import app.lookup3.BandSyncManager;

/**
 * The session's media side (the phone's player as the band controls it).
 */
public class MediaHandler {
    public final BandSyncManager session;

    public MediaHandler(BandSyncManager session) {
        this.session = session;
    }

    /**
     * The band sets a phone volume (37/9): level is the percent of the stream's range; a stream
     * the phone does not know is the music stream.
     */
    public void setVolume(int stream, int level) {
        android.media.AudioManager audio = (android.media.AudioManager) session.getContext().getSystemService(android.content.Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        int type = stream >= android.media.AudioManager.STREAM_VOICE_CALL && stream <= android.media.AudioManager.STREAM_ACCESSIBILITY
                ? stream : android.media.AudioManager.STREAM_MUSIC;
        int max = audio.getStreamMaxVolume(type);
        int volume = Math.round(Math.max(0, Math.min(100, level)) * max / 100f);
        try {
            audio.setStreamVolume(type, volume, 0);
        } catch (SecurityException e) {
            // Changing the volume in do-not-disturb needs the policy access the app may not have.
            e.printStackTrace();
        }
    }
}
