/*
 * Shows or updates the quick reply notification depending on whether NotificationService has a
 * pending session. With a session, its post time is refreshed and its reply texts cleared, then a
 * ByteTables check chooses between updating the notification and showing a pro_only notice.
 * Without a session, a no_message_found notice is shown.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.R;

import app.tables4.ByteTables;

import app.feedback.QuickReplyController;

public class QuickReplyRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public QuickReplyRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        NotificationService service = NotificationService.getInstance();
        // Both the service instance and its pendingSession must be non-null. If either is null,
        // the no-message branch runs.
        if (service != null && service.pendingSession != null) {
            service.pendingSession.refreshPostTime();
            service.pendingSession.clearReplyTexts();

            // The session has already been changed before this check, so it stays refreshed and
            // cleared even when the pro_only notice is shown.
            if (new ByteTables().resolveState(handler.service.getApplicationContext()) == ByteTables.tableByteSeventh(71)) {
                QuickReplyController.getInstance().updateNotification(handler.service.getApplicationContext());
            } else {
                QuickReplyController.getInstance().showNotification(
                    handler.service.getApplicationContext(),
                    handler.service.getString(R.string.button_quick_reply_title),
                    handler.service.getString(R.string.pro_only)
                );
            }
        } else {
            QuickReplyController.getInstance().showNotification(
                handler.service.getApplicationContext(),
                handler.service.getString(R.string.button_quick_reply_title),
                handler.service.getString(R.string.no_message_found)
            );
        }
    }
}
