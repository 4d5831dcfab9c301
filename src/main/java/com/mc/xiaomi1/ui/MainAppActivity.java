package com.mc.xiaomi1.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.alarms.AlarmsFragment;
import app.config2.AppConfig;
import app.config2.ConsentManager;
import app.bytes.HeartMonitorFragment;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import navigation.IntentDialogHelper;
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

/**
 * Main screen that hosts the bottom navigation, pager and drawer, and reacts to status broadcasts
 * by updating toasts, notices, menus and the home page. It implements the callback interfaces of
 * its hosted fragments so they can call back into it.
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
    public ConsentManager adManager;
    public Handler uiHandler;
    /**
     * Static, so the value is shared by every instance and outlives a recreated activity.
     */
    public static int activeTabIndex = 0;
    public boolean paused, isPaused2, destroyed;
    public long lastStartSyncActivities;
    /**
     * Static like activeTabIndex, so it is not reset when the activity is recreated.
     */
    public static int pendingCounter = 0;
    /**
     * -1 means no tab has been selected yet.
     */
    public int selectedTab = -1;

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Filtered intents are dropped before the action is read, so none of the branches
            // below run for them.
            if (!AppUtils.isIgnoredIntent(intent)) {
                String action = intent.getAction();
                if ("26e42805-5660-4f15-921d-f5283773c66e".equals(action)) {
                    refreshNavigationDevices();
                } else if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                    // A reading is shown only while isReconnecting is set and the intent carries
                    // extras. The flag is cleared once a value is shown, so later readings are
                    // ignored until it is set again.
                    if (isReconnecting && intent.getExtras() != null) {
                        // Integer.MIN_VALUE is the default for a missing extra. Returning here
                        // leaves isReconnecting set, so a later broadcast that does carry a value
                        // is still shown.
                        if (intent.getIntExtra("value", Integer.MIN_VALUE) == Integer.MIN_VALUE)
                            return;
                        showNotice(getString(R.string.heart_rate_test_value) + " " + intent.getIntExtra("value", 0), 0);
                        isReconnecting = false;
                    }

                } else if (AppConfig.getActionPrefix().equals(action)) {
                    refreshHome(MainAppActivity.this);
                } else if ("43024f21-c119-417b-a920-a914b27a19a4".equals(action)) {
                    if (intent.getStringExtra("version") != null) {
                        final boolean differentVersion;
                        String schemeVersion = intent.getStringExtra("version");
                        if (schemeVersion == null) {
                            return;
                        }
                        // The stored version must be read before the next line overwrites it.
                        // Otherwise the comparison would always see equal strings and the scheme
                        // change would never be applied.
                        differentVersion = !UserPreferences.getInstance(getApplicationContext()).getSchemeVersion().equals(schemeVersion);
                        UserPreferences.getInstance(getApplicationContext()).setSchemeVersion(schemeVersion);
                        if (differentVersion) {
                            // The scheme change is applied before the activity is recreated, so
                            // the new instance starts with the updated preferences.
                            UserPreferences.getInstance(getApplicationContext()).applySchemeChange(getApplicationContext());
                            recreateActivity(MainAppActivity.this);
                        }
                    }

                    // This check runs for every intent with this action, even when no version
                    // extra is present.
                    int newDur = UserPreferences.getInstance(getApplicationContext()).getStoredDuration();
                    // The activity is reopened whenever the stored duration differs from the one
                    // this instance was built with.
                    if (newDur != animationDuration) {
                        startActivityOfClass(MainAppActivity.this, null);
                    }
                } else if ("e1fa6006-3e32-44f4-9205-d04946650a9d".equals(action)) {
                    PhoneLostActivity.cancelNotification(getApplicationContext());
                } else if ("0ca5a7ec-b580-4c34-a21a-578e2f62063a".equals(action)) {
                    // Progress broadcasts refresh lastSyncTime, keeping it at the time of the
                    // latest sync activity.
                    lastSyncTime = new Date().getTime();
                    int count = intent.getIntExtra("progress", 0);
                    showToast(getString(R.string.sync_progress) + " " + count + getString(R.string.perc), -2);
                } else if ("69eea6a3-e355-40f4-9e8c-856731816aba".equals(action)) {
                    lastSyncTime = new Date().getTime();
                    int count = intent.getIntExtra("progress", 0);
                    String datetime = "";
                    String datetimeE = intent.getStringExtra("progressDateTime");
                    if (datetimeE != null) {
                        datetime = datetimeE;
                    }
                    showToast(getString(R.string.parsing_progress) + " " + count + getString(R.string.perc) + " - " + datetime, 0);
                } else if ("7baee51d-97da-4a9a-80b1-4dec87819d9b".equals(action)) {
                    boolean resuming = intent.getBooleanExtra("continue", false);
                    showToast(getString(resuming ? R.string.sync_continue : R.string.sync_started), -1);
                    // A start or resume resets lastSyncTime to 0 until the next progress or finish
                    // broadcast sets it again.
                    lastSyncTime = 0L;
                } else if ("985865ac-75ec-4b53-878a-14e4ed4d28d2".equals(action)) {
                    showToast(getString(R.string.sync_failed), 0);
                } else if ("b9a80f10-95b9-4faf-9388-19d5cef428cc".equals(action)) {
                    showToast(getString(R.string.no_data_found), 0);
                } else if ("b284fb2f-30ff-40a7-98cf-482895e26c91".equals(action)) {
                    lastSyncTime = new Date().getTime();
                    showToast(getString(R.string.sync_fnished), -12);
                } else if ("173ec398-b8b9-4340-a871-8acb1122777d".equals(action)) {
                    showToast(getString(R.string.sync_wrongdata), -16);
                } else if ("102cab2e-8a70-4358-81d7-f881540dfec3".equals(action)) {
                    showToast(getString(R.string.sync_savingdata), 0);
                } else if ("4743f785-d7b2-42d1-be86-958932c2588a".equals(action)) {
                    // A missing battery extra shows 0.
                    showNotice(getString(R.string.battery) + ": " + intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0), 0);
                } else if ("3db0e19b-3c99-4109-bcc8-eed7ecdfcfd2".equals(action)) {
                    // The GPS reminder is added only when disconnected on API 23 to 30 with
                    // location off. Outside that range the plain loading notice is shown.
                    if (!intent.getBooleanExtra("connected", false) && Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 31 && !AppUtils.isLocationEnabled(MainAppActivity.this.getApplicationContext())) {
                        showNotice(getString(R.string.loading) + "\n" + getString(R.string.enable_gps_remind), 0);
                    } else {
                        showNotice(getString(R.string.loading), 0);
                    }
                } else if ("6bb1c722-b9a9-49f5-85e8-31a43e70121f".equals(action)) {
                    dismissSnackbar();
                } else if ("45380919-b2a4-48c9-b7c9-a89e0deccdde".equals(action)) {
                    // The message depends on whether the official app's watch connection is
                    // active. That variant is shown with a different duration code than the plain
                    // one.
                    if (BackupManager.isWatchConnected(MainAppActivity.this.getApplicationContext())) {
                        showNotice(getString(R.string.loading_waiting_miband_mifit), -2);
                    } else {
                        showNotice(getString(R.string.loading_waiting_miband), 0);
                    }
                } else if ("d0cafa4b-1a0e-4142-a3d0-d3bc3bee33d9".equals(action)) {
                    showNotice(getString(R.string.loading_waiting_miband_mifit), 0);
                } else if ("9f9701ad-2ab6-43f8-850a-b849ac09cd7a".equals(action)) {
                    WorkoutRecord entry = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (entry != null) {
                        long newlastSync = entry.getLastSyncTime();
                        // The entry is shown only while its end time is still in the future.
                        if (entry.getEndTime() > AppUtils.currentTimestamp()) {
                            MainAppActivity.this.showEntry(entry);
                        }
                        // The entry is forwarded only when its start time equals the current
                        // timestamp exactly. An entry can pass both checks, one, or neither.
                        if (entry.getStartTime() == AppUtils.currentTimestamp()) {
                            MainAppActivity.this.forwardItemUpdate(entry);
                        }
                        // Both values are stored before updateNewsDot runs, on every non-null
                        // entry, whether or not it was shown or forwarded.
                        SharedPrefs.getInstance().putLong(MainAppActivity.this.getApplicationContext(), "a54d159f-6b62-4b6c-bbd9-cbe0689f32db", newlastSync);
                        SharedPrefs.getInstance().putInt(MainAppActivity.this.getApplicationContext(), "1930fdf4-780d-44b0-8611-941e483be5fa", entry.getPayloadSize());
                        MainAppActivity.this.updateNewsDot();
                    }
                } else if ("e4c2b5c0-2bce-45f6-a71f-9a7858ddad0f".equals(action)) {
                    MainAppActivity.this.showMissingProfileDialog();
                } else if ("1f5259b9-7b44-4404-b1f6-c8058a59dd2a".equals(action)) {
                    MainAppActivity.this.showNotice(MainAppActivity.this.getString(R.string.done), -1);
                } else if ("9a25ced8-f6a6-40eb-9030-69844d2a41c7".equals(action)) {
                    MainAppActivity.this.lastStartSyncActivities = 0L;
                    MainAppActivity.this.showToast(MainAppActivity.this.getString(R.string.sync_failed), -1);
                } else if ("a7794d85-0772-417a-9163-a7d5e57cee53".equals(action)) {
                    onWorkoutStarted(MainAppActivity.this);
                } else if ("1e176ffe-ff36-491f-8f02-bbc8174e051c".equals(action)) {
                    // This action passes the fixed code 10058 to onLsResult instead of reading it
                    // from the intent.
                    MainAppActivity.this.onLsResult(10058);
                } else if ("44673fa8-b411-4117-9b05-9b3f498d3f30".equals(action)) {
                    // A missing extra passes 0.
                    MainAppActivity.this.onLsResult(intent.getIntExtra("8aee2812-7784-4094-bf1b-254623c80fe6", 0));
                } else if ("ac0b29bb-7259-4075-832b-5f70f0f5e517".equals(action)) {
                    long id = intent.getLongExtra("lastActivityDataParsed", 0);
                    // 0 is the default for a missing extra, so only positive ids reach the home
                    // page.
                    if (id > 0) {
                        // Null when the current page is not the home fragment; then the id is
                        // dropped.
                        HomeFragment fragment = getCurrentPage(MainAppActivity.this);
                        if (fragment != null) {
                            fragment.onActivityDataParsed(id);
                        }
                    }
                } else if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
                    // The dialog is built from the intent only while the activity is not resumed.
                    if (!MainAppActivity.this.isResumed) {
                        IntentDialogHelper.showFromIntent(MainAppActivity.this, intent);
                    }
                } else if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(action)) {
                    showMessageWithType(intent.getStringExtra("message"), intent.getIntExtra("type", 0),
                            intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1));
                } else if ("fef089e1-c528-4b0e-a49d-8703737deaca".equals(action)) {
                    showToast(intent.getStringExtra("message"), intent.getIntExtra("type", 0));
                } else if ("63e33b67-72bd-4044-942a-1c97e5dd9baf".equals(action)) {
                    MainAppActivity.this.dismissSnackbar();
                } else if ("158db476-002c-4e46-9197-6b1cea83f4a6".equals(action)) {
                    // A missing extra yields 0. Together with an installed official app, that
                    // takes the warning branch below.
                    MainAppActivity.this.authKeyStatus = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
                    if (MainAppActivity.this.optionsMenu != null) {
                        // The menu may not be inflated yet, so both the menu and the item are
                        // null-checked.
                        MenuItem alertAction = MainAppActivity.this.optionsMenu.findItem(R.id.action_alert);
                        if (alertAction != null) {
                            alertAction.setVisible(true);
                        }
                    }
                    HomeFragment home = getCurrentPage(MainAppActivity.this);
                    if (home != null) {
                        home.setAuthKeyStatus(MainAppActivity.this.authKeyStatus);
                    }
                    // The warning is only made visible here. It is hidden again by the
                    // status-cleared action below.
                    if (MainAppActivity.this.authKeyStatus == 0 && BackupManager.isInstalled(MainAppActivity.this.getApplicationContext())) {
                        DialogViewHelper.getInstance().setVisibilitySimple(MainAppActivity.this.findViewById(R.id.containerOfficialAppWarningHome), android.view.View.VISIBLE);
                    }
                } else if ("326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86".equals(action)) {
                    if (MainAppActivity.this.optionsMenu != null) {
                        MenuItem alertAction = MainAppActivity.this.optionsMenu.findItem(R.id.action_alert);
                        if (alertAction != null) {
                            alertAction.setVisible(false);
                        }
                    }
                    HomeFragment home = MainAppActivity.getCurrentPage(MainAppActivity.this);
                    if (home != null) {
                        // -1 tells the home page that no auth status is set.
                        home.setAuthKeyStatus(-1);
                    }
                    // Hidden unconditionally, undoing the warning shown when the status was 0.
                    DialogViewHelper.getInstance().setVisibilitySimple(MainAppActivity.this.findViewById(R.id.containerOfficialAppWarningHome), View.GONE);
                } else if ("f550af52-f9ef-4a0a-a230-32311f253a48".equals(action)) {
                    MainAppActivity.this.showNotice(MainAppActivity.this.getString(R.string.log_heartoutofrange), 0);
                } else if (!AppConfig.uuidSecond.equals(action)) {
                    if ("8956ca32-8f67-4d8c-b035-deeaed5a911a".equals(action)) {
                        updateBottomBar();
                        // The adapter type is checked before the cast, so another adapter or a
                        // missing pager does nothing.
                        if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter pagerAdapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                            replaceFragment(MainAppActivity.this, pagerAdapter.getCurrentFragment());
                        }
                    } else if ("c15e653d-5973-4577-ad14-5a730b850bd3".equals(action)) {
                        showNotice(getString(R.string.searching_miband), 0);
                    } else if ("8b6bcdcf-c5cb-4a76-86d1-f0281091c574".equals(action)) {
                        recreateActivity(MainAppActivity.this);
                    } else if ("531c5b6c-3915-4e61-a172-d7748ada773f".equals(action)) {
                        boolean isWatchConnected = BackupManager.isWatchConnected(getContext());
                        // The official app subtitle is appended on a new line only while its watch
                        // connection is active.
                        showNotice(getString(R.string.notification_status_watch_disconnected) + (isWatchConnected ? "\n" + HomeFragment.getOfficialAppSubtitle(MainAppActivity.this, null) : "")
                                , 0);
                        // A disconnect shows the repair entry and a connect hides it. Either way,
                        // the navigation is refreshed right after the flag changes.
                        MainAppActivity.this.repairBandHidden = false;
                        updateRepairBandNavigation();
                    } else if ("70bb932c-16ad-47f5-bb2d-6863fddaa60c".equals(action)) {
                        showNotice(getString(R.string.notification_status_watch_connected), -1);
                        MainAppActivity.this.repairBandHidden = true;
                        updateRepairBandNavigation();
                    } else if ("f35750d9-99fa-4dc5-8298-15784aebb6b4".equals(action)) {
                        // A missing extra leaves the repair entry visible (flag false).
                        MainAppActivity.this.repairBandHidden = intent.getBooleanExtra("connected", false);
                        updateRepairBandNavigation();
                    } else if ("1aa58a01-338c-4175-94a6-4b30add55c45".equals(action)) {
                        MainAppActivity.this.clearPairedDevice(false);
                    } else if ("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(action)) {
                        refreshHome(MainAppActivity.this);
                    } else if ("889428e0-5792-42f4-9ee9-2bb956858038".equals(action)) {
                        MainAppActivity.this.triggerRefresh();
                    }
                }
            }
        }
    };

    public View.OnClickListener pagerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Handles the floating action of the current page. Nothing happens unless the pager
            // uses MainPagerAdapter.
            if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                MainPagerAdapter pagerAdapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                Fragment fragment = pagerAdapter.getCurrentFragment();
                UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
                // MainFragment is a container, so the action targets its visible child page. If
                // that child is null, the click does nothing.
                if (fragment instanceof MainFragment) {
                    fragment = ((MainFragment) fragment).getVisibleFragment();
                }

                if (fragment != null) {
                    if (fragment instanceof CallsFragment) {
                        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                        // The picked contact comes back through onActivityResult with request code
                        // 10005.
                        MainAppActivity.this.startActivityForResult(intent, 10005);
                    } else if (fragment instanceof RemindersSettingsFragment) {
                        MainAppActivity.this.openReminderEditor(false);
                    } else if (fragment instanceof WeightFragment) {
                        ((WeightFragment) fragment).showScalePairingDialog();
                    } else if (fragment instanceof AlarmsFragment || fragment instanceof ToolsFragment) {
                        // These pages have no add action
                    } else if (fragment instanceof WorkoutsFragment) {
                        // Until workout setup is done, the click opens the FAB menu instead of
                        // starting a workout. The last update time is reset before the workout
                        // starts.
                        if (settings.isWorkoutSetupDone()) {
                            ((WorkoutsFragment) fragment).resetLastUpdateTime();
                            MainAppActivity.onWorkoutStarted(MainAppActivity.this);
                        } else {
                            MainAppActivity.this.toggleFabMenu();
                        }
                    } else if (fragment instanceof HeartMonitorFragment) {
                        // Until heart monitor setup is done, a test is started instead of opening
                        // the add dialog.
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
                        // Any page not matched above, including the home page, falls back to
                        // adding an app.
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
        // Each bridge only forwards to the instance method on the given activity. A null activity
        // throws.
        activity.restartActivity();
    }

    public static void startActivityOfClass(MainAppActivity activity, Class activityClass) {
        // The receiver passes null here when the stored duration changes.
        activity.openActivity(activityClass);
    }

    public static void selectFragment(MainAppActivity activity, Fragment fragment) {
        activity.onFragmentSelected(fragment);
    }

    public static void replaceFragment(MainAppActivity activity, Fragment fragment) {
        activity.showFragment(fragment);
    }

    public static void onWorkoutStarted(MainAppActivity activity) {
        activity.startWorkout();
    }

    public static void refreshHome(MainAppActivity activity) {
        activity.reloadHome();
    }

    public static void refreshDrawer(MainAppActivity activity) {
        activity.updateDrawer();
    }

    public static void refreshTabs(MainAppActivity activity) {
        activity.updateTabs();
    }

    public static boolean isFragmentVisible(MainAppActivity activity, boolean manual) {
        // Forwards the manual flag unchanged and returns the instance method's result.
        return activity.checkHomeVisible(manual);
    }

    public static void applyWorkoutSettings(MainAppActivity activity, WorkoutSettings workoutSettings) {
        activity.showWorkoutSettings(workoutSettings);
    }

    public static void saveWorkoutSettings(MainAppActivity activity, WorkoutSettings workoutSettings) {
        activity.storeWorkoutSettings(workoutSettings);
    }

    public static void refreshToolbar(MainAppActivity activity) {
        activity.updateToolbar();
    }

    public static void refreshStatus(MainAppActivity activity) {
        activity.updateStatus();
    }
}
