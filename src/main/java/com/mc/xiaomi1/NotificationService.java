package com.mc.xiaomi1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.config2.AppConfig;
import app.config2.Constants;
import app.navigation.NavigationParser;
import app.notification.NotificationInfo;
import app.plugin.AppUtils;

import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;

import filter.NotificationFilter;
import notification.NotificationParser;
import notify2.ReplyActionFinder;
import notify2.ReplyNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The notification listener. Each notification another app posts is matched against the user's
 * rule for that app; when the rule lets it through, NotificationFilter picks and fills the
 * notification to show, and the rule goes to BaseService, which sends it to the band. On the way
 * the listener keeps what other parts ask for: the answer and decline actions of a ringing call,
 * the current navigation instruction, the last notification that can be answered, and the media
 * session the band's music screen follows.
 */
public class NotificationService extends NotificationListenerService {
    /** The action BaseService shows a rule's notification on; the rule goes in the extra "app". */
    public static final String ACTION_SHOW_NOTIFICATION = "25e2dc3e-a50e-422d-bd2b-0006e4e5c992";
    /** The action the band's music screen is updated with. */
    public static final String ACTION_MUSIC_INFO = "05722ef6-3b6d-4593-a530-d6afd5256405";

    public static final String ANDROID_AUTO_PACKAGE = "com.google.android.projection.gearhead";
    public static final String WELLBEING_PACKAGE = "com.google.android.apps.wellbeing";
    public static final String TELECOM_PACKAGE = "com.android.server.telecom";

    /** How long after a notification went to the band a button press shows it again. */
    public static final long RECENT_NOTIFICATION_MILLIS = 10000L;
    /** How long after the Alexa app last posted its playback counts as recent. */
    public static final long RECENT_PLAYBACK_MILLIS = 60000L;

    private static NotificationService instance;

    public static NotificationService getInstance() {
        return instance;
    }

    /**
     * Drops what the listener keeps of the band's session (call actions, reply, navigation, media
     * suppression) when the service stops; the listener itself stays bound by the system.
     */
    public static void reset() {
        NotificationService service = instance;
        if (service != null) {
            service.actionType = -1;
            service.primaryActionIntent = null;
            service.secondaryActionIntent = null;
            service.pendingSession = null;
            service.navigationInfo = null;
            service.lastInfo = null;
            service.routeStartTime = 0;
            service.routeEndTime = 0;
            service.suppressed = false;
            service.lastCheckTime = 0;
            service.lastSentRule = null;
            service.lastSentTime = 0;
            service.models.clear();
            service.notificationStates.clear();
        }
    }

    /**
     * The package a notification's rule is stored under: the posting package itself, and "" for
     * none.
     */
    public static String resolvePackageName(Context context, String packageName) {
        if (packageName == null) {
            return "";
        }
        return packageName;
    }

    public boolean listenerConnected;

    /** 0 while the actions of a ringing call are kept, -1 otherwise. */
    public int actionType = -1;
    /** Declines the ringing call: the call notification's first action. */
    public PendingIntent primaryActionIntent;
    /** Answers the ringing call: the call notification's second action. */
    public PendingIntent secondaryActionIntent;
    public String callNotificationKey;

    /** The last notification that can be answered from the band. */
    public ReplyNotification pendingSession;

    /** The current navigation instruction, null when no route is followed. */
    public NotificationInfo navigationInfo;
    /** The instruction the band was last sent (StatusBuilder compares the next one with it). */
    public NotificationInfo lastInfo;
    public long routeStartTime;
    public long routeEndTime;
    public String navigationKey;

    /** The notification id of the Alexa app's last playback, whose title the band shows. */
    public int rootId;
    public long rootTime;

    /** The callback registered on the followed media session (a MediaCallback). */
    public MediaController.Callback mediaCallback;
    public MediaController mediaController;
    /** Set when the band hid the music controls; the time it was set. */
    public boolean suppressed;
    public long lastCheckTime;

    public NotificationRule lastSentRule;
    public long lastSentTime;

    /** The rules sent to the band, by their id value. */
    public final HashMap<Integer, NotificationRule> models = new HashMap<>();

    /**
     * The last notification of each package that went to the band, by package name; NotificationFilter
     * drops one whose post time is not newer than the record's last update.
     */
    public final HashMap<String, com.xiaomi.helper.NotificationRecord> notificationStates = new HashMap<>();

    private MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        unfollowMediaSession();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        instance = this;
        listenerConnected = true;
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (manager != null) {
                sessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                    @Override
                    public void onActiveSessionsChanged(List<MediaController> controllers) {
                        followMediaSession(findActiveMediaController(false));
                    }
                };
                manager.addOnActiveSessionsChangedListener(sessionsListener, new ComponentName(this, NotificationService.class));
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        followMediaSession(findActiveMediaController(false));
    }

    @Override
    public void onListenerDisconnected() {
        listenerConnected = false;
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (manager != null && sessionsListener != null) {
                manager.removeOnActiveSessionsChangedListener(sessionsListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sessionsListener = null;
        unfollowMediaSession();
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        if (notification == null) {
            return;
        }
        // NotificationFilter picks differently for the package that posted last.
        AppConfig.latestNotificationPackage.set(sbn.getPackageName());
        keepCallActions(sbn);
        keepNavigation(sbn);
        keepReplySession(sbn);
        if (AppConfig.ALEXA_PACKAGE.equals(sbn.getPackageName())) {
            rootId = sbn.getId();
            rootTime = System.currentTimeMillis();
        }
        forward(sbn, false);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        String key = sbn.getKey();
        if (key != null && key.equals(callNotificationKey)) {
            actionType = -1;
            primaryActionIntent = null;
            secondaryActionIntent = null;
            callNotificationKey = null;
        }
        if (key != null && key.equals(navigationKey)) {
            navigationInfo = null;
            navigationKey = null;
            routeEndTime = System.currentTimeMillis();
        }
    }

    /**
     * Sends the notification to the band when the rule of its app lets it through. Notifications
     * without a rule, ongoing ones and group summaries are left alone.
     */
    public final boolean forward(StatusBarNotification sbn, boolean skipStateCheck) {
        Notification notification = sbn.getNotification();
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 || sbn.isOngoing()) {
            return false;
        }
        String packageName = resolvePackageName(this, sbn.getPackageName());
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (preferences == null) {
            return false;
        }
        NotificationRule rule = preferences.getRule(packageName);
        if (rule == null) {
            return false;
        }
        Bundle extras = AppUtils.getExtras(sbn);
        String title = extras != null ? textOf(extras.getCharSequence(Notification.EXTRA_TITLE)) : "";
        String text = extras != null ? textOf(extras.getCharSequence(Notification.EXTRA_TEXT)) : "";
        String ticker = textOf(notification.tickerText);
        // The rule's channel and importance filters take the notification's channel and importance, as
        // NotificationFilter gives them to the app's other rules.
        String channelId = Build.VERSION.SDK_INT >= 26 ? notification.getChannelId() : null;
        int importance = Build.VERSION.SDK_INT >= 26 ? getChannelImportance(channelId) : mapPriority(notification.priority);
        if (!rule.shouldNotify(this, title, text, ticker, sbn.getTag(), channelId, importance)) {
            return false;
        }
        NotificationRule selected = NotificationFilter.Companion.selectNotification(this, rule, skipStateCheck);
        if (selected == null) {
            return false;
        }
        if (selected.getStatusBarNotification() == null) {
            selected.setStatusBarNotification(sbn);
        }
        models.put(selected.getColorValue(), selected);
        rememberSent(packageName, selected);
        lastSentRule = selected;
        lastSentTime = System.currentTimeMillis();
        Intent intent = AppUtils.createIntent(ACTION_SHOW_NOTIFICATION);
        intent.putExtra("app", (Parcelable) selected);
        AppUtils.sendIntent(getApplicationContext(), intent);
        return true;
    }

    /**
     * Keeps the notification a rule was sent for as the package's record; its post time becomes the
     * record's last update (never moved backward).
     */
    private void rememberSent(String packageName, NotificationRule rule) {
        StatusBarNotification sent = rule.getStatusBarNotification();
        if (sent == null || sent.getNotification() == null) {
            return;
        }
        com.xiaomi.helper.NotificationRecord record = new com.xiaomi.helper.NotificationRecord(sent, rule.getSecondaryText(), rule.getSummary(),
                rule.getSubject(), System.currentTimeMillis(), notificationStates.get(packageName));
        record.extendLastUpdate(sent.getNotification().when);
        notificationStates.put(packageName, record);
    }

    /**
     * The notification NotificationFilter chose, with the title and text it read from it, becomes
     * the session the band can answer when it has a reply action.
     */
    public void updateSessionFromNotification(StatusBarNotification sbn, String title, String text) {
        ReplyNotification session = ReplyActionFinder.buildReplyNotification(this, sbn, textOf(title), textOf(text), false);
        if (session != null) {
            pendingSession = session;
        }
    }

    /**
     * A notification's legacy priority on the scale of channel importance, as the system maps it for
     * notifications without a channel: min and low stay, high and max are both high.
     */
    public int mapPriority(int priority) {
        switch (priority) {
            case Notification.PRIORITY_MIN:
                return NotificationManager.IMPORTANCE_MIN;
            case Notification.PRIORITY_LOW:
                return NotificationManager.IMPORTANCE_LOW;
            case Notification.PRIORITY_HIGH:
            case Notification.PRIORITY_MAX:
                return NotificationManager.IMPORTANCE_HIGH;
            default:
                return NotificationManager.IMPORTANCE_DEFAULT;
        }
    }

    private static String textOf(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /**
     * A ringing call's notification (category call, with at least two actions) gives the decline
     * and answer actions the band's buttons use.
     */
    private void keepCallActions(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (!Notification.CATEGORY_CALL.equals(notification.category) || notification.actions == null
                || notification.actions.length < 2) {
            return;
        }
        actionType = 0;
        primaryActionIntent = notification.actions[0].actionIntent;
        secondaryActionIntent = notification.actions[1].actionIntent;
        callNotificationKey = sbn.getKey();
    }

    /**
     * The navigation app's notification is read into navigationInfo; a route starts with its first
     * instruction.
     */
    private void keepNavigation(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        NotificationInfo info = null;
        try {
            if (Constants.NAVIGATION_SOURCE.equals(sbn.getPackageName())) {
                info = NotificationParser.instance.parseNotification(this, sbn.getPackageName(), notification);
            } else if (Notification.CATEGORY_NAVIGATION.equals(notification.category)) {
                info = NavigationParser.Instance.parse(this, sbn.getKey(), notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (info == null) {
            return;
        }
        if (navigationInfo == null) {
            routeStartTime = System.currentTimeMillis();
        }
        navigationInfo = info;
        navigationKey = sbn.getKey();
    }

    /**
     * A notification with a reply action that takes free text becomes the session the band can
     * answer.
     */
    private void keepReplySession(StatusBarNotification sbn) {
        ReplyNotification session = ReplyActionFinder.buildReplyNotification(this, sbn, "", "", false);
        if (session != null) {
            pendingSession = session;
        }
    }

    /**
     * The active notifications, or an empty array while the listener is not connected.
     */
    public StatusBarNotification[] getActiveStatusNotifications() {
        StatusBarNotification[] notifications = null;
        try {
            notifications = getActiveNotifications();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return notifications != null ? notifications : new StatusBarNotification[0];
    }

    public List<StatusBarNotification> findAllByPackage(String packageName) {
        List<StatusBarNotification> found = new ArrayList<>();
        for (StatusBarNotification sbn : getActiveStatusNotifications()) {
            if (sbn.getPackageName().equals(packageName)) {
                found.add(sbn);
            }
        }
        return found;
    }

    public StatusBarNotification findStatusBarNotificationByKey(String key) {
        if (key == null) {
            return null;
        }
        for (StatusBarNotification sbn : getActiveStatusNotifications()) {
            if (key.equals(sbn.getKey())) {
                return sbn;
            }
        }
        return null;
    }

    public Notification getNotification(String key) {
        StatusBarNotification sbn = findStatusBarNotificationByKey(key);
        return sbn != null ? sbn.getNotification() : null;
    }

    public NotificationRule getModelById(int id) {
        return models.get(id);
    }

    /**
     * The importance the user gave the channel of an active notification; unspecified when no
     * active notification uses that channel.
     */
    public int getChannelImportance(String channelId) {
        if (Build.VERSION.SDK_INT < 26 || channelId == null) {
            return NotificationManager.IMPORTANCE_UNSPECIFIED;
        }
        RankingMap rankingMap = getCurrentRanking();
        for (StatusBarNotification sbn : getActiveStatusNotifications()) {
            if (channelId.equals(sbn.getNotification().getChannelId()) && rankingMap != null) {
                Ranking ranking = new Ranking();
                if (rankingMap.getRanking(sbn.getKey(), ranking)) {
                    return ranking.getImportance();
                }
            }
        }
        return NotificationManager.IMPORTANCE_UNSPECIFIED;
    }

    /** Android Auto shows its notification while the phone is connected to a car. */
    public boolean isDriving() {
        return !findAllByPackage(ANDROID_AUTO_PACKAGE).isEmpty();
    }

    /** Digital Wellbeing keeps an ongoing notification while bedtime or focus mode runs. */
    public boolean hasReplyActions() {
        for (StatusBarNotification sbn : findAllByPackage(WELLBEING_PACKAGE)) {
            if (sbn.isOngoing()) {
                return true;
            }
        }
        return false;
    }

    /** A phone alarm is ringing: an ongoing notification of category alarm is active. */
    public boolean isAlarmActive() {
        for (StatusBarNotification sbn : getActiveStatusNotifications()) {
            if (Notification.CATEGORY_ALARM.equals(sbn.getNotification().category) && sbn.isOngoing()) {
                return true;
            }
        }
        return false;
    }

    /** A ringing alarm whose notification offers actions (dismiss, snooze). */
    public boolean isActionPending() {
        for (StatusBarNotification sbn : getActiveStatusNotifications()) {
            Notification notification = sbn.getNotification();
            if (Notification.CATEGORY_ALARM.equals(notification.category) && notification.actions != null
                    && notification.actions.length > 0) {
                return true;
            }
        }
        return false;
    }

    /** A reply session that has not lapsed. */
    public boolean hasPendingRoute() {
        return pendingSession != null && !pendingSession.isExpired(this);
    }

    /** A notification went to the band a moment ago. */
    public boolean wasRecentlyActive() {
        return lastSentRule != null && System.currentTimeMillis() - lastSentTime < RECENT_NOTIFICATION_MILLIS;
    }

    /** The Alexa app posted its playback a moment ago. */
    public boolean wasRecentlyPlaying() {
        return rootTime > 0 && System.currentTimeMillis() - rootTime < RECENT_PLAYBACK_MILLIS;
    }

    /** Sends the notification that went to the band last once more. */
    public void resendWatchModel() {
        NotificationRule rule = lastSentRule;
        if (rule == null) {
            return;
        }
        lastSentTime = System.currentTimeMillis();
        Intent intent = AppUtils.createIntent(ACTION_SHOW_NOTIFICATION);
        intent.putExtra("app", (Parcelable) rule);
        intent.putExtra("allowSameTask", true);
        AppUtils.sendIntent(getApplicationContext(), intent);
    }

    public void replaceLastRoute(NotificationInfo info) {
        lastInfo = info;
    }

    /** The band's music controls are not our own app's, so its own sessions are skipped. */
    public boolean isExcludedPackage(String packageName) {
        return packageName == null || getPackageName().equals(packageName);
    }

    /**
     * The media session the band's music controls act on: a playing one first; with playingOnly
     * false, else the first one. Telecom's session (a call) is never taken.
     */
    public MediaController findActiveMediaController(boolean playingOnly) {
        List<MediaController> sessions;
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (manager == null) {
                return null;
            }
            sessions = manager.getActiveSessions(new ComponentName(this, NotificationService.class));
        } catch (Exception ex) {
            return null;
        }
        MediaController first = null;
        for (MediaController controller : sessions) {
            if (isExcludedPackage(controller.getPackageName()) || TELECOM_PACKAGE.equals(controller.getPackageName())) {
                continue;
            }
            PlaybackState state = controller.getPlaybackState();
            if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                return controller;
            }
            if (first == null) {
                first = controller;
            }
        }
        return playingOnly ? null : first;
    }

    public boolean hasActiveMediaSession() {
        return findActiveMediaController(true) != null;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public void clearSuppression() {
        suppressed = false;
    }

    /** A press on the music controls starts the check time anew. */
    public void resetLastCheck() {
        lastCheckTime = System.currentTimeMillis();
    }

    private void followMediaSession(MediaController controller) {
        if (controller != null && mediaController != null
                && controller.getSessionToken().equals(mediaController.getSessionToken())) {
            return;
        }
        unfollowMediaSession();
        if (controller == null) {
            return;
        }
        mediaController = controller;
        MediaCallback callback = new MediaCallback(controller);
        mediaCallback = callback;
        controller.registerCallback(callback);
        callback.refresh();
    }

    private void unfollowMediaSession() {
        if (mediaController != null && mediaCallback != null) {
            try {
                mediaController.unregisterCallback(mediaCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mediaController = null;
        mediaCallback = null;
    }

    /**
     * Follows one media session and shows its track and playback state on the band's music screen,
     * unless the band hid the controls.
     */
    public class MediaCallback extends MediaController.Callback {
        public final MediaController controller;

        public MediaCallback(MediaController controller) {
            this.controller = controller;
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            refresh();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            refresh();
        }

        @Override
        public void onSessionDestroyed() {
            unfollowMediaSession();
        }

        public void refresh() {
            if (suppressed) {
                return;
            }
            MediaMetadata metadata = controller.getMetadata();
            PlaybackState state = controller.getPlaybackState();
            Intent intent = AppUtils.createIntent(ACTION_MUSIC_INFO);
            // 1 is playing, 2 paused, as the other senders of this intent use them.
            int playing = state != null && state.getState() == PlaybackState.STATE_PLAYING ? 1 : 2;
            intent.putExtra("state", playing);
            intent.putExtra("lastState", playing);
            String title = "";
            String artist = "";
            String album = "";
            long duration = 0;
            if (metadata != null) {
                title = textOf(metadata.getText(MediaMetadata.METADATA_KEY_TITLE));
                artist = textOf(metadata.getText(MediaMetadata.METADATA_KEY_ARTIST));
                album = textOf(metadata.getText(MediaMetadata.METADATA_KEY_ALBUM));
                duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            }
            if (TextUtils.isEmpty(title)) {
                title = AppUtils.getAppName(getApplicationContext(), controller.getPackageName());
            }
            intent.putExtra("title", title);
            intent.putExtra("artist", artist);
            intent.putExtra("album", album);
            intent.putExtra("duration", duration);
            intent.putExtra("position", state != null ? state.getPosition() : 0L);
            AppUtils.sendIntent(getApplicationContext(), intent);
        }
    }
}
