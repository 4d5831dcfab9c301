package com.mc.xiaomi1.ui;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import app.config2.AppConfig;
import app.config2.ByteTables;
import app.config2.Constants;
import app.plugin.AppUtils;
import app.analytics.SharedPrefs;
import app.config.BundleSettings;
import app.lookup15.ByteTableLookup;
import app.tables7.ByteTable;
import app.tables4.ByteLookup;
import app.bytes.HeartMonitorFragment;
import app.notifications.MainFragment;
import app.plugin.OnValueSelected;
import common.UiUtils;
import app.broadcast2.NavigationListener;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.tables19.PageHost;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.RemindersSettingsFragment;
import overlay.TutorialOverlay;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationBarView;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.mc.xiaomi1.report.ReportTask;
import com.mc.xiaomi1.ui.ai.AiSettingsActivity;
import com.mc.xiaomi1.ui.assistant.tasker.TaskerHelper;
import com.mc.xiaomi1.ui.button.ButtonQuickReplyActivity;
import com.mc.xiaomi1.ui.help.MIUIHelpActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.main10.fitness.FitnessWeeklyActivity;
import com.mc.xiaomi1.ui.main10.health.CaloriesActivity;
import com.mc.xiaomi1.ui.main10.health.HeartActivity;
import com.mc.xiaomi1.ui.main10.health.SleepActivity;
import com.mc.xiaomi1.ui.main10.health.StepsActivity;
import com.mc.xiaomi1.ui.main10.health.WeightActivity;
import com.mc.xiaomi1.ui.main10.notif.AlarmsActivity;
import com.mc.xiaomi1.ui.main10.notif.RemindersActivity;
import com.mc.xiaomi1.ui.main10.tools.ButtonActivity;
import com.mc.xiaomi1.ui.main10.tools.ToolsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.settings.UserProfileActivity;
import com.mc.xiaomi1.ui.statistics.DailyStatsActivity;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.xiaomi1.ui.tools.StopWatchActivity;
import com.mc.xiaomi1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.xiaomi1.ui.ralrenia.RalreniaActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutNewActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;
import com.mc.xiaomi1.widget.SwitchModeWidget;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * Main tabbed screen: hosts the bottom navigation and the ViewPager2 of main pages, and serves as
 * the callback host for the home, workouts, apps, calls and reminders fragments. Most actions from
 * those fragments arrive through dispatchAction as integer ids.
 */
public class MainAppActivity extends MainBaseActivity implements OnValueSelected, WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost, HomeCardCallbacks, ActivityHost, NavigationListener, AppsFragment.HostCallbacks, CallsFragment.CallsHost, RemindersSettingsFragment.RemindersHost {
    public final String TAG = this.getClass().getSimpleName();
    public DrawerLayout drawerLayout;
    public static int activeTabIndex;
    public BottomNavigationView bottomNavigation;
    public ViewPager2 viewPager;
    public boolean paused;
    public static int pendingCounter;

    /**
     * Runs the resume sequence. At most one blocking prompt is shown per pass: profile setup,
     * battery warning or MIUI help. Each prompt sets isBackgroundPending, and that flag gates
     * every later prompt.
     */
    public final void resumeMainScreen(final int startPage) {
        // Reset first so an earlier pass that opened a prompt does not suppress prompts in this
        // one.
        isBackgroundPending = false;
        // Widget and Tasker refreshes run on a worker thread so they never delay the UI thread
        // during resume. Only the application context is used there.
        new Thread(new Runnable() {
            public void run() {

                AppUtils.sendBroadcastAction(getApplicationContext(), AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                TaskerHelper.INSTANCE.notifyUpdate(getApplicationContext());
            }
        }).start();

        requestSyncIfDue(false);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.getUiMode();


        // Any zero age or height, or a non-positive weight, counts as an incomplete profile.
        if (userPreferences.getAge()==0 || userPreferences.getHeight()==0 || userPreferences.getWeight() <= 0) {
            checkProfile();
        }

        // Setup takes priority over the profile alert. When no device is configured, the profile
        // check is skipped for this pass.
        if (!userPreferences.isDeviceCheckDisabled()&&!isBackgroundPending) {
        	if (!isDeviceConfigured()) {
        		showDeviceSetup();
        	} else if (!BackupManager.isProfileComplete(getApplicationContext()) && UserPreferences.getInstance(getApplicationContext()).isProfileAlertEnabled()) {
	            try {
	                Intent userProfileIntent = new Intent(this, UserProfileActivity.class);
	                // Request code 10023 identifies the return from the profile screen.
	                // isBackgroundPending is set only after the start call returns, so a thrown
	                // exception leaves later prompts enabled.
	                startActivityForResult(userProfileIntent, 10023);
	                isBackgroundPending = true;
	                Toast.makeText(getApplicationContext(), getString(R.string.missing_profile_alert), Toast.LENGTH_LONG).show();
	            } catch (Exception e) {
	            }
        	}
        }

        // Battery optimization exemption exists only from API 23 (M), so older releases never see
        // this warning.
        if (!isBackgroundPending &&
        		Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !userPreferences.isBatteryWarningShown()) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // The flag is persisted only when the user taps OK. Dismissing the dialog another way
            // leaves it unset, so the warning comes back on the next resume.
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
                                // The help page is chosen by manufacturer, lower-cased with spaces
                                // turned into dashes, so "Some Vendor" becomes "some-vendor". The
                                // language code is sent along as well.
                                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConfig.getServerUrl() + "help/powersavingVendor.php?vendor=" + Build.MANUFACTURER.toLowerCase().replaceAll(" ", "-") + "&lang=" + AppUtils.getLanguageCode());
                                startActivity(intent);
                            }
                        }).show();
                // Set while the dialog is still showing, so the MIUI help below waits for a later
                // resume.
                isBackgroundPending = true;
            }
        }
        // On non-MIUI systems the flag is set in memory only, without savePreferences, so it holds
        // only if something else saves the preferences.
        if (!isBackgroundPending && !userPreferences.isMiuiHelpShown()) {
            if (AppUtils.isMiui()) {
                // isPaused guards against launching the help activity twice while it is already
                // being opened.
                if (!isPaused) {
                    isPaused = true;
                    startActivity(new Intent(this, MIUIHelpActivity.class));
                }
            } else {
                userPreferences.setMiuiHelpShown(true);
            }
        }
        // An empty address means no band is paired. Only a return from the background with a
        // paired device clears paused.
        if (!MainBaseActivity.isInForeground && !userPreferences.getDeviceAddress().equals("")) {
            paused = false;

        }

        updateBottomBar();

        // The 400 ms delay lets the pager and its adapter create their fragments before a page is
        // selected. Any exception in this step is swallowed because the activity may be gone by
        // the time it runs.
        if (viewPager != null) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MainAppActivity.getViewPager(MainAppActivity.this) != null && MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter();
                            MainAppActivity.replaceFragment(MainAppActivity.this, adapter.getFirstFragment());

                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            // A running workout always wins over the requested start page and the
                            // heart monitor preference.
                            if (userPreferences.isWorkoutRunning()) {
								adapter.setPageByClass(MainAppActivity.getViewPager(MainAppActivity.this), adapter.getWorkoutsClass(), true);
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


        if ((new ByteTables().verifyAccess(getApplicationContext()))||(new ByteTableLookup().verifyAccess(getApplicationContext()))) {
            new ReportTask(this, StringTable.firstChar(), "g", UserPreferences.getInstance(getApplicationContext()), Constants.getText(), null, true).execute();
        }

        // The mode widget is notified only on the transition into the foreground, not on every
        // resume.
        if (!MainBaseActivity.isInForeground) {
            Intent switchModeIntent = new Intent(this, SwitchModeWidget.class);
            switchModeIntent.setAction(AppConfig.SWITCH_MODE_ACTION);
            AppUtils.sendBroadcast(this, switchModeIntent);
        }
        MainBaseActivity.isInForeground = true;
        Intent intent = getIntent();
        if (intent != null) {
            // A firmware Uri handed over by the launching intent is forwarded to the updater once
            // the pager has been laid out. Without a pager the Uri is ignored.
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

    @Override
    public void dispatchAction(int id) {
        if (viewPager != null&&viewPager.getAdapter() instanceof MainPagerAdapter) {
            final MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            if (id == 1) {
                startActivity(new Intent(this, StepsActivity.class));
            } else if (id == 2) {
                startActivity(new Intent(this, SleepActivity.class));
            } else if (id == 19) {
				Intent intent = new Intent(getContext(), SleepActivity.class);
				intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 4);
				// The latest sleep record is not put into the intent itself. It is parked in
				// UserPreferences, and only the key returned by putTransientObject travels in the
				// intent.
				intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getContext()).putTransientObject(SleepStore.INSTANCE.getLatest()));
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
                // Storing the current time marks the news as read before updateNewsDot recomputes
                // the indicator.
                SharedPrefs.getInstance().putLong(getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab", System.currentTimeMillis());
                updateNewsDot();
                MainBaseActivity.openWhatsNew(this);
            } else if (id == 30) {
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("callImportNotifyOld", true);
                startActivity(intent);
            } else if (id == 32) {
                // Toggles the start drawer: closes it when it is open, otherwise opens it.
                if (drawerLayout.F(GravityCompat.START)) {
                    drawerLayout.d(GravityCompat.START);
                } else {
                    drawerLayout.K(GravityCompat.START);
                }
            } else if (id == 34) {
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
                // Switching to the notifications tab first, then waiting 300 ms, lets MainFragment
                // attach its view. If the view is still null, the nested navigation is skipped.
                adapter.setPageByClass(viewPager, MainFragment.class, true);
                viewPager.postDelayed(new SafeRunnable() {
                    @Override
                    public void execute() {
                        final Fragment fragment = adapter.getCurrentFragment();
                        if (fragment instanceof MainFragment) {
                            if (fragment.d0() == null) {
                                return;
                            }
                            final MainFragment mainFragment = (MainFragment) fragment;
                            mainFragment.selectFragment(AppsFragment.class, false);
                            mainFragment.runDelayed(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    // Runs after MainFragment has switched child fragments, so the
                                    // apps list loads only if it has not loaded yet. The title is
                                    // refreshed either way.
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
                WebBrowserActivity.openUrl(this, getString(R.string.button_quick_reply_title), AppConfig.getSecondaryServerUrl() + helpUrl);
            } else if (id == 36) {
                final TutorialOverlay tutorialOverlay = new TutorialOverlay.TutorialOverlayBuilder(this).setTarget(findViewById(R.id.recyclerViewStart)).setText(getString(R.string.tap_here)).setDismissible(true).applyDefaults().build();
                tutorialOverlay.show();

                // The tutorial hint dismisses itself after 4 s if the user has not already closed
                // it.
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
                adapter.setPageByClass(viewPager, adapter.getWorkoutsClass(), true);
                // After switching to the workouts tab, a running workout is reopened instead of a
                // new one being created. The check runs 100 ms later on the pager as it stands
                // then.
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
                                    // Request code 10033 is shared with onAddWorkout, so both
                                    // paths return through the same result handling.
                                    MainAppActivity.this.startActivityForResult(addWorkoutIntent, 10033);
                                }
                            }
                        }
                    }
                }, 100);
            } else if (id == 18) {
                startLoading();
            } else if (id == 6) {
                // When the check returns the locked value, the feature-locked notice is shown in
                // place of the editor, and the same pattern applies to ids 17 and 7.
                if (new BundleSettings().refresh(this) == BundleSettings.getZetaByte(74)) {
                    showFeatureLocked();
                    return;
                }
                openReminderEditor(false);
            } else if (id == 16) {
                startActivityForResult(new Intent(this, RemindersActivity.class), 10015);
            } else if (id == 12) {
                startActivityForResult(new Intent(this, AlarmsActivity.class), 10127);
            } else if (id == 17) {
                if (new ByteLookup().check(getApplicationContext(), false) == ByteLookup.decodeEntryF(36)) {
                    showFeatureLocked();
                    return;
                }
                startActivity(new Intent(this, StopWatchActivity.class));
            } else if (id == 7) {
                if (new ByteTable().refresh(this, false) == ByteTable.byteFive(87)) {
                    showFeatureLocked();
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
                // Rebuilds all pages, for example after tab visibility settings change.
                setupPager(null);
            }
        }
    }

    /**
     * Builds or rebuilds the main pager and bottom navigation from the current preferences.
     * startPage, when not null, is selected after layout.
     */
    public final void setupPager(final Class startPage) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        uiMode = userPreferences.getUiMode();
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        ViewPager2 pager = (ViewPager2) findViewById(R.id.container);
        viewPager = pager;
        if (pager != null) {
            // Keeps 4 neighbouring pages alive so that switching tabs does not recreate fragments.
            UiUtils.configurePager(pager, 4);
            // Hidden tabs are removed from the menu only. The adapter decides which pages exist,
            // and item selection maps menu ids to positions through adapter.pages.
            bottomNavigation.getMenu().findItem(R.id.main_page_home).setVisible(!userPreferences.isHomeTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_workouts).setVisible(!userPreferences.isWorkoutsTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_notifications).setVisible(!userPreferences.isNotificationsTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_integrations).setVisible(!userPreferences.isIntegrationsTabHidden());
            bottomNavigation.getMenu().findItem(R.id.main_page_device).setVisible(!userPreferences.isDeviceTabHidden());
            if (viewPager.getAdapter() instanceof MainPagerAdapter) {
                MainPagerAdapter oldAdapter = (MainPagerAdapter) viewPager.getAdapter();
                if (oldAdapter != null) {
                    try {
                        // Detach the old adapter and drop the fragments it created
                        viewPager.setAdapter(null);
                        // The old fragments are removed from the FragmentManager explicitly.
                        // Otherwise they would stay attached alongside the new adapter's pages. A
                        // failure here is ignored and the new adapter is installed anyway.
                        for (PageItem pageItem : (ArrayList<PageItem>) oldAdapter.pages) {
                            Reference fragmentRef = pageItem.fragmentRef;
                            if (fragmentRef.get() != null) {
                                getSupportFragmentManager().n().r((Fragment) fragmentRef.get()).i();
                            }
                        }
                        oldAdapter.clearPages();
                    } catch (Exception e) {
                    }
                }
            }
            final MainPagerAdapter adapter = new MainPagerAdapter(this, UserPreferences.getInstance(getApplicationContext()));
            viewPager.setAdapter(adapter);
            viewPager.g(new PageChangeCallback(this, adapter));
            if (userPreferences.isSwipeDisabled()) {
                // Swiping is disabled only. Tab taps still change pages through the listener
                // below.
                viewPager.setUserInputEnabled(false);
            }
            bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    PageItem pageItem = PageItem.findByMenuId(adapter.pages, item.getItemId());
                    // Returning false for a menu id with no page leaves the bottom bar selection
                    // unchanged.
                    if (pageItem == null) {
                        return false;
                    }
                    MainAppActivity.setUserSwitchedTab(MainAppActivity.this, true);
                    int position = PageItem.indexOfMenuId(adapter.pages, item.getItemId());
                    AppHelper.trackEvent(getApplicationContext(), "tabMain" + pageItem.name);
                    // The jump to the tab's page is not animated.
                    MainAppActivity.getViewPager(MainAppActivity.this).j(position, false);
                    return true;
                }
            });
            if (startPage != null) {
                // Posted so the new adapter has been attached and measured before the page is
                // chosen by class.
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
    public void onAddWorkout() {
        startActivityForResult(new Intent(this, WorkoutNewActivity.class), 10033);
        closeFabMenu();
    }

    /**
     * Applies a theme change. If the launcher alias has to change, the activity finishes and
     * relaunches as the day or night entry point 1 s later. Otherwise the night mode is applied
     * and the activity is recreated.
     */
    @Override
    public void onSetupReady() {
        showMessage(getString(R.string.loading));
        int themePreference = UiUtils.getNightMode(this);
        final boolean night = themePreference==AppCompatDelegate.MODE_NIGHT_YES;
        if (UiUtils.applyLauncherAlias(this, night)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					// MainActivityNight is chosen when the night mode is MODE_NIGHT_YES,
					// MainActivity otherwise.
					Class<?> nextActivity = night ? MainActivityNight.class : MainActivity.class;
					Intent intent = AppUtils.newIntent(MainAppActivity.this, nextActivity);
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(intent);
				}
            }, 1000);
            // The finish happens right away, while the relaunch is posted on the main looper, so
            // it still runs after this activity is gone.
            finish();
            return;
		}
		UiUtils.applyNightMode(this);
		// The 100 ms delay lets the night mode change settle before recreate rebuilds the
		// activity.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            public void run() {
                recreate();
				AppUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(MainAppActivity.this, R.color.toolbarTab));
                AppUtils.sendBroadcastAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
            }
        }, 100);

    }
}
