/*
 * Holds the content URI of a generated watch face file.
 */
package app.settings2;

import android.net.Uri;

public class WatchFaceResult {
    public Uri uri;
}
