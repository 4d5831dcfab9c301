/*
 * Receives an install check result as three untyped arguments and either starts the file transfer,
 * whose outcome FileTransferListener handles, or ends the install with an error. All state is
 * fixed at construction. That state is shared with the listener chain, which reads the handler,
 * name, version, uri and callback back through its owner field.
 */
package app.lookup3;

import android.net.Uri;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.ThreeArgAction;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.io.File;

public class InstallFinishHandler extends ThreeArgAction {
    public final ValueCallback callback;
    public final String name;
    public final int version;
    public final File file;
    public final boolean notifyUser;
    public final Uri uri;
    public final boolean showNotification;
    public final WatchSyncHandler handler;

    public InstallFinishHandler(WatchSyncHandler handler, final File file, final ValueCallback callback, final boolean notifyUser, final String name, final int version, final Uri uri, final boolean showNotification) {
        this.handler = handler;
        this.file = file;
        this.callback = callback;
        this.notifyUser = notifyUser;
        this.name = name;
        this.version = version;
        this.uri = uri;
        this.showNotification = showNotification;
    }

    @Override
    public void run(Object o, Object o2, Object o3) {
        // The arguments are cast to Boolean, Integer and Integer; any other type throws
        // ClassCastException.
        showInstallResult((Boolean) o, (Integer) o2, (Integer) o3);
    }

    public void showInstallResult(Boolean status, Integer info, Integer total) {
        if (status) {
            // total is passed to sendMessage along with the file's absolute path, and a new
            // FileTransferListener bound to this handler receives the transfer's callbacks.
            this.handler.sendMessage(1, 0, this.file.getAbsolutePath(), total, 0, new FileTransferListener(this));
            return;
        } else {
            // Only the out-of-space errors are reported with flag 1
            boolean errorNotified = true;
            handler.manager.setBusy(false);
            // This default message is kept only for codes that match none of the branches below.
            String statusMessage = "d527a45e-e932-4c92-8016-5b7efcbf0f1d = " + 0;
            if (info == 1) {
                statusMessage = handler.manager.context.getString(R.string.watchface_error_busy);
                errorNotified = false;
            } else if (info.intValue() == 2) {
                statusMessage = handler.manager.context.getString(R.string.watchface_error_alreadyinstalled);
                // Codes 2 and 5 both give the already-installed message and, with showNotification
                // set, still send the named notification; for example, info 5 reports with flag 0
                // and that message.
                if (this.showNotification) {
                    handler.sendNamedNotification(this.name, null);
                }
                errorNotified = false;
            } else if (info == 3) {
                // Codes 3, 17, 101 and 102 share the no-space text plus the reset hint, and each
                // of them leaves errorNotified true.
                statusMessage = handler.manager.context.getString(R.string.watchface_error_nospace) + ".\n" + handler.manager.context.getString(R.string.watchface_error_reset_hint);
            } else if (info.intValue() == 4) {
                statusMessage = handler.manager.context.getString(R.string.watchface_error_lowbattery);
                errorNotified = false;
            } else if (info == 5) {
                statusMessage = handler.manager.context.getString(R.string.watchface_error_alreadyinstalled);
                if (this.showNotification) {
                    handler.sendNamedNotification(this.name, null);
                }
                errorNotified = false;
            } else if (info == 17) {
                statusMessage = handler.manager.context.getString(R.string.watchface_error_nospace) + ".\n" + handler.manager.context.getString(R.string.watchface_error_reset_hint);
            } else if (info == 101) {
                statusMessage = handler.manager.context.getString(R.string.watchface_error_nospace) + ".\n" + handler.manager.context.getString(R.string.watchface_error_reset_hint);
            } else if (info == 102) {
                statusMessage = handler.manager.context.getString(R.string.watchface_error_nospace) + ".\n" + handler.manager.context.getString(R.string.watchface_error_reset_hint);
            } else {
                // Unmatched codes keep the default message but clear the flag, so info 7, for
                // example, reports with flag 0.
                errorNotified = false;
            }
            // Every failure path reports first, then passes false to the callback and turns wear
            // mode off, in that order.
            AnalyticsReporter.reportStatus(handler.manager.getAppContext(), errorNotified ? 1 : 0, statusMessage);
            this.callback.accept(Boolean.FALSE);
            handler.setWearMode(false);
        }
    }
}
