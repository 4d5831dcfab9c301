package com.mc.xiaomi1.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.o_2;
import androidx.viewpager2.widget.ViewPager2;
import app.broadcast2.NavigationListener;
import app.config2.AppConfig;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.lookup.AppLoader;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import app.plugin.OnValueSelected;
import app.tables20.ByteLookupTables;
import common.CommonUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.ProfileHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutNewManualActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

public class MainAppActivity extends MainBaseActivity implements OnValueSelected, WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost, HomeCardCallbacks, ActivityHost, NavigationListener, AppsFragment.HostCallbacks, CallsFragment.CallsHost, RemindersSettingsFragment.RemindersHost {

    public ViewPager2 viewPager;
    public boolean isPaused2;
    public boolean destroyed;
    public BottomNavigationView bottomNavigation;
    public DrawerLayout drawerLayout;
    public int selectedTab = -1;

    @Override
            public void setHost(o_2 fragment) {
        attachFragment(fragment);
    }

    @Override
            public void setSwipeEnabled(boolean enabled) {
        // When the user has disabled pager swiping in preferences, callers can never re-enable it;
        // the request is ignored entirely, not just the enable half.
        if (!UserPreferences.getInstance(getApplicationContext()).isPagerSwipeDisabled()) {
                // The pager may not exist yet while fragments attach, so a null pager silently
                // drops the request.
                if (viewPager != null) {
                viewPager.setUserInputEnabled(enabled);
            }
        }
    }

    @Override
            public void setState(int state) {
        selectTab(state);
    }

    /**
     * These static accessors read and write the listed fields directly; note which field each one
     * touches, since the names differ from the fields.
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

    /**
     * Reads the destroyed field.
     */
    public static boolean getWorkoutMeasuring(MainAppActivity activity) {
        return activity.destroyed;
    }

    public static ViewPager2 getViewPager(MainAppActivity activity) {
        return activity.viewPager;
    }

    public static void setReloadPending(MainAppActivity activity, boolean z) {
        activity.isPaused2 = z;
    }

    /**
     * Writes the destroyed field.
     */
    public static void setWorkoutMeasuring(MainAppActivity activity, boolean z) {
        activity.destroyed = z;
    }

    public static void setSelectedTabIndex(MainAppActivity activity, int i) {
        activity.selectedTab = i;
    }

    public static void launchProfileHelp(MainAppActivity activity) {
        activity.openProfileHelp();
    }

    public static HomeFragment getCurrentPage(MainAppActivity activity) {
        return activity.getCurrentFragment();
    }


    /**
     * Builds a support mail with a subject made of the short app name, user name fields, support
     * code and a 1 or 0 for whether a watch is connected, then opens a chooser.
     */
    public static void sendSupportEmail2(Context context) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(AppConfig.getEmailType());
        intent.putExtra("android.intent.extra.EMAIL", new String[]{AppConfig.getSupportEmail()});
        // Each StringBuilder append is evaluated in order, so the subject parts appear exactly in
        // the sequence written here.
        intent.putExtra("android.intent.extra.SUBJECT", new StringBuilder().append(context.getString(R.string.app_name_short)).append(" (").append("g").append(") ").append(UserPreferences.getInstance(context).getNameText()).append(" ").append(new Object() {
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
        // The chooser title is looked up by resource name at runtime, so a missing string resource
        // with that name makes getIdentifier return 0 and the lookup fail.
        context.startActivity(Intent.createChooser(intent, context.getString(context.getResources().getIdentifier(new String(Base64.decode("c3VwcG9ydF93cml0ZV9lbWFpbA==", 0)), "string", context.getPackageName()))));
    }


    public void showAddChoiceDialog() {
        // With direct-add enabled the choice dialog is skipped and the add-device path runs at
        // once, using false where the dialog path uses true.
        if (UserPreferences.getInstance(getContext()).isDirectAddDevice()) {
            clearPairedDevice(false);
            return;
        }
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

                // Index 0 is the add-profile entry and 1 the add-device entry, matching the order
                // the adapter items were added; reordering the adds requires reordering these
                // cases.
                switch (i) {
                    case 0:
                        // The same gate guards both menu entries: when the loader's status equals
                        // tableValueO(1), the user only gets the pro-only notice and nothing is
                        // added.
                        if (new AppLoader().refreshIfStale(MainAppActivity.this, false) == AppLoader.tableValueO(1)) {
                            showNotice(getString(R.string.pro_only), 0);
                            return;
                        }
                        UserPreferences.getInstance(getApplicationContext());
                        // The active profile is captured once here and used both for the suggested
                        // name and as the source passed to addProfile, so the copy comes from the
                        // profile active when the dialog opened.
                        final Profile profile = ProfileStore.INSTANCE.getActiveProfile();
                        // The suggested name is the active profile's display name followed by a
                        // space and the localized copy word.
                        DialogViewHelper.getInstance().showTextInputDialog(MainAppActivity.this, getString(R.string.add_profile), getString(R.string.new_profile_hint), profile.getDisplayName() + " " + getString(R.string.copy), new StringCallback() {
                            @Override
                            public void accept(String str) {
                                UserPreferences preferences1 = UserPreferences.getInstance(getApplicationContext());
                                // Duplicate names are rejected before anything is written; the
                                // user sees an error and the dialog result is dropped.
                                if (!ProfileHelper.isProfileNameAvailable(preferences1, str)) {
                                    showMessage(MainAppActivity.this.getString(R.string.profile_name_already_exists_error));
                                    return;
                                }
                                showMessage(getString(R.string.loading));
                                // The navigation list is refreshed only after the profile is
                                // added, so the new entry is present when it redraws.
                                ProfileHelper.addProfile(MainAppActivity.this.getApplicationContext(), preferences1, profile, str);
                                refreshNavigationDevices();
                                ProfileHelper.showProfileHint(MainAppActivity.this);
                            }
                        });
                        return;
                    case 1:
                        if (new AppLoader().refreshIfStale(MainAppActivity.this, false) == AppLoader.tableValueO(1)) {
                            showNotice(getString(R.string.pro_only), 0);
                            return;
                        } else {
                            clearPairedDevice(true);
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
        Intent intent = new Intent(this, WebBrowserActivity.class);
        // The extra keys are fixed identifiers that the browser activity must read with the same
        // strings.
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        // The help URL is the configured site base, a decoded path and the suffix from
        // getUrlSuffix appended in that order.
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConfig.getWebsiteUrl() + CommonUtils.decodeString("aGVscC9wcm9maWxlSGVscC5waHA/bGFuZz0=") + CommonUtils.getUrlSuffix());
        startActivity(intent);
    }

    public final void showTestCounterWarning() {
        UserPreferences.getInstance(getApplicationContext());
        // The warning fires only once retryCount has reached 3; it is reset to 0 after showing, so
        // it reappears only after another three increments elsewhere.
        if (retryCount >= 3) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
            materialAlertDialogBuilder.setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.test_counter_warning)).setCancelable(false).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNeutralButton(getString(R.string.help), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    openTutorial(false);
                }
            });
            materialAlertDialogBuilder.create().show();
            // Resetting here, after the dialog is shown, keeps the warning from reappearing on
            // every later test until the count builds up again.
            retryCount = 0;
        }
    }


    public final void showEnableGpsDialog() {
        // The prompt appears only when location permission is granted but location is off; without
        // permission nothing is shown.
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
        // The time is read a second time rather than reused from the check, so the stored start is
        // the moment of the reset.
        lastStartTime = System.currentTimeMillis();
        // Clearing lastMessage along with the new window lets the next message through even if it
        // matches the previous one.
        lastMessage = null;
        return false;
    }

    /**
     * Returns null unless the pager uses MainPagerAdapter and its active page is a HomeFragment,
     * so callers must handle null.
     */
    public final HomeFragment getCurrentFragment() {
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            if (adapter.getActiveFragment() instanceof HomeFragment) {
                return (HomeFragment) adapter.getActiveFragment();
            }
        }
        return null;
    }

    public void startHeartMonitorTest() {
            // The flag is set before the test intent is sent so any response arriving quickly sees
            // it already raised.
            isReconnecting = true;
        showNotice(getString(R.string.heart_monitor_measuring), -2);
        Intent startIntent = CommonUtils.createIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
                    // testMode marks this request as a test run for the receiver of the intent.
                    startIntent.putExtra("testMode", true);
        CommonUtils.sendIntent(getApplicationContext(), startIntent);
        // The warning check runs after the request is sent, so the test starts even when the
        // warning dialog then appears.
        showTestCounterWarning();
    }

    /**
     * Wires the workout action buttons; returns early when the layout has no workout FAB
     * container.
     */
    public final void setupFabMenu() {
        final View containerFab = findViewById(R.id.containerFabWorkouts);
        if (containerFab == null) {
            return;
        }
        // The container starts hidden and becomes visible only when the open animation ends.
        containerFab.setVisibility(8);
        // Animations are loaded once and reused, so repeated setup calls do not stack extra
        // listeners.
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                // The main workouts container is hidden at the start of the open animation and
                // shown again at the end of the close animation, so only one of the two is visible
                // at a time.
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
        // When the status check matches lookupFifth(76) the TCX import entry is hidden; its click
        // handler stays attached.
        if (new ByteLookupTables().getStatus(getApplicationContext()) == ByteLookupTables.lookupFifth(76)) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.fabLayoutWorkoutImportTCXFile), 8);
        }
        findViewById(R.id.fabLayoutStartWorkout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startWorkout();
            }
        });
        findViewById(R.id.fabLayoutAddWorkoutManual).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WorkoutNewManualActivity.class));
                // The manual-add and statistics buttons start the activity first and close the
                // menu afterwards, while the settings buttons close the menu first.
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
}
