/*
 * Ignores every permission state change, for callers that need a listener but no reaction.
 */
package app.info;

/**
 * No-op {@link PermissionListener}.
 */
public class DefaultPermissionListener implements PermissionListener {

    @Override
    public void onStateChanged(PermissionRequestState newState) {
        // no-op
    }
}
