/*
 * Collects permissions and listeners through chained calls, then check builds one Dexter request
 * and starts it. The request type depends on whether a ResponseHandler was set: if so, a single
 * permission is asked; otherwise every collected permission goes to Dexter's multi-permission
 * listener, whose events are forwarded to the Handler2. Results arrive later through the
 * listeners, never as a return value of check.
 */
package app.permission;

import android.content.Context;

import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionRequestState;
import app.info.PermissionStatus;
import app.listener.ResponseHandler;
import app.permissions.events.Handler2;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Asks for runtime permissions through Dexter. One permission reports to a ResponseHandler: onAck
 * when granted, onError when denied, onMessage when the app should explain first. Several report
 * to a Handler2. An error listener hears when the request itself fails.
 */
public class PermissionManager {
    private final Context context;
    /**
     * Added permissions accumulate across calls in insertion order, and duplicates are kept as
     * given.
     */
    private final List<String> permissions = new ArrayList<>();
    /**
     * When set, this handler takes precedence over batchHandler in check, even if both were given.
     */
    private ResponseHandler handler;
    private Handler2 batchHandler;
    private app.info.PermissionListener errorListener;

    /**
     * Private, so every instance starts through with.
     */
    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    public PermissionManager withPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionManager withPermissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionManager withPermissions(Collection<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public PermissionManager withListener(ResponseHandler handler) {
        this.handler = handler;
        return this;
    }

    public PermissionManager withListener(Handler2 handler) {
        this.batchHandler = handler;
        return this;
    }

    public PermissionManager withErrorListener(app.info.PermissionListener listener) {
        this.errorListener = listener;
        return this;
    }

    public void check() {
        DexterBuilder builder;
        if (handler != null) {
            // Only the first collected permission is requested on this path and the rest are
            // ignored; at least one must have been added, or get(0) throws
            // IndexOutOfBoundsException.
            final String permission = permissions.get(0);
            builder = Dexter.withContext(context).withPermission(permission).withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    handler.onAck(Permission.create(response.getPermissionName()));
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    handler.onError(PermissionStatus.create(response.getPermissionName(), false));
                }

                @Override
                public void onPermissionRationaleShouldBeShown(com.karumi.dexter.listener.PermissionRequest request, PermissionToken token) {
                    // The app's own PermissionRequest, from this package, wraps Dexter's token so
                    // the handler can continue or cancel after explaining; the fully qualified
                    // name is Dexter's type with the same simple name.
                    handler.onMessage(new PermissionName(request.getName()), new PermissionRequest(token));
                }
            });
        } else {
            builder = Dexter.withContext(context).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // Without a Handler2 the report is dropped.
                    if (batchHandler != null) {
                        batchHandler.handleEvent(new PermissionResult(report));
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> requests, PermissionToken token) {
                    if (batchHandler != null) {
                        batchHandler.handleBatch(requests, new PermissionRequest(token));
                    } else {
                        // With nobody to show an explanation, the request goes straight on to the
                        // system dialog instead of waiting on the token.
                        token.continuePermissionRequest();
                    }
                }
            });
        }
        if (errorListener != null) {
            // Dexter's error enum is mapped by constant name, so PermissionRequestState needs a
            // constant for each such name; valueOf throws IllegalArgumentException otherwise.
            builder.withErrorListener(error -> errorListener.onStateChanged(PermissionRequestState.valueOf(error.name())));
        }
        builder.check();
    }
}
