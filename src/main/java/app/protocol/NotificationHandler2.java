/*
 * Acts on a device request according to its status. Status 1 sends an SMS through NotifyHelper and
 * reports the outcome with a ModeTask2. Status 2 replies to a posted notification, and any other
 * status does nothing. deviceName and serialNumber are the SMS arguments, and for status 2 they
 * serve as the notification key and the reply text.
 */
package app.protocol;

import android.service.notification.StatusBarNotification;

import app.action.ModeTask2;
import app.audio.NotifyHelper;
import app.lookup3.BandSyncManager;
import com.mc.xiaomi1.NotificationService;
import device.message.DeviceInfoResponse;
import notify2.ReplyActionFinder;
import notify2.ReplyNotification;

public class NotificationHandler2 {

    public final BandSyncManager owner;

    public NotificationHandler2(BandSyncManager BandSyncManager) {
        this.owner = BandSyncManager;
    }

    public void handle(final DeviceInfoResponse info) {

        int status = info.status;

        if (status == 1) {
            // The code stays -1 when the SMS call succeeds and becomes 127 when it fails; both
            // values fit in the byte cast below.
            int code = -1;
            boolean ret;
            ret = NotifyHelper.sendSms(this.owner.getContext(), info.deviceName, info.serialNumber);
            if (!ret) {
                code = 127;
            }
            try {
                // Any exception from running the task is swallowed.
                new ModeTask2(this.owner, (byte) code).execute();
            } catch (Exception e) {
            }

        } else if (status == 2) {

            final NotificationService notificationService = NotificationService.getInstance();

            if (notificationService != null) {
                // Lookup and reply run on a new thread. When getInstance returned null, no reply
                // is attempted.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StatusBarNotification sbn = notificationService.findStatusBarNotificationByKey(info.deviceName);

                        if (sbn != null) {
                            ReplyNotification replyNotification = ReplyActionFinder.buildReplyNotification(notificationService, sbn, "", "", false);
                            if (replyNotification != null) {
                                replyNotification.sendReply(notificationService, info.serialNumber);
                            }
                        }
                    }
                }).start();

            }
        }
    }
}
