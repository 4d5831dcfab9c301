package com.mc.xiaomi1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.config2.AppConfig;
import app.config2.ConsentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.ralrenia.ByteLookup;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.SleepRecord;
import com.mc.xiaomi1.ui.customNotification.CustomNotificationActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutNewActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import app.alarms.AlarmsFragment;
import alexa.AlexaSettingsFragment;
import callbacks.ScreenCallbacks;
import heart.HeartCard;
import app.tables7.ByteTables;
import device.DeviceDetailsFragment;
import app.config6.DeviceFragment;
import features.ProFeatureHelper;
import app.bytes.HeartMonitorFragment;
import app.settings6.HomeCardCallbacks;
import home.HomeFragment;
import integrations.IntegrationsFragment;
import app.gmaps.GMapsFragment;
import app.broadcast2.NavigationListener;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.CaloriesFragment;
import app.tables19.NotifMoreFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import overview.OverviewFragment;
import app.notifications.MainFragment;
import app.notifications.NotificationsFragment;
import app.lookup18.ByteTable2;
import app.lookup9.SleepFragment;
import app.tables10.ByteTable;
import status.BroadcastHelper;
import app.tables13.StepsFragment;
import app.report.ToolsFragment;
import app.plugin.AppUtils;
import app.weight.WeightFragment;

public class MainAppActivity extends MainBaseActivity implements ScreenCallbacks,
        WorkoutsFragment.WorkoutHost,
        HomeFragment.HomeCallbacks,
        PageHost,
        HomeCardCallbacks,
        ActivityHost,
        NavigationListener,
        AppsFragment.HostCallbacks,
        CallsFragment.CallsHost,
        RemindersSettingsFragment.RemindersHost {

    public long lastTimestamp;
    public Handler uiHandler;
    public boolean isPaused2;
    public ConsentManager adManager;
    public BottomNavigationView bottomNavigation;
    public DrawerLayout drawerLayout;

    /**
     * Shows or hides the workout and main floating buttons for the given fragment, and sets their
     * icon and content description.
     */
    public final void updateFabVisibility(Fragment currentFragment) {
        FloatingActionButton fabMain = findViewById(R.id.fabMain);
        FloatingActionButton fabPauseWorkout = findViewById(R.id.fabPauseWorkout);
        FloatingActionButton fabStopWorkout = findViewById(R.id.fabStopWorkout);
        ImageView imageViewPauseSecureLock = findViewById(R.id.imageViewPauseSecureLock);
        View layoutWorkoutFabs = findViewById(R.id.containerFabWorkouts);

        // If any of these views is missing from the current layout, nothing is changed.
        if (fabMain == null || fabPauseWorkout == null || fabStopWorkout == null
                || layoutWorkoutFabs == null || imageViewPauseSecureLock == null) {
            return;
        }

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // Workout controls start hidden and any animation is cleared. Only the workouts branch
        // turns them back on.
        layoutWorkoutFabs.setVisibility(View.GONE);
        fabPauseWorkout.setVisibility(View.GONE);
        fabStopWorkout.setVisibility(View.GONE);
        fabMain.clearAnimation();

        // A null fragment hides the main button.
        Class<?> fragmentClass = currentFragment == null ? null : currentFragment.getClass();
        if (fragmentClass == null) {
            fabMain.setVisibility(View.GONE);
            return;
        }

        // Pages without an add action hide the main button
        if (fragmentClass == HomeFragment.class
                || fragmentClass == OverviewFragment.class
                || fragmentClass == CaloriesFragment.class
                || fragmentClass == ToolsFragment.class
                || fragmentClass == AlarmsFragment.class
                || fragmentClass == GMapsFragment.class
                || fragmentClass == AlexaSettingsFragment.class
                || fragmentClass == DeviceDetailsFragment.class
                || fragmentClass == DeviceFragment.class
                || fragmentClass == NotificationsFragment.class
                || fragmentClass == IntegrationsFragment.class) {
            fabMain.setVisibility(View.GONE);
        } else if (fragmentClass == MainFragment.class) {
            MainFragment mainFragment = (MainFragment) currentFragment;
            // On the notifications page, the add button is hidden when the "more" subpage is
            // showing.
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
            // With manual entry on, the button adds a record. Otherwise it starts a heart
            // measurement.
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
                // When the current workout has pause disabled, only the stop button appears. When
                // paused, the pause button and lock image show the record icon, meaning resume.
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
            // Any fragment class not listed above gets the generic add button.
            fabMain.setVisibility(View.VISIBLE);
            fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
            fabMain.setContentDescription(getString(R.string.home_new));
        }
    }

    @Override
    public void onRefreshRequested() {
        // A refresh request shows the notification-access dialog, passing false.
        showNotificationAccessDialog(false);
    }

    /**
     * Returns false for a null intent, for one that no activity resolves, and for an activity in
     * this app that is not exported.
     */
    private boolean isLaunchableNestedIntent(Intent nested) {
        if (nested == null) {
            return false;
        }
        // The URI grant flags are cleared before resolving, so launching the nested intent never
        // hands this activity's URI permissions to the target.
        nested.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        ActivityInfo info = nested.resolveActivityInfo(getPackageManager(), 0);
        if (info == null) {
            return false;
        }
        // An activity from another package passes. One from this package passes only if it is
        // exported, so non-exported screens cannot be reached through a forwarded intent.
        return !getPackageName().equals(info.packageName) || info.exported;
    }

    /**
     * Handles one launch action per call, then returns. Each actionExtraKey branch removes its
     * extra, so delivering the same intent again does not repeat the action.
     */
    public final void handleLaunchAction(Intent intent) {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // The actionExtraKey checks run before the isIntentConsumed check, so they take effect
        // even for an intent that check would skip.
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
            WeightFragment.saveWeightFromScale(this, new Runnable() {
                public void run() {
                    finish();
                }
            });
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        if ("772f0027-cace-49c9-a28a-503fefc84d9f".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            HeartCard.startHeartMeasure(this, this);
            intent.removeExtra(AppConfig.actionExtraKey);
            // The activity finishes straight after starting the measurement, leaving no screen
            // open for this action.
            finish();
            return;
        }

        if ("96bc6546-d7f1-42fd-932e-984f30752368".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            // If the check value does not match the expected one, only the loading state is
            // hidden. Otherwise a running workout is saved, or the new-workout screen opens when
            // none runs.
            ByteTables switchTables5 = new ByteTables();
            if (switchTables5.getPlainValue(getApplicationContext())
                    != ByteTables.readTableB(30)) {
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

        if ("3c50b5ea-1d28-40c7-8931-bfd2f9843614".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            // Toggles power nap. When it is not active, the alarm feature is enabled; when it is,
            // it is disabled. A toast reports the result and the activity then finishes.
            if (new BroadcastHelper().checkStatus(getApplicationContext())
                    != BroadcastHelper.lookupFourth(84)) {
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

        if ("0d78d001-0aeb-4a9f-882b-a9d007ead346".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            ByteTable switchTables = new ByteTable();
            if (switchTables.resolveState(getApplicationContext())
                    != ByteTable.pickByteThird(98)) {
                hideLoading();
            } else {
                Intent timerIntent = ToolsFragment.createTimerSettingsIntent(this, true, true);
                this.startActivityForResult(timerIntent, 10030);
            }
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        if ("5da1ef04-1b3d-4d8e-abb1-936b9279e54a".equals(intent.getStringExtra(AppConfig.actionExtraKey))) {
            ByteTable2 switchTables2 = new ByteTable2();
            if (switchTables2.getResult(getApplicationContext())
                    != ByteTable2.lookupFirst(112)) {
                hideLoading();
            } else {
                Intent quickNotesIntent = new Intent(this, QuickNoteActivity.class);
                startActivity(quickNotesIntent);
            }
            intent.removeExtra(AppConfig.actionExtraKey);
            return;
        }

        // Everything below reads the separate "action" extra. It is skipped for an intent that
        // isIntentConsumed reports, and when "action" is null or empty.
        if (AppUtils.isIntentConsumed(intent)) {
            return;
        }

        String action = intent.getStringExtra("action");
        if (action == null || action.isEmpty()) {
            return;
        }

        // "action" is removed before dispatch, so a later pass over the same intent stops at the
        // empty check above.
        intent.removeExtra("action");

        if (action.equals("96bc6546-d7f1-42fd-932e-984f30752368")) {
            ByteLookup switchTables3 = ByteLookup.initInstance();
            if (switchTables3.fallbackCode(getApplicationContext())
                    != ByteLookup.decodeFrame(26)) {
                hideLoading();
                return;
            }

            // The record is read from the intent before the delayed post. The posted task uses the
            // captured reference, so the extra is not read again later.
            final SleepRecord sleepRecord = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if (sleepRecord != null) {
                // The record is handed over 800 ms after this call, on the main looper, rather
                // than right away.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        MainAppActivity.hideDevice(MainAppActivity.this, sleepRecord);
                    }
                }, 800);
            }
        } else if (action.equals("4db9bf92-49b5-4ba7-8978-edc50032b1be")) {
            ProFeatureHelper switchTables4 = ProFeatureHelper.getInstance2();
            if (switchTables4.resolve(getApplicationContext())
                    != ProFeatureHelper.readEighthByte(125)) {
                hideLoading();
                return;
            }

            // Starts the workout 1000 ms later on the main looper. This happens only when the
            // check above matches.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    MainAppActivity.onWorkoutStarted(MainAppActivity.this);
                }
            }, 1000);
        } else if (action.equals("49a94bc1-0e6a-4d21-a03a-9f1e596b06fc")) {
            ProFeatureHelper switchTables4 = ProFeatureHelper.getInstance2();
            // When this check does not match, a pro-only toast is posted to the main looper and
            // nothing else runs.
            if (switchTables4.refreshState(getApplicationContext(), false)
                    != ProFeatureHelper.readEighthByte(55)) {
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
                    AppUtils.sendAction(getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                }
            }, 1000);
        } else if (action.equals("f3463bef-cf86-4132-8957-ab8deff68793")) {
            // The settings-request flag is saved before the broadcast and before SettingsActivity
            // starts.
            prefs.setSettingsRequested(true);
            prefs.save(getApplicationContext());

            AppUtils.sendAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
            Intent settingsIntent = AppUtils.createIntent(getApplicationContext(), SettingsActivity.class);
            settingsIntent.putExtra("f3463bef-cf86-4132-8957-ab8deff68793", true);
            startActivity(settingsIntent);
        } else if (action.equals("3105bacd-fdcb-40e0-8375-09738d7103f2")) {
            // The nested intent arrives as an extra of the incoming intent. It is launched only
            // after isLaunchableNestedIntent has stripped its grant flags and checked its target.
            Intent dataIntent = intent.getParcelableExtra("data");
            if (isLaunchableNestedIntent(dataIntent)) {
                startActivityForResult(dataIntent, 10079);
            }
        } else if (action.equals("44756e92-1495-4e5f-b6a8-899bc6d2e535")) {
            AppUtils.sendAction(getApplicationContext(), "6d345e57-31af-4f2c-840b-a52a7e0151ba");
            this.finish();
        } else if (action.equals("56e9f0ca-d0fa-46f1-ad3a-4a06fc7fd1e4")) {
            new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.workout_band_not_working_warning)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The page switch to workouts happens only when the pager adapter is a
                    // MainPagerAdapter. With any other adapter, OK just closes the dialog.
                    if (MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                        ((MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter()).setPageByClass(MainAppActivity.getViewPager(MainAppActivity.this), ((MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter()).getWorkoutsClass(), true);
                    }
                }
            }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }

        // Clears the activity's intent once an "action" was handled. Any exception from this call
        // is ignored.
        try {
            setIntent(null);
        } catch (Exception e) {
        }
    }
}
