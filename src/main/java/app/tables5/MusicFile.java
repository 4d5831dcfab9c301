/*
 * Loads an audio track from a URI and its stream. Metadata is read from the URI first, and only if
 * that succeeds is the whole stream read into memory. The metadata timestamp, as decimal text,
 * serves as both the file name and the version.
 */
package app.tables5;

import static app.tables5.FirmwareType.*;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import app.protocol.MediaInfoReader;
import app.protocol.RecordInfo;
import app.lookup8.FileUtils;

public class MusicFile
        implements PackageFile {
    public final Uri uri;
    public final InputStream stream;
    public final boolean strict;

    public FirmwareType type;
    public byte[] data;
    public int size;
    public String fileName;
    public RecordInfo source;

    public MusicFile(Context ctx, boolean strict, Uri uri, InputStream stream) {
        this.stream = stream;
        this.strict = strict;
        this.uri = uri;
        this.load(ctx);
    }

    @Override
    public String getVersion() {
        return fileName;
    }

    @Override
    public boolean isSupported(boolean isDebug) {
        return isDebug || this.getType() != INVALID;
    }

    @Override
    public FirmwareType getType() {
        return type;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    public RecordInfo getSource() {
        return source;
    }

    public void load(Context ctx) {
        source = MediaInfoReader.readAudioInfo(ctx, uri);
        // Without metadata the package is INVALID and the stream is never read, which leaves data
        // null and size 0.
        if (source == null) {
            type = INVALID;
            return;
        }

        try {
            // Read with a 120 MiB limit. A failure here leaves fileName null and the type INVALID.
            data = FileUtils.readStreamBytes(stream, 1024 * 1024 * 120L);

            fileName = String.valueOf(source.timestamp);
            size = data.length;
            type = MUSIC;
        } catch (Exception ex) {
            ex.printStackTrace();
            type = INVALID;
        }
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
