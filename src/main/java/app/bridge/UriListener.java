/*
 * Contract for code that acts on a Uri given the MessageRouter; handle returns whether the Uri was
 * handled.
 */
package app.bridge;

import android.net.Uri;

public interface UriListener {
    boolean handle(MessageRouter router, Uri uri);
}
