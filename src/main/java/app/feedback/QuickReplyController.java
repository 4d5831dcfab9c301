/*
 * Drives a small action menu shown on a paired device as a media-style broadcast, with title,
 * artist and album extras standing in for display lines. buildActionList assembles the menu from
 * call, playback, alarm and preference state. handleAction maps action codes 1 to 5 onto running
 * the selected entry, moving the selection or adjusting volume. When NotificationService holds a
 * pending reply session, next and previous page through candidate reply texts instead, possibly
 * requesting a new one through PurchaseManager, and running sends the shown text. The singleton
 * keeps the shared state: selectedIndex into a list rebuilt on every call, replyIndex into reply
 * candidates, and timestamps that gate the reply window, tap recency and update throttling.
 */
package app.feedback;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import app.tables4.ByteTables;
import app.broadcast.CallManager;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.Option;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.PairCallback;
import app.tables7.ButtonAction;
import app.config2.AppConfig;
import app.config2.Constants;
import app.tables3.MessageFormatter;
import notify2.ReplyNotification;
import payment.PurchaseManager;
import playback.PlaybackController;
import app.lookup23.WatchSleepController;
import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyController {
    /**
     * Shared singleton; getInstance creates it lazily with no locking, and the field is public, so
     * other code can also replace it.
     */
    public static QuickReplyController instance;
    /**
     * Position in the list from buildActionList; it is not clamped when that list shrinks, so
     * every reader compares it against the current size first.
     */
    public int selectedIndex = 0;
    /**
     * -1 means no reply candidate is chosen yet; generateAiReply increments before use, so the
     * first press lands on candidate 0.
     */
    public int replyIndex = -1;
    /**
     * Start of the reply window tested by isReplyWindowOpen; resetState sets it to 0, which makes
     * the window read as closed for any realistic offset.
     */
    public long lastReplyTime = 0;
    /**
     * Written only through setLastTapTime and read by wasRecentlyTapped.
     */
    public long lastTapTime = 0;
    /**
     * Stamped by updateNotification so updateNotificationThrottled can skip redraws that follow
     * too closely.
     */
    public long lastUpdateTime = 0;

    public static QuickReplyController getInstance() {
        if (instance == null) {
            instance = new QuickReplyController();
        }
        return instance;
    }

    /**
     * Order matters because selectedIndex indexes this list. With isK4Enabled the menu is only
     * entry 9007. Otherwise call entries come first, then playback, then alarm, then user buttons
     * unless minimal mode is on. Example: call with both intents while playing gives [9005, 9006,
     * 9002, 9001, user buttons...].
     */
    public List buildActionList(Context context) {
        List actions = new ArrayList();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.isK4Enabled()) {
            actions.add(new NotifyApp(9007));
            return actions;
        }
        NotificationService notificationService = NotificationService.getInstance();
        // Call entries appear only when the service reports actionType 0, and each needs its own
        // intent, so one of the pair can be missing.
        if (notificationService != null && notificationService.actionType == 0) {
            if (notificationService.secondaryActionIntent != null) {
                actions.add(new NotifyApp(9005));
            }
            if (notificationService.primaryActionIntent != null) {
                actions.add(new NotifyApp(9006));
            }
        }
        if (PlaybackController.instance.isPlaying()) {
            actions.add(new NotifyApp(9002));
            actions.add(new NotifyApp(9001));
        }
        if (WatchSleepController.isSleepNotificationOngoing()) {
            actions.add(new NotifyApp(9004));
            actions.add(new NotifyApp(9003));
        }
        if (userPreferences.isMinimalMode()) {
            return actions;
        }
        actions.addAll(userPreferences.getButtonActions());
        return actions;
    }

    /**
     * Returns the label id of the selected entry so showActionResult can report it, or 0 when the
     * list is empty, the index is past its end, or anything throws.
     */
    public int runSelectedAction(Context context) {
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            NotificationService notificationService = NotificationService.getInstance();
            List actions = buildActionList(context);
            if (actions.isEmpty() || this.selectedIndex >= actions.size()) {
                return 0;
            }
            NotifyApp notifyApp = (NotifyApp) actions.get(this.selectedIndex);
            // The action only runs when this status equals the table entry; otherwise nothing is
            // executed, but the id is still returned.
            if (new ByteTables().getStatus(context) == ByteTables.getTableByteD(14)) {
                int labelId = notifyApp.getLabelId();
                // Special ids are dispatched directly here; every other entry goes through the
                // fallbacks below.
                if (ButtonAction.isSpecialType(labelId)) {
                    if (labelId == 9002) {
                        PlaybackController.instance.skipForward();
                    } else if (labelId == 9001) {
                        PlaybackController.instance.skipBackward();
                    } else if (labelId == 9004) {
                        WatchSleepController.getInstance().dismissCaptcha(context);
                    } else if (labelId == 9003) {
                        WatchSleepController.getInstance().snoozeAlarm(context);
                    } else if (labelId == 9005) {
                        CallManager.getInstance(context).endRingingCall(context, false);
                    } else if (labelId == 9006) {
                        CallManager.getInstance(context).rejectCallWithSms(context, false);
                    } else if (labelId == 9007) {
                        MediaActionHelper.sendVibrationFeedback(context);
                        AppUtils.sendAction(context, "d6643429-ff6a-48fc-bdea-ef600030a375");
                    }
                } else if (notificationService != null && notificationService.wasRecentlyActive()) {
                    notificationService.resendWatchModel();
                } else if (userPreferences.isQuickReplyEnabled() && notificationService != null) {
                    ReplyNotification replyNotification = notificationService.pendingSession;
                    if (replyNotification != null && !replyNotification.isExpired(notificationService)) {
                        if (isReplyWindowOpen(context)) {
                            if (this.replyIndex >= 0) {
                                ReplyNotification currentSession = notificationService.pendingSession;
                                if (currentSession.sendReply(context, userPreferences.getItemText(context, this.replyIndex, currentSession))) {
                                    // Clearing right after a successful send drops the session and
                                    // closes the window, so the next press cannot send the same
                                    // text twice.
                                    clearSession();
                                    // The confirmation uses state 1 with lastState 2, unlike the
                                    // state 2 and 3 broadcasts used for ordinary redraws.
                                    Intent sentIntent = AppUtils.createIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                                    sentIntent.putExtra("state", 1);
                                    sentIntent.putExtra("lastState", 2);
                                    sentIntent.putExtra("title", context.getString(R.string.button_quick_reply_sent));
                                    sentIntent.putExtra("artist", context.getString(R.string.button_quick_reply_title));
                                    sentIntent.putExtra("album", context.getString(R.string.button_quick_reply_title));
                                    sentIntent.putExtra("duration", 60000L);
                                    sentIntent.putExtra("position", 0L);
                                    AppUtils.sendIntent(context, sentIntent);
                                }
                            }
                        } else {
                            generateAiReply(context);
                        }
                    } else {
                        // With no live session, the press falls back to the generic action of the
                        // selected entry.
                        MediaActionHelper.getInstance().executeAction(context, notifyApp);
                    }
                } else {
                    MediaActionHelper.getInstance().executeAction(context, notifyApp);
                }
            }
            return notifyApp.getLabelId();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Pages reply candidates when a reply route is pending and the check passes; otherwise it
     * advances the menu with wraparound. Example: size 3, index 2 gives 0; a stale index 5 gives 6
     * % 3 = 0, back in range.
     */
    public void selectNext(Context context) {
        NotificationService notificationService = NotificationService.getInstance();
        // True when the two values differ; both the reply paging and the menu path depend on it.
        boolean featureEnabled = ByteTables.initInstance().checkState2(context) != ByteTables.lookupTableFive(99);
        if (notificationService == null || !featureEnabled || !notificationService.hasPendingRoute()) {
            List actions = buildActionList(context);
            if (actions.isEmpty()) {
                return;
            }
            this.selectedIndex = (this.selectedIndex + 1) % actions.size();
            updateNotification(context);
        } else {
            generateAiReply(context);
        }
    }

    /**
     * Mirror of selectNext: in the menu, stepping below 0 wraps to the last entry (index 0 with 4
     * entries gives 3); with a pending reply route it steps back through candidates instead.
     */
    public void selectPrevious(Context context) {
        NotificationService notificationService = NotificationService.getInstance();
        boolean featureEnabled = ByteTables.initInstance().checkState2(context) != ByteTables.lookupTableFive(105);
        if (notificationService == null || !featureEnabled || !notificationService.hasPendingRoute()) {
            List actions = buildActionList(context);
            if (actions.size() == 0) {
                return;
            }
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                this.selectedIndex = actions.size() - 1;
            }
            updateNotification(context);
        } else {
            stepBackReply(context);
        }
    }

    /**
     * Opens or advances the reply window. When the window is closed, replyIndex restarts at -1 so
     * the increment shows candidate 0. With isW4Enabled, an index inside the known candidates is
     * just shown; past the end, a placeholder is posted and a new text is requested. Example: 2
     * candidates and index 2 trigger a request, and on success the third text is appended and
     * shown at index 2.
     */
    public final void generateAiReply(Context context) {
        ReplyNotification activeSession = getActiveSession();
        if (activeSession == null) {
            return;
        }
        if (!isReplyWindowOpen(context)) {
            this.replyIndex = -1;
        }
        this.replyIndex++;
        activeSession.refreshPostTime();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.isW4Enabled()) {
            boolean useHistory = userPreferences.isX4Enabled();
            Option option = null;
            // Saved quick replies join the candidates only when isX4Enabled; otherwise only texts
            // already added to the session count.
            List replyTexts = activeSession.collectReplyTexts(useHistory ? userPreferences.getQuickReplies(context, true, activeSession.getReplyText()) : null);
            if (this.replyIndex < replyTexts.size()) {
                this.lastReplyTime = System.currentTimeMillis();
                updateNotification(context);
                return;
            }
            showNotification(context, context.getString(R.string.quick_reply_ai), context.getString(R.string.send_app_logreport_generating));
            ArrayList replies = userPreferences.getQuickReplies(context, true, activeSession.getReplyText());
            if (replies != null && !replies.isEmpty()) {
                // The first saved quick reply, if any, goes along with the request; otherwise the
                // option stays null.
                option = (Option) replies.get(0);
            }
            PurchaseManager.getInstance().submitPurchaseOrder(context, true, activeSession.nextSendIndex(), activeSession.getReplyText(), activeSession.getTitle(), option, null, new PairCallback() {
                @Override
                public void accept(Object first, Object second) {handleResult((Integer) first, (String) second);}

                // Runs after the request completes, possibly long after this method returned.
                // Status -2 and a null reply each post a failure message and append nothing, so
                // replyIndex stays one past the last candidate until the next press.
                public void handleResult(Integer status, String reply) {
                    activeSession.refreshPostTime();
                    if (status.intValue() == -2) {
                        QuickReplyController quickReplyController = QuickReplyController.this;
                        Context replyContext = context;
                        quickReplyController.showNotification(replyContext, replyContext.getString(R.string.quick_reply_ai), context.getString(R.string.failed) + ": " + context.getString(R.string.ai_failed_check_credits));
                    } else if (reply == null) {
                        QuickReplyController quickReplyController = QuickReplyController.this;
                        Context replyContext = context;
                        quickReplyController.showNotification(replyContext, replyContext.getString(R.string.quick_reply_ai), context.getString(R.string.failed) + ": " + context.getString(R.string.check_settings));
                    } else {
                        activeSession.addReplyText(reply);
                        QuickReplyController.this.updateNotification(context);
                    }
                }
            });
        } else {
            // Without isW4Enabled, the index wraps over saved quick replies only. Example: 3
            // replies and index 3 give 0.
            this.replyIndex %= UserPreferences.getInstance(context).getQuickReplies(context, true, activeSession.getReplyText()).size();
            updateNotification(context);
        }
        // Stamps the window start when a request is made or the list wraps; the early return above
        // stamps it itself.
        this.lastReplyTime = System.currentTimeMillis();
    }

    /**
     * Steps back one candidate without wrapping and never below 0. From a closed window, -1
     * becomes -2 and is clamped to 0, so it opens at the first candidate.
     */
    public final void stepBackReply(Context context) {
        if (!isReplyWindowOpen(context)) {
            this.replyIndex = -1;
        }
        this.replyIndex--;
        if (this.replyIndex < 0) {
            this.replyIndex = 0;
        }
        ReplyNotification activeSession = getActiveSession();
        if (activeSession != null) {
            activeSession.refreshPostTime();
        }
        this.lastReplyTime = System.currentTimeMillis();
        updateNotification(context);
    }

    public boolean isReplyWindowOpen(Context context) {
        NotificationService notificationService = NotificationService.getInstance();
        if (notificationService == null) {
            return false;
        }
        if (notificationService.pendingSession == null) {
            return false;
        }
        // The window lasts getCalendarOffset seconds after lastReplyTime. Example: offset 10
        // allows 10000 ms. A missing session closes it regardless of time.
        return System.currentTimeMillis() - this.lastReplyTime < UserPreferences.getInstance(context).getCalendarOffset() * 1000L;
    }

    public boolean wasRecentlyTapped() {
        // True within 5000 ms of the time last passed to setLastTapTime.
        return System.currentTimeMillis() - this.lastTapTime < 5000;
    }

    /**
     * Drops the service's pending session and resets the indices, so both hasPendingRoute-driven
     * paging and the reply window end together.
     */
    public void clearSession() {
        NotificationService notificationService = NotificationService.getInstance();
        if (notificationService != null) {
            notificationService.pendingSession = null;
        }
        resetState();
    }

    public void resetState() {
        this.replyIndex = -1;
        this.lastReplyTime = 0;
    }

    /**
     * Null when either the service or its session is absent.
     */
    public final ReplyNotification getActiveSession() {
        if (NotificationService.getInstance() != null) {
            return NotificationService.getInstance().pendingSession;
        }
        return null;
    }

    /**
     * The title of the voice assistant's notification the service saw last (its id is rootId),
     * else the assistant's name.
     */
    public final String getRootTitle(Context context, NotificationService notificationService) {
        try {
            for (StatusBarNotification sbn : notificationService.getActiveNotifications()) {
                if (sbn.getId() == notificationService.rootId && AppConfig.ALEXA_PACKAGE.equals(sbn.getPackageName())) {
                    CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                    // Empty titles are skipped, so a later matching notification can still supply
                    // one before the default name is used.
                    if (title != null && title.length() > 0) {
                        return title.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getString(R.string.alexa);
    }

    public void setLastTapTime(long time) {
        this.lastTapTime = time;
    }

    /**
     * Picks one display in priority order: privacy text while recently active, then the reply view
     * while a route is pending, then the menu or assistant view unless an action is pending, else
     * the alarm title. The menu branch posts at once and returns; the others broadcast after a 400
     * ms delay. Any exception falls back to the plain button title.
     */
    public void updateNotification(final Context context) {
        try {
            Intent intent;
            NotificationService notificationService = NotificationService.getInstance();
            if (notificationService == null) {
                return;
            }
            // Stamped before branching, so even the early-returning branches count toward the 500
            // ms throttle.
            this.lastUpdateTime = System.currentTimeMillis();
            final UserPreferences userPreferences = UserPreferences.getInstance(context);
            boolean featureEnabled = app.tables4.ByteTables.getInstance2().refresh(context) != app.tables4.ByteTables.lookupFirst(111);
            Intent mediaIntent = AppUtils.createIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
            mediaIntent.putExtra("needInitDevice", true);
            mediaIntent.putExtra("state", 2);
            mediaIntent.putExtra("lastState", 2);
            mediaIntent.putExtra("duration", 60000L);
            mediaIntent.putExtra("position", 0L);
            if (featureEnabled && notificationService.wasRecentlyActive()) {
                String privacyTitle = context.getString(R.string.app_settings_display_privacy_title);
                mediaIntent.putExtra("title", privacyTitle);
                mediaIntent.putExtra("artist", privacyTitle);
                intent = mediaIntent.putExtra("album", privacyTitle);
            } else if (featureEnabled && notificationService.hasPendingRoute()) {
                String replyTitle = context.getString(R.string.button_quick_reply_title);
                String replyText = context.getString(R.string.button_quick_reply_title);
                // Outside the window the second line repeats the generic title; inside it shows
                // the text at replyIndex.
                if (isReplyWindowOpen(context)) {
                    replyText = userPreferences.getItemText(context, this.replyIndex, notificationService.pendingSession);
                    mediaIntent.putExtra("state", 2);
                    mediaIntent.putExtra("lastState", 2);
                }
                // The title joins the reply title with the session's formatted reply text when a
                // session exists, else it is the bare title.
                mediaIntent.putExtra("title", notificationService.pendingSession != null ? MessageFormatter.formatMessage(context, replyTitle + " " + notificationService.pendingSession.getReplyText(), null, true) : replyTitle);
                mediaIntent.putExtra("artist", replyText);
                intent = mediaIntent.putExtra("album", replyText);
            } else if (!featureEnabled || !notificationService.isActionPending()) {
                String label;
                if (!featureEnabled || !notificationService.wasRecentlyPlaying()) {
                    // When an active media session has a MediaCallback, its refresh takes over the
                    // display and nothing is sent here.
                    if (notificationService.hasActiveMediaSession() && (notificationService.mediaCallback instanceof NotificationService.MediaCallback)) {
                        ((NotificationService.MediaCallback) notificationService.mediaCallback).refresh();
                        return;
                    }
                    List actions = buildActionList(context);
                    if (!actions.isEmpty() && this.selectedIndex < actions.size()) {
                        // The label uses the zero-based index. Example: index 2 shows "#2 "
                        // followed by the entry's display name.
                        label = "#" + this.selectedIndex + " " + ((NotifyApp) buildActionList(context).get(this.selectedIndex)).getDisplayName(context);
                    } else {
                        label = context.getString(R.string.button_notify_set_hint);
                    }
                    // Minimal mode posts state -3 directly; otherwise showNotification maps its
                    // sentinel to state 3.
                    if (userPreferences.isMinimalMode()) {
                        postNotification(context, label, context.getString(R.string.button_notify_button_title), -3);
                        return;
                    } else {
                        showNotification(context, label, context.getString(R.string.button_notify_button_title));
                        return;
                    }
                }
                label = getRootTitle(context, notificationService);
                mediaIntent.putExtra("state", 2);
                mediaIntent.putExtra("lastState", 2);
                mediaIntent.putExtra("title", label);
                mediaIntent.putExtra("artist", context.getString(R.string.alexa));
                intent = mediaIntent.putExtra("album", context.getString(R.string.alexa));
            } else {
                String alarmTitle = context.getString(R.string.alarm_clock_app);
                mediaIntent.putExtra("title", alarmTitle);
                mediaIntent.putExtra("artist", alarmTitle);
                intent = mediaIntent.putExtra("album", alarmTitle);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Minimal mode is checked when the delayed send runs, overriding whatever
                    // state the branch chose with -3.
                    if (userPreferences.isMinimalMode()) {
                        intent.putExtra("state", -3);
                    }
                    AppUtils.sendIntent(context, intent);
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
            showNotification(context, context.getString(R.string.button_notify_button_title), context.getString(R.string.button_notify_button_title));
        }
    }

    public void showNotification(Context context, String title, String subtitle) {
        postNotification(context, title, subtitle, -2);
    }

    /**
     * -2 is a sentinel mapped to state 3; any other value is sent unchanged. Example:
     * showNotification yields 3, the minimal menu yields -3. lastState is always 1 here, unlike
     * the 2 used by updateNotification.
     */
    public final void postNotification(Context context, String title, String subtitle, int state) {
        Intent intent = AppUtils.createIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
        intent.putExtra("needInitDevice", true);
        if (state != -2) {
            intent.putExtra("state", state);
        } else {
            intent.putExtra("state", 3);
        }
        intent.putExtra("lastState", 1);
        intent.putExtra("title", title);
        intent.putExtra("artist", subtitle);
        intent.putExtra("album", subtitle);
        intent.putExtra("duration", 60000L);
        intent.putExtra("position", 0L);
        AppUtils.sendIntent(context, intent);
    }

    /**
     * When the loaded value equals the table entry, non-reply ids get "done" plus their label, and
     * quick-reply ids get nothing here because the reply path posts its own confirmation.
     * Otherwise a fixed text from AppUtils.getText is shown instead of the result.
     */
    public final void showActionResult(Context context, int actionId) {
        if (new ByteTables().loadValue(context) == ByteTables.tableByteM(68)) {
            if (!ButtonAction.isQuickReplyType(actionId)) {
                postNotification(context, context.getString(R.string.done) + " " + new ButtonAction(actionId).getLabel(context), context.getString(R.string.button_notify_button_title), Constants.alwaysFalse() ? 2 : -2);
            }
            return;
        }
        showNotification(context, AppUtils.getText(context, new Object() {
            public int value;

            // Assembles the string byte by byte from shifted constants
            @Override
            public String toString() {
                value = 1581959094;
                byte[] bs = {(byte) (-1049792317 >>> 8), (byte) (-1079011541 >>> 4), (byte) (-1913048498 >>> 21), (byte) (-511313725 >>> 12), (byte) (1874934754 >>> 24), (byte) (1187891385 >>> 13), (byte) (95120230 >>> 3), (byte) (1581959094 >>> 22)};
                return new String(bs);
            }
        }.toString()), context.getString(R.string.button_notify_button_title));
    }

    public void updateNotificationThrottled(Context context) {
        // Skips any redraw within 500 ms of the last one. Example: last update at 1000 and now
        // 1300 means no redraw.
        if (System.currentTimeMillis() - this.lastUpdateTime < 500) {
            return;
        }
        updateNotification(context);
    }

    /**
     * Entry point for device action codes: 1 runs and reports, 2 and 3 move the selection, 4 and 5
     * adjust volume or dismiss a reply. Other codes are ignored.
     */
    public void handleAction(NotificationService notificationService, int action) {
        Context applicationContext = notificationService.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(applicationContext);
        if (action == 1) {
            showActionResult(applicationContext, runSelectedAction(applicationContext));
        } else if (action == 2) {
            selectNext(applicationContext);
        } else if (action == 3) {
            selectPrevious(applicationContext);
        } else if (action == 4) {
            // While a reply route is pending and the check differs, code 4 dismisses the reply
            // instead of raising the volume.
            if (ByteTables.getInstance().resolveWithContext(applicationContext) != ByteTables.lookupJ(54) && notificationService.hasPendingRoute()) {
                clearSession();
                updateNotification(applicationContext);
                return;
            }
            MediaActionHelper.getInstance().increaseVolume(applicationContext);
            // The media callback refreshes first so the redraw below reflects the new volume.
            if (notificationService.mediaCallback instanceof NotificationService.MediaCallback) {
                ((NotificationService.MediaCallback) notificationService.mediaCallback).refresh();
            }
            updateNotification(applicationContext);
        } else if (action == 5) {
            boolean featureEnabled = app.tables4.ByteTables.getInstance().readDelay(applicationContext) != app.tables4.ByteTables.lookupEta(72);
            // Code 5 priority: with a media controller enabled and found outside minimal mode, it
            // stamps lastCheckTime and sets suppressed on the service; next it dismisses a pending
            // reply; otherwise it lowers the volume.
            if (!userPreferences.isMinimalMode() && notificationService.findActiveMediaController(true) != null && userPreferences.isMediaControllerEnabled()) {
                notificationService.lastCheckTime = System.currentTimeMillis();
                notificationService.suppressed = true;
                updateNotification(applicationContext);
            } else if (featureEnabled && notificationService.hasPendingRoute()) {
                clearSession();
                updateNotification(applicationContext);
            } else {
                MediaActionHelper.getInstance().decreaseVolume(applicationContext);
                if (notificationService.mediaCallback instanceof NotificationService.MediaCallback) {
                    ((NotificationService.MediaCallback) notificationService.mediaCallback).refresh();
                }
                updateNotification(applicationContext);
            }
        }
    }
}
