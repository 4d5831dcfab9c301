/*
 * Drives the workouts page in two parts: a history view and a live panel. For history, a
 * background thread loads every stored workout and groups them by sport type into a filter
 * carousel. It then builds a paged list, a hint and a four-series trend chart, and applies them on
 * the main thread. When the preferences report an active workout, a panel inflated from a stub is
 * kept live by broadcast intents carrying heart rate, steps, distance, location and music state;
 * each update writes into currentWorkout and into the two configurable value cards through
 * updateCardValues. decorate wires everything: the map session tracker, the receiver (registered
 * locally and with the system), the history controls and the first list load.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tables19.BaseCallsFragment;
import com.mc.xiaomi1.ui.helper.FragmentHost;
import app.tables19.ViewBinder;

import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.DecimalAxisFormatter;
import app.lookup16.IntValueFormatter;
import app.lookup16.LabeledBarEntry;
import app.lookup16.ListAxisFormatter;
import app.lookup16.ScaledAxisFormatter;
import app.lookup16.ScaledValueFormatter;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.HeartRateHelper;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutCurrent;
import com.mc.xiaomi1.modelX.workout.SessionItem;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.AddAppActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.AdapterLinearLayout;
import com.mc.xiaomi1.ui.helper.ChooserDialog;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.NestedWebView;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.PickerLayoutManager;
import com.mc.xiaomi1.ui.helper.RectProgressView;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import common.UiUtils;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.bytes.HeartZoneChart;

import route.WorkoutHints;

import org.osmdroid.util.GeoPoint;
import map.WorkoutSessionFactory;
import map.WorkoutSessionTracker;

import app.model3.HeartRateSession;

import storage.ArtworkCache;
import app.analytics.SharedPrefs;

import app.plugin.AppUtils;
import app.lookup8.ChecksumUtils;
import app.lookup8.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own view binder, activity host and pull-to-refresh listener; the activity it calls
 * back into is the WorkoutHost captured in onAttach.
 */
public class WorkoutsFragment extends BaseCallsFragment
        implements ViewBinder, ActivityHost, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Exercise most recently added through the add-exercise screen. Its end time becomes the start
     * of the next exercise, and it is cleared together with currentWorkout when the panel finds no
     * active workout or the state is reset.
     */
    public SessionItem currentExercise;
    /**
     * Wall-clock millis of the last history reload. loadWorkoutList skips an unforced reload begun
     * within 1000 ms of it, so writing 0 here lets the next request through.
     */
    public long lastUpdateTime;
    /**
     * Largest elapsed time shown so far, in seconds. updateElapsedTime only lets it grow through
     * Math.max, so a computed value that reads lower never moves the display backwards.
     * resetWorkoutState returns it to 0, and the heart-zone title waits until it passes 5.
     */
    public int elapsedSeconds;
    /**
     * Pull-to-refresh container, checked for null at each use. It is disabled while a workout is
     * active, and its spinner is cleared two seconds after each refresh.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * elapsedRealtime of the last pull-to-refresh. A second pull within 1000 ms of it is ignored,
     * so at most one sync intent goes out per second.
     */
    public long lastSyncTime;
    /**
     * Main-looper handler created in onCreate. It carries the map-session detach and location
     * posts and is handed to the session's update call.
     */
    public Handler mainHandler;
    /**
     * Read once in onCreate from isLegacyBand. When true, each pull-to-refresh also shows the
     * deprecation dialog, and the extra sync warning text is made visible.
     */
    public boolean legacySync;
    /**
     * Time the add-exercise control was last pressed. It is sent as the new exercise's end and,
     * with its start, gives the duration.
     */
    public long endTime;
    /**
     * Wall-clock millis of the last recompute of derived card values from a distance update.
     * updateDistanceView recomputes only when more than 10 seconds have passed since then.
     */
    public long lastDistanceUpdateTime;
    /**
     * Set when a music player is launched from the picker or its activity result arrives; cleared
     * at the start of each refreshWorkoutCurrentPanel.
     */
    public boolean awaitingMusicResult;
    /**
     * Checksum of the artwork bytes last loaded into the music background. Art that hashes the
     * same as this skips the Glide reload.
     */
    public long lastArtHash;
    /**
     * Resource id of the tab whose container is shown. updateCurrentTabVisibility switches on it,
     * and a tab rebuild resets it to the first tab's id.
     */
    public int currentTabId;
    /**
     * Sport chooser currently or last shown; dismissSportDialogAndNotify posts nothing while this
     * is still null.
     */
    public AlertDialog sportDialog;
    /**
     * Exercise dialog checked by dismissExerciseDialogAndShowSports, which posts nothing while
     * this is null.
     */
    public AlertDialog exerciseDialog;
    /**
     * Link shown in the exercise web view. When it is null or its url is empty,
     * setupMuscleWikiView hides the web view together with its header and watermark.
     */
    public MuscleWikiLauncher.WebLink muscleInfo;
    /**
     * Sport type the history list is filtered by. 0 means every type, and loadWorkoutList falls
     * back to 0 when the saved filter matches no stored workout.
     */
    public int workoutTypeFilter;
    /**
     * Adapter of the type carousel, created in setupWorkoutTypes. loadWorkoutList replaces its
     * items whenever more than one sport type is stored.
     */
    public WorkoutTypeAdapter workoutTypeAdapter;
    /**
     * Tabs last installed in the panel's TabLayout. hasTabsChanged compares a freshly built list
     * against it, so the layout is rebuilt only when the ids or their order differ.
     */
    public ArrayList tabList;
    /**
     * Wall-clock millis of the last onExpand that scheduled a refresh; further expansions within
     * one second of it are ignored.
     */
    public long lastShownTime;
    /**
     * Host activity captured in onAttach and set to null in onDetach; the scroll listener and the
     * keep-screen-on change handler check it for null before calling it.
     */
    public WorkoutHost host;
    /**
     * Map session tracker built in decorate from the session args. Location pushes need it ready
     * and track refreshes need it active; onDestroy removes the child map fragment it holds.
     */
    public WorkoutSessionTracker workoutSession;
    /**
     * Workout being recorded, or null when none is active. Receivers, worker threads and the timer
     * all read and write it, and refreshWorkoutCurrentPanel sets it back to null when no workout
     * is active.
     */
    public Workout currentWorkout;
    /**
     * Set once both registrations in decorate succeed and cleared in onDestroy, so a later
     * decorate on the same fragment registers again.
     */
    public boolean receiverRegistered = false;

    /**
     * One receiver for every action decorate registers, both with LocalBroadcastManager and with
     * the context. Each branch handles one action and then returns, so a single intent runs at
     * most one branch.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that AppUtils.isInternalAction reports are dropped before any action is
            // matched.
            if (AppUtils.isInternalAction(intent)) {
                return;
            }
            String intentAction = intent.getAction();
            // History-changed action: it can lift the reload throttle and change the type filter,
            // then asks for a list reload on the UI thread.
            if ("10019".equals(intentAction)) {
                boolean forceRefresh = intent.getBooleanExtra("forceRefresh", false);
                int filterMain = intent.getIntExtra("filterMain", -1);
                // forceRefresh zeroes lastUpdateTime so the reload below is not skipped by the
                // one-second throttle.
                if (forceRefresh) {
                    lastUpdateTime = 0L;
                }
                if (filterMain > 0) {
                    UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                    // The filter is replaced only when one is already set. With a saved filter of
                    // 0 (all types) and filterMain 3 nothing changes, while a saved 2 becomes 3.
                    if (userPreferences != null && userPreferences.getWorkoutFilter() != 0) {
                        userPreferences.setWorkoutFilter(filterMain);
                    }
                }
                onSyncActionReceived("10019");
                return;
            }

            // Heart-rate action: a positive heartAvg goes into the workout model, and a positive
            // value refreshes the heart tile. The average label and calorie card change only when
            // heartAvg is positive too.
            if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(intentAction)) {
                int heartAvg = intent.getIntExtra("heartAvg", 0);
                if (heartAvg > 0 && currentWorkout != null) {
                    currentWorkout.setAvgHeartRate(heartAvg);
                }
                int value = intent.getIntExtra("value", 0);
                if (value > 0) {
                    updateHeartRateView(value, heartAvg);
                }
                return;
            }

            // Full snapshot action. The parcelable is read and copied into currentWorkout on a new
            // thread, and the tiles are then updated through UiUtils.runOnUiSafe.
            if ("427cfbd2-32ef-4510-9c3c-d64434956667".equals(intentAction)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final WorkoutCurrent current = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                        // A snapshot that cannot be read is ignored. When no workout is running,
                        // heart, steps and calories are still drawn from the snapshot alone.
                        if (current != null) {
                            if (currentWorkout != null) {
                                currentWorkout.setAvgHeartRate(current.hr);
                                currentWorkout.setDistance(current.distance);
                                // Steps are passed with the true flag here, while updateStepsView
                                // below passes false for the same count.
                                currentWorkout.updateActiveSeconds(current.steps, true);
                                currentWorkout.setCalories(current.calories);
                            }
                            UiUtils.runOnUiSafe(WorkoutsFragment.this, new Runnable() {
                                @Override
                                public void run() {
                                    // An average of 0 is passed so updateHeartRateView leaves the
                                    // average label and calorie card alone; calories are written
                                    // directly a few lines below.
                                    updateHeartRateView(current.hr, 0);
                                    if (currentWorkout != null) {
                                        // Distance is read back from the model after the copy, and
                                        // updateDistanceView ignores a value of 0.
                                        updateDistanceView((int) currentWorkout.getDistance());
                                    }
                                    updateStepsView(current.steps);
                                    setCardValue(9, String.valueOf(current.calories));
                                }
                            });
                        }
                    }
                }).start();
                return;
            }
            // Location action: a positive calcDistance replaces the model distance and redraws its
            // tile, and an attached Location refreshes the speed cards and is pushed onto the map.
            if ("4e156d30-0dd4-4adf-819d-bd15afb2e74c".equals(intentAction)) {
                int calcDistance = intent.getIntExtra("calcDistance", 0);
                // The distance is applied only while a workout exists; otherwise the value is
                // dropped.
                if (calcDistance > 0 && currentWorkout != null) {
                    currentWorkout.setDistance(calcDistance);
                    updateDistanceView((int) currentWorkout.getDistance());
                }

                final Location location = intent.getParcelableExtra("location");
                if (location != null) {
                    // m/s to km/h
                    float speed = location.getSpeed() * 3.6f;
                    // For example 2.5 m/s arrives here as 9.0. A failure inside updateSpeedView is
                    // printed and does not stop the map push below.
                    try {
                        updateSpeedView(speed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only latitude and longitude travel to the map; the Location's other fields
                    // are not passed on.
                    pushLocationToMap(new GeoPoint(location.getLatitude(), location.getLongitude()));
                }
                return;
            }
            // Stop action: ends the map session when it reports ready; a session that is not ready
            // is left alone.
            if ("44da4725-b426-45b1-bd10-3572e7c24b9d".equals(intentAction)) {
                if (workoutSession != null && workoutSession.isReady()) {
                    workoutSession.stop();
                }
                return;
            }

            // Lifts the list throttle without reloading, so the next loadWorkoutList request goes
            // through.
            if ("e2e173a2-15a0-445f-b183-d9566dffc11b".equals(intentAction)) {
                resetLastUpdateTime();
                return;
            }

            // Music state action: the whole intent goes to updateMusicCard, which reads the state,
            // title and artwork extras from it.
            if ("05722ef6-3b6d-4593-a530-d6afd5256405".equals(intentAction)) {
                updateMusicCard(intent);
                return;
            }

            // Asks the user to choose an installed music player to open.
            if ("c27a77af-b147-48af-a756-1335f98814ca".equals(intentAction)) {
                pickMusicPlayerApp();
            }
        }
    };
    /**
     * Ticker for the elapsed-time display. A cancelled java.util.Timer cannot schedule again, so
     * startTimer creates a new one each time, and onPause and resetWorkoutState cancel it.
     */
    public Timer refreshTimer = new Timer();

    /**
     * Entry points for the page's refresh runnables and dialog callbacks in this package.
     */
    public static View getRootView(WorkoutsFragment fragment) {
        return fragment.rootView;
    }

    /**
     * Returns the host captured in onAttach, which is null after onDetach.
     */
    public static WorkoutHost getListener(WorkoutsFragment fragment) {
        return fragment.host;
    }

    /**
     * Lets helpers in this package replace the exercise that the next add-exercise press continues
     * from.
     */
    public static void setCurrentExercise(WorkoutsFragment fragment, SessionItem exercise) {
        fragment.currentExercise = exercise;
    }

    /**
     * Shows the running workout's calories on the calories card (9).
     */
    public static void refreshCalories(WorkoutsFragment fragment) {
        // Skipped while the fragment is detached or no workout runs, since calories are computed
        // from the running workout with a context.
        Context context = fragment.getContext();
        if (context != null && fragment.currentWorkout != null) {
            fragment.setCardValue(9, String.valueOf(fragment.currentWorkout.getCalories(context)));
        }
    }

    /**
     * Each refresh of the running workout moves its elapsed time on.
     */
    public static void onWorkoutSessionTick(WorkoutsFragment fragment) {
        fragment.updateElapsedTime();
    }

    /**
     * Arguments are set to an empty Bundle so getArguments returns a Bundle for this instance.
     */
    public static WorkoutsFragment newInstance() {
        WorkoutsFragment f = new WorkoutsFragment();
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * Builds a non-cancelable notice from the checkbox-warning layout with the checkbox and the
     * plain message hidden, leaving the bold text and the OK button. A null context shows nothing.
     */
    public static void showBandSyncDeprecatedDialog(Context context) {
        if (context == null) {
            return;
        }
        View currentWorkoutCardSetup = LayoutInflater.from(context).inflate(R.layout.dialog_message_checkbox_warning, null);
        currentWorkoutCardSetup.findViewById(R.id.checkBoxAccepted).setVisibility(View.GONE);

        TextView textView = (TextView) currentWorkoutCardSetup.findViewById(R.id.textView1);
        TextView boldTextView = (TextView) currentWorkoutCardSetup.findViewById(R.id.textViewBold);
        textView.setText(context.getString(R.string.workout_band_sync_deprecated));
        textView.setVisibility(View.GONE);
        boldTextView.setText(context.getString(R.string.workout_band_sync_deprecated2));

        // show() is called before the buttons are looked up, because an AlertDialog creates its
        // button views only when it is shown.
        final AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.notice_alert_title)).setView(currentWorkoutCardSetup).setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok), null)
                .show();

        // The OK listener is replaced after showing, and it only dismisses.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // A click on the neutral button dismisses the dialog and opens the help page.
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openHelpPage(context);
            }
        });
    }

    /**
     * Opens a help page in the in-app browser, titled with the help string. Its URL is the base
     * from ScoreCalculator joined with a path built at run time; a null context does nothing.
     */
    public static void openHelpPage(Context context) {
        if (context == null) {
            return;
        }
        // The path comes from an anonymous object's toString. It builds a byte array from the low
        // eight bits of shifted ints and decodes it with the platform default charset.
        String path = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1847548749;
                byte[] bytes = {(byte) (207789496 >>> 2), (byte) (-981008919 >>> 12), (byte) (901766441 >>> 6),
                        (byte) (-153478553 >>> 6), (byte) (-610936409 >>> 6), (byte) (-353167046 >>> 17),
                        (byte) (53455027 >>> 15), (byte) (1969780663 >>> 8), (byte) (872267201 >>> 10),
                        (byte) (1562305863 >>> 9), (byte) (-1283269912 >>> 6), (byte) (1288403790 >>> 11),
                        (byte) (732589667 >>> 19), (byte) (-1470786094 >>> 2), (byte) (1982553941 >>> 8),
                        (byte) (-1797624601 >>> 1), (byte) (2112263821 >>> 18), (byte) (1950802550 >>> 12),
                        (byte) (-301363253 >>> 10), (byte) (2088943292 >>> 9), (byte) (-1383009085 >>> 18),
                        (byte) (1395345733 >>> 19), (byte) (1192088608 >>> 20), (byte) (-208454971 >>> 19),
                        (byte) (1498197195 >>> 22), (byte) (316738328 >>> 3), (byte) (2035035500 >>> 13),
                        (byte) (1949638324 >>> 24), (byte) (-129389392 >>> 5), (byte) (-163480210 >>> 20),
                        (byte) (2037653197 >>> 19), (byte) (-1526267715 >>> 12), (byte) (1952975554 >>> 16),
                        (byte) (1847548749 >>> 21)};
                return new String(bytes);
            }
        }.toString();
        WebBrowserActivity.open(context, context.getString(R.string.help), ScoreCalculator.getBaseUrl() + path);
    }

    /**
     * Shows the runner spinner and its speech checkbox only while the runner switch is checked. It
     * is called from the switch listener and once when the settings are bound.
     */
    private void updateRunnerAssistanceVisibility() {
        if (((CompoundButton) rootView.findViewById(R.id.switchWorkoutAssistanceRunner)).isChecked()) {
            rootView.findViewById(R.id.spinnerWorkoutAssistanceRunner).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTTSRunner).setVisibility(View.VISIBLE);
            return;
        }
        rootView.findViewById(R.id.spinnerWorkoutAssistanceRunner).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTTSRunner).setVisibility(View.GONE);
    }

    /**
     * Second timer: its interval field, speech checkbox and show-value checkbox follow the
     * second-timer switch.
     */
    private void updateTimer2Visibility() {
        UserPreferences.getInstance(getContext());
        if (((CompoundButton) rootView.findViewById(R.id.switchWorkoutAssistanceTimer2)).isChecked()) {
            rootView.findViewById(R.id.editTextAssistanceTimer2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTTSTimer2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTimer2ShowValue).setVisibility(View.VISIBLE);
            return;
        }
        rootView.findViewById(R.id.editTextAssistanceTimer2).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTimer2ShowValue).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTTSTimer2).setVisibility(View.GONE);
    }

    /**
     * The first-timer switch also controls the second timer's container, so the second timer can
     * be seen and set only while the first is on.
     */
    private void updateTimerVisibility() {
        UserPreferences.getInstance(getContext());
        if (((CompoundButton) rootView.findViewById(R.id.switchWorkoutAssistanceTimer)).isChecked()) {
            rootView.findViewById(R.id.editTextAssistanceTimer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTTSTimer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTimerShowValue).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.containerSecondTimer).setVisibility(View.VISIBLE);
            return;
        }
        rootView.findViewById(R.id.editTextAssistanceTimer).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTTSTimer).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTimerShowValue).setVisibility(View.GONE);
        rootView.findViewById(R.id.containerSecondTimer).setVisibility(View.GONE);
    }

    /**
     * High-heart-rate row: the value field, bpm unit and the display and speech checkboxes follow
     * the high switch.
     */
    private void updateHeartHighVisibility() {
        if (((CompoundButton) rootView.findViewById(R.id.switchHeartAlertMeasureHigh)).isChecked()) {
            rootView.findViewById(R.id.editTextHeartAlertHighValue).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.textHeartAlertHighValueBpm).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutDisplayHeartHigh).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTTSHeartHigh).setVisibility(View.VISIBLE);
            return;
        }
        rootView.findViewById(R.id.editTextHeartAlertHighValue).setVisibility(View.GONE);
        rootView.findViewById(R.id.textHeartAlertHighValueBpm).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutDisplayHeartHigh).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTTSHeartHigh).setVisibility(View.GONE);
    }

    /**
     * Low-heart-rate row, following the low switch in the same way as the high row.
     */
    private void updateHeartLowVisibility() {
        if (((CompoundButton) rootView.findViewById(R.id.switchHeartAlertMeasureLow)).isChecked()) {
            rootView.findViewById(R.id.editTextHeartAlertLowValue).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.textHeartAlertLowValueBpm).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutDisplayHeartLow).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTTSHeartLow).setVisibility(View.VISIBLE);
            return;
        }
        rootView.findViewById(R.id.editTextHeartAlertLowValue).setVisibility(View.GONE);
        rootView.findViewById(R.id.textHeartAlertLowValueBpm).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutDisplayHeartLow).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTTSHeartLow).setVisibility(View.GONE);
    }

    /**
     * Heart-zone alerts have only the display and speech checkboxes to show or hide.
     */
    private void updateHeartZonesVisibility() {
        if (((CompoundButton) rootView.findViewById(R.id.switchHeartAlertZones)).isChecked()) {
            rootView.findViewById(R.id.checkboxWorkoutDisplayHeartZones).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxWorkoutTTSHeartZones).setVisibility(View.VISIBLE);
            return;
        }
        rootView.findViewById(R.id.checkboxWorkoutDisplayHeartZones).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkboxWorkoutTTSHeartZones).setVisibility(View.GONE);
    }

    /**
     * Labels the auto-pause bar with its raw progress and a speed unit chosen by the distance
     * setting. Progress 5 with unit 1 reads as 5 and the mile-per-hour string; any other unit
     * gives the km/h string.
     */
    private void updateAutoPauseLabel() {
        SeekBar seekBarAutoPause = (SeekBar) rootView.findViewById(R.id.seekBarAutoPause);
        TextView textViewAutoPause = (TextView) rootView.findViewById(R.id.textViewAutoPause);
        UserPreferences uc = UserPreferences.getInstance(getContext());
        textViewAutoPause.setText(new StringBuilder().append(seekBarAutoPause.getProgress()).append(" ")
                .append(getString(uc.getDistanceUnit() == 1 ? R.string.unit_mile_h : R.string.unit_km_h)).toString());
    }

    /**
     * Converts the pace bar back to seconds before formatting: progress 120 becomes 300 seconds,
     * the same offset the listener adds when saving.
     */
    private void updatePaceSlowLabel() {
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBarWorkoutAssistancePaceSlowValue);
        TextView textView = (TextView) rootView.findViewById(R.id.textViewWorkoutAssistancePaceSlowValue);
        UserPreferences.getInstance(getContext());
        textView.setText(UiUtils.formatSeconds(getContext(), seekBar.getProgress() + 180));
    }

    /**
     * Re-feeds the map with the workout's stored GPS track when a session is active. With no
     * context, no active session or no workout, nothing happens.
     */
    public final void refreshWorkoutSession() {
        final Context context = getContext();
        if (context != null) {
            if (workoutSession != null && workoutSession.isActive() && currentWorkout != null) {
                // Detach is queued on the main handler, while the track is loaded on a separate
                // worker thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        workoutSession.detach();
                    }
                });
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Points are loaded before the GPS setting is checked, so with GPS
                        // disabled the load still runs and the session is simply not updated.
                        List locations = currentWorkout.loadGpsPoints(context);
                        if (!UserPreferences.getInstance(context).getWorkoutSettings().isGpsEnabled()) {
                            return;
                        }
                        // The loaded points and the main handler are handed to the session
                        // together.
                        workoutSession.update(context, mainHandler, locations);
                    }
                }).start();
            }
        }
    }

    /**
     * Fills the stats tab with one row per lap from buildLaps. It is called on a worker thread
     * from updateCurrentTabVisibility, so both view changes are posted to the main looper and
     * check for a detached fragment first.
     */
    public final void loadPaceRows() {
        final List segments = currentWorkout.buildLaps(getContext(), true);
        // With no laps the pace section is hidden rather than left showing earlier rows.
        if (segments.size() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    rootView.findViewById(R.id.pace_container).setVisibility(View.GONE);
                }
            });
            return;
        }
        // The longest lap duration becomes the 100 percent mark for every bar.
        int maxValue = 0;
        for (HeartRateSession heartRateSession : (List<HeartRateSession>) segments) {
            maxValue = Math.max(heartRateSession.getDurationSeconds(), maxValue);
        }

        final int finalMaxValue = maxValue;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    rootView.findViewById(R.id.pace_container).setVisibility(View.VISIBLE);
                    ((ViewGroup) rootView.findViewById(R.id.containerWorkoutPace)).removeAllViews();
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    UserPreferences uc = UserPreferences.getInstance(getContext());
                    String unit = getString(R.string.unit_km);
                    if (uc.getDistanceUnit() == 1) {
                        unit = getString(R.string.unit_miles);
                    }

                    // The last lap is titled with the distance run inside it and the others get a
                    // range label. The getSportType value serves as the lap number k, so a row
                    // reads k-1 to k plus the unit.
                    HeartRateSession lastSegment = (HeartRateSession) segments.get(segments.size() - 1);
                    for (final HeartRateSession session : (List<HeartRateSession>) segments) {
                        final View row = layoutInflater.inflate(R.layout.workout_pace_row, null);
                        if (lastSegment.equals(session)) {
                            // Distance in meters covered in the last lap: a 3400 m workout whose
                            // last lap has k = 4 shows 3400 - 3000 = 400 m.
                            String distText = AppUtils.formatDistance((int) (currentWorkout.getDistance() - (session.getSportType() - 1) * 1000), uc.getDistanceUnit(),
                                    getContext(), Locale.getDefault(), true, false);
                            try {
                                // If formatting with the first template fails, the local variant
                                // of the same template is used instead.
                                distText = String.format(getString(R.string.workout_pace_last_dist), distText);
                            } catch (Exception e) {
                                distText = String.format(getString(R.string.local_workout_pace_last_dist), distText);
                            }
                            ((TextView) row.findViewById(R.id.textViewPaceTitle)).setText(distText);
                        } else {
                            ((TextView) row.findViewById(R.id.textViewPaceTitle)).setText(session.getSportType() - 1 + "-" + session.getSportType() + " " + unit);
                        }
                        // Bar length relative to the slowest lap: durations of 300, 240 and 120
                        // seconds give 100, 80 and 40.
                        float pct = session.getDurationSeconds() * 100.0f / finalMaxValue;
                        RoundCornerProgressBar progressBar = (RoundCornerProgressBar) row.findViewById(R.id.progressPace);
                        progressBar.setProgress(pct);
                        // Colour bands by that percentage: up to 40 is green, up to 70 orange and
                        // above that red. So the 40 bar in that example is green and the 80 and
                        // 100 bars are red.
                        if (pct <= 40f) {
                            progressBar.setProgressColor(ContextCompat.getColor(getContext(), R.color.workoutPaceGreen));
                        } else if (pct <= 70f) {
                            progressBar.setProgressColor(ContextCompat.getColor(getContext(), R.color.workoutPaceOrange));
                        } else {
                            progressBar.setProgressColor(ContextCompat.getColor(getContext(), R.color.workoutPaceRed));
                        }
                        ((TextView) row.findViewById(R.id.textViewProgressPaceText)).setText(AppUtils.formatDuration(session.getDurationSeconds(), false, false) + " " + getString(R.string.minutes).toLowerCase());
                        ((TextView) row.findViewById(R.id.textViewAvgHeart)).setText(String.valueOf(session.getAvgHeartRate()));
                        ((TextView) row.findViewById(R.id.textViewMaxHeart)).setText(String.valueOf(session.getMaxHeartRate()));
                        ((TextView) row.findViewById(R.id.textViewMinHeart)).setText(String.valueOf(session.getMinHeartRate()));
                        ((TextView) row.findViewById(R.id.textViewSteps)).setText(String.valueOf(session.getValueDelta()));
                        ((TextView) row.findViewById(R.id.textViewCalories)).setText(UiUtils.formatPlainValue(session.calculateCalories(getContext()), getContext()));
                        // Tapping the heart summary swaps the show-graph button for a chart of
                        // this lap's samples, built on demand. A lap without samples shows the
                        // chart view with no data set.
                        row.findViewById(R.id.containerHeart).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                row.findViewById(R.id.buttonWorkoutPaceShowGraph).setVisibility(View.GONE);
                                row.findViewById(R.id.heart_chart).setVisibility(View.VISIBLE);
                                if (session.getHeartSamples().size() > 0) {
                                    final LineChart heartRateChart = (LineChart) row.findViewById(R.id.heart_chart);
                                    WorkoutDetailsActivity.setupHeartChart(getContext(), currentWorkout, heartRateChart);
                                    UserPreferences uc = UserPreferences.getInstance(getContext());
                                    // Samples are taken in list order, so the first and last
                                    // timestamps are used as the lap's start and end.
                                    long startTime = ((Heart) session.getHeartSamples().get(0)).getTimestamp();
                                    long endTime = ((Heart) session.getHeartSamples().get(session.getHeartSamples().size() - 1)).getTimestamp();
                                    HeartZoneChart currentChart = new HeartZoneChart(startTime);
                                    currentChart.addHearts(session.getHeartSamples(), uc);

                                    // X values are seconds from the first sample; the formatter
                                    // gets both timestamps and 1000, matching the
                                    // milliseconds-to-seconds step used for the axis maximum.
                                    DateTimeAxisFormatter dateTimeAxisFormatter = new DateTimeAxisFormatter(getContext(), startTime, endTime, 1000);
                                    XAxis xAxis = heartRateChart.getXAxis();
                                    xAxis.setLabelCount(dateTimeAxisFormatter.getLabelCount(getContext()), true);
                                    xAxis.setValueFormatter(dateTimeAxisFormatter);
                                    xAxis.setAxisMinimum(0f);
                                    // Axis maximum in seconds: samples from 10:00:00 to 10:05:00
                                    // give 300.
                                    xAxis.setAxisMaximum((endTime - startTime) / 1000L);

                                    LineData data = new LineData(currentChart.createDataSets(getContext(), false));
                                    data.setValueTextSize(9f);
                                    data.setDrawValues(false);
                                    heartRateChart.setData(data);
                                    heartRateChart.invalidate();
                                    // Zoom is reset in a post, so it runs after the chart has
                                    // processed the new data.
                                    heartRateChart.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            heartRateChart.resetZoom();
                                        }
                                    });
                                }
                            }
                        });
                        ((ViewGroup) rootView.findViewById(R.id.containerWorkoutPace)).addView(row);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main looper: closes the sport chooser if it is still showing, then hands the
     * exercise and chosen sport to the callback. The callback fires even when the chooser was
     * already closed, but nothing is posted while sportDialog has never been created.
     */
    public final void dismissSportDialogAndNotify(final ExerciseGuide exercise, final SportChoice sportChoice, final PairCallback selectedCallback) {
        if (sportDialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (sportDialog != null && sportDialog.isShowing()) {
                        sportDialog.dismiss();
                    }
                    selectedCallback.accept(exercise, sportChoice);
                }
            });
        }
    }

    /**
     * Chains the two dialogs on the main looper: closes the exercise dialog if it is showing, then
     * opens the sport chooser for the same exercise and callback.
     */
    public final void dismissExerciseDialogAndShowSports(final ExerciseGuide exercise, final PairCallback selectedCallback) {
        if (exerciseDialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (exerciseDialog != null && exerciseDialog.isShowing()) {
                        exerciseDialog.dismiss();
                    }
                    showSportDialog(exercise, selectedCallback);
                }
            });
        }
    }

    /**
     * Shows the live workout panel when the preferences say a workout is active and hides it
     * otherwise. A missing root view ends the call.
     */
    public final void refreshWorkoutCurrentPanel(boolean updateCard) {
        View rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        awaitingMusicResult = false;
        updateSwipeRefreshEnabled();
        UserPreferences uc = UserPreferences.getInstance(getContext());
        View group = rootView.findViewById(R.id.workoutCurrentContainer);
        if (uc.isWorkoutActive()) {
            // A ViewStub leaves the hierarchy once inflated, so this lookup returns null on later
            // calls and the panel's listeners and tabs are wired once per view.
            ViewStub stubWorkoutCurrent = (ViewStub) group.findViewById(R.id.stubWorkoutCurrent);
            if (stubWorkoutCurrent != null) {
                stubWorkoutCurrent.inflate();
                setupWorkoutCurrentPanel(rootView);
            }
            group.setVisibility(View.VISIBLE);
            // Sends this action with its extra set to w on every refresh of the active panel.
            Intent i = AppUtils.createIntent("b4ec8388-2f3b-44b0-9723-373921df8c63");
            i.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "w");
            AppUtils.sendIntent(getContext(), i);
            updateCurrentTabVisibility();
            // The map fragment is attached only when the session holds none, and its callback
            // reloads the track. If attaching throws, every part of the session is stopped.
            if (workoutSession != null && workoutSession.getFragment() == null) {
                try {
                    workoutSession.attach(this, new Runnable() {
                        @Override
                        public void run() {
                            refreshWorkoutSession();
                        }
                    });
                } catch (Exception e) {
                    workoutSession.stopAll();
                    e.printStackTrace();
                }
            }
            group.setVisibility(View.VISIBLE);
            // Card values are filled by WorkoutRefreshRunnable on its own thread, given the panel
            // group, the force flag and the preferences.
            new Thread(new WorkoutRefreshRunnable(this, group, updateCard, uc)).start();
            return;
        }
        // With no active workout the panel is hidden, and the workout, the exercise and the
        // app-wide session list reference are all dropped.
        group.setVisibility(View.GONE);
        currentWorkout = null;
        currentExercise = null;
        ApplicationMC.sessionRef = null;
    }

    /**
     * A forced refresh also rebinds every settings control to the saved values, but only while the
     * fragment has a view.
     */
    public void forceRefresh(boolean force) {
        refreshWorkoutCurrentPanel(force);
        if (force && getView() != null) {
            setupSettingsControls();
        }
    }

    /**
     * Card headers follow their selected types in upper case; getTypeLabel picks the unit text
     * from the distance setting.
     */
    public final void updateTitles(View view) {
        UserPreferences uc = UserPreferences.getInstance(getContext());
        ((TextView) view.findViewById(R.id.textViewWCInfoMainTitle)).setText(getTypeLabel(uc.getMainInfoType()).toUpperCase());
        ((TextView) view.findViewById(R.id.textViewWCInfo1Title)).setText(getTypeLabel(uc.getInfo1Type()).toUpperCase());
    }

    /**
     * Only lifts the throttle; nothing is reloaded until the next loadWorkoutList call.
     */
    public void resetLastUpdateTime() {
        lastUpdateTime = 0L;
    }

    /**
     * Builds the page once the view exists, in this order: the map session, receiver registration,
     * swipe state, type carousel and history controls, hidden unavailable views, the live panel
     * through bind, and a first history load.
     */
    @Override
    public View decorate(View view) {
        workoutSession = WorkoutSessionFactory.create(AppUtils.buildSessionArgs(getActivity(), getContext()));
        UserPreferences.getInstance(getContext());
        // Registration happens once per fragment; receiverRegistered stops a second listener set
        // when decorate runs again.
        if (!receiverRegistered && getContext() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("10019");
            filter.addAction("427cfbd2-32ef-4510-9c3c-d64434956667");
            filter.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");
            filter.addAction("4e156d30-0dd4-4adf-819d-bd15afb2e74c");
            filter.addAction("44da4725-b426-45b1-bd10-3572e7c24b9d");
            filter.addAction("e2e173a2-15a0-445f-b183-d9566dffc11b");
            filter.addAction("05722ef6-3b6d-4593-a530-d6afd5256405");
            filter.addAction("c27a77af-b147-48af-a756-1335f98814ca");
            try {
                // The same receiver listens locally and system-wide. A failure in either is
                // swallowed and leaves the flag false, so registration is tried again on the next
                // decorate.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, filter);
                // System-wide delivery is exported but limited to senders holding the permission
                // that ScoreCalculator.broadcastPermission supplies.
                ContextCompat.registerReceiver(getContext(), updateReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
                receiverRegistered = true;
            } catch (Exception e) {
            }
        }
        updateSwipeRefreshEnabled();
        setupWorkoutTypes(view);
        hideUnavailableViews();
        bind(view);
        // Requests the first list load the same way the history-changed broadcast does.
        onSyncActionReceived("10019");
        return view;
    }

    /**
     * Shows a calculated distance in meters. A value of 0, a missing view or a detached fragment
     * leave everything as it is.
     */
    public final void updateDistanceView(int calculatedDistance) {
        View view = getView();
        Context context = getContext();
        if (calculatedDistance != 0 && view != null && context != null) {
            UserPreferences.getInstance(context);
            TextView wcDistance = (TextView) view.findViewById(R.id.textViewWCDistance);
            if (wcDistance != null) {
                wcDistance.setText(AppUtils.formatDistance(calculatedDistance, UserPreferences.getInstance(context).getDistanceUnit(), context, Locale.getDefault(), false, true));
            }
            // The progress frame shows the workout's load percent, the same value updateStepsView
            // writes there.
            RectProgressView wcDistanceRectProgress = (RectProgressView) view.findViewById(R.id.wcDistanceRectProgress);
            if (wcDistanceRectProgress != null) {
                Workout workout = currentWorkout;
                if (workout != null) {
                    wcDistanceRectProgress.setProgress(workout.getLoadPercent());
                }
            }
            // Each distance update also moves the elapsed clock on.
            updateElapsedTime();
            // refresh the computed card values at most every 10 seconds
            if (System.currentTimeMillis() - lastDistanceUpdateTime > 10000L) {
                lastDistanceUpdateTime = System.currentTimeMillis();
                setCardValue(-1, null);
            }
        }
    }

    /**
     * Shows elapsed time on any card set to type 8. Both cards first get the text formatted with
     * the true flag, then the main card alone is rewritten with the false format, so the two cards
     * can show the same time differently.
     */
    public final void updateElapsedTime() {
        UserPreferences uc = UserPreferences.getInstance(getContext());
        if (uc != null && uc.isWorkoutActive()) {
            try {
                // Math.max keeps the clock from stepping back: a stored 125 and a computed 123
                // still show 125. If currentWorkout is null the call throws, and the catch leaves
                // the cards unchanged.
                updateCardValues(8, AppUtils.formatDuration(elapsedSeconds = Math.max(elapsedSeconds, currentWorkout.getSecondsSinceStart(getContext())), true, false), false);
                updateCardValues(8, AppUtils.formatDuration(elapsedSeconds, false, false), true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws a heart reading: the value and its zone colour on the heart tile, the value on any
     * type-6 card, and, once more than 5 seconds have elapsed, the zone name as the tile title.
     */
    public final void updateHeartRateView(int value, int heartAvg) {
        View view = getView();
        if (view != null && getContext() != null) {
            // The zone is computed by Heart.zoneFor from the preferences and the reading; the same
            // zone picks both the colour and the title.
            int heartZone = Heart.zoneFor(UserPreferences.getInstance(getContext()), value);
            TextView textViewWCHeartRate = (TextView) view.findViewById(R.id.textViewWCHeartRate);
            if (textViewWCHeartRate != null) {
                textViewWCHeartRate.setText(String.valueOf(value));
                textViewWCHeartRate.setBackgroundColor(HeartRateHelper.getInstance().getZoneColor(heartZone, getContext()));
            }
            setCardValue(6, String.valueOf(value));
            if (elapsedSeconds > 5) {
                TextView textViewWCHeartRateTitle = (TextView) view.findViewById(R.id.textViewWCHeartRateTitle);
                if (textViewWCHeartRateTitle != null) {
                    textViewWCHeartRateTitle.setText(HeartRateHelper.getInstance().getZoneTitle(getContext(), heartZone));
                }
            }
            // A positive average updates the short average label and recomputes the calorie card
            // from the workout.
            if (heartAvg > 0 && currentWorkout != null) {
                ((TextView) view.findViewById(R.id.textViewWCHeartRateAvg)).setText(getString(R.string.workout_current_avg_heart_rate_short) + " " + heartAvg);
                setCardValue(9, String.valueOf(currentWorkout.getCalories(getContext())));
            }
            updateElapsedTime();
        }
    }

    /**
     * Shows a live speed already converted by the caller. 0, NaN, infinity or a detached fragment
     * are ignored. Only cards set to type 3 change, since updateCardValues has no branch for that
     * type.
     */
    public final void updateSpeedView(float value) {
        if (value != 0.0f && !Float.isNaN(value) && !Float.isInfinite(value) && getView() != null && getContext() != null) {
            UserPreferences uc = UserPreferences.getInstance(getContext());
            if (uc.getMainInfoType() == 3) {
                ((TextView) getView().findViewById(R.id.textViewWCInfoMainValue))
                        .setText(UiUtils.formatActivityValueText(uc.getMainInfoType(), value, uc.getDistanceUnit(), getContext(), false));
            }
            if (uc.getInfo1Type() == 3) {
                ((TextView) getView().findViewById(R.id.textViewWCInfo1Value))
                        .setText(UiUtils.formatActivityValueText(uc.getInfo1Type(), value, uc.getDistanceUnit(), getContext(), false));
            }
            updateElapsedTime();
        }
    }

    /**
     * Takes a step count for the running workout. Only a positive count is passed to the model;
     * the tile, the type-4 card and the progress frame then show the model's getActiveSeconds
     * value whatever count was received.
     */
    public final void updateStepsView(int stepsCount) {
        View view = getView();
        if (view != null) {
            Workout workout = currentWorkout;
            if (workout != null) {
                int steps = stepsCount < 0 ? 0 : stepsCount;
                if (stepsCount > 0) {
                    workout.updateActiveSeconds(steps, false);
                    // After each positive update, the model's getActiveSeconds value is stored in
                    // the workout settings through setStepsValue.
                    UserPreferences.getInstance(getContext()).getWorkoutSettings().setStepsValue(currentWorkout.getActiveSeconds());
                }
                TextView textViewWCSteps = (TextView) view.findViewById(R.id.textViewWCSteps);
                if (textViewWCSteps != null) {
                    textViewWCSteps.setText(getString(R.string.workout_current_steps) + " " + currentWorkout.getActiveSeconds());
                }
                setCardValue(4, String.valueOf(currentWorkout.getActiveSeconds()));
                RectProgressView wcDistanceRectProgress = (RectProgressView) view.findViewById(R.id.wcDistanceRectProgress);
                if (wcDistanceRectProgress != null) {
                    wcDistanceRectProgress.setProgress(currentWorkout.getLoadPercent());
                }
            }
        }
    }

    /**
     * Lets the user pick an installed music player. Apps qualify if they are in a fixed package
     * list, or if both label and package name contain player, ignoring case. The chosen app is
     * launched with request code 10151.
     */
    public final void pickMusicPlayerApp() {
        List<String> playerPackageNames = Arrays.asList(
                "com.aimp.player",
                "com.kodarkooperativet.blackplayerex",
                "com.doubleTwist.androidPlayer",
                "com.ventismedia.android.mediamonkey",
                "in.krosbits.musicolet",
                "com.neutroncode.mp",
                "com.piyush.music",
                "com.kabouzeid.gramophone",
                "com.tbig.playerpro",
                "tv.plex.labs.plexamp",
                "com.maxmpz.audioplayer",
                "com.rhmsoft.pulsar",
                "com.jrtstudio.AnotherMusicPlayer",
                "io.stellio.music",
                "com.hornwerk.vinylage",
                "om.extreamsd.usbaudioplayerpro",
                "com.apple.android.music",
                "deezer.android.app",
                "com.clearchannel.iheartradio.controller",
                "com.pandora.android",
                "com.soundcloud.android",
                "com.spotify.music",
                "com.aspiro.tidal",
                "tunein.player",
                "com.google.android.apps.youtube.music",
                "com.vanced.android.youtube",
                "com.plexapp.android"
        );

        final List<AddAppActivity.AppEntry> entries = new ArrayList<>();

        PackageManager packageManager = getContext().getPackageManager();
        // Installed applications are scanned on the calling thread; an app whose label or name
        // cannot be read is skipped.
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            try {
                String appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
                String packageName = applicationInfo.packageName;
                // Example: a package com.example.myplayer labelled My Player qualifies without
                // being listed, while one labelled Player but packaged com.example.audio does not.
                if (playerPackageNames.contains(packageName) || (appLabel.toLowerCase().contains("player") && packageName.toLowerCase().contains("player"))) {
                    entries.add(new AddAppActivity.AppEntry(packageName, appLabel));
                }
            } catch (Exception e) {
            }
        }

        // No match shows a toast and no dialog.
        if (entries.size() == 0) {
            Toast.makeText(getContext(), "No music player app found installed, open manually", Toast.LENGTH_LONG).show();
            return;
        }

        // Labels are collected in entry order, so the chosen index maps straight back to its
        // package.
        CharSequence[] items = new CharSequence[entries.size()];
        int i = 0;
        for (AddAppActivity.AppEntry entry : entries) {
            items[i] = entry.getLabel();
            i++;
        }

        DialogViewHelper.getInstance().showSingleChoice(getContext(), getString(R.string.choose), items, new IntCallback() {
            @Override
            public void accept(int value) {
                // A package with no launch intent is ignored without any message.
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(entries.get(value).getPackageName());
                if (launchIntent != null) {
                    awaitingMusicResult = true;
                    startActivityForResult(launchIntent, 10151);
                }
            }
        });
    }

    /**
     * Opens the sport chooser for an exercise; the preference key given to ChooserDialog is the
     * one the exercise long-press sets to -1. Only SportChoice items reach the callback.
     */
    public final void showSportDialog(final ExerciseGuide exercise, final PairCallback selectedCallback) {
        sportDialog = new ChooserDialog(getContext(), SportChoice.getSports(getContext()),
                "3d421768-c74e-46f3-9e73-4513f3976f14", true, new ChooserDialog.OnItemChosenListener() {
            @Override
            public void onItemChosen(ChooserDialog.ChooserItem chooserItem) {
                if (chooserItem instanceof SportChoice) {
                    dismissSportDialogAndNotify(exercise, (SportChoice) chooserItem, selectedCallback);
                }
            }
        }).show();
    }

    /**
     * Refreshes the live panel 200 ms after the page expands, at most once per second, and only if
     * the fragment is still attached when the delay ends.
     */
    @Override
    public void onExpand() {
        super.onExpand();
        if (System.currentTimeMillis() - lastShownTime < 1000L) {
            return;
        }
        lastShownTime = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                refreshWorkoutCurrentPanel(true);
            }
        }, 200L);
    }

    /**
     * Cancels any ticking timer. Then, on a worker thread, it rebuilds currentWorkout and starts a
     * fresh Timer that pushes the elapsed time to the UI every second, the first tick at once.
     */
    public void startTimer() {
        Timer timer = refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // currentWorkout is replaced before the new timer is scheduled, so the first tick
                // already reads the fresh model.
                currentWorkout = WorkoutSessionHelper.getInstance().createCurrentWorkout(getContext());
                refreshTimer = new Timer();
                refreshTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        UiUtils.runOnUiSafe(WorkoutsFragment.this, new Runnable() {
                            @Override
                            public void run() {
                                updateElapsedTime();
                            }
                        });
                    }
                }, 0L, 1000L);
            }
        }).start();
    }

    /**
     * Clears the running-workout state and stops the ticker; any error while doing so is
     * swallowed.
     */
    public void resetWorkoutState() {
        try {
            currentWorkout = null;
            currentExercise = null;
            elapsedSeconds = 0;
            ApplicationMC.sessionRef = null;
            refreshTimer.cancel();
            refreshTimer.purge();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the exercise web page when muscleInfo carries a url; otherwise the web view, header
     * and watermark all stay hidden.
     */
    public final void setupMuscleWikiView(View view) {
        View containerWCMuscleHeader = view.findViewById(R.id.containerWCMuscleHeader);
        NestedWebView webView = (NestedWebView) view.findViewById(R.id.webViewMuscleWiki);
        View textViewMuscleWikiWatermark = view.findViewById(R.id.textViewMuscleWikiWatermark);
        textViewMuscleWikiWatermark.setVisibility(View.GONE);
        containerWCMuscleHeader.setVisibility(View.GONE);
        Context context = getContext();
        MuscleWikiLauncher.WebLink link = muscleInfo;
        if (link != null && !TextUtils.isEmpty(link.url) && context != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            ((TextView) view.findViewById(R.id.textViewMuscleTitle)).setText(muscleInfo.label);
            webView.loadUrl(muscleInfo.url);
            webView.setVisibility(View.VISIBLE);
            containerWCMuscleHeader.setVisibility(View.VISIBLE);
            textViewMuscleWikiWatermark.setVisibility(View.VISIBLE);
            // Tapping the watermark passes the same url to MuscleWikiLauncher.launchBrowser.
            textViewMuscleWikiWatermark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MuscleWikiLauncher.launchBrowser(getContext(), muscleInfo.url);
                }
            });
            return;
        }
        webView.setVisibility(View.GONE);
    }

    /**
     * Routes a sync action through the UI thread; only the history-changed action does work, an
     * unforced list reload.
     */
    public void onSyncActionReceived(final String action) {
        UiUtils.runOnUiSafe(this, new Runnable() {
            @Override
            public void run() {
                if (action.equals("10019")) {
                    loadWorkoutList(false);
                }
            }
        });
    }

    /**
     * Writes to both cards, not just the main one.
     */
    public final void setCardValue(int mode, String text) {
        updateCardValues(mode, text, false);
    }

    /**
     * Puts text on any card whose type equals mode: 9 calories, 6 heart rate, 4 steps, 8 elapsed
     * time. mainOnly leaves the second card alone. Example: main card type 6, second card type 9,
     * mode 9 with text 250 changes only the second card.
     */
    public final void updateCardValues(int mode, String text, boolean mainOnly) {
        if (rootView != null && getContext() != null) {
            UserPreferences uc = UserPreferences.getInstance(getContext());
            TextView textViewWCInfoMainValue = (TextView) rootView.findViewById(R.id.textViewWCInfoMainValue);
            TextView textViewWCInfoValue = (TextView) rootView.findViewById(R.id.textViewWCInfo1Value);
            // Both value views exist only after the panel stub is inflated, so earlier calls
            // change nothing.
            if (textViewWCInfoMainValue != null && textViewWCInfoValue != null) {
                if (uc.getMainInfoType() == 9 && mode == 9) {
                    textViewWCInfoMainValue.setText(text);
                }
                if (!mainOnly && uc.getInfo1Type() == 9 && mode == 9) {
                    textViewWCInfoValue.setText(text);
                }
                if (uc.getMainInfoType() == 6 && mode == 6) {
                    textViewWCInfoMainValue.setText(text);
                }
                if (!mainOnly && uc.getInfo1Type() == 6 && mode == 6) {
                    textViewWCInfoValue.setText(text);
                }
                if (uc.getMainInfoType() == 4 && mode == 4) {
                    textViewWCInfoMainValue.setText(text);
                }
                if (!mainOnly && uc.getInfo1Type() == 4 && mode == 4) {
                    textViewWCInfoValue.setText(text);
                }
                if (uc.getMainInfoType() == 8 && mode == 8) {
                    textViewWCInfoMainValue.setText(text);
                }
                if (!mainOnly && uc.getInfo1Type() == 8 && mode == 8) {
                    textViewWCInfoValue.setText(text);
                }
                // mode -1 recomputes the values derived from the current workout
                if (currentWorkout != null && mode == -1) {
                    // Types 0, 1, 2, 5, 7 and 10 are computed from the workout through
                    // getPaceByMode; type 3 is left to updateSpeedView.
                    if (uc.getMainInfoType() == 0 || uc.getMainInfoType() == 5 || uc.getMainInfoType() == 7 || uc.getMainInfoType() == 1
                            || uc.getMainInfoType() == 2 || uc.getMainInfoType() == 10) {
                        textViewWCInfoMainValue.setText(UiUtils.formatActivityValueText(uc.getMainInfoType(), currentWorkout.getPaceByMode(getContext(), uc, uc.getMainInfoType()),
                                uc.getDistanceUnit(), getContext(), false));
                    }
                    if (!mainOnly && (uc.getInfo1Type() == 0 || uc.getInfo1Type() == 5 || uc.getInfo1Type() == 7
                            || uc.getInfo1Type() == 1 || uc.getInfo1Type() == 2 || uc.getInfo1Type() == 10)) {
                        textViewWCInfoValue.setText(UiUtils.formatActivityValueText(uc.getInfo1Type(), currentWorkout.getPaceByMode(getContext(), uc, uc.getInfo1Type()),
                                uc.getDistanceUnit(), getContext(), false));
                    }
                }
            }
        }
    }

    /**
     * Shows the container of the selected tab and hides the other four. The stats tab also loads
     * pace rows once the workout has covered at least 500 m.
     */
    public final void updateCurrentTabVisibility() {
        View rootView = this.rootView;
        if (rootView != null) {
            View workoutDetails = rootView.findViewById(R.id.workoutCurrentContainer);
            if (workoutDetails != null) {
                int tabId = currentTabId;
                if (tabId == R.id.imageViewWCMusic) {
                    workoutDetails.findViewById(R.id.containerWCMusic).setVisibility(View.VISIBLE);
                    workoutDetails.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.containerWCStats).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.containerWCMuscle).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);
                    return;
                }
                if (tabId == R.id.imageViewWCMap) {
                    workoutDetails.findViewById(R.id.containerWCMusic).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.VISIBLE);
                    workoutDetails.findViewById(R.id.containerWCStats).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.containerWCMuscle).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);
                    return;
                }
                if (tabId == R.id.imageViewWCStats) {
                    workoutDetails.findViewById(R.id.containerWCMusic).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.containerWCStats).setVisibility(View.VISIBLE);
                    workoutDetails.findViewById(R.id.containerWCMuscle).setVisibility(View.GONE);
                    workoutDetails.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);
                    Workout workout = currentWorkout;
                    // Under 500 m no laps are built and any rows from an earlier load stay as they
                    // are.
                    if (workout != null && workout.getDistance() >= 500.0) {
                        // Laps are built on a worker thread; loadPaceRows posts its view work back
                        // to the main looper.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadPaceRows();
                            }
                        }).start();
                        return;
                    }
                } else {
                    if (tabId == R.id.imageViewWCMuscle) {
                        workoutDetails.findViewById(R.id.containerWCMusic).setVisibility(View.GONE);
                        workoutDetails.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.GONE);
                        workoutDetails.findViewById(R.id.containerWCStats).setVisibility(View.GONE);
                        workoutDetails.findViewById(R.id.containerWCMuscle).setVisibility(View.VISIBLE);
                        workoutDetails.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);
                        return;
                    }
                    if (tabId == R.id.imageViewWCSettings) {
                        workoutDetails.findViewById(R.id.containerWCMusic).setVisibility(View.GONE);
                        workoutDetails.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.GONE);
                        workoutDetails.findViewById(R.id.containerWCStats).setVisibility(View.GONE);
                        workoutDetails.findViewById(R.id.containerWCMuscle).setVisibility(View.GONE);
                        workoutDetails.findViewById(R.id.containerWCSettings).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Reloads the history on a worker thread. It reads the filter, queries every stored workout
     * and derives the type list and the filtered list, then picks a hint and applies everything on
     * the activity's UI thread.
     */
    public final void loadWorkoutList(final boolean forceRefresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unforced reloads within 1000 ms of the last one are dropped, so a burst of
                // broadcasts loads once.
                if (forceRefresh || System.currentTimeMillis() - lastUpdateTime >= 1000L) {
                    lastUpdateTime = System.currentTimeMillis();
                    workoutTypeFilter = UserPreferences.getInstance(getContext()).getWorkoutFilter();
                    // Every workout from epoch 0 to now; a failed query gives an empty list and
                    // the no-data view.
                    final List workouts = queryWorkoutHistory();
                    final List types = buildTypeFilters(workouts);
                    // Example: stored types 1 and 2 with a saved filter of 5 fall back to 0. A
                    // single stored type also resets the filter to 0, and the carousel is hidden.
                    if (types.size() > 1) {
                        // fall back to all types when the saved filter has no workouts
                        Iterator iterator = types.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                workoutTypeFilter = 0;
                                break;
                            }
                        } while (((WorkoutTypeRef) iterator.next()).type != workoutTypeFilter);
                    } else {
                        workoutTypeFilter = 0;
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        List filteredWorkouts;
                        // A nonzero filter keeps only workouts of that sport type, in query order.
                        if (workoutTypeFilter != 0) {
                            filteredWorkouts = new ArrayList<>();
                            for (Workout workout : (List<Workout>) workouts) {
                                if (workout.getSportType() == workoutTypeFilter) {
                                    filteredWorkouts.add(workout);
                                }
                            }
                        } else {
                            filteredWorkouts = workouts;
                        }
                        // The adapter is built off the UI thread with the activity as its context,
                        // and attached later on the UI thread.
                        final WorkoutListAdapter adapter = new WorkoutListAdapter(activity, R.layout.list_row_workout, filteredWorkouts);
                        UserPreferences uc = UserPreferences.getInstance(getContext());
                        String workoutHint;
                        // A failing hint is printed and treated as empty, which falls back to the
                        // no-workout hint.
                        try {
                            workoutHint = new WorkoutHints(getContext()).getHint(filteredWorkouts, uc.getWeightDisplayValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                            workoutHint = null;
                        }
                        final String finalHint = TextUtils.isEmpty(workoutHint) ? new WorkoutHints(getContext()).noWorkoutHint() : workoutHint;
                        final List filteredWorkouts2 = filteredWorkouts;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have lost its view during the query, so nothing
                                // is touched unless view, context and attachment are all still
                                // present.
                                if (getView() != null && getContext() != null && !isDetached()) {
                                    View recyclerViewWorkoutTypes = (RecyclerView) getView().findViewById(R.id.recyclerViewWorkoutTypes);
                                    AdapterLinearLayout linearAdapterWorkouts = (AdapterLinearLayout) getView().findViewById(R.id.linearAdapterWorkouts);
                                    TextView textViewHint = (TextView) getView().findViewById(R.id.textViewHint);
                                    View textViewWorkoutsNoData = getView().findViewById(R.id.textViewWorkoutsNoData);
                                    View buttonStartWorkout = getView().findViewById(R.id.buttonStartWorkout);
                                    View containerStats = getView().findViewById(R.id.containerWorkoutsStatistics);
                                    View containerChartWorkouts = getView().findViewById(R.id.containerChartWorkouts);
                                    View containerWorkoutsTitle = getView().findViewById(R.id.textViewWorkoutsTitle);
                                    LineChart lineChartDetail = (LineChart) getView().findViewById(R.id.lineChartWorkouts);
                                    View imageViewScrollLeftHint = getView().findViewById(R.id.imageViewScrollLeftHint);
                                    if (recyclerViewWorkoutTypes != null && linearAdapterWorkouts != null && textViewWorkoutsNoData != null && lineChartDetail != null) {
                                        // Only with two or more types is the carousel shown, led
                                        // by an all-types entry of type 0 added here.
                                        if (types.size() <= 1) {
                                            recyclerViewWorkoutTypes.setVisibility(View.GONE);
                                        } else {
                                            recyclerViewWorkoutTypes.setVisibility(View.VISIBLE);
                                            types.add(0, new WorkoutTypeRef(0));
                                            workoutTypeAdapter.setItems(types);
                                        }
                                        textViewHint.setText(finalHint);
                                        // Empty or not is judged on all workouts, before
                                        // filtering.
                                        if (!workouts.isEmpty()) {
                                            containerStats.setVisibility(View.VISIBLE);
                                            containerChartWorkouts.setVisibility(View.VISIBLE);
                                            containerWorkoutsTitle.setVisibility(View.VISIBLE);
                                            textViewWorkoutsNoData.setVisibility(View.GONE);
                                            buttonStartWorkout.setVisibility(View.GONE);
                                            linearAdapterWorkouts.setVisibility(View.VISIBLE);
                                        } else {
                                            containerStats.setVisibility(View.GONE);
                                            containerChartWorkouts.setVisibility(View.GONE);
                                            containerWorkoutsTitle.setVisibility(View.GONE);
                                            textViewWorkoutsNoData.setVisibility(View.VISIBLE);
                                            buttonStartWorkout.setVisibility(View.VISIBLE);
                                            linearAdapterWorkouts.setVisibility(View.GONE);
                                        }
                                        // The number of rows the user expanded to with load-more
                                        // carries over to the new adapter.
                                        WorkoutListAdapter previousAdapter = (WorkoutListAdapter) linearAdapterWorkouts.getAdapter();
                                        if (previousAdapter != null) {
                                            adapter.setVisibleCount(previousAdapter.getVisibleCount());
                                        }
                                        linearAdapterWorkouts.setAdapter(adapter);
                                        // At most the first 20 filtered workouts, in query order,
                                        // are charted, then reversed so the chart runs in the
                                        // opposite order.
                                        List chartWorkouts = new ArrayList<>(filteredWorkouts2);
                                        if (chartWorkouts.size() > 20) {
                                            chartWorkouts = chartWorkouts.subList(0, 20);
                                        }
                                        Collections.reverse(chartWorkouts);
                                        renderChart(containerChartWorkouts, lineChartDetail, imageViewScrollLeftHint, chartWorkouts, workoutTypeFilter);
                                        View buttonWorkoutsLoadMore = (Button) getView().findViewById(R.id.buttonWorkoutsLoadMore);
                                        if (buttonWorkoutsLoadMore != null) {
                                            buttonWorkoutsLoadMore.setVisibility(View.GONE);
                                            // Load-more is offered when there are more than 4
                                            // workouts in total, counted before filtering.
                                            if (workouts.size() > 4) {
                                                buttonWorkoutsLoadMore.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        final ScrollView scrollViewHeartMonitorMain = (ScrollView) getView().findViewById(R.id.scrollViewHeartMonitorMain);
                                        if (scrollViewHeartMonitorMain != null) {
                                            // Scrolling to the top is posted so it runs after the
                                            // new rows are laid out.
                                            scrollViewHeartMonitorMain.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scrollViewHeartMonitorMain.scrollTo(0, 0);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Pull-to-refresh sends a sync request with continueSync set, at most once per second. The
     * spinner is cleared 2 seconds later whether or not the sync has finished.
     */
    @Override
    public void onRefresh() {
        if (SystemClock.elapsedRealtime() - lastSyncTime < 1000L) {
            return;
        }
        lastSyncTime = SystemClock.elapsedRealtime();
        Intent intent = AppUtils.createIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        intent.putExtra("continueSync", true);
        AppUtils.sendIntent(getContext(), intent);
        // Legacy bands also get the deprecation notice on each pull.
        if (legacySync) {
            showBandSyncDeprecatedDialog(getContext());
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }, 2000L);
    }

    /**
     * Rebinds the live panel without forcing; with no view passed and none attached there is
     * nothing to bind.
     */
    @Override
    public void bind(View view) {
        if ((view == null ? getView() : view) == null) {
            return;
        }
        refreshWorkoutCurrentPanel(false);
    }

    /**
     * Forwards a GPS point to the map on the main handler once the session is ready; anything the
     * session throws is printed rather than passed on.
     */
    public final void pushLocationToMap(final GeoPoint point) {
        final Context context = getContext();
        if (workoutSession != null && workoutSession.isReady()) {
            Handler handler = mainHandler;
            if (handler != null && context != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            workoutSession.onLocation(context, point);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Result code 10019 reloads the list whatever the request was. The music-player request marks
     * that its result arrived, and an OK result from the add-exercise screen attaches the new
     * exercise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 10019) {
            loadWorkoutList(true);
            return;
        }
        if (requestCode == 10151) {
            awaitingMusicResult = true;
            return;
        }
        if (requestCode == 10080 && resultCode == -1) {
            // The exercise comes back as a transient-object key in the result; a missing object or
            // no running workout drops it.
            final SessionItem exercise = (SessionItem) UserPreferences.getInstance(getContext())
                    .getTransientObject(intent.getStringExtra("exercise"));
            if (exercise != null && currentWorkout != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Heart samples inside the exercise's time range are read from the
                        // database off the UI thread and summarized onto the exercise.
                        List hearts = NotifyDb.getInstance().getHeartDao().getBetween(exercise.getStartTime(), exercise.getEndTime());
                        exercise.setHeartSummary(HeartRateHelper.getInstance().summarize(hearts));
                        currentWorkout.getSummary().getExercises().add(exercise);
                        // ApplicationMC.sessionRef is pointed weakly at the same exercise list the
                        // workout summary holds.
                        ApplicationMC.sessionRef = new WeakReference<>(currentWorkout.getSummary().getExercises());
                        // The new exercise becomes the one the next add press starts from, stamped
                        // with the current time.
                        currentExercise = exercise;
                        currentExercise.setLastUpdate(System.currentTimeMillis());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The exercise list is redrawn only if the fragment still has a
                                // view and is neither being removed nor detached.
                                if (!isRemoving() && !isDetached() && getView() != null) {
                                    WorkoutDetailsActivity.showExercises(WorkoutsFragment.this, currentWorkout,
                                            (ViewGroup) getView().findViewById(R.id.workoutExercises),
                                            getView().findViewById(R.id.exercises_container));
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * The host activity must implement WorkoutHost; any other context fails at once with a
     * RuntimeException carrying its description.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof WorkoutHost)) {
            throw new RuntimeException(context.toString());
        }
        host = (WorkoutHost) context;
    }

    /**
     * Creates the main handler and reads the legacy-band flag. It also preloads the current
     * workout into WorkoutSessionHelper.preloaded on a worker thread, if the fragment is still
     * attached when that thread runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
        UiUtils.initialize(getContext());
        mainHandler = new Handler(Looper.getMainLooper());
        legacySync = UserPreferences.getInstance(getContext()).isLegacyBand();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                WorkoutSessionHelper.preloaded = WorkoutHelper.instance.getCurrentWorkout();
            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.main_fragment_workouts20, group, false);
    }

    /**
     * Removes the map fragment with commitAllowingStateLoss, since onDestroy can run after state
     * was saved. It then stops the session and unregisters the receiver from both managers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workoutSession != null && workoutSession.getFragment() != null) {
            try {
                getChildFragmentManager().beginTransaction().remove(workoutSession.getFragment()).commitAllowingStateLoss();
                workoutSession.stopAll();
            } catch (Exception e) {
            }
        }
        // The flag is cleared first. Context.unregisterReceiver throws for a receiver it never
        // registered, and the catch absorbs that.
        try {
            receiverRegistered = false;
            if (getContext() != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
                getContext().unregisterReceiver(updateReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    /**
     * Stops the elapsed-time ticker; onResume starts a new one only when a workout exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        Timer timer = refreshTimer;
        if (timer != null) {
            timer.cancel();
            refreshTimer.purge();
        }
    }

    /**
     * With a workout running, the ticker is restarted and the map track reloaded on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentWorkout != null) {
            startTimer();
            refreshWorkoutSession();
        }
    }

    /**
     * Gives the ActivityHost contract no fragment.
     */
    @Override
    public androidx.fragment.app.Fragment getSupportFragmentManager2() {
        return null;
    }

    /**
     * True when there is no earlier list, the sizes differ, or any position holds a tab with a
     * different id, so the order of the ids matters.
     */
    public final boolean hasTabsChanged(ArrayList<TabLayout.Tab> newTabs, ArrayList<TabLayout.Tab> oldTabs) {
        if (oldTabs == null) {
            return true;
        }
        if (newTabs.size() != oldTabs.size()) {
            return true;
        }
        for (int i = 0; i < newTabs.size(); i++) {
            if (newTabs.get(i).getId() != oldTabs.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Title text for a card type: 4 steps, 6 heart rate, 7 pace, 8 elapsed, 9 calories, 10
     * elevation. Types 1 to 3 and the rest depend on the distance unit: with unit 1, type 1 gives
     * average speed in mile/h and type 0 average pace in min/mile.
     */
    public final String getTypeLabel(int type) {
        if (type == 4) {
            return getString(R.string.steps);
        }
        if (type == 6) {
            return getString(R.string.workout_current_heart_rate);
        }
        if (type == 7) {
            return getString(R.string.main_tab_pace);
        }
        if (type == 8) {
            return getString(R.string.workout_current_elapsed_time_only);
        }
        if (type == 9) {
            return getString(R.string.home_calories);
        }
        if (type == 10) {
            return getString(R.string.elevation);
        }
        // Unlisted types, including 0 and 5, fall through to average pace in the unit of the
        // distance setting.
        String kmLabel = getString(R.string.workout_current_avg_pace) + " (" + getString(R.string.unit_min_km) + ")";
        if (UserPreferences.getInstance(getContext()).getDistanceUnit() != 0) {
            String mileLabel = getString(R.string.workout_current_avg_pace) + " (" + getString(R.string.unit_min_mile) + ")";
            if (type == 1) {
                return getString(R.string.workout_current_avg_speed) + " (" + getString(R.string.unit_mile_h) + ")";
            }
            if (type == 2) {
                return getString(R.string.unit_last_minute_steps);
            }
            if (type == 3) {
                return getString(R.string.workout_current_speed) + " (" + getString(R.string.unit_mile_h) + ")";
            }
            return mileLabel;
        }
        if (type == 1) {
            return getString(R.string.workout_current_avg_speed) + " (" + getString(R.string.unit_km_h) + ")";
        }
        if (type == 2) {
            return getString(R.string.unit_last_minute_steps);
        }
        if (type == 3) {
            return getString(R.string.workout_current_speed) + " (" + getString(R.string.unit_km_h) + ")";
        }
        return kmLabel;
    }

    /**
     * Distinct sport types in first-seen order: workouts of types 2, 1, 2, 3 give entries 2, 1, 3.
     */
    public final List buildTypeFilters(List workouts) {
        List usedTypes = new ArrayList<>();
        List types = new ArrayList<>();
        for (Workout workout : (List<Workout>) workouts) {
            if (!usedTypes.contains(workout.getSportType())) {
                types.add(new WorkoutTypeRef(workout.getSportType()));
                usedTypes.add(Integer.valueOf(workout.getSportType()));
            }
        }
        return types;
    }

    /**
     * Any failure of the query gives an empty list, which the UI shows as no data.
     */
    public final List queryWorkoutHistory() {
        try {
            return NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(0L, System.currentTimeMillis());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Sets the trend chart's fixed look and touch handling: no description, side axes or legend,
     * no pinch or double-tap zoom, and a bottom x axis with centred labels and one-step
     * granularity.
     */
    public final void configureChart(LineChart lineChart) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        lineChart.getDescription().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setGranularity(1.0f);
        xAxis.setCenterAxisLabels(true);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getLegend().setEnabled(false);

        // Tapping a point opens that workout's details. Selections within 1000 ms of the last one
        // are ignored, so a quick double tap opens one screen.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            public long lastSelectTime = 0L;

            @Override
            public void onNothingSelected() {
            }

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                Context context = getContext();
                if (context != null && entry != null) {
                    Object data = entry.getData();
                    if (data instanceof Workout && System.currentTimeMillis() - lastSelectTime > 1000L) {
                        lastSelectTime = System.currentTimeMillis();
                        Workout workout = (Workout) data;
                        Intent intent = new Intent(context, WorkoutDetailsActivity.class);
                        // The workout is passed as a transient-object key rather than as a parcel.
                        intent.putExtra("workout", UserPreferences.getInstance(context).putTransientObject(workout));
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Gesture start stamps ApplicationMC.lastTouchTime, and any end except a cancel resets it
        // to 0. The first drag also hides the scroll-left hint for the rest of this listener's
        // life.
        lineChart.setOnChartGestureListener(new OnChartGestureListener() {
            public boolean showScrollLeftHint = true;

            @Override
            public void onChartDoubleTapped(MotionEvent event) {
            }

            @Override
            public void onChartFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent event, ChartTouchListener.ChartGesture gesture) {
                if (event.getAction() != MotionEvent.ACTION_CANCEL) {
                    ApplicationMC.lastTouchTime = 0L;
                }
                if (showScrollLeftHint && gesture == ChartTouchListener.ChartGesture.DRAG) {
                    View view = getView();
                    if (view != null) {
                        view.findViewById(R.id.imageViewScrollLeftHint).setVisibility(View.GONE);
                        showScrollLeftHint = false;
                    }
                }
            }

            @Override
            public void onChartGestureStart(MotionEvent event, ChartTouchListener.ChartGesture gesture) {
                ApplicationMC.lastTouchTime = System.currentTimeMillis();
            }

            @Override
            public void onChartLongPressed(MotionEvent event) {
            }

            @Override
            public void onChartScale(MotionEvent event, float scaleX, float scaleY) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent event) {
            }

            @Override
            public void onChartTranslate(MotionEvent event, float dX, float dY) {
            }
        });
    }

    /**
     * Wires the inflated live panel: detail taps, card type cycling, exercise adding, panel
     * heights, the tab bar, music controls, detail and camera buttons, the exercise chooser and
     * the safety switches. It runs once, right after the stub inflates.
     */
    public final void setupWorkoutCurrentPanel(View view) {
        final Context context = getContext();
        if (view != null && context != null) {
            final View workoutDetails = view.findViewById(R.id.workoutCurrentContainer);
            if (workoutDetails != null) {
                // The current workout is built on a worker thread before the details screen opens
                // with it.
                workoutDetails.findViewById(R.id.workoutCurrentInnerContainerDetails).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Workout workout = WorkoutSessionHelper.getInstance().createCurrentWorkout(getContext());
                                UiUtils.runOnUiSafe(WorkoutsFragment.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(getContext(), WorkoutDetailsActivity.class);
                                        i.putExtra("workout", UserPreferences.getInstance(getContext()).putTransientObject(workout));
                                        getContext().startActivity(i);
                                    }
                                });
                            }
                        }).start();
                    }
                });

                UserPreferences uc = UserPreferences.getInstance(getContext());
                String kmUnit = getString(R.string.unit_km);
                // Header unit for distance: any nonzero distance unit selects miles.
                String distanceUnit = uc.getDistanceUnit() != 0 ? getString(R.string.unit_miles) : kmUnit;
                ((TextView) workoutDetails.findViewById(R.id.textViewWCDistanceTitle)).setText(getString(R.string.workout_current_distance) + " (" + distanceUnit.toUpperCase() + ")");
                updateTitles(workoutDetails);

                // Opens the add-exercise screen with an empty SessionItem, the sport type and the
                // exercise's bounds; its result arrives under request code 10080.
                View.OnClickListener exerciseClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endTime = System.currentTimeMillis();
                        // a new exercise starts where the previous one ended
                        long startTime = currentWorkout.getStartTime();
                        if (currentExercise != null) {
                            startTime = currentExercise.getEndTime();
                        }
                        Intent intent = new Intent(getContext(), WorkoutAddExerciseActivity.class);
                        intent.putExtra("exercise", UserPreferences.getInstance(getContext()).putTransientObject(new SessionItem()));
                        intent.putExtra("wType", currentWorkout.getSportType());
                        // Duration in whole seconds, then cast to float: a start of 10:00:00 and a
                        // press at 10:12:30.8 give 750.0.
                        intent.putExtra("duration", (float) ((endTime - startTime) / 1000L));
                        intent.putExtra("start", startTime);
                        intent.putExtra("end", endTime);
                        startActivityForResult(intent, 10080);
                    }
                };
                workoutDetails.findViewById(R.id.buttonAddExercise).setOnClickListener(exerciseClickListener);
                workoutDetails.findViewById(R.id.containerExercisesTitle).setOnClickListener(exerciseClickListener);

                // Tapping the main card moves it to the next type and saves; the titles and values
                // are then refreshed.
                View.OnClickListener changeMainViewClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserPreferences.getInstance(getContext()).cycleMainInfoType();
                        UserPreferences.getInstance(getContext()).save(getContext());
                        updateTitles(workoutDetails);
                        refreshWorkoutCurrentPanel(false);
                    }
                };
                workoutDetails.findViewById(R.id.containerWCMainUnit).setOnClickListener(changeMainViewClickListener);
                workoutDetails.findViewById(R.id.imageViewWCChangeMainUnit).setOnClickListener(changeMainViewClickListener);
                workoutDetails.findViewById(R.id.containerWCInfo1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserPreferences.getInstance(getContext()).cycleInfo1Type();
                        UserPreferences.getInstance(getContext()).save(getContext());
                        updateTitles(workoutDetails);
                        refreshWorkoutCurrentPanel(false);
                    }
                });

                View imageViewMusicBackground = workoutDetails.findViewById(R.id.imageViewMusicBackground);
                View containerWCStats = workoutDetails.findViewById(R.id.containerWCStats);
                View mapContainer = workoutDetails.findViewById(R.id.mapWC_container);
                // The music background, map and stats area take the display height less 346 dp.
                // Where 346 dp comes to 1038 px, a 2400 px tall display gives 1362 px.
                Point size = new Point();
                if (getActivity() != null) {
                    getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                    int newHeight = size.y - AppUtils.dpToPixels(getContext(), 346.0f);
                    ViewGroup.LayoutParams layoutParams = imageViewMusicBackground.getLayoutParams();
                    layoutParams.height = newHeight;
                    imageViewMusicBackground.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams2 = mapContainer.getLayoutParams();
                    layoutParams2.height = newHeight;
                    mapContainer.setLayoutParams(layoutParams2);
                    containerWCStats.setMinimumHeight(newHeight);
                }

                TabLayout tabLayoutWorkoutCurrent = (TabLayout) workoutDetails.findViewById(R.id.tabLayoutWorkoutCurrent);
                // Old tab listeners are removed so a repeated setup does not stack handlers.
                tabLayoutWorkoutCurrent.clearOnTabSelectedListeners();
                TabLayout.Tab musicTab = tabLayoutWorkoutCurrent.newTab().setId(R.id.imageViewWCMusic)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.music))
                        .setContentDescription(context.getString(R.string.band_menu_music));
                TabLayout.Tab gpsTab = tabLayoutWorkoutCurrent.newTab().setId(R.id.imageViewWCMap)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.gps))
                        .setContentDescription(context.getString(R.string.map));
                TabLayout.Tab statsTab = tabLayoutWorkoutCurrent.newTab().setId(R.id.imageViewWCStats)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.stats))
                        .setContentDescription(context.getString(R.string.statistics));
                TabLayout.Tab muscleProTab = tabLayoutWorkoutCurrent.newTab().setId(R.id.imageViewWCMuscle)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_baseline_ondemand_video_24))
                        .setContentDescription(context.getString(R.string.help_video_tutorial));
                TabLayout.Tab gearTab = tabLayoutWorkoutCurrent.newTab().setId(R.id.imageViewWCSettings)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.main_tools))
                        .setContentDescription(context.getString(R.string.settings));

                ArrayList<TabLayout.Tab> newTabs = new ArrayList<>();
                newTabs.add(musicTab);
                this.rootView.findViewById(R.id.containerWCMusic).setVisibility(View.VISIBLE);
                // During a workout without GPS the map tab is left out and its container hidden.
                if (uc.isWorkoutActive() && !uc.getWorkoutSettings().isGpsEnabled()) {
                    this.rootView.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.GONE);
                } else {
                    newTabs.add(gpsTab);
                    this.rootView.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.VISIBLE);
                }
                newTabs.add(statsTab);
                // The video tab is added in both branches. The condition only sets whether its
                // container starts visible, which needs a strength sport and the exercises row not
                // dismissed.
                if (Workout.isStrengthSport(uc.getWorkoutSettings().getWorkoutType())
                        && !SharedPrefs.getInstance().getBoolean(getContext(), "7019a164-c851-451e-83f1-949031cbda52")) {
                    this.rootView.findViewById(R.id.containerWCMuscle).setVisibility(View.VISIBLE);
                    newTabs.add(muscleProTab);
                } else {
                    this.rootView.findViewById(R.id.containerWCMuscle).setVisibility(View.GONE);
                    newTabs.add(muscleProTab);
                }
                newTabs.add(gearTab);

                // Tabs are rebuilt only when the set changed, and a rebuild resets currentTabId to
                // the first tab, the music tab.
                if (hasTabsChanged(newTabs, tabList)) {
                    tabLayoutWorkoutCurrent.removeAllTabs();
                    for (TabLayout.Tab newTab : newTabs) {
                        tabLayoutWorkoutCurrent.addTab(newTab);
                    }
                    tabList = newTabs;
                    currentTabId = newTabs.get(0).getId();
                }

                // Selection tints the tab's icon and switches containers, unselection clears the
                // tint, and reselecting only switches containers.
                TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        currentTabId = tab.getId();
                        updateCurrentTabVisibility();
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        ViewGroup vg = tab.view;
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            View tabViewChild = vg.getChildAt(i);
                            if (tabViewChild instanceof ImageView) {
                                ((ImageView) tabViewChild).setColorFilter(ContextCompat.getColor(context, R.color.toolbarIconSelected));
                            }
                        }
                        currentTabId = tab.getId();
                        updateCurrentTabVisibility();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        ViewGroup vg = tab.view;
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            View tabViewChild = vg.getChildAt(i);
                            if (tabViewChild instanceof ImageView) {
                                ((ImageView) tabViewChild).clearColorFilter();
                            }
                        }
                    }
                };
                tabLayoutWorkoutCurrent.addOnTabSelectedListener(onTabSelectedListener);
                // The listener is called by hand for the tab already selected, since adding a
                // listener does not report the existing selection. A bad position is printed and
                // skipped.
                try {
                    onTabSelectedListener.onTabSelected((TabLayout.Tab) tabList.get(tabLayoutWorkoutCurrent.getSelectedTabPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The music card starts in its no-music state, and this action asks for the
                // current player state.
                updateMusicCard(null);
                AppUtils.sendAction(getContext(), "afd14563-4bce-49d1-aac7-d0f43c55dfbe");

                View imageViewPrevious = this.rootView.findViewById(R.id.imageViewPrevious);
                View imageViewPlay = this.rootView.findViewById(R.id.imageViewPlay);
                View imageViewPause = this.rootView.findViewById(R.id.imageViewPause);
                View imageViewNext = this.rootView.findViewById(R.id.imageViewNext);
                // Transport buttons send the same action with a mode and action pair each:
                // previous 2 and 28, long previous 5 and 109, next 1 and 0, long next 4 and 108,
                // play and pause both 3 and 1.
                imageViewPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = AppUtils.createIntent("591fe053-07b2-4764-b619-e84a63e68dcc");
                        intent.putExtra("mode", 2);
                        intent.putExtra("action", 28);
                        AppUtils.sendIntent(getContext(), intent);
                    }
                });
                imageViewPrevious.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent intent = AppUtils.createIntent("591fe053-07b2-4764-b619-e84a63e68dcc");
                        intent.putExtra("mode", 5);
                        intent.putExtra("action", 109);
                        AppUtils.sendIntent(getContext(), intent);
                        return true;
                    }
                });
                imageViewNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = AppUtils.createIntent("591fe053-07b2-4764-b619-e84a63e68dcc");
                        intent.putExtra("mode", 1);
                        intent.putExtra("action", 0);
                        AppUtils.sendIntent(getContext(), intent);
                    }
                });
                imageViewNext.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent intent = AppUtils.createIntent("591fe053-07b2-4764-b619-e84a63e68dcc");
                        intent.putExtra("mode", 4);
                        intent.putExtra("action", 108);
                        AppUtils.sendIntent(getContext(), intent);
                        return true;
                    }
                });
                imageViewPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Next is hidden in the no-music state, so then the title reads loading
                        // while play is sent; four seconds later the player state is requested
                        // again.
                        if (rootView.findViewById(R.id.imageViewNext).getVisibility() == View.GONE) {
                            ((TextView) rootView.findViewById(R.id.textViewTitle)).setText(getString(R.string.loading));
                        }
                        Intent intent = AppUtils.createIntent("591fe053-07b2-4764-b619-e84a63e68dcc");
                        intent.putExtra("mode", 3);
                        intent.putExtra("action", 1);
                        AppUtils.sendIntent(getContext(), intent);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.sendAction(getContext(), "afd14563-4bce-49d1-aac7-d0f43c55dfbe");
                            }
                        }, 4000L);
                    }
                });
                imageViewPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = AppUtils.createIntent("591fe053-07b2-4764-b619-e84a63e68dcc");
                        intent.putExtra("mode", 3);
                        intent.putExtra("action", 1);
                        AppUtils.sendIntent(getContext(), intent);
                    }
                });

                // Unlike the panel tap, this builds the current workout inside the click handler
                // itself before opening details.
                workoutDetails.findViewById(R.id.buttonDetails).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Workout workout = WorkoutSessionHelper.getInstance().createCurrentWorkout(getContext());
                        UiUtils.runOnUiSafe(WorkoutsFragment.this, new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getContext(), WorkoutDetailsActivity.class);
                                i.putExtra("workout", UserPreferences.getInstance(getContext()).putTransientObject(workout));
                                getContext().startActivity(i);
                            }
                        });
                    }
                });
                // Starts whatever activity handles the image-capture action; the photo does not
                // come back to this fragment.
                workoutDetails.findViewById(R.id.buttonTakePicture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivity(intent);
                    }
                });

                workoutDetails.findViewById(R.id.buttonMuscleChoose).setOnClickListener(new MuscleChooseClickListener(this, workoutDetails));
                setupMuscleWikiView(workoutDetails);

                // Saves the prevent-interruption choice and broadcasts it with the safe extra.
                DialogViewHelper.getInstance().bindCheckedListener(workoutDetails.findViewById(R.id.relativeWorkoutPreventInterruption),
                        workoutDetails.findViewById(R.id.switchWCPreventInterruption),
                        UserPreferences.getInstance(getContext()).getWorkoutSettings().isPreventInterruption(),
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean newValue) {
                                UserPreferences.getInstance(getContext()).getWorkoutSettings().setPreventInterruption(newValue);
                                UserPreferences.getInstance(getContext()).save(getContext());
                                Intent intent = AppUtils.createIntent("2bc18c84-9bb1-44bf-bc1a-8628bf52342b");
                                intent.putExtra("safe", newValue);
                                AppUtils.sendIntent(getContext(), intent);
                            }
                        });

                // Keep-screen-on is held by the host, not by preferences; the initial state is
                // also read from the host.
                DialogViewHelper.getInstance().bindCheckedListener(workoutDetails.findViewById(R.id.relativeWorkoutKeepScreenOn),
                        workoutDetails.findViewById(R.id.switchWCKeepScreenOn),
                        host.isKeepScreenOn(),
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean newValue) {
                                if (host != null) {
                                    host.setKeepScreenOn(newValue);
                                }
                            }
                        });

                // Settings controls are bound only during an active workout; forceRefresh rebinds
                // them later.
                if (uc.isWorkoutActive()) {
                    setupSettingsControls();
                }
            }
        }
    }

    /**
     * Sets up the history area: the type carousel, scroll reporting, series chips, load-more,
     * statistics link, chart, empty-state buttons and the exercise picker. A null view falls back
     * to the attached one; with neither, or with no context, nothing is wired.
     */
    public void setupWorkoutTypes(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (view == null) {
            view = getView();
        }
        Context context = getContext();
        if (view != null && context != null) {
            // The saved filter is read here so the carousel can highlight it before the first load
            // finishes.
            workoutTypeFilter = userPreferences.getWorkoutFilter();
            RecyclerView typesView = (RecyclerView) view.findViewById(R.id.recyclerViewWorkoutTypes);
            typesView.setLayoutManager(new CarouselLayoutManager());
            typesView.setAdapter(workoutTypeAdapter = new WorkoutTypeAdapter(context, new ArrayList<>()));

            // Each touch on the main scroll view is reported to the host; returning false lets the
            // scroll go on.
            view.findViewById(R.id.scrollViewWorkoutsMain).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (host != null) {
                        host.onScrollTouched();
                    }
                    return false;
                }
            });

            // Each chip toggles one chart series and is saved under its own key. Distance, heart
            // and time default to on, pace to off.
            Chip chipDistance = (Chip) rootView.findViewById(R.id.chipDistance);
            chipDistance.setChecked(SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "390b7fc8-4866-40e3-a6cd-57d2d51b1c85", true));
            chipDistance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean newValue) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "390b7fc8-4866-40e3-a6cd-57d2d51b1c85", newValue);
                    // Turning a chip on also records its key as the last chosen series.
                    // renderChart uses that key to decide which series draws value labels and
                    // which right-axis format applies, and each change forces a reload that
                    // redraws the chart.
                    if (newValue) {
                        SharedPrefs.getInstance().putString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930", "390b7fc8-4866-40e3-a6cd-57d2d51b1c85");
                    }
                    loadWorkoutList(true);
                }
            });

            Chip chipHeart = (Chip) rootView.findViewById(R.id.chipHeart);
            chipHeart.setChecked(SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "514cfd6f-857d-4e88-a294-48eb720501d6", true));
            chipHeart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean newValue) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "514cfd6f-857d-4e88-a294-48eb720501d6", newValue);
                    if (newValue) {
                        SharedPrefs.getInstance().putString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930", "514cfd6f-857d-4e88-a294-48eb720501d6");
                    }
                    loadWorkoutList(true);
                }
            });

            Chip chipPace = (Chip) rootView.findViewById(R.id.chipPace);
            chipPace.setChecked(SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "cc8744cc-3d80-41a1-b867-08fa11d86242", false));
            chipPace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean newValue) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "cc8744cc-3d80-41a1-b867-08fa11d86242", newValue);
                    if (newValue) {
                        SharedPrefs.getInstance().putString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930", "cc8744cc-3d80-41a1-b867-08fa11d86242");
                    }
                    loadWorkoutList(true);
                }
            });

            Chip chipTime = (Chip) rootView.findViewById(R.id.chipTime);
            chipTime.setChecked(SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "2d40117b-fdd3-4b8d-bc14-384405306903", true));
            chipTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean newValue) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "2d40117b-fdd3-4b8d-bc14-384405306903", newValue);
                    if (newValue) {
                        SharedPrefs.getInstance().putString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930", "2d40117b-fdd3-4b8d-bc14-384405306903");
                    }
                    loadWorkoutList(true);
                }
            });

            // Hidden until loadWorkoutList finds more than 4 workouts. Each press asks the adapter
            // for more rows, and the button hides once loadMore returns false.
            final Button buttonWorkoutsLoadMore = (Button) view.findViewById(R.id.buttonWorkoutsLoadMore);
            buttonWorkoutsLoadMore.setVisibility(View.GONE);
            buttonWorkoutsLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterLinearLayout adapterLinearLayout = (AdapterLinearLayout) getView().findViewById(R.id.linearAdapterWorkouts);
                    if (adapterLinearLayout != null) {
                        WorkoutListAdapter adapter = (WorkoutListAdapter) adapterLinearLayout.getAdapter();
                        if (adapter != null && !adapter.loadMore()) {
                            buttonWorkoutsLoadMore.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Statistics open StatisticsHealthActivity with type 5.
            view.findViewById(R.id.containerWorkoutsStatistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
            });

            final LineChart lineChartWorkouts = (LineChart) view.findViewById(R.id.lineChartWorkouts);
            configureChart(lineChartWorkouts);
            // The scroll hint jumps the chart to its start and animates it over 2000 ms.
            view.findViewById(R.id.imageViewScrollLeftHint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    lineChartWorkouts.moveViewToX(0f);
                    lineChartWorkouts.animateX(2000);
                }
            });

            view.findViewById(R.id.buttonStartWorkout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.startWorkout();
                }
            });

            // The no-data text and start button stay hidden until the first list load decides.
            view.findViewById(R.id.textViewWorkoutsNoData).setVisibility(View.GONE);
            view.findViewById(R.id.buttonStartWorkout).setVisibility(View.GONE);
            // Legacy bands see an extra sync warning.
            DialogViewHelper.getInstance().setVisibleOrGone(view.findViewById(R.id.textViewWorkoutSyncWarning2), legacySync);

            // Horizontal exercise picker with snapping, fading and scaled items, filled with every
            // ExerciseGuide entry.
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewExercises);
            if (recyclerView != null) {
                PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(context, RecyclerView.HORIZONTAL, false);
                pickerLayoutManager.setFadeEnabled(true);
                pickerLayoutManager.setScaleFactor(0.4f);
                pickerLayoutManager.setFalloffRatio(1.4f);
                new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(recyclerView);
                recyclerView.setLayoutManager(pickerLayoutManager);
                List exercises = ExerciseGuide.getAll(context);
                recyclerView.setAdapter(new ExerciseAdapter(context, exercises, R.layout.workout_exercise));
                // keep the host from intercepting gestures while the picker is touched
                recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                        // A finger down clears the host's busy flag and a lift sets it; returning
                        // false leaves the events to the list.
                        int action = event.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action == MotionEvent.ACTION_UP) {
                                host.setBusy(true);
                            }
                        } else {
                            host.setBusy(false);
                        }
                        return false;
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                    }
                });
                // After 200 ms the list is scrolled 20 px away from its first position; any error
                // there is ignored.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            recyclerView.scrollBy(20, 0);
                        } catch (Exception e) {
                        }
                    }
                }, 200L);
            }

            // Dismissing asks for confirmation, then hides the row and stores the dismissed flag.
            // That flag also decides the video tab's starting visibility in the live panel.
            view.findViewById(R.id.imageViewExercisesDismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogViewHelper.getInstance().showAlertWithCallback(getContext(), getString(R.string.hide), null, new Runnable() {
                        @Override
                        public void run() {
                            AppHelper.hideItem(getContext(), R.id.imageViewExercisesDismiss);
                            SharedPrefs.getInstance().putBoolean(getContext(), "7019a164-c851-451e-83f1-949031cbda52", true);
                            rootView.findViewById(R.id.containerExercises).setVisibility(View.GONE);
                        }
                    });
                }
            });
            // A row dismissed earlier stays hidden on every later setup.
            if (SharedPrefs.getInstance().getBoolean(getContext(), "7019a164-c851-451e-83f1-949031cbda52")) {
                view.findViewById(R.id.containerExercises).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh is disabled while a workout is active and enabled otherwise; nothing happens
     * before the refresh layout is set.
     */
    public final void updateSwipeRefreshEnabled() {
        UserPreferences uc = UserPreferences.getInstance(getContext());
        if (uc != null && swipeRefresh != null) {
            if (uc.isWorkoutActive()) {
                swipeRefresh.setEnabled(false);
                return;
            }
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Binds every workout setting in the live panel to its saved value. For each plain switch or
     * checkbox the listener is cleared before setChecked and attached afterwards, so restoring the
     * saved state does not save or broadcast again. The bindCheckedListener helper covers the
     * rest.
     */
    public final void setupSettingsControls() {
        if (getContext() != null && this.rootView != null) {
            final UserPreferences uc = UserPreferences.getInstance(getContext());

            CompoundButton switchWorkoutAutoPause = (CompoundButton) rootView.findViewById(R.id.switchWorkoutAutoPause);
            switchWorkoutAutoPause.setOnCheckedChangeListener(null);
            switchWorkoutAutoPause.setChecked(uc.getWorkoutSettings().isAutoPauseEnabled());
            switchWorkoutAutoPause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setAutoPauseEnabled(b);
                    preferences.save(getContext());
                    rootView.findViewById(R.id.containerAutoPause).setVisibility(b ? View.VISIBLE : View.GONE);
                }
            });
            rootView.findViewById(R.id.containerAutoPause).setVisibility(uc.getWorkoutSettings().isAutoPauseEnabled() ? View.VISIBLE : View.GONE);
            SeekBar seekBarAutoPause = (SeekBar) rootView.findViewById(R.id.seekBarAutoPause);
            seekBarAutoPause.setOnSeekBarChangeListener(null);
            // The bar's progress is the stored auto-pause value. Each change saves it, broadcasts
            // it in an extra and relabels the bar.
            seekBarAutoPause.setProgress(uc.getWorkoutSettings().getAutoPauseValue());
            seekBarAutoPause.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setAutoPauseValue(progress);
                    preferences.save(getContext());
                    Intent intent = AppUtils.createIntent("5f8611f6-1284-4a62-95f8-ed4a50bbec68");
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", progress);
                    AppUtils.sendIntent(getContext(), intent);
                    updateAutoPauseLabel();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            updateAutoPauseLabel();

            CompoundButton switchWorkoutAssistanceRunner = (CompoundButton) rootView.findViewById(R.id.switchWorkoutAssistanceRunner);
            switchWorkoutAssistanceRunner.setOnCheckedChangeListener(null);
            switchWorkoutAssistanceRunner.setChecked(uc.getWorkoutSettings().isRunnerAssistEnabled());
            switchWorkoutAssistanceRunner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setRunnerAssistEnabled(b);
                    preferences.save(getContext());
                    AppUtils.sendAction(getContext(), "44ee4cec-0b6e-42b7-9ed6-257e8744673e");
                    updateRunnerAssistanceVisibility();
                }
            });
            updateRunnerAssistanceVisibility();

            // Stored distances map to spinner positions through WorkoutNewActivity; a value with
            // no position leaves the default selection.
            final Spinner spinnerWorkoutAssistanceRunner = (Spinner) rootView.findViewById(R.id.spinnerWorkoutAssistanceRunner);
            spinnerWorkoutAssistanceRunner.setOnItemSelectedListener(null);
            ArrayAdapter adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                    WorkoutNewActivity.buildRunnerAssistanceOptions(getContext()));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWorkoutAssistanceRunner.setAdapter(adapter);
            try {
                spinnerWorkoutAssistanceRunner.setSelection(WorkoutNewActivity.distanceToSpinnerIndex(uc.getWorkoutSettings().getRunnerIndex()), false);
            } catch (Exception e) {
            }
            spinnerWorkoutAssistanceRunner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    int distance = WorkoutNewActivity.spinnerToDistance(spinnerWorkoutAssistanceRunner, position);
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    // Only a changed distance is saved and broadcast, so a selection the spinner
                    // reports for the value already stored does nothing.
                    if (distance != preferences.getWorkoutSettings().getRunnerIndex()) {
                        preferences.getWorkoutSettings().setRunnerIndex(distance);
                        preferences.save(getContext());
                        AppUtils.sendAction(getContext(), "44ee4cec-0b6e-42b7-9ed6-257e8744673e");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView parent) {
                }
            });

            CompoundButton checkboxWorkoutTTSRunner = (CompoundButton) rootView.findViewById(R.id.checkboxWorkoutTTSRunner);
            checkboxWorkoutTTSRunner.setOnCheckedChangeListener(null);
            checkboxWorkoutTTSRunner.setChecked(uc.getWorkoutSettings().isRunnerTts());
            checkboxWorkoutTTSRunner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setRunnerTts(b);
                    preferences.save(getContext());
                }
            });

            // Slow-pace alert: switch, threshold bar and repeat interval are saved and broadcast
            // with the same action; the speech checkbox is only saved.
            CompoundButton switchWorkoutAssistancePaceSlow = (CompoundButton) rootView.findViewById(R.id.switchWorkoutAssistancePaceSlow);
            switchWorkoutAssistancePaceSlow.setOnCheckedChangeListener(null);
            switchWorkoutAssistancePaceSlow.setChecked(uc.getWorkoutSettings().isPaceSlowEnabled());
            switchWorkoutAssistancePaceSlow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setPaceSlowEnabled(b);
                    preferences.save(getContext());
                    AppUtils.sendAction(getContext(), "1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2");
                    rootView.findViewById(R.id.containerWorkoutAssistancePaceSlow).setVisibility(b ? View.VISIBLE : View.GONE);
                }
            });
            rootView.findViewById(R.id.containerWorkoutAssistancePaceSlow).setVisibility(uc.getWorkoutSettings().isPaceSlowEnabled() ? View.VISIBLE : View.GONE);
            SeekBar seekBarWorkoutAssistancePaceSlowValue = (SeekBar) rootView.findViewById(R.id.seekBarWorkoutAssistancePaceSlowValue);
            seekBarWorkoutAssistancePaceSlowValue.setOnSeekBarChangeListener(null);
            // the seek bar starts at 180 seconds
            seekBarWorkoutAssistancePaceSlowValue.setProgress(uc.getWorkoutSettings().getPaceSlowValue() - 180);
            // Saves progress plus 180: progress 0 stores 180 seconds, progress 120 stores 300.
            seekBarWorkoutAssistancePaceSlowValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setPaceSlowValue(progress + 180);
                    preferences.save(getContext());
                    AppUtils.sendAction(getContext(), "1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2");
                    updatePaceSlowLabel();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            updatePaceSlowLabel();
            final EditText editTextWorkoutAssistancePaceSlowRepeat = (EditText) rootView.findViewById(R.id.editTextWorkoutAssistancePaceSlowRepeat);
            editTextWorkoutAssistancePaceSlowRepeat.setText(String.valueOf(uc.getWorkoutSettings().getPaceSlowRepeat()));
            // The repeat field opens a number dialog in minutes, and the saved value is written
            // back into the field.
            editTextWorkoutAssistancePaceSlowRepeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogViewHelper.getInstance().showNumberInput(getContext(), getString(R.string.remind_every),
                            getString(R.string.minutes), uc.getWorkoutSettings().getPaceSlowRepeat(), new IntCallback() {
                                @Override
                                public void accept(int value) {
                                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                                    preferences.getWorkoutSettings().setPaceSlowRepeat(value);
                                    preferences.save(getContext());
                                    AppUtils.sendAction(getContext(), "1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2");
                                    editTextWorkoutAssistancePaceSlowRepeat.setText(String.valueOf(preferences.getWorkoutSettings().getPaceSlowRepeat()));
                                }
                            });
                }
            });
            CompoundButton checkboxWorkoutTTSPaceSlow = (CompoundButton) rootView.findViewById(R.id.checkboxWorkoutTTSPaceSlow);
            checkboxWorkoutTTSPaceSlow.setOnCheckedChangeListener(null);
            checkboxWorkoutTTSPaceSlow.setChecked(uc.getWorkoutSettings().isPaceSlowTts());
            checkboxWorkoutTTSPaceSlow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setPaceSlowTts(b);
                    preferences.save(getContext());
                }
            });

            // Turning the timer on with an interval under 10 opens the interval editor instead of
            // broadcasting at once; other changes broadcast the timer action.
            DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeWorkoutAssistanceTimer),
                    rootView.findViewById(R.id.switchWorkoutAssistanceTimer), uc.getWorkoutSettings().isTimerEnabled(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            UserPreferences preferences = UserPreferences.getInstance(getContext());
                            preferences.getWorkoutSettings().setTimerEnabled(isChecked);
                            preferences.save(getContext());
                            updateTimerVisibility();
                            if (isChecked && preferences.getWorkoutSettings().getTimerInterval() < 10) {
                                rootView.findViewById(R.id.editTextAssistanceTimer).performClick();
                                return;
                            }
                            AppUtils.sendAction(getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
                        }
                    });
            updateTimerVisibility();
            TextInputEditText editTextAssistanceTimer = (TextInputEditText) rootView.findViewById(R.id.editTextAssistanceTimer);
            // Intervals under 10 are shown as 10, so a stored 0 displays as 10.
            int timerValue = Math.max(uc.getWorkoutSettings().getTimerInterval(), 10);
            editTextAssistanceTimer.setText(AppUtils.formatTimerValue(getContext(), timerValue));
            // Editing of the interval is handed to AssistTimerClickListener with the preferences
            // and this field.
            DialogViewHelper.getInstance().setClickOrTouchListener(editTextAssistanceTimer, new AssistTimerClickListener(this, uc, editTextAssistanceTimer));

            CompoundButton checkboxWorkoutTimerShowValue = (CompoundButton) rootView.findViewById(R.id.checkboxWorkoutTimerShowValue);
            checkboxWorkoutTimerShowValue.setOnCheckedChangeListener(null);
            checkboxWorkoutTimerShowValue.setChecked(uc.getWorkoutSettings().isTimerShowValue());
            checkboxWorkoutTimerShowValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setTimerShowValue(b);
                    preferences.save(getContext());
                }
            });

            CompoundButton checkboxWorkoutTTSTimer = (CompoundButton) rootView.findViewById(R.id.checkboxWorkoutTTSTimer);
            checkboxWorkoutTTSTimer.setOnCheckedChangeListener(null);
            checkboxWorkoutTTSTimer.setChecked(uc.getWorkoutSettings().isTimerTts());
            checkboxWorkoutTTSTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setTimerTts(b);
                    preferences.save(getContext());
                }
            });

            // The second timer mirrors the first, with its own interval and its own listener
            // class.
            CompoundButton switchWorkoutAssistanceTimer2 = (CompoundButton) rootView.findViewById(R.id.switchWorkoutAssistanceTimer2);
            switchWorkoutAssistanceTimer2.setOnCheckedChangeListener(null);
            switchWorkoutAssistanceTimer2.setChecked(uc.getWorkoutSettings().isTimer2Enabled());
            switchWorkoutAssistanceTimer2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setTimer2Enabled(b);
                    preferences.save(getContext());
                    updateTimer2Visibility();
                    if (b && preferences.getWorkoutSettings().getTimer2Interval() < 10) {
                        rootView.findViewById(R.id.editTextAssistanceTimer2).performClick();
                        return;
                    }
                    AppUtils.sendAction(getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
                }
            });
            updateTimer2Visibility();
            TextInputEditText editTextAssistanceTimer2 = (TextInputEditText) rootView.findViewById(R.id.editTextAssistanceTimer2);
            int timer2Value = Math.max(uc.getWorkoutSettings().getTimer2Interval(), 10);
            editTextAssistanceTimer2.setText(AppUtils.formatTimerValue(getContext(), timer2Value));
            DialogViewHelper.getInstance().setClickOrTouchListener(editTextAssistanceTimer2, new SecondTimerClickListener(this, uc, editTextAssistanceTimer2));

            CheckBox checkboxWorkoutTimer2ShowValue = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutTimer2ShowValue);
            checkboxWorkoutTimer2ShowValue.setOnCheckedChangeListener(null);
            checkboxWorkoutTimer2ShowValue.setChecked(uc.getWorkoutSettings().isTimer2ShowValue());
            checkboxWorkoutTimer2ShowValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    updateTimer2Visibility();
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setTimer2ShowValue(b);
                    preferences.save(getContext());
                }
            });

            CheckBox checkboxWorkoutTTSTimer2 = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutTTSTimer2);
            checkboxWorkoutTTSTimer2.setOnCheckedChangeListener(null);
            checkboxWorkoutTTSTimer2.setChecked(uc.getWorkoutSettings().isTimer2Tts());
            checkboxWorkoutTTSTimer2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setTimer2Tts(b);
                    preferences.save(getContext());
                }
            });

            // Heart-zone alerts: the switch and the display and speech checkboxes are saved
            // without a broadcast.
            DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeHeartAlertZones),
                    rootView.findViewById(R.id.switchHeartAlertZones), uc.getWorkoutSettings().isHeartZonesEnabled(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            UserPreferences preferences = UserPreferences.getInstance(getContext());
                            preferences.getWorkoutSettings().setHeartZonesEnabled(isChecked);
                            preferences.save(getContext());
                            updateHeartZonesVisibility();
                        }
                    });
            updateHeartZonesVisibility();
            CheckBox checkboxWorkoutDisplayHeartZones = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutDisplayHeartZones);
            checkboxWorkoutDisplayHeartZones.setOnCheckedChangeListener(null);
            checkboxWorkoutDisplayHeartZones.setChecked(uc.getWorkoutSettings().isHeartZonesShowValue());
            checkboxWorkoutDisplayHeartZones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setHeartZonesShowValue(b);
                    preferences.save(getContext());
                }
            });

            CheckBox checkboxWorkoutTTSHeartZones = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutTTSHeartZones);
            checkboxWorkoutTTSHeartZones.setOnCheckedChangeListener(null);
            checkboxWorkoutTTSHeartZones.setChecked(uc.getWorkoutSettings().isHeartZonesTts());
            checkboxWorkoutTTSHeartZones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setHeartZonesTts(b);
                    preferences.save(getContext());
                }
            });

            // Turning the high alert on with an empty or zero field first fills in 220 minus age,
            // for example 190 at age 30. It then saves the switch state and the parsed value and
            // broadcasts the high-alert action.
            DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeHeartAlertMeasureHigh),
                    rootView.findViewById(R.id.switchHeartAlertMeasureHigh), uc.getWorkoutSettings().isHeartHighEnabled(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            EditText editTextHeartAlertHighValue = (EditText) rootView.findViewById(R.id.editTextHeartAlertHighValue);
                            if (isChecked) {
                                int currentValue = 0;
                                try {
                                    currentValue = Integer.parseInt(editTextHeartAlertHighValue.getText().toString());
                                } catch (Exception e) {
                                }
                                if (currentValue == 0) {
                                    // estimated maximum heart rate
                                    editTextHeartAlertHighValue.setText(String.valueOf(220 - uc.getAge()));
                                }
                            }
                            UserPreferences preferences = UserPreferences.getInstance(getContext());
                            preferences.getWorkoutSettings().setHeartAlertEnabled(isChecked);
                            // Text that does not parse keeps the stored high value.
                            try {
                                preferences.getWorkoutSettings().setHeartHighValue(Integer.parseInt(editTextHeartAlertHighValue.getText().toString()));
                            } catch (Exception e) {
                            }
                            preferences.save(getContext());
                            updateHeartHighVisibility();
                            AppUtils.sendAction(getContext(), "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
                        }
                    });
            updateHeartHighVisibility();
            final EditText editTextHeartAlertHighValue = (EditText) rootView.findViewById(R.id.editTextHeartAlertHighValue);
            editTextHeartAlertHighValue.setText(String.valueOf(uc.getWorkoutSettings().getHeartHighValue()));
            editTextHeartAlertHighValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogViewHelper.getInstance().showNumberInput(getContext(),
                            getString(R.string.heart_alert_measure_more_than_title),
                            getString(R.string.heart_bpm), uc.getWorkoutSettings().getHeartHighValue(), new IntCallback() {
                                @Override
                                public void accept(int value) {
                                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                                    preferences.getWorkoutSettings().setHeartHighValue(value);
                                    preferences.save(getContext());
                                    AppUtils.sendAction(getContext(), "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
                                    editTextHeartAlertHighValue.setText(String.valueOf(preferences.getWorkoutSettings().getHeartHighValue()));
                                }
                            });
                }
            });
            CheckBox checkboxWorkoutDisplayHeartHigh = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutDisplayHeartHigh);
            checkboxWorkoutDisplayHeartHigh.setOnCheckedChangeListener(null);
            checkboxWorkoutDisplayHeartHigh.setChecked(uc.getWorkoutSettings().isHeartHighShowValue());
            checkboxWorkoutDisplayHeartHigh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setHeartHighShowValue(b);
                    preferences.save(getContext());
                }
            });
            CheckBox checkboxWorkoutTTSHeartHigh = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutTTSHeartHigh);
            checkboxWorkoutTTSHeartHigh.setOnCheckedChangeListener(null);
            checkboxWorkoutTTSHeartHigh.setChecked(uc.getWorkoutSettings().isHeartHighTts());
            checkboxWorkoutTTSHeartHigh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setHeartHighTts(b);
                    preferences.save(getContext());
                }
            });

            // The low switch writes the same setHeartAlertEnabled flag as the high switch and
            // stores the parsed low value. It refreshes the high row before and the low row after
            // broadcasting the low action.
            DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeHeartAlertMeasureLow),
                    rootView.findViewById(R.id.switchHeartAlertMeasureLow), uc.getWorkoutSettings().isHeartLowEnabled(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            UserPreferences preferences = UserPreferences.getInstance(getContext());
                            preferences.getWorkoutSettings().setHeartAlertEnabled(isChecked);
                            try {
                                EditText editTextHeartAlertLowValue = (EditText) rootView.findViewById(R.id.editTextHeartAlertLowValue);
                                preferences.getWorkoutSettings().setHeartLowValue(Integer.parseInt(editTextHeartAlertLowValue.getText().toString()));
                            } catch (Exception e) {
                            }
                            preferences.save(getContext());
                            updateHeartHighVisibility();
                            AppUtils.sendAction(getContext(), "28bf50b3-5bf3-4a7f-97ca-128c830804e4");
                            updateHeartLowVisibility();
                        }
                    });
            updateHeartLowVisibility();
            final EditText editTextHeartAlertLowValue = (EditText) rootView.findViewById(R.id.editTextHeartAlertLowValue);
            editTextHeartAlertLowValue.setText(String.valueOf(uc.getWorkoutSettings().getHeartLowValue()));
            editTextHeartAlertLowValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogViewHelper.getInstance().showNumberInput(getContext(),
                            getString(R.string.heart_alert_measure_less_than_title),
                            getString(R.string.heart_bpm), uc.getWorkoutSettings().getHeartLowValue(), new IntCallback() {
                                @Override
                                public void accept(int value) {
                                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                                    preferences.getWorkoutSettings().setHeartLowValue(value);
                                    preferences.save(getContext());
                                    AppUtils.sendAction(getContext(), "28bf50b3-5bf3-4a7f-97ca-128c830804e4");
                                    editTextHeartAlertLowValue.setText(String.valueOf(preferences.getWorkoutSettings().getHeartLowValue()));
                                }
                            });
                }
            });
            CheckBox checkboxWorkoutDisplayHeartLow = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutDisplayHeartLow);
            checkboxWorkoutDisplayHeartLow.setOnCheckedChangeListener(null);
            checkboxWorkoutDisplayHeartLow.setChecked(uc.getWorkoutSettings().isHeartLowShowValue());
            checkboxWorkoutDisplayHeartLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setHeartLowShowValue(b);
                    preferences.save(getContext());
                }
            });
            CheckBox checkboxWorkoutTTSHeartLow = (CheckBox) rootView.findViewById(R.id.checkboxWorkoutTTSHeartLow);
            checkboxWorkoutTTSHeartLow.setOnCheckedChangeListener(null);
            checkboxWorkoutTTSHeartLow.setChecked(uc.getWorkoutSettings().isHeartLowTts());
            checkboxWorkoutTTSHeartLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    preferences.getWorkoutSettings().setHeartLowTts(b);
                    preferences.save(getContext());
                }
            });

            // Ignore-notifications is saved without a broadcast.
            DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeIgnoreNotifications),
                    rootView.findViewById(R.id.switchIgnoreNotifications), uc.getWorkoutSettings().isIgnoreNotifications(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            UserPreferences preferences = UserPreferences.getInstance(getContext());
                            preferences.getWorkoutSettings().setIgnoreNotifications(isChecked);
                            preferences.save(getContext());
                        }
                    });
            // The auto-pause row and its parent are hidden when GPS is off.
            if (!uc.getWorkoutSettings().isGpsEnabled()) {
                DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeWorkoutAutoPause), View.GONE);
            } else {
                DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeWorkoutAutoPause), View.VISIBLE);
            }
        }
    }

    /**
     * Draws the trend chart off the UI thread. It builds four series from the workouts, scales
     * them, chooses which to show and how to label the right axis, then sets the data on the main
     * looper. Fewer than two workouts clear the chart instead.
     */
    public final void renderChart(final View chartContainer, final LineChart lineChart, final View imageViewScrollLeftHint, final List workouts, int filterType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fragment is checked again as neither detached nor being removed before each
                // stage touches it.
                if (!isDetached() && !isRemoving()) {
                    Context context = getContext();
                    if (context != null && workouts.size() > 1) {
                        UserPreferences uc = UserPreferences.getInstance(context);
                        // Visible x labels per screen width, one per 180 px: a 1080 px display
                        // gives 6, so up to 6 workouts fit before scrolling.
                        final int labelCount = Resources.getSystem().getDisplayMetrics().widthPixels / 180;
                        final int count = workouts.size();
                        ArrayList<String> labels = new ArrayList<>();
                        final ArrayList<Entry> distanceEntries = new ArrayList<>();
                        ArrayList<Entry> heartEntries = new ArrayList<>();
                        ArrayList<Entry> paceEntries = new ArrayList<>();
                        ArrayList<Entry> timeEntries = new ArrayList<>();
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                        decimalFormat.applyPattern("#0.0");
                        double maxDistance = 0.0;
                        double maxHeart = 0.0;
                        double maxDuration = 0.0;
                        double maxPace = 0.0;
                        int index = 0;
                        for (Workout workout : (List<Workout>) workouts) {
                            // Each x label is the start time formatted by DateUtils with the given
                            // flags; label index i matches x = i.
                            labels.add(DateUtils.formatDateTime(context, workout.getStartTime(), 131096));
                            maxDistance = Math.max(maxDistance, workout.getDistance());
                            maxHeart = Math.max(maxHeart, workout.getAvgHeartRate());
                            float x = index;
                            // Each entry keeps its workout for the tap handler and a ready-made
                            // display label, so value text shows real units after scaling.
                            distanceEntries.add(new LabeledBarEntry(x, (float) workout.getDistance(), workout,
                                    AppUtils.formatDistanceDetailed((int) workout.getDistance(), uc.getDistanceUnit(), context, Locale.getDefault(), false,
                                            true, false, 1.0f, false, decimalFormat).toString()));
                            heartEntries.add(new LabeledBarEntry(x, workout.getAvgHeartRate(), workout, String.valueOf(workout.getAvgHeartRate())));
                            float pace = (float) workout.getPaceByMode(context, uc, 0);
                            double paceValue = pace;
                            maxPace = Math.max(maxPace, paceValue);
                            // Pace is multiplied by 20 and capped at 180 before scaling, so a pace
                            // of 12, which gives 240, is held at 180.
                            paceEntries.add(new LabeledBarEntry(x, Math.min(pace * 20.0f, 180.0f), workout,
                                    UiUtils.formatPace(paceValue, uc.getPaceUnit(), context, false, false, 0.0f, true).toString()));
                            maxDuration = Math.max(maxDuration, workout.getDuration());
                            timeEntries.add(new LabeledBarEntry(x, workout.getDuration(), workout, UiUtils.formatSeconds(context, workout.getDuration())));
                            index++;
                        }
                        // scale every series to percent of its maximum
                        for (int i = 0; i < workouts.size(); i++) {
                            // Traced values: distances of 2000 and 5000 m become 40 and 100. Pace
                            // is divided by its raw maximum: with a maximum pace of 6, a pace of 6
                            // held as 120 becomes 120 / 6 * 100 = 2000.
                            distanceEntries.get(i).setY((float) (distanceEntries.get(i).getY() / maxDistance * 100.0));
                            heartEntries.get(i).setY((float) (heartEntries.get(i).getY() / maxHeart * 100.0));
                            paceEntries.get(i).setY((float) (paceEntries.get(i).getY() / maxPace * 100.0));
                            timeEntries.get(i).setY((float) (timeEntries.get(i).getY() / maxDuration * 100.0));
                        }
                        // Checked again after the loop, since the fragment may have detached while
                        // the entries were built.
                        if (!isDetached() && !isRemoving() && getContext() != null) {
                            LineDataSet set1 = new LineDataSet(distanceEntries, getString(R.string.settings_miband2_display_distance));
                            set1.setColor(ContextCompat.getColor(context, R.color.distance));
                            set1.setDrawFilled(true);
                            set1.setFillColor(set1.getColor());
                            set1.setCircleColor(set1.getColor());
                            set1.setDrawCircleHole(false);
                            set1.setCircleRadius(5f);
                            set1.setLineWidth(2.5f);
                            set1.setValueTextSize(12f);
                            set1.setDrawValues(false);
                            // Only the series whose key matches the last chosen chip draws value
                            // labels; this overrides the false set just above.
                            set1.setDrawValues("390b7fc8-4866-40e3-a6cd-57d2d51b1c85"
                                    .equals(SharedPrefs.getInstance().getString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930")));
                            LineDataSet.Mode mode = LineDataSet.Mode.CUBIC_BEZIER;
                            set1.setMode(mode);

                            LineDataSet set2 = new LineDataSet(heartEntries, getString(R.string.sleep_type_heart));
                            set2.setColor(ContextCompat.getColor(context, R.color.heart));
                            set2.setDrawFilled(true);
                            set2.setFillColor(set2.getColor());
                            set2.setCircleColor(set2.getColor());
                            set2.setDrawCircleHole(false);
                            set2.setCircleRadius(5f);
                            set2.setLineWidth(2.5f);
                            set2.setValueTextSize(12f);
                            set2.setDrawValues("514cfd6f-857d-4e88-a294-48eb720501d6"
                                    .equals(SharedPrefs.getInstance().getString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930")));
                            set2.setMode(mode);

                            LineDataSet set3 = new LineDataSet(paceEntries, getString(R.string.main_tab_pace));
                            set3.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
                            set3.setDrawFilled(true);
                            set3.setFillColor(set3.getColor());
                            set3.setCircleColor(set3.getColor());
                            set3.setDrawCircleHole(false);
                            set3.setCircleRadius(5f);
                            set3.setLineWidth(2.5f);
                            set3.setValueTextSize(12f);
                            set3.setDrawValues("cc8744cc-3d80-41a1-b867-08fa11d86242"
                                    .equals(SharedPrefs.getInstance().getString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930")));
                            set3.setMode(mode);

                            LineDataSet set4 = new LineDataSet(timeEntries, getString(R.string.main_export_column_time));
                            set4.setColor(ContextCompat.getColor(context, R.color.steps));
                            set4.setDrawFilled(true);
                            set4.setFillColor(set4.getColor());
                            set4.setCircleColor(set4.getColor());
                            set4.setDrawCircleHole(false);
                            set4.setCircleRadius(5f);
                            set4.setLineWidth(2.5f);
                            set4.setValueTextSize(12f);
                            set4.setDrawValues("2d40117b-fdd3-4b8d-bc14-384405306903"
                                    .equals(SharedPrefs.getInstance().getString(getContext(), "7c337ca5-77eb-4825-a663-2782118a2930")));
                            set4.setMode(mode);

                            // Series are included by the same chip keys and defaults the chips
                            // use. If every chip is off, the time series is shown, so the chart
                            // always has a series.
                            List<ILineDataSet> dataSets = new ArrayList<>();
                            if (SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "390b7fc8-4866-40e3-a6cd-57d2d51b1c85", true)) {
                                dataSets.add(set1);
                            }
                            if (SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "514cfd6f-857d-4e88-a294-48eb720501d6", true)) {
                                dataSets.add(set2);
                            }
                            if (SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "cc8744cc-3d80-41a1-b867-08fa11d86242", false)) {
                                dataSets.add(set3);
                            }
                            if (SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "2d40117b-fdd3-4b8d-bc14-384405306903", true)) {
                                dataSets.add(set4);
                            }
                            if (dataSets.isEmpty()) {
                                dataSets.add(set4);
                            }
                            IAxisValueFormatter axisValueFormatter;
                            // When the time series draws values, the right axis uses
                            // IntValueFormatter. Otherwise it follows the labelled series in the
                            // order pace, heart, distance; with none labelled, the right axis is
                            // turned off.
                            if (!set4.isDrawValuesEnabled() && !dataSets.isEmpty()) {
                                if (set3.isDrawValuesEnabled()) {
                                    // Undoes the pace scaling: with a maximum pace of 6 the factor
                                    // is 6 / 20 / 100 = 0.003, so a plotted 2000 reads as 6.
                                    axisValueFormatter = new ScaledValueFormatter(context, maxPace / 20.0 / 100.0);
                                } else if (set2.isDrawValuesEnabled()) {
                                    // Heart percent back to bpm: a maximum of 150 gives a factor
                                    // of 1.5, so 80 reads as 120.
                                    axisValueFormatter = new ScaledAxisFormatter(maxHeart / 100.0);
                                } else if (set1.isDrawValuesEnabled()) {
                                    // Distance percent back to meters with factor maxDistance /
                                    // 100: a maximum of 5000 gives 50, so 40 maps to 2000 before
                                    // formatting.
                                    axisValueFormatter = new DecimalAxisFormatter(context, maxDistance / 100.0);
                                } else {
                                    axisValueFormatter = null;
                                }
                            } else {
                                axisValueFormatter = new IntValueFormatter(context);
                            }
                            final LineData data = new LineData(dataSets);
                            data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                            // Point labels come from each entry's stored display label rather than
                            // from the scaled y value.
                            data.setValueFormatter(new IValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                    if (entry instanceof LabeledBarEntry) {
                                        return ((LabeledBarEntry) entry).getDisplayLabel();
                                    }
                                    return "";
                                }
                            });
                            lineChart.setExtraBottomOffset(4f);
                            XAxis xAxis = lineChart.getXAxis();
                            // labelCount + 1 labels are forced onto the x axis; with 6 per screen
                            // that is 7.
                            xAxis.setLabelCount(labelCount + 1, true);
                            xAxis.setValueFormatter(new ListAxisFormatter(labels));
                            xAxis.setTextSize(12f);
                            xAxis.setGranularity(1f);
                            xAxis.setGranularityEnabled(true);
                            xAxis.setDrawGridLines(true);
                            if (axisValueFormatter != null) {
                                lineChart.getAxisRight().setEnabled(true);
                                lineChart.getAxisRight().setTextSize(12f);
                                lineChart.getAxisRight().setDrawAxisLine(true);
                                lineChart.getAxisRight().setDrawGridLines(false);
                                lineChart.getAxisRight().setValueFormatter(axisValueFormatter);
                            } else {
                                lineChart.getAxisRight().setEnabled(false);
                            }
                            // Data is set on the main looper. The view shows between
                            // min(labelCount, count) and labelCount entries and moves to the last
                            // entry, so the end of the series is in view first.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isDetached() && !isRemoving() && getView() != null) {
                                        lineChart.clear();
                                        lineChart.setData(data);
                                        lineChart.setVisibility(View.VISIBLE);
                                        chartContainer.setVisibility(View.VISIBLE);
                                        lineChart.getXAxis().setAxisMinimum(0f);
                                        lineChart.setVisibleXRangeMinimum(Math.min(labelCount, count));
                                        lineChart.setVisibleXRangeMaximum(labelCount);
                                        lineChart.moveViewToX(distanceEntries.get(distanceEntries.size() - 1).getX());
                                        lineChart.invalidate();
                                        // The scroll hint appears only when there are more entries
                                        // than fit: 8 workouts at 6 per screen show it.
                                        imageViewScrollLeftHint.setVisibility(distanceEntries.size() <= labelCount ? View.GONE : View.VISIBLE);
                                    }
                                }
                            });
                        }
                    } else {
                        // With fewer than two workouts, an empty LineData replaces whatever was
                        // drawn.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDetached() && !isRemoving()) {
                                    lineChart.setData(new LineData());
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Updates the music card from a player-state intent. A null intent or missing state shows the
     * no-music text and hides previous, pause and next, leaving play; nothing happens before the
     * panel is inflated.
     */
    public final void updateMusicCard(Intent music) {
        View rootView = this.rootView;
        if (rootView != null) {
            TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewTitle);
            View imageViewPrevious = this.rootView.findViewById(R.id.imageViewPrevious);
            View imageViewPlay = this.rootView.findViewById(R.id.imageViewPlay);
            View imageViewPause = this.rootView.findViewById(R.id.imageViewPause);
            View imageViewNext = this.rootView.findViewById(R.id.imageViewNext);
            if (imageViewPrevious != null) {
                AppCompatImageView imageViewMusicBackground = (AppCompatImageView) this.rootView.findViewById(R.id.imageViewMusicBackground);
                if (music == null || music.getIntExtra("state", -99) == -99) {
                    textViewTitle.setText(R.string.music_none_start);
                    imageViewPrevious.setVisibility(View.GONE);
                    imageViewPause.setVisibility(View.GONE);
                    imageViewNext.setVisibility(View.GONE);
                    return;
                }
                // Without musicMode the card keeps its current content.
                if (music.getBooleanExtra("musicMode", false)) {
                    textViewTitle.setText(music.getStringExtra("title"));
                    imageViewPrevious.setVisibility(View.VISIBLE);
                    // State 3 shows pause and hides play; any other state does the opposite.
                    if (music.getIntExtra("state", 0) == 3) {
                        imageViewPause.setVisibility(View.VISIBLE);
                        imageViewPlay.setVisibility(View.GONE);
                    } else {
                        imageViewPause.setVisibility(View.GONE);
                        imageViewPlay.setVisibility(View.VISIBLE);
                    }
                    imageViewNext.setVisibility(View.VISIBLE);
                    // Artwork comes from a content uri when one is given, or else from the cached
                    // artwork file when artBmp is set. At most 1048576 bytes are read to compute
                    // the checksum.
                    String artUri = music.getStringExtra("artUri");
                    if (!TextUtils.isEmpty(artUri)) {
                        try {
                            Uri uri = Uri.parse(artUri);
                            long hash = ChecksumUtils.checksum(FileUtils.readUriBytes(getContext(), uri, 1048576L));
                            // Glide loads only when the checksum differs from the last one, so
                            // repeated state broadcasts for the same art do not reload the image.
                            if (hash != lastArtHash) {
                                lastArtHash = hash;
                                Glide.with(getContext()).load(uri).into(imageViewMusicBackground);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (music.getBooleanExtra("artBmp", false)) {
                        try {
                            File artFile = ArtworkCache.getArtworkFile(getContext());
                            long hash = ChecksumUtils.checksum(FileUtils.readFileBytes(artFile, 1048576L));
                            if (hash != lastArtHash) {
                                lastArtHash = hash;
                                // The artwork file comes from the same getArtworkFile call each
                                // time, and Glide's disk and memory caches are skipped so a
                                // changed file is read afresh.
                                Glide.with(getContext()).load(artFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(imageViewMusicBackground);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks the host activity must provide; onAttach refuses any other context.
     */
    public interface WorkoutHost extends FragmentHost {
        void startWorkout();

        boolean onScrollTouched();

        boolean isKeepScreenOn();

        void setKeepScreenOn(boolean value);

        void setBusy(boolean busy);

        void showMessage(String message);
    }

    /**
     * Inner adapter for the type carousel. It reads the fragment's context and workoutTypeFilter
     * while binding, so it relies on the fragment being attached.
     */
    public class WorkoutTypeAdapter extends RecyclerView.Adapter<WorkoutTypeViewHolder> {
        public final LayoutInflater inflater;
        public final List items;

        public WorkoutTypeAdapter(Context context, List items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public void onBindViewHolder(WorkoutTypeViewHolder holder, int position) {
            // The selected type gets primary colours and the rest get container colours; type 0 is
            // the all-types entry.
            final WorkoutTypeRef typeRef = (WorkoutTypeRef) items.get(position);
            Context context = getContext();
            holder.icon.setImageResource(typeRef.getLabelResId(context));
            holder.icon.setContentDescription(context.getString(R.string.app_preference_tab_filters) + ": " + typeRef.getLabel(context));
            if (typeRef.getType() == workoutTypeFilter) {
                holder.icon.setBackgroundColor(AppUtils.getThemeAttrColor(context, R.attr.colorPrimary));
                holder.icon.setImageTintList(ColorStateList.valueOf(AppUtils.getThemeAttrColor(context, R.attr.colorOnPrimary)));
            } else {
                holder.icon.setBackgroundColor(AppUtils.getThemeAttrColor(context, R.attr.colorPrimaryContainer));
                holder.icon.setImageTintList(ColorStateList.valueOf(AppUtils.getThemeAttrColor(context, R.attr.colorOutline)));
            }
            // A tap saves the type as the filter and forces a reload, which rebuilds the items and
            // redraws the highlight.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserPreferences uc = UserPreferences.getInstance(getContext());
                    uc.setWorkoutFilter(typeRef.getType());
                    uc.save(getContext());
                    loadWorkoutList(true);
                }
            });
        }

        @Override
        public WorkoutTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.workout_type_item, parent, false);
            return new WorkoutTypeViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the contents of the list given to the constructor in place, then redraws every
         * item.
         */
        public void setItems(List types) {
            items.clear();
            items.addAll(types);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the item root for clicks and the type icon for images and colours.
     */
    public static class WorkoutTypeViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView icon;

        public WorkoutTypeViewHolder(View v) {
            super(v);
            root = v;
            icon = (ImageView) v.findViewById(R.id.circularImageViewWorkoutType);
        }
    }

    /**
     * Adapter for the exercise picker. Items are copied from the given list, and a null list gives
     * an empty picker.
     */
    public class ExerciseAdapter extends RecyclerView.Adapter {
        public final LayoutInflater inflater;
        public final int layoutRes;
        public final List items;

        public ExerciseAdapter(Context context, List<ExerciseGuide> data, int layoutRes) {
            inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            items = new ArrayList<>();
            if (data != null) {
                items.addAll(data);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Item ids are the positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            final ExerciseViewHolder holder = (ExerciseViewHolder) viewHolder;
            final ExerciseGuide item = (ExerciseGuide) items.get(position);
            holder.title.setText(item.name);
            Glide.with(getContext()).load(item.getImageUrl(context)).into(holder.image);
            holder.image.setContentDescription(item.name);
            // Tapping the title acts as tapping the image.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.image.performClick();
                }
            });
            // The image opens the sport chooser, then hands the exercise and chosen sport to
            // MuscleWikiLauncher.openMuscleWiki.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSportDialog(item, new PairCallback() {
                        @Override
                        public void accept(Object first, Object second) {
                            showExerciseDetail((ExerciseGuide) first, (SportChoice) second);
                        }

                        public void showExerciseDetail(ExerciseGuide exercise, SportChoice sportChoice) {
                            MuscleWikiLauncher.openMuscleWiki(getContext(), exercise, sportChoice);
                        }
                    });
                }
            });
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press stores -1 under the chooser's key before running the same flow
                    // as a tap.
                    SharedPrefs.getInstance().putInt(getContext(), "3d421768-c74e-46f3-9e73-4513f3976f14", -1);
                    holder.image.performClick();
                    return true;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(layoutRes, parent, false);
            return new ExerciseViewHolder(v);
        }

        public class ExerciseViewHolder extends RecyclerView.ViewHolder {
            public final View container;
            public final ImageView image;
            public final TextView title;

            public ExerciseViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.view);
                image = (ImageView) itemView.findViewById(R.id.imageViewExercise);
                title = (TextView) itemView.findViewById(R.id.textViewTitle);
            }
        }
    }
}
