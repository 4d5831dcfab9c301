/*
 * Runs the screen that sets up and drives health-data sync to a spreadsheet through a companion
 * app. onCreate wires a two-step setup (install the companion package, then open its login
 * screen), an auto-sync switch with a delay, and one button per data kind. Each data button opens
 * a date range dialog; on OK it reads that range from NotifyDb on a new thread and hands the list
 * to SyncManager. observeSetupState asks SyncManager whether login is done and switches between
 * the instruction panel and the settings. awaitingPermission marks that the user left for the
 * store or the companion app, so onResume repeats that check.
 */
package com.mc.xiaomi1.ui.externalSync;

import android.content.ComponentName;
import android.content.Context;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.tables4.ByteTables;

import common.ActivityUtils;

import app.config2.AppConfig;

import app.reflect3.DateTimeRangeDialog;


import app.healthsync.HealthSyncManager;



import app.sync.SyncManager;


import app.plugin.AppUtils;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GSheetsActivity extends InsetsBaseActivity {
    /**
     * Set true when a setup button sends the user to another app, and set false again when the
     * login check result arrives; onResume re-checks setup only while it is true.
     */
    public boolean awaitingPermission = false;

    /**
     * Shows the purchase notice; every gated sync action calls it through openBuyDialog instead of
     * running when the status check fails.
     */
    public final void showBuyDialog() {
        DialogViewHelper.getInstance().showAlertWithCallback(GSheetsActivity.this, getString(R.string.notice_alert_title), getString(R.string.externalsync_buy),
                new Runnable() {
                    @Override
                    public void run() {
                        // Closes this screen before sending the action, so the follow-up runs with
                        // the application context rather than the finishing activity.
                        finish();
                        AppUtils.sendAction(GSheetsActivity.this.getApplicationContext(), "1e176ffe-ff36-491f-8f02-bbc8174e051c");
                    }
                });
    }

    /**
     * Asks SyncManager, asynchronously, whether the sheet login is present, then updates which
     * setup views are visible.
     */
    public final void observeSetupState() {
        SyncManager.getInstance().checkGSheetsLogin(this, new ValueCallback() {
            @Override
            public void accept(Object value) {
                onLoginResult((Boolean) value);
            }

            // The result may arrive off the UI thread, so all view changes are posted through
            // ActivityUtils.runOnActivityUiSafe.
            public void onLoginResult(final Boolean loggedIn) {
                ActivityUtils.runOnActivityUiSafe(GSheetsActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // Clears the flag before the views change, so a later onResume does not
                        // query again unless a setup button sets it once more.
                        awaitingPermission = false;
                        // Logged in: hide the instructions and show the main settings scroll view;
                        // otherwise the reverse, plus the per-step state below.
                        if (loggedIn) {
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerInstructions), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.scrollViewMain), View.VISIBLE);
                        } else {
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.scrollViewMain), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerInstructions), View.VISIBLE);
                            // Step 1 is done when the companion package named by
                            // HealthSyncManager.encodedStringB is installed: show the tick, hide
                            // the install button and reveal step 2.
                            if (AppUtils.isPackageInstalled(getApplicationContext(), HealthSyncManager.encodedStringB)) {
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.imageViewStep1No), View.GONE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.imageViewStep1Ok), View.VISIBLE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonStep1), View.GONE);
                                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerStep2), View.VISIBLE);
                            } else {
                                // Companion package missing: show the cross and the install
                                // button, and keep step 2 hidden until it is installed.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved locale is applied before setContentView, so the inflated layout uses the
        // chosen language.
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_gsheets);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home by
        // finishing.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.google_sheets));

        // The same toolbar colour is applied to both the status bar and the toolbar.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // Captured once to seed the auto-sync switch's initial state; the listeners fetch the
        // instance again when they run.
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        TextView ftv = findViewById(R.id.textViewInstructionsTitle);
        // Reuses the shared install-hint text, swapping the words "Google Fit" for "Google Sheets"
        // so one string serves both screens.
        ftv.setText(getString(R.string.simplehealth_app_install_hint).replaceAll("Google Fit", "Google Sheets"));
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.buttonStep1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the user is leaving for the store, so returning to this screen
                // re-runs observeSetupState.
                awaitingPermission = true;
                ActivityUtils.openStoreListing(GSheetsActivity.this, HealthSyncManager.encodedStringB);
            }
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.buttonStep2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awaitingPermission = true;
                // A companion app with a version code below 50 is too old; the alert offers to
                // reinstall and stops before launching it. For example, code 49 shows the alert,
                // while code 50 goes on to launch.
                if (AppUtils.getPackageVersionCode(getApplicationContext(), HealthSyncManager.encodedStringB) < 50) {
                    DialogViewHelper.getInstance().showAlertWithCallback(GSheetsActivity.this, getString(R.string.notice_alert_title), "Install latest Simple Health app version", new Runnable() {
                        @Override
                        public void run() {
                            // Confirming re-uses the step 1 button handler, which opens the store
                            // listing for the companion package.
                            findViewById(R.id.buttonStep1).performClick();
                        }
                    });
                    return;
                }
                // Builds the class name of the companion activity to launch from a byte array when
                // this handler runs.
                String targetClassName = new Object() {
                    public int seed;

                    public String toString() {
                        seed = -1526140282;
                        byte[] array = new byte[] {(byte) (1587081568 >>> 14), (byte) (1266332432 >>> 19), (byte) (-20913957 >>> 1), (byte) (-1561798384 >>> 20), (byte) (208385715 >>> 7), (byte) (-1067042397 >>> 12), (byte) (-1471817530 >>> 13), (byte) (-463122848 >>> 
                5), (byte) (785629607 >>> 17), (byte) (1842484087 >>> 24), (byte) (539707842 >>> 2), (byte) (674067889 >>> 2), (byte) (-2093655688 >>> 6), (byte) (1128682660 >>> 19), (byte) (-1849407907 >>> 4), (byte) (1255691040 >>> 
14), (byte) (498472578 >>> 15), (byte) (1081987334 >>> 10), (byte) (-872200363 >>> 11), (byte) (97196261 >>> 21), (byte) (-911361336 >>> 7), (byte) (-1235523142 >>> 8), (byte) (-1054763247 >>> 7), (byte) (-668844945 >>> 11), (byte) (1560623728 
>>> 12), (byte) (-318581595 >>> 21), (byte) (-503737194 >>> 10), (byte) (-139283021 >>> 15), (byte) (758776389 >>> 15), (byte) (484231917 >>> 14), (byte) (-2087960053 >>> 3), (byte) (-1963117000 >>> 4), (byte) (1949899316 >>> 24), (byte) (1358800765 
>>> 10), (byte) (996739991 >>> 23), (byte) (309839517 >>> 4), (byte) (-1105768497 >>> 12), (byte) (-1526140282 >>> 9)};

                        return new String(array);
                    }
                }.toString();
                // Explicit intent: the component is the companion package plus the class name
                // above, with extras asking for login and naming this package as the caller.
                Intent intent = new Intent();
                intent.putExtra("hint", "login");
                intent.putExtra("caller", GSheetsActivity.this.getPackageName());
                intent.setComponent(new ComponentName(HealthSyncManager.encodedStringB, targetClassName));
                startActivity(intent);
            }
        });

        // Sets the first visible state of the setup and settings panels; onResume repeats this
        // only after a setup button was used.
        observeSetupState();

        // Binds the auto-sync row and switch to the stored preference; the row and the switch both
        // reach the listener below.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeSyncGSheetsAuto), findViewById(R.id.switchSyncGSheetsAuto), userPreferences.isGSheetsAutoSyncEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                // When the status check passes, the switch value is stored as chosen; when it
                // fails, the buy dialog opens and auto-sync is forced off whatever the user
                // picked.
                if (new ByteTables().getStatus(getApplicationContext()) != ByteTables.getHeaderByte(8)) {
                    userPreferences.setGSheetsAutoSyncEnabled(isChecked);
                } else {
                    openBuyDialog(GSheetsActivity.this);
                    userPreferences.setGSheetsAutoSyncEnabled(false);
                }
                // Saved on both paths, so a failed check also persists the disabled state.
                userPreferences.save(getApplicationContext());
            }
        });

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeStepsSync), new Runnable() {
            @Override
            public void run() {
                UserPreferences.getInstance(getApplicationContext());
                // Steps sync is gated by its own ByteTables comparison; on a match it opens the
                // buy dialog and returns without showing the date dialog.
                if (new ByteTables().checkStatus(getApplicationContext()) == ByteTables.selectEntryW(97)) {
                    openBuyDialog(GSheetsActivity.this);
                    return;
                }

                // Default range is today: start at 00:00:01 local time. The same Calendar is then
                // moved to 23:59:59, so both dates fall on the same day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                final Date startDate = new Date();
                startDate.setTime(calendar.getTimeInMillis());

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                final Date endDate = new Date();
                endDate.setTime(calendar.getTimeInMillis());

                // The two dates seed the dialog; the OK handler below reads these same Date
                // objects, so the chosen range reaches the query only if DateTimeRangeDialog
                // updates them in place.
                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(GSheetsActivity.this, R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(GSheetsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        // The database query and the upload run on a new thread so the UI thread
                        // is not blocked; the toast is the only feedback shown here.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Times are passed as epoch milliseconds from Date.getTime; the
                                // returned list goes to SyncManager unchanged.
                                List items = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(startDate.getTime(), endDate.getTime());
                                SyncManager.getInstance().syncRecords(getApplicationContext(), items, false);
                            }
                        }).start();
                    }
                });
                dialog.show();
            }
        });

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeSleepSync), new Runnable() {
            @Override
            public void run() {
                // Sleep sync uses a different status check, with the same buy-dialog fallback as
                // the other data kinds.
                if (new ByteTables().resolveState(getApplicationContext()) == ByteTables.tableValueA(79)) {
                    openBuyDialog(GSheetsActivity.this);
                    return;
                }

                // The sleep window spans a night: it starts yesterday at 18:00:01 and ends today
                // at 23:59:59. For example, opened on the 10th, it runs from the 9th 18:00:01 to
                // the 10th 23:59:59.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                final Date startDate = new Date();
                startDate.setTime(calendar.getTimeInMillis());

                // Moves forward one day from the 18:00 start before setting the end time,
                // returning to today.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                final Date endDate = new Date();
                endDate.setTime(calendar.getTimeInMillis());

                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(GSheetsActivity.this, R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(GSheetsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sleep sessions are synced first, then the sleep intervals
                                    // for the same window, one after the other on the same thread.
                                    List items = NotifyDb.getInstance().getSleepDao().getSleepsBetween(startDate.getTime(), endDate.getTime());
                                    SyncManager.getInstance().syncSleeps(GSheetsActivity.this.getApplicationContext(), items, false);

                                    List items2 = NotifyDb.getInstance().getSleepIntervalDao().findIntervals(startDate.getTime(), endDate.getTime());
                                    SyncManager.getInstance().syncSleepIntervals(GSheetsActivity.this.getApplicationContext(), items2, false);
                                }
                            }).start();
                    }
                });
                dialog.show();
            }
        });

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeHeartSync), new Runnable() {
            @Override
            public void run() {
                UserPreferences.getInstance(getApplicationContext());
                // Heart rate sync is gated by yet another ByteTables comparison; on a match the
                // dialog is not shown.
                if (new ByteTables().getStatusCode(getApplicationContext()) == ByteTables.byteAtT(32)) {
                    openBuyDialog(GSheetsActivity.this);
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                final Date startDate = new Date();
                startDate.setTime(calendar.getTimeInMillis());

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                final Date endDate = new Date();
                endDate.setTime(calendar.getTimeInMillis());

                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(GSheetsActivity.this, R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(GSheetsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Same today-only default window as steps, read from the heart
                                // rate DAO.
                                List items = NotifyDb.getInstance().getHeartDao().getBetween(startDate.getTime(), endDate.getTime());
                                SyncManager.getInstance().syncHeartRates(getApplicationContext(), items, false);
                            }
                        }).start();
                    }
                });
                dialog.show();
            }
        });

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeSpo2Sync), new Runnable() {
            @Override
            public void run() {
                UserPreferences.getInstance(getApplicationContext());
                // SpO2 and stress share this exact status comparison, so they are enabled or
                // blocked together.
                if (new ByteTables().getStatus(getApplicationContext()) == ByteTables.loadByteTableB(26)) {
                    openBuyDialog(GSheetsActivity.this);
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                final Date startDate = new Date();
                startDate.setTime(calendar.getTimeInMillis());

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                final Date endDate = new Date();
                endDate.setTime(calendar.getTimeInMillis());

                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(GSheetsActivity.this, R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(GSheetsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List items = NotifyDb.getInstance().getSpo2Dao().getSpo2Between(startDate.getTime(), endDate.getTime());
                                SyncManager.getInstance().syncSpo2(getApplicationContext(), items, false);
                            }
                        }).start();
                    }
                });
                dialog.show();
            }
        });

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeStressSync), new Runnable() {
            @Override
            public void run() {
                UserPreferences.getInstance(getApplicationContext());
                if (new ByteTables().getStatus(getApplicationContext()) == ByteTables.loadByteTableB(26)) {
                    openBuyDialog(GSheetsActivity.this);
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                final Date startDate = new Date();
                startDate.setTime(calendar.getTimeInMillis());

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                final Date endDate = new Date();
                endDate.setTime(calendar.getTimeInMillis());

                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(GSheetsActivity.this, R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(GSheetsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List items = NotifyDb.getInstance().getStressDao().getStressBetween(startDate.getTime(), endDate.getTime());
                                SyncManager.getInstance().syncStress(getApplicationContext(), items, false);
                            }
                        }).start();
                    }
                });
                dialog.show();
            }
        });

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.relativeWeightSync), new Runnable() {
            @Override
            public void run() {
                UserPreferences.getInstance(getApplicationContext());
                // Weight sync uses resolveState against a different table value than sleep, so the
                // two can differ.
                if (new ByteTables().resolveState(getApplicationContext()) == ByteTables.lookupFifth(91)) {
                    openBuyDialog(GSheetsActivity.this);
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                final Date startDate = new Date();
                startDate.setTime(calendar.getTimeInMillis());

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                final Date endDate = new Date();
                endDate.setTime(calendar.getTimeInMillis());

                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(GSheetsActivity.this, R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(GSheetsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List items = NotifyDb.getInstance().getWeightDao().getWeightsBetween(startDate.getTime(), endDate.getTime());
                                SyncManager.getInstance().syncWeights(getApplicationContext(), items, false);
                            }
                        }).start();
                    }
                });
                dialog.show();
            }
        });

        // Workouts have no status check, so this sync runs for every user; the window and
        // threading match the other buttons.
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeWorkoutsSync), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences.getInstance(getApplicationContext());

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                final Date startDate = new Date();
                startDate.setTime(calendar.getTimeInMillis());

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                final Date endDate = new Date();
                endDate.setTime(calendar.getTimeInMillis());

                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(GSheetsActivity.this, R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(GSheetsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List items = NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(startDate.getTime(), endDate.getTime());
                                SyncManager.getInstance().syncWorkouts(getApplicationContext(), items, false);
                            }
                        }).start();
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.relativeAutoSyncDelay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt shows the stored delay divided by 60, using integer division; a
                // stored 90 shows as 1.
                DialogViewHelper.getInstance().showNumberInput(GSheetsActivity.this, getString(R.string.app_initial_delay),
                        GSheetsActivity.this.getString(R.string.setting_auto_refresh_widget_period),
                        UserPreferences.getInstance(getApplicationContext()).getGSheetsAutoSyncDelay() / 60, new IntCallback() {
                            @Override
                            public void accept(int value) {
                                // Stores the entered number multiplied by 60, so entering 10 saves
                                // 600; the value is saved straight away and the label is
                                // refreshed.
                                UserPreferences.getInstance(getApplicationContext()).setGSheetsAutoSyncDelay(value * 60);
                                UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
                                updateAutoSyncDelayText();
                            }
                });
            }
        });

        // Fills the delay label once at start; afterwards only the number dialog refreshes it.
        updateAutoSyncDelayText();

        // When this phase check differs from the table value, every view tagged
        // AppConfig.optionalViewTag inside the main scroll view is hidden.
        if (new ByteTables().checkPhase(getApplicationContext()) != ByteTables.lookupFirst(85)) {
            ViewGroup parent = findViewById(R.id.scrollViewMain);
            ArrayList<View> views = (ArrayList<View>) AppUtils.findViewsByTag(parent, AppConfig.optionalViewTag);
            for (View v : views)
                v.setVisibility(View.GONE);
        }

        // Requests the overlay permission through the shared helper, passing false for its flag.
        ActivityUtils.requestOverlayPermission(GSheetsActivity.this, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the web browser menu, whose open-externally item opens the sheet URL in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_webbrowser, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Once the screen is gone, sends a re-init intent if any notify flag is set, with onlyInit
        // and resetInit both true.
        super.onDestroy();

        if (UserPreferences.getInstance(getApplicationContext()).hasAnyNotifyFlag()) {
            // The intent is built from a fixed identifier by AppUtils and sent with the
            // application context, because the activity is already being destroyed.
            Intent intent = AppUtils.createIntent("1d4a4264-4550-4bf9-b7fa-7019f967054d");
            intent.putExtra("onlyInit", true);
            intent.putExtra("resetInit", true);
            AppUtils.sendIntent(getApplicationContext(), intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (menuItem.getItemId() == R.id.action_open_external_browser) {
            // Opens the configured sheet URL in a browser, passing true as
            // AppUtils.openInBrowser's third argument.
            AppUtils.openInBrowser(this, AppConfig.getSheetsUrl(), true);
            return true;
        } else
            return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only re-checks login after a setup button sent the user away; a normal resume keeps the
        // panels as they are.
        if (awaitingPermission)
            observeSetupState();
    }


    /**
     * The label shows the stored delay divided by 60 followed by the unit string, matching what
     * the number dialog edits.
     */
    public final void updateAutoSyncDelayText() {
        ((TextView)findViewById(R.id.textViewAutoSyncDelayValue)).setText((UserPreferences.getInstance(getApplicationContext()).getGSheetsAutoSyncDelay() / 60) + " " + getString(R.string.setting_auto_refresh_widget_period));
    }

    /**
     * Static wrapper used by the listeners, which pass the activity explicitly.
     */
    public static void openBuyDialog(GSheetsActivity activity) {
        activity.showBuyDialog();
    }

    /**
     * Static setter for the flag that makes onResume repeat the setup check.
     */
    public static void setAwaitingPermission(GSheetsActivity activity, boolean awaiting) {
        activity.awaitingPermission = awaiting;
    }

    /**
     * Static wrapper that refreshes the delay label from the stored preference.
     */
    public static void reloadAutoSyncDelayText(GSheetsActivity activity) {
        activity.updateAutoSyncDelayText();
    }

}
