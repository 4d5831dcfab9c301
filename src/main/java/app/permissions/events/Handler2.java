package app.permissions.events;

import app.permission.PermissionRequest;
import app.permission.PermissionResult;

import java.util.List;

/**
 * Hears a request for several permissions: handleBatch when the app should explain why it asks
 * (the request waits until it continues or cancels), handleEvent with the result.
 */
public interface Handler2 {
    void handleBatch(List requests, PermissionRequest request);

    void handleEvent(PermissionResult result);
}
