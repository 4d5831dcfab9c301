/*
 * Turns configured actions into effects on the phone: media key presses and player-specific
 * broadcasts, seeks, SMS to contacts, phone calls, HTTP requests, alarm-sound playback, power-nap
 * and workout state, and commands sent to other components. executeAction is the main entry point.
 * It runs a few checks common to all actions, then routes on the NotifyApp's label id. Next,
 * previous, play/pause and seek first go out as a local broadcast carrying a mode. A fallback 1400
 * ms later dispatches directly only if lastActionTime was not stamped in the meantime.
 * handleMediaAction picks a target package from the active media session or from notifications and
 * calls the same dispatch methods. One shared object holds the saved volume, the last action time
 * and the installed-player supplier, while the playing MediaPlayer and the DeviceRegistry live in
 * static fields of BaseService.
 */
package com.xiaomi.helper;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.util.Supplier;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.NotifyLocationWeatherService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import app.tables4.ByteTables;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.TimerReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.WorkoutSettings;
import com.mc.xiaomi1.modelVirtual.ContactInfo;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.receiver.RemindReceiver;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityButtonActionEvent;
import com.mc.xiaomi1.ui.button.CameraActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;

import app.alexa.AlexaManager;
import app.config2.AppConfig;
import app.config2.Constants;
import app.analytics.BackupUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.widget.WidgetHelper;
import app.lookup23.WatchSleepController;
import app.plugin.AppUtils;
import app.lookup8.Suppliers;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fields below belong to each object, not to the class. Code whose timestamps must see one
 * another, such as the delayed fallbacks and handleMediaAction, therefore has to work through the
 * shared instance. A second object would keep its own lastActionTime and savedVolume.
 */
public class MediaActionHelper {

    public static final MediaActionHelper instance = new MediaActionHelper();

    public static MediaActionHelper getInstance() {
        return instance;
    }

    /**
     * Broadcasts a fixed action with a duration extra of 200 through AppUtils.sendBroadcastIntent.
     * Many actions below call it as their last step once their work is sent. executeAction's
     * workout auto-start step sends 400 with an initialDelay of 0 to the same action instead.
     */
    public static void sendVibrationFeedback(Context context) {
        Intent intent = AppUtils.createActionIntent("a0014b55-271c-4227-95f1-2930d4c0641d");
        intent.putExtra("duration", 200);
        AppUtils.sendBroadcastIntent(context, intent);
    }

    /**
     * The value -1 means no volume is held. startAlarmSound and toggleAlarmSound store the
     * STREAM_MUSIC level here before raising it, and their stop paths write it back.
     * stopPlayerAndRestoreVolume restores only when the value is not -1.
     */
    public int savedVolume = -1;
    /**
     * Wall-clock milliseconds of the last dispatch, written only through recordLastActionTime. The
     * delayed checks in sendNextAction, sendPreviousAction, sendPlayPauseAction and the two seek
     * actions subtract it from the current time. An action that was already handled therefore is
     * not sent a second time by the fallback.
     */
    public long lastActionTime = 0;
    /**
     * dispatchPlayPause fills this on first use with a supplier that defers to
     * createMediaSupplier, and createMediaSupplier in turn stores a constant supplier here. Its
     * value is read as a Boolean that tells whether com.maxmpz.audioplayer is installed.
     */
    public Supplier musicActiveSupplier = null;

    /**
     * Checks whether com.maxmpz.audioplayer is installed once, at this call, and keeps the answer
     * as a constant supplier. Later reads do not ask the package manager again, so this object
     * does not see an install or removal that happens after the call.
     */
    public final Supplier createMediaSupplier(Context context) {
        this.musicActiveSupplier = Suppliers.constantSupplier(AppUtils.isPackageInstalled(context, "com.maxmpz.audioplayer"));
        return this.musicActiveSupplier;
    }

    /**
     * Builds the broadcast PendingIntent for RemindReceiver with action flashDisable and request
     * code 45, the same value put in the type extra. Label 99 uses it both to schedule the alarm
     * and to cancel it. Because the request code and action are the same every time, the
     * PendingIntent handed to cancelAlarm matches the one that was scheduled.
     */
    public static PendingIntent buildFlashDisableIntent(Context context) {
        Intent intent = AppUtils.createExplicitIntent(context, RemindReceiver.class);
        String action = "flashDisable";
        intent.setAction(action);
        int type = 45;
        intent.putExtra("type", type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), type, intent, AppUtils.getPendingFlags());
        return pendingIntent;
    }

    /**
     * Broadcasts a plain Intent for the fixed action with both force and forceReminders set to
     * true. Unlike most senders here, it is built with new Intent rather than
     * AppUtils.createActionIntent. Label 41 uses it.
     */
    public static void sendForceReminders(final Context context) {
        String action = "5533acf8-a035-45c2-bd70-ed7546552523";
        Intent intent = new Intent(action);
        String key = "force";
        intent.putExtra(key, true);
        key = "forceReminders";
        intent.putExtra(key, true);
        AppUtils.sendBroadcastIntent(context, intent);
    }

    /**
     * Sends one broadcast, limited to the com.spotify.music package, whose action string is
     * assembled at run time. When the only-when-music-active preference is set and an AudioManager
     * is available, nothing is sent while no music plays. dispatchNext uses it when that package
     * is the target and there is no controller. Label 2 uses it when that package has an older
     * version code.
     */
    public final void sendSpotifyBroadcast(final UserPreferences preferences, final Context context) {
        if (preferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        final Runnable local1 = new Runnable() {
            @Override
            public void run() {
                // The action string comes from toString of an anonymous object that builds it from
                // a fixed byte table each time the runnable runs.
                String action = new Object() {
                    public int t;
                    public String toString() {
                        t = 1932687016;
                        return new String(new byte[]{
                                (byte) (905532989 >>> 4),
                                (byte) (937653617 >>> 23),
                                (byte) (-1229549859 >>> 15),
                                (byte) (776017793 >>> 24),
                                (byte) (1316100778 >>> 21),
                                (byte) (566587418 >>> 8),
                                (byte) (1852811329 >>> 16),
                                (byte) (-1168283891 >>> 23),
                                (byte) (464001615 >>> 6),
                                (byte) (-60361532 >>> 16),
                                (byte) (1540155716 >>> 19),
                                (byte) (-1529979482 >>> 9),
                                (byte) (1635572313 >>> 9),
                                (byte) (1381432764 >>> 2),
                                (byte) (1653562580 >>> 24),
                                (byte) (-434490207 >>> 7),
                                (byte) (56892682 >>> 19),
                                (byte) (-1218477268 >>> 3),
                                (byte) (1224839261 >>> 1),
                                (byte) (1124783028 >>> 19),
                                (byte) (1072552359 >>> 13),
                                (byte) (641878572 >>> 20),
                                (byte) (1913360814 >>> 11),
                                (byte) (941473149 >>> 10),
                                (byte) (1515403129 >>> 22),
                                (byte) (68756212 >>> 14),
                                (byte) (-1572769622 >>> 11),
                                (byte) (-531245573 >>> 10),
                                (byte) (-694905907 >>> 20),
                                (byte) (1225118655 >>> 13),
                                (byte) (1145691800 >>> 10),
                                (byte) (1518206227 >>> 22),
                                (byte) (-107971468 >>> 18),
                                (byte) (460462547 >>> 6),
                                (byte) (-1687154284 >>> 2),
                                (byte) (-1103382004 >>> 7),
                                (byte) (1942772803 >>> 9),
                                (byte) (1080899611 >>> 10),
                                (byte) (-1378728549 >>> 8),
                                (byte) (994831715 >>> 2),
                                (byte) (1932687016 >>> 1),
                        });
                    }
                }.toString();
                // setPackage limits delivery to receivers inside com.spotify.music, so other apps
                // that declare the same action do not get this broadcast.
                Intent spotifyIntent = new Intent(action);
                spotifyIntent.setPackage("com.spotify.music");
                context.sendBroadcast(spotifyIntent);
            }
        };
        // With the media-runner preference on, the runnable goes to AppUtils.runInMediaContext;
        // otherwise it runs at once on the calling thread. Most media senders below make the same
        // choice with their own runnable.
        if (preferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * Broadcasts the generic com.android.music.musicservicecommand action with command
     * togglepause. It sets no package, so any receiver of that action may handle it. There is no
     * only-when-music-active check, so the call can also start playback. Labels 5 and 9 use it.
     */
    public final void sendMusicServiceTogglePause(UserPreferences userPreferences, final Context context) {
        Runnable local1 = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.android.music.musicservicecommand");
                String key = "command";
                intent.putExtra(key, "togglepause");
                context.sendBroadcast(intent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * Simulates one press of KEYCODE_MEDIA_PLAY_PAUSE (85) for com.maxmpz.audioplayer. It sends a
     * down event (action 0) and then an up event (action 1), both stamped with the same uptime so
     * they read as a single press. There is no only-when-music-active check. Label 7 and the
     * play/pause branch of dispatchPlayPause use it.
     */
    public final void sendPlayPauseToAudioPlayer(UserPreferences userPreferences, final Context context) {
        Runnable local1 = new Runnable() {
            @Override
            public void run() {
                long t = SystemClock.uptimeMillis();
                Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                String key = "android.intent.extra.KEY_EVENT";
                KeyEvent downEvent = new KeyEvent(t, t, 0, 85, 0);
                intent.putExtra(key, downEvent);
                String pkg = "com.maxmpz.audioplayer";
                intent.setPackage(pkg);
                // Each half of the press is an ordered broadcast, and the down intent is queued
                // before the up intent. Inside one ordered broadcast the receivers run one after
                // another, and any of them may abort it.
                context.sendOrderedBroadcast(intent, null);
                Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                KeyEvent upEvent = new KeyEvent(t, t, 1, 85, 0);
                upIntent.putExtra(key, upEvent);
                upIntent.setPackage(pkg);
                context.sendOrderedBroadcast(upIntent, null);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * Broadcasts org.videolan.vlc.remote.PlayPause without setPackage, so only the action name
     * selects the receiver. dispatchPlayPause uses it when org.videolan.vlc is the target and no
     * controller is known. Label 77 uses it as well.
     */
    public final void sendVlcPlayPause(UserPreferences userPreferences, final Context context) {
        Runnable local1 = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("org.videolan.vlc.remote.PlayPause");
                context.sendBroadcast(intent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * When an AudioManager reports that no music is active, it first starts the launch intent for
     * com.spotify.music. The calling thread then sleeps for 4 seconds (1000 * 4 ms) before the key
     * press goes out. The play/pause press follows in every case, launched or not. An interrupt
     * during the sleep is swallowed and the press is still sent.
     */
    public final void sendPlayPauseToSpotify(UserPreferences userPreferences, final Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && !audioManager.isMusicActive()) {
            String pkg = "com.spotify.music";
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity. In that case only the wait and the key press remain.
            if (intent != null) {
                context.startActivity(intent);
            }
            try {
                Thread.sleep(1000 * 4);
            } catch (InterruptedException e) {
            }
        }
        Runnable local1 = new Runnable() {
            @Override
            public void run() {
                long t = SystemClock.uptimeMillis();
                Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                String key = "android.intent.extra.KEY_EVENT";
                KeyEvent downEvent = new KeyEvent(t, t, 0, 85, 0);
                intent.putExtra(key, downEvent);
                String pkg = "com.spotify.music";
                intent.setPackage(pkg);
                context.sendOrderedBroadcast(intent, null);
                Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                KeyEvent upEvent = new KeyEvent(t, t, 1, 85, 0);
                upIntent.putExtra(key, upEvent);
                upIntent.setPackage(pkg);
                context.sendOrderedBroadcast(upIntent, null);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * Does the same down/up press of key code 85 as sendPlayPauseToAudioPlayer, but aims it at the
     * caller's package. There is no only-when-music-active check, so it can start playback.
     * executeAction uses it for the play/pause labels of the fixed packages.
     */
    public final void sendPlayPauseToPackage(UserPreferences userPreferences, final Context context, final String pkg) {
        Runnable local1 = new Runnable() {
            @Override
            public void run() {
                long t = SystemClock.uptimeMillis();
                Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                String key = "android.intent.extra.KEY_EVENT";
                KeyEvent downEvent = new KeyEvent(t, t, 0, 85, 0);
                intent.putExtra(key, downEvent);
                intent.setPackage(pkg);
                context.sendOrderedBroadcast(intent, null);
                Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                KeyEvent upEvent = new KeyEvent(t, t, 1, 85, 0);
                upIntent.putExtra(key, upEvent);
                upIntent.setPackage(pkg);
                context.sendOrderedBroadcast(upIntent, null);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * Sends one KEYCODE_MEDIA_PREVIOUS (88) press, down then up, to the given package. It returns
     * without sending when the only-when-music-active preference is set and an AudioManager
     * reports no music. When no AudioManager is available, the press is sent anyway.
     */
    public final void sendPreviousKeyToPackage(UserPreferences userPreferences, final Context context, final String pkg) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local1 = new Runnable() {
            @Override
            public void run() {
                long t = SystemClock.uptimeMillis();
                Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                String key = "android.intent.extra.KEY_EVENT";
                KeyEvent downEvent = new KeyEvent(t, t, 0, 88, 0);
                intent.putExtra(key, downEvent);
                intent.setPackage(pkg);
                context.sendOrderedBroadcast(intent, null);
                Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                KeyEvent upEvent = new KeyEvent(t, t, 1, 88, 0);
                upIntent.putExtra(key, upEvent);
                upIntent.setPackage(pkg);
                context.sendOrderedBroadcast(upIntent, null);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * The next-track twin of sendPreviousKeyToPackage. It uses KEYCODE_MEDIA_NEXT (87) and the
     * same guard, and executeAction calls it for the next labels of the fixed packages.
     */
    public final void sendNextKeyToPackage(UserPreferences userPreferences, final Context context, final String pkg) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local1 = new Runnable() {
            @Override
            public void run() {
                long t = SystemClock.uptimeMillis();
                Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                String key = "android.intent.extra.KEY_EVENT";
                KeyEvent downEvent = new KeyEvent(t, t, 0, 87, 0);
                intent.putExtra(key, downEvent);
                intent.setPackage(pkg);
                context.sendOrderedBroadcast(intent, null);
                Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                KeyEvent upEvent = new KeyEvent(t, t, 1, 87, 0);
                upIntent.putExtra(key, upEvent);
                upIntent.setPackage(pkg);
                context.sendOrderedBroadcast(upIntent, null);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local1);
        } else {
            local1.run();
        }
    }

    /**
     * Broadcasts com.android.music.musicservicecommand with command previous, with no package set.
     * With the only-when-music-active preference on, it sends nothing while no music plays. Labels
     * 30 and 32 use it.
     */
    public final void sendPreviousCommand(UserPreferences userPreferences, final Context context) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local2 = new Runnable() {
            @Override
            public void run() {
                Intent iIntent = new Intent("com.android.music.musicservicecommand");
                String str = "command";
                iIntent.putExtra(str, "previous");
                context.sendBroadcast(iIntent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * Broadcasts the same music-service action with command next, under the same preference check.
     * Labels 4 and 8 use it.
     */
    public final void sendNextCommand(UserPreferences userPreferences, final Context context) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local2 = new Runnable() {
            @Override
            public void run() {
                Intent iIntent = new Intent("com.android.music.musicservicecommand");
                String str = "command";
                iIntent.putExtra(str, "next");
                context.sendBroadcast(iIntent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * Starts the com.maxmpz.audioplayer PlayerService with the API_COMMAND action and cmd 5. The
     * service is addressed by explicit ComponentName, so only that service receives the intent.
     * dispatchPrevious sends it when that package is the target, and label 31 calls it directly.
     */
    public final void sendAudioPlayerCommand(UserPreferences userPreferences, final Context context) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local3 = new Runnable() {
            @Override
            public void run() {
                int mainCmd = 5;

                Intent intent = new Intent("com.maxmpz.audioplayer.API_COMMAND");
                ComponentName componentName = new ComponentName("com.maxmpz.audioplayer", "com.maxmpz.audioplayer.player.PlayerService");
                intent.setComponent(componentName);
                intent.putExtra("cmd", mainCmd);
                context.startService(intent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local3);
        } else {
            local3.run();
        }
    }

    /**
     * The same service call as sendAudioPlayerCommand, but with cmd 4. dispatchNext sends it when
     * com.maxmpz.audioplayer is the target, and label 6 calls it directly.
     */
    public final void sendAudioPlayerNextCommand(UserPreferences userPreferences, final Context context) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local3 = new Runnable() {
            @Override
            public void run() {
                int mainCmd = 4;

                Intent intent = new Intent("com.maxmpz.audioplayer.API_COMMAND");
                ComponentName componentName = new ComponentName("com.maxmpz.audioplayer", "com.maxmpz.audioplayer.player.PlayerService");
                intent.setComponent(componentName);
                intent.putExtra("cmd", mainCmd);
                context.startService(intent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local3);
        } else {
            local3.run();
        }
    }

    /**
     * First announces the request inside the process: a local broadcast of the shared action
     * intent with mode 2 and the caller's action. It then schedules a check 1400 ms later. If
     * nothing has called recordLastActionTime in roughly the last 2000 ms by then, the check falls
     * back to dispatchPrevious with an empty package and no controller. That call sends an
     * unaddressed media-button press.
     */
    public void sendPreviousAction(final Context context, int action) {
        final int finalAction = action;
        Intent intent = AppUtils.createActionIntent("ed5542a3-3fa8-4bb2-9dba-8068620ac026");
        int mode = 2;
        intent.putExtra("mode", mode);
        intent.putExtra("action", action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The Handler is bound to the main looper, so the fallback check runs on the main thread
        // whichever thread called this method.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // Example with this call at t = 0. If a dispatch stamps lastActionTime at t = 300,
                // the check at t = 1400 sees 1100 ms, which is not above 2000, so it skips. If the
                // last stamp was at t = -5000, it sees 6400 ms and the fallback runs. A stamp as
                // early as t = -500 also blocks it, since 1400 + 500 = 1900.
                if (now - lastActionTime > 2000L) {
                    dispatchPrevious(context, finalAction, "", null);
                }
            }
        };
        handler.postDelayed(r, 1400);
    }

    /**
     * Sends previous to packageToSend, or to no package when it is empty. Routes are tried in this
     * order: com.maxmpz.audioplayer gets its service command. Without a controller,
     * com.spotify.music and org.videolan.vlc get their own broadcasts. Otherwise the
     * only-when-music-active check applies and the runnable below runs. Each of the earlier routes
     * checks that preference itself. packageToSend must not be null, because equals is called on
     * it.
     */
    public void dispatchPrevious(final Context context, int action, final String packageToSend, final MediaController controller) {

        final int finalAction = action;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Stamping the time before anything else means a fallback still pending from one of the
        // send*Action methods sees a recent action and does not send again.
        recordLastActionTime();

        if (packageToSend.equals("com.maxmpz.audioplayer")) {
            sendAudioPlayerCommand(userPreferences, context);
            return;
        }

        if ((controller == null) && packageToSend.equals("com.spotify.music")) {
            this.sendSpotifyBroadcastAlt(userPreferences, context);
            return;
        }
        if ((controller == null) && packageToSend.equals("org.videolan.vlc")) {
            this.sendVlcBackward(userPreferences, context);
            return;
        }

        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }

        Runnable local2 = new Runnable() {
            @Override
            public void run() {
                // Action 110 forces the media-button broadcast even when a controller exists. Any
                // other action with a controller uses skipToPrevious on its transport controls.
                // Label 110 in executeAction passes 110, and label 28 passes 28.
                if ((controller != null) && finalAction != 110) {
                    controller.getTransportControls().skipToPrevious();
                } else {
                    long t = SystemClock.uptimeMillis();
                    Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                    String key = "android.intent.extra.KEY_EVENT";
                    int keyCommand = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                    KeyEvent downEvent = new KeyEvent(t, t, 0, keyCommand, 0);
                    intent.putExtra(key, downEvent);
                    // An empty package leaves the intent unaddressed, so every MEDIA_BUTTON
                    // receiver may get it in priority order. A non-empty package limits it to that
                    // app.
                    if (!packageToSend.isEmpty()) {
                        intent.setPackage(packageToSend);
                    }
                    context.sendOrderedBroadcast(intent, null);
                    Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                    KeyEvent upEvent = new KeyEvent(t, t, 1, keyCommand, 0);
                    upIntent.putExtra(key, upEvent);
                    if (!packageToSend.isEmpty()) {
                        upIntent.setPackage(packageToSend);
                    }
                    context.sendOrderedBroadcast(upIntent, null);
                }
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * Broadcasts org.videolan.vlc.remote.Backward with no package set, under the
     * only-when-music-active check. dispatchPrevious uses it for org.videolan.vlc without a
     * controller, and label 76 calls it directly.
     */
    public final void sendVlcBackward(UserPreferences userPreferences, final Context context) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local2 = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("org.videolan.vlc.remote.Backward");
                context.sendBroadcast(intent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * The forward counterpart, sending org.videolan.vlc.remote.Forward. dispatchNext and label 78
     * use it.
     */
    public final void sendVlcForward(UserPreferences userPreferences, final Context context) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local2 = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("org.videolan.vlc.remote.Forward");
                context.sendBroadcast(intent);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * Counterpart of sendSpotifyBroadcast with a different action built at run time, also limited
     * to com.spotify.music. dispatchPrevious uses it for that package when there is no controller.
     * Label 29 uses it on older versions of that package.
     */
    public final void sendSpotifyBroadcastAlt(UserPreferences userPreferences, final Context context) {
        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }
        Runnable local2 = new Runnable() {
            @Override
            public void run() {
                // As in sendSpotifyBroadcast, the action text comes from a fixed byte table each
                // time the runnable runs.
                String action = new Object() {
                    public int t;
                    public String toString() {
                        t = 1524041014;
                        return new String(new byte[]{
                                (byte) (-328583188 >>> 21),
                                (byte) (-839290945 >>> 8),
                                (byte) (1103214305 >>> 10),
                                (byte) (-243493077 >>> 7),
                                (byte) (-183871026 >>> 2),
                                (byte) (235442954 >>> 21),
                                (byte) (1258081788 >>> 5),
                                (byte) (677523083 >>> 5),
                                (byte) (819155246 >>> 17),
                                (byte) (1505557156 >>> 22),
                                (byte) (-319570860 >>> 17),
                                (byte) (1325273833 >>> 4),
                                (byte) (-597599412 >>> 6),
                                (byte) (-1662024837 >>> 3),
                                (byte) (1930496727 >>> 19),
                                (byte) (-550189922 >>> 15),
                                (byte) (162745003 >>> 18),
                                (byte) (898609903 >>> 7),
                                (byte) (-95399194 >>> 4),
                                (byte) (-1329557516 >>> 23),
                                (byte) (-611214714 >>> 22),
                                (byte) (1820610452 >>> 21),
                                (byte) (-1095151177 >>> 15),
                                (byte) (-1686345431 >>> 19),
                                (byte) (1928148461 >>> 13),
                                (byte) (14981924 >>> 3),
                                (byte) (-1596576044 >>> 8),
                                (byte) (-1561695279 >>> 17),
                                (byte) (-861660603 >>> 6),
                                (byte) (-1311177635 >>> 1),
                                (byte) (582688218 >>> 6),
                                (byte) (-2088708699 >>> 2),
                                (byte) (1689362884 >>> 24),
                                (byte) (725117001 >>> 19),
                                (byte) (-1530215973 >>> 17),
                                (byte) (2095698117 >>> 17),
                                (byte) (1390957046 >>> 20),
                                (byte) (-1271054124 >>> 10),
                                (byte) (350405932 >>> 4),
                                (byte) (-1542163366 >>> 4),
                                (byte) (-1784059333 >>> 22),
                                (byte) (-1473973053 >>> 15),
                                (byte) (1920958328 >>> 19),
                                (byte) (-132339084 >>> 9),
                                (byte) (1524041014 >>> 4),
                        });
                    }
                }.toString();
                Intent spotifyIntent2 = new Intent(action);
                spotifyIntent2.setPackage("com.spotify.music");
                context.sendBroadcast(spotifyIntent2);
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * Builds a plug-in settings bundle holding one string under the recorder-action key. It sends
     * the bundle in a FIRE_SETTING broadcast addressed to
     * com.coffeebeanventures.easyvoicerecorder. There is no preference check and no feedback
     * vibration here. Label 113 uses it.
     */
    public void sendEasyVoiceRecorderToggle(Context context) {
        String key = "com.coffeebeanventures.easyvoicerecorder..intent.extra.RECORDER_ACTION";

        String recorderActionKey = "com.coffeebeanventures.easyvoicerecorder.WIDGET_REQUESTS_TOGGLE_RECORD_ACTION";

        Bundle bundle = new Bundle();
        bundle.putString(key, recorderActionKey);

        String firePackage = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
        Intent intent = new Intent(firePackage);
        intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
        String pkg = "com.coffeebeanventures.easyvoicerecorder";
        intent.setPackage(pkg);
        context.sendBroadcast(intent);
    }

    /**
     * Sends one fixed command through AppUtils.sendCommand; label 45 reaches it.
     */
    public void runActionFirst(Context context) {
        String action = "9054be3e-a621-4d06-ad21-3a2203340c6a";
        AppUtils.sendCommand(context, action);
    }

    /**
     * Sends a second fixed command the same way; label 116 reaches it.
     */
    public void runActionSecond(Context context) {
        String action = "ef2491ea-f6d6-4f4c-9efa-bdcafe7f6a2a";
        AppUtils.sendCommand(context, action);
    }

    /**
     * Works like sendNextAction, but the local broadcast carries only the mode, with no action
     * extra. executeAction passes mode 4 for label 108, 6 for label 131 and 7 for label 132. After
     * 1400 ms the same 2000 ms test decides whether seekForward is called directly, with an empty
     * package and no controller.
     */
    public void sendSeekForwardAction(final UserPreferences userPreferences, final Context context, int mode) {
        final int finalMode = mode;
        Intent intent = AppUtils.createActionIntent("ed5542a3-3fa8-4bb2-9dba-8068620ac026");
        String key = "mode";
        intent.putExtra(key, finalMode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - lastActionTime > 2000L) {
                    seekForward(userPreferences, context, "", null, finalMode);
                }
            }
        };
        int delay = 1400;
        handler.postDelayed(r, delay);
    }

    /**
     * Moves playback ahead through the controller's transport controls: 60000 ms for mode 6 and
     * 10000 ms for any other mode. It needs a controller with a non-null playback state; without
     * one the call only stamps lastActionTime. The only-when-music-active check is applied only
     * once a controller is present.
     */
    public void seekForward(UserPreferences userPreferences, final Context context, final String pkg, final MediaController controller, int mode) {

        final int finalMode = mode;
        recordLastActionTime();
        if (controller != null && controller.getPlaybackState() != null) {

            if (userPreferences.isOnlyWhenMusicActive()) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null && !audioManager.isMusicActive()) {
                    return;
                }
            }
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    // Example: at position 95000 ms, mode 6 seeks to 155000, while modes 4 and 7
                    // seek to 105000.
                    int msec = 10000;
                    if (finalMode == 6) {
                        msec = 60000;
                    }

                    // The position is read inside the runnable, so it is taken when the seek
                    // actually happens. This matters if runInMediaContext runs the runnable later.
                    long position = controller.getPlaybackState().getPosition();
                    controller.getTransportControls().seekTo(position + msec);
                }
            };

            if (userPreferences.isMediaRunnerEnabled()) {
                AppUtils.runInMediaContext(context, r);
            } else {
                r.run();
            }
        }
    }


    /**
     * Backward counterpart of sendSeekForwardAction. Label 109 sends mode 5. After 1400 ms,
     * seekBackward runs directly if no action was stamped during the last 2000 ms.
     */
    public void sendSeekBackwardAction(final UserPreferences userPreferences, final Context context, int mode) {
        final int finalMode = mode;
        Intent intent = AppUtils.createActionIntent("ed5542a3-3fa8-4bb2-9dba-8068620ac026");
        String key = "mode";
        intent.putExtra(key, finalMode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - lastActionTime > 2000L) {
                    seekBackward(userPreferences, context, "", null, finalMode);
                }
            }
        };
        int delay = 1400;
        handler.postDelayed(r, delay);
    }

    /**
     * Moves playback back by 30000 ms for mode 7 and 10000 ms otherwise. It has the same
     * controller and playback-state requirement as seekForward. Example: at 95000 ms, mode 7 seeks
     * to 65000 and mode 5 seeks to 85000.
     */
    public void seekBackward(UserPreferences userPreferences, final Context context, final String pkg, final MediaController controller, int mode) {

        final int finalMode = mode;
        recordLastActionTime();
        if (controller != null && controller.getPlaybackState() != null) {
            if (userPreferences.isOnlyWhenMusicActive()) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null && !audioManager.isMusicActive()) {
                    return;
                }
            }
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    int msec = 10000;
                    if (finalMode == 7) {
                        msec = 30000;
                    }
                    long position = controller.getPlaybackState().getPosition();
                    controller.getTransportControls().seekTo(position - msec);
                }
            };

            if (userPreferences.isMediaRunnerEnabled()) {
                AppUtils.runInMediaContext(context, r);
            } else {
                r.run();
            }
        }
    }

    /**
     * Sends str by SMS to each contact's phone, pausing 100 ms between messages, then vibrates
     * once. The raw list is cast to ContactInfo elements, so an element of another type throws
     * ClassCastException and ends the loop. An empty list sends nothing but still vibrates. The
     * pauses hold the calling thread for 100 ms per contact.
     */
    public final void sendMessageToContacts(Context context, String str, List list) {

        for (ContactInfo contact : (List<ContactInfo>) list) {
            sendSms(str, contact.phone);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt only prints a trace; the loop goes on to the next contact.
                e.printStackTrace();
            }
        }

        sendVibrationFeedback(context);
    }

    /**
     * Uses the default SmsManager with null sent and delivery PendingIntents, so no report of the
     * outcome comes back to this code. Without the SEND_SMS permission the platform throws
     * SecurityException, and this method does not catch it.
     */
    public void sendSms(String str, String number) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(number, null, str, null, null);
    }

    /**
     * Uses System.currentTimeMillis, the same clock the delayed fallbacks read, so the two values
     * can be subtracted directly.
     */
    public void recordLastActionTime() {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * An Activity context gets a notice dialog through DialogViewHelper. Any other context, such
     * as a service or the application, gets a long toast. The callers in this class post to the
     * main looper before calling it.
     */
    public final void showMessage(Context context, String message) {

        if (context instanceof Activity) {
            DialogViewHelper.getInstance().showNoticeAlert((Activity) context, message);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shuts down the DeviceRegistry held in BaseService.notifyHelper in two queued steps. stopThen
     * on the current object queues a task that calls stopInternal, catching any exception so the
     * second step still runs. That task then calls stopThen again with a task that clears the
     * static field. The inner tasks read BaseService.notifyHelper again rather than the local
     * copy. With no helper stored, the method does nothing.
     */
    public final void releaseBaseServiceTask() {
        final DeviceRegistry notifyHelper = BaseService.notifyHelper;
        if (notifyHelper != null) {
            final Runnable stopInternalSuppressTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseService.notifyHelper.stopInternal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clearing the static field last lets label 99 in executeAction find a null
                    // helper afterwards and build a fresh one on the next press.
                    Runnable clearNotifyHelperTask = new Runnable() {
                        @Override
                        public void run() {
                            BaseService.notifyHelper = null;
                        }
                    };
                    BaseService.notifyHelper.stopThen(clearNotifyHelperTask);
                }
            };
            notifyHelper.stopThen(stopInternalSuppressTask);
        }

    }

    /**
     * Only shows the config's hint through AppUtils.showBundledNotice, passing false; no request
     * is sent here. Label 106 calls it and then vibrates.
     */
    public void triggerWebhook(Context context, ReminderConfig reminderRepository, boolean verbose) {
        AppUtils.showBundledNotice(context, reminderRepository.getHint(), false);
    }

    /**
     * Writes the power-nap state into UserPreferences first: active, count 0, mode 3 and start
     * time now. The getters read for the intent extras therefore return the new values. The intent
     * goes to the main service through BaseService.sendToMain, two commands follow, and a
     * vibration ends the call.
     */
    public final void startPowerNap(Context context) {
        UserPreferences config = UserPreferences.getInstance(context);
        config.setPowerNapActive(true);
        config.setPowerNapCount(0);
        int mode = 3;
        config.setPowerNapMode(mode);
        config.setPowerNapStart(new Date().getTime());
        Intent intent = AppUtils.createActionIntent(Constants.SERVICE_ACTION);
        // stopPowerNap sends the same type value. The two intents differ in the powerNap and mode
        // values copied from the preferences.
        intent.putExtra("type", "332b310c-9a5d-4e49-b7c5-7ad59aa30bb2");
        intent.putExtra("powerNap", config.isPowerNap());
        intent.putExtra("phoneLostMinutes", config.getPhoneLostMinutes());
        intent.putExtra("mode", config.getModeValue());
        intent.putExtra("lastPowerNapStart", config.getLastPowerNapStart());
        BaseService.sendToMain(context, intent);
        AppUtils.sendCommand(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        AppUtils.sendCommand(context, "3e03d29c-f701-4738-8665-2883d16b58d4");
        sendVibrationFeedback(context);
    }

    /**
     * Same flow as sendPreviousAction, but with mode 1. If no dispatch is stamped within the 2000
     * ms window, the check 1400 ms later calls dispatchNext with an empty package and no
     * controller.
     */
    public void sendNextAction(final Context context, int action) {
        final int finalAction = action;
        Intent intent = AppUtils.createActionIntent("ed5542a3-3fa8-4bb2-9dba-8068620ac026");
        int mode = 1;
        intent.putExtra("mode", mode);
        intent.putExtra("action", action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - lastActionTime > 2000L) {
                    dispatchNext(context, finalAction, "", null);
                }
            }
        };
        int delay = 1400;
        handler.postDelayed(r, delay);
    }

    /**
     * Sends next, with the same route order as dispatchPrevious. com.maxmpz.audioplayer gets cmd
     * 4. Without a controller, com.spotify.music and org.videolan.vlc get their own broadcasts.
     * Otherwise the preference check runs and then the runnable. packageToSend must not be null.
     */
    public void dispatchNext(final Context context, int action, final String packageToSend, final MediaController controller) {

        final int finalAction = action;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        recordLastActionTime();

        if (packageToSend.equals("com.maxmpz.audioplayer")) {
            sendAudioPlayerNextCommand(userPreferences, context);
            return;
        }

        if ((controller == null) && packageToSend.equals("com.spotify.music")) {
            this.sendSpotifyBroadcast(userPreferences, context);
            return;
        }
        if ((controller == null) && packageToSend.equals("org.videolan.vlc")) {
            this.sendVlcForward(userPreferences, context);
            return;
        }

        if (userPreferences.isOnlyWhenMusicActive()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && !audioManager.isMusicActive()) {
                return;
            }
        }

        Runnable local2 = new Runnable() {
            @Override
            public void run() {
                // Action 112 forces the KEYCODE_MEDIA_NEXT broadcast even when a session is known;
                // other actions with a controller call skipToNext. Label 0 therefore lets the
                // session handle it, while label 112 always sends the key press.
                if ((controller != null) && finalAction != 112) {
                    controller.getTransportControls().skipToNext();
                } else {
                    long t = SystemClock.uptimeMillis();
                    Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                    String key = "android.intent.extra.KEY_EVENT";
                    int keyCommand = KeyEvent.KEYCODE_MEDIA_NEXT;
                    KeyEvent downEvent = new KeyEvent(t, t, 0, keyCommand, 0);
                    intent.putExtra(key, downEvent);
                    if (!packageToSend.isEmpty()) {
                        intent.setPackage(packageToSend);
                    }
                    context.sendOrderedBroadcast(intent, null);
                    Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                    KeyEvent upEvent = new KeyEvent(t, t, 1, keyCommand, 0);
                    upIntent.putExtra(key, upEvent);
                    if (!packageToSend.isEmpty()) {
                        upIntent.setPackage(packageToSend);
                    }
                    context.sendOrderedBroadcast(upIntent, null);
                }
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * Same flow with mode 3. After 1400 ms, dispatchPlayPause runs with an empty package and no
     * controller, unless a dispatch was stamped in the last 2000 ms.
     */
    public void sendPlayPauseAction(final Context context, int action) {
        final int finalAction = action;
        Intent intent = AppUtils.createActionIntent("ed5542a3-3fa8-4bb2-9dba-8068620ac026");
        int mode = 3;
        intent.putExtra("mode", mode);
        intent.putExtra("action", action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - lastActionTime > 2000L) {
                    dispatchPlayPause(context, finalAction, "", null);
                }
            }
        };
        int delay = 1400;
        handler.postDelayed(r, delay);
    }

    /**
     * Toggles playback on packageToSend or on the session behind controller. Unlike dispatchNext
     * and dispatchPrevious, it has no only-when-music-active check, so a press can start playback
     * from silence. handleMediaAction likewise lets mode 3 through when nothing plays.
     * packageToSend must not be null.
     */
    public void dispatchPlayPause(final Context context, int action, final String packageToSend, final MediaController controller) {

        final int finalAction = action;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        recordLastActionTime();

        // The installed-player supplier is created only on first need and then kept in the field
        // for later presses.
        if (musicActiveSupplier == null) {
            musicActiveSupplier = Suppliers.asSupplier(() -> createMediaSupplier(context));
        }

        // Poweramp gets its own command when targeted, or when nothing more specific is known and it is installed
        if (packageToSend.equals("com.maxmpz.audioplayer")
                || (controller == null || TextUtils.isEmpty(packageToSend)) && (Boolean) musicActiveSupplier.get()) {
            // Example traces of the test above. With a controller and package com.spotify.music,
            // both sides of the OR fail on their first test, so the installed check is never
            // evaluated. With no controller, an empty package and com.maxmpz.audioplayer
            // installed, the press goes here.
            sendPlayPauseToAudioPlayer(userPreferences, context);
            return;
        }

        if ((controller == null) && packageToSend.equals("com.spotify.music")) {
            this.sendPlayPauseToSpotify(userPreferences, context);
            return;
        }
        if ((controller == null) && packageToSend.equals("org.videolan.vlc")) {
            this.sendVlcPlayPause(userPreferences, context);
            return;
        }

        // With a controller and an action other than 111, the runnable works through the session.
        // Otherwise it sends an ordered MEDIA_BUTTON press of code 85.
        Runnable local2 = new Runnable() {
            @Override
            public void run() {

                UserPreferences.getInstance(context);

                int command = 85;
                if ((controller != null) && finalAction != 111) {

                    // A session that reports STATE_PLAYING is paused. Any other state, including a
                    // missing playback state, takes the play branch.
                    if (controller.getPlaybackState() != null &&
                            controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        controller.getTransportControls().pause();
                    } else {

                        // Before playing, suppression in NotificationService is cleared, and its
                        // earlier value decides the path. If nothing was suppressed, or there is
                        // no service instance, play() runs at once.
                        boolean wasSuppressed = false;
                        NotificationService notificationService = NotificationService.getInstance();
                        if (notificationService != null) {
                            wasSuppressed = notificationService.isSuppressed();
                            notificationService.clearSuppression();
                        }

                        if (wasSuppressed) {

                            // When suppression had been on, play is instead tried 200 ms later on
                            // the main looper. The press is a raw code-85 down and up sent to the
                            // session 80 ms apart, and only if music is still inactive then.
                            // play() is not called on this path.
                            new Handler(context.getMainLooper()).postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {

                                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                    if (audioManager != null && !audioManager.isMusicActive()) {

                                        KeyEvent action = new KeyEvent(KeyEvent.ACTION_DOWN, command);
                                        controller.dispatchMediaButtonEvent(action);
                                        try {
                                            Thread.sleep(80);
                                        } catch (InterruptedException e) {
                                        }

                                        KeyEvent upAction = new KeyEvent(KeyEvent.ACTION_UP, command);
                                        controller.dispatchMediaButtonEvent(upAction);
                                    }
                                }
                            }, 200);

                            return;
                        }
                        controller.getTransportControls().play();
                    }

                } else {
                    // Broadcast path: one down/up press of code 85 with equal times. It is
                    // addressed to packageToSend only when that is non-empty.
                    long t = SystemClock.uptimeMillis();
                    Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                    String key = "android.intent.extra.KEY_EVENT";
                    KeyEvent downEvent = new KeyEvent(t, t, 0, command, 0);
                    intent.putExtra(key, downEvent);
                    if (!packageToSend.isEmpty()) {
                        intent.setPackage(packageToSend);
                    }
                    context.sendOrderedBroadcast(intent, null);
                    Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON", null);
                    KeyEvent upEvent = new KeyEvent(t, t, 1, command, 0);
                    upIntent.putExtra(key, upEvent);
                    if (!packageToSend.isEmpty()) {
                        upIntent.setPackage(packageToSend);
                    }
                    context.sendOrderedBroadcast(upIntent, null);
                }
            }
        };
        if (userPreferences.isMediaRunnerEnabled()) {
            AppUtils.runInMediaContext(context, local2);
        } else {
            local2.run();
        }
    }

    /**
     * Toggles a workout. An active session is ended through WorkoutSessionHelper and nothing else
     * happens. Otherwise it picks the settings: the argument if given, a new workout from the
     * workout state when groupId is below 1, or the stored settings for groupId. It may show a
     * start toast. After the start delay it finishes the session setup and sends the workout state
     * to the main service. Label 43 passes -1 and null, which takes the createWorkout(1) path.
     */
    public void startWorkoutSession(final Context context, int groupId, WorkoutSettings settings) {
        UserPreferences config = UserPreferences.getInstance(context);
        if (config.isWorkoutSession()) {
            WorkoutSessionHelper.getInstance().endWorkout(context);
            return;
        }
        WorkoutSettings selected = settings;
        if (selected == null) {
            if (groupId < 1) {
                selected = config.getWorkoutState().createWorkout(1);
            } else {
                selected = config.findWorkoutSettings(groupId, true);
            }
        }

        final WorkoutSettings finalSettings = selected;
        // The same delay value is formatted for the toast and passed to postDelayed, which counts
        // it in milliseconds. At 0 or 1 no toast appears, but the posted work still waits that
        // long.
        int delay = finalSettings.getStartDelay();

        if (delay > 1) {
            // Posting the toast to the main looper keeps it on a thread that has a Looper, which
            // Toast needs, even when the method is called from elsewhere.
            Handler mainHandler = new Handler(context.getMainLooper());
            Runnable toast = new Runnable() {
                @Override
                public void run() {
                    String hint = context.getString(R.string.starting_few_seconds);
                    String time = AppUtils.formatDuration(context, delay);
                    String msg = hint + " (" + time + ")";
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            };
            mainHandler.post(toast);
        }

        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishSession runs before the extras are read, so the values taken from
                // UserPreferences include any change it made.
                WorkoutSessionHelper.getInstance().finishSession(context, finalSettings);
                UserPreferences config = UserPreferences.getInstance(context);

                Intent intent = AppUtils.createActionIntent(Constants.SERVICE_ACTION);
                intent.putExtra("type", "60e698e9-1201-429d-ac42-623b8caeda8b");
                intent.putExtra("skipSave", true);
                // The settings object travels as a Parcelable extra. skipSave is set to true
                // alongside it.
                intent.putExtra("workoutInfo", (Parcelable) finalSettings);
                intent.putExtra("workoutSession", config.isWorkoutSession());
                intent.putExtra("workoutStepsLastCount", config.getWorkoutState().getStepCountLast());
                intent.putExtra("lastWorkoutStart", config.getLastWorkoutStart());
                intent.putExtra("workoutPause", config.getWorkoutState().isPauseActive());
                intent.putExtra("workoutPauseTotalSeconds", config.getWorkoutState().getPauseTotalSeconds());
                intent.putExtra("workoutPauseLast", config.getWorkoutState().getPauseLast());
                intent.putExtra("heartMonitorEnabledLast", config.isHeartMonitorEnabledLast());
                intent.putExtra("heartMonitorIntervalLast", config.getHeartMonitorIntervalLast());
                intent.putExtra("heartMonitorEnabled", config.isHeartMonitorEnabled());
                intent.putExtra("heartMonitorInterval", config.getHeartMonitorInterval());
                BaseService.sendToMain(context, intent);
            }
        }, delay);
    }

    /**
     * Looks for fileName in the alternate backup subfolder. If the file exists, it hands the file
     * and the audio-output preference to the shared audio manager's sendAudio and returns true.
     * Otherwise it shows an error toast and returns false.
     */
    public boolean playLocalAudioFile(Context context, String fileName) {
        File alternateFolder = BackupUtils.getAlternateSubfolder(context);
        File audioFile = BackupUtils.childFile(alternateFolder, fileName);
        if (audioFile.exists()) {
            UserPreferences config = UserPreferences.getInstance(context);
            AlexaManager.getInstance().sendAudio(context, audioFile, config.isAudioOutputEnabled());
            return true;
        } else {
            String noticeB64 = "QWxleGEgYXVkaW8gZmlsZSBpcyBtaXNzaW5nIQ==";
            // The notice text is stored Base64-encoded and is decoded with flag 0, Base64.DEFAULT,
            // just before the toast.
            String notice = new String(Base64.decode(noticeB64, 0));
            AppUtils.showErrorToast(context, notice);
            return false;
        }
    }

    /**
     * Clears the active flag and sets mode 0 before building the intent, so the extras carry the
     * stopped state. It shares the first command with startPowerNap and sends a different second
     * one. No vibration follows.
     */
    public final void stopPowerNap(Context context) {
        UserPreferences config = UserPreferences.getInstance(context);
        config.setPowerNapActive(false);
        int mode = 0;
        config.setPowerNapMode(mode);
        Intent intent = AppUtils.createActionIntent(Constants.SERVICE_ACTION);
        intent.putExtra("type", "332b310c-9a5d-4e49-b7c5-7ad59aa30bb2");
        intent.putExtra("powerNap", config.isPowerNap());
        intent.putExtra("phoneLostMinutes", config.getPhoneLostMinutes());
        intent.putExtra("mode", config.getModeValue());
        intent.putExtra("lastPowerNapStart", config.getLastPowerNapStart());
        BaseService.sendToMain(context, intent);
        AppUtils.sendCommand(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        AppUtils.sendCommand(context, "e60efbbd-90c9-4595-b941-7f022f66a8d3");
    }

    /**
     * Sends a FIRE_SETTING broadcast to the package that WidgetHelper.getAppPackageName returns.
     * The bundle carries the selected icon as an int under WidgetHelper's secondary key and the
     * config's subtext under its primary key. A vibration follows. executeAction reaches it only
     * through label 118, and only when the ByteTables refreshStatus result matches its looked-up
     * code.
     */
    public void sendAudioTaskerSetting(Context context, ReminderConfig reminderRepository) {
        Bundle bundle = new Bundle();

        String versionExtra = WidgetHelper.getSecondaryKey();
        bundle.putInt(versionExtra, AppUtils.getSelectedIcon(context));

        String buttonExtraKey = WidgetHelper.getPrimaryKey();
        bundle.putString(buttonExtraKey, reminderRepository.getSubtext());

        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING");
        intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
        String pkg = WidgetHelper.getAppPackageName();
        intent.setPackage(pkg);
        context.sendBroadcast(intent);

        sendVibrationFeedback(context);
    }

    /**
     * Reads the current audio mode and switches to MODE_IN_COMMUNICATION. It then flips the
     * microphone mute from its present state and puts the saved mode back, so the mode change
     * lasts only for the toggle. Label 104 uses it.
     */
    public void toggleMicrophoneMute(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(!audioManager.isMicrophoneMute());
        audioManager.setMode(currentMode);
    }

    /**
     * Runs the action of one NotifyApp, chosen by its label id; a null NotifyApp is ignored.
     * Common steps come first, in order. The last check of NotificationService is reset when a
     * media session is active. Button interception, if on, vibrates, sends one command and stops.
     * Outside workouts a custom vibration may be sent, and workouts with auto-start send a 400 ms
     * one. Sleep checks may then end the call. After that, at most one branch of the label chain
     * matches, and an unknown label does nothing more.
     */
    public void executeAction(final Context context, NotifyApp notifyApp) {

        if (notifyApp != null) {

            int labelId = notifyApp.getLabelId();
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            NotificationService notificationService = NotificationService.getInstance();
            if (notificationService != null && notificationService.hasActiveMediaSession()) {
                notificationService.resetLastCheck();
            }

            // With interception on, no label action runs at all; the press is reported through the
            // command instead.
            if (userPreferences.isButtonInterceptEnabled()) {
                sendVibrationFeedback(context);
                AppUtils.sendCommand(context, "d6643429-ff6a-48fc-bdea-ef600030a375");
                return;
            }

            // The custom vibration is sent only outside a workout session and only when a pattern
            // is stored. The vibration object travels as a Serializable extra.
            if (!userPreferences.isWorkoutSession() && userPreferences.getCustomVibration().hasPattern()) {
                Intent intent = AppUtils.createActionIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                intent.putExtra("customVibration", (Serializable) userPreferences.getCustomVibration());
                AppUtils.sendBroadcastIntent(context, intent);
            }

            if (userPreferences.isWorkoutSession() && userPreferences.getWorkoutState().isAutoStartEnabled()) {
                Intent intent = AppUtils.createActionIntent("a0014b55-271c-4227-95f1-2930d4c0641d");
                intent.putExtra("initialDelay", 0);
                intent.putExtra("duration", 400);
                AppUtils.sendBroadcastIntent(context, intent);
            }

            // Only one sleep feature is consulted: tracking when it is enabled, otherwise the
            // alarm. Because && short-circuits, dismissFromWatch or snoozeFromWatch is called only
            // after the ByteTables check matches. The action stops here only when that call also
            // returns true; otherwise the label chain still runs.
            if (userPreferences.isSleepTrackingEnabled()) {
                WatchSleepController controller = WatchSleepController.getInstance();
                if (controller != null && controller.isTracking()) {
                    if (ByteTables.loadInstance().checkStatus(context) == ByteTables.pickCode(8) && controller.dismissFromWatch()) {
                        AppUtils.sendCommand(context, "cd660b8a-b49e-4635-bdff-7a0d8272f940");
                        return;
                    }
                }
            } else if (userPreferences.isSleepAlarmEnabled()) {
                WatchSleepController controller = WatchSleepController.getInstance();
                if (controller != null && controller.isTracking()) {
                    if (ByteTables.loadInstance().checkStatus(context) == ByteTables.pickCode(121) && controller.snoozeFromWatch()) {
                        AppUtils.sendCommand(context, "cd660b8a-b49e-4635-bdff-7a0d8272f940");
                        return;
                    }
                }
            }

            // Labels 0 and 112 go through sendNextAction with the label as the action. In
            // dispatchNext, 112 then forces the key broadcast, while 0 lets a controller handle
            // it. The previous pair (28/110) and the play/pause pair (1/111) below work the same
            // way.
            if (labelId == 0 || labelId == 112) {
                sendNextAction(context, labelId);
            } else if (labelId == 108) {
                // Seek labels map to modes. 108 sends mode 4 and 131 sends mode 6 forward. 132
                // sends mode 7 through sendSeekForwardAction, and 109 sends mode 5 backward.
                sendSeekForwardAction(userPreferences, context, 4);
            } else if (labelId == 131) {
                sendSeekForwardAction(userPreferences, context, 6);
            } else if (labelId == 132) {
                sendSeekForwardAction(userPreferences, context, 7);
            } else if (labelId == 28 || labelId == 110) {
                sendPreviousAction(context, labelId);
            } else if (labelId == 109) {
                sendSeekBackwardAction(userPreferences, context, 5);
            } else if (labelId == 1 || labelId == 111) {
                sendPlayPauseAction(context, labelId);
            } else if (labelId == 2) {
                // Labels 2, 29 and 3 split on the installed version code of com.spotify.music.
                // Below 44306747 they use that package's own broadcasts, or its launch-then-press
                // path. Otherwise they use the generic next, previous or play/pause action with
                // labels 0, 28 and 1.
                if (AppUtils.getPackageVersionCode(context, "com.spotify.music") < 44306747) {
                    sendSpotifyBroadcast(userPreferences, context);
                } else {
                    sendNextAction(context, 0);
                }
            } else if (labelId == 29) {
                if (AppUtils.getPackageVersionCode(context, "com.spotify.music") < 44306747) {
                    sendSpotifyBroadcastAlt(userPreferences, context);
                } else {
                    sendPreviousAction(context, 28);
                }
            } else if (labelId == 3) {
                if (AppUtils.getPackageVersionCode(context, "com.spotify.music") < 44306747) {
                    sendPlayPauseToSpotify(userPreferences, context);
                } else {
                    sendPlayPauseAction(context, 1);
                }
            } else if (labelId == 4 || labelId == 8) {
                sendNextCommand(userPreferences, context);
            } else if (labelId == 30 || labelId == 32) {
                sendPreviousCommand(userPreferences, context);
            } else if (labelId == 5 || labelId == 9) {
                sendMusicServiceTogglePause(userPreferences, context);
            } else if (labelId == 10) {
                String vk = "com.vkontakte.android";
                // The labels from here on pair each fixed package with the next, previous and
                // play/pause senders. For example, 10, 33 and 11 all target com.vkontakte.android,
                // and each sender applies its own preference check.
                sendNextKeyToPackage(userPreferences, context, vk);
            } else if (labelId == 33) {
                String vk = "com.vkontakte.android";
                sendPreviousKeyToPackage(userPreferences, context, vk);
            } else if (labelId == 11) {
                String vk = "com.vkontakte.android";
                sendPlayPauseToPackage(userPreferences, context, vk);
            } else if (labelId == 14) {
                String deezer = "deezer.android.app";
                sendNextKeyToPackage(userPreferences, context, deezer);
            } else if (labelId == 34) {
                String deezer = "deezer.android.app";
                sendPreviousKeyToPackage(userPreferences, context, deezer);
            } else if (labelId == 15) {
                String deezer = "deezer.android.app";
                sendPlayPauseToPackage(userPreferences, context, deezer);
            } else if (labelId == 12) {
                String kate = "com.perm.kate";
                sendNextKeyToPackage(userPreferences, context, kate);
            } else if (labelId == 52) {
                String kate = "com.perm.kate";
                sendPreviousKeyToPackage(userPreferences, context, kate);
            } else if (labelId == 13) {
                String kate = "com.perm.kate";
                sendPlayPauseToPackage(userPreferences, context, kate);
            } else if (labelId == 16) {
                String yandex = "ru.yandex.music";
                sendNextKeyToPackage(userPreferences, context, yandex);
            } else if (labelId == 35) {
                String yandex = "ru.yandex.music";
                sendPreviousKeyToPackage(userPreferences, context, yandex);
            } else if (labelId == 17) {
                String yandex = "ru.yandex.music";
                sendPlayPauseToPackage(userPreferences, context, yandex);
            } else if (labelId == 18) {
                String yandex = "ru.yandex.radio";
                sendNextKeyToPackage(userPreferences, context, yandex);
            } else if (labelId == 36) {
                String yandex = "ru.yandex.radio";
                sendPreviousKeyToPackage(userPreferences, context, yandex);
            } else if (labelId == 19) {
                String yandex = "ru.yandex.radio";
                sendPlayPauseToPackage(userPreferences, context, yandex);
            } else if (labelId == 20) {
                String amazon = "com.amazon.mp3";
                sendNextKeyToPackage(userPreferences, context, amazon);
            } else if (labelId == 37) {
                String amazon = "com.amazon.mp3";
                sendPreviousKeyToPackage(userPreferences, context, amazon);
            } else if (labelId == 21) {
                String amazon = "com.amazon.mp3";
                sendPlayPauseToPackage(userPreferences, context, amazon);
            } else if (labelId == 22) {
                String gramophone = "com.kabouzeid.gramophone";
                sendNextKeyToPackage(userPreferences, context, gramophone);
            } else if (labelId == 38) {
                String gramophone = "com.kabouzeid.gramophone";
                sendPreviousKeyToPackage(userPreferences, context, gramophone);
            } else if (labelId == 23) {
                String gramophone = "com.kabouzeid.gramophone";
                sendPlayPauseToPackage(userPreferences, context, gramophone);
            } else if (labelId == 26) {
                String turkCell = "com.turkcell.gncplay";
                sendNextKeyToPackage(userPreferences, context, turkCell);
            } else if (labelId == 51) {
                String turkCell = "com.turkcell.gncplay";
                sendPreviousKeyToPackage(userPreferences, context, turkCell);
            } else if (labelId == 27) {
                String turkCell = "com.turkcell.gncplay";
                sendPlayPauseToPackage(userPreferences, context, turkCell);
            } else if (labelId == 24) {
                String blackPlayerEx = "com.kodarkooperativet.blackplayerex";
                String blackPlayer = "com.kodarkooperativet.blackplayer";
                // Labels with two packages try the first one and fall back to the second only when
                // the first is not installed. With neither installed, nothing is sent.
                if (AppUtils.isPackageInstalled(context, blackPlayerEx)) {
                    sendNextKeyToPackage(userPreferences, context, blackPlayerEx);
                } else if (AppUtils.isPackageInstalled(context, blackPlayer)) {
                    sendNextKeyToPackage(userPreferences, context, blackPlayer);
                }
            } else if (labelId == 55) {
                String proPlayer = "com.tbig.playerpro";
                String proPlayerTrial = "com.tbig.playerprotrial";
                if (AppUtils.isPackageInstalled(context, proPlayer)) {
                    sendNextKeyToPackage(userPreferences, context, proPlayer);
                } else if (AppUtils.isPackageInstalled(context, proPlayerTrial)) {
                    sendNextKeyToPackage(userPreferences, context, proPlayerTrial);
                }
            } else if (labelId == 39) {
                String blackPlayerEx = "com.kodarkooperativet.blackplayerex";
                String blackPlayer = "com.kodarkooperativet.blackplayer";
                if (AppUtils.isPackageInstalled(context, blackPlayerEx)) {
                    sendPreviousKeyToPackage(userPreferences, context, blackPlayerEx);
                } else if (AppUtils.isPackageInstalled(context, blackPlayer)) {
                    sendPreviousKeyToPackage(userPreferences, context, blackPlayer);
                }
            } else if (labelId == 53) {
                String proPlayer = "com.tbig.playerpro";
                String proPlayerTrial = "com.tbig.playerprotrial";
                if (AppUtils.isPackageInstalled(context, proPlayer)) {
                    sendPreviousKeyToPackage(userPreferences, context, proPlayer);
                } else if (AppUtils.isPackageInstalled(context, proPlayerTrial)) {
                    sendPreviousKeyToPackage(userPreferences, context, proPlayerTrial);
                }
            } else if (labelId == 25) {
                String blackPlayerEx = "com.kodarkooperativet.blackplayerex";
                String blackPlayer = "com.kodarkooperativet.blackplayer";
                if (AppUtils.isPackageInstalled(context, blackPlayerEx)) {
                    sendPlayPauseToPackage(userPreferences, context, blackPlayerEx);
                } else if (AppUtils.isPackageInstalled(context, blackPlayer)) {
                    sendPlayPauseToPackage(userPreferences, context, blackPlayer);
                }
            } else if (labelId == 54) {
                String proPlayer = "com.tbig.playerpro";
                String proPlayerTrial = "com.tbig.playerprotrial";
                if (AppUtils.isPackageInstalled(context, proPlayer)) {
                    sendPlayPauseToPackage(userPreferences, context, proPlayer);
                } else if (AppUtils.isPackageInstalled(context, proPlayerTrial)) {
                    sendPlayPauseToPackage(userPreferences, context, proPlayerTrial);
                }
            } else if (labelId == 58) {
                String apple = "com.apple.android.music";
                sendNextKeyToPackage(userPreferences, context, apple);
            } else if (labelId == 56) {
                String apple = "com.apple.android.music";
                sendPreviousKeyToPackage(userPreferences, context, apple);
            } else if (labelId == 57) {
                String apple = "com.apple.android.music";
                sendPlayPauseToPackage(userPreferences, context, apple);
            } else if (labelId == 65) {
                String youtube = "com.google.android.youtube";
                sendNextKeyToPackage(userPreferences, context, youtube);
            } else if (labelId == 63) {
                String youtube = "com.google.android.youtube";
                sendPreviousKeyToPackage(userPreferences, context, youtube);
            } else if (labelId == 64) {
                String youtube = "com.google.android.youtube";
                sendPlayPauseToPackage(userPreferences, context, youtube);
            } else if (labelId == 66) {
                String doubleTwist = "com.doubleTwist.cloudPlayer";
                sendPlayPauseToPackage(userPreferences, context, doubleTwist);
            } else if (labelId == 103) {
                // Label 103 saves the current sleep through SleepHelper, passing true.
                SleepHelper.getInstance().saveCurrentSleep(context, true);
            } else if (labelId == 40) {
                // The broadcast action is the prefix followed by this app's position in the stored
                // NotifyApp list, for example prefix + 3 for the fourth entry. indexOf depends on
                // NotifyApp equality and yields -1 when the entry is missing. The same index goes
                // to the Kotlin event trigger.
                int index = userPreferences.getNotifyApps().indexOf(notifyApp);
                String action = Constants.Texts.getButtonEventPrefix();
                FireReceiver.sendBroadcastIfEnabled(context, new Intent(action + index));
                ActivityButtonActionEvent.Companion.trigger(context, index);
            } else if (labelId == 101) {
                ReminderConfig reminderConfig = notifyApp.getSettings();
                // Label 101 uses the app's settings for sendWebhookTrigger, label 117 for
                // sendHttpRequest, and labels 126 to 130 for sendHomeAssistantRequest. Each passes
                // verbose false, so success leads to a vibration rather than a toast.
                sendWebhookTrigger(context, reminderConfig, false);
            } else if (labelId == 117) {
                ReminderConfig reminderConfig = notifyApp.getSettings();
                sendHttpRequest(context, reminderConfig, false);
            } else if (labelId == 127 || labelId == 128 || labelId == 126 || labelId == 129 || labelId == 130) {
                ReminderConfig reminderConfig = notifyApp.getSettings();
                // The label itself is passed as the action, and it selects which path segment
                // sendHomeAssistantRequest appends.
                sendHomeAssistantRequest(context, labelId, reminderConfig, false);
            } else if (labelId == 118) {
                if (ByteTables.getInstance().refreshStatus(context) == ByteTables.lookupCode(47)) {
                    sendAudioTaskerSetting(context, notifyApp.getSettings());
                }
            } else if (labelId == 106) {
                triggerWebhook(context, notifyApp.getSettings(), false);
                sendVibrationFeedback(context);
            } else if (labelId == 107) {
                // The number comes from the settings' detail. An empty or null number skips the
                // call with no message.
                String phoneNumber = notifyApp.getSettings().getDetail();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // On API 23 and later CALL_PHONE must be granted at run time; without it the
                    // user gets a toast and no call is placed. Older versions rely on the grant
                    // made at install time.
                    if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, context.getString(R.string.grant_permission), Toast.LENGTH_LONG).show();
                        return;
                    }

                    try {
                        Uri phoneUri = Uri.fromParts("tel", phoneNumber, null);
                        Intent callIntent = new Intent(Intent.ACTION_CALL, phoneUri);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context here is not
                        // required to be an Activity.
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // The call activity starts only when the ByteTables checkState result
                        // equals the looked-up code. Any exception while building or starting the
                        // call shows the failed message.
                        if (new ByteTables().checkState(context) == ByteTables.lookupCodeDelta(64)) {
                            context.startActivity(callIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String errorMsg = context.getString(R.string.failed);
                        AppUtils.showErrorMessage(context, errorMsg);
                    }
                }
            } else if (labelId == 121 || labelId == 122) {
                ReminderConfig reminderConfig = notifyApp.getSettings();
                final ReminderConfig config = reminderConfig;
                final List contactInfoList = reminderConfig.getContacts();
                // Both SMS labels need at least one contact; a null or empty list ends the action
                // with no feedback.
                if (contactInfoList == null || contactInfoList.size() == 0) {
                    return;
                }

                // Label 122 vibrates at once and waits up to 10000 ms for a result intent through
                // AppUtils.waitForResult. It then starts the location service with mode 1. The
                // listener is registered before the service starts, so an early reply still finds
                // it.
                if (labelId == 122) {
                    sendVibrationFeedback(context);
                    String action = "d8050e24-f5bb-48d7-9307-50d595a89bd7";
                    String rightKey = "5e031d86-f9a6-4a4b-8428-7bb0001b4df8";
                    PairCallback listener = new PairCallback() {
                        @Override
                        public void accept(Object first, Object second) {
                            handleResult((Intent) first, (Boolean) second);
                        }

                        public void handleResult(Intent intent, Boolean result) {
                            // The plain message is sent whatever the outcome. Extra text is added
                            // only when the result is true, the intent is present and its boolean
                            // flag extra is set.
                            String key = config.getQrKey();
                            if (result && intent != null) {
                                if (intent.getBooleanExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", false)) {

                                    // The inserted text is built at run time from a fixed byte
                                    // table, in the same way as the action strings above.
                                    String text = new Object() {
                                        public int t;

                                        public String toString() {
                                            t = -1872883313;
                                            return new String(new byte[]{
                                                    (byte) (-900435136 >>> 3),
                                                    (byte) (-2098681430 >>> 17),
                                                    (byte) (1933200155 >>> 15),
                                                    (byte) (-824133648 >>> 17),
                                                    (byte) (-271944781 >>> 8),
                                                    (byte) (-1975863072 >>> 16),
                                                    (byte) (790483026 >>> 24),
                                                    (byte) (35223704 >>> 11),
                                                    (byte) (1595464230 >>> 9),
                                                    (byte) (1638769543 >>> 24),
                                                    (byte) (-2127024906 >>> 15),
                                                    (byte) (1141389708 >>> 7),
                                                    (byte) (-1880478109 >>> 8),
                                                    (byte) (-632492963 >>> 13),
                                                    (byte) (-2084038928 >>> 4),
                                                    (byte) (-715402326 >>> 14),
                                                    (byte) (-1041435068 >>> 13),
                                                    (byte) (509289857 >>> 14),
                                                    (byte) (-1364435 >>> 11),
                                                    (byte) (98393203 >>> 21),
                                                    (byte) (-1316031256 >>> 23),
                                                    (byte) (1843476728 >>> 21),
                                                    (byte) (1572263967 >>> 18),
                                                    (byte) (-1872883313 >>> 17),
                                            });
                                        }
                                    }.toString();

                                    // Example: with key "Help" and double extras 1.5 and 2.25, the
                                    // message becomes "Help", a space, the built text,
                                    // "?q=1.5,2.25". Missing double extras read as 0, giving
                                    // "0.0,0.0".
                                    key = key + " " + text + "?q=" + intent.getDoubleExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 0) + "," + intent.getDoubleExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", 0);
                                }
                            }

                            sendMessageToContacts(context, key, contactInfoList);
                        }
                    };
                    int timeout = 10000;

                    AppUtils.waitForResult(context, action, rightKey, listener, timeout);
                    NotifyLocationWeatherService.startLocationService(context, 1);
                } else {
                    // Label 121 sends the plain key at once. Its only vibration is the one
                    // sendMessageToContacts gives after the last message.
                    String key = reminderConfig.getQrKey();
                    sendMessageToContacts(context, key, contactInfoList);
                }
            } else if (labelId == 123) {
                ReminderConfig reminderConfig = notifyApp.getSettings();

                // Label 123 broadcasts the absolute path of the config's QR file, and only when
                // that file exists.
                File qrFile = reminderConfig.getQrFile(context);
                if (qrFile.exists()) {
                    Intent intent = AppUtils.createActionIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    String path = qrFile.getAbsolutePath();
                    String key = "d4a8f7c6-5402-4fd8-849e-6ed6cdf5e522";
                    intent.putExtra(key, path);
                    AppUtils.sendBroadcastIntent(context, intent);
                }
            } else if (labelId == 124) {

            } else if (labelId == 125) {
                AppUtils.sendCommand(context, "6eee4bc7-fa69-46e9-a2d4-2a85178be895");
                sendVibrationFeedback(context);
            } else if (labelId == 113) {
                sendEasyVoiceRecorderToggle(context);
            } else if (labelId == 41) {
                sendForceReminders(context);
            } else if (labelId == 45) {
                runActionFirst(context);
            } else if (labelId == 116) {
                runActionSecond(context);
            } else if (labelId == 120) {
                // Label 120 broadcasts a label string and the battery level with a percent sign
                // appended; for example, 57 becomes "57%".
                Intent intent = AppUtils.createActionIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02");
                String device = context.getString(R.string.phone_battery);
                String key = "9491a632-cdaf-43df-a63b-4fa570a886ec";
                intent.putExtra(key, device);
                key = "52dba2e7-52ff-4cfa-a5ac-e25c554ba544";
                String batteryLevel = AppUtils.getBatteryLevel(context) + "%";
                intent.putExtra(key, batteryLevel);
                AppUtils.sendBroadcastIntent(context, intent);
            } else if (labelId == 43) {
                int id = -1;
                startWorkoutSession(context, id, null);
            } else if (labelId == 7) {
                sendPlayPauseToAudioPlayer(userPreferences, context);
            } else if (labelId == 6) {
                sendAudioPlayerNextCommand(userPreferences, context);
            } else if (labelId == 31) {
                sendAudioPlayerCommand(userPreferences, context);
            } else if (labelId == 69) {
                String music = "com.Project100Pi.themusicplayer";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 67) {
                String music = "com.Project100Pi.themusicplayer";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 68) {
                String music = "com.Project100Pi.themusicplayer";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 72) {
                String music = "com.soundcloud.android";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 70) {
                String music = "com.soundcloud.android";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 71) {
                String music = "com.soundcloud.android";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 75) {
                String music = "com.hyperionics.avar";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 73) {
                String music = "com.hyperionics.avar";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 74) {
                String music = "com.hyperionics.avar";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 81) {
                String music = "app.ymusic.android";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 79) {
                String music = "app.ymusic.android";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 80) {
                String music = "app.ymusic.android";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 84) {
                String music = "com.nivelapp.musicallv2";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 82) {
                String music = "com.nivelapp.musicallv2";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 83) {
                String music = "com.nivelapp.musicallv2";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 87) {
                String music = "com.kapp.youtube.final";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 85) {
                String music = "com.kapp.youtube.final";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 86) {
                String music = "com.kapp.youtube.final";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 90) {
                String music = "com.doubleTwist.androidPlayer";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 88) {
                String music = "com.doubleTwist.androidPlayer";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 89) {
                String music = "com.doubleTwist.androidPlayer";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 94) {
                String music = "com.google.android.apps.youtube.music";
                sendNextKeyToPackage(userPreferences, context, music);
            } else if (labelId == 92) {
                String music = "com.google.android.apps.youtube.music";
                sendPreviousKeyToPackage(userPreferences, context, music);
            } else if (labelId == 93) {
                String music = "com.google.android.apps.youtube.music";
                sendPlayPauseToPackage(userPreferences, context, music);
            } else if (labelId == 78) {
                sendVlcForward(userPreferences, context);
            } else if (labelId == 76) {
                sendVlcBackward(userPreferences, context);
            } else if (labelId == 77) {
                sendVlcPlayPause(userPreferences, context);
            } else if (labelId == 42) {
                TimerReminder timer;
                int id;

                // During a workout the timer comes from the reminder settings and uses id 99.
                // Otherwise it comes from this app's settings and uses the list index plus 100,
                // for example 102 for the third entry.
                if (userPreferences.isWorkoutSession()) {
                    timer = userPreferences.getReminderSettings().getTimer();
                    id = 99;
                } else {
                    ReminderConfig notifyAppSettings = notifyApp.getSettings();
                    timer = notifyAppSettings.getOrCreateTimer(context);
                    id = userPreferences.getNotifyApps().indexOf(notifyApp) + 100;
                }

                // The timer restarts before isDisabled and getExpiryMillis are read, so the extras
                // carry the restarted state.
                timer.restart();

                sendVibrationFeedback(context);
                String timerActivateAction = "2666bb07-d535-4500-b528-700ffb0eab36";
                Intent intent = new Intent(timerActivateAction);
                String key = "saveTimer";
                intent.putExtra(key, true);
                key = "timerID";
                intent.putExtra(key, id);
                key = "disabled";
                intent.putExtra(key, timer.isDisabled());
                key = "nextTime";
                intent.putExtra(key, timer.getExpiryMillis());
                AppUtils.sendBroadcastIntent(context, intent);
            } else if (labelId == 44) {
                // Label 44 always starts the alarm sound. Label 102 toggles it, stopping a player
                // that is already playing.
                startAlarmSound(context, false);
            } else if (labelId == 102) {
                toggleAlarmSound(context, false);
            } else if (labelId == 100) {
                AppUtils.sendCommand(context, "3d73c383-023a-448b-a451-30a04647fa2c");
                sendVibrationFeedback(context);
            } else if (labelId == 133) {
                // Labels 133, 134 and 135 send the same action with mode 0, 1 and 2 under one
                // extra key, each followed by a vibration.
                Intent intent = AppUtils.createActionIntent("18e6481c-b20e-4979-af0e-dd6d827a8e8e");
                String key = "4436627f-408a-43f1-a12b-983c5b501c01";
                int mode = 0;
                intent.putExtra(key, mode);
                AppUtils.sendBroadcastIntent(context, intent);
                sendVibrationFeedback(context);
            } else if (labelId == 134) {
                Intent intent = AppUtils.createActionIntent("18e6481c-b20e-4979-af0e-dd6d827a8e8e");
                String key = "4436627f-408a-43f1-a12b-983c5b501c01";
                int mode = 1;
                intent.putExtra(key, mode);
                AppUtils.sendBroadcastIntent(context, intent);
                sendVibrationFeedback(context);
            } else if (labelId == 135) {
                Intent intent = AppUtils.createActionIntent("18e6481c-b20e-4979-af0e-dd6d827a8e8e");
                String key = "4436627f-408a-43f1-a12b-983c5b501c01";
                int mode = 2;
                intent.putExtra(key, mode);
                AppUtils.sendBroadcastIntent(context, intent);
                sendVibrationFeedback(context);
            } else if (labelId == 119) {
                AppUtils.sendCommand(context, "a13743ed-3bed-4dc0-b8b1-6eba038f4606");
                sendVibrationFeedback(context);
            } else if (labelId == 46) {
                // Labels 46 and 62 open CameraActivity with cameraMode 0 or 1.
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
                Intent intent = new Intent(context, CameraActivity.class);
                String key = "cameraMode";
                int mode = 0;
                intent.putExtra(key, mode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (labelId == 62) {
                Intent intent = new Intent(context, CameraActivity.class);
                String key = "cameraMode";
                int mode = 1;
                intent.putExtra(key, mode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (labelId == 47) {
                // Labels 47, 48 and 49 raise, lower or toggle-mute the volume through
                // AudioManager.adjustVolume.
                increaseVolume(context);
            } else if (labelId == 48) {
                decreaseVolume(context);
            } else if (labelId == 49) {
                toggleMuteSystem(userPreferences, context);
            } else if (labelId == 59) {
                AppUtils.sendCommand(context, "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
            } else if (labelId == 60) {

            } else if (labelId == 61) {
                AppUtils.sendCommand(context, Constants.Texts.getCommandAction());
            } else if (labelId == 136) {
                AppUtils.sendCommand(context, "797c1882-263e-4e21-b069-328d2512007a");
            } else if (labelId == 91) {
                // Label 91 opens the voice-command activity with task-clearing flags, gated by the
                // ByteTables fallbackState check. A missing handler or any other start failure
                // only prints a trace.
                Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);

                if (new ByteTables().fallbackState(context) == ByteTables.getFirstByte(114)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (labelId == 95) {
                // Unlike most actions, this one uses LocalBroadcastManager, so only receivers
                // registered in this process see it.
                Intent intent = AppUtils.createActionIntent("8ecd3063-eeb0-4d96-8afd-fa7a941add79");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                sendVibrationFeedback(context);
            } else if (labelId == 96) {
                // Label 96 toggles the power nap, while label 97 only starts it and does nothing
                // if it is already on.
                if (userPreferences.isPowerNap()) {
                    stopPowerNap(context);
                } else {
                    startPowerNap(context);
                }
            } else if (labelId == 97) {
                if (!userPreferences.isPowerNap()) {
                    startPowerNap(context);
                }
            } else if (labelId == 98) {
                AppUtils.sendCommand(context, "eb01aa07-770b-4f1c-b945-88d9ceb72e7f");
                sendVibrationFeedback(context);
            } else if (labelId == 105) {
                AppUtils.sendCommand(context, "4c6e020a-456a-4387-8f9d-cfbe55f716de");
                sendVibrationFeedback(context);
            } else if (labelId == 104) {
                toggleMicrophoneMute(context);
                sendVibrationFeedback(context);
            } else if (labelId == 99) {
                // Label 99 toggles a DeviceRegistry kept in BaseService.notifyHelper. When none
                // exists, it creates one, stores it, attaches a listener and calls start; success
                // is handled in onResult. When one exists, it is set inactive and released, and
                // the pending flashDisable alarm is cancelled.
                DeviceRegistry notify = BaseService.notifyHelper;
                if (notify == null) {
                    notify = new DeviceRegistry(context);
                    BaseService.notifyHelper = notify;
                    DeviceRegistry.Listener listener = new DeviceRegistry.Listener() {

                        @Override
                        public void onPrepared() {

                        }

                        @Override
                        public void onReleased() {

                        }

                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                DeviceRegistry notify;
                                // The static field is read again because releaseBaseServiceTask
                                // may have cleared it before this callback runs.
                                if ((notify = BaseService.notifyHelper) != null) {
                                    notify.setActive(true);
                                    // The alarm is set 1000 * 60 * 5 = 300000 ms, five minutes,
                                    // after success. It fires the RemindReceiver PendingIntent
                                    // from buildFlashDisableIntent.
                                    long dm = System.currentTimeMillis();
                                    int opt = 1000 * 60 * 5;
                                    dm = dm + opt;

                                    PendingIntent pending = buildFlashDisableIntent(context);
                                    AppUtils.scheduleAlarm(context, dm, pending);
                                    sendVibrationFeedback(context);
                                }
                            }
                        }
                    };
                    notify.setListener(listener);
                    notify.start();
                } else {
                    notify.setActive(false);
                    releaseBaseServiceTask();
                    PendingIntent pending = buildFlashDisableIntent(context);
                    AppUtils.cancelAlarm(context, pending);
                    sendVibrationFeedback(context);
                }
            } else if (labelId == 501) {
                // Labels 501 to 507 hand their work to WatchSleepController: start tracking, start
                // with an ideal alarm, stop, pause, dismiss, snooze and stop the lullaby.
                WatchSleepController.getInstance().startSleepTrack(context);
            } else if (labelId == 502) {
                WatchSleepController.getInstance().startSleepTrackWithIdealAlarm(context);
            } else if (labelId == 503) {
                WatchSleepController.getInstance().stopSleepTrack(context);
            } else if (labelId == 504) {
                WatchSleepController.getInstance().pauseTracking(context);
            } else if (labelId == 506) {
                WatchSleepController.getInstance().dismissCaptcha(context);
            } else if (labelId == 505) {
                WatchSleepController.getInstance().snoozeAlarm(context);
            } else if (labelId == 507) {
                WatchSleepController.getInstance().stopLullaby(context);
            }
        }
    }

    /**
     * adjustVolume with flags 0 shows no volume UI and lets the system choose the most relevant
     * stream to lower.
     */
    public void decreaseVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.adjustVolume(AudioManager.ADJUST_LOWER, 0);
        }
    }

    /**
     * Saves the STREAM_MUSIC volume, raises it to 90% of its maximum and plays the alarm once. The
     * configured alarm URI is used, or the bundled findme sound when no URI is set or the URI
     * cannot be played. The listeners stop playback and restore the saved volume when playback
     * completes or a seek completes.
     */
    public void startAlarmSound(Context context, boolean fromWatch) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (userPreferences != null && audioManager != null) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: a maximum of 15 gives (int) 13.5 = 13.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.9f), 0);

            if (userPreferences.getAlarmUri() == null) {
                BaseService.mediaPlayer = MediaPlayer.create(context, R.raw.findme);
            } else {
                try {
                    BaseService.mediaPlayer = MediaPlayer.create(context, Uri.parse(userPreferences.getAlarmUri()));
                } catch (Exception e) {
                    BaseService.mediaPlayer = null;
                }
            }
            // MediaPlayer.create returns null when the URI cannot be opened. The bundled sound is
            // used instead, and the stored URI is cleared so later calls skip the unusable one.
            if (BaseService.mediaPlayer == null) {
                BaseService.mediaPlayer = MediaPlayer.create(context, R.raw.findme);
                userPreferences.setAlarmUri(null);
            }
            BaseService.mediaPlayer.setLooping(false);

            MediaPlayer.OnSeekCompleteListener listenerSeek = new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    try {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                        mp.setLooping(false);
                        mp.stop();
                    } catch (Exception e2) {
                    }
                    // savedVolume is written back and then reset to -1, so
                    // stopPlayerAndRestoreVolume does not restore it a second time.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    savedVolume = -1;
                }
            };

            MediaPlayer.OnCompletionListener listenerCompletion = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                        mp.setLooping(false);
                        mp.stop();
                    } catch (Exception e2) {
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    savedVolume = -1;
                }
            };

            BaseService.mediaPlayer.setOnSeekCompleteListener(listenerSeek);
            BaseService.mediaPlayer.setOnCompletionListener(listenerCompletion);
            BaseService.mediaPlayer.start();
        }
    }

    public void increaseVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.adjustVolume(AudioManager.ADJUST_RAISE, 0);
        }
    }

    /**
     * Acts as an on/off switch on BaseService.mediaPlayer. A player that exists is stopped,
     * released and cleared, and the saved volume is put back. Otherwise a new player starts at 90%
     * volume, from the same source choice as startAlarmSound.
     */
    public void toggleAlarmSound(Context context, boolean fromWatch) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (userPreferences != null && audioManager != null) {
            if (BaseService.mediaPlayer != null) {
                try {
                    if (BaseService.mediaPlayer.isPlaying()) {
                        BaseService.mediaPlayer.pause();
                    }
                    BaseService.mediaPlayer.setLooping(false);
                    BaseService.mediaPlayer.stop();
                    BaseService.mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The volume is restored from savedVolume before the field is cleared.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                BaseService.mediaPlayer = null;
                return;
            }
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.9f), 0);

            if (userPreferences.getAlarmUri() == null) {
                BaseService.mediaPlayer = MediaPlayer.create(context, R.raw.findme);
            } else {
                try {
                    BaseService.mediaPlayer = MediaPlayer.create(context, Uri.parse(userPreferences.getAlarmUri()));
                } catch (Exception e2) {
                    BaseService.mediaPlayer = null;
                }
            }
            if (BaseService.mediaPlayer == null) {
                BaseService.mediaPlayer = MediaPlayer.create(context, R.raw.findme);
                userPreferences.setAlarmUri(null);
            }
            BaseService.mediaPlayer.setLooping(false);
            BaseService.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // playCount starts at 0 and restarts the sound while it is below 6. That gives 6
                // restarts, so the sound plays 7 times in all before it stops and the volume is
                // restored.
                public int playCount = 0;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (this.playCount < 6) {
                        mp.start();
                        this.playCount++;
                        return;
                    }
                    try {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                        mp.setLooping(false);
                        mp.stop();
                    } catch (Exception e2) {
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    savedVolume = -1;
                }
            });
            BaseService.mediaPlayer.start();
        }
    }

    /**
     * Moves the phone's ringer to the next mode: normal, vibrate, silent, then normal again. Silent
     * needs do-not-disturb access; without it the mode is left as it was.
     */
    public void toggleRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int next;
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                next = AudioManager.RINGER_MODE_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                next = AudioManager.RINGER_MODE_SILENT;
                break;
            default:
                next = AudioManager.RINGER_MODE_NORMAL;
                break;
        }
        try {
            audioManager.setRingerMode(next);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * ADJUST_TOGGLE_MUTE exists from API 23, so on older versions this call changes nothing. Label
     * 49 uses it.
     */
    public void toggleMuteSystem(UserPreferences userPreferences, Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                audio.adjustVolume(AudioManager.ADJUST_TOGGLE_MUTE, 0);
            }
        }
    }

    /**
     * Stops and releases the shared player, swallowing errors from a player in the wrong state,
     * and clears the field. The volume is restored only when a saved value is held. With no
     * player, the saved volume is left untouched.
     */
    public void stopPlayerAndRestoreVolume(Context context) {
        if (BaseService.mediaPlayer != null) {
            try {
                BaseService.mediaPlayer.stop();
                BaseService.mediaPlayer.release();
            } catch (Exception e) {
            }
            BaseService.mediaPlayer = null;
            if (savedVolume != -1) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                }
                savedVolume = -1;
            }
        }
    }

    /**
     * Lists the package of each broadcast receiver that declares ACTION_MEDIA_BUTTON. A package
     * with several such receivers appears more than once. If the query throws, an empty list comes
     * back.
     */
    public final List<String> getMediaPackages(Context context) {
        List<String> packages = new ArrayList<>();
        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);

        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resInfos = null;
            int flags = PackageManager.GET_RESOLVED_FILTER;
            resInfos = packageManager.queryBroadcastReceivers(mediaIntent, flags);

            for (ResolveInfo item : resInfos) {
                packages.add(item.activityInfo.packageName);
            }
        } catch (Exception e) {
        }

        return packages;
    }

    /**
     * Routes one media request to a concrete target. It uses the active session's package when
     * there is one. Otherwise it uses the last notification from a known player, or from any
     * media-button receiver when includeMediaReceivers is true. Mode 1 is next, 2 previous and 3
     * play/pause; 4 and 6 seek forward, 5 and 7 backward. Every early return and every dispatch
     * stamps lastActionTime, which keeps a pending delayed fallback from sending again.
     */
    public void handleMediaAction(NotificationService service, int mode, int action, boolean includeMediaReceivers) {
        Context applicationContext = service.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(applicationContext);
        MediaController controller = service.findActiveMediaController(true);
        String packageName;
        if (controller != null) {
            if (userPreferences.isOnlyWhenMusicActive()) {
                AudioManager audioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
                // Mode 3 is exempt from the only-when-music-active stop, so play/pause can still
                // start playback from silence.
                if (audioManager != null && !audioManager.isMusicActive() && mode != 3) {
                    recordLastActionTime();
                    return;
                }
            }
            // With the media runner on, runInMediaContext is called with a null runnable and its
            // boolean result is used as a gate. A false result ends the call after stamping the
            // time.
            if (userPreferences.isMediaRunnerEnabled() && !AppUtils.runInMediaContext(applicationContext, null)) {
                recordLastActionTime();
                return;
            }
            packageName = controller.getPackageName();
        } else {
            packageName = "";
        }
        if (TextUtils.isEmpty(packageName)) {
            // no active session: fall back to the last notification of a known player
            List<String> mediaPackages = getMediaPackages(applicationContext);
            StatusBarNotification[] notifications = null;
            try {
                notifications = service.getActiveStatusNotifications();
            } catch (Exception e) {
            }
            StatusBarNotification playerNotification = null;
            if (notifications != null) {
                for (StatusBarNotification notification : notifications) {
                    String pkg = notification.getPackageName();
                    // Rules for each notification: com.spotify.music is always kept.
                    // com.maxmpz.audioplayer is kept and also fixes packageName to its
                    // PlayerService class name. Other packages are kept when they are in the fixed
                    // list, or when includeMediaReceivers is true and they declare a media-button
                    // receiver. Anything else is skipped.
                    if (!pkg.equals("com.spotify.music")) {
                        if (pkg.equals("com.maxmpz.audioplayer")) {
                            packageName = "com.maxmpz.audioplayer.player.PlayerService";
                        } else if (!pkg.equals("com.vkontakte.android")
                                && !pkg.equals("deezer.android.app")
                                && !pkg.equals("com.perm.kate")
                                && !pkg.equals("ru.yandex.music")
                                && !pkg.equals("ru.yandex.radio")
                                && !pkg.equals("com.amazon.mp3")
                                && !pkg.equals("com.kabouzeid.gramophone")
                                && !pkg.equals("com.turkcell.gncplay")
                                && !pkg.equals("com.kodarkooperativet.blackplayer")
                                && !pkg.equals("com.kodarkooperativet.blackplayerex")
                                && !pkg.equals("com.tbig.playerpro")
                                && !pkg.equals("com.tbig.playerprotrial")
                                && !pkg.equals("com.apple.android.music")
                                && !pkg.equals("com.doubleTwist.cloudPlayer")
                                && !pkg.equals("com.itunestoppodcastplayer.app")
                                && !pkg.equals("com.pandora.android")
                                && !pkg.equals("com.mxtech.videoplayer.ad")
                                && !pkg.equals("com.mxtech.videoplayer.pro")
                                && !pkg.equals("com.ghisler.android.TotalCommander")
                                && !pkg.equals("com.turkcell.gncplay")
                                && !pkg.equals("com.Project100Pi.themusicplayer")
                                && !pkg.equals("com.soundcloud.android")
                                && !pkg.equals("com.hyperionics.avar")
                                && !pkg.equals("org.videolan.vlc")
                                && !pkg.equals("app.ymusic.android")
                                && !pkg.equals("com.nivelapp.musicallv2")
                                && !pkg.equals("com.kapp.youtube.final")
                                && !pkg.equals("com.doubleTwist.androidPlayer")
                                && !pkg.equals("com.google.android.apps.youtube.music")
                                && (!includeMediaReceivers || !mediaPackages.contains(pkg))) {
                            continue;
                        }
                    }
                    // A later match overwrites an earlier one, so the last kept notification in
                    // the array wins.
                    playerNotification = notification;
                }
            }
            // packageName is already non-empty only after a com.maxmpz.audioplayer match, and that
            // value is kept over the last kept notification.
            if (playerNotification != null && packageName.isEmpty()) {
                packageName = playerNotification.getPackageName();
            }
        }
        if (!packageName.isEmpty()) {
            recordLastActionTime();
            // The controller is fetched again right before dispatch instead of reusing the first
            // lookup.
            MediaController currentController = service.findActiveMediaController(true);
            if (mode == 1) {
                dispatchNext(applicationContext, action, packageName, currentController);
            } else if (mode == 2) {
                dispatchPrevious(applicationContext, action, packageName, currentController);
            } else if (mode == 3) {
                dispatchPlayPause(applicationContext, action, packageName, currentController);
            } else if (mode == 4 || mode == 6) {
                seekForward(userPreferences, applicationContext, packageName, currentController, mode);
            } else if (mode == 5 || mode == 7) {
                seekBackward(userPreferences, applicationContext, packageName, currentController, mode);
            }
        } else if (userPreferences.isWorkoutSession() && mode == 3) {
            // A play/pause during a workout with no target found asks MediaSessionManager for the
            // active sessions. The sessions are listed on behalf of NotificationService's
            // component. Excluded packages and com.android.server.telecom are skipped, and the
            // last remaining session wins. If no session is found, a fixed command is sent
            // instead.
            MediaController sessionController = null;
            try {
                MediaSessionManager sessionManager = (MediaSessionManager) applicationContext.getSystemService(Context.MEDIA_SESSION_SERVICE);
                if (sessionManager != null) {
                    List<MediaController> activeSessions = sessionManager.getActiveSessions(new ComponentName(service,
                            NotificationService.class));
                    for (MediaController session : activeSessions) {
                        if (!service.isExcludedPackage(session.getPackageName())
                                && !session.getPackageName().equals("com.android.server.telecom")) {
                            sessionController = session;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sessionController != null && sessionController.getPackageName() != null) {
                dispatchPlayPause(applicationContext, action, sessionController.getPackageName(), sessionController);
            } else {
                AppUtils.sendCommand(applicationContext, "c27a77af-b147-48af-a756-1335f98814ca");
            }
        }
    }

    /**
     * Sends an authorized JSON POST to the URL stored as the config's key. It returns at once when
     * the key is empty. It also returns without sending when verbose is false and the ByteTables
     * refresh result equals its looked-up code. The body is the config's mode text, and the bearer
     * token is its tag.
     */
    public void sendHomeAssistantRequest(final Context context, int action, final ReminderConfig reminderRepository, final boolean verbose) {
        if (TextUtils.isEmpty(reminderRepository.getKey())) {
            return;
        }

        if (!verbose && new ByteTables().refresh(context) == ByteTables.byteAtN(125)) {
            return;
        }

        final Handler handler = new Handler(context.getMainLooper());
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), reminderRepository.getMode());
        final String url = reminderRepository.getKey();

        // A key that already contains /api/ only produces a notice on the main thread. The URL
        // below is still built from the key as given.
        if (url.contains("/api/")) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    String msg = "Url wrong " + url;
                    showMessage(context, msg);
                }
            });
        }

        String suffix = "/api/";
        String finalUrl = url + suffix;

        if (action == 126) {
            if (reminderRepository.getRelativePath().contains("states/")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        String msg = "States wrong " + reminderRepository.getRelativePath();
                        showMessage(context, msg);
                    }
                });
            }
            String extra = "states/" + reminderRepository.getRelativePath();
            finalUrl = finalUrl + extra;
        } else if (action == 127) {
            if (reminderRepository.getRelativePath().contains("events/")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        String msg = "Events wrong " + reminderRepository.getRelativePath();
                        showMessage(context, msg);
                    }
                });
            }
            String extra = "events/" + reminderRepository.getRelativePath();
            finalUrl = finalUrl + extra;
        } else if (action == 128) {
            if (reminderRepository.getRelativePath().contains("services/")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        String msg = "Services wrong " + reminderRepository.getRelativePath();
                        showMessage(context, msg);
                    }
                });
            }
            String extra = "services/" + reminderRepository.getRelativePath();
            finalUrl = finalUrl + extra;
        } else if (action == 129) {
            String extra = "template";
            finalUrl = finalUrl + extra;
        } else if (action == 130) {
            String extra = "intent/handle";
            finalUrl = finalUrl + extra;
        }

        final String f_url = finalUrl;

        Request.Builder requestBuilder = new Request.Builder().url(f_url).post(body);

        final String keyAuthorization = "Authorization";
        requestBuilder.addHeader(keyAuthorization, "Bearer " + reminderRepository.getTag());

        Request request = requestBuilder.build();
        // A new OkHttpClient is created for each request. enqueue returns at once and
        // RequestCallback handles the response on OkHttp's thread, while the handler lets it reach
        // the main thread.
        OkHttpClient client = new OkHttpClient();
        try {
            client.newCall(request).enqueue(new RequestCallback(MediaActionHelper.this, handler,
                    context, f_url, reminderRepository, verbose));
        } catch (Exception e) {
            // Only errors thrown while setting up the call arrive here. When the reminder flag is
            // set, they are broadcast with a label string and the message, and a failed message is
            // always shown.
            if (reminderRepository.isReminderEnabled()) {
                Intent intent = AppUtils.createActionIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02");
                String deviceName = context.getString(R.string.home_assistant);
                String deviceKey = "9491a632-cdaf-43df-a63b-4fa570a886ec";
                intent.putExtra(deviceKey, deviceName);
                String device = "52dba2e7-52ff-4cfa-a5ac-e25c554ba544";
                intent.putExtra(device, "" + e.getMessage());
                AppUtils.sendBroadcastIntent(context, intent);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    String msg = context.getString(R.string.failed) + "\n" + e.getMessage();
                    showMessage(context, msg);
                }
            });
        }
    }

    /**
     * Sends a user-defined HTTP request. The URL is the config's key, the body is its mode text,
     * and the headers come from its parallel key and value lists. An empty key does nothing.
     * Failures to build the request show a toast. A response leads to a toast when verbose, or
     * otherwise to a vibration. When the reminder flag is set, the outcome is also broadcast.
     */
    public void sendHttpRequest(final Context context, final ReminderConfig reminderRepository, final boolean verbose) {
        if (TextUtils.isEmpty(reminderRepository.getKey())) {
            return;
        }

        final Handler handler = new Handler(context.getMainLooper());
        RequestBody body;
        // getLimit picks the body type: 1 sends JSON, 2 sends the text with no media type, and
        // anything else uses the library's default media type.
        if (reminderRepository.getLimit() == 1) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), reminderRepository.getMode());
        } else if (reminderRepository.getLimit() == 2) {
            body = RequestBody.create(reminderRepository.getMode(), null);
        } else {

            body = RequestBody.create(MultipartBody.FORM, reminderRepository.getMode());
        }

        final Request request;
        try {

            Request.Builder requestBuilder = new Request.Builder().url(reminderRepository.getKey());
            // getCount selects the request-builder method that carries the body. Any other value
            // calls get() with no body.
            if (reminderRepository.getCount() == 1) {
                requestBuilder.post(body);
            } else if (reminderRepository.getCount() == 2) {
                requestBuilder.put(body);
            } else if (reminderRepository.getCount() == 3) {
                requestBuilder.delete(body);
            } else if (reminderRepository.getCount() == 4) {
                requestBuilder.patch(body);
            } else {
                requestBuilder.get();
            }


            // Keys and values are matched by index. A values list shorter than the keys list
            // throws inside this try and ends in the failure toast, as does a malformed URL in
            // url().
            for (int j = 0; j < reminderRepository.getKeys().size(); j++) {

                requestBuilder.addHeader((String) reminderRepository.getKeys().get(j), (String) reminderRepository.getValues().get(j));
            }

            request = requestBuilder.build();
        } catch (final Exception e2) {
            e2.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.failed) + "\n" + e2.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        if (request == null) {
            return;
        }

        OkHttpClient client = new OkHttpClient();
        try {
            // OkHttp calls onFailure and onResponse on its own thread. The toasts are therefore
            // posted through the main-looper handler, while the broadcasts are sent directly.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.failed) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                    if (reminderRepository.isReminderEnabled()) {
                        Intent intent = AppUtils.createActionIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02");
                        String deviceName = context.getString(R.string.button_action_http_request);
                        String nameKey = "9491a632-cdaf-43df-a63b-4fa570a886ec";
                        intent.putExtra(nameKey, deviceName);
                        String prevKey = "52dba2e7-52ff-4cfa-a5ac-e25c554ba544";
                        intent.putExtra(prevKey, "" + e.getMessage());
                        AppUtils.sendBroadcastIntent(context, intent);
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // verbose true shows the response's toString in a toast; false gives only the
                    // short vibration.
                    if (verbose) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.done) + "\n" + response.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        sendVibrationFeedback(context);
                    }

                    if (reminderRepository.isReminderEnabled()) {
                        String prevKey = "-";
                        try {
                            // The response body is read only when the reminder flag is set. If
                            // reading fails, "-" is broadcast in its place.
                            prevKey = response.body().string();
                        } catch (Exception ex) {
                        }

                        Intent intent = AppUtils.createActionIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02");

                        String deviceName = context.getString(R.string.button_action_http_request);
                        String nameKey = "9491a632-cdaf-43df-a63b-4fa570a886ec";
                        intent.putExtra(nameKey, deviceName);

                        String prevName = "52dba2e7-52ff-4cfa-a5ac-e25c554ba544";
                        intent.putExtra(prevName, prevKey);
                        AppUtils.sendBroadcastIntent(context, intent);
                    }
                }
            });
        } catch (final Exception e) {
            if (reminderRepository.isReminderEnabled()) {
                Intent intent = AppUtils.createActionIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02");

                String deviceName = context.getString(R.string.button_action_http_request);
                String nameKey = "9491a632-cdaf-43df-a63b-4fa570a886ec";
                intent.putExtra(nameKey, deviceName);

                String prevKey = "52dba2e7-52ff-4cfa-a5ac-e25c554ba544";
                intent.putExtra(prevKey, "" + e.getMessage());
                AppUtils.sendBroadcastIntent(context, intent);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.failed) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * POSTs step and heart-rate values to a URL built from a fixed base, the URL-encoded name and
     * the summary after /with/key/. An incomplete config returns first, with a toast only when
     * verbose. Success shows a toast when verbose and vibrates otherwise. Failure is reported only
     * when verbose.
     */
    public void sendWebhookTrigger(final Context context, final ReminderConfig reminderRepository, final boolean verbose) {

        if (!reminderRepository.isComplete()) {
            if (verbose) {
                Toast.makeText(context, context.getString(R.string.sleep_missing_v2_title), Toast.LENGTH_LONG).show();
            }
            return;
        }

        // The base URL is assembled at run time from a fixed byte table, in the same way as the
        // action strings above.
        String baseUrl = new Object() {
            public int t;
            public String toString() {
                t = -1859101089;
                return new String(new byte[] {
                        (byte)(-62968562 >>> 5),
                        (byte)(1485022109 >>> 11),
                        (byte)(780934580 >>> 21),
                        (byte)(-1486650117 >>> 11),
                        (byte)(1165439565 >>> 12),
                        (byte)(2018538924 >>> 9),
                        (byte)(2120133992 >>> 17),
                        (byte)(401721366 >>> 23),
                        (byte)(-694981379 >>> 11),
                        (byte)(2099611343 >>> 10),
                        (byte)(-1452543245 >>> 16),
                        (byte)(-1442362199 >>> 5),
                        (byte)(2103678406 >>> 11),
                        (byte)(1519692986 >>> 2),
                        (byte)(795453284 >>> 16),
                        (byte)(-1717521684 >>> 22),
                        (byte)(1733039704 >>> 20),
                        (byte)(1433679795 >>> 16),
                        (byte)(700701994 >>> 6),
                        (byte)(195640092 >>> 22),
                        (byte)(3597084 >>> 3),
                        (byte)(-190852226 >>> 3),
                        (byte)(-135726232 >>> 3),
                        (byte)(504520700 >>> 9),
                        (byte)(-584099775 >>> 22),
                        (byte)(1581431089 >>> 7),
                        (byte)(-2016466524 >>> 2),
                        (byte)(1152638031 >>> 15),
                        (byte)(-1392824023 >>> 21),
                        (byte)(-1300101228 >>> 23),
                        (byte)(1976643301 >>> 1),
                        (byte)(-1859101089 >>> 9),
                });
            }
        }.toString();

        // Uri.encode escapes the name for a path segment; for example, "my event" becomes
        // "my%20event".
        String encoded = Uri.encode(reminderRepository.getName());
        String summaryUrl = baseUrl + encoded;

        String url = summaryUrl + "/with/key/" + reminderRepository.getSummary();
        RequestParams requestParams = new RequestParams();

        String key1 = "value1";
        StatsRepository statsRepository = StatsRepository.instance;
        // The three form fields are value1, the latest steps from StatsRepository; value2, the
        // current steps DayStore computes for the context; and value3, the latest heart rate. Each
        // is sent as text.
        String value1 = String.valueOf(statsRepository.getLatestSteps());
        requestParams.add(key1, value1);

        String key2 = "value2";
        String value2 = String.valueOf(DayStore.INSTANCE.getCurrentSteps(context));
        requestParams.add(key2, value2);

        String key3 = "value3";
        String value3 = String.valueOf(statsRepository.getLatestHeartRate());
        requestParams.add(key3, value3);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        // A thread with no Looper gets a SyncHttpClient, which runs the request and its callbacks
        // on the calling thread. AsyncHttpClient is used where a Looper exists to deliver its
        // results.
        AsyncHttpClient httpClient = (Looper.myLooper() == null) ? new SyncHttpClient() : asyncHttpClient;

        httpClient.post(url, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (verbose) {
                    Toast.makeText(context, context.getString(R.string.done), Toast.LENGTH_LONG).show();
                } else {
                    sendVibrationFeedback(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (verbose) {

                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
