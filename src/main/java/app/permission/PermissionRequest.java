package app.permission;

import com.karumi.dexter.PermissionToken;

/**
 * A permission request that waits while the app explains why it asks: continueRequest lets the
 * system dialog show, cancelRequest ends the request as denied.
 */
public class PermissionRequest {
    private final PermissionToken token;

    public PermissionRequest(PermissionToken token) {
        this.token = token;
    }

    public void continueRequest() {
        token.continuePermissionRequest();
    }

    public void cancelRequest() {
        token.cancelPermissionRequest();
    }
}
