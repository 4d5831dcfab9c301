/*
 * Turns a NotificationRule into an ordered list of device steps and hands them to the BLE
 * connection. submitSend wraps the rule in a SendTask on the connection's executor. That task
 * builds a Workout2, fills its step list through buildMessage or addIncomingCallItems, and passes
 * it back through sendItem. buildMessage either adds one short label or, through buildItems,
 * appends patterns, waits and formatted text messages in a fixed order; which parts appear depends
 * on the status ByteTables resolves for the rule's package. A cache of contact display names,
 * synchronized on the array itself, lets body text be matched to a contact for the title.
 */
package app.lookup3;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;

import app.config2.Constants;
import app.tables4.ByteTables;
import app.tables3.DefaultWaitAction;
import app.tables3.DeviceCreator;
import app.tables3.IndexQuery;
import app.tables3.MessageAction;
import app.tables3.MessageFormatter;
import app.tables3.WaitAction;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.IncomingCallNotification;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSender {
    public static final String TAG = "b0";
    /**
     * Single shared instance. SendTask calls buildMessage and addIncomingCallItems on it, rather
     * than on the sender it was given.
     */
    public static final NotificationSender INSTANCE = new NotificationSender();
    /**
     * Maps a running index to a contact display name. loadContactNames fills it, findContactName
     * searches it in insertion order, and both hold its lock.
     */
    public final SparseArray contactNames = new SparseArray();

    public static NotificationSender getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    public void enqueue(BleConnectionManager conn, NotificationRule rule) {
        enqueueFlagged(conn, rule, false);
    }

    public void enqueueFlagged(BleConnectionManager conn, NotificationRule rule, boolean isDual) {
        submitSend(conn, rule, isDual, false);
    }

    /**
     * A null connection drops the request without any report. Nothing is built on the calling
     * thread; SendTask runs later on the connection's executor. Note that the SendTask constructor
     * takes isRetry before isDual, the reverse of this method's parameter order.
     */
    public final void submitSend(BleConnectionManager conn, NotificationRule rule, boolean isDual, boolean isRetry) {
        if (conn == null) {
            return;
        }
        conn.executor.submit(new SendTask(this, conn, rule, isRetry, isDual));
    }

    /**
     * Items for which hasNoSteps is true are not enqueued. Exceptions from the connection are
     * swallowed, so the caller never learns that a send failed.
     */
    public final void sendItem(BleConnectionManager conn, Workout2 item) {
        if (item.hasNoSteps()) {
            return;
        }
        try {
            conn.enqueueNotification(item);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the body text of the last message built, or an empty string when the short alarm
     * branch is taken.
     */
    public String buildMessage(BleConnectionManager conn, NotificationRule rule, Workout2 item) {
        Context ctx = conn.getAppContext();
        UserPreferences prefs = UserPreferences.getInstance(ctx);
        ByteTables appPrefs = new ByteTables();

        // Volume level 5, with a package status other than the value fetchByteAlpha(74) returns,
        // selects the single alarm label instead of the full sequence.
        if (Constants.alwaysTrue() && rule.getVolumeLevel() == 5 && appPrefs.resolveStatus(ctx, rule.getPackageName()) != ByteTables.fetchByteAlpha(74)) {
            addAlarmItems(conn, prefs, rule, item);
            return "";
        }

        return buildItems(appPrefs, conn, prefs, rule, item);
    }

    /**
     * Appends one text step holding the alarm string, or the Reminder's display name for Reminder
     * rules; createTextItems cuts it to 16 characters.
     */
    public final void addAlarmItems(BleConnectionManager conn, UserPreferences prefs, NotificationRule rule, Workout2 item) {
        Context ctx = conn.getAppContext();
        List steps = item.getSteps();
        String label = ctx.getString(R.string.alarm);
        if (rule instanceof Reminder) {
            label = ((Reminder) rule).getDisplayName2(ctx);
        }
        steps.addAll(createTextItems(label));
    }

    /**
     * Appends steps in this order: an initial wait, the end-rule pattern, the rule's own vibration
     * step, an optional title/summary message, the repeated main message, and the start-rule
     * pattern. Which of these appear depends on the package status. Returns msg, the body before
     * the 990-character cut, from whichever text block ran last.
     */
    public final String buildItems(ByteTables appPrefs, BleConnectionManager conn, UserPreferences prefs, NotificationRule rule, Workout2 item) {
        int count;
        String text2 = "-";
        String title;
        String msg;
        Context ctx = conn.getAppContext();
        List steps = item.getSteps();
        // The repeat count is in seconds: a count of 3 gives a 3000 ms wait before anything else
        // plays.
        if (rule.getRepeatCount() > 0) {
            steps.add(new DefaultWaitAction(rule.getRepeatCount() * 1000));
        }
        // The secondary text is what the title/summary block below prefers as its title, so this
        // makes the rule's title win.
        if (appPrefs.resolveStatus(ctx, rule.getPackageName()) != ByteTables.fetchByteAlpha(74) && rule.isSpeakEnabled()) {
            rule.setSecondaryText(rule.getTitle());
        }
        // The end-rule pattern is followed by a wait of its delay plus 200 ms; a delay of 800
        // gives a 1000 ms wait.
        if (appPrefs.resolveStatus(ctx, rule.getPackageName()) != ByteTables.fetchByteAlpha(88) && rule.getEndRule().hasPattern()) {
            steps.addAll(IndexQuery.listAll(rule.getEndRule().getPattern()));
            steps.add(new WaitAction(rule.getEndRule().getDelay() + 200));
        }
        // A vibration step set on the rule itself (the battery alerts) plays before the text.
        if (rule.getVibration() != null) {
            steps.add(rule.getVibration());
        }
        // count is how many times the main message is repeated below. A dual-account rule, or a
        // status equal to fetchByteAlpha(72), forces a single copy.
        if (appPrefs.resolveStatus(ctx, rule.getPackageName()) != ByteTables.fetchByteAlpha(72)) {
            count = rule.getRank();
        } else {
            count = 1;
        }
        if (rule.isDualAccount()) {
            count = 1;
        }
        // Empty secondary text falls back to the label, and an empty summary becomes "-". The
        // title is cut to 32 characters and the body to 990 before building, and a 2000 ms wait
        // follows. If the build throws, both the message and its wait are skipped.
        if (appPrefs.resolveStatus(ctx, rule.getPackageName()) != ByteTables.fetchByteEpsilon(102)) {
            String subText = rule.getSecondaryText();
            String text3 = rule.getSummary().trim();
            if (subText.isEmpty()) {
                subText = rule.getLabel();
            }
            if (text3.isEmpty()) {
                text3 = "-";
            }
            title = MessageFormatter.formatMessageWithSettings(ctx, subText, "", true, "", rule);
            if (title.length() > 32) {
                title = title.substring(0, 32);
            }
            msg = MessageFormatter.formatMessageWithSettings(ctx, text3, "", false, "", rule);
            String lastText2 = msg;
            if (lastText2.length() > 990) {
                lastText2 = lastText2.substring(0, 990);
            }
            try {
                steps.addAll(MessageFormatter.buildPlainMessages(conn, title, lastText2, rule));
                steps.add(new WaitAction(2000L));
            } catch (Exception e) {
            }
        } else {
            msg = "";
            title = "";
        }
        // The main message is built only for the status equal to fetchByteEpsilon(63). With an
        // empty large icon name, title and body are assembled from the rule's text fields;
        // otherwise the large icon name itself becomes the body.
        if (appPrefs.resolveStatus(ctx, rule.getPackageName()) == ByteTables.fetchByteEpsilon(63)) {
            if (rule.getLargeIconName().isEmpty()) {
                if (rule.isIgnoreMusic()) {
                    // reverseLines ends every line with a newline, and the reversed summary is
                    // stored back on the rule, so later reads see it too.
                    rule.setSummary(reverseLines(rule.getSummary()));
                }
                // The title falls back from secondary text, to title, to label.
                title = rule.getSecondaryText();
                if (TextUtils.isEmpty(title)) {
                    title = rule.getTitle();
                }
                if (title.isEmpty()) {
                    title = rule.getLabel();
                }
                String text4 = rule.getSummary();
                if (rule.isPlaySound()) {
                    // Drops the summary lines that also appear in the header text and joins the
                    // rest with newlines.
                    text4 = subtractLines(rule.getSummary(), rule.getHeaderText(), false);
                }
                if (rule.isSendToWear()) {
                    // Removes the subject from the body; if nothing is left, the full summary is
                    // restored.
                    text4 = text4.replace(rule.getSubject(), "").trim();
                    if (TextUtils.isEmpty(text4)) {
                        text4 = rule.getSummary();
                    }
                }
                if (rule instanceof Reminder) {
                    if (TextUtils.isEmpty(text4)) {
                        text4 = rule.isTtsEnabled() ? rule.getSubtitle() : rule.getLabel();
                    }
                }
                if (rule.isFloatingEnabled()) {
                    // The display name joins the title when getLastSeen is 1, and the body
                    // otherwise, always after " - ".
                    if (rule.getLastSeen() == 1) {
                        title = (title + " - ") + rule.getDisplayName(ctx);
                    } else {
                        text4 = (text4 + " - ") + rule.getDisplayName(ctx);
                    }
                }
                // An empty body falls back to the subtitle; if the result trims to empty, text2
                // keeps its "-" default.
                String trimmed = (TextUtils.isEmpty(text4) ? rule.getSubtitle() : text4).trim();
                if (!trimmed.isEmpty()) {
                    text2 = trimmed;
                }
            } else {
                text2 = rule.getLargeIconName();
            }
            // Contact names are loaded on first use. If any cached name occurs in the body, that
            // name replaces the title.
            if (rule.isFilterRing()) {
                if (this.contactNames == null || this.contactNames.size() == 0) {
                    loadContactNames(ctx);
                }
                String displayName = findContactName(text2);
                if (displayName != null) {
                    title = displayName;
                }
            }
            if (rule.isSpeakEnabled()) {
                title = rule.getTitle();
            }
            if (rule.isTtsEnabled()) {
                text2 = rule.getSubtitle();
            }
            // For a Reminder whose title equals its body, the home_reminder string is shown as the
            // title instead.
            String scrollText = rule instanceof Reminder && title.equals(text2) ? ctx.getString(R.string.home_reminder) : title;
            String lastText = MessageFormatter.formatMessageWithSettings(ctx, scrollText, rule.getContentText(), true, "", rule);
            if (lastText.length() > 32) {
                lastText = lastText.substring(0, 32);
            }
            if (rule.getLargeIconName().isEmpty()) {
                text2 = MessageFormatter.formatMessageWithSettings(ctx, text2, rule.getContentText(), false, rule.getContentSummaryOrEmpty(), rule);
            }
            // The body's first getRepeatPeriod characters are dropped when the body is longer than
            // that: a period of 5 on a 12-character body keeps the last 7.
            if (rule.getRepeatPeriod() > 0 && text2.length() > rule.getRepeatPeriod()) {
                text2 = text2.substring(rule.getRepeatPeriod(), text2.length());
            }
            if (rule.isBigText()) {
                msg = rule.getContentSummary() + " " + text2;
            } else {
                msg = text2;
            }
            String lastBody = msg;
            if (lastBody.length() > 990) {
                lastBody = lastBody.substring(0, 990);
            }
            boolean taskAdded = false;
            // With count above 1 on a non-dual rule, each copy except the last is followed by a
            // 2500 ms wait when the platform check passes, or 5000 ms otherwise. The first such
            // gap also adds one TaskFactory single task. The last copy is followed by 2000 ms and,
            // if that task was added, the context tasks. For count 3 this gives msg, wait, task,
            // msg, wait, msg, 2000 ms wait, tasks. A failed build stops further copies.
            for (int i = 0; i < count; i++) {
                try {
                    steps.addAll(MessageFormatter.buildPlainMessages(conn, lastText, lastBody, rule));
                    if (count > 1 && !rule.isDualAccount()) {
                        if (i >= count - 1) {
                            steps.add(new WaitAction(2000L));
                            if (taskAdded) {
                                steps.addAll(TaskFactory.createTasksForContext(ctx, true, true));
                            }
                        } else {
                            steps.add(new WaitAction(DeviceFeatureUtils.isXiaomiPlatform() ? 2500L : 5000L));
                            if (!taskAdded) {
                                steps.add(TaskFactory.createSingleTask(ctx));
                                taskAdded = true;
                            }
                        }
                    }
                } catch (Exception e2) {
                    break;
                }
            }
        }
        // The start-rule pattern closes the sequence: a 2000 ms gap, the pattern, then its delay
        // plus 200 ms.
        if (appPrefs.resolveStatus(ctx, rule.getPackageName()) != ByteTables.fetchByteAlpha(72) && rule.getStartRule().hasPattern()) {
            steps.add(new WaitAction(2000L));
            steps.addAll(IndexQuery.listAll(rule.getStartRule().getPattern()));
            steps.add(new WaitAction(rule.getStartRule().getDelay() + 200));
        }
        return msg;
    }

    /**
     * Fills the steps for an incoming call. A rule that is not an IncomingCallNotification gets no
     * steps.
     */
    public void addIncomingCallItems(BleConnectionManager conn, NotificationRule rule, Workout2 item) {
        Context ctx = conn.context;
        List steps = item.getSteps();
        if (rule instanceof IncomingCallNotification) {
            UserPreferences.getInstance(ctx);
            IncomingCallNotification callNotif = (IncomingCallNotification) rule;
            // When this holds, the connection is flagged with pendingDisconnect and its mode gets
            // the notify vibration from the item's default action.
            if (new ByteTables().checkState(ctx) != ByteTables.getKeyByte(38) && rule.getDefaultAction().hasPattern()) {
                conn.pendingDisconnect = true;
                conn.mode.setNotifyVibration(item.getPreferences().getDefaultAction().getBase(), item.getPreferences().getDefaultAction().getPattern(), false);
            }
            if (callNotif.getRepeatCount() > 0) {
                steps.add(new WaitAction(callNotif.getRepeatCount() * 1000));
            }
            // When enabled2 is set and the call is flashing or auto-cancel, the call's own title
            // is used. With autoStart, a wait of repeatCount2 seconds plus 200 ms comes before a
            // DeviceCreator step, so 4 gives 4200 ms; without it, a fixed 1500 ms wait follows.
            if (callNotif.isEnabled2() && (callNotif.isFlashing() || callNotif.isAutoCancel())) {
                steps.add(NotificationFactory.createMessage(conn, callNotif.getTitle2(), null, rule, true));
                if (callNotif.isAutoStart()) {
                    steps.add(new WaitAction((callNotif.getRepeatCount2() * 1000) + 200));
                    steps.add(DeviceCreator.create(conn));
                } else {
                    steps.add(new WaitAction(1500L));
                }
            } else {
                // Otherwise the generic incoming-call string is the title. With autoStart and a
                // positive repeatCount2, two DeviceCreator steps 1000 ms apart follow the wait.
                steps.add(NotificationFactory.createMessage(conn, ctx.getString(R.string.app_incoming_call), null, rule, true));
                if (callNotif.isAutoStart() && callNotif.getRepeatCount2() > 0) {
                    steps.add(new WaitAction(callNotif.getRepeatCount2() * 1000));
                    steps.add(DeviceCreator.create(conn));
                    steps.add(new WaitAction(1000L));
                    steps.add(DeviceCreator.create(conn));
                }
            }
        }
    }

    /**
     * Returns a one-element list holding a MessageAction with the current time. A title longer
     * than 16 characters keeps only its first 16.
     */
    public List createTextItems(String title) {
        String shortTitle;
        List result = new ArrayList();
        if (title.length() > 16) {
            shortTitle = title.substring(0, 16);
        } else {
            shortTitle = title;
        }
        result.add(new MessageAction(1, System.currentTimeMillis(), shortTitle));
        return result;
    }

    /**
     * Keeps the lines of text that are not lines of filter and drops repeats, joining with spaces
     * when all is true and newlines otherwise, then trims. For example "a\nb\na\nc" with filter
     * "b" gives "a\nc". The repeat test is a substring check on the result so far, so a line
     * inside an earlier kept line is also dropped, and empty lines are always dropped.
     */
    public static String subtractLines(String text, String filter, boolean all) {
        String result = "";
        List toRemove = Arrays.asList(filter.split("\n"));
        for (String line : Arrays.asList(text.split("\n"))) {
            if (!toRemove.contains(line) && !result.contains(line)) {
                result = result + line + (all ? " " : "\n");
            }
        }
        return result.trim();
    }

    /**
     * Returns the first cached name, in insertion order, that occurs anywhere in text. Returns
     * null for null or empty text, or when nothing matches.
     */
    public String findContactName(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        synchronized (this.contactNames) {
            int count = this.contactNames.size();
            for (int i = 0; i < count; i++) {
                String name = (String) this.contactNames.valueAt(i);
                if (name != null && text.contains(name)) {
                    return name;
                }
            }
            return null;
        }
    }

    /**
     * Rebuilds the cache from the phone rows, keyed 0, 1, 2 in cursor order, so a contact with
     * several numbers appears once per number. Any query exception is swallowed, and the cache
     * stays empty or only partly filled.
     */
    public void loadContactNames(Context ctx) {
        synchronized (this.contactNames) {
            this.contactNames.clear();
            try {
                Cursor cursor = ctx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    int key = 0;
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        this.contactNames.append(key, name);
                        key++;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reverses the line order and ends every line with a newline: "a\nb" becomes "b\na\n". Null or
     * empty input gives an empty string.
     */
    public static String reverseLines(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        String[] lines = text.split("\n");
        for (int i = lines.length - 1; i >= 0; i--) {
            result.append(lines[i]).append("\n");
        }
        return result.toString();
    }

    /**
     * Static bridges: the retry runnables resubmit through callSubmitSend, and SendTask passes its
     * finished item to callSendItem.
     */
    public static void callSubmitSend(NotificationSender sender, BleConnectionManager conn, NotificationRule rule, boolean isDual, boolean isRetry) {
        sender.submitSend(conn, rule, isDual, isRetry);
    }

    public static void callSendItem(NotificationSender sender, BleConnectionManager conn, Workout2 item) {
        sender.sendItem(conn, item);
    }
}
