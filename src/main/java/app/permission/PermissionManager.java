package app.permission;

import android.content.Context;

import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionStatus;
import app.listener.ResponseHandler;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Asks for one runtime permission through Dexter and reports to the app's ResponseHandler: onAck
 * when it is granted, onError when it is denied, onMessage when the app should explain first.
 */
public class PermissionManager {
    private final Context context;
    private String permission;
    private ResponseHandler handler;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    public PermissionManager withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public PermissionManager withListener(ResponseHandler handler) {
        this.handler = handler;
        return this;
    }

    public void check() {
        Dexter.withContext(context).withPermission(permission).withListener(new PermissionListener() {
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
                handler.onMessage(new PermissionName(request.getName()), new PermissionRequest(token));
            }
        }).check();
    }
}
