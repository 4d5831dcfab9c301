/*
 * Shows live three-axis sensor readings in a chart and appends every received sample to a log file
 * in the cache directory, which the share action can send out. A receiver registered in onCreate
 * takes a single sample, an array of samples, or both from one intent, posts their x, y and z
 * values to the main-looper handler for showReadings, and queues each sample on a single-thread
 * executor that writes it through logWriter. A task posted five seconds after onCreate reveals the
 * not-supported container, but every intent carrying data cancels it first. initChart sends an app
 * broadcast once the chart is configured, and onDestroy sends another, releases the chart,
 * unregisters the receiver and closes the writer.
 */
package com.mc.xiaomi1.ui.sensors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;
import common.ActivityUtils;
import app.model3.SensorSample;
import app.analytics.BackupUtils;
import config.ScoreCalculator;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SensorsActivity extends InsetsBaseActivity {

    /**
     * Hidden in onCreate and made visible only by showContainerTask.
     */
    public View containerNotSupported;
    public TextView legendX;
    public TextView legendY;
    public TextView legendZ;
    public RealtimeAxisChartView chart;
    /**
     * A single thread, so log lines are written in the same order the samples were queued.
     */
    public ExecutorService executor;
    /**
     * Opened in append mode in onCreate. It is null if opening failed or after onDestroy, in which
     * case write, flush and close throw inside their try blocks and the error is caught.
     */
    public OutputStreamWriter logWriter;
    public File logFile;
    public Handler handler;
    public long lastUpdateTime;

    public static View getContainerNotSupported(SensorsActivity instance) {
        return instance.containerNotSupported;
    }

    public static File getLogFile(SensorsActivity instance) {
        return instance.logFile;
    }

    public static Handler getHandler(SensorsActivity instance) {
        return instance.handler;
    }

    public static RealtimeAxisChartView getChart(SensorsActivity instance) {
        return instance.chart;
    }

    public static OutputStreamWriter getLogWriter(SensorsActivity instance) {
        return instance.logWriter;
    }

    /**
     * Shows the notice only when none of the three model checks in UserPreferences is true; the
     * activity keeps running and listening either way.
     */
    public static void warnIfUnsupported(Context context) {
        final UserPreferences prefs = UserPreferences.getInstance(context);
        if (!prefs.isMiBand8() && !prefs.isMiBand9() && !prefs.isMiBand8Pro()) {
            DialogViewHelper.getInstance().showNoticeAlert(context,
                    context.getString(R.string.band_feature_not_supported)
                            + "\n\nKnown working models: Mi Band 8, Mi Band 9");
        }
    }

    // Called on main thread (via handler.post)
    public static void pushReadings(SensorsActivity sensorsActivity, List<float[]> readings) {
        sensorsActivity.showReadings(readings);
    }

    // Queues the sample on the single-thread writer executor
    public static void recordSample(SensorsActivity sensorsActivity, SensorSample sample) {
        sensorsActivity.writeSampleToLog(sample);
    }

    public final BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // Drops invalid intents and any action other than the one registered in onCreate.
            if (AppUtils.isIntentInvalid(intent) || !"1ccfd9ca-dcd6-46f1-832b-98f61da28399".equals(intent.getAction())) {
                return;
            }
            // The single-sample extra and the array extra are handled independently, so one intent
            // may feed both paths.
            SensorSample item = (SensorSample) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if (item != null) {
                // Data has arrived, so the pending not-supported notice is cancelled.
                handler.removeCallbacks(showContainerTask);
                // Post new data points to chart via handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps the one sample as a one-element list of {x, y, z} floats, the same
                        // shape showReadings takes for a batch.
                        List<float[]> single = new ArrayList<>();
                        single.add(new float[]{(float) item.getVectorX(), (float) item.getVectorY(), (float) item.getVectorZ()});
                        pushReadings(SensorsActivity.this, single);
                    }
                });
                // Log to file via writer thread
                recordSample(SensorsActivity.this, item);
            }
            final Parcelable[] samples = intent.getParcelableArrayExtra("5767ddcd-c646-42fa-8dcb-f95b9071ef23");
            if (samples != null) {
                handler.removeCallbacks(showContainerTask);
                List<float[]> data = new ArrayList<>();
                // Entries that are not SensorSample are skipped, so data may be shorter than
                // samples; if all are skipped, showReadings gets an empty list and does nothing.
                for (Parcelable p : samples) {
                    if (p instanceof SensorSample) {
                        SensorSample raw = (SensorSample) p;
                        data.add(new float[]{(float) raw.getVectorX(), (float) raw.getVectorY(), (float) raw.getVectorZ()});
                        // Queued for logging in array order, before the chart update for the whole
                        // batch is posted.
                        recordSample(SensorsActivity.this, raw);
                    }
                }
                // Post to main thread after all writes are queued
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pushReadings(SensorsActivity.this, data);
                    }
                });
            }
        }
    };

    /**
     * The legends show only the last reading while the chart gets them all; a batch of three
     * readings puts the third one's values in the labels and adds all three points. It touches
     * views, so it must run on the main thread.
     */
    public final void showReadings(List<float[]> readings) {
        if (readings.size() > 0) {
            float[] latest = readings.get(readings.size() - 1);
            legendX.setText(getString(R.string.axis_x) + " " + latest[0]);
            legendY.setText(getString(R.string.axis_y) + " " + latest[1]);
            legendZ.setText(getString(R.string.axis_z) + " " + latest[2]);
            chart.addValues(readings);
        }
    }

    /**
     * Returns at once. The serialized sample plus a newline is written later on the executor
     * thread, and any exception there, including a null writer, loses only that line.
     */
    public final void writeSampleToLog(final SensorSample sample) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    logWriter.write(sample.serialize() + "\n");
                } catch (Exception e) {
                    // silent
                }
            }
        });
    }

    /**
     * chart.post defers setup until the view is attached. It then passes the three axis colours,
     * the value 4 and the text colour, and only after that sends the app broadcast, so the
     * broadcast always follows chart setup.
     */
    public final void initChart() {
        lastUpdateTime = System.currentTimeMillis();
        chart.post(new Runnable() {
            @Override
            public void run() {
                int[] colors = {
                        ContextCompat.getColor(SensorsActivity.this, R.color.axis_x_line),
                        ContextCompat.getColor(SensorsActivity.this, R.color.axis_y_line),
                        ContextCompat.getColor(SensorsActivity.this, R.color.axis_z_line)
                };
                chart.setup(colors, 4,
                        ContextCompat.getColor(SensorsActivity.this, R.color.primaryTextColor));
                AppUtils.sendAppBroadcast(SensorsActivity.this.getApplicationContext(), "f0949eaf-2293-4402-ad89-d6f0fbe198f2");
            }
        });
    }

    /**
     * Posted with a 5000 ms delay in onCreate and removed whenever the receiver gets data, so it
     * runs only if nothing arrives first.
     */
    public final Runnable showContainerTask = new SafeRunnable() {
        @Override
        public void execute() {
            containerNotSupported.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_sensors);
        // Locked to landscape here; the share action later requests portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.band_test_sensors));
        int color2 = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color2);
        toolbar.setBackgroundColor(color2);

        containerNotSupported = findViewById(R.id.containerNotSupported);
        containerNotSupported.setVisibility(View.GONE);
        legendX = findViewById(R.id.textViewLegendX);
        legendY = findViewById(R.id.textViewLegendY);
        legendZ = findViewById(R.id.textViewLegendZ);
        chart = findViewById(R.id.mChart);

        // Placeholders until the first reading replaces them in showReadings.
        legendX.setText(getString(R.string.loading));
        legendY.setText(getString(R.string.loading));
        legendZ.setText(getString(R.string.loading));

        // Main-looper handler shared by the delayed notice and the chart updates posted by the
        // receiver.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(showContainerTask, 5000);

        // The log file name is assembled at runtime from a byte array and then resolved under the
        // cache directory.
        String fileName = new Object() {
            public int value;

            @Override
            public String toString() {
                value = -1669938129;
                byte[] bytes = new byte[]{(byte) (972038577 >>> 23), (byte) (-67741574 >>> 12), (byte) (-478968900 >>> 19), (byte) (-1734919411 >>> 12), (byte) (1872589000 >>> 24), (byte) (1022250402 >>> 13), (byte) (1396421529 >>> 3), (byte) (1567394166 >>> 3), (byte) (-865746362 >>> 21), (byte) (1939199210 >>> 24), (byte) (-1669938129 >>> 16)};

                return new String(bytes);
            }
        }.toString();
        // Any log left from an earlier session is deleted, so the file holds only this session's
        // samples; the writer below creates it again.
        logFile = BackupUtils.childFile(getCacheDir(), fileName);
        //noinspection ResultOfMethodCallIgnored
        logFile.delete();

        executor = Executors.newSingleThreadExecutor();
        try {
            // Append mode on the freshly deleted file. On failure the trace is printed and
            // logWriter stays null, so samples are no longer logged but the chart still updates.
            logWriter = new OutputStreamWriter(new FileOutputStream(logFile, true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            logWriter = null;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("1ccfd9ca-dcd6-46f1-832b-98f61da28399");
        // Not exported, so only broadcasts from this app reach the receiver. It is registered
        // before initChart can send its broadcast.
        ContextCompat.registerReceiver(this, sensorReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        initChart();

        android.widget.Toast.makeText(this, getString(R.string.loading), android.widget.Toast.LENGTH_SHORT).show();

        // Runs last, after the receiver and chart are already set up.
        warnIfUnsupported(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies the share and help items handled in
        // onOptionsItemSelected.
        android.view.MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_sensors, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent before the chart and receiver are torn down.
        AppUtils.sendAppBroadcast(getApplicationContext(), "7cc44d07-5594-45dd-8636-5eaa1c054dd1");
        chart.release();
        unregisterReceiver(sensorReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Any close failure, including a null writer, is ignored, and the field is cleared so
        // later code sees no writer.
        try {
            logWriter.close();
        } catch (Exception e) {
            // silent
        }
        logWriter = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int viewId = item.getItemId();
        // The toolbar up button simply finishes the activity.
        if (viewId == android.R.id.home) {
            finish();
            return true;
        } else if (viewId == R.id.action_share) {
            android.widget.Toast.makeText(this, getString(R.string.loading),
                    android.widget.Toast.LENGTH_SHORT).show();
            // Requests portrait, then waits 1500 ms on a fresh main-looper handler before sharing.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Handler delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Pushes buffered text to the file so it holds every line the executor has
                        // written so far; samples still waiting in the executor queue are not
                        // included.
                        logWriter.flush();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        String timestamp = sdf.format(new Date());
                        // The name given to the share is "sensor" plus a yyyyMMdd_HHmmss local
                        // timestamp plus ".csv", so a share at 14:05:09 ends in _140509.csv. The
                        // file on disk keeps its own name.
                        String fileName = "sensor" + timestamp + ".csv";
                        AppUtils.shareFile(SensorsActivity.this, logFile,
                                fileName, "text/plain");
                    } catch (Exception e) {
                        // Any failure, including a null writer at flush, ends here with a long
                        // failure toast instead of a share.
                        e.printStackTrace();
                        android.widget.Toast.makeText(SensorsActivity.this,
                                getString(R.string.failed),
                                android.widget.Toast.LENGTH_LONG).show();
                    }
                }
            }, 1500);
            return true;
        } else if (viewId == R.id.action_help) {
            // Opens WebBrowserActivity with a title string, the integer 2, and a URL made from
            // ScoreCalculator's base URL plus a suffix assembled from a byte array.
            android.content.Intent intent = new android.content.Intent(this, WebBrowserActivity.class);
            intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef",
                    getString(R.string.tasker_title));
            intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
            String typeValue = new Object() {
                public int value;

                @Override
                public String toString() {
                    value = -1473572458;
                    byte[] bytes = new byte[]{(byte) (-1232697191 >>> 20), (byte) (-288578432 >>> 13), (byte) (-429087290 >>> 16), (byte) (-603664748 >>> 22), (byte) (1962575967 >>> 1), (byte) (1957181970 >>> 7), (byte) (-2119880491 >>> 7), (byte) (1211829708 >>> 2), (byte) (-960837824 >>> 20), (byte) (1410664025 >>> 4), (byte) (1168578345 >>> 4), (byte) (402257212 >>> 22), (byte) (-186220759 >>> 17), (byte) (-1518652782 >>> 7), (byte) (863331992 >>> 19), (byte) (-1767576437 >>> 5), (byte) (-705355999 >>> 20), (byte) (1287867371 >>> 11), (byte) (-1663204407 >>> 17), (byte) (-495500430 >>> 12), (byte) (-450471859 >>> 12), (byte) (-1215652951 >>> 6), (byte) (627072282 >>> 6), (byte) (1283349886 >>> 9), (byte) (-2076777599 >>> 3), (byte) (1505090067 >>> 6), (byte) (189717546 >>> 6), (byte) (-1537173422 >>> 21), (byte) (2073942473 >>> 19), (byte) (-1720157116 >>> 22), (byte) (-1955144432 >>> 19), (byte) (968487143 >>> 1), (byte) (1908161252 >>> 18), (byte) (231229997 >>> 18), (byte) (1620797234 >>> 4), (byte) (-926604230 >>> 12), (byte) (-1055298620 >>> 14), (byte) (-1732025584 >>> 22), (byte) (-1867420265 >>> 2), (byte) (1101523062 >>> 18), (byte) (-1273396773 >>> 2), (byte) (-1473572458 >>> 2)};

                    return new String(bytes);
                }
            }.toString();
            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a",
                    ScoreCalculator.getBaseUrl() + typeValue);
            startActivity(intent);
            return true;
        }
        // Items not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
