/*
 * Adjusts the reconnect queue of the service's connection according to flags on the intent. An
 * optional first flag clears the queue and resets progress to 0 of 100. After that, exactly one
 * branch runs, checked in order: force, session refresh, removal by key, or a reset carrying an
 * optional NotificationRule. Every branch except the session refresh calls resetForCall.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.NotificationRule;

import app.text.TextChecks;

public class HandleSyncRequestRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public HandleSyncRequestRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) == null) return;

        // This clear runs before the branch chain and independently of it, so it can combine with
        // any branch.
        if (intent.getBooleanExtra("68a55de7-f89d-4598-80f9-d769864599cd", false)) {
            BaseService.getConnection(handler.service).reconnect.clearQueue();
            BaseService.getConnection(handler.service).updateProgress(0, 100);
        }
        if (intent.getBooleanExtra("force", false)) {
            if (intent.getBooleanExtra("call", false)) {
                BaseService.getConnection(handler.service).reconnect.clearQueue();
            }
            if (intent.getBooleanExtra("forceReminders", false)) {
                BaseService.retryPendingReminder(handler.service);
            }
            // The mode receives requestState(1, true) only when dispatchCurrent reports true after
            // this reset.
            BaseService.getConnection(handler.service).reconnect.resetForCall(null, true, false);
            if (BaseService.getConnection(handler.service).reconnect.dispatchCurrent()) {
                BaseService.getConnection(handler.service).mode.requestState(1, true);
            }
        } else if (intent.getBooleanExtra("52c7a3e3-620c-4eef-9d83-ad98b4422924", false)) {
            BaseService.getConnection(handler.service).refreshSession();
        } else if (TextChecks.isValid(intent.getStringExtra("98945144-efa2-416f-81bd-f51f4477a562"))) {
            BaseService.getConnection(handler.service).reconnect.removeTasksByKey(intent.getStringExtra("98945144-efa2-416f-81bd-f51f4477a562"));
            BaseService.getConnection(handler.service).reconnect.resetForCall(null, true, false);
        } else {
            // A missing extra gives a null rule, so resetForCall then receives null with flags
            // false and true.
            NotificationRule rule = intent.getSerializableExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590") != null ? (NotificationRule) intent.getSerializableExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590") : null;
            BaseService.getConnection(handler.service).reconnect.resetForCall(rule, false, true);
        }
    }
}
