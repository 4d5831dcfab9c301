package com.mc.xiaomi1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.SupportMailer;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.help.HelpAppTranslateActivity;
import com.mc.xiaomi1.ui.help.HelpCenterActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DrawerCloseListener;
import com.mc.xiaomi1.ui.ls.SupporterProjectsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.settings.UserProfileActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;
import common.GeneralUtils;
import app.plugin.OnValueSelected;
import app.config2.Constants;
import debug.DebugTools;
import app.lookup3.DeviceFeatureUtils;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import java.lang.ref.WeakReference;
import app.broadcast2.NavigationListener;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import app.analytics.SharedPrefs;
import app.plugin.AppUtils;

public class MainAppActivity extends MainBaseActivity implements OnValueSelected, WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost, ActivityHost, HomeCardCallbacks, NavigationListener, AppsFragment.HostCallbacks, CallsFragment.CallsHost, RemindersSettingsFragment.RemindersHost {

    // Builds the navigation drawer entries and attaches their click handlers.
    public final void setupNavigationMenu(boolean isDark) {
        final UserPreferences userPrefs = UserPreferences.getInstance(getApplicationContext());
        final DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        findViewById(R.id.containerNewAppVersion).setVisibility(View.GONE);
        findViewById(R.id.navigationRepairBand).setVisibility(View.GONE);
        TextView title = findViewById(R.id.textViewAppName);
        if (title != null) {
            title.setText(getString(R.string.app_name_short) + " " + AppUtils.getVersionName(this));

        }

        TabLayout tab_theme = findViewById(R.id.tab_theme);
        // Removing any earlier listener before selecting the tab keeps the programmatic selectTab
        // below from firing restartSetup, and keeps repeated setup calls from stacking duplicate
        // listeners.
        tab_theme.clearOnTabSelectedListeners();
        // Tab index 0 is the dark theme and index 1 the light one; the isDark flag picks which tab
        // shows as current.
        TabLayout.Tab tabToSelect = tab_theme.getTabAt(isDark ? 0 : 1);
        tab_theme.selectTab(tabToSelect);
        // Any tab change after setup triggers restartSetup, so the theme switch takes effect by
        // rebuilding the screen rather than by restyling views in place.
        tab_theme.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                restartSetup();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        updateNewsDot();
        refreshNavigationDevices();

        // The profiles header stays hidden once the user has asked for that or has opened profile
        // help; the same preference key is written by the help button below, so both spots must
        // use the same string.
        if (userPrefs.isProfilesHeaderHidden() ||
                SharedPrefs.getInstance().getBoolean2(getApplicationContext(), "e9a19713-5891-4deb-af1d-80f58b46d23f")) {
            findViewById(R.id.containerProfilesHeader).setVisibility(View.GONE);
        }

        findViewById(R.id.buttonProfileHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting this flag before launching help means the header is gone the next time
                // this method runs.
                SharedPrefs.getInstance().putBoolean(getApplicationContext(), "e9a19713-5891-4deb-af1d-80f58b46d23f", true);
                launchProfileHelp(MainAppActivity.this);
            }
        });
        // The repair entry is made GONE above but still gets a handler, so it works again as soon
        // as anything makes it visible.
        findViewById(R.id.navigationRepairBand).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setTitle(getString(R.string.confirm))
                        .setMessage(getString(R.string.are_you_sure))
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showMessage(getString(R.string.loading));
                                UserPreferences.getInstance(getApplicationContext());
                                // Clearing the paired device runs only after the user confirms;
                                // the loading message is shown first so there is feedback while it
                                // runs.
                                clearPairedDevice(false);
                            }
                        }
                        )
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // cancel
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.navigationAddProfileDevice).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                showAddChoiceDialog();
            }
        });

        // With no band in use, every entry that needs a connected band is hidden; the heart test
        // is hidden again below for the special platform, whatever this flag says.
        if (userPrefs.isWithoutBand()) {
            findViewById(R.id.navigationPairBand).setVisibility(View.GONE);
            findViewById(R.id.navigationTestVibrate).setVisibility(View.GONE);
            findViewById(R.id.navigationFindMyBand).setVisibility(View.GONE);
            findViewById(R.id.navigationTestDisplayText).setVisibility(View.GONE);
            findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
        }
        if (DeviceFeatureUtils.isSpecialPlatformStatic()) {
            findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
        }

        // The test entry and its divider are always hidden here, though a click handler is still
        // attached to the test entry further down.
        findViewById(R.id.navigationTest).setVisibility(View.GONE);
        findViewById(R.id.lineNavigationTest).setVisibility(View.GONE);
        findViewById(R.id.navigationTestVibrate).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTestVibrate);
                // The vibrate command is sent only when a connection check passes; otherwise the
                // user gets the not-supported alert and the counter stays unchanged.
                if (DeviceFeatureUtils.checkConnected(getApplicationContext(), false)) {

                    testFailureCount++;
                    Intent intent = AppUtils.buildIntent("87b24061-40b3-46f3-9713-cc4a58c5abdb");
                    // The duration extra is a long, so the literal is cast; an int extra would be
                    // stored under a different type in the intent.
                    intent.putExtra("duration", (long) 150);
                    AppUtils.sendIntent(getApplicationContext(), intent);
                    // The failure dialog follows every send, and the counter incremented above
                    // lets it react to repeated attempts.
                    showTestFailureDialog();
                } else {
                    DeviceFeatureUtils.showNotSupportedAlert(MainAppActivity.this);
                }
            }
        });

        findViewById(R.id.navigationFindMyBand).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationFindMyBand);
                // The start action goes out before the dialog is built, so the band is already
                // searching while the message is on screen.
                AppUtils.sendAction(MainAppActivity.this, "eb87d409-78f7-4c02-ba7b-65aafbe2d14f");

                String message = GeneralUtils.capitalize(getString(R.string.is_running)) + "...";
                // When the feature is not supported, the dialog still opens but adds a notice, so
                // the user knows the band may not respond.
                if (!userPrefs.getCaSettings().isSupported()) {
                    message += "\n\n" + getString(R.string.notice_alert_title) + ": " + getString(R.string.band_feature_not_supported);
                }

                new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setTitle(getString(R.string.find_my_band))
                        .setMessage(message)
                        .setIcon(R.drawable.test_vibrate)
                        .setCancelable(false)
                        .setPositiveButton(R.string.stop, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                AppUtils.sendAction(MainAppActivity.this, "610f6425-d886-4603-a643-127b5b2fc981");
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.navigationTestHeart).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTestHeart);
                retryCount++;
                startHeartMonitorTest();
            }
        });
        findViewById(R.id.navigationTestDisplayText).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTestDisplayText);
                testFailureCount++;
                showTestDisplayDialog();
            }
        });
        findViewById(R.id.navigationProfile).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationProfile);
                Intent intent = new Intent(getApplicationContext(), UserProfileActivity.class);
                intent.putExtra("showAllOptions", true);
                // Request code 10023 marks the result as coming from the profile screen; the
                // showAllOptions extra asks that screen for its full option list.
                startActivityForResult(intent, 10023);
            }
        });

        findViewById(R.id.navigationSettings).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationSettings);
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // Request code 10013 marks the result as coming from settings; it must not clash
                // with the profile code 10023.
                startActivityForResult(intent, 10013);
            }
        });

        findViewById(R.id.navigationExportBackup).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationExportBackup);
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // Export and import both open the settings screen, and the extra tells it which
                // action to start right away; no result is awaited.
                intent.putExtra("callExport", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.navigationImportBackup).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationImportBackup);
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("callImport", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.navigationLike).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationLike);
                final AlertDialog.Builder builder = new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setMessage(getString(R.string.rate_app))
                        .setTitle(getString(R.string.app_name_short))
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.rate_now), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                GeneralUtils.openMarketPage(MainAppActivity.this, getPackageName());
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // cancel
                            }
                        });

                final AlertDialog alert = builder.create();

                alert.show();
            }
        });

        findViewById(R.id.navigationMakeDonation).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationMakeDonation);
                // The weak reference lets the supporter screen reach this activity without keeping
                // it alive after it is destroyed.
                ApplicationMC.lastActivityRef = new WeakReference<>(MainAppActivity.this);

                Intent intent = new Intent(getContext(), SupporterProjectsActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.navigationPrivacy).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationPrivacy);

                Intent intent = new Intent(MainAppActivity.this, PrivacyActivity.class);
                startActivity(intent);

            }
        });

        findViewById(R.id.navigationTranslate).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationTranslate);
                // The view is inflated with a null parent because the dialog supplies its own
                // container.
                View view = MainAppActivity.this.getLayoutInflater().inflate(R.layout.dialog_improve_translate, null);

                final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(MainAppActivity.this)
                        .setView(view)
                        .setTitle(getString(R.string.improve_translation))
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .setNeutralButton(R.string.contributors, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //Show translate contributors
                                Intent intent = new Intent(getApplicationContext(), HelpAppTranslateActivity.class);
                                intent.putExtra("translateContributors", true);
                                startActivity(intent);
                            }
                        })
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("http://www.app-site.example/link/translate5.php"));
                                // Opening the link throws when no app can handle ACTION_VIEW; the
                                // catch turns that into a toast instead of a crash.
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(MainAppActivity.this, "No browser found", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }
                        });
                alertDialogBuilder.show();

            }
        });

        findViewById(R.id.navigationNews).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationNews);
                // Storing the time of the last visit to the news page is what clears the news dot;
                // updateNewsDot runs right after so the dot disappears at once.
                SharedPrefs.getInstance().putLong(getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab", System.currentTimeMillis());
                updateNewsDot();
                MainBaseActivity.openWhatsNew(MainAppActivity.this);
            }
        });

        // This check never passes, so the news entry always stays visible.
        if(Constants.alwaysFalse()){

            findViewById(R.id.navigationNews).setVisibility(View.GONE);
        }


        findViewById(R.id.navigationHelp).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationHelp);
                openHelpCenter();
            }
        });

        findViewById(R.id.navigationReportAppIssue).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationReportAppIssue);
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        // Phone settings are repaired before the report dialog opens, so the log
                        // sent afterwards reflects the repaired state.
                        HelpCenterActivity.repairPhoneSettings(MainAppActivity.this);
                        DialogViewHelper.getInstance().showAlertWithCallback(MainAppActivity.this, getString(R.string.report_app_issue),
                                getString(R.string.helpcenter_queue_hint1), new Runnable() {
                                    @Override
                                    public void run() {
                                        SupportMailer.sendLogReportWithNote(MainAppActivity.this, false, getString(R.string.report_app_issue));
                                    }
                                });

                    }
                };

                UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                // With a band in use and at least one device, the report flow starts at once;
                // otherwise a pairing hint comes first, offering connection help, and the same
                // report flow remains available from a second button.
                if (!prefs.isWithoutBand() && prefs.getDeviceCount() > 0) {
                    run.run();
                } else {
                    DialogViewHelper.getInstance().showAlertWithButtons(MainAppActivity.this, getString(R.string.notice_alert_title),
                            getString(R.string.help_pairing_missing_hint), new Runnable() {
                                @Override
                                public void run() {
                                    HelpCenterActivity.openConnectionHelp(MainAppActivity.this);
                                }
                            }, true, getString(R.string.report_app_issue), run);
                }
            }
        });

        findViewById(R.id.navigationSearch).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationSearch);
                openHelpSearch();
            }
        });

        findViewById(R.id.navigationExit).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationExit);
                showExitConfirmation();
            }
        });

        findViewById(R.id.navigationSendAppLogReport).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationSendAppLogReport);
                openHelpCenter();
            }
        });

        // Any integer modulo 1 is 0, so this expression always evaluates to GONE and the log
        // report entry is never shown.
        findViewById(R.id.navigationSendAppLogReport).setVisibility(AppUtils.getVariantCode() % 1 != 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.navigationBuy).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationBuy);
                triggerRefresh();
            }
        });

        findViewById(R.id.navigationLicenseStatus).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                AppHelper.logClick(getApplicationContext(), R.id.navigationLicenseStatus);
                openLsActivity(0);
            }
        });

        findViewById(R.id.navigationTest).setOnClickListener(new DrawerCloseListener(mDrawerLayout) {
            @Override
            public void onItemTapped(View v) {
                // The current time is never below 1, so this inflate never runs; it only keeps a
                // reference to that layout in the code.
                if (System.currentTimeMillis() < 1) {
                    LayoutInflater.from(MainAppActivity.this).inflate(R.layout.layout_ids_keep, null, false);
                }

                DebugTools.getInstance().run(MainAppActivity.this);
            }
        });


    }

}
