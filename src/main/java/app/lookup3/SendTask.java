/*
 * Runs on the connection's executor and turns one NotificationRule into a Workout2 that it then
 * sends. It does nothing unless BluetoothHelper reports enabled. It returns early when the
 * connection was connected recently, and it asks for a reconnect when no session is active. On a
 * first attempt with an active profile and the matching package status, it may hand a call image
 * or a sound-file payload to the connection mode, with DelayedRetryTask or DelayedSendTask as the
 * callback; that callback later resubmits the rule with isRetry set. Otherwise it adjusts the
 * rule, fills the item's steps through NotificationSender and sends it.
 */
package app.lookup3;

import android.content.Context;
import android.net.Uri;

import app.tables4.ByteTables;
import app.logging.FileLogger;
import app.model.NotifyType;
import app.plugin.AppUtils;
import app.settings2.Encoder;
import app.settings2.NavImageUtils;
import app.tables3.Action;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.IncomingCallNotification;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.NotifyRecorder;

import java.util.ArrayList;

public class SendTask implements Runnable {
    public final NotificationSender sender;
    public final BleConnectionManager conn;
    public final NotificationRule rule;
    public final boolean isRetry;
    public final boolean isDual;

    public SendTask(NotificationSender notificationSender, BleConnectionManager xiaomiBleClient, NotificationRule notificationRule, boolean isRetry, boolean isDual) {
        this.sender = notificationSender;
        this.conn = xiaomiBleClient;
        this.rule = notificationRule;
        this.isRetry = isRetry;
        this.isDual = isDual;
    }

    @Override
    public void run() {
        if (BluetoothHelper.getInstance().isEnabled5()) {
            if (UserPreferences.getInstance(this.conn.context).isC2Enabled()) {
                FileLogger.log(this.conn.context, new StringBuilder().append("d08cb928c784 = ").append(this.rule.toString()).toString());
            }
            // The rule is dropped here; only a log line records it, and no retry is queued.
            if (this.conn.isConnectedRecently()) {
                AppUtils.log(this.conn.context, NotificationSender.getTag(), "95620860-264b-463e-9373-1ae8fd66cb79");
                return;
            }
            // This rule is not queued again; only a reconnect is requested.
            if (!this.conn.isSessionActive()) {
                AppUtils.log(this.conn.context, NotificationSender.getTag(), "db78b251-98b8-4a39-a758-8a2bee0412b5");
                this.conn.scheduleReconnect();
                return;
            }
            Context context = this.conn.getAppContext();
            UserPreferences prefs = UserPreferences.getInstance(context);
            // Resolved once per run and used by every status test below.
            int status = ByteTables.getInstance2().resolveCode(context, this.rule.getPackageName());
            // Retries skip this branch, which keeps the delayed callbacks from sending the same
            // image or payload again.
            if (!this.isRetry && DeviceFeatureUtils.hasActiveProfile(prefs) && status == ByteTables.tableByteE(29)) {
                if (this.rule.isCallPending() && this.rule.isFilterRing()) {
                    // The image URI is cleared whether or not the mode handled it. When
                    // runWithCallback returns false, the normal send below still runs.
                    boolean handled = this.conn.mode.runWithCallback(this.rule.getImageUri(), new DelayedRetryTask(this, context));
                    this.rule.clearImageUri();
                    if (handled) {
                        return;
                    }
                } else if (this.rule.isDismissOnTap()) {
                    // With no renderer, or when the sound file cannot be read, control falls
                    // through to the normal send.
                    Encoder converter = NavImageUtils.createRenderer(prefs, false);
                    if (converter != null) {
                        Uri payloadUri = this.rule.getSoundFileUri();
                        byte[] payload = converter.readUriBytes(this.conn.getAppContext(), payloadUri);
                        if (payload != null) {
                            this.conn.mode.sendBytes(payload, payloadUri, new DelayedSendTask(this));
                            return;
                        }
                    }
                }
            }
            if (this.rule.getPackageName().equals("com.mc.xiaomi1")) {
                NotifyRecorder.instance.recordNotification(this.rule.getPackageName(), false);
            }
            if (status == ByteTables.tableByteX(68)) {
                this.rule.setDelayMinutes(0, true);
            }
            ArrayList<Action> exercises = new ArrayList<>();
            Workout2 item = new Workout2(this.rule, exercises, this.isDual);
            // The pause count is 1 when a start-rule pattern exists, which buildItems may append
            // at the end of the steps.
            item.setPauseCount(this.rule.getStartRule().hasPattern() ? 1 : 0);
            item.setStepIndex(this.rule.getEndHour());
            // Calls take the dedicated call sequence when they are not enabled for these
            // preferences or the status differs from tableByteE(28). Any package name starting
            // with incomingCallTest takes it too.
            if ((this.rule instanceof IncomingCallNotification) && (!((IncomingCallNotification) this.rule).isEnabledFor(prefs) || status != ByteTables.tableByteE(28))
                    || this.rule.getPackageName().startsWith("incomingCallTest")) {
                NotificationSender.getInstance().addIncomingCallItems(this.conn, this.rule, item);
            } else {
                // An enabled call sent as a normal notification repeats 20 times. With autoStart
                // it repeats repeatCount2 / 2.5 times, rounded down with a minimum of 1, so 6
                // gives 2 and 2 gives 1. The start rule is disabled and the call's title becomes
                // the summary.
                if ((this.rule instanceof IncomingCallNotification) && ((IncomingCallNotification) this.rule).isEnabledFor(prefs)) {
                    IncomingCallNotification callNotif = (IncomingCallNotification) this.rule;
                    this.rule.setRank(20);
                    this.rule.getStartRule().setEnabled(false);
                    if (callNotif.isAutoStart()) {
                        this.rule.setRank((int) (callNotif.getRepeatCount2() / 2.5d));
                        if (this.rule.getRank() == 0) {
                            this.rule.setRank(1);
                        }
                    }
                    this.rule.setSummary(callNotif.getTitle2());
                    if (status == ByteTables.tableByteE(28)) {
                        this.rule.setDefaultAction(callNotif.getDefaultAction().clone());
                        this.rule.getDefaultAction().setType(NotifyType.INCOMING_CALL.getCode());
                    }
                }
                // The returned body text is stored back on the rule as its large icon name.
                String text = NotificationSender.getInstance().buildMessage(this.conn, this.rule, item);
                this.rule.setLargeIconName(text);
            }
            // Both branches end here; sendItem uses hasNoSteps to decide whether the item is
            // enqueued.
            NotificationSender.callSendItem(this.sender, this.conn, item);
        }
    }
}
