/*
 * Drives an Alexa voice session: it picks the notification rule that handles Alexa text, tears
 * down the Amazon login state, and sends audio either as a recorded file or through a pipe that
 * callers fill chunk by chunk. connect and connectWithToken replace BaseService.sleepHelper with a
 * new AlexaManager2 built on the shared httpClient and the reused DirectiveHandler in request.
 * Every send then reads playback state from that request and takes its ids from the static
 * counters. When the service is not ready, sendAudio defers the send through a DeferredRunTask
 * guarded by a 10 s timeout, and retryRunnable, posted on handler, later calls startSession.
 */
package app.alexa;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import app.config2.AppConfig;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.RequestManager;
import com.amazon.identity.auth.device.ResponseManager;
import com.amazon.identity.auth.device.StoredPreferences;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.authorization.CodeChallengeWorkflow;
import com.amazon.identity.auth.device.authorization.InternalAuthManager;
import com.amazon.identity.auth.device.datastore.AESEncryptor;
import com.amazon.identity.auth.device.datastore.AppInfoDataSource;
import com.amazon.identity.auth.device.datastore.AuthorizationTokenDataSource;
import com.amazon.identity.auth.device.datastore.CodePairDataSource;
import com.amazon.identity.auth.device.datastore.DatabaseHelper;
import com.amazon.identity.auth.device.datastore.ProfileDataSource;
import com.amazon.identity.auth.device.datastore.RequestedScopeDataSource;
import com.amazon.identity.auth.device.interactive.InteractiveRequestMap;
import com.amazon.identity.auth.device.shared.APIListener;
import com.amazon.identity.auth.device.utils.MAPUtils;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.ui.main10.notif.AlexaActivity;

import alexa.AlexaSettingsFragment;

import app.plugin.AppUtils;
import app.tables4.ByteTables;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class AlexaManager {

    /**
     * Static ids shared by all sends. Each send takes the current value and then increments it, so
     * the first send in a process uses 0 for both.
     */
    public static int sequenceNumber;
    public static int requestId;
    public static final String logTag = "f";
    public static final AlexaManager INSTANCE = new AlexaManager();
    /**
     * Message id for synchronize and settings messages. It is pre-incremented, so the first such
     * message uses 1, and connect and connectWithToken draw from the same sequence.
     */
    public int counter = 0;
    /**
     * The one deferred send in flight; while it is non-null, sendAudio drops new requests. It is
     * cleared by the 10 s timeout, by cancelPending, or when execute throws.
     */
    public DeferredRunTask pendingTask;

    /**
     * Main-looper handler that holds posted retryRunnable calls. postRetry creates it lazily, so
     * cancelRetry and rescheduleTimeout do nothing until then.
     */
    public Handler handler;
    public Handler timeoutHandler;
    /**
     * Created on the first connect and kept across reconnects. It supplies playback state and the
     * initiator for every send and holds the onComplete callback.
     */
    public DirectiveHandler request;

    /**
     * Writer end of the pipe opened by startStreaming; writeBytes and closeStream use it under
     * this object's lock.
     */
    public DataOutputStream outputStream;

    public static AlexaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only if the rule has at least one keyword, every keyword occurs in the
     * lowercased title, and no state filter below rejects it. Keywords are compared as stored, so
     * a keyword with capitals never matches. An empty keyword list returns false, and a null title
     * counts as "".
     */
    public boolean shouldNotify(Context context, NotificationRule app, String title) {
        if (title == null) title = "";
        if (app.getExtraList().isEmpty()) return false;

        boolean matches = true;
        title = title.toLowerCase();
        for (String x : app.getExtraList()) {
            if (!title.contains(x)) matches = false;
        }
        if (!matches) return false;

        // STATE filters
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null) return false;

        if (app.isDisabled()) {
            return false;
        }
        // Each rejection below writes a log entry only if more than 20 s have passed since
        // BaseService.lastSyncTime, and then moves that time forward. With the last entry at t=0,
        // rejections at t=5 s and t=25 s log only the second. The rule is rejected either way.
        if (!app.isActiveNow()) {
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                AppUtils.addLogEntry(context, "Ignored task - Time filter");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        }
        if (!app.isDayAllowed()) {
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                AppUtils.addLogEntry(context, "Ignored task - Days filter");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        }

        // These ringer checks compare AppUtils.getRingerMode with 2, 1 and 0. Each applies only
        // when its rule flag is set, and its log text names the mode.
        if (app.isVibrateAllowed()) {
            if (AppUtils.getRingerMode(context) == 2) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                    AppUtils.addLogEntry(context, "Ignored task - Ring mode");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }
        }
        if (app.isIgnoreCall()) {
            if (AppUtils.getRingerMode(context) == 1) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                    AppUtils.addLogEntry(context, "Ignored task - Vibrate mode");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }
        }
        if (app.isSilentMode()) {
            if (AppUtils.getRingerMode(context) == 0) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                    AppUtils.addLogEntry(context, "Ignored task - Silence mode");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }
        }

        // FILTER - Do not disturb
        if (app.isDndAllowed()) {
            // A threshold of 0 turns this filter off. Otherwise the rule is rejected when the
            // current DND level is at or above the threshold; threshold 2 rejects at levels 2 and
            // 3.
            if (app.getDndThreshold() != 0) {
                if (AppUtils.getDndLevel(context, 0) >= app.getDndThreshold()) {
                    if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                        AppUtils.addLogEntry(context, "Ignored task - DND mode");
                        BaseService.lastSyncTime = System.currentTimeMillis();
                    }
                    return false;
                }
            }
        }


        // FILTER - Android Auto
        if (ApplicationMC.isNotificationServiceEnabled(context)) {
            if (!app.isAndroidAutoBlock()) {
                if (prefs.isBlockWhenAndroidAuto()) { // Block run when android auto is running
                    if (NotificationService.getInstance() != null) {
                        if (NotificationService.getInstance().isDriving()) {
                            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                                AppUtils.addLogEntry(context, "Ignored task - Android Auto running");
                                BaseService.lastSyncTime = System.currentTimeMillis();
                            }
                            return false;
                        }
                    }
                }
                if (prefs.isBlockWhenDigitalWellbeing()) {
                    if (NotificationService.getInstance() != null) {
                        if (NotificationService.getInstance().hasReplyActions()) {
                            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                                AppUtils.addLogEntry(context, "Ignored task - Digital Wellbeing running");
                                BaseService.lastSyncTime = System.currentTimeMillis();
                            }
                            return false;
                        }
                    }
                }
            }
        }

        // && binds tighter than ||, so this reads as two whole cases. The first is a rule that
        // does not wake the screen under a screen filter limited to unlocked screens. The second
        // is a waking rule that ignores unlocked screens. Either one rejects while the screen is
        // unlocked.
        if (!app.isWakeScreen() && prefs.isScreenFilterEnabled() && prefs.isScreenFilterUnlockedOnly() && AppUtils.isScreenUnlocked(context)
                ||
                app.isWakeScreen() && app.isIgnoreLocked() && AppUtils.isScreenUnlocked(context)) {
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                AppUtils.addLogEntry(context, "Ignored task - Screen is unlocked");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        }

        // Same shape for a screen that is on. Both cases need the unlocked-only option off and the
        // screen-on filter not disabled. The first also needs the screen filter on; the second
        // needs isIgnoreScreenOn.
        if (!app.isWakeScreen() && prefs.isScreenFilterEnabled() && !prefs.isScreenFilterUnlockedOnly() && !prefs.isScreenOnFilterDisabled() && AppUtils.isScreenOn(context)
                ||
                app.isWakeScreen() && !prefs.isScreenOnFilterDisabled() && !prefs.isScreenFilterUnlockedOnly() && app.isIgnoreScreenOn() && AppUtils.isScreenOn(context)) {
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000) {
                AppUtils.addLogEntry(context, "Ignored task - Screen is on");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        }

        return true;
    }

    /**
     * Adds Trigger(1) to Trigger(7) for each value missing, using Trigger equality, and changes
     * and returns the same list. A list of size 7 is returned unchanged even if it holds
     * duplicates. For example, [2, 5] becomes [2, 5, 1, 3, 4, 6, 7].
     */
    public static List ensureAllWeekdays(List list) {
        if (list.size() == 7) return list; // Nothing to ensure
        if (!list.contains(new Trigger(1))) list.add(new Trigger(1));
        if (!list.contains(new Trigger(2))) list.add(new Trigger(2));
        if (!list.contains(new Trigger(3))) list.add(new Trigger(3));
        if (!list.contains(new Trigger(4))) list.add(new Trigger(4));
        if (!list.contains(new Trigger(5))) list.add(new Trigger(5));
        if (!list.contains(new Trigger(6))) list.add(new Trigger(6));
        if (!list.contains(new Trigger(7))) list.add(new Trigger(7));
        return list;
    }

    /**
     * True when the template extra contains "media" in any case, or when a media session extra is
     * present. A null notification or extras bundle gives false.
     */
    public boolean isMediaNotification(Notification n) {
        if (n != null && n.extras != null) {
            String template = n.extras.getString(Notification.EXTRA_TEMPLATE);
            if (template != null && template.toLowerCase().contains("media")) {
                return true;
            } else if (n.extras.get(Notification.EXTRA_MEDIA_SESSION) != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPermissionGranted(Context context) {
        if (context == null)
            return false;
        if (AppUtils.hasPermission(context, AppConfig.REQUIRED_PERMISSION))
            return true;
        return false;
    }

    /**
     * Turns Alexa off in the preferences at once, then asks the login library to sign out. The
     * local cleanup does not wait for that result: 400 ms later, on the main looper, logout runs,
     * then runnable, then AlexaActivity opens if asked.
     */
    public void signOut(final Context context, final boolean quiet, final boolean openAlexa, final Runnable runnable) {
        if (context == null) return;
        try {
            UserPreferences prefs = UserPreferences.getInstance(context);
            prefs.setAlexaEnabled(false);
            prefs.savePreferences(context);
            AppUtils.sendAction(context, "81ccf656-c80a-4aaa-a02b-e529a52d44c7");
            AuthorizationManager.signOut(context, new Listener<Void, AuthError>() {
                @Override
                public void onSuccess(Void p1) {
                    handleSuccess(p1);
                }

                @Override
                public void onError(AuthError p1) {
                    handleError(p1);
                }

                public void handleSuccess(Void payload) {
                }

                public void handleError(final AuthError error) {
                    // quiet suppresses the error toast. Posting to the main looper lets the toast
                    // show whichever thread delivers the callback.
                    if (quiet) {
                        return;
                    }
                    if (error == null) return;
                    try {
                        Handler h = new Handler(Looper.getMainLooper());
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });

            Handler h2 = new Handler(context.getMainLooper());
            h2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logout(context);
                    if (runnable != null) runnable.run();
                    if (openAlexa) {
                        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                        // context that is not an activity.
                        Intent intent = new Intent(context, AlexaActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                }
            }, 400);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored credential first, so isLoggedIn reports false from here on, and zeroes the
     * capabilities code as resetCounter does. It then clears the login library's state in a fixed
     * order. The data-source resets run both before and after the token table and
     * shared-preferences deletion.
     */
    public void logout(Context context) {
        SettingsStore.instance.setDefaultString("");
        AlexaManager2.getPreferences(context).edit().putInt(AlexaManager2.CAPABILITIES_CODE_KEY, 0).apply();
        InternalAuthManager.j(context).p();

        InteractiveRequestMap.a().d();

        RequestManager.c().i();
        ResponseManager.a().e();

        CodePairDataSource.t();

        CodeChallengeWorkflow.f().h();

        // A failure here is ignored, so the data stores and the token table below are still
        // cleared.
        try {
            AESEncryptor.k(context).o();
        } catch (Exception e) {
        }

        AppInfoDataSource.t();
        AuthorizationTokenDataSource.u();
        CodePairDataSource.t();
        ProfileDataSource.u();
        RequestedScopeDataSource.v();

        // Deletes every AuthorizationToken row directly. An error is printed and the remaining
        // steps still run.
        try {
            DatabaseHelper db = new DatabaseHelper(context);
            db.getWritableDatabase().execSQL("DELETE FROM AuthorizationToken");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MAPUtils.a(context);
        MAPUtils.e();

        // deleteSharedPreferences exists from API 24 and removes the file; older versions can only
        // clear its contents.
        if (Build.VERSION.SDK_INT >= 24) {
            context.deleteSharedPreferences("com.amazon.lwa.LWASharedPreferences");
        } else {
            StoredPreferences.b(context).edit().clear().apply();
        }

        AppInfoDataSource.t();
        AuthorizationTokenDataSource.u();
        CodePairDataSource.t();
        ProfileDataSource.u();
        RequestedScopeDataSource.v();
    }

    /**
     * Any string stored here counts as logged in, since isLoggedIn only checks that it is
     * non-empty. context is not used.
     */
    public void saveCredential(Context context, String tokenJson) {
        SettingsStore.instance.setDefaultString(tokenJson);
    }


    /**
     * Returns early when the G9 option is on, or when the device type differs from
     * ByteTables.getType(92). Otherwise it picks the first listed rule that passes shouldNotify
     * with the text as title, falling back to the default Alexa rule. It then labels that rule and
     * sends it as the "app" extra.
     */
    public void notifyAlexa(Context context, String notification) {
        UserPreferences d = UserPreferences.getInstance(context);
        if (d.isG9Enabled()) return;
        boolean disable2 = ByteTables.getInstance2().getDeviceType(context) == ByteTables.getType(92);
        if (!disable2) return;

        boolean wasNotified = false;
        NotificationRule rule = d.getDefaultAlexaRule();

        for (NotificationRule app : d.getNotificationList(context)) {
            // Once a rule has matched, !wasNotified short-circuits, so later rules are not
            // evaluated and their filters write no log entries.
            if (!wasNotified && app != null && shouldNotify(context, app, notification)) {
                rule = app;
                wasNotified = true;
            }
        }

        // Notify Alexa
        rule.setSecondaryText(context.getString(R.string.alexa));
        rule.setSummary(notification);

        Intent intent = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        intent.putExtra("app", (Parcelable) rule);
        AppUtils.sendIntent(context, intent);
    }

    /**
     * Opens a new pipe for live audio. The DataOutputStream kept in outputStream feeds the
     * PipedOutputStream handed to sendRecognizeStream, so bytes given to writeBytes reach the
     * request until closeStream. Nothing happens before the first connect creates request.
     */
    public void startStreaming(final boolean playWhenReady) {
        try {
            if(request == null)
                return;
            request.setPlayWhenReady(playWhenReady);
            // With both counters at 0, this send uses sequence 0 and request 0 and leaves both
            // counters at 1.
            int sId = sequenceNumber++;
            JSONArray payload = request.buildPlaybackState();
            int rId = requestId++;

            PipedOutputStream out = new PipedOutputStream();
            outputStream = new DataOutputStream(out);
            // Set before the send so sleepHelper sees streaming mode for this request; sendFile
            // sets it to false.
            BaseService.sleepHelper.streaming = true;
            BaseService.sleepHelper.sendRecognizeStream(payload, rId, sId, out, false, request.initiator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only zeroes the stored capabilities code, the same step logout takes. context is used just
     * to reach the preferences.
     */
    public void resetCounter(Context context) {
        AlexaManager2.getPreferences(context).edit().putInt(AlexaManager2.CAPABILITIES_CODE_KEY, 0).apply();
    }

    /**
     * Stops a running deferred send and forgets it, so the next sendAudio is not dropped. Unless
     * the connection is always kept, a ready service then has its queued retries removed and
     * retryRunnable run at once rather than after a delay.
     */
    public void cancelPending(Context context) {
        if (pendingTask != null) {
            try {
                if (pendingTask.getStatus() == AsyncTask.Status.RUNNING)
                    pendingTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingTask = null;
        }

        if (UserPreferences.getInstance(context).isAlexaAlwaysConnected()) return;
        if (!isServiceReady()) return;
        cancelRetry();
        retryRunnable.run();
    }

    /**
     * Clearing everything on handler before posting leaves one pending retryRunnable, set 10 s
     * from now; each call pushes it out again. With no handler yet, nothing is scheduled.
     */
    public void rescheduleTimeout(Context context) {
        if (UserPreferences.getInstance(context).isAlexaAlwaysConnected()) return;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(retryRunnable, 10_000);
        }
    }

    /**
     * Same condition as isServiceReady: a sleepHelper exists, its downchannel is open, and it is
     * neither stopped nor shut down.
     */
    public boolean isServiceActive() {
        return BaseService.sleepHelper != null && BaseService.sleepHelper.isDownchannelOpen() && !BaseService.sleepHelper.isStopped() && !BaseService.sleepHelper.isShutdown();
    }

    /**
     * Sends a recorded file in one request, with the same id steps as startStreaming. Failures,
     * including a missing sleepHelper, are printed and not rethrown.
     */
    public final void sendFile(File file, final boolean playWhenReady) {
        if(request == null)
            return;
        try {
            request.setPlayWhenReady(playWhenReady);
            int sId = sequenceNumber++;
            JSONArray payload = request.buildPlaybackState();
            int rId = requestId++;

            BaseService.sleepHelper.streaming = false;
            BaseService.sleepHelper.sendRecognizeRequest(payload, rId, sId, file, false, request.initiator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread so the caller never blocks. With connectNow and restart, an existing
     * helper starts a session and the thread waits 1 s before connect. connectNow alone connects
     * at once. Otherwise only startSession runs, if a helper exists.
     */
    public void connectAsync(final Context context, final boolean connectNow, final boolean restart) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (connectNow) {
                    if (restart) {
                        if (BaseService.sleepHelper != null) {
                            BaseService.sleepHelper.startSession();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                    connect(context, null);
                } else {
                    if (BaseService.sleepHelper != null) {
                        BaseService.sleepHelper.startSession();
                    }
                }
            }
        }).start();
    }

    /**
     * Removes every callback and message on handler, not only retryRunnable.
     */
    public final void cancelRetry() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public boolean isServiceReady() {
        return BaseService.sleepHelper != null && BaseService.sleepHelper.isDownchannelOpen() && !BaseService.sleepHelper.isStopped() && !BaseService.sleepHelper.isShutdown();
    }

    /**
     * Shares a lock with writeBytes, so a chunk cannot be written while the stream closes.
     * Afterwards outputStream is null and writeBytes does nothing until the next startStreaming.
     */
    public synchronized void closeStream(final Context context) {
        if (outputStream != null) {
            AppUtils.sendAction(context, "348f4da6-4e44-4893-9268-fe1da6e97f67");
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
    }

    /**
     * Each chunk is flushed at once so the reading end of the pipe gets it without waiting for a
     * buffer to fill. A write error is printed and the stream is kept.
     */
    public synchronized void writeBytes(byte[] bytes) {
        if (outputStream != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the file now when the service is ready; otherwise it connects first, sends from the
     * connect callback, then posts a retry. Only one deferred send runs at a time. For example, a
     * second call 3 s after a deferred one returns at once, and calls are accepted again once the
     * 10 s timeout clears pendingTask.
     */
    public synchronized void sendAudio(final Context context, final File file, final boolean playWhenReady) {
        AppHelper.logEvent(context, new String(Base64.decode("YWxleGFfYnRuX3NlbmRBdWRpbw==", Base64.DEFAULT)));
        if (pendingTask != null) {
            AppUtils.logDebug(context, logTag, "already running");
            return;
        }

        // Pending retries are dropped first; postRetry inside the callback schedules a fresh one
        // after the send.
        cancelRetry();
        if (isServiceReady()) {
            sendFile(file, playWhenReady);
        } else {
            // Shadows the field of the same name. It sends the file and then schedules the field's
            // retryRunnable through postRetry.
            final Runnable retryRunnable = new Runnable() {
                @Override
                public void run() {
                    startSendFile(AlexaManager.this, file, playWhenReady);
                    postRetryFor(AlexaManager.this, context);
                }
            };

            // In always-connected mode, connect runs on this thread and the runnable becomes the
            // DirectiveHandler's onComplete. No pending task or timeout is set.
            if (UserPreferences.getInstance(context).isAlexaAlwaysConnected()) {
                AlexaManager.getInstance().connect(context, retryRunnable);
            } else {
                pendingTask = new DeferredRunTask(context, retryRunnable);
                timeoutHandler = new Handler(context.getMainLooper());
                // After 10 s the pending task is cancelled if still running and cleared in any
                // case, which is what lets sendAudio accept a new file.
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getPendingTask(AlexaManager.this) != null) {
                            try {
                                if (getPendingTask(AlexaManager.this).getStatus() == AsyncTask.Status.RUNNING) {
                                    getPendingTask(AlexaManager.this).cancel(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setPendingTask(AlexaManager.this, null);
                        }
                    }
                }, 10_000);
                // If execute throws, the task and its timeout are discarded so the next call is
                // not blocked.
                try {
                    pendingTask.execute(new Void[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    pendingTask = null;
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /**
     * Lazily creates handler on the main looper and posts retryRunnable 10 s out. Earlier posts
     * stay queued until cancelRetry or rescheduleTimeout clear them. Does nothing in
     * always-connected mode.
     */
    public final void postRetry(Context context) {
        if (UserPreferences.getInstance(context).isAlexaAlwaysConnected()) return;
        if (handler == null)
            handler = new Handler(context.getMainLooper());
        handler.postDelayed(retryRunnable, 10_000);
    }

    /**
     * Builds a fresh AlexaManager2 unless one is already ready or no one is logged in. The
     * DirectiveHandler is created once, and its onComplete is replaced on every call, so a null
     * runnable clears an earlier one. The old helper is reset before its replacement is stored in
     * BaseService.sleepHelper.
     */
    public synchronized void connect(final Context context, final Runnable runnable) {
        if (isServiceReady()) {
            return;
        }
        if (context == null) {
            return;
        }

        if (!isLoggedIn(context)) {
            AppUtils.logDebug(context, logTag, "connect - not logged in!");
            return;
        }
        if (request == null) {
            request = new DirectiveHandler();
        }
        request.setOnComplete(runnable);
        if (BaseService.sleepHelper != null) {
            BaseService.sleepHelper.reset();
        }

        BaseService.sleepHelper = new AlexaManager2(context, httpClient, new APIListener() {
            @Override
            public void onError(AuthError error) {
                // A null error is shown with the text "null".
                String err = "null";
                if (error != null) err = error.getMessage();
                AlexaSettingsFragment.showLoginError(context, err);
            }

            @Override
            public void onSuccess(Bundle result) {
                // On success the new session is reset and state is synchronized with the next
                // counter id. The downchannel then opens, and in always-connected mode pings and
                // the inactivity timer start.
                BaseService.sleepHelper.resetSession();
                BaseService.sleepHelper.sendSynchronizeState(++counter, request.buildPlaybackState());
                BaseService.sleepHelper.startDownchannel();
                if (UserPreferences.getInstance(context).isAlexaAlwaysConnected()) {
                    BaseService.sleepHelper.startPing();
                    BaseService.sleepHelper.scheduleInactivityTimer();
                }
            }
        }, request);
    }

    /**
     * Static accessors that the anonymous classes in sendAudio use to reach this instance's
     * methods and pendingTask.
     */
    public static void startSendFile(AlexaManager instance, File file, final boolean playWhenReady) {
        instance.sendFile(file, playWhenReady);
    }

    public static void postRetryFor(AlexaManager instance, Context context) {
        instance.postRetry(context);
    }

    public static void setPendingTask(AlexaManager instance, DeferredRunTask defferedSend) {
        instance.pendingTask = defferedSend;
    }

    public static DeferredRunTask getPendingTask(AlexaManager instance) {
        return instance.pendingTask;
    }

    public static String getLogTag() {
        return logTag;
    }

    // Closes the idle connection on a worker thread.
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // The session start runs on its own thread, so the main-looper handler that posts this
            // runnable is not held up. BaseService.sleepHelper is read when the thread runs, not
            // when the runnable is posted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        BaseService.sleepHelper.startSession();
                    }
                }
            }).start();
        }
    };
    /**
     * One client shared by every AlexaManager2 that connect and connectWithToken build. Its
     * rate-limit history is static, so every ThrottledHttpClient shares it too.
     */
    public final ThrottledHttpClient httpClient = new ThrottledHttpClient();
    public ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Like connect, but it replaces the session even when one is ready, and it clears onComplete.
     * On success it synchronizes state and, for a non-empty userToken, sends a settings update
     * with the next id (ids 1 and 2 on a fresh manager). It does not open the downchannel and
     * ignores errors.
     */
    public synchronized void connectWithToken(final Context context, final String userToken) {
        if (context == null) return;

        if (!isLoggedIn(context)) return;

        if (request == null) {
            request = new DirectiveHandler();
        }
        request.setOnComplete(null);
        if (BaseService.sleepHelper != null) {
            BaseService.sleepHelper.reset();
        }
        BaseService.sleepHelper = new AlexaManager2(context, httpClient, new APIListener() {
            @Override
            public void onSuccess(Bundle result) {
                BaseService.sleepHelper.resetSession();
                BaseService.sleepHelper.sendSynchronizeState(++counter, request.buildPlaybackState());
                if (!TextUtils.isEmpty(userToken)) {
                    BaseService.sleepHelper.sendSettingsUpdated(++counter, userToken);
                }
            }

            @Override
            public void onError(AuthError ae) {
            }
        }, request);
    }

    /**
     * context is unused. The answer rests only on the credential string being non-empty;
     * saveCredential sets it and logout clears it.
     */
    public boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(SettingsStore.instance.getDefaultString());
    }
}
