/*
 * Handles a Uri by making sure a ScreenshotAvatarHandler is registered on the router, then sending
 * its permission status and reporting the Uri as handled.
 */
package app.bridge;

import android.net.Uri;

public class ScreenshotUriHandler implements UriListener {
    @Override
    public boolean handle(MessageRouter router, Uri uri) {
        if (ScreenshotAvatarHandler.find(router) == null) {
            new ScreenshotAvatarHandler(router).register();
        }
        // Report permission status
        ScreenshotAvatarHandler.find(router).sendPermissionStatus();
        return true;
    }
}
