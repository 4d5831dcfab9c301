package com.mc.xiaomi1;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The Application class: holds the app context, the references to the open screens, the service
 * and pause state and the preferences the service last applied. Everything is static because the
 * callers reach it from services, receivers and plain objects without a context.
 */
public class ApplicationMC extends Application {

    /** Package of the full app; any other package is a lite/free build of it. */
    public static final String FULL_PACKAGE = "com.mc.xiaomi1";

    private static ApplicationMC instance;

    /** Preferences last handed over by the main screen or applied by the service. */
    private static UserPreferences preferences;

    /** Set by the pause hook, cleared by the resume hook of the main screen. */
    private static boolean paused;

    // Screens. mainActivityRef is set by MainBaseActivity and never null itself.
    public static WeakReference<Activity> mainActivityRef = new WeakReference<>(null);
    public static WeakReference<Activity> currentActivity;
    public static WeakReference<Activity> lastActivityRef;
    public static WeakReference<Activity> loginActivityRef;
    public static WeakReference<Activity> loginCallerRef;
    public static WeakReference<Object> sessionRef;
    public static WeakReference<Object> recordListRef;

    // Service and app life state.
    public static boolean isInitialized;
    public static boolean serviceRunning;
    public static boolean serviceStopping;
    public static boolean exiting;
    public static boolean stopped;
    public static boolean shutdown;
    public static boolean syncBlocked;
    public static boolean ignoreBroadcasts;
    public static boolean resetRequested;
    public static boolean purchaseInProgress;
    public static boolean rebootHintEnabled;
    /** While set, global settings broadcasts are dropped and not saved. */
    public static boolean D;

    // Values cached for the whole process.
    public static List categories;
    public static UserPreferences defaultPreferences;
    public static Object undoState;
    public static int cachedQueueCounter;
    public static int cachedQueueHint;
    public static int cachedQueueMax;
    public static int pendingCount;
    public static int pendingTotal;
    public static int boostValue;
    public static long boostEndTime;
    public static int nextGoalSteps;
    public static long nextGoalTime;
    public static long lastTouchTime;
    public static long lastAdTime;
    public static long lastAdShownTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.init(this);
        defaultPreferences = new UserPreferences(this, false);
    }

    public static ApplicationMC getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * The intent that starts the app from the top, as the launcher does, on a fresh task.
     */
    public static Intent getStartIntent(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(activity.getPackageName()).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static void setPreferences(UserPreferences prefs) {
        preferences = prefs;
    }

    /**
     * Called by the service whenever it (re)loads the preferences: from then on the app-wide
     * answers below follow them.
     */
    public static void applyPreferences(UserPreferences prefs) {
        setPreferences(prefs);
    }

    public static void onActivityResumed() {
        paused = false;
    }

    public static void onActivityPaused() {
        paused = true;
    }

    /**
     * True between the main screen's pause and its next resume.
     */
    public static boolean isPaused() {
        return paused;
    }

    /**
     * True when the user paused the app in its preferences; incoming band data is then ignored.
     */
    public static boolean isDisabled() {
        return preferences != null && preferences.isPaused();
    }

    /**
     * True once the service has been told to stop, until the process ends.
     */
    public static boolean isServiceSuspended() {
        return serviceStopping;
    }

    /**
     * No sync is started while the app exits or the service stops.
     */
    public static boolean isSyncBlocked() {
        return exiting || serviceStopping;
    }

    /**
     * True when the user restricted the app's background work in the system settings; alarms and
     * scheduled syncs are then not set. (Context.isRestricted() is another, instance question, so
     * this one cannot carry that name.)
     */
    public static boolean isBackgroundRestricted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }

    /**
     * True when the process has neither a visible screen nor a foreground service.
     */
    public static boolean isBackgroundMode() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }

    public static boolean isDebugBuild() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Debug mode: a debuggable build, or debug features turned on in the preferences.
     */
    public static boolean isDebugMode() {
        return preferences != null ? preferences.isDebugOrSpecial() : isDebugBuild();
    }

    /**
     * Demo mode runs on a simulated band: set by the code that starts it.
     */
    public static boolean demoMode;

    public static boolean isDemoMode() {
        return demoMode;
    }

    public static boolean isNotificationServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Driving detection reads the notifications of the car apps, so it works only while the
     * notification listener is enabled.
     */
    public static boolean isSafeDrivingEnabled(Context context) {
        return isNotificationServiceEnabled(context);
    }

    private static boolean isOtherPackage() {
        return !FULL_PACKAGE.equals(getAppContext().getPackageName());
    }

    public static boolean isLiteApp() {
        return isOtherPackage();
    }

    /**
     * The lite/free builds keep no copy of the database in their backups.
     */
    public static boolean isDbBackupDisabled() {
        return isOtherPackage();
    }

    /**
     * The external licence exists only in the full app.
     */
    public static boolean isExtLicenseDisabled() {
        return isOtherPackage();
    }

    /**
     * Premium is set by the purchase path once a purchase has been verified; unpaid until then.
     */
    public static boolean premium;

    public static boolean isPremium() {
        return premium;
    }
}
