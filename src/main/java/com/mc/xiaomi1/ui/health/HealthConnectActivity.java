/*
 * Builds a settings screen that links this app to a separate health app. Through it the user can
 * push steps, sleep, heart rate, SpO2, weight and workout data, either once over a chosen time
 * range or automatically. Until HealthSync.requestUserProfile reports the link as enabled, a
 * two-step instruction panel replaces the settings list. Both step buttons set pendingSetupReturn,
 * so onResume fetches the link state again when the user comes back. Each data kind pairs a range
 * sync through HealthSync with a UserPreferences switch and a last-sync label filled from
 * SettingsStore on a background thread. Most of these controls first compare a ByteTables status
 * with a table value and show a purchase prompt instead of acting.
 */
package com.mc.xiaomi1.ui.health;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import app.config2.Constants;

import common.ActivityUtils;

import app.healthsync.HealthSync;
import app.healthsync.HealthSyncManager;

import app.plugin.AppUtils;
import app.tables4.ByteTables;










import app.reflect3.DateTimeRangeDialog;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity for the health-link screen. All listeners are bound in onCreate, and pendingSetupReturn
 * is its only instance field.
 */
public class HealthConnectActivity extends InsetsBaseActivity {
    /**
     * Both setup step buttons set this to true just before they leave the screen. The UI callback
     * inside updateSetupState clears it. It starts false, so the first onResume after onCreate
     * does not repeat the query that onCreate already started.
     */
    public boolean pendingSetupReturn = false;

    /**
     * The toolbar must be passed to setSupportActionBar before getSupportActionBar is
     * dereferenced, because that call returns null until an action bar has been set.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_health_connect);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.health_connect));
        // One toolbarTab colour is applied to both the window's status bar and the toolbar, so the
        // two match.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(this.getWindow(), color);
        toolbar.setBackgroundColor(color);
        // Captured once for the whole of onCreate. The steps and sleep last-sync callbacks read
        // their enabled flags through this reference, while the heart, SpO2 and weight callbacks
        // call UserPreferences.getInstance again when they run.
        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        ((TextView)findViewById(R.id.textViewInstructionsTitle)).setText(getString(R.string.simplehealth_app_install_hint).replaceAll("Google Fit", "Health Connect"));

        // Step 1 opens the store listing for the package named by
        // HealthSyncManager.encodedStringB. Setting the flag first makes onResume refresh the step
        // indicators once the user returns from the store.
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.buttonStep1), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingSetupReturn = true;
                ActivityUtils.openStoreListing(HealthConnectActivity.this, HealthSyncManager.encodedStringB);
            }
        });

        // Step 2 sends the user to a screen inside the other app through an explicit component
        // intent. Step 2 is only visible while the package counts as installed.
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.buttonStep2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSetupReturn = true;
                // Version codes below 32 are refused. The alert's callback clicks Step 1 in code,
                // so confirming it reopens the store listing. The return then keeps the redirect
                // intent from being built.
                if (AppUtils.getAppVersionCode(getApplicationContext(), HealthSyncManager.encodedStringB) < 32) {
                    DialogViewHelper.getInstance().showAlertWithCallback(HealthConnectActivity.this, getString(R.string.notice_alert_title), "Install latest Simple Health app version", new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.buttonStep1).performClick();
                        }
                    });
                    return;
                }
                // The extras pass "hint" with the value "login", and "caller" with this app's
                // package name.
                Intent redirectIntent = new Intent();
                redirectIntent.putExtra(new String("hint"), new String("login"));
                redirectIntent.putExtra(new String("caller"), getPackageName());
                // The component's package is encodedStringB. Its class name is built at runtime by
                // the anonymous object's toString, which is called immediately.
                redirectIntent.setComponent(new ComponentName(HealthSyncManager.encodedStringB, new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                        seed = -1124407095;
                        // Each entry is an int shifted right without sign extension and then cast
                        // to byte, which keeps only its low eight bits. The resulting array is
                        // turned into a String using the platform default charset.
                        byte[] bytes = {(byte) (454702182 >>> 19), (byte) (1852497696 >>> 9), (byte) (-1689931272 >>> 22), (byte) (197321703 >>> 12), (byte) (769823156 >>> 2), (byte) (1324112667 >>> 3), (byte) (-1417580526 >>> 11), (byte) (1812892568 >>> 3), (byte) (220780616 >>> 21), (byte) (-2118694036 >>> 18), (byte) (-236007936 >>> 5), (byte) (-1234945015 >>> 23), (byte) (-1750493749 >>> 10), (byte) (1759420796 >>> 24), (byte) (-925160492 >>> 11), (byte) (584608238 >>> 14), (byte) (-105658792 >>> 18), (byte) (489434186 >>> 22), (byte) (-73778859 >>> 14), (byte) (-52598179 >>> 1), (byte) (-497202815 >>> 14), (byte) (631746663 >>> 18), (byte) (-1998562179 >>> 9), (byte) (878794615 >>> 23), (byte) (-258378966 >>> 3), (byte) (-1746615561 >>> 9), (byte) (1706216956 >>> 18), (byte) (-585326331 >>> 22), (byte) (874166188 >>> 23), (byte) (1447799862 >>> 14), (byte) (1643357234 >>> 7), (byte) (13211118 >>> 10), (byte) (-1920679148 >>> 9), (byte) (-282628879 >>> 8), (byte) (-945763888 >>> 2), (byte) (-1018918087 >>> 19), (byte) (607812321 >>> 20), (byte) (-512987383 >>> 8), (byte) (-1656943144 >>> 5), (byte) (-1284408510 >>> 19), (byte) (-1610196247 >>> 12), (byte) (-1318900492 >>> 16), (byte) (-363000431 >>> 14), (byte) (-1758976969 >>> 13), (byte) (-417793804 >>> 14), (byte) (122011708 >>> 20), (byte) (-157910892 >>> 20), (byte) (-432317794 >>> 15), (byte) (649499456 >>> 12), (byte) (-2025834243 >>> 20), (byte) (-1124407095 >>> 23)};
                        return new String(bytes);
                    }
                }.toString()));
                // If no activity matches this component, startActivity throws
                // ActivityNotFoundException, and this handler does not catch it.
                startActivity(redirectIntent);
            }
        });

        // Starts the asynchronous link-state query. Its answer decides whether the instruction
        // panel or the settings list is visible.
        updateSetupState();

        // Manual steps sync. It opens a range dialog, and confirming the dialog pushes that range
        // to HealthSync.
        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeStepsSyncGFit), new Runnable() {
            @Override
            public void run() {
                final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                // A new ByteTables is created on every click, and its status is compared with a
                // static table lookup. Unequal values open the range dialog, and an equal value
                // shows the purchase prompt. Each gated control in this file uses its own method
                // and index pair for this comparison.
                if (new ByteTables().checkStatus(getApplicationContext()) != ByteTables.selectEntry(97)) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the
                    // default range is today from 00:00:01 to 23:59:59 in the device time zone.
                    // Milliseconds are not reset. Opening the dialog at 10:15:30.437 therefore
                    // gives a start of 00:00:01.437.
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 1);
                    final Date startDate = new Date();
                    startDate.setTime(calendar.getTimeInMillis());
                    calendar.set(11, 23);
                    calendar.set(12, 59);
                    calendar.set(13, 59);
                    final Date endDate = new Date();
                    endDate.setTime(calendar.getTimeInMillis());
                    // The dialog receives the same two Date objects that the OK listener later
                    // reads with getTime. The sync therefore uses whatever values those objects
                    // hold when OK is pressed.
                    DateTimeRangeDialog rangeDialog = new DateTimeRangeDialog(HealthConnectActivity.this, R.style.AppThemeNotify, startDate, endDate);
                    rangeDialog.setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The range is passed as epoch milliseconds, and both boolean options
                            // are false for this user-started sync.
                            HealthSync.getInstance().syncSteps(getApplicationContext(), startDate.getTime(), endDate.getTime(), false, false);
                        }
                    });
                    rangeDialog.show();
                } else {
                    showPurchaseDialog();
                }
            }
        });
        // The switch starts from the stored steps flag. Turning it on stores true and sends a
        // broadcast whose type extra is specific to this switch, with a numeric extra of 1.
        // Turning it off only stores false.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeStepsSyncGFitAuto), findViewById(R.id.switchStepsSyncGFitAuto), prefs.isStepsSyncEnabled(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                    // When the comparison matches, the purchase prompt opens and the flag is set
                    // to false instead of taking the switch value.
                    if (new ByteTables().getStatus(getApplicationContext()) != ByteTables.getHeaderByte(8)) {
                        if (isChecked) {
                            UserPreferences.getInstance(getApplicationContext()).setStepsSyncEnabled(true);
                            Intent intent = AppUtils.createActionIntent("b860f6bf-5ef4-4d93-9479-1461dc2e41ff");
                            intent.putExtra("type", "545b2ffb-4dbb-4275-b3e1-3729b8f72e25");
                            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                            AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
                        } else {
                            UserPreferences.getInstance(getApplicationContext()).setStepsSyncEnabled(false);
                        }
                        // Save runs after both the on and off cases, so either change is written
                        // back.
                        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
                    } else {
                        showPurchaseDialog();
                        UserPreferences.getInstance(getApplicationContext()).setStepsSyncEnabled(false);
                    }
                }
            });

        // Reads the last steps sync time from SettingsStore off the main thread, then posts the
        // label update to the UI thread. The destroyed or finishing check runs after the read and
        // before the post, so no UI work is queued for a closing screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long lastSync = SettingsStore.instance.getRetryTime();
                final Activity activity = HealthConnectActivity.this;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView label = findViewById(R.id.textViewStepsSyncGFitAutoLastSync);
                        // The null check covers a layout that lacks this label. In that case
                        // nothing is shown or hidden.
                        if (label != null) {
                            // The label is hidden when auto sync is off or the stored time is zero
                            // or negative. Otherwise it shows the sync_gfit_auto_lastsync text
                            // followed by the MEDIUM date and MEDIUM time of the same millisecond
                            // value, both in the configuration locale.
                            if (!prefs.isStepsSyncEnabled() || lastSync <= 0) {
                                label.setVisibility(View.GONE);
                            } else {
                                String dateStr = String.valueOf(getString(R.string.sync_gfit_auto_lastsync) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync));
                                label.setText(dateStr);
                            }
                        }
                    }
                });
            }
        }).start();

        // Manual sleep sync. Unlike the other kinds, its default window spans an evening and the
        // following day.
        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeSleepSyncGFit), new Runnable() {
            @Override
            public void run() {
                if (new ByteTables().resolveState(getApplicationContext()) != ByteTables.tableValue(79)) {
                    Calendar calendar = Calendar.getInstance();
                    // Field 6 is DAY_OF_YEAR. Going back one day, setting 18:00:01, then going
                    // forward one day and setting 23:59:59 gives a window from yesterday 18:00:01
                    // to today 23:59:59, about 30 hours. Calendar.add carries across month and
                    // year boundaries, so on the first day of a year the start falls in the
                    // previous year.
                    calendar.add(6, -1);
                    calendar.set(11, 18);
                    calendar.set(12, 0);
                    calendar.set(13, 1);
                    final Date startTime = new Date();
                    startTime.setTime(calendar.getTimeInMillis());
                    calendar.add(6, 1);
                    calendar.set(11, 23);
                    calendar.set(12, 59);
                    calendar.set(13, 59);
                    final Date endTime = new Date();
                    endTime.setTime(calendar.getTimeInMillis());
                    DateTimeRangeDialog dateRange = new DateTimeRangeDialog(HealthConnectActivity.this, R.style.AppThemeNotify, startTime, endTime);
                    dateRange.setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // syncSleep receives the activity as its context. The other sync calls
                            // receive the application context.
                            HealthSync.getInstance().syncSleep(HealthConnectActivity.this, startTime.getTime(), endTime.getTime(), false, false);
                        }
                    });
                    dateRange.show();
                } else {
                    showPurchaseDialog();
                }
            }
        });
        // The sleep switch starts from isSleepSyncEnabled. When the ByteTables comparison matches,
        // it shows a pro_only toast instead of the purchase dialog, so the activity is not
        // finished.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeSleepSyncGFitAuto), findViewById(R.id.switchSleepSyncGFitAuto), prefs.isSleepSyncEnabled(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (new ByteTables().getStatus(getApplicationContext()) != ByteTables.lookupByte(11)) {
                        if (isChecked) {
                            // Writes the switch state through setScreenOn. The broadcast that
                            // follows uses this switch's own type value and the same numeric extra
                            // of 1.
                            UserPreferences.getInstance(getApplicationContext()).setScreenOn(true);
                            Intent intent = AppUtils.createActionIntent("b860f6bf-5ef4-4d93-9479-1461dc2e41ff");
                            intent.putExtra("type", "343acddc-6ba5-4e35-9daf-5f1d5e803c73");
                            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                            AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
                        } else {
                            UserPreferences.getInstance(getApplicationContext()).setScreenOn(false);
                        }
                        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        UserPreferences.getInstance(getApplicationContext()).setScreenOn(false);
                    }
                }
            });

        // Background read of the sleep last-sync time. It returns early only when
        // getApplicationContext is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getApplicationContext() == null) {
                    return;
                }
                final long lastSync = SettingsStore.instance.getWakeTime();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView label = findViewById(R.id.textViewSleepSyncGFitAutoLastSync);
                        // Any exception during the label update is swallowed, including one from a
                        // missing label. The label then keeps its inflated state.
                        try {
                            if (!prefs.isSleepSyncEnabled() || lastSync <= 0) {
                                label.setVisibility(View.GONE);
                            } else {
                                String dateStr = String.valueOf(getString(R.string.sync_gfit_auto_lastsync) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync));
                                label.setText(dateStr);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }).start();

        // Manual heart-rate sync. It uses the same today-only default range as steps.
        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeHeartSyncGFit), new Runnable() {
            @Override
            public void run() {
                final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                // Here the gate compares getStatusCode with byteAt(32).
                if (new ByteTables().getStatusCode(getApplicationContext()) != ByteTables.byteAt(32)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 1);
                    final Date startTime = new Date();
                    startTime.setTime(calendar.getTimeInMillis());
                    calendar.set(11, 23);
                    calendar.set(12, 59);
                    calendar.set(13, 59);
                    final Date endTime = new Date();
                    endTime.setTime(calendar.getTimeInMillis());
                    DateTimeRangeDialog dateRange = new DateTimeRangeDialog(HealthConnectActivity.this, R.style.AppThemeNotify, startTime, endTime);
                    dateRange.setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HealthSync.getInstance().syncHeartRates(getApplicationContext(), startTime.getTime(), endTime.getTime(), false, false);
                        }
                    });
                    dateRange.show();
                } else {
                    showPurchaseDialog();
                }
            }
        });
        // Heart-rate auto-sync switch. It follows the steps pattern: store, broadcast when
        // enabled, save, or prompt for purchase and clear the flag.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeHeartSyncGFitAuto), findViewById(R.id.switchHeartSyncGFitAuto), prefs.isHeartSyncEnabled(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                    if (new ByteTables().checkStatus(getApplicationContext()) != ByteTables.fetchTable(65)) {
                        if (isChecked) {
                            UserPreferences.getInstance(getApplicationContext()).setHeartSyncEnabled(true);
                            Intent intent = AppUtils.createActionIntent("b860f6bf-5ef4-4d93-9479-1461dc2e41ff");
                            intent.putExtra("type", "d9a76a28-d1ff-47d7-8792-a17872569f8e");
                            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                            AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
                        } else {
                            UserPreferences.getInstance(getApplicationContext()).setHeartSyncEnabled(false);
                        }
                        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
                    } else {
                        showPurchaseDialog();
                        UserPreferences.getInstance(getApplicationContext()).setHeartSyncEnabled(false);
                    }
                }
            });

        // Reads the heart-rate last-sync time from getBootTime. The enabled flag is read again
        // from UserPreferences when the posted Runnable runs, not from the reference captured in
        // onCreate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long lastSync = SettingsStore.instance.getBootTime();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView label = findViewById(R.id.textViewHeartSyncGFitAutoLastSync);
                        if (!UserPreferences.getInstance(getApplicationContext()).isHeartSyncEnabled() || lastSync <= 0) {
                            label.setVisibility(View.GONE);
                        } else {
                            String dateStr = String.valueOf(getString(R.string.sync_gfit_auto_lastsync) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync));
                            label.setText(dateStr);
                        }
                    }
                });
            }
        }).start();

        // Manual SpO2 sync, gated by getStatus against loadByteTable(26), with a default range of
        // today.
        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeSpo2SyncGFit), new Runnable() {
            @Override
            public void run() {
                final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                if (new ByteTables().getStatus(getApplicationContext()) != ByteTables.loadByteTable(26)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 1);
                    final Date startTime = new Date();
                    startTime.setTime(calendar.getTimeInMillis());
                    calendar.set(11, 23);
                    calendar.set(12, 59);
                    calendar.set(13, 59);
                    final Date endTime = new Date();
                    endTime.setTime(calendar.getTimeInMillis());
                    DateTimeRangeDialog dateRange = new DateTimeRangeDialog(HealthConnectActivity.this, R.style.AppThemeNotify, startTime, endTime);
                    dateRange.setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HealthSync.getInstance().syncSpo2(getApplicationContext(), startTime.getTime(), endTime.getTime(), false, false);
                        }
                    });
                    dateRange.show();
                } else {
                    showPurchaseDialog();
                }
            }
        });
        // SpO2 auto-sync switch, gated by getStatus against lookupFourth(0), with its own
        // broadcast type value.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeSpo2SyncGFitAuto), findViewById(R.id.switchSpo2SyncGFitAuto), prefs.isSpo2SyncEnabled(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                    if (new ByteTables().getStatus(getApplicationContext()) != ByteTables.lookupFourth(0)) {
                        if (isChecked) {
                            UserPreferences.getInstance(getApplicationContext()).setSpo2SyncEnabled(true);
                            Intent intent = AppUtils.createActionIntent("b860f6bf-5ef4-4d93-9479-1461dc2e41ff");
                            intent.putExtra("type", "1d864842-eacc-424b-b104-95c851b51280");
                            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                            AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
                        } else {
                            UserPreferences.getInstance(getApplicationContext()).setSpo2SyncEnabled(false);
                        }
                        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
                    } else {
                        showPurchaseDialog();
                        UserPreferences.getInstance(getApplicationContext()).setSpo2SyncEnabled(false);
                    }
                }
            });

        // The SpO2 last-sync label uses the value from getCheckTime and the same hide-or-format
        // rule as the other labels.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long lastSync = SettingsStore.instance.getCheckTime();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView label = findViewById(R.id.textViewSpo2SyncGFitAutoLastSync);
                        if (!UserPreferences.getInstance(getApplicationContext()).isSpo2SyncEnabled() || lastSync <= 0) {
                            label.setVisibility(View.GONE);
                        } else {
                            String dateStr = String.valueOf(getString(R.string.sync_gfit_auto_lastsync) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync));
                            label.setText(dateStr);
                        }
                    }
                });
            }
        }).start();

        // Manual weight sync, gated by resolveState against lookupFifth(91), with a default range
        // of today.
        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeWeightSyncGFit), new Runnable() {
            @Override
            public void run() {
                final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                if (new ByteTables().resolveState(getApplicationContext()) != ByteTables.lookupFifth(91)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 1);
                    final Date startTime = new Date();
                    startTime.setTime(calendar.getTimeInMillis());
                    calendar.set(11, 23);
                    calendar.set(12, 59);
                    calendar.set(13, 59);
                    final Date endTime = new Date();
                    endTime.setTime(calendar.getTimeInMillis());
                    DateTimeRangeDialog dateRange = new DateTimeRangeDialog(HealthConnectActivity.this, R.style.AppThemeNotify, startTime, endTime);
                    dateRange.setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HealthSync.getInstance().syncWeight(getApplicationContext(), startTime.getTime(), endTime.getTime(), false, false);
                        }
                    });
                    dateRange.show();
                } else {
                    showPurchaseDialog();
                }
            }
        });
        // Weight auto-sync switch. It starts from isWeightEnabled and is gated by resolveStatus
        // against deriveValue(70).
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeWeightSyncGFitAuto), findViewById(R.id.switchWeightSyncGFitAuto), prefs.isWeightEnabled(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                    if (new ByteTables().resolveStatus(getApplicationContext()) != ByteTables.deriveValue(70)) {
                        if (isChecked) {
                            UserPreferences.getInstance(getApplicationContext()).setWeightEnabled(true);
                            Intent intent = AppUtils.createActionIntent("b860f6bf-5ef4-4d93-9479-1461dc2e41ff");
                            intent.putExtra("type", "30c9f806-b202-4556-aebb-fda540997b4a");
                            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                            AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
                        } else {
                            UserPreferences.getInstance(getApplicationContext()).setWeightEnabled(false);
                        }
                        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
                    } else {
                        showPurchaseDialog();
                        UserPreferences.getInstance(getApplicationContext()).setWeightEnabled(false);
                    }
                }
            });

        // The weight last-sync label uses the value from getExpireTime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long lastSync = SettingsStore.instance.getExpireTime();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView label = findViewById(R.id.textViewWeightSyncGFitAutoLastSync);
                        if (!UserPreferences.getInstance(getApplicationContext()).isWeightEnabled() || lastSync <= 0) {
                            label.setVisibility(View.GONE);
                        } else {
                            String dateStr = String.valueOf(getString(R.string.sync_gfit_auto_lastsync) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale).format(lastSync));
                            label.setText(dateStr);
                        }
                    }
                });
            }
        }).start();

        // The help row builds a URL from Constants.getUuidFirst() followed by a suffix assembled
        // at runtime the same way as the Step 2 class name. It opens the URL in the in-app
        // WebBrowserActivity.
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeWorkoutsGFitHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Constants.getUuidFirst() + new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                        seed = -955986499;
                        byte[] bytes = {(byte) (591828218 >>> 19), (byte) (800011052 >>> 3), (byte) (-748585053 >>> 16), (byte) (296799797 >>> 18), (byte) (-414309450 >>> 20), (byte) (1749685627 >>> 24), (byte) (-382003192 >>> 11), (byte) (-1208439253 >>> 23), (byte) (819780811 >>> 17), (byte) (1450091422 >>> 16), (byte) (281720938 >>> 17), (byte) (1587516188 >>> 3), (byte) (1592307097 >>> 17), (byte) (2108656151 >>> 15), (byte) (-1753381209 >>> 20), (byte) (457031571 >>> 10), (byte) (-1188761066 >>> 23), (byte) (1236113636 >>> 18), (byte) (1862601837 >>> 24), (byte) (1999825825 >>> 9), (byte) (-1170590901 >>> 23), (byte) (968287545 >>> 23), (byte) (-935037761 >>> 1), (byte) (666822507 >>> 9), (byte) (586364375 >>> 17), (byte) (-1400541445 >>> 8), (byte) (831836022 >>> 23), (byte) (-599402590 >>> 13), (byte) (290330730 >>> 13), (byte) (-1556847547 >>> 15), (byte) (-955986499 >>> 20)};
                        return new String(bytes);
                    }
                }.toString();
                WebBrowserActivity.openPage(HealthConnectActivity.this, url);
            }
        });
            // Manual workout sync has no ByteTables gate. After OK, the workout lookup and upload
            // run on a new thread, so the loop never blocks the UI thread.
            DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeWorkoutsSyncGFit), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 1);
                    final Date startTime = new Date();
                    startTime.setTime(calendar.getTimeInMillis());
                    calendar.set(11, 23);
                    calendar.set(12, 59);
                    calendar.set(13, 59);
                    final Date endTime = new Date();
                    endTime.setTime(calendar.getTimeInMillis());
                    DateTimeRangeDialog dateRange = new DateTimeRangeDialog(HealthConnectActivity.this, R.style.AppThemeNotify, startTime, endTime);
                    dateRange.setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HealthSync healthSync = HealthSync.getInstance();
                                    // Workouts are sent one at a time in the order getWorkouts
                                    // returns them. An empty result sends nothing. Nothing is
                                    // caught, so an exception on one workout ends the loop for the
                                    // rest.
                                    for (Workout workout : WorkoutHelper.instance.getWorkouts(startTime.getTime(), endTime.getTime())) {
                                        healthSync.syncWorkout(getApplicationContext(), workout, false, false, false);
                                    }
                                }
                            }).start();
                        }
                    });
                    dateRange.show();
                }
            });

            // The comparison here is reversed. The toggle only happens when the status equals
            // lookupByte(18), and every other value shows the purchase prompt.
            DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeSyncGoogleFit), findViewById(R.id.switchSyncGoogleFit), prefs.isGoogleFitEnabled(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (new ByteTables().getStatus(getApplicationContext()) == ByteTables.lookupByte(18)) {
                        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                        // Flips the stored value instead of copying isChecked. The switch is bound
                        // with isGoogleFitEnabled as its start value.
                        prefs.setGoogleFitEnabled(!prefs.isGoogleFitEnabled());
                        prefs.save(getApplicationContext());
                    } else {
                        showPurchaseDialog();
                        UserPreferences.getInstance(getApplicationContext()).setGoogleFitEnabled(false);
                    }
                }
            });

            // Uses a plain setOnClickListener, not the DialogViewHelper binding used by the other
            // rows.
            findViewById(R.id.relativeAutoSynGFit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                    // The input starts from getActiveCount converted to whole minutes by integer
                    // division. For example, 90000 ms shows as 1.
                    DialogViewHelper.getInstance().showNumberInput(HealthConnectActivity.this, getString(R.string.setting_auto_sync_gfit), getString(R.string.setting_auto_refresh_widget_period), prefs.getActiveCount() / 60000, new IntCallback() {
                        @Override
                        public void accept(int minutes) {
                            // Minutes become milliseconds through int multiplication. An input of
                            // 15 stores 900000, and the result stays exact only up to 35791
                            // minutes.
                            UserPreferences.getInstance(getApplicationContext()).setY1Interval(minutes * 60000);
                            UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
                            // Refreshes the label after saving so the row shows the stored period.
                            updateAutoSyncLabel();
                        }
                    });
                }
            });

            // Fills the period label once at startup. Later updates come only from the number
            // dialog's callback.
            updateAutoSyncLabel();

            // The delete range dialog starts with both Date objects set to the moment of the
            // click.
            DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeGFitDelete), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Date startDate = new Date();
                    final Date endDate = new Date();
                    DateTimeRangeDialog rangeDialog = new DateTimeRangeDialog(HealthConnectActivity.this, R.style.AppThemeNotify, startDate, endDate);
                    rangeDialog.setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            long start = startDate.getTime();
                            long end = endDate.getTime();
                            // End no later than two minutes ago
                            if (end > System.currentTimeMillis() - 120000) {
                                end = System.currentTimeMillis() - 120000;
                            }
                            // After clamping, an empty or reversed range is dropped without any
                            // message. If both dates still hold the click time, start is now and
                            // end is now minus 120000, so nothing is deleted.
                            if (start > end) {
                                return;
                            }
                            // The toast appears before checkDataRange starts. The completion
                            // Runnable is empty, so nothing on screen changes when the work ends.
                            Toast.makeText(HealthConnectActivity.this, R.string.gift_delete_alert, Toast.LENGTH_LONG).show();
                            HealthSync.getInstance().checkDataRange(HealthConnectActivity.this, start, end, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    });
                    rangeDialog.show();
                }
            });

            // When checkPhase differs from lookupFirst(85), each view of class
            // AppConfig.hiddenViewClass that findViewsByClass finds under scrollViewMain is
            // hidden.
            if (new ByteTables().checkPhase(getApplicationContext()) != ByteTables.lookupFirst(85)) {
                ArrayList<View> viewsToHide = AppUtils.findViewsByClass((ViewGroup) findViewById(R.id.scrollViewMain), AppConfig.hiddenViewClass);
                for (View v : viewsToHide) {
                    v.setVisibility(View.GONE);
                }
            }

            // Runs last in onCreate, after every listener is bound, and passes false as its flag.
            ActivityUtils.requestOverlayPermission(this, false);
        }

    /**
     * Inflates menu_webbrowser for this screen. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webbrowser, menu);
        return true;
    }

    /**
     * Shared purchase prompt. Its callback finishes this activity first, then launches the fixed
     * app id through the application context.
     */
    private void showPurchaseDialog() {
        DialogViewHelper.getInstance().showAlertWithCallback(HealthConnectActivity.this, getString(R.string.notice_alert_title), getString(R.string.externalsync_buy), new Runnable() {
            @Override
            public void run() {
                finish();
                AppUtils.launchAppById(HealthConnectActivity.this.getApplicationContext(), "1e176ffe-ff36-491f-8f02-bbc8174e051c");
            }
        });
    }

    /**
     * Shows the stored period in whole minutes followed by the unit string. Integer division
     * truncates, so 150000 ms shows as 2.
     */
    private void updateAutoSyncLabel() {
        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        ((TextView)findViewById(R.id.textViewAutoSyncGFitValue)).setText(prefs.getActiveCount() / 60000 + " " + getString(R.string.setting_auto_refresh_widget_period));
    }

    /**
     * After super.onDestroy, if any notify flag is set, sends a broadcast with onlyInit and
     * resetInit both true, using the application context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if (prefs.hasAnyNotifyFlag()) {
            Intent intent = AppUtils.createActionIntent("1d4a4264-4550-4bf9-b7fa-7019f967054d");
            intent.putExtra("onlyInit", true);
            intent.putExtra("resetInit", true);
            AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
        }
    }

    /**
     * Home closes the screen. The external-browser item opens AppConfig.getExternalUrl() outside
     * the app. Any other item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_open_external_browser) {
            AppUtils.openExternalUrl(HealthConnectActivity.this, AppConfig.getExternalUrl(), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks HealthSync for the link state without blocking. The answer arrives through
     * ValueCallback and is applied on the UI thread.
     */
    private void updateSetupState() {
        HealthSync.getInstance().requestUserProfile(HealthConnectActivity.this, new ValueCallback() {
            @Override
            public void accept(Object o) {
                // The value must be a non-null Boolean. Any other type fails the cast, and null
                // fails when if (enabled) unboxes it.
                onResult((Boolean)o);
            }

            public void onResult(final Boolean enabled) {
                // The flag is cleared before any view changes. Even a not-linked result then waits
                // for another step click before onResume queries again.
                ActivityUtils.runOnActivityUiSafe(HealthConnectActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        pendingSetupReturn = false;
                        // Linked: the instructions are hidden and the settings list is shown. Not
                        // linked: the reverse, plus the step indicators described below.
                        if (enabled) {
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerInstructions), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.scrollViewMain), View.VISIBLE);
                        } else {
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.scrollViewMain), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerInstructions), View.VISIBLE);
                            // Step 1 counts as done when the package named by
                            // HealthSyncManager.encodedStringB is installed. Step 2 is shown only
                            // then, so the user cannot start the redirect before the app exists.
                            if (AppUtils.isPackageInstalled(getApplicationContext(), HealthSyncManager.encodedStringB)) {
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.imageViewStep1No), View.GONE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.imageViewStep1Ok), View.VISIBLE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonStep1), View.GONE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerStep2), View.VISIBLE);
                            } else {
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.imageViewStep1Ok), View.GONE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.imageViewStep1No), View.VISIBLE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonStep1), View.VISIBLE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerStep2), View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Re-queries the link state only after a step button has sent the user elsewhere. Ordinary
     * resumes leave the panels as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingSetupReturn) {
            updateSetupState();
        }
    }
}
