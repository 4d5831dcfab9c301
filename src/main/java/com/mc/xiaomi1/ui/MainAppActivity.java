/*
 * Runs the app's main screen: a ViewPager2 of up to five tab pages built by MainPagerAdapter, a
 * bottom navigation bar tied to those pages through TabItem ids, a navigation drawer with profile
 * and tool entries, and floating buttons whose role follows the page shown. Status from the
 * background service arrives as broadcasts that actionReceiver turns into status-line notices
 * through showNotice, page refreshes and drawer updates; user actions go back out as intents.
 * Launch shortcuts are handled by handleLaunchAction from onResume and onNewIntent, and the
 * screens it opens answer through onActivityResult under the 100xx request codes. Purchases run
 * through BillingManager and BillingCallback, and ByteTables checks decide ads, the upgrade button
 * and which features answer with the PRO-only message. onCreate registers the receiver, builds
 * billing and calls setupPager; onDestroy undoes the registration and clears the pages.
 */
package com.mc.xiaomi1.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.alarms.AlarmsFragment;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.ConsentManager;
import app.bytes.HeartMonitorFragment;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import app.broadcast2.NavigationListener;
import app.model3.WorkoutRecord;
import app.plugin.OnValueSelected;
import app.lookup9.SleepFragment;
import app.tables13.StepsFragment;
import app.analytics.SharedPrefs;
import app.notifications.MainFragment;
import app.report.ToolsFragment;
import app.plugin.AppUtils;
import app.weight.WeightFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.WorkoutSettings;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.tools.PhoneLostActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import java.util.Date;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import app.tables4.ByteTables;
import common.CommonUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.xiaomi.helper.ProfileHelper;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutNewManualActivity;
import android.appwidget.AppWidgetManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import app.config2.Constants;
import common.UiUtils;
import overlay.TutorialOverlay;
import com.google.android.material.navigation.NavigationBarView;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.RunOnceRunnable;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.mc.xiaomi1.report.ReportTask;
import com.mc.xiaomi1.ui.ai.AiSettingsActivity;
import com.mc.xiaomi1.ui.assistant.tasker.TaskerComponentManager;
import com.mc.xiaomi1.ui.button.ButtonQuickReplyActivity;
import com.mc.xiaomi1.ui.help.MIUIHelpActivity;
import com.mc.xiaomi1.ui.main10.fitness.FitnessWeeklyActivity;
import com.mc.xiaomi1.ui.main10.health.CaloriesActivity;
import com.mc.xiaomi1.ui.main10.health.HeartActivity;
import com.mc.xiaomi1.ui.main10.health.SleepActivity;
import com.mc.xiaomi1.ui.main10.health.StepsActivity;
import com.mc.xiaomi1.ui.main10.health.WeightActivity;
import com.mc.xiaomi1.ui.main10.notif.AlarmsActivity;
import com.mc.xiaomi1.ui.main10.notif.RemindersActivity;
import com.mc.xiaomi1.ui.main10.notif.GMapsActivity;
import com.mc.xiaomi1.ui.main10.notif.OSMActivity;
import com.mc.xiaomi1.model.Reminder;
import app.lookup7.BaseReminderActivity;
import app.analytics.BackupUtils;
import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;
import app.permissions.events.Handler2;
import com.mc.xiaomi1.ui.main10.tools.ButtonActivity;
import com.mc.xiaomi1.ui.main10.tools.ToolsActivity;
import com.mc.xiaomi1.ui.settings.UserProfileActivity;
import com.mc.xiaomi1.ui.statistics.DailyStatsActivity;
import com.mc.xiaomi1.ui.tools.StopWatchActivity;
import com.mc.xiaomi1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.xiaomi1.ui.ralrenia.RalreniaActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutNewActivity;
import com.mc.xiaomi1.widget.SwitchModeWidget;
import java.lang.ref.Reference;
import java.util.ArrayList;
import android.view.LayoutInflater;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.tabs.TabLayout;
import com.mc.xiaomi1.ApplicationMC;
import com.xiaomi.helper.SupportMailer;
import com.mc.xiaomi1.ui.help.HelpAppTranslateActivity;
import com.mc.xiaomi1.ui.help.HelpCenterActivity;
import com.mc.xiaomi1.ui.help.HelpSearchActivity;
import com.mc.xiaomi1.ui.helper.DrawerCloseListener;
import com.mc.xiaomi1.ui.ls.SupporterProjectsActivity;
import debug.DebugTools;
import app.lookup3.DeviceFeatureUtils;
import java.lang.ref.WeakReference;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import app.lookup3.BluetoothHelper;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.ui.emojipicker.EmojiPickerWebActivity;
import java.util.List;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import common.ActivityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.dashboard.list.DashboardFragment;
import android.content.pm.ActivityInfo;
import com.mc.xiaomi1.model.SleepRecord;
import com.mc.xiaomi1.ui.customNotification.CustomNotificationActivity;
import alexa.AlexaSettingsFragment;
import heart.HeartCard;
import app.config6.DeviceFragment;
import integrations.IntegrationsFragment;
import app.gmaps.GMapsFragment;
import app.tables19.CaloriesFragment;
import app.tables19.NotifMoreFragment;
import app.notifications.NotificationsFragment;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import androidx.core.graphics.drawable.DrawableCompat;
import app.addon.AddonManager;
import app.config2.PlayServicesHelper;
import app.subscription.RegionChecker;
import com.google.android.material.card.MaterialCardView;
import com.xiaomi.helper.MiBandHelper;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ls.LLoginActivity;
import com.mc.xiaomi1.ui.ls.LSActivity;
import android.database.Cursor;
import android.os.Bundle;
import broadcast.BroadcastHelper;
import app.tables4.AppRuleSettingsActivity;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.ContactReminder;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.ui.help.NavItem;
import android.Manifest;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import app.config2.AnalyticsLogger;
import app.config2.CryptoHelper;
import app.config2.Command;
import com.mc.xiaomi1.model.PreferenceInitializer;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import security.SecurityHelper;
import app.billing.BillingManager;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.mc.xiaomi1.report.UA;
import com.mc.xiaomi1.model.Option;
import com.mc.xiaomi1.ui.button.QuickReplyAiSettingsActivity;
import com.mc.xiaomi1.ui.sleep.SleepNotesActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutStartDelayActivity;
import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;
import app.billing.PurchaseWrapper;
import app.text.SharedLong;
import android.app.ProgressDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.addon.SupporterNotifier;
import app.tables19.LazyFragment;
import app.tables19.ViewBinder;
import androidx.work.WorkManager;
import com.xiaomi.helper.CalendarSyncScheduler;

/**
 * Implements the host interfaces of its pages, cards and fragments, so they call back into this
 * activity for notices, navigation, workout starts, ad confirmations and commands.
 */
public class MainAppActivity extends MainBaseActivity
        implements HomeFragment.HomeCallbacks,
        HomeCardCallbacks, CallsFragment.CallsHost, AppsFragment.HostCallbacks,
        NavigationListener, WorkoutsFragment.WorkoutHost, ActivityHost,
        OnValueSelected, PageHost, RemindersSettingsFragment.RemindersHost {

    public final String className = getClass().getSimpleName();
    public BottomNavigationView bottomNavigation;
    public ViewPager2 viewPager;
    public DrawerLayout drawerLayout;
    /**
     * Consent helper built in onCreate; refreshAds asks it whether ads may be requested, and its
     * callback rebuilds the drawer's profile list.
     */
    public ConsentManager adManager;
    /**
     * Main-thread handler owned by showNotice; every notice removes all of its callbacks first, so
     * only the newest notice's restore timer is ever pending.
     */
    public Handler uiHandler;
    public static int activeTabIndex = 0;
    /**
     * paused stops the automatic sync in onResume (set when no band name is stored, cleared in
     * resumeMainScreen); isPaused2 is the purchase confirmation flag read by getReloadPending;
     * destroyed is set on every bottom tab tap through setWorkoutMeasuring.
     */
    public boolean paused, isPaused2, destroyed;
    /**
     * Time of the last sync request sent by requestSyncIfDue; automatic requests within 240000 ms
     * of it are skipped, and a failed activity sync resets it to 0 so the next request goes out at
     * once.
     */
    public long lastStartSyncActivities;
    public static int pendingCounter = 0;
    /**
     * Pager position saved with the instance state and handed to restorePagerPosition after a
     * recreate; -1 means none was stored.
     */
    public int selectedTab = -1;
    /**
     * Set when a heart rate test is started; the next reading the test broadcast carries is shown.
     */
    public boolean isReconnecting;
    /**
     * Compared with UserPreferences.getStoredDuration when the scheme broadcast arrives; a
     * difference reopens the main screen. Kept across recreates with the instance state.
     */
    public int animationDuration;
    /**
     * Stamped with the current time by the sync progress, parsing progress and finish broadcasts,
     * and set to 0 when a sync starts.
     */
    public long lastSyncTime;
    /**
     * Last status from the auth-key broadcast; 0 together with the official app installed shows
     * the home page warning.
     */
    public int authKeyStatus;
    /**
     * Options menu whose alert item the auth-key broadcasts show and hide; both branches check it
     * for null since no menu may exist yet.
     */
    public Menu optionsMenu;
    /**
     * True while the band is reported connected; it hides the drawer's repair entry and lets
     * saveWorkout go on for workouts that need the band.
     */
    public boolean repairBandHidden;
    /**
     * Mirror of FLAG_KEEP_SCREEN_ON kept by setKeepScreenOn and saved with the instance state.
     */
    public boolean hasPendingStart;
    /**
     * Counts band tests started from the drawer; showTestCounterWarning shows its dialog once it
     * reaches 3 and resets it to 0.
     */
    public int retryCount;
    /**
     * The notification access dialog, kept so a new one replaces it and onDestroy can dismiss it.
     */
    public AlertDialog alertDialog;
    /**
     * firstLaunch is set by every answer of the notification access dialog;
     * notificationAccessAsked once that dialog was shown.
     */
    public boolean firstLaunch, notificationAccessAsked;
    /**
     * Set by onSelected; refreshAds treats a positive value as a view id and hides that view.
     */
    public int gpsPromptCount;
    /**
     * lastCheckTime is the 1-second debounce shared by saveWorkout and triggerRefresh, so one
     * blocks the other within that second; lastStartTime opens throttleCheck's 10-second window;
     * lastActionTime is when Bluetooth was last switched on or asked for; lastReconnectTime when a
     * reconnect was last asked.
     */
    public long lastCheckTime, lastStartTime, lastActionTime, lastReconnectTime;
    /**
     * delayHandler holds a workout start posted for its start delay and pendingSnackRunnable is
     * that start; result 0 from the delay screen cancels it, result 10118 runs it at once.
     */
    public Handler delayHandler;
    public Runnable pendingSnackRunnable;
    /**
     * Ad controller built in onCreate; its constructor may throw, leaving null, and refreshAds
     * also drops it when loading fails.
     */
    public Command connectionController;
    public View adWebView;
    /**
     * Called once with the purchase list after the next regular billing update, then cleared.
     */
    public ValueCallback licenseListener;
    /**
     * What a confirmed action runs once the interstitial closes, and what runs when no ad could be shown.
     */
    public RunOnceRunnable pendingAction;
    /**
     * What the ad helper runs when an interstitial cannot be shown; set by confirmAction.
     */
    public Runnable pendingFailure;
    /**
     * Wrapper of the snackbar now on screen, replaced by each new snackbar.
     */
    public SnackbarHelper snackbarWrapper;
    /**
     * Encrypted link token; when it decrypts to a token LSActivity.verifyLinkToken accepts,
     * scheduleSync buys the discount product. throttleCheck clears it.
     */
    public String lastMessage;
    /**
     * Loaded once by setupFabMenu: fadeIn and fadeOut open and close the workout button menu,
     * slideIn and backward turn the main button.
     */
    public Animation fadeInAnimation, fadeOutAnimation, slideInAnimation, backwardAnimation;
    /**
     * isBackgroundPending is set when resumeMainScreen or onResume opened a prompt, so later
     * prompts of the same pass wait; isPaused marks that the vendor help screen was started by
     * this instance and is saved with the state.
     */
    public boolean isBackgroundPending, isPaused;
    public int uiMode;
    /**
     * isConnecting is true while actionReceiver is registered; hasRequestedPermissions stops
     * requestRequiredPermissions from running on every resume; isDialogShowing limits the
     * background location dialog to once per instance.
     */
    public boolean isFirstLaunch, isConnecting, hasRequestedPermissions, isDialogShowing;
    /**
     * True while a purchase launched from onConsumed runs; the next billing update then goes to
     * applyPurchases, and billing errors are shown only while it is set.
     */
    public boolean purchaseInProgress;
    /**
     * When onPurchasesLoaded last did its work; updates within 2000 ms of it are dropped unless a
     * purchase is in progress.
     */
    public long lastLicenseCheckTime;

    /**
     * One receiver for every status action of the service, registered on BroadcastHelper and on
     * the context in onCreate. The action is compared with each value in turn and the first match
     * handles it; intents rejected by AppUtils.isIgnoredIntent do nothing.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (!AppUtils.isIgnoredIntent(intent)) {
                String action = intent.getAction();
                // Device list changed: the drawer's profile list is rebuilt.
                if ("26e42805-5660-4f15-921d-f5283773c66e".equals(action)) {
                    refreshNavigationDevices();
                } else if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                    // A heart reading is shown only while a test started from here is pending.
                    // Integer.MIN_VALUE marks a missing value, so such a broadcast is skipped and
                    // the test stays pending; value 72 shows the heart test text followed by 72
                    // and ends the test.
                    if (isReconnecting && intent.getExtras() != null) {
                        if (intent.getIntExtra("value", Integer.MIN_VALUE) == Integer.MIN_VALUE)
                            return;
                        showNotice(getString(R.string.heart_rate_test_value) + " " + intent.getIntExtra("value", 0), 0);
                        isReconnecting = false;
                    }

                } else if (AppConfig.getActionPrefix().equals(action)) {
                    // The ads and the toolbar's licence line are refreshed.
                    refreshHome(MainAppActivity.this);
                } else if ("43024f21-c119-417b-a920-a914b27a19a4".equals(action)) {
                    // Scheme version broadcast: the stored version is replaced, and only a change
                    // applies the new scheme and recreates the screen.
                    if (intent.getStringExtra("version") != null) {
                        final boolean differentVersion;
                        String schemeVersion = intent.getStringExtra("version");
                        if (schemeVersion == null) {
                            return;
                        }
                        differentVersion = !UserPreferences.getInstance(getApplicationContext()).getSchemeVersion().equals(schemeVersion);
                        UserPreferences.getInstance(getApplicationContext()).setSchemeVersion(schemeVersion);
                        if (differentVersion) {
                            UserPreferences.getInstance(getApplicationContext()).applySchemeChange(getApplicationContext());
                            recreateActivity(MainAppActivity.this);
                        }
                    }

                    // A stored duration different from the one kept here reopens the main screen
                    // as a fresh instance.
                    int newDur = UserPreferences.getInstance(getApplicationContext()).getStoredDuration();
                    if (newDur != animationDuration) {
                        startActivityOfClass(MainAppActivity.this, null);
                    }
                } else if ("e1fa6006-3e32-44f4-9205-d04946650a9d".equals(action)) {
                    PhoneLostActivity.cancelNotification(getApplicationContext());
                } else if ("0ca5a7ec-b580-4c34-a21a-578e2f62063a".equals(action)) {
                    // Sync progress: progress 45 shows the sync text, a space, 45 and the percent
                    // sign; -2 keeps it for 6 seconds.
                    lastSyncTime = new Date().getTime();
                    int count = intent.getIntExtra("progress", 0);
                    showToast(getString(R.string.sync_progress) + " " + count + getString(R.string.perc), -2);
                } else if ("69eea6a3-e355-40f4-9e8c-856731816aba".equals(action)) {
                    lastSyncTime = new Date().getTime();
                    int count = intent.getIntExtra("progress", 0);
                    // The date of the record being parsed is optional; without it the text ends in
                    // a dash followed by nothing.
                    String datetime = "";
                    String datetimeE = intent.getStringExtra("progressDateTime");
                    if (datetimeE != null) {
                        datetime = datetimeE;
                    }
                    showToast(getString(R.string.parsing_progress) + " " + count + getString(R.string.perc) + " - " + datetime, 0);
                } else if ("7baee51d-97da-4a9a-80b1-4dec87819d9b".equals(action)) {
                    // The continue extra tells a resumed sync from a new one; lastSyncTime goes
                    // back to 0 while it runs.
                    boolean resuming = intent.getBooleanExtra("continue", false);
                    showToast(getString(resuming ? R.string.sync_continue : R.string.sync_started), -1);
                    lastSyncTime = 0L;
                } else if ("985865ac-75ec-4b53-878a-14e4ed4d28d2".equals(action)) {
                    showToast(getString(R.string.sync_failed), 0);
                } else if ("b9a80f10-95b9-4faf-9388-19d5cef428cc".equals(action)) {
                    showToast(getString(R.string.no_data_found), 0);
                } else if ("b284fb2f-30ff-40a7-98cf-482895e26c91".equals(action)) {
                    lastSyncTime = new Date().getTime();
                    // -12 makes showNotice restore the sync icon and hand the sync time to the
                    // home page after only 100 ms.
                    showToast(getString(R.string.sync_fnished), -12);
                } else if ("173ec398-b8b9-4340-a871-8acb1122777d".equals(action)) {
                    // -16 keeps this text with no restore timer, until the next notice replaces
                    // it.
                    showToast(getString(R.string.sync_wrongdata), -16);
                } else if ("102cab2e-8a70-4358-81d7-f881540dfec3".equals(action)) {
                    showToast(getString(R.string.sync_savingdata), 0);
                } else if ("4743f785-d7b2-42d1-be86-958932c2588a".equals(action)) {
                    // Battery level read from the extra under the shared payload key; 0 when
                    // missing.
                    showNotice(getString(R.string.battery) + ": " + intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0), 0);
                } else if ("3db0e19b-3c99-4109-bcc8-eed7ecdfcfd2".equals(action)) {
                    // On API 23 to 30 a band that is not connected while location is off gets the
                    // GPS reminder added, since those Android versions need location on for
                    // Bluetooth scans.
                    if (!intent.getBooleanExtra("connected", false) && Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 31 && !AppUtils.isLocationEnabled(MainAppActivity.this.getApplicationContext())) {
                        showNotice(getString(R.string.loading) + "\n" + getString(R.string.enable_gps_remind), 0);
                    } else {
                        showNotice(getString(R.string.loading), 0);
                    }
                } else if ("6bb1c722-b9a9-49f5-85e8-31a43e70121f".equals(action)) {
                    dismissSnackbar();
                } else if ("45380919-b2a4-48c9-b7c9-a89e0deccdde".equals(action)) {
                    // Waiting for the band: while the official app is connected the longer text
                    // stays 6 seconds.
                    if (BackupManager.isWatchConnected(MainAppActivity.this.getApplicationContext())) {
                        showNotice(getString(R.string.loading_waiting_miband_mifit), -2);
                    } else {
                        showNotice(getString(R.string.loading_waiting_miband), 0);
                    }
                } else if ("d0cafa4b-1a0e-4142-a3d0-d3bc3bee33d9".equals(action)) {
                    showNotice(getString(R.string.loading_waiting_miband_mifit), 0);
                } else if ("9f9701ad-2ab6-43f8-850a-b849ac09cd7a".equals(action)) {
                    // News entry from the service: shown as a dialog while it has not ended,
                    // forwarded to the home page when it starts now. Its sync time is stored as
                    // the latest news, which updateNewsDot compares with the last visit of the
                    // news page.
                    WorkoutRecord entry = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (entry != null) {
                        long newlastSync = entry.getLastSyncTime();
                        if (entry.getEndTime() > AppUtils.currentTimestamp()) {
                            MainAppActivity.this.showEntry(entry);
                        }
                        if (entry.getStartTime() == AppUtils.currentTimestamp()) {
                            MainAppActivity.this.forwardItemUpdate(entry);
                        }
                        SharedPrefs.getInstance().putLong(MainAppActivity.this.getApplicationContext(), "a54d159f-6b62-4b6c-bbd9-cbe0689f32db", newlastSync);
                        SharedPrefs.getInstance().putInt(MainAppActivity.this.getApplicationContext(), "1930fdf4-780d-44b0-8611-941e483be5fa", entry.getPayloadSize());
                        MainAppActivity.this.updateNewsDot();
                    }
                } else if ("e4c2b5c0-2bce-45f6-a71f-9a7858ddad0f".equals(action)) {
                    // The user profile is incomplete: checkProfile asks for it.
                    MainAppActivity.this.checkProfile();
                } else if ("1f5259b9-7b44-4404-b1f6-c8058a59dd2a".equals(action)) {
                    MainAppActivity.this.showNotice(MainAppActivity.this.getString(R.string.done), -1);
                } else if ("9a25ced8-f6a6-40eb-9030-69844d2a41c7".equals(action)) {
                    // Activity sync failed: the 4-minute window of requestSyncIfDue is reset so
                    // the next request goes out at once.
                    MainAppActivity.this.lastStartSyncActivities = 0L;
                    MainAppActivity.this.showToast(MainAppActivity.this.getString(R.string.sync_failed), -1);
                } else if ("a7794d85-0772-417a-9163-a7d5e57cee53".equals(action)) {
                    onWorkoutStarted(MainAppActivity.this);
                } else if ("1e176ffe-ff36-491f-8f02-bbc8174e051c".equals(action)) {
                    // Opens the purchase dialog on the extended licence card; the next action
                    // passes the request code in its extra instead.
                    MainAppActivity.this.onLsResult(10058);
                } else if ("44673fa8-b411-4117-9b05-9b3f498d3f30".equals(action)) {
                    MainAppActivity.this.onLsResult(intent.getIntExtra("8aee2812-7784-4094-bf1b-254623c80fe6", 0));
                } else if ("ac0b29bb-7259-4075-832b-5f70f0f5e517".equals(action)) {
                    // Time of the last activity record parsed; only a positive time reaches the
                    // home page.
                    long id = intent.getLongExtra("lastActivityDataParsed", 0);
                    if (id > 0) {
                        HomeFragment fragment = getCurrentPage(MainAppActivity.this);
                        if (fragment != null) {
                            fragment.notifyTimeChanged(id);
                        }
                    }
                } else if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
                    // Dialog broadcasts are shown only while isResumed is false, which onResume
                    // sets and onPause changes to true.
                    if (!MainAppActivity.this.isResumed) {
                        AppUtils.showDialogFromIntent(MainAppActivity.this, intent);
                    }
                } else if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(action)) {
                    // The mode extra is read with -1 when absent.
                    showMessageWithType(intent.getStringExtra("message"), intent.getIntExtra("type", 0),
                            intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1));
                } else if ("fef089e1-c528-4b0e-a49d-8703737deaca".equals(action)) {
                    showToast(intent.getStringExtra("message"), intent.getIntExtra("type", 0));
                } else if ("63e33b67-72bd-4044-942a-1c97e5dd9baf".equals(action)) {
                    MainAppActivity.this.dismissSnackbar();
                } else if ("158db476-002c-4e46-9197-6b1cea83f4a6".equals(action)) {
                    // Auth-key problem: the alert item appears, the home page gets the status, and
                    // a status of 0 with the official app installed shows the home page warning.
                    MainAppActivity.this.authKeyStatus = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
                    if (MainAppActivity.this.optionsMenu != null) {
                        MenuItem alertAction = MainAppActivity.this.optionsMenu.findItem(R.id.action_alert);
                        if (alertAction != null) {
                            alertAction.setVisible(true);
                        }
                    }
                    HomeFragment home = getCurrentPage(MainAppActivity.this);
                    if (home != null) {
                        home.notifyPageChanged(MainAppActivity.this.authKeyStatus);
                    }
                    if (MainAppActivity.this.authKeyStatus == 0 && BackupManager.isInstalled(MainAppActivity.this.getApplicationContext())) {
                        DialogViewHelper.getInstance().setVisibilitySimple(MainAppActivity.this.findViewById(R.id.containerOfficialAppWarningHome), android.view.View.VISIBLE);
                    }
                } else if ("326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86".equals(action)) {
                    // Auth-key problem cleared: the alert item and the warning go, and the home
                    // page gets -1.
                    if (MainAppActivity.this.optionsMenu != null) {
                        MenuItem alertAction = MainAppActivity.this.optionsMenu.findItem(R.id.action_alert);
                        if (alertAction != null) {
                            alertAction.setVisible(false);
                        }
                    }
                    HomeFragment home = MainAppActivity.getCurrentPage(MainAppActivity.this);
                    if (home != null) {
                        home.notifyPageChanged(-1);
                    }
                    DialogViewHelper.getInstance().setVisibilitySimple(MainAppActivity.this.findViewById(R.id.containerOfficialAppWarningHome), View.GONE);
                } else if ("f550af52-f9ef-4a0a-a230-32311f253a48".equals(action)) {
                    MainAppActivity.this.showNotice(MainAppActivity.this.getString(R.string.log_heartoutofrange), 0);
                } else if (!AppConfig.uuidSecond.equals(action)) {
                    if ("8956ca32-8f67-4d8c-b035-deeaed5a911a".equals(action)) {
                        // Page settings changed: the bottom bar and the floating buttons follow
                        // the page now shown.
                        updateBottomBar();
                        if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter pagerAdapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                            replaceFragment(MainAppActivity.this, pagerAdapter.getCurrentFragment());
                        }
                    } else if ("c15e653d-5973-4577-ad14-5a730b850bd3".equals(action)) {
                        showNotice(getString(R.string.searching_miband), 0);
                    } else if ("8b6bcdcf-c5cb-4a76-86d1-f0281091c574".equals(action)) {
                        recreateActivity(MainAppActivity.this);
                    } else if ("531c5b6c-3915-4e61-a172-d7748ada773f".equals(action)) {
                        // Band disconnected: while the official app is connected its subtitle is
                        // added on a second line; the repair entry shows again.
                        boolean isWatchConnected = BackupManager.isWatchConnected(getContext());
                        showNotice(getString(R.string.notification_status_watch_disconnected) + (isWatchConnected ? "\n" + HomeFragment.getOfficialAppSubtitle(MainAppActivity.this, null) : "")
                                , 0);
                        MainAppActivity.this.repairBandHidden = false;
                        updateRepairBandNavigation();
                    } else if ("70bb932c-16ad-47f5-bb2d-6863fddaa60c".equals(action)) {
                        showNotice(getString(R.string.notification_status_watch_connected), -1);
                        MainAppActivity.this.repairBandHidden = true;
                        updateRepairBandNavigation();
                    } else if ("f35750d9-99fa-4dc5-8298-15784aebb6b4".equals(action)) {
                        // Connection report: the connected extra decides directly whether the
                        // repair entry is hidden.
                        MainAppActivity.this.repairBandHidden = intent.getBooleanExtra("connected", false);
                        updateRepairBandNavigation();
                    } else if ("1aa58a01-338c-4175-94a6-4b30add55c45".equals(action)) {
                        MainAppActivity.this.openWelcome(false);
                    } else if ("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(action)) {
                        refreshHome(MainAppActivity.this);
                    } else if ("889428e0-5792-42f4-9ee9-2bb956858038".equals(action)) {
                        MainAppActivity.this.triggerRefresh();
                    }
                }
            }
        }
    };

    /**
     * Click handler of the main floating button (fabMain, wired in onCreate). The page now shown
     * decides the action; pages of types not listed open the add-app screen.
     */
    public View.OnClickListener pagerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                MainPagerAdapter pagerAdapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                Fragment fragment = pagerAdapter.getCurrentFragment();
                UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
                // The notifications page is a container, so the child page now visible inside it
                // decides.
                if (fragment instanceof MainFragment) {
                    fragment = ((MainFragment) fragment).getVisibleFragment();
                }

                if (fragment != null) {
                    if (fragment instanceof CallsFragment) {
                        // Picks a contact; the pick comes back under 10005 and becomes a new
                        // contact rule in onActivityResult.
                        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                        MainAppActivity.this.startActivityForResult(intent, 10005);
                    } else if (fragment instanceof RemindersSettingsFragment) {
                        MainAppActivity.this.openReminderEditor(false);
                    } else if (fragment instanceof WeightFragment) {
                        ((WeightFragment) fragment).showScalePairingDialog();
                    } else if (fragment instanceof AlarmsFragment || fragment instanceof ToolsFragment) {
                        // These pages have no add action
                    } else if (fragment instanceof WorkoutsFragment) {
                        // Before workout setup is done the button starts a workout; after it, the
                        // button opens or closes the workout button menu.
                        if (settings.isWorkoutSetupDone()) {
                            ((WorkoutsFragment) fragment).resetLastUpdateTime();
                            MainAppActivity.onWorkoutStarted(MainAppActivity.this);
                        } else {
                            MainAppActivity.this.toggleFabMenu();
                        }
                    } else if (fragment instanceof HeartMonitorFragment) {
                        // With heart monitor setup done the manual entry dialog opens; otherwise a
                        // heart test starts.
                        if (settings.isHeartMonitorSetupDone()) {
                            ((HeartMonitorFragment) fragment).showAddRecordDialog();
                        } else {
                            MainAppActivity.this.startHeartMonitorTest();
                        }
                    } else if (fragment instanceof StepsFragment) {
                        ((StepsFragment) fragment).showStepsEditor();
                    } else if (fragment instanceof SleepFragment) {
                        ((SleepFragment) fragment).openDatePicker();
                    } else {
                        // Any other page opens the add-app screen; its result arrives under 10065.
                        MainAppActivity.this.openAddApp();
                    }
                }
            }
        }
    };

    // Receiver that ignores every broadcast
    public final BroadcastReceiver noOpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {}
    };

    // Static bridges to the instance methods, used by listeners and other classes
    public static void recreateActivity(MainAppActivity activity) {
        activity.restartActivity();
    }

    public static void startActivityOfClass(MainAppActivity activity, Class activityClass) {
        activity.openActivity(activityClass);
    }

    public static void selectFragment(MainAppActivity activity, Fragment fragment) {
        activity.attachFragment(fragment);
    }

    public static void replaceFragment(MainAppActivity activity, Fragment fragment) {
        activity.showFragment(fragment);
    }

    public static void onWorkoutStarted(MainAppActivity activity) {
        activity.startWorkout();
    }

    /**
     * Runs refreshLicenseText, which refreshes the ads first and then the toolbar's licence line.
     */
    public static void refreshHome(MainAppActivity activity) {
        activity.refreshLicenseText();
    }

    public static void refreshDrawer(MainAppActivity activity) {
        activity.refreshNavigationDevices();
    }

    public static void refreshTabs(MainAppActivity activity) {
        activity.setupPager(null);
    }

    /**
     * Asks for a sync through requestSyncIfDue and returns its result, which is false only while
     * Bluetooth is off.
     */
    public static boolean isFragmentVisible(MainAppActivity activity, boolean manual) {
        return activity.requestSyncIfDue(manual);
    }

    public static void applyWorkoutSettings(MainAppActivity activity, WorkoutSettings workoutSettings) {
        activity.beginWorkout(workoutSettings);
    }

    public static void saveWorkoutSettings(MainAppActivity activity, WorkoutSettings workoutSettings) {
        activity.startWorkout(workoutSettings);
    }

    /**
     * Runs handleMainAction: a running workout is stopped and saved, otherwise the workout button
     * menu opens or closes.
     */
    public static void refreshToolbar(MainAppActivity activity) {
        activity.handleMainAction();
    }

    public static void refreshStatus(MainAppActivity activity) {
        activity.updateBottomBar();
    }

    public void restartActivity() {
        recreate();
    }

    /**
     * Opens the given screen. With no class the main screen is opened again, with the extras this
     * one was started with, and this instance finishes.
     */
    public void openActivity(Class activityClass) {
        if (activityClass == null) {
            Intent intent = new Intent(this, StartupActivity.getMainActivityClass());
            if (getIntent() != null) {
                intent.putExtras(getIntent());
            }
            // CLEAR_TOP removes screens above an existing main screen instance before it is shown;
            // this one then finishes so only the new one stays.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        startActivity(new Intent(this, activityClass));
    }

    /**
     * The page now shown decides which floating buttons the screen offers.
     */
    public void showFragment(Fragment fragment) {
        updateFabVisibility(fragment);
    }

    // Host callbacks of the pages

    /**
     * What a page reports as a short status, in the last-sync line of the home page; the duration
     * codes are those of showNotice.
     */
    @Override
    public void showToast(String message, int duration) {
        showNotice(message, duration);
    }

    /**
     * A page reports that the feature asked for is for PRO users only.
     */
    @Override
    public void hideLoading() {
        showMessage(AppConfig.proOnly);
    }

    /**
     * Runs the action after an interstitial ad, or at once when one was shown less than two minutes
     * ago; when no ad is ready one is loaded, and the load runs the action or the failure action.
     */
    @Override
    public void confirmAction(boolean enabled, Runnable action, boolean alternateEnabled, Runnable alternateAction) {
        // The ad helper gets the action wrapped in RunOnceRunnable; the direct path below runs the
        // unwrapped action.
        this.pendingAction = new RunOnceRunnable(action);
        this.pendingFailure = alternateAction;
        // No controller, or no interstitial ready: one is loaded carrying the pending action and
        // failure action, and nothing more happens here.
        if (this.connectionController == null || !this.connectionController.isInterstitialReady()) {
            startCommunication(true, alternateEnabled);
            return;
        }
        // 120000 ms is two minutes since ApplicationMC.lastAdTime, which is shared by every screen
        // of the app process.
        if (System.currentTimeMillis() - ApplicationMC.lastAdTime < 120000L) {
            if (action != null) {
                action.run();
            }
            return;
        }
        // The time is stamped when the ad is asked for, so a confirmed action within the next two
        // minutes runs without one.
        this.connectionController.showInterstitialAd(enabled, this);
        ApplicationMC.lastAdTime = System.currentTimeMillis();
    }

    @Override
    public void confirmAndRun(boolean hide, Runnable action) {
        // hide is passed as the enabled flag, the alternate flag is always true and there is no
        // failure action.
        confirmAction(hide, action, true, null);
    }

    /**
     * Loads an interstitial with the pending action and failure action; a failing ad helper never
     * stops the screen.
     */
    public final void startCommunication(boolean enabled, boolean alternateEnabled) {
        // The load attempt is logged before it is made, so failed loads are counted too.
        AppHelper.logEvent(getApplicationContext(), AppHelper.adLoadEvent);
        try {
            this.connectionController.loadInterstitialAd(this, enabled, alternateEnabled, this.pendingAction, this.pendingFailure);
        } catch (Exception e) {
        }
    }

    /**
     * The host is no longer attached to the notification listener: ask for the access again.
     */
    @Override
    public void dismiss2() {
        showNotificationAccessDialog(false);
    }

    /**
     * A touch on a page's scrolling content closes the workout button menu.
     */
    @Override
    public boolean onScrollTouched() {
        return closeFabMenu();
    }

    /**
     * This host is the activity itself, not a fragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * A disconnect shows the repair entry of the drawer, a connect hides it.
     */
    public final void updateRepairBandNavigation() {
        View repairBand = findViewById(R.id.navigationRepairBand);
        if (repairBand != null) {
            repairBand.setVisibility(repairBandHidden ? View.GONE : View.VISIBLE);
        }
    }

    public final void openHelpCenter() {
        startActivity(new Intent(this, HelpCenterActivity.class));
    }

    public final void openHelpSearch() {
        startActivity(new Intent(this, HelpSearchActivity.class));
    }

    /**
     * The licence screen, opened on the given mode.
     */
    /**
     * A device counts as set up once a valid band address is stored.
     */
    public final boolean isDeviceConfigured() {
        return UserPreferences.getInstance(getApplicationContext()).hasValidAddress();
    }

    /**
     * Asks before leaving: the app then stops its service and closes every screen; the service
     * reads ApplicationMC.exiting when it is started again.
     */
    public final void showExitConfirmation() {
        new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.are_you_sure))
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplicationMC.exiting = true;
                        stopService(new Intent(getApplicationContext(), BaseService.class));
                        finishAffinity();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .show();
    }

    /**
     * Puts the pager back on the page it showed before the activity was recreated.
     */
    public final void restorePagerPosition(int position) {
        // setCurrentItem with false jumps to the page without the scroll animation.
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    public final void openLsActivity(int mode) {
        // The mode goes under the shared mode key; callers pass 0 for the status view, 2 for
        // recovery, or the tag kept on the upgrade button.
        Intent intent = new Intent(this, LSActivity.class);
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", mode);
        startActivity(intent);
    }

    /**
     * The dot on the drawer's news entry: shown while the latest news (its time stored when the
     * news broadcast arrives) is newer than the last visit of the news page.
     */
    public final void updateNewsDot() {
        // Example: news stored at 1000 and a last visit at 900 show the dot; opening the news
        // stores the current time, so the dot goes.
        View newsDot = findViewById(R.id.navigationNewsDot);
        if (newsDot == null) return;
        long latestNews = SharedPrefs.getInstance().getLong(getApplicationContext(), "a54d159f-6b62-4b6c-bbd9-cbe0689f32db");
        long lastVisit = SharedPrefs.getInstance().getLong(getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab");
        newsDot.setVisibility(latestNews > lastVisit ? View.VISIBLE : View.GONE);
    }

    /**
     * A message the service sends to the screens: shown on the status line with its type, as the
     * other screens show it; a broadcast without a message shows nothing. The mode extra (-1 when
     * absent) changes nothing here.
     */
    public final void showMessageWithType(String message, int type, int mode) {
        if (message != null) {
            showNotice(message, type);
        }
    }

    /**
     * Opens the reminder editor on a new reminder; it answers with request code 10015, as from
     * the reminders list.
     */
    public final void openReminderEditor(boolean shortcut) {
        Reminder reminder = Reminder.createDefault(getApplicationContext());
        Intent intent = BaseReminderActivity.createIntent(getApplicationContext());
        intent.putExtra("reminder", UserPreferences.getInstance(getApplicationContext()).putTransientObject(reminder));
        intent.putExtra("isNew", true);
        // shortcut true makes onActivityResult close this screen when the editor answers with
        // 10015 and that flag.
        intent.putExtra("shortcut", shortcut);
        startActivityForResult(intent, 10015);
    }

    /**
     * The navigation screen: Google Maps when it is installed, OpenStreetMap otherwise.
     */
    public final void openGps() {
        if (AppUtils.isAppInstalled(getApplicationContext(), Constants.mapsPackageName)) {
            startActivity(new Intent(this, GMapsActivity.class));
        } else {
            startActivity(new Intent(this, OSMActivity.class));
        }
    }

    /**
     * Asks for a text and has the band show it; an empty text shows the default test text.
     */
    public final void showTestDisplayDialog() {
        DialogViewHelper.getInstance().showTextInputDialog(this, getString(R.string.test_band_display), "", "", new StringCallback() {
            @Override
            public void accept(String value) {
                // The text goes to the service in the text extra; the test counter is then
                // checked.
                Intent intent = CommonUtils.createIntent("b510b092-10fd-424c-828c-7d2dfebed3d6");
                intent.putExtra("text", value);
                CommonUtils.sendIntent(getApplicationContext(), intent);
                showTestCounterWarning();
            }
        });
    }

    /**
     * Has the service drop the band connection and connect again.
     */
    public final void reconnect() {
        // The time is kept with the instance state; the service gets the reconnect action.
        lastReconnectTime = System.currentTimeMillis();
        showNotice(getString(R.string.reconnecting), 0);
        AppUtils.sendAction(getApplicationContext(), "86f46e25-85cd-4766-9064-c1a73f9e4766");
    }

    /**
     * After a GPS workout: offers the location settings to switch GPS off again. Taking the offer
     * stores the flag, so the hint is not shown again.
     */
    public final void showDisableGpsSnackbar() {
        // A snackbar already on screen is dismissed first so the hint is not stacked.
        dismissSnackbar();
        Snackbar snackbar = Snackbar.make(findViewById(R.id.rootView), getString(R.string.disable_gps_hint), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the settings open; saveWorkout checks it and stops
                // offering this hint.
                SharedPrefs.getInstance().putBoolean(getApplicationContext(), "bdb9d3f4-513a-4d2b-8db4-df643732293b", true);
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            }
        });
        snackbarWrapper = new SnackbarHelper(snackbar);
        snackbarWrapper.show();
    }

    /**
     * The licence line of the toolbar: PRO once a purchase was verified; otherwise the notice that
     * the licence still has to be checked, or nothing in the short form.
     */
    public final String getModeLabel(boolean shortForm) {
        if (ApplicationMC.isPremium()) {
            return "PRO";
        }
        return shortForm ? "" : getString(R.string.license_need_check);
    }

    /**
     * The home page's warning about the official app stays only while that app is installed.
     */
    public final void updateMiFitStatus() {
        if (!BackupManager.isInstalled(getApplicationContext())) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerOfficialAppWarningHome), View.GONE);
        }
    }

    /**
     * Drawer entry now marked selected; onCreate starts with none.
     */
    public View selectedDrawerEntry;

    /**
     * Marks the given drawer entry as the chosen one and unmarks the one before; null marks none.
     */
    public final void updateDrawerSelection(View entry) {
        if (selectedDrawerEntry != null) {
            selectedDrawerEntry.setSelected(false);
        }
        selectedDrawerEntry = entry;
        if (entry != null) {
            entry.setSelected(true);
        }
    }

    /**
     * The crash log in the app's files folder is dropped once it is older than a week.
     */
    public final void cleanupOldLogs() {
        // 7L * 24 * 3600000L is 604800000 ms: a log changed 8 days ago is deleted, one from 6 days
        // ago stays. The long literals keep the product from overflowing int.
        java.io.File log = BackupUtils.getStackTraceNotifyFile(getApplicationContext());
        if (log.exists() && System.currentTimeMillis() - log.lastModified() > 7L * 24 * 3600000L) {
            log.delete();
        }
    }

    /**
     * Asks once per screen for what the band link needs: location, Bluetooth scan and connect
     * (Android 12 on) and notifications (Android 13 on).
     */
    public final void requestRequiredPermissions() {
        // Set before the request so onResume does not start another while the first is on screen.
        hasRequestedPermissions = true;
        java.util.Collection<String> permissions = new ArrayList<String>();
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        if (Build.VERSION.SDK_INT >= 31) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }
        // Notifications are asked for only on API 33 and up with a target of 33 or more.
        if (Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33) {
            permissions.add("android.permission.POST_NOTIFICATIONS");
        }
        PermissionManager.with(this).withPermissions(permissions).withListener(new Handler2() {
            @Override
            public void handleBatch(List batch, PermissionRequest request) {
                // Every batch is continued at once, so the system permission dialogs follow
                // without an explanation step.
                request.continueRequest();
            }

            @Override
            public void handleEvent(PermissionResult result) {
                // What was refused is asked for again by the screen that needs it.
            }
        }).check();
    }

    /**
     * Before a purchase starts: the loading notice, and true while the store connection is not
     * ready yet (the purchase then waits a moment for it).
     */
    public final boolean startTimer() {
        showMessage(getString(R.string.loading));
        // A last response code of 0 counts as connected; a missing client counts as not ready.
        return billingClient == null || billingClient.getLastResponseCode() != 0;
    }



    @Override
            public void setHost(Fragment fragment) {
        // A page taking over as host updates the floating buttons through attachFragment.
        attachFragment(fragment);
    }

    @Override
            public void setBusy(boolean enabled) {
        // With the user's swipe lock setting on, pages cannot switch swiping back on; otherwise a
        // busy page turns swiping off with false and back on with true.
        if (!UserPreferences.getInstance(getApplicationContext()).isPagerSwipeDisabled()) {
                if (viewPager != null) {
                viewPager.setUserInputEnabled(enabled);
            }
        }
    }

    @Override
            public void setState(int state) {
        // Page states go through the same id table as home card actions, in dispatchAction.
        dispatchAction(state);
    }

    /**
     * Accessors used by listeners and inner classes: getReloadPending reads isPaused2 and
     * getWorkoutMeasuring reads destroyed.
     */
    public static boolean getReloadPending(MainAppActivity activity) {
        return activity.isPaused2;
    }

    public static BottomNavigationView getBottomNavigation(MainAppActivity activity) {
        return activity.bottomNavigation;
    }

    public static DrawerLayout getDrawerLayout(MainAppActivity activity) {
        return activity.drawerLayout;
    }

    public static boolean getWorkoutMeasuring(MainAppActivity activity) {
        return activity.destroyed;
    }

    public static ViewPager2 getViewPager(MainAppActivity activity) {
        return activity.viewPager;
    }

    public static void setReloadPending(MainAppActivity activity, boolean z) {
        activity.isPaused2 = z;
    }

    public static void setWorkoutMeasuring(MainAppActivity activity, boolean z) {
        activity.destroyed = z;
    }

    public static void setSelectedTabIndex(MainAppActivity activity, int i) {
        activity.selectedTab = i;
    }

    public static void launchProfileHelp(MainAppActivity activity) {
        activity.openProfileHelp();
    }

    /**
     * Null unless the page shown is the home page.
     */
    public static HomeFragment getCurrentPage(MainAppActivity activity) {
        return activity.getCurrentFragment();
    }


    /**
     * Builds a support mail and lets the user pick the mail app. The subject holds the short app
     * name, (g), the name text, a string assembled below, the upper name and the support code with
     * 1 or 0 for whether the official app is connected; the body wraps the upper name between two
     * assembled strings and ends with the support info.
     */
    public static void sendSupportEmail2(Context context) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(AppConfig.getEmailType());
        intent.putExtra("android.intent.extra.EMAIL", new String[]{AppConfig.getSupportEmail()});
        intent.putExtra("android.intent.extra.SUBJECT", new StringBuilder().append(context.getString(R.string.app_name_short)).append(" (").append("g").append(") ").append(UserPreferences.getInstance(context).getNameText()).append(" ").append(new Object() {
            // Each anonymous object's toString builds its string from bytes cut out of shifted int
            // constants.
            public int seed;

            public String toString() {
                byte[] bArr = new byte[31];
                this.seed = 1578120033;
                bArr[0] = (byte) (278742840 >>> 15);
                bArr[1] = (byte) ((-1835703232) >>> 1);
                bArr[2] = (byte) (5356248 >>> 1);
                bArr[3] = (byte) ((-415960606) >>> 15);
                bArr[4] = (byte) (835194950 >>> 23);
                bArr[5] = (byte) ((-1194035820) >>> 2);
                bArr[6] = (byte) ((-1901479479) >>> 10);
                bArr[7] = (byte) (537108086 >>> 11);
                bArr[8] = (byte) (2098750924 >>> 8);
                bArr[9] = (byte) ((-1701660607) >>> 1);
                bArr[10] = (byte) ((-1590513622) >>> 15);
                bArr[11] = (byte) (344112163 >>> 7);
                bArr[12] = (byte) ((-609982533) >>> 19);
                bArr[13] = (byte) (271986853 >>> 23);
                bArr[14] = (byte) ((-1509533190) >>> 12);
                bArr[15] = (byte) (536581594 >>> 11);
                bArr[16] = (byte) ((-1187325465) >>> 23);
                bArr[17] = (byte) (1449884043 >>> 11);
                bArr[18] = (byte) (482070318 >>> 22);
                bArr[19] = (byte) (551202894 >>> 24);
                bArr[20] = (byte) ((-1230303607) >>> 23);
                bArr[21] = (byte) ((-1814587368) >>> 12);
                bArr[22] = (byte) (1208173666 >>> 22);
                bArr[23] = (byte) ((-1440479706) >>> 4);
                bArr[24] = (byte) (828442043 >>> 16);
                bArr[25] = (byte) ((-1972095257) >>> 4);
                bArr[26] = (byte) (211360594 >>> 21);
                bArr[27] = (byte) (101327885 >>> 5);
                bArr[28] = (byte) ((-2123769089) >>> 16);
                bArr[29] = (byte) ((-103912108) >>> 13);
                bArr[30] = (byte) (1578120033 >>> 15);
                return new String(bArr);
            }
        }.toString()).append(UserPreferences.getInstance(context).getUpperName()).append("(").append(UserPreferences.getInstance(context).getSupportCode()).append("-").append(BackupManager.isWatchConnected(context) ? "1" : "0").append(")").toString());
        intent.putExtra("android.intent.extra.TEXT", new Object() {
            public int seed;

            public String toString() {
                byte[] bArr = new byte[12];
                this.seed = -1543224895;
                bArr[0] = (byte) (1301543864 >>> 24);
                bArr[1] = (byte) ((-741836757) >>> 19);
                bArr[2] = (byte) (910702628 >>> 14);
                bArr[3] = (byte) (1326761325 >>> 9);
                bArr[4] = (byte) (61900641 >>> 15);
                bArr[5] = (byte) (242108652 >>> 16);
                bArr[6] = (byte) ((-238672495) >>> 2);
                bArr[7] = (byte) (797986337 >>> 15);
                bArr[8] = (byte) (1420716375 >>> 8);
                bArr[9] = (byte) (1372278220 >>> 2);
                bArr[10] = (byte) (138659664 >>> 5);
                bArr[11] = (byte) ((-1543224895) >>> 21);
                return new String(bArr);
            }
        }.toString() + UserPreferences.getInstance(context).getUpperName() + new Object() {
            public int seed;

            public String toString() {
                byte[] bArr = new byte[23];
                this.seed = -1264447395;
                bArr[0] = (byte) (1634484413 >>> 9);
                bArr[1] = (byte) (653571682 >>> 10);
                bArr[2] = (byte) (1359430552 >>> 19);
                bArr[3] = (byte) ((-1349298750) >>> 14);
                bArr[4] = (byte) (2112230484 >>> 18);
                bArr[5] = (byte) ((-1936572265) >>> 9);
                bArr[6] = (byte) (922693385 >>> 20);
                bArr[7] = (byte) ((-2117591361) >>> 18);
                bArr[8] = (byte) ((-589929405) >>> 8);
                bArr[9] = (byte) ((-860531537) >>> 21);
                bArr[10] = (byte) (293836571 >>> 11);
                bArr[11] = (byte) (298911140 >>> 11);
                bArr[12] = (byte) ((-921817659) >>> 5);
                bArr[13] = (byte) ((-1671713506) >>> 11);
                bArr[14] = (byte) ((-1358536267) >>> 2);
                bArr[15] = (byte) ((-401032306) >>> 14);
                bArr[16] = (byte) ((-860750616) >>> 21);
                bArr[17] = (byte) (1927715405 >>> 24);
                bArr[18] = (byte) ((-1643110767) >>> 15);
                bArr[19] = (byte) ((-1152517424) >>> 19);
                bArr[20] = (byte) (1630424690 >>> 5);
                bArr[21] = (byte) (1733930266 >>> 21);
                bArr[22] = (byte) ((-1264447395) >>> 7);
                return new String(bArr);
            }
        }.toString() + CommonUtils.buildSupportInfo(UserPreferences.getInstance(context), AppConfig.contactMe()) + "\n");
        // The chooser title is looked up by a resource name decoded from Base64 at runtime.
        context.startActivity(Intent.createChooser(intent, context.getString(context.getResources().getIdentifier(new String(Base64.decode("c3VwcG9ydF93cml0ZV9lbWFpbA==", 0)), "string", context.getPackageName()))));
    }


    /**
     * Adding a profile or a device: with the direct add setting the welcome screen opens at once;
     * otherwise a two-item list asks which.
     */
    public void showAddChoiceDialog() {
        if (UserPreferences.getInstance(getContext()).isDirectAddDevice()) {
            openWelcome(false);
            return;
        }
        // Item order matters: index 0 adds a profile and index 1 a device, as the switch below
        // expects.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.select_dialog_item_compact);
        arrayAdapter.add(getString(R.string.add_profile));
        arrayAdapter.add(getString(R.string.add_device));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.main_choose_action));
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setNeutralButton(getString(R.string.help), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                launchProfileHelp(MainAppActivity.this);
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                switch (i) {
                    case 0:
                        // Both choices answer with the PRO-only notice when refreshIfStale gives
                        // ByteTables.tableValueO(1).
                        if (new ByteTables().refreshIfStale(MainAppActivity.this, false) == ByteTables.tableValueO(1)) {
                            showNotice(getString(R.string.pro_only), 0);
                            return;
                        }
                        UserPreferences.getInstance(getApplicationContext());
                        // The new profile copies the active one; the suggested name is its name, a
                        // space and the copy word.
                        final Profile profile = ProfileStore.INSTANCE.getActiveProfile();
                        DialogViewHelper.getInstance().showTextInputDialog(MainAppActivity.this, getString(R.string.add_profile), getString(R.string.new_profile_hint), profile.getDisplayName() + " " + getString(R.string.copy), new StringCallback() {
                            @Override
                            public void accept(String str) {
                                UserPreferences preferences1 = UserPreferences.getInstance(getApplicationContext());
                                // A name already taken is refused with an error and nothing is
                                // added.
                                if (!ProfileHelper.isProfileNameAvailable(preferences1, str)) {
                                    showMessage(MainAppActivity.this.getString(R.string.profile_name_already_exists_error));
                                    return;
                                }
                                showMessage(getString(R.string.loading));
                                ProfileHelper.addProfile(MainAppActivity.this.getApplicationContext(), preferences1, profile, str);
                                // The drawer list is rebuilt so the new profile shows at once.
                                refreshNavigationDevices();
                                ProfileHelper.showProfileHint(MainAppActivity.this);
                            }
                        });
                        return;
                    case 1:
                        if (new ByteTables().refreshIfStale(MainAppActivity.this, false) == ByteTables.tableValueO(1)) {
                            showNotice(getString(R.string.pro_only), 0);
                            return;
                        } else {
                            // The device path opens the welcome screen with true; repair and
                            // first-run paths pass false.
                            openWelcome(true);
                            return;
                        }
                    default:
                        return;
                }
            }
        });
        builder.show();
    }

    public final void openProfileHelp() {
        // Help page in the built-in browser: the title under the title key, mode 2, and a URL made
        // of the base URL, a Base64-decoded path and the language suffix.
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + CommonUtils.decodeString("aGVscC9wcm9maWxlSGVscC5waHA/bGFuZz0=") + CommonUtils.getUrlSuffix());
        startActivity(intent);
    }

    public final void showTestCounterWarning() {
        UserPreferences.getInstance(getApplicationContext());
        // Example: three drawer tests raise retryCount to 3, so the third shows the warning and
        // counting restarts at 0.
        if (retryCount >= 3) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
            // Not cancelable, so it closes only through OK or the help button, which opens the
            // help center.
            materialAlertDialogBuilder.setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.test_counter_warning)).setCancelable(false).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNeutralButton(getString(R.string.help), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    openHelpCenter();
                }
            });
            materialAlertDialogBuilder.create().show();
            retryCount = 0;
        }
    }


    public final void showEnableGpsDialog() {
        // Only when location permission is held but location is off; without the permission
        // nothing is shown.
        if (CommonUtils.hasLocationPermission(this) && !CommonUtils.isLocationEnabled(getApplicationContext())) {
            new MaterialAlertDialogBuilder(this).setMessage(getString(R.string.enable_gps_workout)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                }
            }).show();
        }
    }

    // Restarts the 10-second window at most once per window; the result is always false.
    public final boolean throttleCheck() {
        if (System.currentTimeMillis() - lastStartTime < 10000) {
            return false;
        }
        lastStartTime = System.currentTimeMillis();
        // Clearing lastMessage here drops a discount token once a new window opens.
        lastMessage = null;
        return false;
    }

    public final HomeFragment getCurrentFragment() {
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            if (adapter.getCurrentFragment() instanceof HomeFragment) {
                return (HomeFragment) adapter.getCurrentFragment();
            }
        }
        return null;
    }

    public void startHeartMonitorTest() {
            // The flag makes actionReceiver show the next test reading; -2 keeps the measuring
            // notice 6 seconds.
            isReconnecting = true;
        showNotice(getString(R.string.heart_monitor_measuring), -2);
        Intent startIntent = CommonUtils.createIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
                    // testMode marks the measurement for the service as a test.
                    startIntent.putExtra("testMode", true);
        CommonUtils.sendIntent(getApplicationContext(), startIntent);
        // The drawer entry raises retryCount before calling this; the main button's path does not.
        showTestCounterWarning();
    }

    /**
     * Prepares the workout button menu: the four animations are loaded once and reused on later
     * calls, and the menu entries get their clicks. The container starts hidden (8 is View.GONE).
     */
    public final void setupFabMenu() {
        final View containerFab = findViewById(R.id.containerFabWorkouts);
        if (containerFab == null) {
            return;
        }
        containerFab.setVisibility(8);
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            // Opening hides the workouts page content as it starts (4 is View.INVISIBLE) and shows
            // the menu when it ends (0 is View.VISIBLE).
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    if (MainAppActivity.this.findViewById(R.id.containerWorkoutsMain) != null) {
                        MainAppActivity.this.findViewById(R.id.containerWorkoutsMain).setVisibility(4);
                    }
                }

                public void onAnimationEnd(Animation animation) {
                    containerFab.setVisibility(0);
                }
            });
        }
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            // Closing hides the menu and shows the page content again when the animation ends.
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    containerFab.setVisibility(8);
                    if (MainAppActivity.this.findViewById(R.id.containerWorkoutsMain) != null) {
                        MainAppActivity.this.findViewById(R.id.containerWorkoutsMain).setVisibility(0);
                    }
                }
            });
        }
        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        }
        if (backwardAnimation == null) {
            backwardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
        }
        UserPreferences.getInstance(getApplicationContext());
        // Both settings entries open SettingsActivity on the section named by the value under the
        // shared mode key, closing the menu first.
        findViewById(R.id.fabWorkoutSettings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeFabMenu();
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "ef8f18a9-0c5f-4ed2-9f31-e11b629a6a03");
                startActivity(intent);
            }
        });
        findViewById(R.id.fabWorkoutImportTCXFile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeFabMenu();
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "9bdd8f38-f03b-4ce9-b42e-47b37a17c5f2");
                startActivity(intent);
            }
        });
        // The import entry is hidden when getStatus gives ByteTables.lookupFifth(76).
        if (new app.tables4.ByteTables().getStatus(getApplicationContext()) == app.tables4.ByteTables.lookupFifth(76)) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.fabLayoutWorkoutImportTCXFile), 8);
        }
        // The layout around the start button takes the click, so a tap anywhere on it starts a
        // workout.
        findViewById(R.id.fabLayoutStartWorkout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startWorkout();
            }
        });
        findViewById(R.id.fabLayoutAddWorkoutManual).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WorkoutNewManualActivity.class));
                closeFabMenu();
            }
        });
        findViewById(R.id.fabWorkoutStatistics).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainAppActivity.this, StatisticsHealthActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                closeFabMenu();
            }
        });
    }

    @Override
    public void setTab(int i) {
            }

    public final String TAG = this.getClass().getSimpleName();

    /**
     * Start-of-session checks in a fixed order: at most one prompt per pass (profile form, battery
     * optimisation, vendor help), each setting isBackgroundPending so later ones wait. It then
     * chooses the start page after 400 ms and handles a firmware Uri in the launch intent. A
     * negative startPage keeps the current page.
     */
    public final void resumeMainScreen(final int startPage) {
        isBackgroundPending = false;
        // Widget and task automation updates run on a new thread so they do not hold up the
        // screen.
        new Thread(new Runnable() {
            public void run() {

                AppUtils.sendBroadcastAction(getApplicationContext(), AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                TaskerComponentManager.Companion.updateComponentsSafely(getApplicationContext());
            }
        }).start();

        // Automatic sync, within the 4-minute window of requestSyncIfDue.
        requestSyncIfDue(false);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.getUiMode();


        // A missing age or height, or a weight of 0 or less, asks for the profile.
        if (userPreferences.getAge()==0 || userPreferences.getHeight()==0 || userPreferences.getWeight() <= 0) {
            checkProfile();
        }

        // Device checks run unless disabled and no prompt is pending: no band stored opens the
        // welcome screen; an incomplete profile with the profile alert on opens the profile form
        // under 10023.
        if (!userPreferences.isDeviceCheckDisabled()&&!isBackgroundPending) {
        	if (!isDeviceConfigured()) {
        		openWelcome(false);
        	} else if (!BackupManager.isProfileComplete(getApplicationContext()) && UserPreferences.getInstance(getApplicationContext()).isProfileAlertEnabled()) {
	            try {
	                Intent userProfileIntent = new Intent(this, UserProfileActivity.class);
	                startActivityForResult(userProfileIntent, 10023);
	                isBackgroundPending = true;
	                Toast.makeText(getApplicationContext(), getString(R.string.missing_profile_alert), Toast.LENGTH_LONG).show();
	            } catch (Exception e) {
	            }
        	}
        }

        // Battery optimisation warning on API 23 and up, shown while the app is not exempt and
        // until its OK was pressed once; OK stores the flag and opens the vendor help page.
        if (!isBackgroundPending &&
        		Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !userPreferences.isBatteryWarningShown()) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.battery_saving_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                                userPreferences.setBatteryWarningShown(true);
                                userPreferences.savePreferences(getApplicationContext());

                                Intent intent = new Intent(MainAppActivity.this, WebBrowserActivity.class);
                                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                                // The vendor name is lowercased with spaces turned into dashes, so
                                // Some Vendor becomes some-vendor, followed by the language code.
                                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/powersavingVendor.php?vendor=" + Build.MANUFACTURER.toLowerCase().replaceAll(" ", "-") + "&lang=" + AppUtils.getLanguageCode());
                                startActivity(intent);
                            }
                        }).show();
                isBackgroundPending = true;
            }
        }
        // Vendor help opens once per instance when AppUtils.isMiui() holds; on other devices the
        // flag is stored right away so the check is not made again.
        if (!isBackgroundPending && !userPreferences.isMiuiHelpShown()) {
            if (AppUtils.isMiui()) {
                if (!isPaused) {
                    isPaused = true;
                    startActivity(new Intent(this, MIUIHelpActivity.class));
                }
            } else {
                userPreferences.setMiuiHelpShown(true);
            }
        }
        // First foreground pass with a band address stored: the automatic sync in onResume is
        // allowed again.
        if (!MainBaseActivity.isInForeground && !userPreferences.getDeviceAddress().equals("")) {
            paused = false;

        }

        updateBottomBar();

        if (viewPager != null) {
            // 400 ms later: the floating buttons follow the first page; a running workout jumps to
            // workouts and reapplies keep-screen-on; with the heart monitor start option, start
            // page 1 jumps to the heart page; otherwise a non-negative startPage is selected.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MainAppActivity.getViewPager(MainAppActivity.this) != null && MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter();
                            MainAppActivity.replaceFragment(MainAppActivity.this, adapter.getFirstFragment());

                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            if (userPreferences.isWorkoutRunning()) {
								adapter.setPageByClass(MainAppActivity.getViewPager(MainAppActivity.this), adapter.getWorkoutsClass(), true);
								// The window flag is set from hasPendingStart so it matches the
								// state restored with the instance.
								setKeepScreenOn(hasPendingStart);
                            } else if (userPreferences.isHeartMonitorStartEnabled()) {
                                if (userPreferences.getStartPage() == 1) {
                                    adapter.setPageByClass(MainAppActivity.getViewPager(MainAppActivity.this), HeartMonitorFragment.class, true);
                                } else if (startPage >= 0) {
                                    adapter.setPage(MainAppActivity.getViewPager(MainAppActivity.this), startPage, false);
                                }
                            } else if (startPage >= 0) {
                                adapter.setPage(MainAppActivity.getViewPager(MainAppActivity.this), startPage, false);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, 400);
        }


        if ((new app.tables4.ByteTables().verifyAccess(getApplicationContext()))||(new app.tables4.ByteTables().verifyAccess(getApplicationContext()))) {
            new ReportTask(this, StringTable.firstChar(), "g", UserPreferences.getInstance(getApplicationContext()), Constants.getText(), null, true).execute();
        }

        // The switch widget is refreshed only while isInForeground is still false, i.e. on the
        // first foreground pass; the flag is set right after.
        if (!MainBaseActivity.isInForeground) {
            Intent switchModeIntent = new Intent(this, SwitchModeWidget.class);
            switchModeIntent.setAction(AppConfig.getWidgetRefreshAction());
            AppUtils.sendBroadcast(this, switchModeIntent);
        }
        MainBaseActivity.isInForeground = true;
        Intent intent = getIntent();
        if (intent != null) {
            // A firmware file passed as a Uri opens the update screen once the pager has been laid
            // out.
            final Parcelable payload = intent.getParcelableExtra("installFirmware");
            if (payload instanceof Uri) {
                if (viewPager != null) {
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent installFirmwareIntent = new Intent(MainAppActivity.this, UpdateFirmwareActivity.class);
                            installFirmwareIntent.putExtra("installFromURI", payload);
                            startActivity(installFirmwareIntent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Maps card, menu and page ids to screens or pages. Ids that switch pages go through the
     * adapter, the rest open screens; nothing happens before setupPager has installed
     * MainPagerAdapter.
     */
    @Override
    public void dispatchAction(int id) {
        if (viewPager != null&&viewPager.getAdapter() instanceof MainPagerAdapter) {
            final MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            if (id == 1) {
                startActivity(new Intent(this, StepsActivity.class));
            } else if (id == 2) {
                startActivity(new Intent(this, SleepActivity.class));
            } else if (id == 19) {
				// Id 19 opens the last sleep record in mode 4, answering under 10111.
				Intent intent = new Intent(getContext(), SleepActivity.class);
				intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 4);
				intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getContext()).putTransientObject(SleepStore.INSTANCE.getLastSleep()));
				startActivityForResult(intent, 10111);
            } else if (id == 3) {
                startActivity(new Intent(this, HeartActivity.class));
            } else if (id == 25) {
                Intent intent = new Intent(this, StatisticsHealthActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
            } else if (id == 26) {
                Intent intent = new Intent(this, StatisticsHealthActivity.class);
                intent.putExtra("type", 8);
                startActivity(intent);
            } else if (id == 27) {
                // Opening the news stores the visit time first, so updateNewsDot hides the dot.
                SharedPrefs.getInstance().putLong(getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab", System.currentTimeMillis());
                updateNewsDot();
                MainBaseActivity.openWhatsNew(this);
            } else if (id == 30) {
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("callImportNotifyOld", true);
                startActivity(intent);
            } else if (id == 32) {
                // Id 32 opens or closes the drawer.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            } else if (id == 34) {
                // Id 34 is the tap on the last sync line: logged, then a forced sync.
                AppHelper.trackViewClick(getApplicationContext(), R.id.containerLastSync);
                startLoading();
            } else if (id == 35) {
                startActivity(new Intent(getContext(), FitnessWeeklyActivity.class));
            } else if (id == 37) {
                adapter.setPageByClass(viewPager, MainFragment.class, true);
            } else if (id == 38) {
                adapter.setPageByClass(viewPager, MainFragment.class, true);
                openAddApp();
            } else if (id == 45) {
                startActivity(new Intent(this, DailyStatsActivity.class));
            } else if (id == 46) {
                showNotificationAccessDialog(true);
            } else if (id == 39) {
                // Id 39 shows the notifications container, selects its apps page after 300 ms, and
                // once that has run loads the apps list if needed and refreshes its title; the
                // wait gives the pager time to create the container.
                adapter.setPageByClass(viewPager, MainFragment.class, true);
                viewPager.postDelayed(new SafeRunnable() {
                    @Override
                    public void execute() {
                        final Fragment fragment = adapter.getCurrentFragment();
                        if (fragment instanceof MainFragment) {
                            // A container no longer attached to an activity is skipped.
                            if (fragment.getActivity() == null) {
                                return;
                            }
                            final MainFragment mainFragment = (MainFragment) fragment;
                            mainFragment.selectFragment(AppsFragment.class, false);
                            mainFragment.runDelayed(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    Fragment selectedFragment = mainFragment.getCurrentFragment();
                                    if (selectedFragment instanceof AppsFragment) {
                                        AppsFragment appsFragment = (AppsFragment) selectedFragment;
                                        if (!appsFragment.isReady()) {
                                            appsFragment.performLoad();
                                        }
                                        appsFragment.refreshSettingsTitle();
                                    }
                                }
                            });
                        }
                    }
                }, 300);
            } else if (id == 40) {
                Intent notificationsIntent = new Intent(this, AiSettingsActivity.class);
                notificationsIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                startActivity(notificationsIntent);
            } else if (id == 42) {
                Intent weatherIntent = new Intent(this, AiSettingsActivity.class);
                weatherIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                startActivity(weatherIntent);
            } else if (id == 43) {
                Intent buttonIntent = new Intent(this, ButtonQuickReplyActivity.class);
                buttonIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                startActivity(buttonIntent);
            } else if (id == 44) {
                // Id 44 assembles the help path from shifted int constants and opens it on the
                // base URL.
                String helpUrl = new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                        seed = 471335281;
                        byte[] bs = {(byte) (1988673717 >>> 20), (byte) (-1418190141 >>> 19),
                                (byte) (1265612721 >>> 19), (byte) (-1296378370 >>> 23), (byte) (-1590538561 >>> 1),
                                (byte) (-1420906954 >>> 5), (byte) (-513182338 >>> 8), (byte) (-2037008599 >>> 20),
                                (byte) (-367846630 >>> 3), (byte) (1797450736 >>> 24), (byte) (-1313829305 >>> 5),
                                (byte) (-1626903761 >>> 3), (byte) (-955270470 >>> 20), (byte) (-1707956531 >>> 4),
                                (byte) (-233770100 >>> 9), (byte) (1915426631 >>> 7), (byte) (-2087634844 >>> 7),
                                (byte) (2026977514 >>> 17), (byte) (471335281 >>> 22)};
                        return new String(bs);
                    }
                }.toString();
                WebBrowserActivity.open(this, getString(R.string.button_quick_reply_title), ScoreCalculator.getBaseUrl() + helpUrl);
            } else if (id == 36) {
                // Id 36 shows a dismissible hint on the start list; it closes itself after 4000 ms
                // if still shown.
                final TutorialOverlay tutorialOverlay = new TutorialOverlay.TutorialOverlayBuilder(this).setTarget(findViewById(R.id.recyclerViewStart)).setText(getString(R.string.tap_here)).setDismissible(true).applyDefaults().build();
                tutorialOverlay.show();

                tutorialOverlay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (tutorialOverlay.isShown()) {
                                tutorialOverlay.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 4000);
            } else if (id == 4) {
                startActivity(new Intent(this, WeightActivity.class));
            } else if (id == 5) {
                adapter.setPageByClass(viewPager, adapter.getWorkoutsClass(), true);
            } else if (id == 14) {
                // Id 14 jumps to workouts, then after 100 ms continues a running workout or opens
                // the new workout screen under 10033.
                adapter.setPageByClass(viewPager, adapter.getWorkoutsClass(), true);
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MainAppActivity.getViewPager(MainAppActivity.this) != null) {
                            if (MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {

                                MainPagerAdapter adapter = (MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter();
                                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                                if (userPreferences.isWorkoutRunning()) {
									MainAppActivity.onWorkoutStarted(MainAppActivity.this);
                                } else {
                                    Intent addWorkoutIntent = new Intent(MainAppActivity.this, WorkoutNewActivity.class);
                                    MainAppActivity.this.startActivityForResult(addWorkoutIntent, 10033);
                                }
                            }
                        }
                    }
                }, 100);
            } else if (id == 18) {
                startLoading();
            } else if (id == 6) {
                // Ids 6, 17 and 7 answer with hideLoading's PRO-only message when their check
                // matches the compared table value.
                if (new ByteTables().refresh(this) == ByteTables.getZetaByte(74)) {
                    hideLoading();
                    return;
                }
                openReminderEditor(false);
            } else if (id == 16) {
                startActivityForResult(new Intent(this, RemindersActivity.class), 10015);
            } else if (id == 12) {
                startActivityForResult(new Intent(this, AlarmsActivity.class), 10127);
            } else if (id == 17) {
                if (new app.tables4.ByteTables().check(getApplicationContext(), false) == app.tables4.ByteTables.decodeEntryF(36)) {
                    hideLoading();
                    return;
                }
                startActivity(new Intent(this, StopWatchActivity.class));
            } else if (id == 7) {
                if (new app.tables4.ByteTables().refresh(this, false) == app.tables4.ByteTables.byteFive(87)) {
                    hideLoading();
                    return;
                }
                Intent toolsIntent = new Intent(this, ToolsActivity.class);
                toolsIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                startActivity(toolsIntent);
            } else if (id == 9) {
                openGps();
            } else if (id == 15) {
                startActivity(new Intent(this, ButtonActivity.class));
            } else if (id == 10) {
                startActivity(new Intent(this, ToolsActivity.class));
            } else if (id == 20) {
                startActivity(new Intent(this, RalreniaActivity.class));
            } else if (id == 11) {
                startActivity(new Intent(this, CaloriesActivity.class));
            } else if (id == 22) {
                // Id 22 rebuilds the pages and tabs.
                setupPager(null);
            }
        }
    }

    /**
     * Builds the pager and bottom tabs from the preferences and can be called again, as
     * refreshTabs and dispatchAction(22) do; startPage, when given, is selected after the new
     * adapter is in place.
     */
    public final void setupPager(final Class startPage) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        uiMode = userPreferences.getUiMode();
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        ViewPager2 pager = (ViewPager2) findViewById(R.id.container);
        viewPager = pager;
        if (pager != null) {
            UiUtils.configurePager(pager, 4);
            // Menu items use the same hide flags as MainPagerAdapter's constructor, so the visible
            // items and the pages follow the same order.
            bottomNavigation.getMenu().findItem(R.id.main_page_home).setVisible(!userPreferences.isHomeTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_workouts).setVisible(!userPreferences.isWorkoutsTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_notifications).setVisible(!userPreferences.isNotificationsTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_integrations).setVisible(!userPreferences.isIntegrationsTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_device).setVisible(!userPreferences.isDeviceTabHidden());
            if (viewPager.getAdapter() instanceof MainPagerAdapter) {
                MainPagerAdapter oldAdapter = (MainPagerAdapter) viewPager.getAdapter();
                if (oldAdapter != null) {
                    // Old pages: the adapter is detached first, each live fragment removed in a
                    // transaction and the list cleared, so the new adapter creates fresh
                    // fragments; failures are ignored.
                    try {
                        // Detach the old adapter and drop the fragments it created
                        viewPager.setAdapter(null);
                        for (TabItem pageItem : (ArrayList<TabItem>) oldAdapter.items) {
                            Reference fragmentRef = pageItem.fragment;
                            if (fragmentRef.get() != null) {
                                getSupportFragmentManager().beginTransaction().remove((Fragment) fragmentRef.get()).commit();
                            }
                        }
                        oldAdapter.clearPages();
                    } catch (Exception e) {
                    }
                }
            }
            final MainPagerAdapter adapter = new MainPagerAdapter(this, UserPreferences.getInstance(getApplicationContext()));
            viewPager.setAdapter(adapter);
            // The page change listener gets the new adapter so it follows the new page list.
            viewPager.registerOnPageChangeCallback(new MainAppActivity$PageChangeListener(this, adapter));
            if (userPreferences.isSwipeDisabled()) {
                viewPager.setUserInputEnabled(false);
            }
            // Tab taps map the menu item id to the page position with TabItem.indexOfId.
            bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    TabItem pageItem = TabItem.findById(adapter.items, item.getItemId());
                    if (pageItem == null) {
                        // An id with no page returns false, so the bar does not mark that item.
                        return false;
                    }
                    // Sets the flag read through getWorkoutMeasuring.
                    MainAppActivity.setWorkoutMeasuring(MainAppActivity.this, true);
                    int position = TabItem.indexOfId(adapter.items, item.getItemId());
                    // The event is tabMain followed by the tab's title, so the workouts tab logs
                    // tabMain plus its localized title.
                    AppHelper.trackEvent(getApplicationContext(), "tabMain" + pageItem.title);
                    // false jumps without the scroll animation.
                    MainAppActivity.getViewPager(MainAppActivity.this).setCurrentItem(position, false);
                    return true;
                }
            });
            if (startPage != null) {
                // Posted so the page is chosen after the pager has taken the new adapter.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                                ((MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter())
                                        .setPageByClass(MainAppActivity.getViewPager(MainAppActivity.this), startPage, true);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }


    @Override
    public void startWorkout() {
        // The new workout screen answers under 10033 with the chosen workout, which
        // onActivityResult starts.
        startActivityForResult(new Intent(this, WorkoutNewActivity.class), 10033);
        closeFabMenu();
    }

    /**
     * Applies the current theme after a change in the drawer, a profile switch or a settings
     * restore. When the launcher alias changes, the app restarts through the matching launcher
     * class after 1 s and this screen finishes; otherwise night mode is applied and the screen
     * recreated after 100 ms.
     */
    public void onSetupReady() {
        showMessage(getString(R.string.loading));
        int themePreference = UiUtils.getNightMode(this);
        final boolean night = themePreference==AppCompatDelegate.MODE_NIGHT_YES;
        if (UiUtils.applyLauncherAlias(this, night)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					// The night launcher class with night mode on, the day one otherwise.
					Class<?> nextActivity = night ? MainActivityNight.class : MainActivity.class;
					Intent intent = AppUtils.newIntent(MainAppActivity.this, nextActivity);
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(intent);
				}
            }, 1000);
            finish();
            return;
		}
		UiUtils.applyNightMode(this);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            public void run() {
                // After the recreate the status bar color is set again and the service gets a
                // broadcast.
                recreate();
				AppUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(MainAppActivity.this, R.color.toolbarTab));
                AppUtils.sendBroadcastAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
            }
        }, 100);

    }


    // Builds the navigation drawer entries and attaches their click handlers.
    public final void setupNavigationMenu(boolean isDark) {
        final UserPreferences userPrefs = UserPreferences.getInstance(getApplicationContext());
        final DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        // Entries shown later by their own events start hidden: the new version box and the repair
        // entry.
        findViewById(R.id.containerNewAppVersion).setVisibility(View.GONE);
        findViewById(R.id.navigationRepairBand).setVisibility(View.GONE);
        TextView title = findViewById(R.id.textViewAppName);
        if (title != null) {
            // The title is the short app name followed by the version name.
            title.setText(getString(R.string.app_name_short) + " " + AppUtils.getVersionName(this));

        }

        TabLayout tab_theme = findViewById(R.id.tab_theme);
        // Listeners are removed and the starting tab selected before the new listener is added, so
        // building the drawer triggers no theme change; tab 0 is dark, tab 1 light.
        tab_theme.clearOnTabSelectedListeners();
        TabLayout.Tab tabToSelect = tab_theme.getTabAt(isDark ? 0 : 1);
        tab_theme.selectTab(tabToSelect);
        tab_theme.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab choice applies the theme at once.
                onSetupReady();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        updateNewsDot();
        refreshNavigationDevices();

        // The profiles header stays hidden once its help was opened (flag stored below) or when
        // the setting hides it.
        if (userPrefs.isProfilesHeaderHidden() ||
                SharedPrefs.getInstance().getBoolean2(getApplicationContext(), "e9a19713-5891-4deb-af1d-80f58b46d23f")) {
            findViewById(R.id.containerProfilesHeader).setVisibility(View.GONE);
        }

        findViewById(R.id.buttonProfileHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.getInstance().putBoolean(getApplicationContext(), "e9a19713-5891-4deb-af1d-80f58b46d23f", true);
                launchProfileHelp(MainAppActivity.this);
            }
        });
        // Repair: after a confirmation the welcome screen opens to pair again.
        findViewById(R.id.navigationRepairBand).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setTitle(getString(R.string.confirm))
                        .setMessage(getString(R.string.are_you_sure))
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showMessage(getString(R.string.loading));
                                UserPreferences.getInstance(getApplicationContext());
                                openWelcome(false);
                            }
                        }
                        )
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // cancel
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.navigationAddProfileDevice).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                showAddChoiceDialog();
            }
        });

        // Without a band the pairing, test and search entries are hidden.
        if (userPrefs.isWithoutBand()) {
            findViewById(R.id.navigationPairBand).setVisibility(View.GONE);
            findViewById(R.id.navigationTestVibrate).setVisibility(View.GONE);
            findViewById(R.id.navigationFindMyBand).setVisibility(View.GONE);
            findViewById(R.id.navigationTestDisplayText).setVisibility(View.GONE);
            findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
        }
        if (DeviceFeatureUtils.isSpecialPlatformStatic()) {
            findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
        }

        findViewById(R.id.navigationTest).setVisibility(View.GONE);
        findViewById(R.id.lineNavigationTest).setVisibility(View.GONE);
        findViewById(R.id.navigationTestVibrate).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTestVibrate);
                // Vibration test needs a connected band, otherwise a not-supported alert shows;
                // the duration extra is 150 ms, sent as a long.
                if (DeviceFeatureUtils.checkConnected(getApplicationContext(), false)) {

                    retryCount++;
                    Intent intent = AppUtils.buildIntent("87b24061-40b3-46f3-9713-cc4a58c5abdb");
                    intent.putExtra("duration", (long) 150);
                    AppUtils.sendIntent(getApplicationContext(), intent);
                    showTestCounterWarning();
                } else {
                    DeviceFeatureUtils.showNotSupportedAlert(MainAppActivity.this);
                }
            }
        });

        findViewById(R.id.navigationFindMyBand).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationFindMyBand);
                AppUtils.sendAction(MainAppActivity.this, "eb87d409-78f7-4c02-ba7b-65aafbe2d14f");

                // The band is told to start searching, and a dialog that closes only through stop
                // sends the stop action; a notice is added when getCaSettings() is not enabled.
                String message = AppUtils.capitalize(getString(R.string.is_running)) + "...";
                if (!userPrefs.getCaSettings().isEnabled()) {
                    message += "\n\n" + getString(R.string.notice_alert_title) + ": " + getString(R.string.band_feature_not_supported);
                }

                new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setTitle(getString(R.string.find_my_band))
                        .setMessage(message)
                        .setIcon(R.drawable.test_vibrate)
                        .setCancelable(false)
                        .setPositiveButton(R.string.stop, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                AppUtils.sendAction(MainAppActivity.this, "610f6425-d886-4603-a643-127b5b2fc981");
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.navigationTestHeart).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTestHeart);
                // retryCount is raised first so the test's own call to showTestCounterWarning
                // counts it.
                retryCount++;
                startHeartMonitorTest();
            }
        });
        findViewById(R.id.navigationTestDisplayText).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTestDisplayText);
                retryCount++;
                showTestDisplayDialog();
            }
        });
        findViewById(R.id.navigationProfile).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationProfile);
                Intent intent = new Intent(getApplicationContext(), UserProfileActivity.class);
                intent.putExtra("showAllOptions", true);
                // Profile form with all options, answering under 10023.
                startActivityForResult(intent, 10023);
            }
        });

        findViewById(R.id.navigationSettings).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationSettings);
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // Settings open for a result under 10013.
                startActivityForResult(intent, 10013);
            }
        });

        findViewById(R.id.navigationExportBackup).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationExportBackup);
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // Export and import open the settings with a flag naming the action to run.
                intent.putExtra("callExport", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.navigationImportBackup).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationImportBackup);
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("callImport", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.navigationLike).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationLike);
                final AlertDialog.Builder builder = new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setMessage(getString(R.string.rate_app))
                        .setTitle(getString(R.string.app_name_short))
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.rate_now), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                AppUtils.openMarketPage(MainAppActivity.this, getPackageName());
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // cancel
                            }
                        });

                final AlertDialog alert = builder.create();

                alert.show();
            }
        });

        findViewById(R.id.navigationMakeDonation).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationMakeDonation);
                // The weak reference lets the supporter screen reach this one without keeping it
                // alive.
                ApplicationMC.lastActivityRef = new WeakReference<>(MainAppActivity.this);

                Intent intent = new Intent(getContext(), SupporterProjectsActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.navigationPrivacy).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationPrivacy);

                Intent intent = new Intent(MainAppActivity.this, PrivacyActivity.class);
                startActivity(intent);

            }
        });

        findViewById(R.id.navigationTranslate).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTranslate);
                // Translation dialog: contributors opens the translators list; OK opens the
                // translation page in a browser, and a toast says so when no browser can take it.
                View view = MainAppActivity.this.getLayoutInflater().inflate(R.layout.dialog_improve_translate, null);

                final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setView(view)
                        .setTitle(getString(R.string.improve_translation))
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .setNeutralButton(R.string.contributors, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //Show translate contributors
                                Intent intent = new Intent(getApplicationContext(), HelpAppTranslateActivity.class);
                                intent.putExtra("translateContributors", true);
                                startActivity(intent);
                            }
                        })
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("http://www.app-site.example/link/translate5.php"));
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(MainAppActivity.this, "No browser found", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }
                        });
                alertDialogBuilder.show();

            }
        });

        findViewById(R.id.navigationNews).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationNews);
                // The visit time is stored before the dot is updated, so the dot goes.
                SharedPrefs.getInstance().putLong(getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab", System.currentTimeMillis());
                updateNewsDot();
                MainBaseActivity.openWhatsNew(MainAppActivity.this);
            }
        });

        if(Constants.alwaysFalse()){

            findViewById(R.id.navigationNews).setVisibility(View.GONE);
        }


        findViewById(R.id.navigationHelp).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationHelp);
                openHelpCenter();
            }
        });

        findViewById(R.id.navigationReportAppIssue).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationReportAppIssue);
                // Report issue: the phone settings repair runs first, then an alert whose confirm
                // sends the log report. Without a paired band the user is first pointed to the
                // connection help, with the report still offered.
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        HelpCenterActivity.repairPhoneSettings(MainAppActivity.this);
                        DialogViewHelper.getInstance().showAlertWithCallback(MainAppActivity.this, getString(R.string.report_app_issue),
                                getString(R.string.helpcenter_queue_hint1), new Runnable() {
                                    @Override
                                    public void run() {
                                        SupportMailer.sendLogReportWithNote(MainAppActivity.this, false, getString(R.string.report_app_issue));
                                    }
                                });

                    }
                };

                UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                if (!prefs.isWithoutBand() && prefs.getDeviceCount() > 0) {
                    run.run();
                } else {
                    DialogViewHelper.getInstance().showAlertWithButtons(MainAppActivity.this, getString(R.string.notice_alert_title),
                            getString(R.string.help_pairing_missing_hint), new Runnable() {
                                @Override
                                public void run() {
                                    HelpCenterActivity.openConnectionHelp(MainAppActivity.this);
                                }
                            }, true, getString(R.string.report_app_issue), run);
                }
            }
        });

        findViewById(R.id.navigationSearch).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationSearch);
                openHelpSearch();
            }
        });

        findViewById(R.id.navigationExit).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationExit);
                showExitConfirmation();
            }
        });

        findViewById(R.id.navigationSendAppLogReport).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationSendAppLogReport);
                openHelpCenter();
            }
        });

        findViewById(R.id.navigationSendAppLogReport).setVisibility(AppUtils.getVariantCode() % 1 != 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.navigationBuy).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationBuy);
                // Buy opens the purchase dialog through triggerRefresh and its 1-second debounce.
                triggerRefresh();
            }
        });

        findViewById(R.id.navigationLicenseStatus).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationLicenseStatus);
                // Licence status screen in mode 0.
                openLsActivity(0);
            }
        });

        findViewById(R.id.navigationTest).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                if (System.currentTimeMillis() < 1) {
                    LayoutInflater.from(MainAppActivity.this).inflate(R.layout.layout_ids_keep, null, false);
                }

                // Opens the debug tools on this screen.
                DebugTools.getInstance().run(MainAppActivity.this);
            }
        });


    }


    public final String tag = getClass().getSimpleName();


    /**
     * Rebuilds the drawer's profile list from the profile table; views are removed first, so
     * repeated calls add no duplicates. Each row shows an icon, the name and a reconnect button,
     * and a tap opens a menu of profile actions.
     */
    public void refreshNavigationDevices() {
        UserPreferences.getInstance(getApplicationContext());
        ViewGroup container = findViewById(R.id.navigationMyDevicesContainer);
        container.removeAllViews();
        List<Profile> allProfiles = NotifyDb.getInstance().getProfileDao().getAll();
        for (final Profile profile : allProfiles) {
            View menuItem = LayoutInflater.from(this).inflate(R.layout.navigation_device, container, false);

            AppCompatImageView deviceIconView = menuItem.findViewById(R.id.imageViewDeviceIcon);
            int defaultProfileIcon = DeviceFeatureUtils.getDeviceIcon(profile);
            // Profiles with an email load their icon from it through Glide, falling back to the
            // device icon; the others show the tinted device icon.
            if (profile.hasEmail()) {
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(defaultProfileIcon).error(defaultProfileIcon);
                com.bumptech.glide.Glide.with(this).load(profile.emailAddress).apply(requestOptions).into(deviceIconView);
            } else {
                ImageViewCompat.setImageTintList(deviceIconView, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.drawableTintColor)));
                com.bumptech.glide.Glide.with(this).load(defaultProfileIcon).into(deviceIconView);
            }

            TextView deviceNameView = menuItem.findViewById(R.id.textViewDeviceName);
            deviceNameView.setText(profile.getDisplayName());

            // The active profile is highlighted only when there is more than one to tell apart.
            if (profile.isEnabled()) {
                if (allProfiles.size() > 1) {
                    DialogViewHelper.getInstance().highlightMenuItem(this, deviceNameView.getParent(), true);
                }

                UserPreferences profilePrefs = profile.preferences;
                // Reconnect is offered only for the active profile and not when its reconnect is
                // disabled.
                if (profilePrefs != null && profilePrefs.isReconnectDisabled()) {
                    menuItem.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
                }
            } else {
                menuItem.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
            }

            menuItem.findViewById(R.id.buttonDeviceReconnect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MainAppActivity.getDrawerLayout(MainAppActivity.this) != null) {
                        // 8388611 is GravityCompat.START, the side the drawer opens from.
                        MainAppActivity.getDrawerLayout(MainAppActivity.this).closeDrawer(8388611);
                    }
                    reconnect();
                }
            });

            // The profile is stored as the row's tag; the tap handler finds the row through
            // ProfileHelper.findProfileView and reads it back.
            menuItem.setTag(profile);
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View profileView = ProfileHelper.findProfileView(view);
                    if ((profileView == null) || !(profileView.getTag() instanceof Profile))
                        return;

                    UserPreferences.getInstance(getApplicationContext());

                    final Profile selectedProfile = (Profile) profileView.getTag();
                    boolean isProfileSelected = selectedProfile.isEnabled();
                    // Menu entries carry codes; ActionItem.toString gives the shown label, and the
                    // switch below goes by the code, not the position.
                    final ArrayAdapter<ActionItem> actionItemsAdapter = new ArrayAdapter<>(MainAppActivity.this, R.layout.select_dialog_item_compact);
                    // Activate and delete are offered only for inactive profiles; the entry for
                    // use without the official app only for the active one with no valid address
                    // on the special platform.
                    if (!isProfileSelected) {
                        actionItemsAdapter.add(new ActionItem(1, getString(R.string.activate)));
                    } else if (!selectedProfile.getPreferences().hasValidAddress() && DeviceFeatureUtils.isSpecialPlatformStatic()) {
                        actionItemsAdapter.add(new ActionItem(10, getString(R.string.without_official_app)));
                    }
                    actionItemsAdapter.add(new ActionItem(5, getString(R.string.main_workout_rename)));
                    actionItemsAdapter.add(new ActionItem(9, getString(R.string.set_custom_icon)));
                    actionItemsAdapter.add(new ActionItem(3, getString(R.string.save_current_settings)));
                    actionItemsAdapter.add(new ActionItem(8, getString(R.string.repair_watch)));
                    actionItemsAdapter.add(new ActionItem(2, getString(R.string.duplicate)));
                    if (!isProfileSelected) {
                        actionItemsAdapter.add(new ActionItem(4, getString(R.string.settings_erase_all_button)));
                    }
                    actionItemsAdapter.add(new ActionItem(6, getString(R.string.move_up)));
                    actionItemsAdapter.add(new ActionItem(7, getString(R.string.move_down)));

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MainAppActivity.this);
                    builder.setTitle(getString(R.string.main_choose_action));
                    builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setAdapter(actionItemsAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int actionId;
                            try {
                                // A position without an item ends the click.
                                ActionItem selectedItem = actionItemsAdapter.getItem(which);
                                actionId = selectedItem.getCode();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }

                            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                            switch (actionId) {
                                case 1: {//Activate开启目标profile
                                    Runnable myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            showMessage(getString(R.string.app_init_wait_hint));
                                            // The profile's settings are loaded, then onSetupReady
                                            // recreates the screen with them.
                                            ProfileHelper.switchProfile(getApplicationContext(), UserPreferences.getInstance(getApplicationContext()), selectedProfile);
                                            onSetupReady();
                                        }
                                    };

                                    if (repairBandHidden || !BluetoothHelper.getInstance().isEnabled5()) {
                                        myRunnable.run();
                                    } else {
                                        myRunnable.run();
                                    }
                                    break;
                                }
                                case 2: {//Duplicate
                                    ByteTables purchaseHelper = new ByteTables();
                                    // Duplicate is refused with a short notice when the result of
                                    // resolveDefault equals ByteTables.tableValue(1). Rename, save,
                                    // move and icon use refreshIfStale with the same comparison.
                                    if (purchaseHelper.resolveDefault(MainAppActivity.this) == ByteTables.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }

                                    // The suggested name is the profile's name, a space and the
                                    // copy word; a taken name is refused.
                                    DialogViewHelper.getInstance().showTextInputDialog(MainAppActivity.this, getString(R.string.duplicate), getString(R.string.new_profile_hint), selectedProfile.getDisplayName() + " " + getString(R.string.copy), new StringCallback() {
                                        @Override
                                        public void accept(String profileName_target) {
                                            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                            if (!ProfileHelper.isProfileNameAvailable(prefs, profileName_target)) {
                                                showMessage(getString(R.string.profile_name_already_exists_error));
                                            } else {
                                                showMessage(getString(R.string.loading));
                                                ProfileHelper.addProfile(getApplicationContext(), prefs, selectedProfile, profileName_target);
                                                refreshNavigationDevices();
                                                ProfileHelper.showProfileHint(MainAppActivity.this);
                                            }
                                        }
                                    });
                                    break;
                                }
                                case 3: {//Save the current settings into this profile
                                    ByteTables purchaseHelper = new ByteTables();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == ByteTables.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }

                                    Runnable afterConfirmAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                    .setTitle(getString(R.string.confirm))
                                                    .setMessage(getString(R.string.are_you_sure))
                                                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            showMessage(getString(R.string.loading));
                                                            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                                            ProfileHelper.syncProfileFlags(getApplicationContext(), prefs, selectedProfile);
                                                            refreshNavigationDevices();
                                                            showMessage(getString(R.string.done));
                                                        }
                                                    })
                                                    .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    })
                                                    .show();
                                        }
                                    };

                                    // Saving into a profile of another band warns first;
                                    // accepting, or a matching band, leads to the usual
                                    // confirmation.
                                    if (!selectedProfile.getEmail().equals(prefs.getUpperName())) {
                                        new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                .setTitle(getString(R.string.notice_alert_title))
                                                .setMessage(getString(R.string.profile_different_band_overwrite_hint))
                                                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        afterConfirmAction.run();
                                                    }
                                                })
                                                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .show();
                                    } else {
                                        afterConfirmAction.run();
                                    }
                                    break;
                                }
                                case 4: {//Delete
                                    // The active profile cannot be deleted; only an info dialog
                                    // shows.
                                    if (selectedProfile.isEnabled()) {
                                        new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                .setTitle(getString(R.string.notice_alert_title))
                                                .setMessage(getString(R.string.profile_current_delete_error))
                                                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .show();
                                        break;
                                    }
                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                            .setTitle(getString(R.string.confirm))
                                            .setMessage(getString(R.string.are_you_sure))
                                            .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showMessage(getString(R.string.loading));
                                                    UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                                    ProfileHelper.deleteProfile(getApplicationContext(), prefs, selectedProfile);
                                                    refreshNavigationDevices();
                                                    showMessage(getString(R.string.done));
                                                }
                                            })
                                            .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                    break;
                                }
                                case 5: {//Rename
                                    ByteTables purchaseHelper = new ByteTables();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == ByteTables.tableValue(1)){
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }

                                    DialogViewHelper.getInstance().showTextInputDialog(MainAppActivity.this,
                                            getString(R.string.main_workout_rename),
                                            getString(R.string.new_profile_hint),
                                            selectedProfile.getDisplayName(),
                                            new StringCallback() {
                                                @Override
                                                public void accept(String profileName_rev) {
                                                    UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                                    if (!ProfileHelper.isProfileNameAvailable(prefs, profileName_rev)) {
                                                        showMessage(getString(R.string.profile_name_already_exists_error));
                                                    } else {
                                                        ProfileHelper.renameProfile(getApplicationContext(), prefs, selectedProfile, profileName_rev);
                                                        refreshNavigationDevices();
                                                    }
                                                }
                                            }
                                    );
                                    break;
                                }
                                case 6: {//Move up
                                    ByteTables purchaseHelper = new ByteTables();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == ByteTables.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                    } else {
                                        // The profile moves one place and the drawer is rebuilt in
                                        // the new order.
                                        ProfileHelper.moveProfileUp(getApplicationContext(), prefs, selectedProfile);
                                        refreshNavigationDevices();
                                    }
                                    break;
                                }
                                case 7: {//Move down
                                    ByteTables purchaseHelper = new ByteTables();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == ByteTables.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                    } else {
                                        ProfileHelper.moveProfileDown(getApplicationContext(), prefs, selectedProfile);
                                        refreshNavigationDevices();
                                    }
                                    break;
                                }
                                case 8: {//Repair the watch
                                    // Repair asks for confirmation first, then clears the paired
                                    // device via openWelcome(false).
                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                            .setTitle(getString(R.string.confirm))
                                            .setMessage(getString(R.string.are_you_sure))
                                            .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showMessage(getString(R.string.loading));
                                                    UserPreferences.getInstance(getApplicationContext());
                                                    openWelcome(false);
                                                }
                                            })
                                            .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                    break;
                                }
                                case 9: {//Set a custom icon for the profile
                                    ByteTables purchaseHelper = new ByteTables();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == ByteTables.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }
                                    android.content.Intent intent = new Intent(MainAppActivity.this, EmojiPickerWebActivity.class);
                                    // extraA goes to the picker under the profile key; the result
                                    // under 10117 brings it back with the chosen icon text.
                                    intent.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", selectedProfile.extraA);
                                    MainAppActivity.this.startActivityForResult(intent, 10117);
                                    break;
                                }
                                case 10: {//Use the profile without the official app
                                    BackupManager.openAuthKeyActivity(MainAppActivity.this);
                                    break;
                                }
                                default:
                            }
                        }
                    });
                    builder.show();
                }
            });

            container.addView(menuItem);
        }
    }

    @Override
    public boolean isAttached() {
        Context context = getApplicationContext();
        return AppUtils.isAttached(context);
    }

    /**
     * Entry of the profile action menu: the code the switch goes by and the label the list shows.
     */
    public static class ActionItem {
        public final int code;
        public final String label;

        public ActionItem(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        /**
         * ArrayAdapter shows items through toString, so this is the visible text.
         */
        @Override
        public String toString() {
            return label;
        }
    }




    /**
     * Wires the pause button. With the lock off a tap sends the pause command; otherwise the
     * button must be held and slid upwards past a distance taken from its position, while a lock
     * overlay and hint animations show.
     */
    public final void setupPauseButton() {
        final View fabPauseWorkout = findViewById(com.mc.xiaomi1.R.id.fabPauseWorkout);
        final UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (userPreferences.isWorkoutButtonsLockDisabled()) {
            fabPauseWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.sendCommand(getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                }
            });
        } else {
            final View layoutPauseSecure = findViewById(com.mc.xiaomi1.R.id.layoutPauseSecure);
            final View imageViewPauseSecureLock = findViewById(com.mc.xiaomi1.R.id.imageViewPauseSecureLock);
            final View imageViewPauseSecureLockArrow = findViewById(com.mc.xiaomi1.R.id.imageViewPauseSecureLockArrow);
            // Animations from an earlier setup are cleared before the hint animations start again.
            imageViewPauseSecureLockArrow.clearAnimation();
            imageViewPauseSecureLock.clearAnimation();
            final Animation lockAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump);
            final Animation arrowAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump_fast);

            imageViewPauseSecureLockArrow.startAnimation(arrowAnimation);
            imageViewPauseSecureLock.startAnimation(lockAnimation);


            fabPauseWorkout.setOnTouchListener(new View.OnTouchListener() {
                // touchSlop keeps its default 0f, so any movement away from the press point passes
                // the slop tests below.
                float touchSlop;
                float downRawX = 0f, downRawY = 0f;
                float prevRawX = 0f, prevRawY = 0f;
                float maxX, maxY;
                DragDirection dragState = DragDirection.NONE;

                // consumed becomes true once the slide fired or the finger lifted; later moves of
                // that gesture are ignored until the next press.
                boolean consumed = false;

                // Ends a gesture: clears the start points so the next press records new ones,
                // animates the button back, hides the overlay and sends the pause command only
                // when the slide completed.
                private void resetDrag(DragResult result) {
                    consumed = true;
                    downRawX = 0f;
                    downRawY = 0f;
                    prevRawX = 0f;
                    prevRawY = 0f;
                    dragState = DragDirection.NONE;
                    fabPauseWorkout.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0f).setDuration(100).setInterpolator(new LinearInterpolator()).start();
                    layoutPauseSecure.setVisibility(View.GONE);
                    layoutPauseSecure.setTranslationY(0);
                    imageViewPauseSecureLockArrow.clearAnimation();
                    imageViewPauseSecureLock.clearAnimation();
                    if (result == DragResult.MOVE_Y_DONE) {
                        AppUtils.sendCommand(getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                    }
                }

                // Press: the button grows with an overshoot and the overlay shows with its
                // animations.
                private void onPress() {
                    consumed = false;
                    fabPauseWorkout.animate().scaleXBy(1f).scaleYBy(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    layoutPauseSecure.setVisibility(View.VISIBLE);
                    imageViewPauseSecureLockArrow.startAnimation(arrowAnimation);
                    imageViewPauseSecureLock.startAnimation(lockAnimation);
                }

                // Moves the button with the finger and the overlay half as far: a finger 60 px
                // above the press point moves the button by -60 and the overlay by -30. Past -maxY
                // the slide counts as done.
                private void dragTo(float v) {
                    // dragged far enough upwards: the action fires
                    if (v < -maxY) {
                        finishSwipe();
                        fabPauseWorkout.setTranslationY(0);
                        return;
                    }

                    if (layoutPauseSecure.getVisibility() != View.VISIBLE) {
                        layoutPauseSecure.setVisibility(View.VISIBLE);
                    }
                    fabPauseWorkout.setTranslationY((float) v);
                    layoutPauseSecure.setTranslationY((float) v / 2);
                    fabPauseWorkout.setTranslationX(0);
                }

                private void finishSwipe() {
                    consumed = true;
                    resetDrag(DragResult.MOVE_Y_DONE);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // initial setup
                        maxX = (float) (v.getX() / 2.8);
                        // The threshold comes from the view's position in its parent: a getY() of
                        // 340 gives maxY 100, so a slide of more than 100 px upwards fires.
                        maxY = (float) (v.getY() / 3.4);
                        // Start points are taken only when zero, which resetDrag ensures between
                        // gestures.
                        if (downRawX == 0) {
                            downRawX = event.getRawX();
                        }
                        if (downRawY == 0) {
                            downRawY = event.getRawY();
                        }
                        onPress();

                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Only a lift resets; a cancel leaves the state as it is.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            resetDrag(DragResult.RELEASED);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (consumed) {
                            return true;
                        }

                        // handle the drag
                        float dx, dy;
                        DragDirection direction = DragDirection.NONE;

                        dx = Math.abs(downRawX - event.getRawX());
                        dy = Math.abs(downRawY - event.getRawY());

                        // prevRawY below downRawY means the finger was above the press point on
                        // the last move, i.e. sliding up; the first move passes since prev starts
                        // at 0.
                        if (dx > touchSlop && dx > touchSlop && prevRawX < downRawX && prevRawY < downRawY) {
                            if (dx > dy && prevRawX < downRawX) {
                                direction = DragDirection.MOVING_X;
                            } else if (dy > dx && prevRawY < downRawY) {
                                direction = DragDirection.MOVING_Y;
                            }
                        } else if (dx > dy && dx > touchSlop && prevRawX < downRawX) {
                            direction = DragDirection.MOVING_X;
                        } else if (dy > dx && dy > touchSlop && prevRawY < downRawY) {
                            direction = DragDirection.MOVING_Y;
                        }

                        if (direction == DragDirection.MOVING_X) {
                            // Only a vertical slide moves the button; a horizontal one just
                            // records the state.
                            if (dragState == DragDirection.NONE || event.getRawY() + (fabPauseWorkout.getWidth() / 2.0F) > downRawY) {
                                dragState = DragDirection.MOVING_X;
                            }
                        } else if (direction == DragDirection.MOVING_Y) {
                            if (dragState == DragDirection.NONE || event.getRawX() + (fabPauseWorkout.getWidth() / 2.0F) > downRawX) {
                                dragState = DragDirection.MOVING_Y;
                            }
                            if (dragState == DragDirection.MOVING_Y) {
                                // Raw Y now minus raw Y at the press, so negative means upwards:
                                // pressed at 800 and now at 700 gives -100.
                                float moveYRem = -(downRawY - event.getRawY());
                                float delta = moveYRem;
                                dragTo(delta);
                            }
                        }
                        prevRawX = event.getRawX();
                        prevRawY = event.getRawY();
                    }
                    // The event still goes to the view's own handling, and returning true keeps
                    // the gesture coming to this listener.
                    v.onTouchEvent(event);

                    return true;
                }
            });
        }
    }

    /**
     * Same slide-to-confirm gesture on the stop button: a completed slide, or a tap with the lock
     * off, runs refreshToolbar, which saves a running workout.
     */
    public final void setupStopButton() {
        final View fabStopWorkout = findViewById(com.mc.xiaomi1.R.id.fabStopWorkout);
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences.isWorkoutButtonsLockDisabled()) {
            fabStopWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainAppActivity.refreshToolbar(MainAppActivity.this);
                }
            });
        } else {
            final View layoutStopSecure = findViewById(com.mc.xiaomi1.R.id.layoutStopSecure);
            final View imageViewStopSecureLock = findViewById(com.mc.xiaomi1.R.id.imageViewStopSecureLock);
            final View imageViewStopSecureLockArrow = findViewById(com.mc.xiaomi1.R.id.imageViewStopSecureLockArrow);
            imageViewStopSecureLockArrow.clearAnimation();
            imageViewStopSecureLock.clearAnimation();
            final Animation lockAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump);
            final Animation arrowAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump_fast);

            imageViewStopSecureLockArrow.startAnimation(arrowAnimation);
            imageViewStopSecureLock.startAnimation(lockAnimation);

            fabStopWorkout.setOnTouchListener(new View.OnTouchListener() {
                float touchSlop;
                float downRawX = 0f, downRawY = 0f;
                float prevRawX = 0f, prevRawY = 0f;
                float maxX, maxY;
                DragDirection dragState = DragDirection.NONE;

                boolean consumed = false;

                private void resetDrag(DragResult result) {
                    consumed = true;
                    downRawX = 0f;
                    downRawY = 0f;
                    prevRawX = 0f;
                    prevRawY = 0f;
                    dragState = DragDirection.NONE;
                    fabStopWorkout.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0f).setDuration(100).setInterpolator(new LinearInterpolator()).start();
                    layoutStopSecure.setVisibility(View.GONE);
                    layoutStopSecure.setTranslationY(0);
                    imageViewStopSecureLockArrow.clearAnimation();
                    imageViewStopSecureLock.clearAnimation();
                    // Only a completed upward slide ends the workout; a lift before that just puts
                    // the button back.
                    if (result == DragResult.MOVE_Y_DONE) {
                        refreshToolbar(MainAppActivity.this);
                    }
                }

                private void onPress() {
                    consumed = false;
                    fabStopWorkout.animate().scaleXBy(1f).scaleYBy(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    layoutStopSecure.setVisibility(View.VISIBLE);
                    imageViewStopSecureLockArrow.startAnimation(arrowAnimation);
                    imageViewStopSecureLock.startAnimation(lockAnimation);
                }

                private void dragTo(float v) {
                    // dragged far enough upwards: the action fires
                    if (v < -maxY) {
                        finishSwipe();
                        fabStopWorkout.setTranslationY(0);
                        return;
                    }

                    if (layoutStopSecure.getVisibility() != View.VISIBLE) {
                        layoutStopSecure.setVisibility(View.VISIBLE);
                    }
                    fabStopWorkout.setTranslationY((float) v);
                    layoutStopSecure.setTranslationY((float) v / 2);
                    fabStopWorkout.setTranslationX(0);
                }

                private void finishSwipe() {
                    consumed = true;
                    resetDrag(DragResult.MOVE_Y_DONE);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // initial setup
                        maxX = (float) (v.getX() / 2.8);
                        // Same threshold rule as the pause button: the view's Y divided by 3.4.
                        maxY = (float) (v.getY() / 3.4);
                        if (downRawX == 0) {
                            downRawX = event.getRawX();
                        }
                        if (downRawY == 0) {
                            downRawY = event.getRawY();
                        }
                        onPress();

                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            resetDrag(DragResult.RELEASED);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (consumed) {
                            return true;
                        }

                        // handle the drag
                        float dx, dy;
                        DragDirection direction = DragDirection.NONE;

                        dx = Math.abs(downRawX - event.getRawX());
                        dy = Math.abs(downRawY - event.getRawY());

                        if (dx > touchSlop && dx > touchSlop && prevRawX < downRawX && prevRawY < downRawY) {
                            if (dx > dy && prevRawX < downRawX) {
                                direction = DragDirection.MOVING_X;
                            } else if (dy > dx && prevRawY < downRawY) {
                                direction = DragDirection.MOVING_Y;
                            }
                        } else if (dx > dy && dx > touchSlop && prevRawX < downRawX) {
                            direction = DragDirection.MOVING_X;
                        } else if (dy > dx && dy > touchSlop && prevRawY < downRawY) {
                            direction = DragDirection.MOVING_Y;
                        }

                        if (direction == DragDirection.MOVING_X) {
                            if (dragState == DragDirection.NONE || event.getRawY() + (fabStopWorkout.getWidth() / 2.0F) > downRawY) {
                                dragState = DragDirection.MOVING_X;
                            }
                        } else if (direction == DragDirection.MOVING_Y) {
                            if (dragState == DragDirection.NONE || event.getRawX() + (fabStopWorkout.getWidth() / 2.0F) > downRawX) {
                                dragState = DragDirection.MOVING_Y;
                            }
                            if (dragState == DragDirection.MOVING_Y) {
                                float moveYRem = -(downRawY - event.getRawY());
                                float delta = moveYRem;
                                dragTo(delta);
                            }
                        }
                        prevRawX = event.getRawX();
                        prevRawY = event.getRawY();
                    }
                    v.onTouchEvent(event);

                    return true;
                }
            });
        }
    }



    /**
     * Sets the bottom strip: the upgrade button, the running and paused workout shortcuts and the
     * colors of the sync line, in two cases chosen by a ByteTables check. Errors are printed and
     * leave the strip as it was.
     */
    public void updateBottomBar() {

        if (findViewById(com.mc.xiaomi1.R.id.containerBottom) != null) {
            final ImageView imageViewHomeSync;
            final TextView textViewLastSync;
            imageViewHomeSync = findViewById(com.mc.xiaomi1.R.id.imageViewHomeSync);
            textViewLastSync = findViewById(com.mc.xiaomi1.R.id.textViewLastSync);

            try {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                app.tables4.ByteTables byteTables = new app.tables4.ByteTables();
                int msg = byteTables.refreshIfStale(this.getApplicationContext());
                // Matching ByteTables.lookupEta(74): no upgrade button; either setting can hide
                // the strip, and otherwise a running workout shows its shortcut on pages other
                // than workouts.
                if (msg == app.tables4.ByteTables.lookupEta(74)) {
                    findViewById(com.mc.xiaomi1.R.id.buttonUpgradePROBottom).setVisibility(View.GONE);
                    if (userPreferences.isHideBottomBar()
                        || userPreferences.isBottomBarDisabled()) {
                        findViewById(com.mc.xiaomi1.R.id.containerBottom).setVisibility(View.GONE);
                        findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                        findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                        return;
                    }

                    if (userPreferences.isWorkoutRunning()) {
                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
                            if (adapter.getCurrentFragment() instanceof WorkoutsFragment) {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                return;
                            } else {
                                // Paused shows the paused shortcut and hides the running one,
                                // running does the reverse.
                                if (userPreferences.getCurrentWorkout().isPaused()) {
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.VISIBLE);
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                }
                                else {
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } else {

                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            final MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
                            if (adapter.getCurrentFragment() instanceof HomeFragment) {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                return;
                            } else {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Other case: the upgrade button reads check licence file with tag 2 when a
                    // licence error is stored, which onHostReady hands to the licence screen, and
                    // buy otherwise.
                    final Button buttonUpgradePROBottom = findViewById(com.mc.xiaomi1.R.id.buttonUpgradePROBottom);
                    final String bleProError = AppUtils.getLicenseError(userPreferences, AppConfig.bleDeviceInvalid());
                    if (!TextUtils.isEmpty(bleProError)) {
                        buttonUpgradePROBottom.setText(com.mc.xiaomi1.R.string.menu_check_pro_file);
                        buttonUpgradePROBottom.setTag(com.mc.xiaomi1.R.id.TAG_BTN_MAIN_LICENSE_PRO, 2);
                    } else {
                        buttonUpgradePROBottom.setText(com.mc.xiaomi1.R.string.buy_app);
                    }

                    if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                        final MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
                        if (adapter.getCurrentFragment() instanceof HomeFragment) {
                            if (userPreferences.isHideBottomBar()) {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            }
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            buttonUpgradePROBottom.setVisibility(View.GONE);
                        } else {
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            // The upgrade button shows only on tall screens and not on the home or
                            // dashboard pages.
                            if (ActivityUtils.isTallScreen(this)
                                    && !(adapter.getCurrentFragment() instanceof DashboardFragment )) {
                                buttonUpgradePROBottom.setVisibility(View.VISIBLE);
                            } else {
                                buttonUpgradePROBottom.setVisibility(View.GONE);
                            }
                        }
                    }

                    app.tables4.ByteTables tableLookup = new app.tables4.ByteTables();
                    // When computeStatus gives getSecondEntry(41) the button hides and the sync
                    // icon and text take the low-contrast tint.
                    if (tableLookup.computeStatus(this, false) == app.tables4.ByteTables.getSecondEntry(41)) {
                        buttonUpgradePROBottom.setVisibility(View.GONE);
                        imageViewHomeSync.setColorFilter(ContextCompat.getColor(this, com.mc.xiaomi1.R.color.drawableTintColorLowContrast), PorterDuff.Mode.MULTIPLY);
                        textViewLastSync.setTextColor(ContextCompat.getColor(this, com.mc.xiaomi1.R.color.drawableTintColorLowContrast));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return MainAppActivity.this;
    }

    /**
     * A null fragment is ignored; otherwise the floating buttons follow it.
     */
    public final void attachFragment(Fragment fragment) {
        if (fragment == null) {

            return;
        }

        updateFabVisibility(fragment);

    }

    /**
     * Closes the workout button menu if open and reports whether it was, so a scroll touch can be
     * consumed; the end of fadeOutAnimation hides the container. Needs setupFabMenu to have loaded
     * the animations.
     */
    public boolean closeFabMenu() {
        View fabContainer = findViewById(com.mc.xiaomi1.R.id.containerFabWorkouts);
        if (!(fabContainer.getVisibility() == View.VISIBLE)) {
            return false;
        } else {
            final View _fabContainer = fabContainer;
            final FloatingActionButton _fabMain = findViewById(com.mc.xiaomi1.R.id.fabMain);
            _fabMain.startAnimation(backwardAnimation);
            _fabContainer.startAnimation(fadeOutAnimation);
            return true;
        }
    }


    public long lastTimestamp;

    /**
     * Hides every workout button, then chooses the main button by the page's exact class, so a
     * subclass falls to the default add action. Missing views end it early.
     */
    public final void updateFabVisibility(Fragment currentFragment) {
        FloatingActionButton fabMain = findViewById(R.id.fabMain);
        FloatingActionButton fabPauseWorkout = findViewById(R.id.fabPauseWorkout);
        FloatingActionButton fabStopWorkout = findViewById(R.id.fabStopWorkout);
        ImageView imageViewPauseSecureLock = findViewById(R.id.imageViewPauseSecureLock);
        View layoutWorkoutFabs = findViewById(R.id.containerFabWorkouts);

        if (fabMain == null || fabPauseWorkout == null || fabStopWorkout == null
                || layoutWorkoutFabs == null || imageViewPauseSecureLock == null) {
            return;
        }

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        layoutWorkoutFabs.setVisibility(View.GONE);
        fabPauseWorkout.setVisibility(View.GONE);
        fabStopWorkout.setVisibility(View.GONE);
        fabMain.clearAnimation();

        Class<?> fragmentClass = currentFragment == null ? null : currentFragment.getClass();
        if (fragmentClass == null) {
            fabMain.setVisibility(View.GONE);
            return;
        }

        // Pages without an add action hide the main button
        if (fragmentClass == HomeFragment.class
                || fragmentClass == DashboardFragment.class
                || fragmentClass == CaloriesFragment.class
                || fragmentClass == ToolsFragment.class
                || fragmentClass == AlarmsFragment.class
                || fragmentClass == GMapsFragment.class
                || fragmentClass == AlexaSettingsFragment.class
                || fragmentClass == app.config6.HomeFragment.class
                || fragmentClass == DeviceFragment.class
                || fragmentClass == NotificationsFragment.class
                || fragmentClass == IntegrationsFragment.class) {
            fabMain.setVisibility(View.GONE);
        } else if (fragmentClass == MainFragment.class) {
            MainFragment mainFragment = (MainFragment) currentFragment;
            // The notifications container hides the button only on its more page.
            if (mainFragment.getCurrentFragmentClass() == NotifMoreFragment.class) {
                fabMain.setVisibility(View.GONE);
            } else {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
                fabMain.setContentDescription(getString(R.string.add_app));
            }
        } else if (fragmentClass == StepsFragment.class) {
            fabMain.setVisibility(View.VISIBLE);
            fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
            fabMain.setContentDescription(getString(R.string.steps_add_new));
        } else if (fragmentClass == WeightFragment.class) {
            fabMain.setVisibility(View.VISIBLE);
            fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
            fabMain.setContentDescription(getString(R.string.weight_add_new));
        } else if (fragmentClass == SleepFragment.class) {
            fabMain.setVisibility(View.VISIBLE);
            fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
            fabMain.setContentDescription(getString(R.string.sleep_add_new));
        } else if (fragmentClass == HeartMonitorFragment.class) {
            fabMain.setVisibility(View.VISIBLE);
            // With manual heart entry the add icon shows, otherwise the measure icon.
            if (prefs.isHeartManualEntryEnabled()) {
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
                fabMain.setContentDescription(getString(R.string.heart_add_new));
            } else {
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.heart_measure3));
                fabMain.setContentDescription(getString(R.string.heart_monitor_measure_now_title));
            }
        } else if (fragmentClass == WorkoutsFragment.class) {
            fabMain.setVisibility(View.VISIBLE);
            if (!prefs.isWorkoutRunning()) {
                fabStopWorkout.setVisibility(View.GONE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
                fabMain.setContentDescription(getString(R.string.workout_new_title));
            } else {
                // A running workout shows the stop button and, when allowed, pause/resume
                fabMain.setVisibility(View.GONE);
                fabStopWorkout.setVisibility(View.VISIBLE);
                // Pause shows only when the workout allows pausing; its icon and the lock
                // overlay's icon show the resume symbol while paused and pause while running.
                if (!prefs.getCurrentWorkout().isPauseDisabled()) {
                    fabPauseWorkout.setVisibility(View.VISIBLE);
                    if (prefs.getCurrentWorkout().isPaused()) {
                        fabPauseWorkout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.record));
                        imageViewPauseSecureLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.record));
                        fabPauseWorkout.setContentDescription(getString(R.string.resume));
                    } else {
                        fabPauseWorkout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_128));
                        imageViewPauseSecureLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_128));
                        fabPauseWorkout.setContentDescription(getString(R.string.pause));
                    }
                }
            }
        } else {
            // Any other class, including the plain Fragment from getFirstFragment, gets the
            // generic add button.
            fabMain.setVisibility(View.VISIBLE);
            fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
            fabMain.setContentDescription(getString(R.string.home_new));
        }
    }

    @Override
    public void refresh() {
        showNotificationAccessDialog(false);
    }

    /**
     * Decides whether a nested intent from the launch intent may be started. The URI grant flags
     * are removed first, so starting it passes on no URI access held by this app; an unresolvable
     * intent is refused, and an activity of this package is started only when it is exported.
     */
    private boolean isLaunchableNestedIntent(Intent nested) {
        if (nested == null) {
            return false;
        }
        nested.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        ActivityInfo info = nested.resolveActivityInfo(getPackageManager(), 0);
        if (info == null) {
            return false;
        }
        return !getPackageName().equals(info.packageName) || info.exported;
    }

    /**
     * Handles what a launch asked for: first the shortcut under AppConfig.actionExtraKey, each
     * removed from the handled intent after use, then the action extra. Some shortcuts close the
     * screen because it was opened only for them. Called from onNewIntent and onResume.
     */
    public final void handleLaunchAction(Intent intent) {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        if ("1a444881-6950-48b9-8883-ebc106bbf4f8".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            openReminderEditor(true);
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        if ("277a730f-d696-4902-b2ac-27e0063af74c".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            UserPreferences userPrefs = UserPreferences.getInstance(this);
            Intent notifyFriendIntent = new Intent(this, CustomNotificationActivity.class);
            notifyFriendIntent.putExtra("customNotification",
                    userPrefs.putTransientObject(userPrefs.getNotifyFriendConfig(this)));
            notifyFriendIntent.putExtra("notifyFriendMode", true);
            startActivityForResult(notifyFriendIntent, 10087);
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        if ("31111538-0e34-4022-96cc-eb54e2b66286".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            // Saves a scale reading and closes the screen once done.
            WeightFragment.saveWeightFromScale(this, new Runnable() {
                public void run() {
                    finish();
                }
            });
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        if ("772f0027-cace-49c9-a28a-503fefc84d9f".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            // Heart measure shortcut: the measurement starts and the screen closes.
            HeartCard.startHeartMeasure(this, this);
            intent.removeExtra(AppConfig.actionExtraKey);
            finish();
            return;
        }

        // Workout shortcut: after the check, a running workout is saved or the new workout screen
        // opens under 10033.
        if ("96bc6546-d7f1-42fd-932e-984f30752368".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            app.tables4.ByteTables switchTables5 = new app.tables4.ByteTables();
            if (switchTables5.getPlainValue(getApplicationContext())
                    != app.tables4.ByteTables.readTableB(30)) {
                hideLoading();
            } else if (prefs.isWorkoutRunning()) {
                saveWorkout();
            } else {
                Intent workoutIntent = new Intent(this, WorkoutNewActivity.class);
                this.startActivityForResult(workoutIntent, 10033);
            }
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        // Power nap shortcut: the alarm feature toggles, a toast tells which way, and the screen
        // closes.
        if ("3c50b5ea-1d28-40c7-8931-bfd2f9843614".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            if (new app.tables4.ByteTables().checkStatus(getApplicationContext())
                    != app.tables4.ByteTables.lookupFourth(84)) {
                hideLoading();
            } else if (!prefs.isPowerNapActive()) {
                AlarmsFragment.enableAlarmFeature(this);
                Toast.makeText(this,
                        getString(R.string.powernap_enabled),
                        Toast.LENGTH_LONG).show();
            } else {
                AlarmsFragment.disableAlarmFeature(this);
                Toast.makeText(this,
                        getString(R.string.powernap_finished),
                        Toast.LENGTH_LONG).show();
            }
            intent.removeExtra(AppConfig.actionExtraKey);
            finish();
            return;
        }

        // Timer shortcut: timer settings open under 10030; the result closes the screen when it
        // carries the shortcut flag.
        if ("0d78d001-0aeb-4a9f-882b-a9d007ead346".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            app.tables4.ByteTables switchTables = new app.tables4.ByteTables();
            if (switchTables.resolveState(getApplicationContext())
                    != app.tables4.ByteTables.pickByteThird(98)) {
                hideLoading();
            } else {
                Intent timerIntent = ToolsFragment.createTimerSettingsIntent(this, true, true);
                this.startActivityForResult(timerIntent, 10030);
            }
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        if ("5da1ef04-1b3d-4d8e-abb1-936b9279e54a".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            app.tables4.ByteTables switchTables2 = new app.tables4.ByteTables();
            if (switchTables2.getResult(getApplicationContext())
                    != app.tables4.ByteTables.lookupFirst(112)) {
                hideLoading();
            } else {
                Intent quickNotesIntent = new Intent(this, QuickNoteActivity.class);
                startActivity(quickNotesIntent);
            }
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        // An intent already marked consumed stops here.
        if (AppUtils.isIntentConsumed(intent)) {
            return;
        }

        String action = intent.getStringExtra("action");
        if (action == null || action.isEmpty()) {
            return;
        }

        // The action extra is removed before it is handled, so a second pass finds none.
        intent.removeExtra("action");

        if (action.equals("96bc6546-d7f1-42fd-932e-984f30752368")) {
            app.tables4.ByteTables switchTables3 = app.tables4.ByteTables.initInstance();
            if (switchTables3.fallbackCode(getApplicationContext())
                    != app.tables4.ByteTables.decodeFrame(26)) {
                hideLoading();
                return;
            }

            // The workout settings start 800 ms later so the pager can settle.
            final WorkoutSettings sleepRecord = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if (sleepRecord != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        beginWorkout(sleepRecord);
                    }
                }, 800);
            }
        } else if (action.equals("4db9bf92-49b5-4ba7-8978-edc50032b1be")) {
            ByteTables switchTables4 = ByteTables.getInstance2();
            if (switchTables4.resolve(getApplicationContext())
                    != ByteTables.readEighthByte(125)) {
                hideLoading();
                return;
            }

            // The new workout screen opens 1 s later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    MainAppActivity.onWorkoutStarted(MainAppActivity.this);
                }
            }, 1000);
        } else if (action.equals("49a94bc1-0e6a-4d21-a03a-9f1e596b06fc")) {
            ByteTables switchTables4 = ByteTables.getInstance2();
            if (switchTables4.refreshState(getApplicationContext(), false)
                    != ByteTables.readEighthByte(55)) {
                // A refusal is posted to the main thread as a long PRO-only toast.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(), getString(R.string.pro_only),
                                Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    // The pause action goes out 1 s later.
                    AppUtils.sendAction(getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                }
            }, 1000);
        } else if (action.equals("f3463bef-cf86-4132-8957-ab8deff68793")) {
            // The settings request is stored and saved before the settings screen opens.
            prefs.setSettingsRequested(true);
            prefs.save(getApplicationContext());

            AppUtils.sendAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
            Intent settingsIntent = AppUtils.createIntent(getApplicationContext(), SettingsActivity.class);
            settingsIntent.putExtra("f3463bef-cf86-4132-8957-ab8deff68793", true);
            startActivity(settingsIntent);
        } else if (action.equals("3105bacd-fdcb-40e0-8375-09738d7103f2")) {
            Intent dataIntent = intent.getParcelableExtra("data");
            // The nested intent starts only when isLaunchableNestedIntent allows it; its result
            // comes back under 10079.
            if (isLaunchableNestedIntent(dataIntent)) {
                startActivityForResult(dataIntent, 10079);
            }
        } else if (action.equals("44756e92-1495-4e5f-b6a8-899bc6d2e535")) {
            AppUtils.sendAction(getApplicationContext(), "6d345e57-31af-4f2c-840b-a52a7e0151ba");
            this.finish();
        } else if (action.equals("56e9f0ca-d0fa-46f1-ad3a-4a06fc7fd1e4")) {
            // Warning that the band does not work with workouts; OK jumps to the workouts page.
            new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.workout_band_not_working_warning)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                        ((MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter()).setPageByClass(MainAppActivity.getViewPager(MainAppActivity.this), ((MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter()).getWorkoutsClass(), true);
                    }
                }
            }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }

        try {
            // The launch intent is dropped so a later onResume does not handle it again; a failure
            // is ignored.
            setIntent(null);
        } catch (Exception e) {
        }
    }







    /**
     * Shows the purchase dialog. The request code chooses the card: 10057 the PRO licence, 10058
     * the extended one, 10174 and above scrolls to the add-ons. Continue runs the chosen purchase;
     * a failure while building the dialog starts the purchase directly.
     */
    public void onLsResult(final int activityRequestCode) {
        // Without Play services the login screen opens instead and nothing more is done.
        if (!ensureLoggedIn()) return;
        try {
            throttleCheck();
            final boolean[] canConnect = {true};
            // For Chinese locales a reachability check answers later and decides the store choice
            // below; until it answers the server counts as reachable.
            if (RegionChecker.isChineseLocale()) {

                RegionChecker.checkReachability(new ValueCallback() {
                    @Override
                    public void accept(Object isCompatible) {
                        canConnect[0] = (Boolean) isCompatible;
                    }
                });}

            PlayServicesHelper.showPlayServicesErrorDialog(this, 1);
            final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
            final View dialogView = View.inflate(this, R.layout.content_purchase, null);
            final View buttonRuHelp = dialogView.findViewById(R.id.buttonRuHelp);
            final TextView buttonContinue = (Button) dialogView.findViewById(R.id.buttonContinue);
            final View buttonContinueTelegram = (Button) dialogView.findViewById(R.id.buttonContinueTelegram);
            // The region help and messenger buttons show only with a Russian SIM.
            if (!RegionChecker.isRussianSim(this)){
                buttonRuHelp.setVisibility(View.GONE);
                buttonContinueTelegram.setVisibility(View.GONE);
            }
            
            buttonRuHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogViewHelper.getInstance().showAlertWithCallback(MainAppActivity.this, getString(R.string.notice_alert_title),
                            MainAppActivity.this.getString(R.string.payment_may_not_work_tutorial),
                            new Runnable() {
                                @Override
                                public void run() {
                                    WebBrowserActivity.open(MainAppActivity.this, RegionChecker.buildEndpoint());
                                }
                            });            }
            });
            final TextView tableLicenseLife = (TextView) dialogView.findViewById(R.id.textViewTableLicenseLife);
            final TextView proPrice = (TextView) dialogView.findViewById(R.id.textViewProPrice);
            final TextView extPrice = (TextView) dialogView.findViewById(R.id.textViewExtPrice);
            tableLicenseLife.setText("*"+getString(R.string.purchase_license_one_time));
            proPrice.setText("3$ "+getString(R.string.purchase_license_one_time_short));
            extPrice.setText("2$ "+getString(R.string.purchase_license_one_time_short));
            // With the messenger button shown, the store button is labelled with the store name.
            if (buttonContinueTelegram.getVisibility() == View.VISIBLE)
                buttonContinue.setText("Google Play");
            dialogView.findViewById(R.id.containerProMore).setVisibility(View.GONE);
            dialogView.findViewById(R.id.buttonProShowMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.findViewById(R.id.buttonProShowMore).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.containerProMore).setVisibility(View.VISIBLE);
                }
            });
            
            dialogView.findViewById(R.id.buttonAddons2023ShowMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddonManager.getInstance().openPurchasePage(MainAppActivity.this);
                }
            });
            dialogView.findViewById(R.id.containerLicenseTerms).setVisibility(View.GONE);
            dialogView.findViewById(R.id.containerLicenseTermsTitle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.findViewById(R.id.containerLicenseTermsTitle).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.containerLicenseTerms).setVisibility(View.VISIBLE);
                    dialogView.findViewById(R.id.containerLicenseTerms).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final ScrollView scrollViewMain = (ScrollView) dialogView.findViewById(R.id.scrollViewMain);
                            scrollViewMain.fullScroll(View.FOCUS_DOWN);
                        }
                    },300);

                }
            });
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewPROLicenseStatusOk), new ByteTables().resolveDefault(getApplicationContext()) == ByteTables.byteAtR(47));
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewExtLicenseStatusOk), new ByteTables().getStatus(getApplicationContext()) == ByteTables.readTableD(42));
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewPROLicenseStatusOk), false);
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewExtLicenseStatusOk), false);

            final com.google.android.material.card.MaterialCardView proCard = (com.google.android.material.card.MaterialCardView) dialogView.findViewById(R.id.containerPROLicense);
            final com.google.android.material.card.MaterialCardView extCard = (com.google.android.material.card.MaterialCardView) dialogView.findViewById(R.id.containerExtLicense);
            final android.widget.CompoundButton proRadio = (android.widget.CompoundButton) dialogView.findViewById(R.id.radioPROLicense);
            final android.widget.CompoundButton addonsRadio = (android.widget.CompoundButton) dialogView.findViewById(R.id.radioAddons2023License);
            final android.widget.CompoundButton extRadio = (android.widget.CompoundButton) dialogView.findViewById(R.id.radioExtLicense);

            extRadio.setText(getString(R.string.in_app_purchase_3rd_app_title) + " (" + getString(R.string.workouts) + ")");

            // The three radios sit in separate cards, so each listener unchecks the other two; PRO
            // and extended color their card's stroke, add-ons reset both strokes.
            proRadio.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addonsRadio.setChecked(false);
                        extRadio.setChecked(false);
                        proCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.license_pro));
                        extCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                    }
                }
            });

            addonsRadio.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        proRadio.setChecked(false);
                        extRadio.setChecked(false);
                        proCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                        extCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                    }
                }
            });

            extRadio.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        proRadio.setChecked(false);
                        addonsRadio.setChecked(false);
                        proCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                        extCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.license_ext));
                    }
                }
            });

            // Clicking a card selects its radio button
            dialogView.findViewById(R.id.containerPROLicense).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proRadio.setChecked(true);
                }
            });

            dialogView.findViewById(R.id.containerAddons2023).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addonsRadio.setChecked(true);
                }
            });

            dialogView.findViewById(R.id.containerExtLicense).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extRadio.setChecked(true);
                }
            });

            // Preselection by request code; other codes leave all unchecked.
            if (activityRequestCode == 10057) {
                proRadio.setChecked(true);
            } else if (activityRequestCode == 10058) {
                extRadio.setChecked(true);
            }

            final AlertDialog licenseDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.buy_license))
                    .setView(dialogView)
                    .setCancelable(true)
                    .show();

            final android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart_black_24dp);
            if (drawable != null) {
                try {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(this, R.color.drawableTintColor));
                    licenseDialog.setIcon(drawable);
                } catch (Exception ex) {
                }
            }
            dialogView.findViewById(R.id.buttonContinue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the extended radio leads to 10058; PRO, add-ons or nothing checked lead
                    // to 10057.
                    final int requestCode = extRadio.isChecked() ? 10058 : 10057;
                    if (licenseDialog.isShowing()) licenseDialog.dismiss();
                    showMessage(getString(R.string.loading));
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (requestCode == 10057) {
                                MainAppActivity.this.scheduleSync();
                            } else if (requestCode == 10058) {
                                // Extended purchase: the first time, with no reload pending and
                                // checkContext not giving byteAtP(1), a confirmation asks; its yes
                                // sets the reload flag and runs this runnable again, which then
                                // goes straight to retryInitialization.
                                if (!getReloadPending(MainAppActivity.this) && new app.tables4.ByteTables().checkContext(getApplicationContext()) != app.tables4.ByteTables.byteAtP(1)) {
                                    final Runnable purchaseRunnable = this;
                                    DialogViewHelper.getInstance().showConfirmAlert(MainAppActivity.this, getString(R.string.are_you_sure),
                                            getString(R.string.buy_extlicense_confirmation),
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    setReloadPending(MainAppActivity.this, true);
                                                    purchaseRunnable.run();
                                                }
                                            }, true);
                                } else {
                                    MainAppActivity.this.retryInitialization();
                                }
                            }
                        }
                    };
                    // Russian SIM: a warning offers to go on or open the tutorial. Eligible
                    // regions with a reachable server choose between the store (index 0) and the
                    // account login (index 1). Everywhere else the purchase starts directly.
                    if (RegionChecker.isRussianSim(MainAppActivity.this)){
                        DialogViewHelper.getInstance().showAlertWithButtons(MainAppActivity.this, getString(R.string.notice_alert_title),
                                MainAppActivity.this.getString(R.string.payment_may_not_work_tutorial),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        runnable.run();
                                    }
                                },false,
                                getString(R.string.open_tutorial),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        WebBrowserActivity.open(MainAppActivity.this, RegionChecker.buildEndpoint());                                    }
                                });}
                    else if (RegionChecker.isEligible(MainAppActivity.this)
                            && canConnect[0]
                    ) {

                    final CharSequence[] items = {
                            PlayServicesHelper.getPlayStoreName(MainAppActivity.this),
                            MainAppActivity.this.getString(R.string.account)
                    };
                    IntCallback callback = new IntCallback() {
                        @Override
                        public void accept(int which) {
                            if (which == 1) {
                                // The weak reference lets the login screen reach this one without
                                // keeping it alive.
                                ApplicationMC.loginActivityRef = new WeakReference<>(MainAppActivity.this);
                                Intent lsActivityIntent = new Intent(MainAppActivity.this, LLoginActivity.class);
                                MainAppActivity.this.startActivity(lsActivityIntent);
                            }
                            else {                                    runnable.run();
                            }
                        }
                    }; DialogViewHelper.getInstance().showSingleChoice(MainAppActivity.this, MainAppActivity.this.getString(R.string.choose), items, callback);
                } else {                        runnable.run();
                }}});
            dialogView.findViewById(R.id.buttonContinueTelegram).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // e for the extended card, p otherwise.
                    String licenseType = extRadio.isChecked() ? "e" : "p";
                    if (licenseDialog.isShowing()) licenseDialog.dismiss();
                    showMessage(getString(R.string.loading));
                    LSActivity.shareToTelegram(MainAppActivity.this, licenseType);
                }
            });

            dialogView.findViewById(R.id.buttonProRecover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (licenseDialog.isShowing()) licenseDialog.dismiss();
                    openLsActivity(2);
                }
            });
            // Each recover button shows only when its stored value is not empty.
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.buttonProRecover), !TextUtils.isEmpty(AppUtils.getStoredValue(preferences, AppConfig.licenseNeedCheck())));
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.buttonRecoverExt), !TextUtils.isEmpty(AppUtils.getStoredValue(preferences, AppConfig.disclaimerTitle())));

            // After 600 ms, if the dialog is still open, it scrolls to the card the request code
            // names.
            AppUtils.runDelayed(this, new Runnable() {
                @Override
                public void run() {
                    if (licenseDialog.isShowing()) {
                        if (activityRequestCode == 10058) {
                            ActivityUtils.scrollIntoView(MainAppActivity.this, dialogView.findViewById(R.id.containerExtLicense));
                        } else if (activityRequestCode >= 10174) {
                            ActivityUtils.scrollIntoView(MainAppActivity.this, dialogView.findViewById(R.id.containerAddons2023));
                        }
                    }
                }
            }, 600);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: 10058 goes to the extended purchase, anything else to the PRO one.
            if (activityRequestCode == 10058) {
                retryInitialization();
            } else {
                scheduleSync();
            }
        }
    }



    /**
     * Stops and saves the running workout. Calls within 1 s of the last one are ignored, through
     * lastCheckTime shared with triggerRefresh. The save runs on a new thread and UI steps go back
     * to the main thread.
     */
    public final void saveWorkout() {
        AppUtils.trackEvent(getApplicationContext(), "b901d7a0-182e-4739-8500-28620be620e9");

        // elapsedRealtime does not follow clock changes, so the 1000 ms gap holds.
        if (SystemClock.elapsedRealtime() - lastCheckTime < 1000) {
            return;
        }

        lastCheckTime = SystemClock.elapsedRealtime();

        final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (!preferences.isWorkoutActive()) {
            return;
        }

        MiBandHelper.refreshMac(this, MiBandHelper.currentMac());
        // A refusal clears the workout flag without saving and shows the PRO-only message.
        if (app.tables4.ByteTables.getInstance2().resolve(this) == app.tables4.ByteTables.byteAt(85)) {
            hideLoading();
            preferences.setWorkoutActive(false);
            return;
        }

        // Keep-screen-on, set for the workout, is dropped.
        if (hasPendingStart) {
            setKeepScreenOn(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Workouts that need the band wait 1 s and then need it connected
                // (repairBandHidden true); otherwise a notice asks for the band and nothing is
                // saved.
                if (preferences.getWorkoutSettings().isBandRequired()) {
                    AppUtils.trackEvent(getApplicationContext(), "46166f65-e183-4aae-9228-95d93da98722");
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {
                    }
                    if (!repairBandHidden) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showNotice(getString(R.string.please_connected_mi_band), 0);
                            }
                        });
                        return;
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showNotice(getString(R.string.workout_saving), 0);
                    }
                });
                // Here we stop the workout and save it
                WorkoutSessionHelper.getInstance().endWorkout(getApplicationContext());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateBottomBar();

                        if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                            replaceFragment(MainAppActivity.this, adapter.getCurrentFragment());
                        }

                        // The GPS hint follows a GPS workout until its offer was taken once.
                        if (preferences.getWorkoutSettings().isGpsEnabled() && !SharedPrefs.getInstance().getBoolean2(getApplicationContext(), "bdb9d3f4-513a-4d2b-8db4-df643732293b")) {
                            showDisableGpsSnackbar();
                        }

                        AppUtils.trackEvent(getApplicationContext(), "44da4725-b426-45b1-bd10-3572e7c24b9d");

                        if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                            Fragment fragment = adapter.getCurrentFragment();
                            // The workouts page is reset or shown, and the current page is bound
                            // again.
                            if (fragment instanceof WorkoutsFragment) {
                                ((WorkoutsFragment) fragment).resetWorkoutState();
                            } else {
                                adapter.setPageByClass(getViewPager(MainAppActivity.this), WorkoutsFragment.class, true);
                            }
                            adapter.refreshCurrentPage();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    public final void refreshLicenseText() {
        refreshAds();
        final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        TextView toolbarTextView1 = (TextView) findViewById(R.id.textViewLicense2);
        if (toolbarTextView1 == null || preferences == null) return;
        toolbarTextView1.setText(getModeLabel(false));

    }

    public boolean pendingRefresh;

    /**
     * Asks for notification access. Without force it returns when access or the notification
     * policy is already granted; a dialog already shown is replaced. OK opens the listener
     * settings under 10048; the neutral button, once confirmed, stores setEmailEnabled(true);
     * every answer sets firstLaunch.
     */
    public void showNotificationAccessDialog(boolean r7) {
        if (isFinishing()) return;
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
        if (!r7 && (userPreferences.hasNotificationAccess() || userPreferences.hasNotificationPolicy())) {
            return;
        }

        this.alertDialog = new MaterialAlertDialogBuilder(this).setTitle(this.getString(R.string.notification_access)).setMessage(
                this.getString(R.string.please_enable_notification_access) + "\n" + this.getString(R.string.notification_access_permission_hint)
        ).setIconAttribute(android.R.attr.alertDialogIcon).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Launch Notification Access settings page
                MainAppActivity.this.firstLaunch = true;
                MainAppActivity.this.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10048);
            }
        }).setNeutralButton(R.string.disable_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                new MaterialAlertDialogBuilder(MainAppActivity.this).setMessage(MainAppActivity.this.getString(R.string.confirm_disable_notification_access)).setTitle(MainAppActivity.this.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MainAppActivity.this.firstLaunch = true;
                        UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()).setEmailEnabled(true);
                        UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()).save(MainAppActivity.this.getApplicationContext());
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MainAppActivity.this.firstLaunch = true;
                    }
                }).show();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MainAppActivity.this.firstLaunch = true;
            }
        }).create();

        // Showing can fail once the window is gone; the error is printed and the dialog still
        // counts as asked.
        try {
            this.alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notificationAccessAsked = true;
    }

    public void showEntry(WorkoutRecord entry) {
        // The important and cancelable flags come as ints, where 1 means set.
        this.runOnUiThread(new MainAppActivity$NewVersionRunnable(this, entry.getTitle(), entry.getText(), entry.getImportant() == 1, entry.getCancelable() == 1, entry.getLink()));
    }

    public final void startLoading() {
        if (isDestroyed() || this.isFinishing()) {
            return;
        }

        this.showMessage(this.getString(R.string.loading));

        this.requestSyncIfDue(true);
    }

    @Override
    public boolean isKeepScreenOn() {
        return this.hasPendingStart;
    }

    /**
     * Command and text are read now; the home page gets them on the main thread and other pages
     * ignore them.
     */
    public void forwardItemUpdate(WorkoutRecord entry) {
        final int command = entry.getCommand();
        final String input = entry.getText();
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainAppActivity.getViewPager(MainAppActivity.this) != null && MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
                    final MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter();

                    if (adapter.getCurrentFragment() instanceof HomeFragment) {
                        ((HomeFragment) adapter.getCurrentFragment()).sendCommandWithText(command, input);
                    }
                }
            }
        });
    }

    @Override
    public void onSelected(int position) {
        this.gpsPromptCount = position;
    }

    public void openAddApp() {
        startActivityForResult(new Intent(this, AddAppActivity.class), 10065);
    }

    @Override
    public void onHostReady() {
        // Upgrade button tap: with a licence error stored the licence screen opens in the mode
        // kept on the button's tag (2 when updateBottomBar set it, 0 without a tag); otherwise the
        // purchase dialog opens.
        if (!TextUtils.isEmpty(AppUtils.readSettingValue(UserPreferences.getInstance(this.getApplicationContext()), AppConfig.bleDeviceInvalid()))) {
            Object tag = this.findViewById(R.id.buttonUpgradePROBottom).getTag(R.id.TAG_BTN_MAIN_LICENSE_PRO);
            this.openLsActivity(tag != null ? (int) tag : 0);
            return;
        }
        this.triggerRefresh();
    }

    public void triggerRefresh() {
        // Calls within 1000 ms of the last check, or of a workout save, are ignored.
        if (SystemClock.elapsedRealtime() - this.lastCheckTime < 1000L)
            return;
        this.lastCheckTime = SystemClock.elapsedRealtime();
        // This goes through the same path as result code 10057, which posts scheduleSync to the
        // main looper.
        onLsResult(10057);
    }

    /**
     * Starts the extended purchase. While the billing client is missing or its last response is
     * -1, up to two re-initialisations are tried (adState 0 and 1), each asking the user to retry
     * in a few seconds; the third call goes on and launches the purchase regardless.
     */
    public final void retryInitialization() {
        if (!this.ensureLoggedIn()) return;
        try {
            if (this.adState < 2 && (this.billingClient == null || this.billingClient.getLastResponseCode() == -1)) {
                this.initBilling();
                this.showMessage(this.getString(R.string.retry_after_few_seconds));
                this.adState++;
                return;
            }
            // The flags are set before launching so the billing callbacks know a purchase dialog
            // was asked for.
            this.isDialogShown = true;
            ApplicationMC.isInitialized = true;
            String licenseKey = AppConfig.getLicenseKey();
            this.billingClient.launchInAppPurchase(licenseKey);
            AppHelper.reportResult(this.getApplicationContext(), AppHelper.successCode());
        } catch (final Exception e) {
            this.showPurchaseFailedDialog(e);
            AppHelper.reportResult(this.getApplicationContext(), AppHelper.failureCode());
        }
    }

    /**
     * Two dispatches in turn: the first on the result code, for screens that report what happened
     * through it, the second on the request code. super runs last.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 10015 from the reminder editor: the list is told, and a shortcut launch closes the
        // screen.
        if (resultCode == 10015) {
            BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("" + resultCode));
            if (data != null && data.getBooleanExtra("shortcut", false)) {
                this.finish();
            }
        } else {
            if (resultCode == 10007) {
                BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("" + resultCode));
            } else if (resultCode == 10085) {
                // 10085 asks for a contact pick for a new rule; 10060 for one that starts disabled
                // (10061).
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10005);
            } else if (resultCode == 10060) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10061);

            } else if (resultCode == 10004) {
                // 10004: the service restarts with the current preferences, the texts and drawer
                // refresh, the main screen reopens and the theme is applied again.
                Bundle args = new Bundle();
                UserPreferences preference = UserPreferences.getInstance(this.getApplicationContext());
                args.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", preference);
                BaseService.startWithExtras(this.getApplicationContext(), args);

                this.refreshLicenseText();
                this.refreshNavigationDevices();
                if (this.currentDialog != null && this.currentDialog.isShowing()) {
                    this.currentDialog.dismiss();
                }

                UserPreferences.getInstance(this.getApplicationContext());

                try {
                    this.openActivity(null);
                } catch (Exception e) {
                }

                AppUtils.broadcastAction(this.getApplicationContext(), "5844661a-5d96-4dc8-b95d-68df19568a3e");

                this.onSetupReady();
            } else if (resultCode == 10148) {

                if (this.currentDialog != null && this.currentDialog.isShowing()) {
                    this.currentDialog.dismiss();
                }

                // 10148: the settings go back to the defaults and pairing starts from the
                // beginning.
                UserPreferences currentPref = UserPreferences.getInstance(this.getApplicationContext());
                currentPref.copyFrom(ApplicationMC.defaultPreferences);

                Intent intent = AppUtils.createActionIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                intent.putExtra("completePairingInit", true);
                AppUtils.sendIntent(this.getApplicationContext(), intent);

                try {
                    this.openActivity(null);
                } catch (Exception e) {
                }

            } else if (resultCode == 10014) {
                // 10014 from settings: service restart, bottom bar and locale, a broadcast 2 s
                // later, and a theme or home refresh after 400 ms when the result asks for it.
                BaseService.start(this.getApplicationContext());
                this.updateBottomBar();

                this.updateMiFitStatus();
                ActivityUtils.applySavedLocale(this);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.broadcastAction(MainAppActivity.this.getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
                    }
                }, 2000);

                if (data != null) {
                    if (data.getBooleanExtra("needThemeRefresh", false)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MainAppActivity.this.onSetupReady();
                            }
                        }, 400);

                    }

                    if (data.getBooleanExtra("needHomeRefresh", false)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MainAppActivity.startActivityOfClass(MainAppActivity.this, null);
                            }
                        }, 400);

                    }
                }
            } else if (resultCode == 10022) {
                // 10022 with the official app not connected sends a broadcast to the service.
                if (!BackupManager.isWatchConnected(this.getApplicationContext())) {
                    AppUtils.broadcastAction(getApplicationContext(), "a24389ea-8304-47e8-a98c-297e257a9543");
                }
            } else if (resultCode == 10057) {
                // 10057 starts the PRO purchase and 10058 the extended one, posted so this result
                // handling finishes first.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainAppActivity.this.scheduleSync();
                    }
                });
            } else if (resultCode == 10058) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainAppActivity.this.retryInitialization();
                    }
                });
            }
        }

        if (requestCode == 10127 || requestCode == 10015) {
            BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("" + requestCode));
        } else if (requestCode == 10005 || requestCode == 10061) {
            // -1 is RESULT_OK. The contact's name is read from its row; without a row the name
            // stays empty.
            if (resultCode == -1) {
                Uri contactData = data.getData();
                String contactId = contactData.getLastPathSegment();
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                String name = "";
                if (c != null && c.moveToFirst()) {
                    name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    c.close();
                }
                UserPreferences preference = UserPreferences.getInstance(this.getApplicationContext());
                // The rule copies the sound-only setting and from 10061 starts disabled; it opens
                // as new in the rule editor, answering under 10094.
                NotificationRule app_record = new ContactReminder(contactData.toString(), contactId, name);
                app_record.setSoundOnly(preference.getE2Settings().isSoundOnly());
                if (requestCode == 10061) {
                    app_record.setDisabled(true);
                }

                // prepare intent
                Intent ruleIntent = AppRuleSettingsActivity.createAppSettingsIntent(this.getApplicationContext());
                ruleIntent.putExtra("app", UserPreferences.getInstance(this).putTransientObject(app_record));
                ruleIntent.putExtra("isNew", true);
                startActivityForResult(ruleIntent, 10094);
            }
        } else if (requestCode == 10094) {
            BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("502219f4-d008-4a0b-99fd-f2c0cd9775e3"));
        } else if (requestCode == 10027) {
            // Back from the Bluetooth request: with Bluetooth on the loading notice shows, with
            // the GPS reminder on API 23 to 30 when location is off.
            if (BluetoothHelper.getInstance().isEnabled5()) {
                // on these Android versions Bluetooth scanning needs location enabled
                if (!AppUtils.isLocationEnabled(this.getApplicationContext()) && Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 31) {
                    this.showNotice(this.getString(R.string.loading) + "\n" + this.getString(R.string.enable_gps_remind), -2);
                } else {
                    this.showNotice(this.getString(R.string.loading), -2);
                }
            }
        } else if (requestCode == 10033) {
            // The workout chosen in the new workout screen begins; a missing extra ends here.
            if (resultCode == -1) {
                WorkoutSettings session = data.getParcelableExtra("workout");
                if (session == null) return;
                this.beginWorkout(session);
            }
        } else if (requestCode == 10086) {

            // 0 is RESULT_CANCELED: the delayed start is dropped and a cancel broadcast goes out;
            // 10118 runs the start now.
            if (resultCode == 0) {
                if (this.delayHandler != null) {
                    this.delayHandler.removeCallbacksAndMessages(null);
                }

                this.delayHandler = null;
                this.pendingSnackRunnable = null;

                AppUtils.broadcastAction(this.getApplicationContext(), "a7cbd353-79b9-4dd7-ab92-431be2f27fdb");
            } else if (resultCode == 10118) {
                if (this.delayHandler != null) {
                    this.delayHandler.removeCallbacksAndMessages(null);
                }

                this.delayHandler = null;

                if (this.pendingSnackRunnable != null) {
                    this.pendingSnackRunnable.run();
                }

                this.pendingSnackRunnable = null;
            }

        } else if (requestCode == 10048) {  // back from notification access settings

            // Back from the notification access settings: the home page checks itself again.
            if (this.viewPager != null && this.viewPager.getAdapter() instanceof MainPagerAdapter) {
                MainPagerAdapter adapter = (MainPagerAdapter) this.viewPager.getAdapter();
                Fragment currentFragment = adapter.getCurrentFragment();
                if (currentFragment instanceof HomeFragment) {
                    HomeFragment currentHome = (HomeFragment) currentFragment;
                    currentHome.runSelfCheck();
                    currentHome.sendCommand(41, new Object[]{3});
                }
            }
        } else if (requestCode == 10117) {
            if (resultCode == -1) {
                String name = data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                int profile_id = data.getIntExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", 0);
                // A result without a profile id is ignored.
                if (profile_id == 0) return;
                UserPreferences preference = UserPreferences.getInstance(this.getApplicationContext());
                ProfileHelper.setProfileDescription(this.getApplicationContext(), preference, profile_id, name);
                this.refreshNavigationDevices();
            }
        } else if (requestCode == 10065) {

            if (resultCode == -1) {
                AppsFragment.openAppSettings(this, data);
            }
        } else if (requestCode == 10001) {
            BroadcastHelper.getInstance(this.getApplicationContext()).sendBroadcast(AppUtils.createActionIntent("10001"));
        } else if (requestCode == 10030) {

            // Timer shortcut: results 10031 and 10032 enable the timer, then the screen closes.
            if (data != null && data.getBooleanExtra("shortcut", false)) {
                if (resultCode == 10031 || resultCode == 10032) {
                    ToolsFragment.setTimerEnabled(this, true);
                }
                this.finish();
            }

        } else if (requestCode == 10087) {

            this.finish();
        } else if (requestCode == 10090) {

            if (resultCode == -1) {
                // A chosen help entry opens its page through the pager.
                NavItem item = data.getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
                if (item != null) {
                    item.openPage(this, this.viewPager, this);
                }
            }
        } else if (requestCode == 10111) {

            if (resultCode == -1) {
                // Sleep notes saved: the home reference is cleared and the home page asked to
                // reload.
                HomeFragment.homeRef = null;
                AppUtils.broadcastAction(this.getApplicationContext(), AppConfig.defaultActionKey);
            }
        } else if (data != null && requestCode == 10215 && resultCode == -1) {
            // Quick reply result: the first item goes to the home page with command 41.
            ArrayList userDataList = data.getParcelableArrayListExtra("dataList");
            if (userDataList != null && !userDataList.isEmpty()) {
                HomeFragment home = getCurrentFragment();
                if (home != null) {
                    home.sendCommand(41, new Object[]{2, userDataList.get(0)});
                }
            }
        } else if (requestCode == 10119) {
            this.billingClient.onIntentReceived(data);
        } else if (requestCode == 10149) {
            this.updateBottomBar();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the drawer first; only when it is closed are the preferences saved and the
     * screen left.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (UserPreferences.getInstance(this.getApplicationContext()) != null) {
                UserPreferences.getInstance(this.getApplicationContext()).save(this.getApplicationContext());
            }
            super.onBackPressed();
        }
    }




    /**
     * Builds the screen in order: state restore, exit check, theme and locale before the layout,
     * ads, preferences, receivers, service start, billing, buttons, drawer and pager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore state if saved
        int viewPagerPosition = -1;
        // Only a bundle marked isSaved by onSaveInstanceState is read; it is cleared afterwards.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isSaved", false)) {
            isPaused = savedInstanceState.getBoolean("miuiHelpActivityStarted");
            lastStartSyncActivities = savedInstanceState.getLong("lastStartSyncActivities");
            lastActionTime = savedInstanceState.getLong("lastBluetoothTurnOnAsked");
            HomeFragment.lastCheckTime = savedInstanceState.getLong("lastSync");
            lastReconnectTime = savedInstanceState.getLong("lastForceBleReconnect");
            paused = savedInstanceState.getBoolean("skipStartSyncActivities");
            isReconnecting = savedInstanceState.getBoolean("testHeartMode");
            isFirstLaunch = savedInstanceState.getBoolean("alreadyNLSAsked");
            animationDuration = savedInstanceState.getInt("lastMiBandVersion");
            hasPendingStart = savedInstanceState.getBoolean("isKeepScreenOn");
            viewPagerPosition = savedInstanceState.getInt("lastViewPagerPosition", -1);
            savedInstanceState.putBoolean("isSaved", false);
            savedInstanceState.clear();
        }

        SecurityHelper.init(this);
        uiHandler = new Handler(Looper.getMainLooper());

        // Exit if requested
        if (getIntent() != null && getIntent().getBooleanExtra("Exit me", false)) {
            // An exit request dismisses any dialog and finishes before any layout is set.
            try {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            finish();
            return;
        }

        // Night mode and locale are applied before setContentView so the layout inflates with
        // them.
        AppUtils.applyNightMode(this);
        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_main);
        AppConfig.loadStrings(this);

        // Consent answers rebuild the drawer's profile list.
        adManager = new ConsentManager(this, () -> MainAppActivity.refreshDrawer(MainAppActivity.this));
        adManager.requestConsentWithForm(this);

        try {
            // A failing ad controller leaves the field null.
            connectionController = new Command(this);
        } catch (Exception e) {
        }

        // Load preferences
        UserPreferences prefs = UserPreferences.getOrCreateInstance(getApplicationContext(), true);
        // Preferences that cannot load are reloaded once; if that fails too, fresh defaults are
        // saved and then read.
        if (prefs == null) {
            try {
                UserPreferences.refreshInstance(this);
                prefs = UserPreferences.getOrCreateInstance(getApplicationContext(), true);
                if (prefs == null) throw new Exception("Unable to load last settings saved");
            } catch (Exception ex) {
                new UserPreferences(getApplicationContext(), false).save(getApplicationContext());
            }
            prefs = UserPreferences.getInstance(getApplicationContext());
        }

        PreferenceInitializer.applyLayoutDirectionOnce(prefs, this);
        ApplicationMC.setPreferences(prefs);

        // Register receivers
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("26e42805-5660-4f15-921d-f5283773c66e");
        broadcastFilter.addAction(AppConfig.getDynamicAction());
        broadcastFilter.addAction("43024f21-c119-417b-a920-a914b27a19a4");
        broadcastFilter.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");
        broadcastFilter.addAction("e1fa6006-3e32-44f4-9205-d04946650a9d");
        broadcastFilter.addAction("69eea6a3-e355-40f4-9e8c-856731816aba");
        broadcastFilter.addAction("0ca5a7ec-b580-4c34-a21a-578e2f62063a");
        broadcastFilter.addAction("b9a80f10-95b9-4faf-9388-19d5cef428cc");
        broadcastFilter.addAction("985865ac-75ec-4b53-878a-14e4ed4d28d2");
        broadcastFilter.addAction("b284fb2f-30ff-40a7-98cf-482895e26c91");
        broadcastFilter.addAction("173ec398-b8b9-4340-a871-8acb1122777d");
        broadcastFilter.addAction("102cab2e-8a70-4358-81d7-f881540dfec3");
        broadcastFilter.addAction("4743f785-d7b2-42d1-be86-958932c2588a");
        broadcastFilter.addAction("3db0e19b-3c99-4109-bcc8-eed7ecdfcfd2");
        broadcastFilter.addAction("6bb1c722-b9a9-49f5-85e8-31a43e70121f");
        broadcastFilter.addAction("45380919-b2a4-48c9-b7c9-a89e0deccdde");
        broadcastFilter.addAction("d0cafa4b-1a0e-4142-a3d0-d3bc3bee33d9");
        broadcastFilter.addAction("9f9701ad-2ab6-43f8-850a-b849ac09cd7a");
        broadcastFilter.addAction("e2104199-b23c-4c20-89b2-bac147f26382");
        broadcastFilter.addAction("e4c2b5c0-2bce-45f6-a71f-9a7858ddad0f");
        broadcastFilter.addAction("1f5259b9-7b44-4404-b1f6-c8058a59dd2a");
        broadcastFilter.addAction("9a25ced8-f6a6-40eb-9030-69844d2a41c7");
        broadcastFilter.addAction("7baee51d-97da-4a9a-80b1-4dec87819d9b");
        broadcastFilter.addAction("1e176ffe-ff36-491f-8f02-bbc8174e051c");
        broadcastFilter.addAction("44673fa8-b411-4117-9b05-9b3f498d3f30");
        broadcastFilter.addAction("ac0b29bb-7259-4075-832b-5f70f0f5e517");
        broadcastFilter.addAction("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        broadcastFilter.addAction("63e33b67-72bd-4044-942a-1c97e5dd9baf");
        broadcastFilter.addAction("fef089e1-c528-4b0e-a49d-8703737deaca");
        broadcastFilter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        broadcastFilter.addAction("158db476-002c-4e46-9197-6b1cea83f4a6");
        broadcastFilter.addAction("326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86");
        broadcastFilter.addAction("8956ca32-8f67-4d8c-b035-deeaed5a911a");
        broadcastFilter.addAction("f550af52-f9ef-4a0a-a230-32311f253a48");
        broadcastFilter.addAction(AppConfig.dynamicAction);
        broadcastFilter.addAction("c15e653d-5973-4577-ad14-5a730b850bd3");
        broadcastFilter.addAction("70bb932c-16ad-47f5-bb2d-6863fddaa60c");
        broadcastFilter.addAction("531c5b6c-3915-4e61-a172-d7748ada773f");
        broadcastFilter.addAction("f35750d9-99fa-4dc5-8298-15784aebb6b4");
        broadcastFilter.addAction("8b6bcdcf-c5cb-4a76-86d1-f0281091c574");
        broadcastFilter.addAction("1aa58a01-338c-4175-94a6-4b30add55c45");
        broadcastFilter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
        broadcastFilter.addAction("889428e0-5792-42f4-9ee9-2bb956858038");
        broadcastFilter.addAction("a7794d85-0772-417a-9163-a7d5e57cee53");
        // A receiver still registered from before is removed first, so it is not registered twice.
        if (isConnecting) {
            try {
                unregisterReceiver(actionReceiver);
            } catch (Exception ignore) {
            }
        }

        BroadcastHelper.getInstance(getApplicationContext()).register(actionReceiver, broadcastFilter);
        // Registered a second time on the context, guarded by the permission from
        // ScoreCalculator.broadcastPermission; flag 2 is ContextCompat.RECEIVER_EXPORTED, so apps
        // holding that permission can send.
        ContextCompat.registerReceiver(this, actionReceiver, broadcastFilter, (String) ScoreCalculator.broadcastPermission.get(), null, 2);

        isConnecting = true;

        // The service is started with the preferences only on the first foreground pass; a failed
        // start leaves the flag false.
        if (!MainBaseActivity.isInForeground) {
            Bundle b = new Bundle();
            b.putBoolean("skipInit", true);
            b.putInt("exitAppMode", 2);
            b.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs);
            if (!BaseService.startWithExtras(getApplicationContext(), b)) {
                MainBaseActivity.isInForeground = false;
            }
        }

        // Billing
        billingListener = new BillingCallback();
        // BillingCallback receives the client's purchase updates, consumptions and errors.
        billingClient = new BillingManager(this, billingListener);
        new AnalyticsLogger(this);

        refreshLicenseText();
        updateMiFitStatus();

        View floatingActionButtonUpgradePRO = findViewById(R.id.fabMain);
        // The main button starts hidden; updateFabVisibility shows it per page.
        floatingActionButtonUpgradePRO.setVisibility(View.GONE);
        floatingActionButtonUpgradePRO.setOnClickListener(pagerClickListener);
        View floatingActionButtonPause = findViewById(R.id.fabPauseWorkout);
        floatingActionButtonPause.setVisibility(View.GONE);
        findViewById(R.id.layoutPauseSecure).setVisibility(View.GONE);
        // Direct mode: a tap sends pause; otherwise the slide gesture of setupPauseButton.
        if (prefs.isWorkoutButtonsDirect()) {
            floatingActionButtonPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.sendAction(getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                }
            });
        } else {
            setupPauseButton();
        }
        View floatingActionButtonStop = findViewById(R.id.fabStopWorkout);
        floatingActionButtonStop.setVisibility(View.GONE);
        findViewById(R.id.layoutStopSecure).setVisibility(View.GONE);
        if (prefs.isWorkoutButtonsDirect()) {
            floatingActionButtonStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainAppActivity.refreshToolbar(MainAppActivity.this);
                }
            });
        } else {
            setupStopButton();
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        updateDrawerSelection(null);

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarColor);

        boolean night = AppUtils.isNightModeResource(this);

        AppUtils.applyDarkMode(this, AppUtils.checkNightModeNotAuto(this, AppUtils.loadThemeSetting(this) == 2));

        // The drawer's theme tabs start on the current mode.
        setupNavigationMenu(night);

        findViewById(R.id.buttonUpgradePROBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);

        // Both workout shortcuts jump to the workouts page without animation.
        findViewById(R.id.buttonWorkoutRunningBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                    ((MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter())
                            .setPageByClass(getViewPager(MainAppActivity.this), ((MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter())
                                            .getWorkoutsClass(), false);
                }
            }
        });

        findViewById(R.id.buttonWorkoutPausedBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                    ((MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter())
                            .setPageByClass(getViewPager(MainAppActivity.this), ((MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter())
                                            .getWorkoutsClass(), false);
                }
            }
        });

        setupFabMenu();

        boolean go = true;
        // No band name stored, or the name equals the fixed prefix compared here: a notice shows,
        // the welcome screen opens and the pager position is not restored.
        if (TextUtils.isEmpty(prefs.getUpperName()) || prefs.getUpperName().equals("D0:62:2C")) {
            currentDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.searching))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    }).show();

            paused = true;
            hasRequestedPermissions = true;
            openWelcome(false);
            go = false;
        }

        findViewById(R.id.buttonUpgradePROBottom)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHostReady();
                    }
                });

        Intent sendBoolean = AppUtils.createIntent("995c5a9a-52c2-481e-a4e6-35417a5fc2a7");
        sendBoolean.putExtra("enabled", false);
        AppUtils.sendIntent(this, sendBoolean);
        AppUtils.sendAction(this, "9f961ec4-c534-406e-9fc4-32c0314ecd96");

        // Background jobs: the calendar sync is queued, finished job records pruned and the old
        // crash log dropped.
        scheduleBackgroundJobs(this);
        checkPendingJobs(this);
        cleanupOldLogs();

        // The pages and the bottom tabs; the position saved before a recreate is restored below.
        setupPager(null);

        // The saved pager position is restored only on the normal path.
        if (go) {
            try {
                restorePagerPosition(viewPagerPosition);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * When finishing: announce the exit, save the preferences, release the view tree and
     * keep-screen-on. Always: unregister both receivers, release billing, dismiss the access
     * dialog and clear the pages.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Throwable ignored) {
        }

        if (isFinishing()) {
            // Activity is finishing
            AppUtils.sendAction(getApplicationContext(), "199f1c71-201b-4416-9ee3-3143d217fe1e");

            if (UserPreferences.getInstance(getApplicationContext()) != null) {
                UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
            }

            // Clean up UI resources
            try {
                // Drawable callbacks are cut and view groups emptied so views and this activity
                // can be collected sooner.
                recycleViewTree(findViewById(R.id.rootView));
            } catch (Exception ignored) {
            }
            // A bare view replaces the layout after it was released.
            setContentView(new View(this));

            if (hasPendingStart) {
                setKeepScreenOn(false);
            }
            MainBaseActivity.isInForeground = false;
        }

        try {
            // Both registrations made in onCreate are undone; a missing one throws and is ignored.
            BroadcastHelper.getInstance(getApplicationContext()).unregister(actionReceiver);
            unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
        }

        isConnecting = false;

        try {
            // Release billing resources
            if (billingClient != null) {
                billingClient.release();
            }
        } catch (Exception ignored) {
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;

        isFirstLaunch = false;
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            ((MainPagerAdapter) viewPager.getAdapter()).clearPages();
        }
        viewPager = null;

        MainBaseActivity.lastAlertTime = 0L;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLaunchAction(intent);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // isResumed is true from onPause until the next onResume; actionReceiver reads it
            // before showing dialogs.
            isResumed = true;
            ApplicationMC.onActivityPaused();
            dismissSnackbar();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Resume work, all inside one catch: standalone check, phone-lost notification, page refresh,
     * Bluetooth and permission prompts, billing state, an automatic sync when the last one is
     * older than 10 minutes, the bottom bar and launch actions.
     */
    @Override
    public void onResume() {
        try {
            try {
                super.onResume();
            } catch (Exception ignored) {
            }

            isResumed = false;
            ApplicationMC.onActivityResumed();

            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

            if (prefs.isStandaloneMode() && prefs.getStandaloneSettings()) {
                Intent getStep = AppUtils.createIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                getStep.putExtra("checkRunning", true);
                AppUtils.sendIntent(getApplicationContext(), getStep);
            }

            if (prefs.getPhoneLostMode() > 0) {
                PhoneLostActivity.showPhoneLostNotification(this, true);
            }

            AppUtils.sendAction(getApplicationContext(), "4b24bdbb-d70f-45c0-8425-6b90cdd1816f");

            if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                ((MainPagerAdapter) viewPager.getAdapter()).refreshCurrentPage();
            }

            if (!prefs.isOfflineMode()) {
                try {
                    if (!BluetoothHelper.getInstance().isEnabled5()) {
                        if (prefs.isAutoEnableBluetooth()) {
                            BluetoothHelper.getInstance().enableBluetooth(getApplicationContext());
                            lastActionTime = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - lastActionTime > 3600000L) {
                            BluetoothHelper.requestEnableForResult(this, 10027);
                            lastActionTime = System.currentTimeMillis();
                        }
                    }

                    // API 29 and up: when a selected feature or location tracking needs it and
                    // background location is missing, the explanation dialog shows once per
                    // instance.
                    if (Build.VERSION.SDK_INT >= 29 && !isDialogShowing) {
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            if (prefs.getSelectedIds().contains("e0346785-85b4-42d4-a7ad-9e7d33ba15fa") || prefs.isLocationTrackingEnabled()) {
                                isDialogShowing = true;
                                HelpCenterActivity.showBackgroundLocationDialog(this);
                                isBackgroundPending = true;
                            }
                        }
                    }

                    // A configured device with no auth key on the special platform shows the auth
                    // key dialog.
                    if (isDeviceConfigured() && prefs.isAuthKeyMissing()) {
                        if (DeviceFeatureUtils.isSpecialPlatformStatic()) {
                            isBackgroundPending = true;
                            BackupManager.showAuthKeyDialog(this, prefs);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!hasRequestedPermissions) {
                requestRequiredPermissions();
            }

            BackupManager.notifyStatusChange(getApplicationContext());

            AppUtils.sendAction(getApplicationContext(), "46166f65-e183-4aae-9228-95d93da98722");

            // With billing connected (code 0) purchases are queried; otherwise the base activity's
            // sync task runs.
            if (billingClient != null && billingClient.getLastResponseCode() == 0) {
                billingClient.queryInAppPurchases(null);
            } else {
                new MainBaseActivity.SyncRunnable().run();
            }
            // 600000 ms is 10 minutes; the stored sync time is read on a new thread.
            if (!prefs.isStandaloneMode() && !paused) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long lastSync = SettingsStore.instance.getMainTime();
                        if (System.currentTimeMillis() - lastSync > 600000L) {
                            isFragmentVisible(MainAppActivity.this, false);
                        }
                    }
                }).start();
            }

            // The bottom bar is updated unless getStatus gives statusCode(125).
            if (ByteTables
                    .getInstance().getStatus(this) != ByteTables.statusCode(125)) {
                updateBottomBar();
            }

            if (getIntent() != null) {
                // A copy of the launch intent is handled.
                handleLaunchAction(AppUtils.cloneIntent(getIntent()));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Keys must match those read in onCreate; isSaved tells onCreate the bundle comes from here.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isSaved", true);
        savedInstanceState.putBoolean("miuiHelpActivityStarted", isPaused);
        savedInstanceState.putLong("lastStartSyncActivities", lastStartSyncActivities);
        savedInstanceState.putLong("lastBluetoothTurnOnAsked", lastActionTime);
        savedInstanceState.putLong("lastSync", HomeFragment.lastCheckTime);
        savedInstanceState.putLong("lastForceBleReconnect", lastReconnectTime);
        savedInstanceState.putBoolean("skipStartSyncActivities", paused);
        savedInstanceState.putBoolean("testHeartMode", isReconnecting);
        savedInstanceState.putBoolean("alreadyNLSAsked", isFirstLaunch);
        savedInstanceState.putInt("lastMiBandVersion", animationDuration);
        savedInstanceState.putBoolean("isKeepScreenOn", hasPendingStart);
        // selectedTab is what restorePagerPosition receives after the recreate.
        savedInstanceState.putInt("lastViewPagerPosition", selectedTab);
    }







    @Override
    public Fragment getSupportFragmentManager2() {
        return null;
    }















    /**
     * Starts the PRO purchase. Billing is re-initialised up to twice as in retryInitialization;
     * the purchase then waits 1400 ms when the store connection is not ready and 1 ms otherwise. A
     * valid link token in lastMessage switches to the discount product and says so.
     */
    public final void scheduleSync() {
        if (!ensureLoggedIn()) return;
        try {
            if (adState < 2 && (billingClient == null || billingClient.getLastResponseCode() == -1)) {
                initBilling();
                showMessage(getString(R.string.retry_after_few_seconds));
                adState++;
                return;
            }


            int delay = startTimer() ? 1400 : 1;

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                String skuId = AppConfig.getDefaultSku();
                if (!TextUtils.isEmpty(lastMessage)) {
                    try {
                        CryptoHelper objCrp = new CryptoHelper();
                        String msg = objCrp.decrypt(lastMessage);
                        if (LSActivity.verifyLinkToken(getApplicationContext(), msg)) {
                            skuId = AppConfig.getDiscountSku();
                            showNotice(AppConfig.buyAppDiscountNotice, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The flags are set before launching so the billing callbacks know a purchase was
                // asked for.
                isDialogShown = true;
                ApplicationMC.purchaseInProgress = true;
                try {
                    billingClient.launchInAppPurchase(skuId);
                    AppHelper.logEvent(getApplicationContext(), AppHelper.eventPurchaseStarted());
                } catch (Exception e) {
                    showPurchaseFailedDialog(e);
                    AppHelper.logEvent(getApplicationContext(), AppHelper.eventPurchaseFailed());
                }
            }, delay);

        } catch (Exception e) {
            showPurchaseFailedDialog(e);
        }
    }

    /**
     * Shows a status text in the last-sync line and hides the sync icon; timerValue chooses when
     * the icon comes back and the home page gets the sync time: -16 never, -12 after 100 ms, 0 and
     * -2 after 6000 ms, anything else after 3000 ms, so -1 restores after 3 s.
     */
    @Override
    public void showNotice(String notice, int timerValue) {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewHomeSync);
        TextView textView = (TextView) findViewById(R.id.textViewLastSync);
        if (textView == null || imageView == null) return;
        textView.setText(notice);
        imageView.setVisibility(View.GONE);
        // Earlier restore timers are dropped, so each new notice gets its full time.
        uiHandler.removeCallbacksAndMessages(null);
        if (timerValue == -16) return;
        int delay;
        if (timerValue == -12)
            delay = 100;
        else if (timerValue == 0 || timerValue == -2)
            delay = 6000;
        else
            delay = 3000;
        // The sync time is read when the notice is shown, not when the timer runs.
        long lastSync = SettingsStore.instance.getMainTime();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.VISIBLE);
                HomeFragment fragment = getCurrentPage(MainAppActivity.this);
                if (fragment != null) {
                    fragment.notifyTimeChanged(lastSync);
                }
            }
        }, delay);
    }

    /**
     * Asks the service for an activity sync. Returns false only while Bluetooth is off; offline
     * and standalone modes send nothing but return true. An automatic call within 240000 ms of the
     * last request is skipped: last at 10:00, a call at 10:03 is skipped, one at 10:05 goes out. A
     * user request always goes out and is marked forced.
     */
    public final boolean requestSyncIfDue(boolean fromUser) {
        if (!BluetoothHelper.getInstance().isEnabled5()) {
            return false;
        }
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if (prefs != null) {
            if (!prefs.isOfflineMode() && !prefs.isStandaloneMode()) {
                // Unless forced, sync at most once every 4 minutes
                if (!fromUser && new Date().getTime() - lastStartSyncActivities < 240000L) {
                    return true;
                }
                Intent intent = AppUtils.createIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
                intent.putExtra("force", fromUser);
                intent.putExtra("2d4eb4be-64bf-4b62-8d84-5a86b6ca891d", fromUser);
                AppUtils.sendIntent(getApplicationContext(), intent);
                lastStartSyncActivities = new Date().getTime();
            }
        }
        return true;
    }



    /**
     * Starts the workout now: the page's heart controls are locked, the session starts through
     * WorkoutSessionHelper, the workouts page starts its timer, auto pause asks for GPS, and the
     * bottom bar and buttons follow.
     */
    public final void startWorkout(final WorkoutSettings sleepRecord) {
        AppHelper.logEvent(this, AppHelper.workoutStartEvent());
        UserPreferences.getInstance(getApplicationContext());

        CompoundButton toggleHeart = findViewById(R.id.switchHeartMonitor);
        if (toggleHeart != null) {
            toggleHeart.setEnabled(false);
        }

        Spinner spinner = findViewById(R.id.spinnerHeartMonitorInterval);
        if (spinner != null) {
            spinner.setEnabled(false);
        }

        WorkoutSessionHelper.getInstance().finishSession(getApplicationContext(), sleepRecord);

        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            Fragment fragment = adapter.getCurrentFragment();
            if (fragment instanceof WorkoutsFragment) {
                WorkoutsFragment activeFragment = (WorkoutsFragment) fragment;
                activeFragment.startTimer();
                activeFragment.forceRefresh(true);
            }
        }

        if (sleepRecord.isAutoPaused()) {
            showEnableGpsDialog();
        }

        updateBottomBar();

        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            updateFabVisibility(adapter.getCurrentFragment());
        }

        AppUtils.sendStat(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
    }

    /**
     * Entry for a chosen workout: a check, a switch to the workouts page (rebinding it, or showing
     * it and updating the buttons 1 s later), then a start now or after the start delay. The delay
     * is in seconds, so 10 becomes 10000 ms, and the delay screen answers under 10086 to cancel or
     * hasten the start.
     */
    public final void beginWorkout(final WorkoutSettings sleepRecord) {
        if (sleepRecord == null) {
            return;
        }

        UserPreferences object = UserPreferences.getInstance(getApplicationContext());
        app.tables4.ByteTables bluetoothRegistry = new app.tables4.ByteTables();
        int bluetoothMode = bluetoothRegistry.loadSettings(this);

        // A refusal clears the pending start and shows the PRO-only message.
        if (bluetoothMode == app.tables4.ByteTables.lookupC(76)) {
            hideLoading();
            object.setWorkoutStartPending(false);
            return;
        }

        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            Fragment currentFragment = adapter.getCurrentFragment();

            if (currentFragment instanceof WorkoutsFragment) {
                adapter.refreshCurrentPage();
            } else {
                if (viewPager.getAdapter() instanceof MainPagerAdapter) {
                    MainPagerAdapter writerAdapter = (MainPagerAdapter) viewPager.getAdapter();
                    writerAdapter.setPageByClass(viewPager, ((MainPagerAdapter) viewPager.getAdapter()).getWorkoutsClass(), true);
                }

                final MainPagerAdapter pagerAdapter = adapter;

                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        MainAppActivity.replaceFragment(MainAppActivity.this, pagerAdapter.getCurrentFragment());
                    }
                }, 1000);
            }
        }

        if (sleepRecord.getStartDelay() > 0) {
            // An auto-paused workout with a delay sends an extra stat first.
            if (sleepRecord.isAutoPaused()) {
                AppUtils.sendStat(getApplicationContext(), "d4586e7f-5f60-4052-9af7-f3fe682a242d");
            }

            this.pendingSnackRunnable = new Runnable() {
                @Override
                public void run() {
                    startWorkout(sleepRecord);
                }
            };

            this.delayHandler = new Handler(Looper.getMainLooper());
            this.delayHandler.postDelayed(pendingSnackRunnable, sleepRecord.getStartDelay() * 1000);

            Intent startDelayIntent = new Intent(this, WorkoutStartDelayActivity.class);
            startDelayIntent.putExtra("workout", (Parcelable) sleepRecord);
            startActivityForResult(startDelayIntent, 10086);
        } else {
            startWorkout(sleepRecord);
        }
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        this.hasPendingStart = keepScreenOn;

        if (keepScreenOn) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * True when Play services are available; otherwise the login screen opens with a weak
     * reference back here, and false stops the caller.
     */
    public final boolean ensureLoggedIn() {
        if (PlayServicesHelper.checkPlayAvailability(this, true)) {
            return true;
        }

        ApplicationMC.loginCallerRef = new WeakReference<>(this);
        startActivity(new Intent(this, LLoginActivity.class));
        return false;
    }

    @Override
    public void navigate(Class pageClass, boolean animate) {
        if (viewPager != null) {
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            if (adapter instanceof MainPagerAdapter) {
                MainPagerAdapter pagerAdapter = (MainPagerAdapter) adapter;
                pagerAdapter.setPageByClass(viewPager, pageClass, animate);
            }
        }
    }

    /**
     * Opens or closes the workout button menu by its current visibility; the animations' listeners
     * set the final visibility when they end.
     */
    public void toggleFabMenu() {
        FloatingActionButton mainFab = findViewById(R.id.fabMain);
        View workoutFabContainer = findViewById(R.id.containerFabWorkouts);

        if (findViewById(R.id.containerFabWorkouts).getVisibility() == View.VISIBLE) {
            mainFab.startAnimation(backwardAnimation);
            workoutFabContainer.startAnimation(fadeOutAnimation);
        } else {
            mainFab.startAnimation(slideInAnimation);
            workoutFabContainer.startAnimation(fadeInAnimation);
        }
    }

    @Override
    public AppCompatActivity getActivity2() {
        return this;
    }

    /**
     * Depth first: children are released before their group is emptied.
     */
    public final void recycleViewTree(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        // AdapterView refuses removeAllViews with an UnsupportedOperationException, so those keep
        // their children.
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                recycleViewTree(((ViewGroup) view).getChildAt(index));
            }

            // Adapter views manage their own children
            if (!(view instanceof android.widget.AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Shows or hides ads by the licence state. When resolve gives readEighthByte(125), ads, promo
     * views and buy entries are hidden. Otherwise, with consent for ads, the banner loads and an
     * interstitial is loaded ahead; without consent the banner and ad views are hidden.
     */
    public final void refreshAds() {
        UA.resetProLastCheck();
        app.tables4.ByteTables registry = app.tables4.ByteTables.getInstance2();
        int reviewStatus = registry.resolve(getApplicationContext());
        if (reviewStatus == app.tables4.ByteTables.readEighthByte(125)) {
            if (this.connectionController != null) {
                this.connectionController.setBannerVisibility(8);
            }

            // gpsPromptCount holds a view id set through onSelected.
            if (this.gpsPromptCount > 0) {
                DialogViewHelper.getInstance().setVisibilitySimple(this.findViewById(this.gpsPromptCount), View.GONE);
            }

            View bottomWebViewContainer = findViewById(R.id.adViewBottomWebview);
            if (bottomWebViewContainer != null) {
                DialogViewHelper.getInstance().setVisibilitySimple(bottomWebViewContainer, View.GONE);
            }

            ViewGroup rootView = (ViewGroup) findViewById(R.id.rootView);

            if (rootView != null) {
                // Ad views are found by tag in two ways, through findViewsWithTag and
                // findViewsByTag, and promo views through the second.
                List<View> views = AppUtils.findViewsWithTag(this, rootView, AppConfig.adViewTag);

                for (View view : views) {
                    view.setVisibility(View.GONE);
                }

                views = AppUtils.findViewsByTag(rootView, AppConfig.adViewTag);

                for (View view : views) {
                    view.setVisibility(View.GONE);
                }

                views = AppUtils.findViewsByTag(rootView, AppConfig.promoViewTag);

                for (View view : views) {
                    view.setVisibility(View.GONE);
                }

                findViewById(R.id.navigationBuy).setVisibility(View.GONE);
                findViewById(R.id.navigationTrialTest).setVisibility(View.GONE);
                findViewById(R.id.navigationGroupBuy).setVisibility(View.GONE);
                findViewById(R.id.lineNavigationBuy).setVisibility(View.GONE);

                updateBottomBar();
            }
        } else {
            // Run by the ad helper after the banner loads: the web view hides and the banner
            // shows, posted to the main thread.
            final Runnable proButtonRunnable = new Runnable() {
                @Override
                public void run() {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (MainAppActivity.this.adWebView != null) {
                                MainAppActivity.this.adWebView.setVisibility(View.GONE);
                            }

                            if (MainAppActivity.this.connectionController != null) {
                                MainAppActivity.this.connectionController.setBannerVisibility(0);
                            }
                        }
                    });
                }
            };

            // Run by the ad helper to redo the setup: refreshAds again, on the main thread.
            final Runnable adButtonSetupRunnable = new Runnable() {
                @Override
                public void run() {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            refreshAds();
                        }
                    });
                }
            };

            if (this.adManager != null && this.adManager.canRequestAds()) {
                if (this.connectionController != null) {
                    ViewGroup bottomAdContainer = (ViewGroup) this.findViewById(R.id.containerBottomAds);

                    if (this.connectionController.loadBannerAd(this, bottomAdContainer, proButtonRunnable, adButtonSetupRunnable)) {
                        AppHelper.logEvent(getApplicationContext(), AppHelper.bannerLoadedEvent);
                    }

                    try {
                        // An interstitial is loaded ahead with no action; pending action and
                        // failure are cleared so the load in startCommunication runs nothing.
                        this.connectionController.loadInterstitialAd(this, false, false, null, null);
                        this.pendingAction = null;
                        this.pendingFailure = null;
                        this.startCommunication(false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failing controller is dropped, so later ad paths skip it.
                        this.connectionController = null;
                    }
                }
            } else {
                if (this.connectionController != null) {
                    this.connectionController.setBannerVisibility(8);
                }

                if (this.gpsPromptCount > 0) {
                    DialogViewHelper.getInstance().setVisibilitySimple(this.findViewById(this.gpsPromptCount), View.GONE);
                }

                View bottomWebViewContainer = findViewById(R.id.adViewBottomWebview);
                if (bottomWebViewContainer != null) {
                    DialogViewHelper.getInstance().setVisibilitySimple(bottomWebViewContainer, View.GONE);
                }
            }
        }
    }

    /**
     * Commands from pages: 23 opens sleep notes (10111), 41 the quick reply settings with one
     * option (10215), 24 starts or stops a workout of the given type. Nothing happens before the
     * pager is set up.
     */
    @Override
    public void dispatchCommand(int command, Object data) {
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            if (command == 23) {
                Intent intent = new Intent(this, SleepNotesActivity.class);
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getContext()).putTransientObject(data));
                startActivityForResult(intent, 10111);
            } else if (command == 41) {
                // Data that is not an Option becomes a new empty one.
                Option option = (data instanceof Option) ? (Option) data : new Option();
                ArrayList<Option> dataList = new ArrayList<Option>();
                dataList.add(option);

                Intent intent = new Intent(this, QuickReplyAiSettingsActivity.class);
                intent.putExtra("title", this.getString(R.string.button_quick_reply_title));
                intent.putExtra("dataList", dataList);
                startActivityForResult(intent, 10215);
            } else if (command == 24) {
                UserPreferences object = UserPreferences.getInstance(getApplicationContext());

                // A running workout is saved instead of starting another.
                if (object.isWorkoutRunning()) {
                    saveWorkout();
                    return;
                }

                int workoutTypeId = (Integer) data;
                WorkoutSettings sleepRecord = UserPreferences.getInstance(getApplicationContext()).getWorkoutByType(workoutTypeId, false);

                // No stored settings for that type: the new workout screen opens preset to it.
                if (sleepRecord == null) {
                    Intent intent = new Intent(this, WorkoutNewActivity.class);
                    intent.putExtra("ff21e5a6-c53e-48dd-8369-1512f9e092a1", workoutTypeId);
                    startActivityForResult(intent, 10033);
                } else {
                    beginWorkout(sleepRecord);
                }
            }
        }
    }

    /**
     * With the official app not connected the profile form opens under 10023 with a toast;
     * otherwise a dialog explains, with a quick solution and a mail to support.
     */
    public final void checkProfile() {
        if (!BackupManager.isWatchConnected(getApplicationContext())) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            startActivityForResult(intent, 10023);
            Toast.makeText(getApplicationContext(), getString(R.string.missing_profile_alert), Toast.LENGTH_LONG).show();
        } else {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setMessage(getString(R.string.missing_profile_alert))
                    .setTitle(getString(R.string.notice_alert_title))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNeutralButton(getString(R.string.button_quick_solution), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MaterialAlertDialogBuilder solutionDialogBuilder = new MaterialAlertDialogBuilder(MainAppActivity.this);
                            solutionDialogBuilder.setMessage(MainAppActivity.this.getString(R.string.user_info_missing_quicksolution))
                                    .setCancelable(false)
                                    .setTitle(MainAppActivity.this.getString(R.string.notice_alert_title))
                                    .setPositiveButton(MainAppActivity.this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog solutionDialog = solutionDialogBuilder.create();
                            solutionDialog.show();
                        }
                    })
                    .setNegativeButton(getString(R.string.contact_me), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("plain/text");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getSupportEmail()});
                            intent.putExtra(Intent.EXTRA_SUBJECT, MainAppActivity.this.getString(R.string.app_name_short) + " (g): my " + UserPreferences.getInstance(MainAppActivity.this).getNameText() + " is " + UserPreferences.getInstance(MainAppActivity.this).getUpperName());
                            MainAppActivity.this.startActivity(Intent.createChooser(intent, MainAppActivity.this.getString(R.string.support_write_email)));
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    public final void handleMainAction() {
        UserPreferences object = UserPreferences.getInstance(getApplicationContext());

        // A running workout is announced by a local broadcast and then saved; otherwise the
        // workout button menu toggles.
        if (object.isWorkoutRunning()) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(AppUtils.buildIntent("e2e173a2-15a0-445f-b183-d9566dffc11b"));
            saveWorkout();
        } else {
            toggleFabMenu();
        }
    }

    @Override
    public void onEvent(int type, Object data) {
        dispatchCommand(type, data);
    }



    public int selectedPosition = -1;


/**
 * Listener given to BillingManager: applyPurchases answers an asked purchase, onPurchasesLoaded
 * handles regular updates, onConsumed buys again after a consumption and onError reports failures.
 */
public class BillingCallback implements BillingManager.BillingListener {

    /**
     * The update that answers a purchase or restore asked for: each listed product's token is
     * stored under its key (where the purchase retry and the restore read it back). Nothing is
     * verified or unlocked here; that stays with the regular updates.
     */
    public void applyPurchases(List list) {
        if (list == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        for (Object item : list) {
            PurchaseWrapper purchase = (PurchaseWrapper) item;
            String productId = purchase.getFirstProductId();
            if (productId.equals(AppConfig.productIdOne.get())) {
                AppUtils.writeString(prefs, AppConfig.productOneTokenKey(), purchase.getPurchaseToken());
            } else if (productId.equals(AppConfig.productIdTwo.get())) {
                AppUtils.writeString(prefs, AppConfig.productTwoTokenKey(), purchase.getPurchaseToken());
            } else if (productId.equals(AppConfig.productIdThree.get())) {
                AppUtils.writeString(prefs, AppConfig.productThreeTokenKey(), purchase.getPurchaseToken());
            } else if (productId.equals(AppConfig.productIdA())) {
                AppUtils.writeString(prefs, AppConfig.productATokenKey(), purchase.getPurchaseToken());
            } else if (productId.equals(AppConfig.productIdB())) {
                AppUtils.writeString(prefs, AppConfig.productBTokenKey(), purchase.getPurchaseToken());
            }
        }
        prefs.save(getApplicationContext());
    }

    @Override
    public void onPurchasesLoaded(List list) {
        // A purchase in progress always passes; otherwise updates within 2000 ms of the last
        // handled one are dropped, so of two at t and t+1500 only the first is handled.
        if (purchaseInProgress || System.currentTimeMillis() - lastLicenseCheckTime >= 2000) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            lastLicenseCheckTime = System.currentTimeMillis();
            // An asked purchase only stores its tokens and clears the flag.
            if (purchaseInProgress) {
                applyPurchases(list);
                purchaseInProgress = false;
                return;
            }

            boolean stateChanged;
            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            // No purchases: that is stored, and a stored product A token with state 0 counts as a
            // change so the licence is read again.
            if (list == null || list.size() == 0) {
                AppUtils.writeInt(UserPreferences.getInstance(getApplicationContext()), AppConfig.noPurchasesKey(), 1);
                stateChanged = !TextUtils.isEmpty(AppUtils.readString(prefs, AppConfig.productATokenKey())) && AppUtils.readInt(prefs, AppConfig.productAStateKey(), -1) == 0;
            } else {
                stateChanged = false;
                try {

                    for (Object item : list) {
                        PurchaseWrapper purchase = (PurchaseWrapper) item;

                        // Each purchase not yet acknowledged is acknowledged first.
                        if (billingClient != null && !purchase.getPurchase().isAcknowledged()) {
                            billingClient.acknowledgeWrapped(purchase);
                        }

                        // Products one and two store their token and end the whole update here.
                        if (purchase.getFirstProductId().equals(AppConfig.productIdOne.get())) {
                            AppUtils.writeString(prefs, AppConfig.productOneTokenKey(), purchase.getPurchaseToken());
                            prefs.save(getApplicationContext());
                            return;
                        }

                        if (purchase.getFirstProductId().equals(AppConfig.productIdTwo.get())) {
                            AppUtils.writeString(prefs, AppConfig.productTwoTokenKey(), purchase.getPurchaseToken());
                            prefs.save(getApplicationContext());

                            return;
                        }

                        // Product A or C: a state other than the stored one counts as a change.
                        // State 0 stores payload, token, id and state; without a stored check
                        // value a probe runs and the loop moves on, otherwise a verified payload
                        // runs the setup. States 1, 2 and 4 clear the payload and reset the
                        // tables.
                        if (purchase.getFirstProductId().equals(AppConfig.productIdA()) || purchase.getFirstProductId().equals(AppConfig.productIdC())) {

                            stateChanged = AppUtils.readInt(prefs, AppConfig.productAStateKey(), -1) != purchase.getState();

                            if (purchase.getState() == 0) {

                                AppUtils.writeString(prefs, AppConfig.productAPayloadKey(), purchase.getPurchase().getDeveloperPayload());
                                AppUtils.writeString(prefs, AppConfig.productATokenKey(), purchase.getPurchaseToken());
                                AppUtils.writeString(prefs, AppConfig.productAIdKey(), purchase.getFirstProductId());
                                AppUtils.writeInt(prefs, AppConfig.productAStateKey(), purchase.getState());

                                String hash = AppUtils.readString(prefs, AppConfig.productACheckKey());
                                if (TextUtils.isEmpty(hash)) {
                                    ByteTables lookup = new ByteTables();
                                    lookup.probeAndLoad(getApplicationContext(), false, false, Boolean.TRUE);
                                    continue;
                                }

                                ByteTables verifier = new ByteTables();
                                if (verifier.verifyEntry(getApplicationContext(), purchase.getPurchase().getDeveloperPayload(), purchase.getState())) {
                                    ByteTables lookup = new ByteTables();
                                    lookup.runSetup(getApplicationContext(), AppConfig.productIdA(), purchase.getState(), purchase.getPurchase().getDeveloperPayload(), purchase.getPurchaseToken(), purchase.getFirstProductId());
                                }


                            } else {

                                if (purchase.getState() == 1 || purchase.getState() == 2 || purchase.getState() == 4) {
                                    AppUtils.writeString(prefs, AppConfig.productAPayloadKey(), null);
                                    AppUtils.writeInt(prefs, AppConfig.productAStateKey(), purchase.getState());
                                    prefs.save(getApplicationContext());
                                    new ByteTables().init();

                                }
                            }
                        } else if (purchase.getFirstProductId().equals(AppConfig.productIdThree.get())) {

                            // Product three keeps a non-empty payload and always its token; states
                            // 1, 2 and 4 clear its reset value.
                            if (!TextUtils.isEmpty(purchase.getPurchase().getDeveloperPayload())) {
                                AppUtils.writeString(prefs, AppConfig.productThreePayloadKey(), purchase.getPurchase().getDeveloperPayload());
                            }
                            AppUtils.writeString(prefs, AppConfig.productThreeTokenKey(), purchase.getPurchaseToken());

                            if (purchase.getState() != 0) {
                                if (purchase.getState() == 1 || purchase.getState() == 2 || purchase.getState() == 4) {

                                    AppUtils.writeString(prefs, AppConfig.productThreeResetKey(), "");
                                }

                            }


                        } else if (purchase.getFirstProductId().equals(AppConfig.productIdB())) {
                            // Product B takes the same steps as A with its own keys.
                            stateChanged = AppUtils.readInt(prefs, AppConfig.productBStateKey(), -1) != purchase.getState();
                            if (purchase.getState() == 0) {

                                AppUtils.writeString(prefs, AppConfig.productBPayloadKey(), purchase.getPurchase().getDeveloperPayload());
                                AppUtils.writeString(prefs, AppConfig.productBTokenKey(), purchase.getPurchaseToken());
                                AppUtils.writeString(prefs, AppConfig.productBIdKey(), purchase.getFirstProductId());
                                AppUtils.writeInt(prefs, AppConfig.productBStateKey(), purchase.getState());
                                String hash = AppUtils.readString(prefs, AppConfig.productBCheckKey());
                                if (TextUtils.isEmpty(hash)) {
                                    app.tables4.ByteTables lookup = new app.tables4.ByteTables();
                                    lookup.runProbe(getApplicationContext(), false, false, Boolean.TRUE);

                                    continue;
                                }
                                app.tables4.ByteTables verifier = new app.tables4.ByteTables();
                                if (verifier.verifyToken(getApplicationContext(), purchase.getPurchase().getDeveloperPayload(), purchase.getState())) {
                                    app.tables4.ByteTables lookup = new app.tables4.ByteTables();
                                    lookup.storeValues(getApplicationContext(), AppConfig.productIdB(), purchase.getState(), purchase.getPurchase().getDeveloperPayload(), purchase.getPurchaseToken(), purchase.getFirstProductId());

                                }
                            } else {

                                if (purchase.getState() == 1 || purchase.getState() == 2 || purchase.getState() == 4) {
                                    AppUtils.writeString(prefs, AppConfig.productBPayloadKey(), null);
                                    AppUtils.writeInt(prefs, AppConfig.productBStateKey(), purchase.getState());
                                    prefs.save(getApplicationContext());
                                    ByteTables refresher = new ByteTables();
                                    refresher.refreshState(getApplicationContext());


                                }

                            }

                        }

                    }

                    // Saved once after the loop; an error in the loop is printed and the update
                    // goes on.
                    prefs.save(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Also refresh when more than 20 hours have passed since the stored time
            if (stateChanged || System.currentTimeMillis() - SharedLong.value > 72000000L) {
                // RefreshTask stamps SharedLong.value when it runs, which starts the next 20-hour
                // wait.
                new RefreshTask().run();
            }

            // On the main thread the licence text updates and a waiting listener gets the list
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    refreshHome(MainAppActivity.this);
                    ValueCallback callback = licenseListener;
                    if (callback != null) {
                        callback.accept(list);
                    }
                    licenseListener = null;
                }
            });
        }
    }

    /**
     * After a token is consumed the matching product is bought again with the purchase flag set;
     * tokens of other products do nothing. Product three is checked first.
     */
    @Override
    public void onConsumed(String token, int mode) {
        String productOneToken = AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productOneTokenKey());
        String productTwoToken = AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productTwoTokenKey());
        if (token.equals(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productThreeTokenKey()))) {
            purchaseInProgress = true;
            billingClient.launchInAppPurchase(AppConfig.productIdThree.get());
        } else if (token.equals(productOneToken)) {
            purchaseInProgress = true;
            billingClient.launchInAppPurchase(AppConfig.productIdOne.get());
        } else if (token.equals(productTwoToken)) {
            purchaseInProgress = true;
            billingClient.launchInAppPurchase(AppConfig.productIdTwo.get());
        }
    }

    /**
     * Errors count only during an asked purchase and are shown on the main thread. Code 1 shows a
     * notice; code 7 consumes the stored token of the product being bought so it can be bought
     * again, or for other products offers to consume and retry 2 s later; codes 4 and 6 show an
     * alert when AppUtils.nextSequence() is odd; anything else shows a snackbar with the code and
     * a help link.
     */
    @Override
    public void onError(final int finalResult) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (purchaseInProgress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalResult == 1) {

                        // Resource names here are decoded from Base64 at runtime.
                        showNotice(getString(getResources().getIdentifier(new String(Base64.decode("aW5hcHBfdXNlcl9jYW5jZWxlZA==", Base64.DEFAULT)), "string", getPackageName())), 0);

                    } else if (finalResult == 7) {


                        if (billingClient.getCurrentProductId().equals(AppConfig.productIdOne.get())) {
                            billingClient.consumePurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productOneTokenKey()));

                            Toast.makeText(MainAppActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        } else if (billingClient.getCurrentProductId().equals(AppConfig.productIdTwo.get())) {

                            billingClient.consumePurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productTwoTokenKey()));


                            Toast.makeText(MainAppActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        } else if (billingClient.getCurrentProductId().equals(AppConfig.productIdThree.get())) {

                            billingClient.consumePurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productThreeTokenKey()));

                            Toast.makeText(MainAppActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        } else {

                            new MaterialAlertDialogBuilder(MainAppActivity.this).setTitle(getString(getResources().getIdentifier(new String(Base64.decode("bm90aWNlX2FsZXJ0X3RpdGxl", Base64.DEFAULT)), "string", getPackageName()))).setMessage(getString(getResources().getIdentifier(new String(Base64.decode("aW5hcHBfdXNlcl9hbHJlYWR5X2JvdWdodA==", Base64.DEFAULT)), "string", getPackageName()))).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            }).setNeutralButton(getString(AppUtils.resolveName(MainAppActivity.this, new Object() {
                                public int seed;

                                // Assembles the resource name from packed bytes
                                @Override
                                public String toString() {
                                    seed = 1215169018;
                                    byte[] buf = {(byte) (454396715 >>> 10), (byte) (509779322 >>> 6),
                                            (byte) (2001182434 >>> 12), (byte) (1600755055 >>> 24),
                                            (byte) (361324839 >>> 8), (byte) (488178077 >>> 2),
                                            (byte) (-179442632 >>> 5), (byte) (1265180729 >>> 16),
                                            (byte) (1215169018 >>> 16)};
                                    return new String(buf);
                                }
                            }.toString())), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                    if (billingClient.getCurrentProductId().equals(AppConfig.productIdB())) {
                                        billingClient.consumePurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productBTokenKey()));

                                        // The consumed token is cleared so it is not used again.
                                        AppUtils.writeString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productBTokenKey(), "");
                                    } else {

                                        billingClient.consumePurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productATokenKey()));

                                        AppUtils.writeString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productATokenKey(), "");
                                    }
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Retry by product: B the extended purchase, A the PRO
                                            // one, anything else the purchase dialog.
                                            if (billingClient.getCurrentProductId().equals(AppConfig.productIdB())) {
                                                MainAppActivity.this.retryInitialization();
                                            } else if (billingClient.getCurrentProductId().equals(AppConfig.productIdA())) {
                                                MainAppActivity.this.scheduleSync();
                                            } else {

                                                triggerRefresh();
                                            }


                                        }
                                    }, 2000);

                                }
                            }).show();


                        }
                    } else if ((finalResult == 4 || finalResult == 6) && AppUtils.nextSequence() % 2 == 1) {

                        DialogViewHelper.getInstance().showAlert(MainAppActivity.this, getString(R.string.notice_alert_title), AppUtils.decodeText("UGxheSBTdG9yZSBkb2Vzbid0IGFsbG93IHB1cmNoYXNlIGEgbGljZW5zZSBmcm9tIGEgTm90aWZ5IEJldGEgYXBwIHZlcnNpb24uIFBsZWFzZSBpbnN0YWxsIHRoZSBvZmZpY2lhbCBhcHAgdmVyc2lvbiBpZiB5b3UgbmVlZCBidXkgdGhlIGxpY2Vuc2Uu"));

                    } else {



                        // The code is stored as the last result before the snackbar shows.
                        AppHelper.storeLastResult(getApplicationContext(), AppHelper.getLastResultKey(), String.valueOf(finalResult));
                        dismissSnackbar();
                        Snackbar snackbar = Snackbar.make(MainAppActivity.this.findViewById(R.id.rootView), getString(getResources().getIdentifier(new String(Base64.decode("aW5hcHBfZXJyb3JfZ2VuZXJpYw==", Base64.DEFAULT)), "string", getPackageName())) + " " + finalResult, Snackbar.LENGTH_LONG);


                        snackbar.setAction(getString(getResources().getIdentifier(new String(Base64.decode("aGVscA==", Base64.DEFAULT)), "string", getPackageName())), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                snackbar.dismiss();
                                Intent browserIntent = new Intent(MainAppActivity.this, WebBrowserActivity.class);

                                browserIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                                browserIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);

                                browserIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConfig.helpPagePath());
                                startActivity(browserIntent);
                            }
                        });

                        snackbarWrapper = new SnackbarHelper(snackbar);
                        snackbarWrapper.show();


                    }
                }
            });
        }

    }

    /**
     * Connection ready: the purchase flag is cleared and the licence is read again once connected.
     */
    @Override
    public void onConnected() {

        purchaseInProgress = false;
        billingClient.runWhenConnected(new RefreshTask());
    }
}

public final BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
};


	
	/**
	 * Variant of BillingCallback whose update handles only the product being bought: every listed
	 * purchase is acknowledged, and the first whose product equals the current one decides what
	 * happens.
	 */
	public class PlaceholderCallback extends BillingCallback
	{
		@Override
		public final void onPurchasesLoaded(List purchases)
		{
			for(final PurchaseWrapper purchase: (List<PurchaseWrapper>) purchases)
			{
				billingClient.acknowledgeWrapped(purchase);
				if(billingClient.getCurrentProductId().equals(purchase.getFirstProductId()))
				{
					// State 4: a dialog leads to the licence screen in mode 3, answering under
					// 10056.
					if(purchase.getState() == 4)
					{
                        MainAppActivity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                new MaterialAlertDialogBuilder(MainAppActivity.this)
                                        .setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                        .setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9wZW5kaW5n",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i)
                                            {
                                                ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
												Intent intent = new Intent(MainAppActivity.this, LSActivity.class);
												intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
												MainAppActivity.this.startActivityForResult(intent, 10056);
                                            }
                                        })
                                        .show();
                            }
                        });
				        return;
					}
					else 
					if(purchase.getFirstProductId().equals(AppConfig.firstSupportSku.get()))
					{
						// Support products store their token and are reported through
						// SupporterNotifier.
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.firstSupportTokenKey(), purchase.getPurchaseToken());
						ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
						SupporterNotifier.getInstance().submitSupport(MainAppActivity.this, purchase.getPurchaseToken(), purchase.getFirstProductId());
						return;
					}
					else
					if(purchase.getFirstProductId().equals(AppConfig.secondSupportSku.get()))
					{
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.secondSupportTokenKey(), purchase.getPurchaseToken());
						ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
						SupporterNotifier.getInstance().submitSupport(MainAppActivity.this, purchase.getPurchaseToken(), purchase.getFirstProductId());
						return;
					}
					else
					if(purchase.getFirstProductId().equals(AppConfig.addonSku.get()))
					{
						// The add-on stores order id and token, then AddonManager checks it.
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.addonOrderKey(), purchase.getOrderId());
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.addonTokenKey(), purchase.getPurchaseToken());
						ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
						AddonManager.getInstance().checkUpdate(MainAppActivity.this, purchase.getPurchaseToken(), purchase.getFirstProductId());
						return;
					}
					else
					if(purchase.getFirstProductId().equals(AppConfig.unlockSku()) || purchase.getFirstProductId().equals(AppConfig.altUnlockSku()))
					{
						// Unlock products set the mode and hand the purchase to ByteTables, then a
						// progress dialog shows while a report task runs; when it completes a
						// check chooses between the success dialog, after the settings are set up,
						// and the failed one offering a mail to support.
						AppHelper.setMode(getApplicationContext(), AppHelper.unlockMode());
						// The string argument is assembled at runtime from shifted int constants
						new app.tables4.ByteTables().dispatchBroadcast(MainAppActivity.this, new Object()
						{
							public int seed;

							@Override
							public String toString()
							{
								seed = -881615894;
								byte[] bytes = {(byte) (2011649431 >>> 12), (byte) (1137421532 >>> 1),
										(byte) (-1120503160 >>> 15), (byte) (1419065236 >>> 7), (byte) (990360052 >>> 7),
										(byte) (1800515308 >>> 24), (byte) (-536572938 >>> 5), (byte) (-168589574 >>> 11),
										(byte) (1465792798 >>> 7), (byte) (-881615894 >>> 6)};
								return new String(bytes);
							}
						}.toString(), 0, purchase.getOrderId(), purchase.getPurchaseToken(), purchase.getFirstProductId());
						
						MainAppActivity.this.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								final ProgressDialog progressDialog = new ProgressDialog(MainAppActivity.this);
								progressDialog.setIndeterminate(true);
								progressDialog.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmc=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmdfd2FpdA==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.show();
								final Handler mainHandler = new Handler(Looper.getMainLooper());

								new ReportTask(MainAppActivity.this, StringTable.firstChar(), "g", UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), Constants.getText(), new ReportTask.CompletionListener()
								{
									@Override
									public void onComplete()
									{
										mainHandler.post(new Runnable()
										{
											@Override
											public void run()
											{
	
												// A finished screen skips the dialogs.
												if(!MainAppActivity.this.isFinishing() && !MainAppActivity.this.isDestroyed())
												{
													if(progressDialog.isShowing())
													{
														progressDialog.dismiss();
													}
												}
												else
												{
													return;
												}
												app.tables4.ByteTables dataManager = new app.tables4.ByteTables();
                                                if (dataManager.getCurrentCode(MainAppActivity.this.getApplicationContext()) == app.tables4.ByteTables.pickFifthKey(122))
                                                {
                                                    UserPreferences userPreferences = UserPreferences.getInstance(MainAppActivity.this.getApplicationContext());
                                                    userPreferences.onSetup(MainAppActivity.this.getApplicationContext());
                                                    userPreferences.save(MainAppActivity.this.getApplicationContext());
                                                    MainAppActivity.refreshHome(MainAppActivity.this);

                                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                            .setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3M=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())) + "\n\n" + MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfaGludDI=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i)
                                                                {

                                                                }
                                                            })
                                                            .show();

                                                }
                                                else
												{
													new MaterialAlertDialogBuilder(MainAppActivity.this)
															.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9mYWlsZWQ=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setCancelable(false)
															.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{

																}
															})
															.setPositiveButton(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("Y29udGFjdF9tZQ==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())), new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{
																	MainBaseActivity.sendSupportEmail(MainAppActivity.this);
																}
															})
															.show();
												}
											}
										});
	
									}
								}, true).execute();
							}
						});
					}
					else 
					if(purchase.getFirstProductId().equals(AppConfig.extraSku()))
					{
						// Extra product: the same flow with its own mode and check; failure offers
						// sendSupportEmail2.
						AppHelper.setMode(getApplicationContext(), AppHelper.extraMode());
						new ByteTables().dispatchProbe(MainAppActivity.this.getApplicationContext(), AppConfig.extraSku(), 0, purchase.getOrderId(), purchase.getPurchaseToken(), purchase.getFirstProductId());
						
						MainAppActivity.this.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								
								final ProgressDialog progressDialog = new ProgressDialog(MainAppActivity.this);
								progressDialog.setIndeterminate(true);
								progressDialog.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmc=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmdfd2FpdA==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.show();
								final Handler mainHandler = new Handler(Looper.getMainLooper());

								new ReportTask(MainAppActivity.this, StringTable.firstChar(), "g", UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), Constants.getText(), new ReportTask.CompletionListener()
								{
									@Override
									public void onComplete()
									{
										mainHandler.post(new Runnable()
										{
											@Override
											public void run()
											{
	
												if(progressDialog.isShowing())
												{
													progressDialog.dismiss();
												}
												app.tables4.ByteTables dataManager = new app.tables4.ByteTables();
                                                if (dataManager.resolveState(MainAppActivity.this.getApplicationContext()) == app.tables4.ByteTables.lookupSeventh(46))
                                                {
                                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                            .setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3M=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i)
                                                                {

                                                                }
                                                            })
                                                            .show();

                                                }
                                                else
												{
													new MaterialAlertDialogBuilder(MainAppActivity.this)
															.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9mYWlsZWQ=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setCancelable(false)
															.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{

																}
															})
															.setPositiveButton(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("Y29udGFjdF9tZQ==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())), new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{
																	sendSupportEmail2(MainAppActivity.this);
																}
															})
															.show();
												}
											}
										});
	
									}
								}, true).execute();
								
							}
						});
						
					}
					
				}
				
			}
		}

		public PlaceholderCallback()
		{
		}
	}
	
	
	/**
	 * One bottom tab: its menu id, the page type createFragment builds, icon, title and a weak
	 * reference to its fragment once created.
	 */
	public static class TabItem
	{
		public final int pageId;
		public final int pageType;
		public final int iconRes;
		public final String title;
        /**
         * Weak, so only the fragment manager keeps pages alive.
         */
        public WeakReference fragment = null;

		public TabItem(int pageId, int pageType, int iconRes, String title)
		{
			this.pageId = pageId;
			this.pageType = pageType;
			this.iconRes = iconRes;
			this.title = title;
		}

		// Returns items.size() when no item has the given id
		public static int indexOfId(ArrayList items, int pageId)
		{
			if(items == null)
			{
				return 0;
			}

			// Example: ids home, workouts and device; looking up workouts gives 1 and an unknown
			// id gives 3.
			int index = 0;
			for(Object itemObj: items)
			{
				TabItem item = (TabItem)itemObj;
				if(item.pageId == pageId)
				{
					return index;
				}
				index++;
			}

			return index;
		}

		/**
		 * Null for a null list or when no item has the id.
		 */
		public static TabItem findById(ArrayList items, int pageId)
		{
			if(items == null)
			{
				return null;
			}

			for(Object itemObj: items)
			{
				TabItem item = (TabItem)itemObj;
				if(item.pageId == pageId)
				{
					return item;
				}
			}

			return null;
		}

		/**
		 * 0 for a null list or a position past the end, e.g. position 5 in a list of 5.
		 */
		public static int getIdAt(ArrayList items, int position)
		{
			if(items == null)
			{
				return 0;
			}

			if(position >= items.size())
			{
				return 0;
			}

			return ((TabItem)items.get(position)).pageId;
		}
	}
	
	/**
	 * Pages of the pager: items lists the visible tabs in a fixed order (home, workouts,
	 * notifications, integrations, device), each left out when hidden in the settings. Fragments
	 * are made lazily by createFragment and found again through the items' weak references;
	 * currentIndex is the index taken as the current page.
	 */
	public class MainPagerAdapter extends FragmentStateAdapter
	{
		public int currentIndex;
		public final ArrayList items = new ArrayList();
		
		public MainPagerAdapter(FragmentActivity fm, UserPreferences userPreferences)
		{
			super(fm);
			// Page types: 1 home, 3 workouts, 4 notifications, 5 integrations, 6 device; with all
			// five shown, device is at position 4.
			if(!userPreferences.isHomeTabHidden())
			{
				items.add(new TabItem(R.id.main_page_home, 1, R.drawable.main_home4, MainAppActivity.this.getString(R.string.main_tab_home)));
			}
			if(!userPreferences.isWorkoutsTabHidden())
			{
				items.add(new TabItem(R.id.main_page_workouts, 3, R.drawable.main_workouts, MainAppActivity.this.getString(R.string.main_tab_workouts)));
			}
			if(!userPreferences.isNotificationsTabHidden())
			{
				items.add(new TabItem(R.id.main_page_notifications, 4, R.drawable.mainlite_apps, MainAppActivity.this.getString(R.string.main_tab_notifications_hint)));
			}
			if(!userPreferences.isIntegrationsTabHidden())
			{
				items.add(new TabItem(R.id.main_page_integrations, 5, R.drawable.main_notif, MainAppActivity.this.getString(R.string.main_tab_tweaks)));
			}
			if(!userPreferences.isDeviceTabHidden())
			{
				items.add(new TabItem(R.id.main_page_device, 6, R.drawable.main_tools, MainAppActivity.this.getString(R.string.settings)));
			}
		}

		/**
		 * Drops every fragment reference and empties the list, so getItemCount becomes 0.
		 */
		public void clearPages()
		{
			for(int pos = 0; pos < this.items.size(); pos++)
			{
				if(((TabItem)this.items.get(pos)).fragment != null)
				{
					((TabItem)this.items.get(pos)).fragment.clear();
				}
				((TabItem)this.items.get(pos)).fragment = null;
			}
			if(this.items != null)
			{
				this.items.clear();
			}
		}

		/**
		 * Null when the index is past the list or the fragment was not made yet or was collected.
		 */
		public Fragment getCurrentFragment()
		{
			if(this.items == null || this.currentIndex >= this.items.size())
			{
				return null;
			}
			
			if(((TabItem)this.items.get(this.currentIndex)).fragment != null)
			{
				return (Fragment)((TabItem)this.items.get(this.currentIndex)).fragment.get();
			}
			return null;
		}

		/**
		 * Never null: a plain new Fragment stands in when the first page has none.
		 */
		public Fragment getFirstFragment()
		{
			if(items == null || items.size() == 0)
			{
				return new Fragment();
			}

			if(((TabItem)items.get(0)).fragment != null && ((TabItem)items.get(0)).fragment.get() != null)
			{
				return (Fragment)((TabItem)items.get(0)).fragment.get();
			}

			return new Fragment();
		}

		/**
		 * First position whose page type matches the class by LazyFragment.isTypeOf; 0 when none
		 * does, so an unknown class lands on the first page.
		 */
		public int indexOfClass(Class pageClass)
		{
			for(int i = 0; i < items.size(); i++)
			{
				if(LazyFragment.isTypeOf(pageClass, ((TabItem)items.get(i)).pageType))
				{
					return i;
				}
			}
			return 0;
		}

		public void setPageByClass(ViewPager2 pager, Class pageClass, boolean smoothScroll)
		{
			// Always jumps without the scroll animation.
			int pos = indexOfClass(pageClass);
			pager.setCurrentItem(pos, false);
		}

		public void setPage(ViewPager2 pager, int position, boolean smoothScroll)
		{
			pager.setCurrentItem(position, smoothScroll);
		}
		
		/**
		 * Binds the current page again with null when it is a ViewBinder still attached to an
		 * activity.
		 */
		public void refreshCurrentPage()
		{
			Fragment currentPage = getCurrentFragment();
			if(currentPage instanceof ViewBinder && currentPage.getActivity() != null)
			{
				((ViewBinder)currentPage).bind(null);
			}
		}
		
		@Override
		public int getItemCount()
		{
			return items.size();
		}
		
		public Fragment getFragmentAt(int position) 
		{
			try 
			{
				if(items == null || position >= items.size())
				{
					return null;
				}
				if(((TabItem)items.get(position)).fragment != null)
				{
					return (Fragment)((TabItem)items.get(position)).fragment.get();
				}
				else
				{
					return null;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return null;
			}
		}

		public Class getWorkoutsClass()
		{
			return WorkoutsFragment.class;
		}

		@Override
		public Fragment createFragment(int position)
		{
			// Reuses a living fragment for the position; otherwise builds one by page type, keeps
			// a weak reference and gives it its position and a callback. An unknown type yields
			// null.
			LazyFragment fragment = null;
			UserPreferences.getInstance(MainAppActivity.this.getApplicationContext());
			if(((TabItem)items.get(position)).fragment != null && ((TabItem)items.get(position)).fragment.get() != null)
			{
				return (Fragment)((TabItem)items.get(position)).fragment.get();
			}
			
			switch(((TabItem)items.get(position)).pageType)
			{
				case 1:
                    fragment = HomeFragment.newInstance();
					break;

				case 2:
                    fragment = DashboardFragment.newInstance();
					break;

				case 3:
                    fragment = WorkoutsFragment.newInstance();
					break;

				case 4:
                    fragment = MainFragment.newInstance();
					break;

				case 5:
                    fragment = IntegrationsFragment.newInstance();
					break;

				case 6:
                    fragment = DeviceFragment.newInstance();
					break;

				default:
					break;
			}
			((TabItem)items.get(position)).fragment = new WeakReference<>(fragment);
			if(fragment != null)
			{
				fragment.position = position;
				fragment.setCallback(new ValueCallback()
				{
					@Override
					public void accept(Object obj)
					{
						handleView((View) obj);
					}

                    public void handleView(View view)
                    {

                    }
				});
			}
			return fragment;
		}
	}

	/**
	 * Outcome passed to resetDrag; only MOVE_Y_DONE sends the command.
	 */
	public enum DragResult
	{
		MOVE_X_DONE, MOVE_Y_DONE, LOCK_DONE, RELEASED;

		DragResult()
		{
		}

		/**
		 * The members in declared order, as a new array on each call.
		 */
		public static DragResult[] all()
		{
			return new DragResult[]{MOVE_X_DONE, MOVE_Y_DONE, LOCK_DONE, RELEASED};
		}
	}

	/**
	 * Direction state of the slide gestures; NONE between gestures.
	 */
	public enum DragDirection
	{
		MOVING_X, MOVING_Y, NONE;

		DragDirection()
		{
		}

		public static DragDirection[] all()
		{
			return new DragDirection[]{MOVING_X, MOVING_Y, NONE};
		}
	}

	/**
	 * Reads the licence state again, once billing is connected or the purchases changed, and notes when in
	 * SharedLong, so the next refresh waits 20 hours unless a purchase changes; the licence text follows.
	 */
	public final class RefreshTask implements Runnable
	{
		@Override
		public void run()
		{
			SharedLong.value = System.currentTimeMillis();
			new ByteTables().refreshState(getApplicationContext());
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (isDestroyed() || isFinishing())
						return;
					refreshHome(MainAppActivity.this);
				}
			});
		}
	}

	/**
	 * Queues the calendar sync when it is on and the calendar may be read (content triggers exist
	 * from API 24 on); a queued run is replaced, so calling this again does no harm.
	 */
	public static void scheduleBackgroundJobs(Context context)
	{
		UserPreferences prefs = UserPreferences.getInstance(context);
		if (prefs == null || !prefs.isCalendarSyncEnabled() || Build.VERSION.SDK_INT < 24)
			return;
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
			return;
		try
		{
			CalendarSyncScheduler.schedule(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Drops the records of finished background jobs, so only pending ones stay listed.
	 */
	public static void checkPendingJobs(Context context)
	{
		try
		{
			WorkManager.getInstance(context).pruneWork();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
