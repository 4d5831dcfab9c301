package com.mc.xiaomi1.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import app.addon.AddonManager;
import app.analytics.SharedPrefs;
import app.broadcast2.NavigationListener;
import app.config2.AppConfig;
import app.config2.PlayServicesHelper;
import app.tables17.ByteLookupTable;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import common.ActivityUtils;
import app.plugin.OnValueSelected;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.lookup6.BroadcastHelper;
import app.subscription.RegionChecker;
import tables.ByteTables;
import app.tables6.ByteTables2;
import app.plugin.AppUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.MiBandHelper;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ls.LLoginActivity;
import com.mc.xiaomi1.ui.ls.LSActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import java.lang.ref.WeakReference;

public class MainAppActivity extends MainBaseActivity implements OnValueSelected,
        WorkoutsFragment.WorkoutHost,
        HomeFragment.HomeCallbacks,
        PageHost,
        HomeCardCallbacks,
        ActivityHost,
        NavigationListener,
        AppsFragment.HostCallbacks,
        CallsFragment.CallsHost,
        RemindersSettingsFragment.RemindersHost {

    public DrawerLayout drawerLayout;

    public final android.content.BroadcastReceiver emptyReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // Do nothing - empty placeholder
        }
    };




    @Override
    public void onLsResult(final int activityRequestCode) {
        if (!ensureLoggedIn()) return;
        try {
            throttleCheck();
            // A one-element array lets the reachability callback change the value from inside an
            // anonymous class; it is read only later, when Continue is tapped.
            final boolean[] canConnect = {true};
            if (RegionChecker.isChineseLocale()) {

                RegionChecker.checkReachability(new ValueCallback() {
                    @Override
                    public void accept(Object isCompatible) {
                        canConnect[0] = (Boolean) isCompatible;
                    }
                });}

            PlayServicesHelper.showPlayServicesErrorDialog(this, 1);
            final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
            final View dialogView = View.inflate(this, R.layout.content_purchase, null);
            final View buttonRuHelp = dialogView.findViewById(R.id.buttonRuHelp);
            final TextView buttonContinue = (Button) dialogView.findViewById(R.id.buttonContinue);
            final View buttonContinueTelegram = (Button) dialogView.findViewById(R.id.buttonContinueTelegram);
            // The regional help button and the Telegram button are both shown only for a Russian
            // SIM.
            if (!RegionChecker.isRussianSim(this)){
                buttonRuHelp.setVisibility(View.GONE);
                buttonContinueTelegram.setVisibility(View.GONE);
            }
            
            buttonRuHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogViewHelper.getInstance().showAlertWithCallback(MainAppActivity.this, getString(R.string.notice_alert_title),
                            MainAppActivity.this.getString(R.string.payment_may_not_work_tutorial),
                            new Runnable() {
                                @Override
                                public void run() {
                                    WebBrowserActivity.open(MainAppActivity.this, RegionChecker.buildEndpoint());
                                }
                            });            }
            });
            final TextView tableLicenseLife = (TextView) dialogView.findViewById(R.id.textViewTableLicenseLife);
            final TextView proPrice = (TextView) dialogView.findViewById(R.id.textViewProPrice);
            final TextView extPrice = (TextView) dialogView.findViewById(R.id.textViewExtPrice);
            tableLicenseLife.setText("*"+getString(R.string.purchase_license_one_time));
            proPrice.setText("3$ "+getString(R.string.purchase_license_one_time_short));
            extPrice.setText("2$ "+getString(R.string.purchase_license_one_time_short));
            // The Continue button is relabelled only when the Telegram option is also shown, so
            // the two purchase routes can be told apart.
            if (buttonContinueTelegram.getVisibility() == View.VISIBLE)
                buttonContinue.setText("Google Play");
            dialogView.findViewById(R.id.containerProMore).setVisibility(View.GONE);
            dialogView.findViewById(R.id.buttonProShowMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.findViewById(R.id.buttonProShowMore).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.containerProMore).setVisibility(View.VISIBLE);
                }
            });
            
            dialogView.findViewById(R.id.buttonAddons2023ShowMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddonManager.getInstance().openPurchasePage(MainAppActivity.this);
                }
            });
            dialogView.findViewById(R.id.containerLicenseTerms).setVisibility(View.GONE);
            dialogView.findViewById(R.id.containerLicenseTermsTitle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.findViewById(R.id.containerLicenseTermsTitle).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.containerLicenseTerms).setVisibility(View.VISIBLE);
                    // Waits 300 ms so the newly shown terms are laid out before scrolling, letting
                    // fullScroll reach the real bottom.
                    dialogView.findViewById(R.id.containerLicenseTerms).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final ScrollView scrollViewMain = (ScrollView) dialogView.findViewById(R.id.scrollViewMain);
                            scrollViewMain.fullScroll(View.FOCUS_DOWN);
                        }
                    },300);

                }
            });
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewPROLicenseStatusOk), new ByteTables2().resolveDefault(getApplicationContext()) == ByteTables2.byteAtR(47));
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewExtLicenseStatusOk), new ByteLookupTable().getStatus(getApplicationContext()) == ByteLookupTable.readTableD(42));
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewPROLicenseStatusOk), false);
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.imageViewExtLicenseStatusOk), false);

            final com.google.android.material.card.MaterialCardView proCard = (com.google.android.material.card.MaterialCardView) dialogView.findViewById(R.id.containerPROLicense);
            final com.google.android.material.card.MaterialCardView extCard = (com.google.android.material.card.MaterialCardView) dialogView.findViewById(R.id.containerExtLicense);
            final android.widget.CompoundButton proRadio = (android.widget.CompoundButton) dialogView.findViewById(R.id.radioPROLicense);
            final android.widget.CompoundButton addonsRadio = (android.widget.CompoundButton) dialogView.findViewById(R.id.radioAddons2023License);
            final android.widget.CompoundButton extRadio = (android.widget.CompoundButton) dialogView.findViewById(R.id.radioExtLicense);

            extRadio.setText(getString(R.string.in_app_purchase_3rd_app_title) + " (" + getString(R.string.workouts) + ")");

            // These three listeners keep the radios mutually exclusive across separate cards,
            // which a single RadioGroup cannot do; only a check event triggers them, so unchecking
            // the other radios does not cause recursion.
            proRadio.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addonsRadio.setChecked(false);
                        extRadio.setChecked(false);
                        proCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.license_pro));
                        extCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                    }
                }
            });

            addonsRadio.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        proRadio.setChecked(false);
                        extRadio.setChecked(false);
                        // The add-ons choice sets both highlighted cards back to the neutral
                        // border.
                        proCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                        extCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                    }
                }
            });

            extRadio.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        proRadio.setChecked(false);
                        addonsRadio.setChecked(false);
                        proCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.grayBorder));
                        extCard.setStrokeColor(ContextCompat.getColor(MainAppActivity.this.getContext(), R.color.license_ext));
                    }
                }
            });

            // Clicking a card selects its radio button
            dialogView.findViewById(R.id.containerPROLicense).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proRadio.setChecked(true);
                }
            });

            dialogView.findViewById(R.id.containerAddons2023).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addonsRadio.setChecked(true);
                }
            });

            dialogView.findViewById(R.id.containerExtLicense).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extRadio.setChecked(true);
                }
            });

            // 10057 preselects the PRO card and 10058 the ext card; any other code leaves every
            // radio unchecked until the user picks one.
            if (activityRequestCode == 10057) {
                proRadio.setChecked(true);
            } else if (activityRequestCode == 10058) {
                extRadio.setChecked(true);
            }

            final AlertDialog licenseDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.buy_license))
                    .setView(dialogView)
                    .setCancelable(true)
                    .show();

            // Setting the tinted icon is best effort, and a missing drawable or a tint failure
            // leaves the dialog without an icon.
            final android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart_black_24dp);
            if (drawable != null) {
                try {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(this, R.color.drawableTintColor));
                    licenseDialog.setIcon(drawable);
                } catch (Exception ex) {
                }
            }
            dialogView.findViewById(R.id.buttonContinue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any selection other than the ext radio, including the add-ons radio or none
                    // at all, goes down the 10057 path.
                    final int requestCode = extRadio.isChecked() ? 10058 : 10057;
                    // Each action closes the dialog first, but only when it is still showing,
                    // because dismissing a dialog that is already gone could fail.
                    if (licenseDialog.isShowing()) licenseDialog.dismiss();
                    showMessage(getString(R.string.loading));
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (requestCode == 10057) {
                                showNextScreen(MainAppActivity.this);
                            } else if (requestCode == 10058) {
                                // The confirmation runs only when no reload is pending and the
                                // status check differs from the expected byte; after the user
                                // confirms, the pending flag is set before the same runnable is
                                // re-entered, so the second pass skips the prompt and opens the
                                // status screen.
                                if (!getReloadPending(MainAppActivity.this) && new ByteTables().checkContext(getApplicationContext()) != ByteTables.byteAtP(1)) {
                                    // Holds the enclosing runnable, because inside the nested
                                    // anonymous class "this" would refer to the confirmation
                                    // callback instead.
                                    final Runnable purchaseRunnable = this;
                                    DialogViewHelper.getInstance().showConfirmAlert(MainAppActivity.this, getString(R.string.are_you_sure),
                                            getString(R.string.buy_extlicense_confirmation),
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    setReloadPending(MainAppActivity.this, true);
                                                    purchaseRunnable.run();
                                                }
                                            }, true);
                                } else {
                                    showStatusScreen(MainAppActivity.this);
                                }
                            }
                        }
                    };
                    // The ordering matters: a Russian SIM always gets the payment notice first,
                    // even where the store-or-account chooser would otherwise apply.
                    if (RegionChecker.isRussianSim(MainAppActivity.this)){
                        DialogViewHelper.getInstance().showAlertWithButtons(MainAppActivity.this, getString(R.string.notice_alert_title),
                                MainAppActivity.this.getString(R.string.payment_may_not_work_tutorial),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        runnable.run();
                                    }
                                },false,
                                getString(R.string.open_tutorial),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        WebBrowserActivity.open(MainAppActivity.this, RegionChecker.buildEndpoint());                                    }
                                });}
                    else if (RegionChecker.isEligible(MainAppActivity.this)
                            && canConnect[0]
                    ) {

                    final CharSequence[] items = {
                            PlayServicesHelper.getPlayStoreName(MainAppActivity.this),
                            MainAppActivity.this.getString(R.string.account)
                    };
                    IntCallback callback = new IntCallback() {
                        @Override
                        public void accept(int which) {
                            // Index 1 is the account entry in the items array, and any other
                            // choice continues with the store purchase.
                            if (which == 1) {
                                // Stores a weak reference so the login screen can reach this
                                // activity without keeping it alive after it is destroyed.
                                ApplicationMC.loginActivityRef = new WeakReference<>(MainAppActivity.this);
                                Intent lsActivityIntent = new Intent(MainAppActivity.this, LLoginActivity.class);
                                MainAppActivity.this.startActivity(lsActivityIntent);
                            }
                            else {                                    runnable.run();
                            }
                        }
                    }; DialogViewHelper.getInstance().showSingleChoice(MainAppActivity.this, MainAppActivity.this.getString(R.string.choose), items, callback);
                } else {                        runnable.run();
                }}});
            dialogView.findViewById(R.id.buttonContinueTelegram).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes "e" for the ext license and "p" for everything else, matching the
                    // request code split used by Continue.
                    String licenseType = extRadio.isChecked() ? "e" : "p";
                    if (licenseDialog.isShowing()) licenseDialog.dismiss();
                    showMessage(getString(R.string.loading));
                    LSActivity.shareToTelegram(MainAppActivity.this, licenseType);
                }
            });

            dialogView.findViewById(R.id.buttonProRecover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (licenseDialog.isShowing()) licenseDialog.dismiss();
                    openLsActivity(2);
                }
            });
            // The recover buttons are shown only when the matching stored value is present and not
            // empty.
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.buttonProRecover), !TextUtils.isEmpty(AppUtils.getStoredValue(preferences, AppConfig.licenseNeedCheck())));
            DialogViewHelper.getInstance().setVisibleOrGone(dialogView.findViewById(R.id.buttonRecoverExt), !TextUtils.isEmpty(AppUtils.getStoredValue(preferences, AppConfig.disclaimerTitle())));

            // The scroll waits 600 ms so the dialog can finish laying out, and it is skipped if
            // the user has already closed the dialog.
            AppUtils.runDelayed(this, new Runnable() {
                @Override
                public void run() {
                    if (licenseDialog.isShowing()) {
                        if (activityRequestCode == 10058) {
                            ActivityUtils.scrollIntoView(MainAppActivity.this, dialogView.findViewById(R.id.containerExtLicense));
                        } else if (activityRequestCode >= 10174) {
                            ActivityUtils.scrollIntoView(MainAppActivity.this, dialogView.findViewById(R.id.containerAddons2023));
                        }
                    }
                }
            }, 600);
        } catch (Exception e) {
            e.printStackTrace();
            if (activityRequestCode == 10058) {
                retryInitialization();
            } else {
                scheduleSync();
            }
        }
    }



    public final void saveWorkout() {
        AppUtils.trackEvent(getApplicationContext(), "b901d7a0-182e-4739-8500-28620be620e9");

        // Debounces repeated taps: a second call within 1000 ms of the last one is ignored, and
        // because the elapsed clock is monotonic, changing the wall clock has no effect.
        if (SystemClock.elapsedRealtime() - lastCheckTime < 1000) {
            return;
        }

        // The time is recorded before the workout check, so a tap while no workout is active still
        // starts the one-second window.
        lastCheckTime = SystemClock.elapsedRealtime();

        final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (!preferences.isWorkoutActive()) {
            return;
        }

        MiBandHelper.refreshMac(this, MiBandHelper.currentMac());
        // When the broadcast check matches, the workout is only marked inactive and the save step
        // is skipped.
        if (BroadcastHelper.getInstance2().resolve(this) == BroadcastHelper.byteAt(85)) {
            hideLoading();
            preferences.setWorkoutActive(false);
            return;
        }

        if (hasPendingStart) {
            setKeepScreenOn(false);
        }

        // Ending the workout and the band wait run off the main thread, so every UI update is
        // posted back to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the band is required, the code waits one second and then stops with a
                // connect notice unless repairBandHidden is set, so the workout is not ended.
                if (preferences.getWorkoutSettings().isBandRequired()) {
                    AppUtils.trackEvent(getApplicationContext(), "46166f65-e183-4aae-9228-95d93da98722");
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {
                    }
                    if (!repairBandHidden) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showNotice(getString(R.string.please_connected_mi_band), 0);
                            }
                        });
                        return;
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showNotice(getString(R.string.workout_saving), 0);
                    }
                });
                // Here we stop the workout and save it
                WorkoutSessionHelper.getInstance().endWorkout(getApplicationContext());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateBottomBar();

                        // The adapter is fetched again and type-checked each time, since the pager
                        // may be missing or have a different adapter by the time this runs.
                        if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                            replaceFragment(MainAppActivity.this, adapter.getCurrentFragment());
                        }

                        // The GPS snackbar appears only for GPS workouts and only while the stored
                        // flag is unset.
                        if (preferences.getWorkoutSettings().isGpsEnabled() && !SharedPrefs.getInstance().getBoolean2(getApplicationContext(), "bdb9d3f4-513a-4d2b-8db4-df643732293b")) {
                            showDisableGpsSnackbar();
                        }

                        AppUtils.trackEvent(getApplicationContext(), "44da4725-b426-45b1-bd10-3572e7c24b9d");

                        if (getViewPager(MainAppActivity.this) != null && getViewPager(MainAppActivity.this).getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) getViewPager(MainAppActivity.this).getAdapter();
                            Fragment fragment = adapter.getCurrentFragment();
                            // Resets the workouts page in place when it is current; otherwise the
                            // pager switches to it first.
                            if (fragment instanceof WorkoutsFragment) {
                                ((WorkoutsFragment) fragment).resetWorkoutState();
                            } else {
                                adapter.setPageByClass(getViewPager(MainAppActivity.this), WorkoutsFragment.class, true);
                            }
                            adapter.refreshCurrentPage();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    public final void refreshLicenseText() {
        refreshAds();
        final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        TextView toolbarTextView1 = (TextView) findViewById(R.id.textViewLicense2);
        // Returns without changes when the toolbar label is not in the current layout.
        if (toolbarTextView1 == null || preferences == null) return;
        toolbarTextView1.setText(getModeLabel(false));

    }

}
