package app.protocol;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Reads the metadata of an audio file: its title, length in milliseconds, type and artist.
 */
public class MediaInfoReader {

    /** Null when the file cannot be read or is not audio. */
    public static RecordInfo readAudioInfo(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if (type == null || !type.startsWith("audio")) {
                return null;
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return new RecordInfo(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE),
                    duration == null ? 0L : Long.parseLong(duration), type,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
