/*
 * Receives the new permission request state whenever it changes.
 */
package app.info;

public interface PermissionListener {
    void onStateChanged(PermissionRequestState state);
}
