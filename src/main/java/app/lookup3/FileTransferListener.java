/*
 * Listens to the transfer started by InstallFinishHandler. Progress is rebroadcast in one intent
 * that is reused for every update. On completion it either reports a failure, starts the
 * notify-then-reupload chain, sends the notification at once, or schedules a delayed notification.
 * The callback and wear mode are reset here on failure, and on success when notifyUser is off.
 */
package app.lookup3;

import android.content.Intent;

import app.command.StatusListener;
import app.plugin.AppUtils;

public class FileTransferListener implements StatusListener
{
    final InstallFinishHandler owner;
    final Intent intent;
    public FileTransferListener(InstallFinishHandler owner) {
        this.owner = owner;
        this.intent = AppUtils.createIntent("2bc128ac-7a29-4a68-aad1-f9684058b77f");
    }

    @Override
    public void onStatusChanged(final String message, final int status) {
        this.owner.handler.manager.setBusy(false);
        if (status != 0) {
            AnalyticsReporter.reportError(this.owner.handler.manager.getAppContext(), "(" + status + ") fe85c09f-498b-457d-83b1-f74a70519508");
            this.owner.callback.accept(false);

            this.owner.handler.setWearMode(false);
        }
        else {
            final InstallFinishHandler installFinishHandler2 = owner;
            // With notifyUser set, the callback is not invoked here; ReinstallRunnable later
            // uploads the photo and passes the same callback on.
            if (installFinishHandler2.notifyUser) {
                installFinishHandler2.handler.sendNamedNotification(this.owner.name, new ReinstallRunnable(this));
            }
            else {
                AppUtils.sendAction(this.owner.handler.manager.getAppContext(), "d288b5ef-4b71-4432-9c49-ec641bf0c788");
                if (this.owner.showNotification) {
                    this.owner.handler.sendNamedNotification(this.owner.name, null);
                }
                else {
                    new Thread(new DelayedPostRunnable(this)).start();
                }
                this.owner.callback.accept(true);
                this.owner.handler.setWearMode(false);
            }
        }
    }

    @Override
    public void onProgressChanged(final String message, final int current, final int total) {
        // Progress is capped at 99, so an update never reads as complete before onStatusChanged
        // runs; for example, a current of 100 is sent as 99.
        this.intent.putExtra("progress", Math.min(99, current));
        AppUtils.sendIntent(this.owner.handler.manager.getAppContext(), this.intent);
    }
}
