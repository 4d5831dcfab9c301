package com.mc.xiaomi1.ui;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.o_2;
import androidx.viewpager2.widget.ViewPager2;

import app.config2.AnalyticsLogger;
import app.config2.AppConfig;
import app.config2.ConsentManager;
import app.config2.CryptoHelper;
import app.config2.AdHelper;

import theme.ThemeUtils;
import app.plugin.OnValueSelected;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.PreferenceInitializer;
import com.mc.xiaomi1.ui.help.HelpCenterActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.ls.LSActivity;
import com.mc.xiaomi1.ui.tools.PhoneLostActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

import security.SecurityHelper;

import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;

import billing.BillingManager;
import broadcast.BroadcastHelper;
import license.LicenseChecker;
import app.broadcast2.NavigationListener;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.plugin.AppUtils;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import java.util.Date;

public class MainAppActivity extends MainBaseActivity
        implements OnValueSelected, WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost,
        HomeCardCallbacks, ActivityHost, NavigationListener, AppsFragment.HostCallbacks,
        CallsFragment.CallsHost, RemindersSettingsFragment.RemindersHost {

    public static int activeTabIndex;
    public ViewPager2 viewPager;
    public DrawerLayout drawerLayout;
    public int selectedTab = -1;
    public Handler uiHandler;
    public ConsentManager adManager;

    public long lastStartSyncActivities;
    public boolean paused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore state if saved
        int viewPagerPosition = -1;
        // A bundle is only treated as restorable when the "isSaved" flag written by
        // onSaveInstanceState is true. A plain system bundle without it leaves every field at its
        // default and the pager position at -1.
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
            // A value of -1 means no saved position. restorePagerPosition is then asked to pick
            // its own page.
            viewPagerPosition = savedInstanceState.getInt("lastViewPagerPosition", -1);
            // The flag is cleared and the bundle emptied after reading, so the same values are not
            // applied a second time from this bundle.
            savedInstanceState.putBoolean("isSaved", false);
            savedInstanceState.clear();
        }

        SecurityHelper.init(this);
        uiHandler = new Handler(Looper.getMainLooper());

        // Exit if requested
        if (getIntent() != null && getIntent().getBooleanExtra("Exit me", false)) {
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

        ThemeUtils.applyNightModeDefault(this);
        ThemeUtils.applySavedLocale(this);

        setContentView(R.layout.activity_main);
        AppConfig.loadStrings(this);

        // The callback refreshes the drawer once the consent result is known. It captures this
        // activity, so it must only fire while the activity is alive.
        adManager = new ConsentManager(this, () -> MainAppActivity.updateDrawer(MainAppActivity.this));
        adManager.requestConsentWithForm(this);

        // Construction failure is swallowed on purpose. connectionController stays at its previous
        // value, so later users of it must tolerate that.
        try {
            connectionController = new AdHelper(this);
        } catch (Exception e) {
        }

        // Load preferences
        UserPreferences prefs = UserPreferences.getOrCreateInstance(getApplicationContext(), true);
        // Preferences are loaded in three stages: the cached or created instance, then a refresh
        // and retry, then a fresh default object that is saved. The final getInstance reads back
        // whichever of these succeeded.
        if (prefs == null) {
            try {
                UserPreferences.refreshInstance(this);
                prefs = UserPreferences.getOrCreateInstance(getApplicationContext(), true);
                if (prefs == null) throw new Exception("Unable to load last settings saved");
            } catch (Exception ex) {
                // Only reached when both loads failed. Saving new default preferences replaces the
                // unreadable ones, so the user's previous settings are lost.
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
        // isConnecting marks that the receiver is already registered from an earlier onCreate on
        // this instance. Unregistering first avoids a double registration. The exception is
        // ignored because the receiver may not actually be registered.
        if (isConnecting) {
            try {
                unregisterReceiver(actionReceiver);
            } catch (Exception ignore) {
            }
        }

        // The same receiver is registered twice: once with the in-process broadcast helper and
        // once with the system, guarded by a permission. onDestroy must undo both.
        BroadcastHelper.getInstance(getApplicationContext()).register(actionReceiver, broadcastFilter);
        ContextCompat.registerReceiver(this, actionReceiver, broadcastFilter, (String) AppConfig.receiverPermission.get(), null, 2);

        // Set only after both registrations, so onDestroy and a later onCreate know a registration
        // exists.
        isConnecting = true;

        // The service is started only if the static foreground flag is still false. The bundle
        // tells the service to skip its own init and hands it the already loaded preferences.
        if (!MainBaseActivity.isInForeground) {
            Bundle b = new Bundle();
            b.putBoolean("skipInit", true);
            b.putInt("exitAppMode", 2);
            b.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs);
            // If the start fails, the flag is kept false so the next onCreate tries again.
            if (!BaseService.startServiceWithBundle(getApplicationContext(), b)) {
                MainBaseActivity.isInForeground = false;
            }
        }

        // Billing
        billingListener = new BillingCallback(null);
        billingClient = new BillingManager(this, billingListener);
        new AnalyticsLogger(this);

        refreshLicenseText();
        updateMiFitStatus();

        View floatingActionButtonUpgradePRO = findViewById(R.id.fabMain);
        floatingActionButtonUpgradePRO.setVisibility(View.GONE);
        floatingActionButtonUpgradePRO.setOnClickListener(pagerClickListener);
        View floatingActionButtonPause = findViewById(R.id.fabPauseWorkout);
        floatingActionButtonPause.setVisibility(View.GONE);
        findViewById(R.id.layoutPauseSecure).setVisibility(View.GONE);
        // Direct mode wires each workout button to act on one tap. Otherwise setupPauseButton and
        // setupStopButton install the alternative handling.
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
                    MainAppActivity.updateToolbar(MainAppActivity.this);
                }
            });
        } else {
            setupStopButton();
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        updateDrawerSelection(null);

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarColor);

        boolean night = ThemeUtils.isNightModeResource(this);

        // A theme preference of 2 is passed as the flag to resolveDarkMode. Any other value passes
        // false.
        ThemeUtils.applyDarkMode(this, ThemeUtils.resolveDarkMode(this, ThemeUtils.readThemePreference(this) == 2));

        setupNavigationMenu(night);

        findViewById(R.id.buttonUpgradePROBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);

        findViewById(R.id.buttonWorkoutRunningBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bottom workout buttons only navigate when the pager holds a
                // MainPagerAdapter. With any other adapter, or none, the tap does nothing.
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
        // An empty stored name, or the listed prefix, is treated as "no device set up yet". In
        // that case the welcome flow is opened, and the sync and permission requests in onResume
        // are suppressed by paused and hasRequestedPermissions.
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
            // When the welcome flow opens, the saved pager position is not restored.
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

        AppHelper.scheduleBackgroundJobs(this);
        AppHelper.checkPendingJobs(this);
        cleanupOldLogs();

        if (go) {
            try {
                // A failure while restoring the position is ignored, leaving the pager on its
                // default page.
                restorePagerPosition(viewPagerPosition);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy is wrapped so that cleanup below, including unregistering the receivers,
        // still runs if the superclass throws.
        try {
            super.onDestroy();
        } catch (Throwable ignored) {
        }

        // Preferences are saved and views are torn down only when the activity is really
        // finishing, not when it is recreated for a configuration change.
        if (isFinishing()) {
            // Activity is finishing
            AppUtils.sendAction(getApplicationContext(), "199f1c71-201b-4416-9ee3-3143d217fe1e");

            if (UserPreferences.getInstance(getApplicationContext()) != null) {
                UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
            }

            // Clean up UI resources
            try {
                recycleViewTree(findViewById(R.id.rootView));
            } catch (Exception ignored) {
            }
            // The old view tree is replaced with an empty view so the recycled views are no longer
            // attached to the window.
            setContentView(new View(this));

            if (hasPendingStart) {
                setKeepScreenOn(false);
            }
            MainBaseActivity.isInForeground = false;
        }

        // Both registrations from onCreate are removed. If the first call throws, the system
        // unregister is skipped, because both share one try block.
        try {
            BroadcastHelper.getInstance(getApplicationContext()).unregister(actionReceiver);
            unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
        }

        // Cleared so that a new onCreate does not try to unregister again.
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

        // The static alert timestamp is reset so that a new activity instance starts without the
        // earlier rate limit.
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
            // isResumed is set true on pause and false on resume. Code that reads it must use this
            // inverted meaning.
            isResumed = true;
            ApplicationMC.onActivityPaused();
            dismissSnackbar();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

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

            // prefs is not null-checked here. A null instance throws, and the outer catch then
            // skips the rest of onResume.
            if (prefs.isStandaloneMode() && prefs.getStandaloneSettings().isActive()) {
                Intent getStep = AppUtils.createIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                getStep.putExtra("checkRunning", true);
                AppUtils.sendIntent(getApplicationContext(), getStep);
            }

            if (prefs.getPhoneLostMode() > 0) {
                PhoneLostActivity.start(this, true);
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

                    // The background location prompt exists only from API 29 on. isDialogShowing
                    // keeps it from reopening on every resume once shown.
                    if (Build.VERSION.SDK_INT >= 29 && !isDialogShowing) {
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            if (prefs.getFeatureIds().contains("e0346785-85b4-42d4-a7ad-9e7d33ba15fa") || prefs.isLocationTrackingEnabled()) {
                                isDialogShowing = true;
                                HelpCenterActivity.openBackgroundLocationHelp(this);
                                isBackgroundPending = true;
                            }
                        }
                    }

                    if (isSetupDone && prefs.isAuthKeyMissing()) {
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

            // A billing state of 0 queries purchases. Any other state runs SyncRunnable directly.
            if (billingClient != null && billingClient.getState() == 0) {
                billingClient.queryPurchases(null);
            } else {
                new MainBaseActivity.SyncRunnable().run();
            }
            if (!prefs.isStandaloneMode() && !paused) {
                // The last-sync time is read on a worker thread. isFragmentVisible is called only
                // if more than 10 minutes (600,000 ms) have passed, and it then runs off the main
                // thread.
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

            if (LicenseChecker
                    .getInstance().getStatus(this) != LicenseChecker.statusCode(125)) {
                updateBottomBar();
            }

            if (getIntent() != null) {
                // A copy of the launch intent is handled on every resume, so that handler must
                // cope with seeing the same action repeatedly.
                handleLaunchAction(AppUtils.cloneIntent(getIntent()));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // This marker must be written for onCreate to read any of the keys below. If it is
        // dropped, a recreated activity falls back to all defaults.
        savedInstanceState.putBoolean("isSaved", true);
        // The bundle key names differ from the field names. Each key must match the one read in
        // onCreate exactly, or that value silently restores as false or 0.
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
        // The saved pager position is selectedTab, which starts at -1. A state saved before any
        // tab was chosen therefore restores as "no position".
        savedInstanceState.putInt("lastViewPagerPosition", selectedTab);
    }







    @Override
    public o_2 getSupportFragmentManager2() {
        return null;
    }















    public final void scheduleSync() {
        if (!ensureLoggedIn()) return;
        try {
            // When billing is missing or in state -1, it is reinitialised and the user is asked to
            // retry. This happens at most twice, tracked by adState, before a purchase is
            // attempted anyway.
            if (adState < 2 && (billingClient == null || billingClient.getState() == -1)) {
                initBilling();
                showMessage(getString(R.string.retry_after_few_seconds));
                adState++;
                return;
            }


            // When startTimer returns true, the purchase launch is delayed by 1400 ms; otherwise
            // it runs almost at once.
            int delay = startTimer() ? 1400 : 1;

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                String skuId = AppConfig.getDefaultSku();
                // A non-empty lastMessage is decrypted and checked for discount eligibility. Any
                // failure keeps the default SKU.
                if (!TextUtils.isEmpty(lastMessage)) {
                    try {
                        CryptoHelper objCrp = new CryptoHelper();
                        String msg = objCrp.decrypt(lastMessage);
                        if (LSActivity.isDiscountEligible(getApplicationContext(), msg)) {
                            skuId = AppConfig.getDiscountSku();
                            displayNotice(AppConfig.buyAppDiscountNotice, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isDialogShown = true;
                ApplicationMC.purchaseInProgress = true;
                try {
                    // billingClient may still be null here after the retries above. The resulting
                    // exception is shown as a purchase failure.
                    billingClient.launchPurchase(skuId);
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

    @Override
    public void showNotice(String notice, int timerValue) {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewHomeSync);
        TextView textView = (TextView) findViewById(R.id.textViewLastSync);
        if (textView == null || imageView == null) return;
        textView.setText(notice);
        imageView.setVisibility(View.GONE);
        // Any pending restore from an earlier notice is cancelled, so only the newest notice's
        // timer runs.
        uiHandler.removeCallbacksAndMessages(null);
        // Timer values map to delays as follows: -16 keeps the notice with no restore, -12 waits
        // 100 ms, 0 or -2 waits 6000 ms, and anything else waits 3000 ms.
        if (timerValue == -16) return;
        int delay;
        if (timerValue == -12)
            delay = 100;
        else if (timerValue == 0 || timerValue == -2)
            delay = 6000;
        else
            delay = 3000;
        // The sync time is captured when the notice is posted, not when it is restored.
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

    public final boolean requestSyncIfDue(boolean fromUser) {
        // Returns false only when Bluetooth is off. Every other path returns true, including a
        // skipped, rate-limited, offline or standalone case.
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





}
