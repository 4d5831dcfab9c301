/*
 * Watches the phone's call state per SIM and turns ringing, answered and idle transitions into
 * notification objects, which it sends out through AppUtils intents. It also answers, ends or
 * rejects calls and silences the ringer, trying several methods in turn and keeping the later ones
 * as fallbacks. CallStateListener callbacks drive the flow: ringing goes through
 * onIncomingCallRinging to showIncomingCall to sendCallInfoBroadcast, and a ring that ends without
 * going off hook goes through onCallIdle to showMissedCall. The methods share debounce timestamps,
 * lastNumber, callAnsweredTime and the ringer pair ringerSilenced/savedRingerMode. Any ringer
 * change made by silenceRinger is undone by restoreRingerMode, which also resets savedRingerMode
 * to its -4000 marker.
 */
package app.broadcast;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.tables4.ByteTables;
import app.config2.AppConfig;
import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.info.PermissionListener;
import app.info.PermissionRequestState;
import app.permissions.events.Handler2;
import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;
import app.model.NotifyType;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ContactReminder;
import com.mc.xiaomi1.model.IncomingCallNotification;
import com.mc.xiaomi1.model.MissedCallNotification;
import com.mc.xiaomi1.model.PersonReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.NotifyRecorder;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * getInstance creates one shared instance on first use and returns it afterwards. Its fields hold
 * call state across listener callbacks, delayed handler tasks and background threads.
 */
public class CallManager {
    public static final String LOG_TAG = "j";
    public static CallManager instance;
    public final Context context;
    /**
     * Holds every CallStateListener made by createStateListener, so that unregisterPhoneListeners
     * can detach each one later.
     */
    public final List listeners;
    /**
     * Debounce timestamp shared by onCallOffhook and onCallDisconnected, so an off-hook event and
     * a disconnect event within 4000 ms of each other count as one.
     */
    public long lastIncomingTime;
    public long lastMissedTime;
    /**
     * Set by endCall and by a successful primary-action send. For 4000 ms afterwards,
     * showMissedCall and answerCallFromApp treat the call as ended here and send no notification.
     */
    public long lastEndCallTime;
    /**
     * Last number passed to showIncomingCall. It doubles the ringing debounce for the same caller,
     * is the SMS target in rejectCallWithSms, and fills in for an empty number in showMissedCall.
     */
    public String lastNumber;
    /**
     * Set to the current time when an incoming call is shown and reset to zero on end, disconnect
     * or missed call. The delayed answer attempts in answerCall run only while it is above zero.
     */
    public long callAnsweredTime = 0L;
    public long lastNotifyTime;
    public PowerManager.WakeLock wakeLock;
    public TelephonyManager telephonyManager;
    /**
     * Cache of label strings used by isKnownLabel. It is static, so it is filled once for the
     * whole process unless it ends up empty.
     */
    public static ArrayList<String> knownLabels;
    /**
     * Static, so the flags are shared by every SIM listener. A ringing event sets wasRinging and
     * clears wasOffhook, and going off hook sets wasOffhook. Idle then counts as a missed call
     * only if the line rang and never went off hook.
     */
    public static boolean wasRinging = false;
    public static boolean wasOffhook = false;
    public boolean ringerSilenced = false;
    /**
     * The value -4000 means no ringer mode is saved. restoreRingerMode leaves the ringer alone
     * while this marker is present and sets the marker again after every restore.
     */
    public int savedRingerMode = -4000;
    /**
     * Time of the last logAnsweredCall. isRecentCall compares against it with a 70000 ms window,
     * and answerCallFromApp sets it back to zero.
     */
    public long lastRingTime = 0;

    /**
     * Returns a fixed, human-readable list of supported apps for display. The API 26+ list is
     * longer and marks fewer entries with an asterisk.
     */
    public static String getRingingCallApps() {
        if (Build.VERSION.SDK_INT >= 26) {
            return "Whatsapp, Telegram*, Signal, Messenger, Viber, Hangouts, Line, Zalo, Google Duo, Whatsapp Business, Microsoft Teams, Zoiper";
        } else {
            return "Whatsapp, Telegram*, Signal*, Messenger, Viber, Hangouts, Line, Whatsapp Business";
        }
    }

    public static String getAnsweringCallApps() {
        if (Build.VERSION.SDK_INT >= 26) {
            return "Whatsapp, Telegram, Signal, Viber, Hangouts*, Line, Zalo, Google Duo, Whatsapp Business, Microsoft Teams, Zoiper";
        } else {
            return "Whatsapp, Telegram, Signal, Viber, Hangouts*, Line, Whatsapp Business";
        }
    }

    /**
     * Reads the setText values stored in the action list of the RemoteViews through reflection. It
     * returns the first text that is not a known label, but only when some other text is a known
     * label. For example, texts ["A", label, "B"] give "A", since the caption does not need to
     * follow the label, while ["A", "B"] give null. A null RemoteViews, or any reflection failure
     * on the action list, also gives null.
     */
    public static String getNotificationText(Context context, RemoteViews remoteViews) {
        if (remoteViews == null) {
            return null;
        }

        String knownLabel = null;
        String caption = null;
        try {
            /*
             * Reads the setText values stored in the actions of the given views through reflection.
             */
            Field reflectionActions = remoteViews.getClass().getDeclaredField(new Object() {
                int t;

                public String toString() {
                    byte[] buf = new byte[8];
                    t = 196727791;
                    buf[0] = (byte) (-1148249676 >>> 2);
                    buf[1] = (byte) (1510624637 >>> 19);
                    buf[2] = (byte) (-853337785 >>> 11);
                    buf[3] = (byte) (119349167 >>> 14);
                    buf[4] = (byte) (1102932267 >>> 8);
                    buf[5] = (byte) (-1896605964 >>> 4);
                    buf[6] = (byte) (2109061762 >>> 10);
                    buf[7] = (byte) (196727791 >>> 15);
                    return new String(buf);
                }
            }.toString());
            reflectionActions.setAccessible(true);

            // An unchecked cast. If the field holds some other type, the ClassCastException lands
            // in the outer catch and the method returns null.
            ArrayList<Object> actions = (ArrayList<Object>) reflectionActions.get(remoteViews);

            if (actions != null) {
                for (Object action : actions) {
                    // Each action is read on its own. An action type that lacks either field, or
                    // holds a non-String value, throws inside this try and is skipped without
                    // ending the loop.
                    try {
                        Field methodNameField = action.getClass().getDeclaredField(new Object() {
                            int t;

                            public String toString() {
                                byte[] buf = new byte[10];
                                t = -324675523;
                                buf[0] = (byte) (1048108001 >>> 9);
                                buf[1] = (byte) (-795246675 >>> 14);
                                buf[2] = (byte) (-420001414 >>> 12);
                                buf[3] = (byte) (-1449022194 >>> 5);
                                buf[4] = (byte) (-972104737 >>> 6);
                                buf[5] = (byte) (-614544970 >>> 9);
                                buf[6] = (byte) (69851476 >>> 13);
                                buf[7] = (byte) (1863459207 >>> 2);
                                buf[8] = (byte) (-556962444 >>> 8);
                                buf[9] = (byte) (-324675523 >>> 21);
                                return new String(buf);
                            }
                        }.toString());
                        methodNameField.setAccessible(true);

                        // Only some action types declare a field named value. The rest fail here
                        // and fall into the empty catch below.
                        Field valueField = action.getClass().getDeclaredField("value");
                        valueField.setAccessible(true);

                        String methodName = (String) methodNameField.get(action);
                        String value = (String) valueField.get(action);

                        // Only non-empty texts set through setText count. Other actions, such as
                        // those setting images or visibility, are skipped even when they have a
                        // value field.
                        if (methodName != null && methodName.equals("setText") && !TextUtils.isEmpty(value)) {
                            /*
                             * A known label marks the notification; the first other text is the caption.
                             */
                            if (isKnownLabel(context, value)) {
                                knownLabel = value;
                            }

                            // caption keeps the first non-label text in action order. Later
                            // non-label texts never replace it, while knownLabel is overwritten by
                            // each later match.
                            if (!isKnownLabel(context, value) && caption == null) {
                                caption = value;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
         * The caption is returned only when a known label was found.
         */
        if (knownLabel == null) {
            return null;
        } else {
            return caption;
        }
    }

    /**
     * Fills the static label cache on the first call, or whenever the cache is empty, and then
     * tests for exact membership. The cache gets two strings from another package's resources,
     * found by resource names built at runtime, plus the entries unpacked from an embedded
     * literal. A failure to load the resources is only logged, so the unpacked entries are still
     * added.
     */
    public static boolean isKnownLabel(Context context, String value) {

        // The package name is read on every call, even when the cache is already filled and the
        // name is not used.
        String resourcePackage = AppConfig.resourcePackage.get();
        if (knownLabels == null || knownLabels.size() == 0) {
            knownLabels = new ArrayList<String>();

            String firstResourceKey = new Object() {
                int t;

                public String toString() {
                    byte[] buf = new byte[24];
                    t = 1296287354;
                    buf[0] = (byte) (1169264087 >>> 15);
                    buf[1] = (byte) (1815569891 >>> 21);
                    buf[2] = (byte) (-455587674 >>> 17);
                    buf[3] = (byte) (-1553853395 >>> 19);
                    buf[4] = (byte) (-659568128 >>> 15);
                    buf[5] = (byte) (462604100 >>> 22);
                    buf[6] = (byte) (-1874552388 >>> 2);
                    buf[7] = (byte) (-829802098 >>> 21);
                    buf[8] = (byte) (1259415250 >>> 1);
                    buf[9] = (byte) (-1347114011 >>> 5);
                    buf[10] = (byte) (2069974437 >>> 16);
                    buf[11] = (byte) (1122636161 >>> 17);
                    buf[12] = (byte) (373646329 >>> 20);
                    buf[13] = (byte) (-1823836714 >>> 19);
                    buf[14] = (byte) (-969002785 >>> 1);
                    buf[15] = (byte) (1276739515 >>> 10);
                    buf[16] = (byte) (-333485790 >>> 8);
                    buf[17] = (byte) (462843532 >>> 8);
                    buf[18] = (byte) (2099824299 >>> 9);
                    buf[19] = (byte) (466640912 >>> 22);
                    buf[20] = (byte) (1829343639 >>> 24);
                    buf[21] = (byte) (1515009245 >>> 22);
                    buf[22] = (byte) (1601419029 >>> 7);
                    buf[23] = (byte) (1296287354 >>> 4);
                    return new String(buf);
                }
            }.toString();
            String secondResourceKey = new Object() {
                int t;

                public String toString() {
                    byte[] buf = new byte[24];
                    t = 1672279615;
                    buf[0] = (byte) (119071469 >>> 14);
                    buf[1] = (byte) (-45774872 >>> 10);
                    buf[2] = (byte) (-997037047 >>> 8);
                    buf[3] = (byte) (-1489671008 >>> 8);
                    buf[4] = (byte) (-1816035688 >>> 10);
                    buf[5] = (byte) (1236842319 >>> 18);
                    buf[6] = (byte) (792943582 >>> 6);
                    buf[7] = (byte) (1305858745 >>> 10);
                    buf[8] = (byte) (1642286543 >>> 11);
                    buf[9] = (byte) (-1225844355 >>> 2);
                    buf[10] = (byte) (1980672177 >>> 24);
                    buf[11] = (byte) (-442147608 >>> 18);
                    buf[12] = (byte) (1694421246 >>> 24);
                    buf[13] = (byte) (-1880313250 >>> 13);
                    buf[14] = (byte) (-512280690 >>> 7);
                    buf[15] = (byte) (1948016441 >>> 8);
                    buf[16] = (byte) (591246581 >>> 7);
                    buf[17] = (byte) (-23352516 >>> 14);
                    buf[18] = (byte) (-1313806806 >>> 23);
                    buf[19] = (byte) (-612699910 >>> 19);
                    buf[20] = (byte) (1816451688 >>> 9);
                    buf[21] = (byte) (1799954516 >>> 19);
                    buf[22] = (byte) (464257624 >>> 22);
                    buf[23] = (byte) (1672279615 >>> 13);
                    return new String(buf);
                }
            }.toString();

            try {
                // getIdentifier returns 0 for a missing name, and getString(0) then throws. In
                // that case the catch keeps whatever was added before the failure: either nothing,
                // or only the first string.
                Resources res = context.getPackageManager().getResourcesForApplication(resourcePackage);
                int firstId = res.getIdentifier(firstResourceKey, "string", resourcePackage);
                int secondId = res.getIdentifier(secondResourceKey, "string", resourcePackage);
                knownLabels.add(res.getString(firstId));
                knownLabels.add(res.getString(secondId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // AppUtils.unpack turns the embedded literal into a string, and splitting that string
            // on underscores yields the extra labels.
            String[] labels = AppUtils.unpack("xJBhbmcgZ+G7jWkgxJHhur9uX0luY29taW5nIHZvaWNlIGNhbGxf4YCh4YCd4YCE4YC54YCX4YC84YCu4YCS4YCu4YCa4YCt4YCv4YCW4YCv4YCU4YC54YC44YCx4YCB4YGa4YCG4YCt4YCv4YCZ4YKIX8SQYW5nIGfhu41pIHZpZGVvIMSR4bq/bl9JbmNvbWluZyB2aWRlbyBjYWxsX+GAoeGAneGAhOGAueGAl+GAvOGAruGAkuGAruGAmuGAreGAr+GAluGAr+GAlOGAueGAuOGAseGAgeGBmuGAhuGAreGAr+GAmeGCiA==")
                    .split("_");
            knownLabels.addAll(Arrays.asList(labels));
        }

        // ArrayList.contains uses equals, so the match is exact and case-sensitive. The cache is
        // rebuilt on the next call only if it ended up with no entries.
        return knownLabels.contains(value);
    }

    /**
     * Requests the permissions needed to watch and control calls, adding ANSWER_PHONE_CALLS from
     * API 26 and READ_CALL_LOG from API 28. The runnable runs immediately when everything is
     * granted, and after the user presses OK on the warning dialog when something is denied. It
     * does not run on a null context or on an error.
     */
    public static void requestCallPermissions(Context context, final Runnable runnable) {
        if (context == null) {
            return;
        }
        Collection<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_PHONE_STATE");
        permissions.add("android.permission.CALL_PHONE");
        if (Build.VERSION.SDK_INT >= 26) {
            permissions.add("android.permission.ANSWER_PHONE_CALLS");
        }

        if (Build.VERSION.SDK_INT >= 28) {
            permissions.add("android.permission.READ_CALL_LOG");
        }
        permissions.add("android.permission.READ_CONTACTS");

        PermissionManager.with(context)
                .withPermissions(permissions)
                .withListener(new Handler2() {
                    @Override
                    public void handleBatch(List results, PermissionRequest request) {
                        // The batch callback does nothing but call continueRequest, so the flow
                        // reaches handleEvent with no rationale step of its own.
                        request.continueRequest();
                    }

                    @Override
                    public void handleEvent(PermissionResult result) {
                        // The denial check comes first, so a partly denied result shows the
                        // warning even though some permissions were granted. The runnable still
                        // runs once the user taps OK.
                        if (result.hasDenied()) {
                            new MaterialAlertDialogBuilder(context)
                                    .setTitle(context.getString(R.string.notice_alert_title))
                                    .setMessage(R.string.calls_permission_warning)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (runnable != null) {
                                                runnable.run();
                                            }
                                        }
                                    })
                                    .show();
                        } else if (result.areAllGranted()) {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }
                })
                .withErrorListener(new PermissionListener() {
                    @Override
                    public void onStateChanged(PermissionRequestState state) {
                        // On an error only the toast appears, and the runnable passed in never
                        // runs.
                        Toast.makeText(context, "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .check();
    }

    /**
     * Asks for the SMS-sending and contacts permissions that rejectCallWithSms needs to text the
     * caller. The result is not acted on.
     */
    public static void requestSmsPermissions(Context context) {
        if (context == null) {
            return;
        }

        PermissionManager.with(context)
                .withPermissions("android.permission.SEND_SMS", "android.permission.READ_CONTACTS")
                .withListener(new Handler2() {
                    @Override
                    public void handleBatch(List results, PermissionRequest request) {
                        request.continueRequest();
                    }

                    @Override
                    public void handleEvent(PermissionResult result) {
                    }
                })
                .check();
    }

    /**
     * Lazy singleton. The context passed on later calls is ignored once the instance exists.
     */
    public static CallManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallManager(context);
        }
        return instance;
    }

    /**
     * An Activity context is swapped for the application context, so the long-lived singleton does
     * not keep an Activity alive.
     */
    public CallManager(Context context) {
        if (context instanceof Activity) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        listeners = new ArrayList();
    }

    /**
     * Returns -1 when no AudioManager is available. silenceRinger then stores that -1 as the saved
     * mode.
     */
    public final int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return -1;
        }
        return audioManager.getRingerMode();
    }

    /**
     * True within 70000 ms of the last logAnsweredCall. For example, if lastRingTime is 0 because
     * answerCallFromApp reset it, the difference is huge and the result is false.
     */
    public boolean isRecentCall() {
        return System.currentTimeMillis() - lastRingTime < 70000;
    }

    /**
     * Saves the current ringer mode and, if this object has not already silenced the ringer and it
     * is not already silent, switches it to silent. It then schedules a restore after 90 s. The
     * saved mode is overwritten on every call, before the guard is checked.
     */
    public void silenceRinger(Context context) {
        savedRingerMode = getRingerMode(context);
        // The flag is set before the AudioManager call, so a failed setRingerMode still counts as
        // silenced. The later restore then still runs.
        if (!ringerSilenced && savedRingerMode != AudioManager.RINGER_MODE_SILENT) {
            ringerSilenced = true;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                try {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            /*
             * Below Android 10, also call silenceRinger of ITelephony through reflection.
             */
            if (Build.VERSION.SDK_INT < 29) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
                    getITelephony.setAccessible(true);
                    Object telephonyService = getITelephony.invoke(tm);
                    Method storageVolumeExists = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("silenceRinger");
                    storageVolumeExists.setAccessible(true);
                    storageVolumeExists.invoke(telephonyService);
                } catch (Throwable ignored) {
                }
            }
            // This timer runs 90000 ms later and restores the ringer only if the flag is still set
            // and the mode differs from the saved one. If the idle listener or an end-call path
            // already restored it, the flag is false and the timer does nothing.
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    if (ringerSilenced && getRingerMode(context) != savedRingerMode) {
                        restoreRingerMode(context);
                        ringerSilenced = false;
                    }
                }
            }, 90000);
        }
    }

    /**
     * Sends a prepared notification object as the Parcelable extra app through AppUtils, if it
     * passes shouldNotify. Nothing is sent when the object is null or the BluetoothHelper check
     * fails. For active users it holds a partial wake lock around the send, which a background
     * thread releases after 3000 ms.
     */
    public final void sendCallInfoBroadcast(PersonReminder device, Context context, String number) {
        if (device == null || !BluetoothHelper.getInstance().isEnabled5()) {
            return;
        }
        UserPreferences settings = UserPreferences.getInstance(context);
        if (settings != null && !settings.isInactive()) {
            try {
                if (wakeLock == null) {
                    PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                    // Reference counting is off, so one release frees the lock however many times
                    // it was acquired. The 6000 ms timeout frees it even if the release thread
                    // never runs.
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CallManager.class.getCanonicalName());
                    wakeLock.setReferenceCounted(false);
                    wakeLock.acquire(6000L);
                }
            } catch (Exception e) {
                // If creating or acquiring the lock fails, the field is cleared so the next call
                // tries again.
                wakeLock = null;
            }
        }

        try {
            // The object must also be Parcelable for the extra below. A ClassCastException or a
            // shouldNotify failure is swallowed by this catch, and the release thread still
            // starts.
            if (device.shouldNotify(context, null, null, null, null, null, -1)) {
                Intent intent = AppUtils.newIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                intent.putExtra("app", (Parcelable) device);
                AppUtils.sendIntent(this.context, intent);
            }
        } catch (Exception e) {
            e.toString();
        }
        // Starts after the send attempt. The 3000 ms sleep is shorter than the 6000 ms acquire
        // timeout, so the lock is normally released here first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000L);
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                        wakeLock = null;
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Debounced by 4000 ms on lastIncomingTime, which onCallDisconnected shares. For example, an
     * off-hook event at t=10000 followed by another at t=12000 gives a difference of 2000, which
     * is not above 4000, so only the first one runs.
     */
    public void onCallOffhook(Context context, int simSlot, String phoneNumber, Date start,
                              Date end) {
        if (System.currentTimeMillis() - lastIncomingTime > 4000) {
            this.lastIncomingTime = System.currentTimeMillis();
            endOffhookCall(context, simSlot, phoneNumber, start, end);
        }
    }

    /**
     * Same 4000 ms debounce as onCallOffhook. The timestamp is written after endSilentCall
     * returns, not before.
     */
    public void onCallDisconnected(Context context, String number, Date end) {
        if (System.currentTimeMillis() - lastIncomingTime > 4000) {
            endSilentCall(context, number, end);
            this.lastIncomingTime = System.currentTimeMillis();
        }
    }

    /**
     * A repeat ring from the same number as the last shown call is blocked for 8000 ms, and any
     * other number for 4000 ms. For example, with lastNumber "123" and the last notice at t=0, a
     * ring from "123" at t=5000 is dropped because 5000 ≤ 8000, while a different number at t=5000
     * is shown.
     */
    public void onIncomingCallRinging(Context context, int simSlot, String number, Date start) {
        boolean duplicate = number != null && number.equals(lastNumber);
        long blockTime = duplicate ? 8000 : 4000;
        if ((System.currentTimeMillis()) - lastNotifyTime > blockTime) {
            lastNotifyTime = new Date().getTime();
            showIncomingCall(context, simSlot, number, start);
        }
    }

    /**
     * Builds an incoming-call notification for a number, adds settings from the contact reminder
     * whose name matches the number, and sends it if isAvailable allows. Either way the outcome is
     * recorded with NotifyRecorder. It returns whether the notification was sent, and it sets
     * lastRingTime so that isRecentCall is true for the next 70 s.
     */
    public boolean logAnsweredCall(Context context, String number, String name) {
        lastRingTime = System.currentTimeMillis();
        // isEnabled is true unless resolveCode equals the table byte. It gates the photo-based
        // volume and tag override further down.
        boolean isEnabled = ByteTables.getInstance().resolveCode(context) != ByteTables.tableByte(84);
        UserPreferences settings = UserPreferences.getInstance(context);
        IncomingCallNotification temp = settings.getE2Settings().toIncomingCallNotification();
        temp.setFlashing(false);
        ContactReminder device = settings.findDeviceByName(number);
        // The settings from the reminder apply only when a reminder with this exact name exists.
        // Otherwise the defaults from getE2Settings stay.
        if (device != null) {
            temp.setEnabled2(true);
            temp.setRepeatCount(device.getRepeatCount());

            if (temp.isEnabled2()) {
                temp.setTimeout(device.getTimeout());
                temp.setDefaultTitle(device.getLabel());
                temp.setVibrateStyle(device.isVibrateStyle());
                temp.setDndThreshold(device.getDndThreshold());
                temp.setDndAllowed(device.isDndAllowed());
                temp.setIgnoreUnlocked(device.isIgnoreUnlocked());
                temp.setAndroidAutoBlock(device.isAndroidAutoBlock());
            } else {
                temp = IncomingCallNotification.fromIncomingCall(this.context, temp, device);
            }

            temp.setSoundOnly(true);
            temp.setAllowed(true);
            temp.setDefaultAction(device.getDefaultAction().clone());
            if (DeviceFeatureUtils.isDefaultDevice(context)) {
                temp.setVolumeLevel(device.getVolumeLevel());
                temp.setTag(device.getTag());

                // When the reminder's volume level is 0 and the contact has a photo, the level
                // becomes 4 and the tag becomes the reminder's subtitle, on the default device
                // only.
                if (isEnabled && temp.getVolumeLevel() == 0 && device.loadPhoto(context) != null) {
                    temp.setVolumeLevel(4);
                    temp.setTag(device.getSubtitle());
                }
            }
        }

        // These setters run after the reminder overlay, so the title, default title and number all
        // end up as the raw number, replacing the label copied from the reminder.
        temp.setCustomTitle(number);
        temp.setFlashing(true);
        temp.setWasShown(true);
        temp.setDefaultTitle(number);
        temp.setNumber(number);
        temp.setCustomTitle(number);

        boolean wasShown = temp.isAvailable(context, true);
        if (wasShown) {
            Intent intent = AppUtils.newIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            intent.putExtra("app", (Parcelable) temp);
            AppUtils.sendIntent(this.context, intent);
            // The second argument is false when the notification was sent and true when
            // isAvailable filtered it out.
            NotifyRecorder.instance.recordNotification(temp.getNotificationKey(), false);
        } else {
            NotifyRecorder.instance.recordNotification(temp.getNotificationKey(), true);
        }
        return wasShown;
    }

    /**
     * Debounced by 4000 ms on its own timestamp, lastMissedTime, so a missed-call notice is not
     * shown twice for one idle transition reported by several listeners.
     */
    public void onCallIdle(Context context, int simSlot, String phoneNumber, Date start) {
        if (System.currentTimeMillis() - lastMissedTime > 4000) {
            this.lastMissedTime = System.currentTimeMillis();
            showMissedCall(context, simSlot, phoneNumber, start);
        }
    }

    /**
     * Builds a missed-call notification for the number, with the contact reminder's settings added
     * when one exists. If isAvailable allows it, the notification is sent 1000 ms later under
     * WakeLocker. It returns false without sending when this object had silenced the ringer or
     * ended a call within the last 4000 ms. In that case the ringer mode is restored after 2 s.
     */
    public boolean answerCallFromApp(Context context, String number) {
        lastRingTime = 0;
        final UserPreferences settings = UserPreferences.getInstance(this.context);
        // Example: endCall at t=0 sets lastEndCallTime, so a call here at t=3000 gives 3000 <
        // 4000. The timestamp is then cleared and no notification goes out.
        if (ringerSilenced || System.currentTimeMillis() - lastEndCallTime < 4000) {
            ringerSilenced = false;
            lastEndCallTime = 0;
            new Handler(this.context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreRingerMode(CallManager.this.context);
                }
            }, 2000);
            return false;
        }
        if (settings == null) {
            return false;
        }

        // The same kind of gate as in logAnsweredCall, compared against a different table byte.
        boolean isEnabled = ByteTables.getInstance().resolveCode(context) != ByteTables.tableByte(114);
        MissedCallNotification temp = settings.getXSettings();
        ContactReminder device = settings.findDeviceByName(number);
        if (device != null) {
            // A matching reminder replaces the defaults with a notification built from that
            // reminder.
            temp = MissedCallNotification.fromCallLog(this.context, device);
            if (DeviceFeatureUtils.isDefaultDevice(context)) {
                if (isEnabled && temp.getVolumeLevel() == 0 && device.loadPhoto(context) != null) {
                    temp.setVolumeLevel(4);
                    temp.setTag(device.getSubtitle());
                }
            }
        }
        temp.setNumber(number);
        boolean wasShown = temp.isAvailable(context, true);

        if (wasShown) {
            // The WakeLocker acquire here is paired with the release inside the delayed task,
            // after the send.
            WakeLocker.acquireWakeLock(this.context);
            final MissedCallNotification notification = temp;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCallInfoBroadcast(notification, CallManager.this.context, number);
                    WakeLocker.releaseWakeLock(CallManager.this.context);
                }
            }, 500 * 2);
            NotifyRecorder.instance.recordNotification(temp.getNotificationKey(), false);
        }
        return wasShown;
    }

    /**
     * Rejects the current call. If a call is recent and NotificationService holds a
     * primaryActionIntent, that intent is sent and cleared, and endCall is the fallback when
     * sending throws. Otherwise endCall runs, and when sendSms is set the SMS text from the
     * settings goes to lastNumber. No SMS is sent on the stored-intent path.
     */
    public void rejectCallWithSms(Context context, boolean sendSms) {
        NotificationService service = NotificationService.getInstance();
        if (isRecentCall() && service != null && service.primaryActionIntent != null) {
            try {
                service.primaryActionIntent.send();
                // Recording the end time makes the missed-call path that follows skip its
                // notification for 4000 ms.
                lastEndCallTime = System.currentTimeMillis();
            } catch (Exception ex) {
                /* Fallback to old method */
                endCall(context);
            }
            service.primaryActionIntent = null;
        } else {
            endCall(context);
            if (sendSms) {
                UserPreferences settings = UserPreferences.getInstance(context);
                // Both the number and the text must be non-empty. SmsManager.getDefault sends
                // through the default subscription.
                if (!TextUtils.isEmpty(lastNumber) && !TextUtils.isEmpty(settings.getSmsText())) {
                    SmsManager.getDefault().sendTextMessage(lastNumber, null, settings.getSmsText(), null, null);
                }
            }
        }
    }

    /**
     * Ends the current call with several methods, all of which run in order whether or not an
     * earlier one succeeded. They are TelecomManager.endCall on API 26+ with ANSWER_PHONE_CALLS, a
     * headset-hook broadcast, then two reflection routes into the internal telephony interface. If
     * the first two tracked methods failed and the last route also throws, the ringer is silenced
     * instead. The call blocks its thread for 400 ms.
     */
    public void endCall(final Context context) {
        // Set first, so the missed-call logic sees the call as ended here even if every method
        // below fails.
        lastEndCallTime = System.currentTimeMillis();
        boolean badService = false;
        boolean badIDev = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (tm != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                    tm.endCall();
                } else {
                    badService = true;
                }
            } catch (Exception ex) {
                badService = true;
            }
        } else {
            badService = true;
        }
        try {
            sendEndCallKey(context);
        } catch (Exception ex) {

        }
        // Waits 400 ms after the key broadcast before the reflection routes.
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
        }
        try {
            // Get the getITelephony() method
            Class<?> classTelephony = Class.forName("com.android.internal.telephony.ITelephony");

            // Assumes the first nested class of the interface is its stub, which has the static
            // asInterface used below.
            Class<?> innerClass = classTelephony.getClasses()[0];
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

            // Retrieve the getService() method
            Method getService = serviceManagerClass.getMethod("getService", String.class);

            // Retrieve the asInterface() method
            Method asInterface = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);

            // Retrieve the Phone Binder
            Binder fakeBinder = new Binder();
            fakeBinder.attachInterface(null, "fake");
            IBinder binder = (IBinder) getService.invoke(asInterface.invoke(null, fakeBinder), "phone");

            // Retrieve the ITelephony stub
            Method stub = innerClass.getMethod("asInterface", IBinder.class);

            // Get the telephony service from the stub
            Object telephonyService = stub.invoke(null, binder);

            // Get the endCall method from ITelephony
            Method endCall = classTelephony.getMethod("endCall");
            endCall.invoke(telephonyService);
        } catch (Error ex) {

        } catch (Exception ex) {
            badIDev = true;
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                // On API 29+ this throw sends control straight to the catch, where only the two
                // flags decide whether to silence the ringer.
                throw new Exception("Q");
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephonyService2 = getITelephony.invoke(tm);
            Method storageVolumeExists = Class.forName(telephonyService2.getClass().getName()).getDeclaredMethod("endCall");
            storageVolumeExists.setAccessible(true);
            storageVolumeExists.invoke(telephonyService2);
        } catch (Error ex) {

        } catch (Exception ex) {
            // Silence the ringer when no way of ending the call worked
            if (badIDev && badService) {
                silenceRinger(context);
            }
        }

        AppUtils.logEvent(context, "3274c811-0477-444d-be23-e8e7dae06ec4");
    }

    /**
     * Sends a headset-hook key-down as an ordered broadcast that only receivers holding
     * CALL_PRIVILEGED can get. endCall uses it as one of its methods.
     */
    public final void sendEndCallKey(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");

    }

    /**
     * Puts back the ringer mode saved by silenceRinger, if any, and then sets the -4000 marker
     * again. A second call therefore does nothing until silenceRinger saves a new mode.
     */
    public final void restoreRingerMode(Context context) {
        if (savedRingerMode != -4000) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                try {
                    audioManager.setRingerMode(savedRingerMode);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        savedRingerMode = -4000;
    }

    /**
     * Attaches call-state listeners. When the E2 setting is silent and the config value matches,
     * on API 24+ with READ_PHONE_STATE granted, it adds one listener per active subscription,
     * skipping the excluded slots, and returns. Otherwise, or after an exception, it adds a single
     * listener on the default TelephonyManager with slot 0 and an empty name. Each call adds new
     * listeners, so repeated calls without unregisterPhoneListeners leave duplicates.
     */
    public void registerPhoneListeners(Context context) {
        UserPreferences settings = UserPreferences.getInstance(context);
        if (settings != null) {
            IncomingCallNotification reminder = settings.getE2Settings();
            if (reminder.isSilent() && new ByteTables().readConfigValue(CallManager.this.context) == ByteTables.readTableOne2(0)) {
                // Below API 24 this branch returns with no listener at all.
                // createForSubscriptionId, used below, needs API 24.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    return;
                }
                try {
                    if (this.context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        SubscriptionManager subscriptionManager = (SubscriptionManager) this.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                        List<SubscriptionInfo> subscriptionInfoList =
                                subscriptionManager.getActiveSubscriptionInfoList();
                        for (SubscriptionInfo info : subscriptionInfoList) {
                            // Parsed as (hidden and slot 0) or (dismissible and slot 1). For
                            // example, with hidden true and dismissible false, only the
                            // subscription in slot 1 gets a listener.
                            if ((reminder.isHidden() && info.getSimSlotIndex() == 0 ||
                                    (reminder.isDismissible()) && info.getSimSlotIndex() == 1)) {
                                continue;
                            }
                            // This condition comes down to: always below API 31, and only with
                            // READ_PHONE_STATE granted from API 31 on.
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                                // The field keeps the default manager, which
                                // unregisterPhoneListeners later uses. Each listener itself is
                                // attached to a per-subscription manager.
                                telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                                TelephonyManager subscriptionTelephonyManager;
                                if (telephonyManager != null) {
                                    subscriptionTelephonyManager =
                                            telephonyManager.createForSubscriptionId(info.getSubscriptionId());
                                    PhoneStateListener phoneStateListener = createStateListener(info.getSimSlotIndex(), info.getDisplayName());
                                    subscriptionTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                                }

                            }
                        }
                        // When the permission check passes, the multi-SIM path always returns
                        // here, even if no subscription was registered. The single-listener
                        // fallback below is then never reached.
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED))) {

            telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                PhoneStateListener phoneStateListener = createStateListener(0, "");

                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        }
    }

    /**
     * Detaches every recorded listener with LISTEN_NONE through the stored telephonyManager, then
     * clears the list. The list is cleared even when the permission check skips the detaching
     * step.
     */
    public void unregisterPhoneListeners() {
        if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED))) {

            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                telephonyManager.listen((CallStateListener) iterator.next(), PhoneStateListener.LISTEN_NONE);
            }
        }
        listeners.clear();
    }

    /**
     * Runs when a call goes off hook. It sends the reset broadcast and sets callAnsweredTime to
     * zero, which stops the delayed answer attempts in answerCall. If this object silenced the
     * ringer, the saved mode is restored 2000 ms later.
     */
    public final void endOffhookCall(final Context context, int simSlot, String number, Date end,
                                     Date start) {

        UserPreferences.getInstance(context);
        sendCallResetBroadcast();
        callAnsweredTime = 0L;

        if (ringerSilenced) {
            ringerSilenced = false;
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreRingerMode(context);
                }
            }, 2000);
        }
    }

    /**
     * Runs when a call disconnects. It repeats the off-hook reset: a reset broadcast,
     * callAnsweredTime set to zero, and the ringer restored after 2000 ms if it was silenced.
     */
    public final void endSilentCall(final Context context, String number, Date end) {

        UserPreferences.getInstance(context);
        sendCallResetBroadcast();
        callAnsweredTime = 0L;

        if (ringerSilenced) {
            ringerSilenced = false;
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreRingerMode(context);
                }
            }, 2000);
        }
    }

    /**
     * Builds and sends the incoming-call notification. It looks up the caller, overlays that
     * contact's reminder settings, applies the rules for unknown callers and the SIM prefix, and
     * stores lastNumber. callAnsweredTime is set before the early return, so answerCall can act on
     * a blocked call too.
     */
    public final void showIncomingCall(Context context, int simSlot, final String number, Date start) {
        callAnsweredTime = System.currentTimeMillis();
        UserPreferences settings = UserPreferences.getInstance(context);

        if (settings == null || settings.getE2Settings() == null || settings.isBlocked()) {
            return;
        }
        // isEnabled is true unless resolveCode equals this table byte. It gates copying the
        // contact's action and the SIM prefix.
        boolean isEnabled = ByteTables.getInstance().resolveCode(context) != ByteTables.tableByte(44);

        IncomingCallNotification temp = settings.getE2Settings().toIncomingCallNotification();
        temp.setFlashing(false);

        // A null result means no contact matched, or the lookup failed.
        ContactInfo2 info = lookupContact(number, settings.getLookupMode());
        if (info != null) {
            ContactReminder device = (ContactReminder) settings.getDeviceMap().get(info.getContactId());
            if (device != null) {
                temp.setEnabled2(true);
                temp.setRepeatCount(device.getRepeatCount());
                if (isEnabled) {
                    temp.setDefaultAction(device.getDefaultAction().clone());
                    // The copied action is retyped as an incoming-call action, so the contact's
                    // own action type does not leak into the call notice.
                    temp.getDefaultAction().setType(NotifyType.INCOMING_CALL.getCode());
                }
                temp.setAllowed(true);
                if (temp.isEnabled2()) {
                    temp.setTimeout(device.getTimeout());
                    temp.setDefaultTitle(device.getLabel());
                    temp.setVibrateStyle(device.isVibrateStyle());
                    temp.setDndThreshold(device.getDndThreshold());
                    temp.setDndAllowed(device.isDndAllowed());
                    temp.setIgnoreUnlocked(device.isIgnoreUnlocked());
                    temp.setAndroidAutoBlock(device.isAndroidAutoBlock());
                } else {
                    temp = IncomingCallNotification.fromIncomingCall(context, temp, device);
                }
            }
            temp.setCustomTitle(info.getDisplayName());
            // isFlashing doubles as the found-a-contact marker for the checks below.
            temp.setFlashing(true);

        }
        temp.setDefaultTitle(number);
        // An unknown caller is dropped when blocking of unknown callers is on.
        if (temp.isBlockUnknown() && !temp.isFlashing()) {
            return;
        }
        // For an unknown caller with show-number on, the number is both the number and the custom
        // title.
        if (temp.isShowNumber() && !temp.isFlashing()) {
            temp.setNumber(number);
            temp.setCustomTitle(number);
        }

        if (settings.getE2Settings().isSilent() && settings.getE2Settings().isRepeating() && isEnabled) {
            // Example: for slot 0 the prefix becomes the call_key_sim string, then 1, then " - ",
            // then the title, because toDisplaySlot adds one.
            temp.setCustomTitle(context.getString(R.string.call_key_sim) + toDisplaySlot(simSlot) + " - " + temp.getTitle2());
        }

        lastNumber = number;

        sendCallInfoBroadcast(temp, context, number);

    }


    /**
     * Sends and clears the secondaryActionIntent of NotificationService while a call is recent.
     * Otherwise it answers through answerCall unless overrideAnswerCall is set. answerCall passes
     * true here, so the two methods cannot call each other in a loop.
     */
    public void endRingingCall(Context context, boolean overrideAnswerCall) {
        NotificationService service = NotificationService.getInstance();
        if (isRecentCall() && service != null && service.secondaryActionIntent != null) {
            try {
                service.secondaryActionIntent.send();
            } catch (Exception ex) {
                /* Fallback to old method */
                answerCall(context);
            }
            service.secondaryActionIntent = null;
        } else if (!overrideAnswerCall) {
            answerCall(context);
        }
    }

    /**
     * Answers the ringing call. If no incoming call is recorded but one is recent, it hands over
     * to the stored secondary action. Otherwise it tries TelecomManager on API 26+, then a telecom
     * media session if lockedOn is set, then key events and reflection at 0, 400 and 800 ms.
     * Speakerphone and custom vibration follow as set. The delayed attempts check
     * callAnsweredTime, so they stop once the call goes off hook, disconnects or is marked missed.
     */
    public void answerCall(final Context context) {
        // callAnsweredTime is zero only when no incoming call has been shown since the last end,
        // yet logAnsweredCall ran within 70 s. The stored action is then the only way to answer.
        if (callAnsweredTime == 0L && isRecentCall()) {
            endRingingCall(context, true);
            return;
        }

        UserPreferences settings = UserPreferences.getInstance(context);


        /* Answer call using API 26 Telecom. If no permission, fallback to
         * usual media key method or for some situations old way. */
        boolean apiAnswered = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

                if (tm != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                    tm.acceptRingingCall();
                    apiAnswered = true;
                }
            } catch (Exception ex) {
            }
        }

        // hasActiveTelecomSession sends a key-up to the telecom session as a side effect. Success
        // there counts as answered and skips the key and reflection attempts.
        if (settings.isLockedOn() && hasActiveTelecomSession(context)) {
            apiAnswered = true;
        }

        Handler handler = new Handler(Looper.getMainLooper());

        if (!apiAnswered) {
            try {
                // Send the headset hook key through the shell first
                String keyCommand = "input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
                // Runtime.exec throws only when the process cannot start, so the broadcast
                // fallback below runs only in that case. A command that starts but fails is not
                // detected.
                Runtime.getRuntime().exec(keyCommand);
            } catch (Exception ex) {
                Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
                context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
            }
            // After 400 ms, a key-up is sent with no required permission, so ordinary receivers
            // get it too. This runs only while the call is still pending.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callAnsweredTime > 0) {
                        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
                        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        context.sendOrderedBroadcast(buttonUp, null);
                    }
                }
            }, 400);
            // After 800 ms the remaining routes run on the main looper: a privileged key-up, a 400
            // ms pause, the ServiceManager reflection route and, below API 29, the
            // TelephonyManager reflection route. Failures are ignored.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callAnsweredTime > 0) {
                        try {
                            sendMediaKeyUp(context);
                        } catch (Exception ex) {
                        }

                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                        }

                        try {
                            // Get the getITelephony() method
                            Class<?> classTelephony = Class.forName("com.android.internal.telephony.ITelephony");

                            Class<?> innerClass = classTelephony.getClasses()[0];
                            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

                            // Retrieve the getService() method
                            Method getService = serviceManagerClass.getMethod("getService", String.class);

                            // Retrieve the asInterface() method
                            Method asInterface = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);

                            // Retrieve the Phone Binder
                            Binder fakeBinder = new Binder();
                            fakeBinder.attachInterface(null, "fake");
                            IBinder binder = (IBinder) getService.invoke(asInterface.invoke(null, fakeBinder), "phone");

                            // Retrieve the ITelephony stub
                            Method stub = innerClass.getMethod("asInterface", IBinder.class);

                            // Get the telephony service from the stub
                            Object telephonyService = stub.invoke(null, binder);

                            // Get the answerRingingCall method from ITelephony
                            Method answerRingingCall = classTelephony.getMethod("answerRingingCall");
                            answerRingingCall.invoke(telephonyService);
                        } catch (Exception e) {
                        }
                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                            return;
                        }
                        try {
                            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
                            getITelephony.setAccessible(true);
                            Object telephonyService2 = getITelephony.invoke(tm);
                            Method storageVolumeExists = Class.forName(telephonyService2.getClass().getName()).getDeclaredMethod("answerRingingCall");
                            storageVolumeExists.setAccessible(true);
                            storageVolumeExists.invoke(telephonyService2);
                        } catch (Error | Exception ex) {
                        }


                    }
                }
            }, 800);

        }
        // Requires a pending call and the B4 setting. The loop posts four tasks at 0, 2000, 4000
        // and 6000 ms, each turning speakerphone on. Only tasks after the first record success,
        // and once isSpeakerphoneOn reports true, the remaining tasks do nothing.
        if (callAnsweredTime > 0 && settings.isB4()) {
            /* Turns the speakerphone on, retrying until it reports on. */
            final boolean[] changed = {false};
            int maxTries = 3;
            for (int i = 0; i <= maxTries; i++) {
                final int step = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!changed[0]) {
                            try {
                                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                audioManager.setSpeakerphoneOn(true);
                                if (step > 0) {
                                    changed[0] = changed[0] || audioManager.isSpeakerphoneOn();
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }, i * 2000);
            }
        }
        // After 600 ms, sends the custom vibration as a Serializable extra. The settings are read
        // again at that time, so a change made during the delay is used.
        if (settings.getCustomVibration().isEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserPreferences prefs3 = UserPreferences.getInstance(context);
                    Intent intent = AppUtils.newIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    intent.putExtra("customVibration", (Serializable) prefs3.getCustomVibration());
                    AppUtils.sendIntent(context, intent);
                }
            }, 600);
        }


    }

    /**
     * Sends a headset-hook key-up as an ordered broadcast limited to receivers holding
     * CALL_PRIVILEGED. It is the second half of the key press that sendEndCallKey starts.
     */
    public final void sendMediaKeyUp(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
    }

    /**
     * Lists the active media sessions visible to NotificationService, sends a headset-hook key-up
     * to the first session owned by the telecom service, and returns true. Any exception gives
     * false, including the SecurityException thrown when NotificationService is not an enabled
     * notification listener.
     */
    public final boolean hasActiveTelecomSession(Context context) {
        MediaSessionManager mgr = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        try {
            List<MediaController> sessions = mgr.getActiveSessions(new ComponentName(context, NotificationService.class));
            for (MediaController o : sessions) {
                if ("com.android.server.telecom".equals(o.getPackageName())) {
                    o.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Handles a ring that ended without being answered. It resets the answer state and stored
     * actions, then returns early for blocked users and for calls ended here. Otherwise it builds
     * a missed-call notification, with the reminder applied for a known contact, and sends it
     * after 1000 ms.
     */
    public final void showMissedCall(final Context context, int simSlot, String number, Date start) {
        callAnsweredTime = 0;
        // Reset any stored action intents
        NotificationService service = NotificationService.getInstance();
        if (service != null) {
            // The stored actions belong to the call that just ended. Clearing them makes later
            // answer or reject requests use the fallback methods.
            service.secondaryActionIntent = null;
            service.primaryActionIntent = null;
        }

        UserPreferences settings = UserPreferences.getInstance(context);
        if (settings != null && settings.isBlocked()) {
            return;
        }
        // The reset broadcast goes out only after the blocked check, so blocked users get neither
        // a reset nor a notification.
        sendCallResetBroadcast();

        // Example: rejectCallWithSms at t=0 sets lastEndCallTime, and the idle event at t=1500
        // gives 1500 < 4000. The ringer is restored and no missed-call notice is sent.
        if (ringerSilenced || System.currentTimeMillis() - lastEndCallTime < 4000) {
            ringerSilenced = false;
            lastEndCallTime = 0;
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreRingerMode(context);
                }
            }, 2000);
            return;
        }

        if (settings != null) {
            boolean isEnabled = ByteTables.getInstance().resolveCode(context) != ByteTables.tableByte(106);
            MissedCallNotification temp = settings.getXSettings();

            // An idle event may carry no number, so the number saved by showIncomingCall is used
            // instead.
            if (TextUtils.isEmpty(number)) {
                number = lastNumber;
            }

            boolean isNumber = false;
            ContactInfo2 info = lookupContact(number, settings.getLookupMode());
            if (info != null) {
                ContactReminder device = (ContactReminder) settings.getDeviceMap().get(info.getContactId());
                if (device != null) {
                    temp = MissedCallNotification.fromCallLog(context, device);
                    if (DeviceFeatureUtils.isDefaultDevice(context)) {
                        if (isEnabled && temp.getVolumeLevel() == 0 && device.loadPhoto(context) != null) {
                            temp.setVolumeLevel(4);
                            temp.setTag(device.getSubtitle());
                        }
                    }
                }
                // lookupContact always builds ContactInfo2 with unknown false, so isNumber ends up
                // true only when no contact matched.
                isNumber = info.isUnknown();
            } else {
                isNumber = true;
            }
            if (info != null) {
                // For a known contact the number field holds the display name. The later steps
                // then treat that name as the text to show.
                temp.setNumber(info.displayName);

            }

            if (temp.isBlockUnknown() && isNumber) {
                AppUtils.logWarning(context, LOG_TAG, "Unknown number - call ignored");
                return;
            }
            if (temp.isShowNumber() && isNumber) {
                temp.setNumber(number);
            }
            temp.setEnabled(true);
            temp.setTitle(context.getString(R.string.app_missed_call));
            // A dash stands in for an empty number, so the summary is never empty.
            if (temp.getNumber().isEmpty()) {
                temp.setNumber("-");
            }
            if (settings.getE2Settings().isSilent() && settings.getE2Settings().isRepeating() && isEnabled) {
                // Same prefix as the incoming call. For example, slot 1 gives the call_key_sim
                // string, then 2, then " - ", then the number.
                temp.setNumber(context.getString(R.string.call_key_sim) + toDisplaySlot(simSlot) + " - " + temp.getNumber());
            }
            temp.setSummary(temp.getNumber());
            temp.setSecondaryText(temp.getSecondaryText());
            final MissedCallNotification temp2 = temp;
            final String number2 = number;
            // Sent 1000 ms later through sendCallInfoBroadcast, which applies its own wake lock
            // and shouldNotify check.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCallInfoBroadcast(temp2, context, number2);
                }
            }, 500 * 2);

        }
    }


    /**
     * Turns the zero-based slot index into the one-based number shown to the user. For example, 0
     * becomes 1 and 1 becomes 2.
     */
    public int toDisplaySlot(int simSlot1) {
        return simSlot1 + 1;
    }

    /**
     * Wraps a slot and a name in a listener and records it for unregisterPhoneListeners. A null
     * name becomes an empty string.
     */
    public final CallStateListener createStateListener(int simSlot, CharSequence subscriptionName) {
        CallStateListener listener = new CallStateListener(simSlot,
                subscriptionName != null ? subscriptionName.toString() : "");
        listeners.add(listener);
        return listener;
    }

    /**
     * An inner class, so its callbacks reach the outer instance's context, ringer fields and
     * handlers. A ringing event marks the call and forwards it, going off hook forwards as
     * answered, and idle after a ring that never went off hook forwards as missed.
     */
    public class CallStateListener extends PhoneStateListener {

        public int simSlot; /* 0 = SIM slot 1, 1 for SIM slot 2 */
        public String subscriptionName;

        public CallStateListener(int simSlot, String subscriptionName) {
            this.simSlot = simSlot;
            this.subscriptionName = subscriptionName;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:

                    // On idle, a ringer silenced by this object is restored right away if the mode
                    // still differs from the saved one. The 90 s timer in silenceRinger then finds
                    // the flag cleared and does nothing.
                    if (ringerSilenced && getRingerMode(context) != savedRingerMode) {
                        restoreRingerMode(context);
                        ringerSilenced = false;
                    }
                    // wasRinging is never cleared in this file. wasOffhook, set by an answered or
                    // outgoing call, is what keeps those calls from counting as missed.
                    if (wasRinging && wasOffhook == false) {
                        onCallIdle(context, simSlot, incomingNumber, new Date());
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    wasOffhook = true;
                    onCallOffhook(context, simSlot, incomingNumber, new Date(), new Date());

                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    wasRinging = true;
                    wasOffhook = false;
                    onIncomingCallRinging(context, simSlot, incomingNumber, new Date());

                    break;
            }
        }
    }

    /**
     * Sends the call reset intent with both call and force set to true. It always uses the
     * singleton's stored context.
     */
    public final void sendCallResetBroadcast() {
        Intent intent2 = AppUtils.newIntent("5533acf8-a035-45c2-bd70-ed7546552523");
        intent2.putExtra("call", true);
        intent2.putExtra("force", true);
        AppUtils.sendIntent(context, intent2);
    }


    /**
     * Finds a contact by phone number through PhoneLookup and returns its id and a name, or null
     * when nothing matches or a query throws, in which case the error is logged. Mode 1 to 4
     * replaces the display name with the given, middle, family or DATA1 value of the
     * structured-name row. Mode 0, negative modes and modes above 4 keep the display name.
     */
    public final ContactInfo2 lookupContact(String phoneNumber, int mode) {

        ContactInfo2 contactInfo = null;
        try {
            // Uri.encode keeps characters such as + and # from being read as URI syntax in the
            // filter path.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            String contactId = null;
            String contactName = "";

            // Only the first matching row is used when several contacts share the number.
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
            }

            if (contactId != null) {
                if (mode > 0) {
                    /* Replaces the display name with the name part selected by mode,
                     * read from the structured name row of the contact. */
                    String[] projection = null; // use default
                    String selection = ContactsContract.Data.MIMETYPE + " = ? AND " +
                            ContactsContract.Data.CONTACT_ID + " = ?";
                    String[] selectionArgs = new String[]{
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            contactId
                    };
                    Cursor dataCursor = context.getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
                    // If the contact has no structured-name row, the name from the lookup stays in
                    // place.
                    if (dataCursor != null && dataCursor.moveToNext()) {
                        switch (mode) {
                            case 1:
                                contactName = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                break;
                            case 2:
                                contactName = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                                break;
                            case 3:
                                contactName = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                break;
                            case 4:
                                contactName = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.DATA1));
                                break;
                        }
                        dataCursor.close();
                    }
                }
                // unknown is always false here, which is why callers treat a null result as the
                // only unknown caller.
                contactInfo = new ContactInfo2(contactId, contactName, false);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            AppUtils.logWarning(context, LOG_TAG, e.getMessage());
        }

        return contactInfo;
    }

    /**
     * Holds the result of lookupContact. It is an inner class, so each instance keeps a reference
     * to the CallManager that created it.
     */
    public class ContactInfo2 {
        public String contactId;
        public String displayName;
        public boolean unknown;

        public ContactInfo2(String contactId, String displayName, boolean unknown) {
            this.contactId = contactId;
            this.displayName = displayName;
            this.unknown = unknown;
        }

        public String getContactId() {
            return contactId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public boolean isUnknown() {
            return unknown;
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
