package app.settings2;

import android.net.Uri;

/**
 * Result returned by {@link Encoder#prepare}.
 */
public class EncodeResult {
    /**
     * Payload bytes produced by prepare, paired with the uri they relate to.
     */
    public byte[] data;
    public Uri uri;
}
