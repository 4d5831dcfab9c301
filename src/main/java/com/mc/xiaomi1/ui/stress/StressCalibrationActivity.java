/*
 * Runs a one-minute stress calibration screen. The start button begins a 60-second countdown and
 * keeps the screen awake, while the measurement itself arrives as a broadcast carrying a
 * serialized StressRecord. The receiver stops the timer, then either returns to the start state on
 * failure or stores the record in stressSession and shows the result panel. refreshResult turns
 * the record's measured value, optionally blended with a manual slider value, into a score and a
 * bucket. The done button saves the record as a Stress and closes the screen, and the start,
 * running and result containers are shown or hidden to mark the current phase.
 */
package com.mc.xiaomi1.ui.stress;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import common.LocaleUtils;
import app.protocol.RiskModel;
import app.sync.SyncManager;
import app.plugin.AppUtils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelX.StressRecord;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import security.SecurityHelper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StressCalibrationActivity extends InsetsBaseActivity {


    public View containerStart;
    public CircularProgressIndicator countDownProgress;
    public TextView countDownText;
    public Button startButton;


    public View containerRunning;
    public View containerResult;
    public TextView scoreText;
    public TextView levelText;
    public Slider manualSlider;
    public CheckBox manualCheckBox;

    /**
     * Kept in a field so the broadcast receiver can cancel the countdown when a result arrives.
     */
    public CountDownTimer timer = null;
    /**
     * Set only by the broadcast receiver on success and cleared by retry; refreshResult and the
     * done button do nothing useful while it is null.
     */
    public StressRecord stressSession = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.applySavedLocale(this);
        SecurityHelper.init(this);
        setContentView(R.layout.activity_stress_calibration);

        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(getString(R.string.stress_calibration));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setWindowColor(getWindow(), color);


        containerStart = findViewById(R.id.containerStart);

        countDownProgress = findViewById(R.id.progressBarCountDown);
        countDownText = findViewById(R.id.textViewCountDown);


        startButton = findViewById(R.id.buttonStart);


        containerRunning = findViewById(R.id.containerRunning);

        containerResult = findViewById(R.id.containerResult);

        scoreText = findViewById(R.id.textViewScore);
        levelText = findViewById(R.id.textViewLevel);
        manualCheckBox = findViewById(R.id.checkBoxManual);

        manualSlider = findViewById(R.id.sliderManual);
        final Button doneButton = findViewById(R.id.buttonDone);
        final Button retryButton = findViewById(R.id.buttonRetry);
        // Only the start container is visible at first; the running and result panels and the
        // manual slider stay hidden until a measurement runs or finishes.
        containerRunning.setVisibility(View.GONE);
        containerResult.setVisibility(View.GONE);
        manualSlider.setVisibility(View.GONE);

        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                containerRunning.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);

                AppUtils.trackEvent(getApplicationContext(), "8ac07ba7-c164-4d75-a95b-844d0850e932");

                containerStart.setKeepScreenOn(true);

                // Counts down 60,000 ms with a tick every second; onFinish only records an event
                // and changes no views, so the screen waits for the broadcast.
                timer = new CountDownTimer(2 * 30 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        showCountdown(millisUntilFinished);
                    }

                    public void onFinish() {
                        AppUtils.trackEvent(getApplicationContext(), "f2a8251f-d60b-471d-9e40-04c51bb81e02");

                    }
                };

                timer.start();
                Toast.makeText(StressCalibrationActivity.this, getString(R.string.searching_mifit_instructions), Toast.LENGTH_SHORT).show();
            }
        });

        // Returns to the start phase and drops the previous record, resetting the countdown
        // display to the full 60 seconds.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containerResult.setVisibility(View.GONE);
                containerStart.setVisibility(View.VISIBLE);
                containerRunning.setVisibility(View.GONE);
                startButton.setEnabled(true);

                stressSession = null;
                showCountdown(1000 * 30 * 2);

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A record is only accepted if one arrived and has a nonzero start time and level;
                // otherwise the start button is enabled again so the user can rerun.
                if (stressSession == null || stressSession.startTime == 0 || stressSession.level == 0) {
                    Toast.makeText(StressCalibrationActivity.this, getString(R.string.missing), Toast.LENGTH_LONG).show();
                    startButton.setEnabled(true);
                    containerRunning.setVisibility(View.GONE);
                    return;
                }


                // The end time is stamped at the moment the user confirms, not when the
                // measurement broadcast arrived.
                stressSession.endTime = System.currentTimeMillis();

                final Stress stress = StressRecord.toStress(stressSession);
                // Invalid records are neither stored nor queued for sync, but the preference below
                // is still turned on and the screen still closes.
                if (stress.isValid()) {

                    NotifyDb.getInstance().getStressDao().insert(stress);
                    SyncManager.getInstance().queueSync(stress);
                }


                final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
                preferences.setB3Enabled(true);
                preferences.save(getApplicationContext());

                AppUtils.trackEvent(getApplicationContext(), "62201560-7f35-4511-ae63-e5a3642fd720");

                containerStart.setKeepScreenOn(false);
                finish();
            }
        });

        manualCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshResult();
            }
        });

        manualSlider.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider slider, float value, boolean b) {
                refreshResult();
            }
        });

        // Listens for a single action; the same string is checked again in onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("09cbbb05-26fc-45f7-9b90-5d362d8894a1");

        try {
            // The receiver is registered as not exported, so only broadcasts from this app reach
            // it; any exception during registration is swallowed.
            ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ignored) {
        }


    }

    public final void refreshResult() {
        // Nothing to score until the receiver has supplied a record.
        if (stressSession == null) return;


        // with manual mode on, the slider value is blended into the measured value
        if (manualCheckBox.isChecked()) {
            manualSlider.setVisibility(View.VISIBLE);
            final float sliderValue = manualSlider.getValue();
            // In manual mode the score comes from RiskModel.blend of the slider value and the
            // measured value; changing either the checkbox or the slider reruns this method.
            float blended_level = RiskModel.blend(sliderValue, stressSession.value);
            stressSession.level = RiskModel.toScore(blended_level);
        } else {
            manualSlider.setVisibility(View.GONE);
            stressSession.level = RiskModel.toScore(stressSession.value);
        }
        // The bucket is derived from the score just computed, so it always matches the displayed
        // number.
        stressSession.levelA = RiskModel.bucket(stressSession.level);

        // Two-digit format, so a score of 7 shows as "07".
        scoreText.setText(String.format(Locale.ROOT, "%02d", stressSession.level));
        levelText.setText(describeLevel(stressSession.levelA));
    }

    /**
     * Shows minutes and seconds within the hour and minute. For 60,000 ms: minutes 1 minus 0 hours
     * gives 1, seconds 60 minus 60 gives 0, so "01:00"; 45,500 ms gives "00:45".
     */
    public final String formatTime(long millisecond) {
        return String.format(Locale.ROOT, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisecond) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisecond)),
                TimeUnit.MILLISECONDS.toSeconds(millisecond) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisecond))

        );
    }

    public final String describeLevel(byte levelA) {
        // Buckets 1 to 4 map to the relaxed, mild, moderate and high labels; any other value shows
        // "-".
        switch (levelA) {
            case 1:
                return getString(R.string.stress_relaxed);
            case 2:
                return getString(R.string.stress_mild);
            case 3:
                return getString(R.string.stress_moderate);
            case 4:
                return getString(R.string.stress_high);
            default:
                return "-";
        }
    }

    /**
     * Progress is set in whole seconds, so 59,400 ms shows as 59. Every call also hides the start
     * button.
     */
    public final void showCountdown(long time) {
        startButton.setVisibility(View.GONE);
        countDownProgress.setProgress((int) (time / 1000));
        countDownText.setText(formatTime(time));
    }


    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Leaves wake mode and cancels the countdown before reading the extras, so a result
            // that arrives early stops the ticking display.
            if ("09cbbb05-26fc-45f7-9b90-5d362d8894a1".equals(intent.getAction())) {
                containerStart.setKeepScreenOn(false);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                containerRunning.setVisibility(View.GONE);

                // The failure flag defaults to true, so an intent without that extra is treated as
                // a failed measurement.
                final boolean failed = intent.getBooleanExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", true);
                if (failed) {
                    // On failure the countdown display returns to 60 seconds and the start button
                    // is shown again.
                    showCountdown(60_000L);
                    startButton.setVisibility(View.VISIBLE);
                    Toast.makeText(StressCalibrationActivity.this, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
                    return;
                }

                // On success the intent carries the whole StressRecord as a Serializable extra,
                // which replaces any earlier session.
                stressSession = (StressRecord) intent.getSerializableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                containerStart.setVisibility(View.GONE);

                containerResult.setVisibility(View.VISIBLE);
                refreshResult();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen directly, with no confirmation and no save.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar up arrow also closes the screen without saving.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
