package com.mc.xiaomi1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillingClient;
import app.config2.AppConfig;
import app.config2.ConsentManager;
import app.config2.PlayServicesHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.report.UA;
import com.mc.xiaomi1.model.Option;
import com.mc.xiaomi1.model.SleepRecord;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.button.QuickReplyAiSettingsActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.ls.LLoginActivity;
import com.mc.xiaomi1.ui.settings.UserProfileActivity;
import com.mc.xiaomi1.ui.sleep.SleepNotesActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutNewActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutStartDelayActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import app.plugin.OnValueSelected;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.lookup4.ByteTable2;
import license.BroadcastHelper;
import app.broadcast2.NavigationListener;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen that hosts the ViewPager2 pages and receives callbacks from the pages and dialogs.
 * Page lookups only take effect when the pager's adapter is a MainPagerAdapter; with any other
 * adapter, or none, they are skipped.
 */
public class MainAppActivity extends MainBaseActivity implements
        OnValueSelected,
        WorkoutsFragment.WorkoutHost,
        HomeFragment.HomeCallbacks,
        PageHost,
        HomeCardCallbacks,
        ActivityHost,
        NavigationListener,
        AppsFragment.HostCallbacks,
        CallsFragment.CallsHost,
        RemindersSettingsFragment.RemindersHost {

    public ViewPager2 viewPager;
    public DrawerLayout drawerLayout;
    public ConsentManager adManager;

    /**
     * Runs the start sequence for a workout that is ready to go. The heart monitor switch and
     * interval spinner are disabled, if present, so they cannot change while the workout runs.
     */
    public final void startWorkout(final SleepRecord sleepRecord) {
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

        // The session helper is called before the current page refreshes, so the workouts
        // fragment's timer and forced refresh see the updated session.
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

        // The adapter is read again here instead of reusing the earlier one, so the FAB state
        // matches whatever page is current after the bottom bar updates.
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            updateFabVisibility(adapter.getCurrentFragment());
        }

        AppUtils.sendStat(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
    }

    /**
     * Entry point for starting a workout. A null record does nothing. First it brings the workouts
     * page forward, then it either starts at once or waits for the record's start delay.
     */
    public final void beginWorkout(final SleepRecord sleepRecord) {
        if (sleepRecord == null) {
            return;
        }

        UserPreferences object = UserPreferences.getInstance(getApplicationContext());
        ByteTable2 bluetoothRegistry = new ByteTable2();
        int bluetoothMode = bluetoothRegistry.loadSettings(this);

        // A settings result equal to this lookup value stops the start entirely. The pending-start
        // flag is cleared so no later step treats the workout as still waiting to begin.
        if (bluetoothMode == ByteTable2.lookupC(76)) {
            handleCheckFailure();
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

                // The page switch above may not have created the workouts fragment yet, so it is
                // read back one second later. A fragment read right away could still be the
                // previous page.
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        MainAppActivity.showFragment(MainAppActivity.this, pagerAdapter.getCurrentFragment());
                    }
                }, 1000);
            }
        }

        // The start delay is in seconds, and postDelayed takes milliseconds. For example, a delay
        // of 5 posts the runnable after 5000 ms. A delay of zero or less skips the countdown
        // screen and starts at once.
        if (sleepRecord.getStartDelay() > 0) {
            if (sleepRecord.isAutoPaused()) {
                AppUtils.sendStat(getApplicationContext(), "d4586e7f-5f60-4052-9af7-f3fe682a242d");
            }

            this.pendingSnackRunnable = new Runnable() {
                @Override
                public void run() {
                    MainAppActivity.showDevice(MainAppActivity.this, sleepRecord);
                }
            };

            // This creates a new handler each time, so a runnable posted by an earlier delayed
            // start stays queued on the old handler.
            this.delayHandler = new Handler(Looper.getMainLooper());
            this.delayHandler.postDelayed(pendingSnackRunnable, sleepRecord.getStartDelay() * 1000);

            Intent startDelayIntent = new Intent(this, WorkoutStartDelayActivity.class);
            startDelayIntent.putExtra("workout", (Parcelable) sleepRecord);
            // The countdown screen runs alongside the delayed runnable above. Request code 10086
            // identifies its result.
            startActivityForResult(startDelayIntent, 10086);
        } else {
            startWorkout(sleepRecord);
        }
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        // The same flag both keeps the window awake and records that a start is pending. Clearing
        // one always clears the other.
        this.hasPendingStart = keepScreenOn;

        if (keepScreenOn) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns true when the Play Services check passes. Otherwise it opens the login screen and
     * returns false. Only a weak reference to this activity is kept, so a pending login does not
     * hold the activity in memory.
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
    public void openPage(Class pageClass, boolean animate) {
        if (viewPager != null) {
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            if (adapter instanceof MainPagerAdapter) {
                MainPagerAdapter pagerAdapter = (MainPagerAdapter) adapter;
                pagerAdapter.setPageByClass(viewPager, pageClass, animate);
            }
        }
    }

    /**
     * The visibility of the workouts FAB container decides the direction. When it is visible, both
     * views animate out; otherwise they animate in.
     */
    public void toggleFabMenu() {
        FloatingActionButton mainFab = findViewById(R.id.fabMain);
        View workoutFabContainer = findViewById(R.id.containerFabWorkouts);

        if (findViewById(R.id.containerFabWorkouts).getVisibility() == View.VISIBLE) {
            mainFab.startAnimation(slideOutAnimation);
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
     * Detaches background drawable callbacks across the whole subtree so the drawables no longer
     * refer back to the views. Children are visited before their parent is emptied, because after
     * removeAllViews the loop would find no children.
     */
    public final void recycleViewTree(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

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
     * Rereads the pro status. A matching status hides every ad, promo and purchase entry;
     * otherwise it tries to load a banner.
     */
    public final void refreshAds() {
        // The last pro check time is reset first, so the status read below is not an older cached
        // result.
        UA.resetProLastCheck();
        BroadcastHelper registry = BroadcastHelper.getInstance2();
        int reviewStatus = registry.resolve(getApplicationContext());
        if (reviewStatus == BroadcastHelper.readEighthByte(125)) {
            if (this.connectionController != null) {
                // The value 8 is View.GONE and 0 is View.VISIBLE, written as plain integers.
                this.connectionController.setAdVisibility(8);
            }

            // gpsPromptCount is used as a view id here, so only positive values are looked up.
            if (this.gpsPromptCount > 0) {
                DialogViewHelper.getInstance().setVisibilitySimple(this.findViewById(this.gpsPromptCount), View.GONE);
            }

            View bottomWebViewContainer = findViewById(R.id.adViewBottomWebview);
            if (bottomWebViewContainer != null) {
                DialogViewHelper.getInstance().setVisibilitySimple(bottomWebViewContainer, View.GONE);
            }

            ViewGroup rootView = (ViewGroup) findViewById(R.id.rootView);

            if (rootView != null) {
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

                // These navigation entries are looked up without a null check, so the layout must
                // contain them whenever rootView exists.
                findViewById(R.id.navigationBuy).setVisibility(View.GONE);
                findViewById(R.id.navigationTrialTest).setVisibility(View.GONE);
                findViewById(R.id.navigationGroupBuy).setVisibility(View.GONE);
                findViewById(R.id.lineNavigationBuy).setVisibility(View.GONE);

                updateBottomBar();
            }
        } else {
            final Runnable proButtonRunnable = new Runnable() {
                @Override
                public void run() {
                    // Banner callbacks may arrive off the main thread, so their view changes are
                    // posted to the main looper.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (MainAppActivity.this.adWebView != null) {
                                MainAppActivity.this.adWebView.setVisibility(View.GONE);
                            }

                            if (MainAppActivity.this.connectionController != null) {
                                MainAppActivity.this.connectionController.setAdVisibility(0);
                            }
                        }
                    });
                }
            };

            final Runnable adButtonSetupRunnable = new Runnable() {
                @Override
                public void run() {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setupAdBanner();
                        }
                    });
                }
            };

            if (this.adManager != null && this.adManager.canShowAds()) {
                if (this.connectionController != null) {
                    ViewGroup bottomAdContainer = (ViewGroup) this.findViewById(R.id.containerBottomAds);

                    if (this.connectionController.loadBanner(this, bottomAdContainer, proButtonRunnable, adButtonSetupRunnable)) {
                        AppHelper.logEvent(getApplicationContext(), AppHelper.bannerLoadedEvent);
                    }

                    // If attaching fails, the controller is dropped, so later calls skip it
                    // through their null checks.
                    try {
                        this.connectionController.attach(this);
                        this.pendingCallback = null;
                        this.pendingRunnable = null;
                        this.startCommunication(false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.connectionController = null;
                    }
                }
            } else {
                if (this.connectionController != null) {
                    this.connectionController.setAdVisibility(8);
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

    @Override
    public void dispatchCommand(int command, Object data) {
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            if (command == 23) {
                Intent intent = new Intent(this, SleepNotesActivity.class);
                // The data object goes through UserPreferences as a transient object, and only the
                // key it returns is put in the intent.
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getContext()).putTransientObject(data));
                startActivityForResult(intent, 10111);
            } else if (command == 41) {
                // Data that is not an Option is replaced with a new, empty Option, so the settings
                // screen always receives a list with one item.
                Option option = (data instanceof Option) ? (Option) data : new Option();
                ArrayList<Option> dataList = new ArrayList<Option>();
                dataList.add(option);

                Intent intent = new Intent(this, QuickReplyAiSettingsActivity.class);
                intent.putExtra("title", this.getString(R.string.button_quick_reply_title));
                intent.putExtra("dataList", dataList);
                startActivityForResult(intent, 10215);
            } else if (command == 24) {
                UserPreferences object = UserPreferences.getInstance(getApplicationContext());

                // When a workout is already running, command 24 saves it instead of starting
                // another one.
                if (object.isWorkoutRunning()) {
                    saveWorkout();
                    return;
                }

                // Command 24 expects an Integer workout type. Other data fails this cast.
                int workoutTypeId = (Integer) data;
                SleepRecord sleepRecord = UserPreferences.getInstance(getApplicationContext()).getWorkoutByType(workoutTypeId, false);

                // If no workout of this type is saved, the create screen opens with the type id.
                // Otherwise the saved workout begins.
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
     * When no watch is connected, the profile screen opens and a toast is shown. When a watch is
     * connected, a dialog offers a quick solution or a support email instead.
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
                            // The email subject includes the user's name text and upper name read
                            // from preferences.
                            intent.putExtra(Intent.EXTRA_SUBJECT, MainAppActivity.this.getString(R.string.app_name_short) + " (g): my " + UserPreferences.getInstance(MainAppActivity.this).getNameText() + " is " + UserPreferences.getInstance(MainAppActivity.this).getUpperName());
                            MainAppActivity.this.startActivity(Intent.createChooser(intent, MainAppActivity.this.getString(R.string.support_write_email)));
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * The main button saves a running workout after broadcasting the built intent. When no workout
     * is running, it toggles the FAB menu.
     */
    public final void handleMainAction() {
        UserPreferences object = UserPreferences.getInstance(getApplicationContext());

        if (object.isWorkoutRunning()) {
            a1.a_2.b(this).d(AppUtils.buildIntent("e2e173a2-15a0-445f-b183-d9566dffc11b"));
            saveWorkout();
        } else {
            toggleFabMenu();
        }
    }

    @Override
    public void onEvent(int type, Object data) {
        dispatchCommand(type, data);
    }

    public class PlaceholderCallback implements BillingClient.BillingListener {
    }
}
