/*
 * Callbacks for three outcomes: a message naming a permission with its request, an acknowledgement
 * of a permission, and an error status.
 */
package app.listener;

import app.permission.PermissionRequest;

import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionStatus;

public interface ResponseHandler {
    void onMessage(PermissionName permission, PermissionRequest request);
    void onAck(Permission target);
    void onError(PermissionStatus status);
}
