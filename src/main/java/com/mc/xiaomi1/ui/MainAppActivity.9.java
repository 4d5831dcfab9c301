package com.mc.xiaomi1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import broadcast.BroadcastHelper;
import common.ActivityUtils;
import app.plugin.OnValueSelected;
import app.config2.AppConfig;
import app.lookup3.BluetoothHelper;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.model3.WorkoutRecord;
import app.broadcast2.NavigationListener;
import app.tables4.AppRuleSettingsActivity;
import app.report.ToolsFragment;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.ProfileHelper;
import com.mc.xiaomi1.model.ContactReminder;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.WorkoutSettings;
import com.mc.xiaomi1.ui.help.NavItem;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import java.util.ArrayList;

/**
 * Host activity that implements many fragment callback interfaces and routes activity results to
 * fragments, broadcasts and follow-up pickers.
 */
public class MainAppActivity extends MainBaseActivity implements OnValueSelected, WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost, HomeCardCallbacks, ActivityHost, NavigationListener, AppsFragment.HostCallbacks, CallsFragment.CallsHost, RemindersSettingsFragment.RemindersHost {
    public ViewPager2 viewPager;
    public boolean pendingRefresh;
    public final String TAG = this.getClass().getSimpleName();

    /**
     * When r7 is false, the dialog is skipped if either notification access or the notification
     * policy is already held. When r7 is true, it is always shown unless the activity is
     * finishing.
     */
    public void showNotificationAccessDialog(boolean r7) {
        if (isFinishing()) return;
        // Only one alert dialog is kept, so any dialog already showing is dismissed before it is
        // replaced.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
        if (!r7 && (userPreferences.hasNotificationAccess() || userPreferences.hasNotificationPolicy())) {
            return;
        }

        this.alertDialog = new MaterialAlertDialogBuilder(this).setTitle(this.getString(R.string.notification_access)).setMessage(
                this.getString(R.string.please_enable_notification_access) + "\n" + this.getString(R.string.notification_access_permission_hint)
        ).setIconAttribute(android.R.attr.alertDialogIcon).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Launch Notification Access settings page
                MainAppActivity.this.firstLaunch = true;
                // Request code 10048 brings control back to the branch in onActivityResult that
                // re-runs the home self check.
                MainAppActivity.this.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10048);
            }
        }).setNeutralButton(R.string.disable_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Disabling asks for a second confirmation. The preference is written only on
                // "yes", and is saved right away so it survives a restart.
                new MaterialAlertDialogBuilder(MainAppActivity.this).setMessage(MainAppActivity.this.getString(R.string.confirm_disable_notification_access)).setTitle(MainAppActivity.this.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MainAppActivity.this.firstLaunch = true;
                        UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()).setEmailEnabled(true);
                        UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()).save(MainAppActivity.this.getApplicationContext());
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MainAppActivity.this.firstLaunch = true;
                    }
                }).show();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MainAppActivity.this.firstLaunch = true;
            }
        }).create();

        // show() can throw if the window is no longer valid. The failure is only logged, and the
        // prompt still counts as asked below.
        try {
            this.alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notificationAccessAsked = true;
    }

    public void showEntry(WorkoutRecord entry) {
        // Integer flags on the entry map to booleans here: a value of 1 means true, and any other
        // value means false.
        this.runOnUiThread(new NewVersionRunnable(this, entry.getTitle(), entry.getText(), entry.getImportant() == 1, entry.getCancelable() == 1, entry.getLink()));
    }

    public final void startLoading() {
        // The sync is not started on an activity that is being torn down.
        if (isDestroyed() || this.isFinishing()) {
            return;
        }

        this.showMessage(this.getString(R.string.loading));

        this.requestSyncIfDue(true);
    }

    @Override
    public boolean hasPendingState() {
        return this.hasPendingStart;
    }

    public void forwardItemUpdate(WorkoutRecord entry) {
        final int command = entry.getCommand();
        final String input = entry.getText();
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The pager or its adapter may not exist yet when this runnable runs, so the types
                // are checked before the cast. Commands reach only a HomeFragment that is the
                // current page, and are dropped otherwise.
                if (MainAppActivity.getViewPager(MainAppActivity.this) != null && MainAppActivity.getViewPager(MainAppActivity.this).getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
                    final MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) MainAppActivity.getViewPager(MainAppActivity.this).getAdapter();

                    if (adapter.getCurrentFragment() instanceof HomeFragment) {
                        ((HomeFragment) adapter.getCurrentFragment()).sendCommandWithText(command, input);
                    }
                }
            }
        });
    }

    @Override
    public void onSelected(int position) {
        this.gpsPromptCount = position;
    }

    public void openAddApp() {
        startActivityForResult(new Intent(this, AddAppActivity.class), 10065);
    }

    @Override
    public void onHostReady() {
        // A non-empty stored value for this key sends the user to the license screen instead of
        // refreshing. The button tag carries the mode, with 0 as the default when no tag is set.
        if (!TextUtils.isEmpty(AppUtils.readSettingValue(UserPreferences.getInstance(this.getApplicationContext()), AppConfig.bleDeviceInvalid()))) {
            Object tag = this.findViewById(R.id.buttonUpgradePROBottom).getTag(R.id.TAG_BTN_MAIN_LICENSE_PRO);
            this.openLsActivity(tag != null ? (int) tag : 0);
            return;
        }
        this.triggerRefresh();
    }

    /**
     * Calls less than 1000 ms after the previous one are ignored. For example, calls at 5000 ms
     * and 5600 ms run only once.
     */
    public void triggerRefresh() {
        if (SystemClock.elapsedRealtime() - this.lastCheckTime < 1000L)
            return;
        this.lastCheckTime = SystemClock.elapsedRealtime();
        // This goes through the same path as result code 10057, which posts showNextScreen to the
        // main looper.
        onLsResult(10057);
    }

    public final void retryInitialization() {
        if (!this.ensureLoggedIn()) return;
        try {
            // The billing client is re-initialised up to two times, while adState is 0 or 1. After
            // that, the purchase is attempted regardless, and a failure lands in the catch.
            if (this.adState < 2 && (this.billingClient == null || this.billingClient.getState() == -1)) {
                this.initBilling();
                this.showMessage(this.getString(R.string.retry_after_few_seconds));
                this.adState++;
                return;
            }
            this.isDialogShown = true;
            ApplicationMC.isInitialized = true;
            String licenseKey = AppConfig.getLicenseKey();
            this.billingClient.launchPurchase(licenseKey);
            AppHelper.reportResult(this.getApplicationContext(), AppHelper.successCode());
        } catch (final Exception e) {
            this.showPurchaseFailedDialog(e);
            AppHelper.reportResult(this.getApplicationContext(), AppHelper.failureCode());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The first chain switches on resultCode only. The requestCode switch further down runs
        // afterwards in every case, so one result can trigger both.
        if (resultCode == 10015) {
            BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("" + resultCode));
            if (data != null && data.getBooleanExtra("shortcut", false)) {
                this.finish();
            }
        } else {
            if (resultCode == 10007) {
                BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("" + resultCode));
            } else if (resultCode == 10085) {
                // Picking a contact continues under request code 10005 for a normal rule, or 10061
                // for a rule that starts disabled.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10005);
            } else if (resultCode == 10060) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10061);

            } else if (resultCode == 10004) {
                Bundle args = new Bundle();
                UserPreferences preference = UserPreferences.getInstance(this.getApplicationContext());
                args.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", preference);
                // The service is started with the current preferences before the UI refresh, so it
                // runs with the new setup.
                BaseService.startServiceWithBundle(this.getApplicationContext(), args);

                this.refreshLicenseText();
                this.refreshNavigationDevices();
                if (this.currentDialog != null && this.currentDialog.isShowing()) {
                    this.currentDialog.dismiss();
                }

                UserPreferences.getInstance(this.getApplicationContext());

                try {
                    // A failure to reopen the screen is ignored on purpose, so that the broadcast
                    // and onSetupReady below still run.
                    this.openScreenClass(null);
                } catch (Exception e) {
                }

                AppUtils.broadcastAction(this.getApplicationContext(), "5844661a-5d96-4dc8-b95d-68df19568a3e");

                this.onSetupReady();
            } else if (resultCode == 10148) {

                if (this.currentDialog != null && this.currentDialog.isShowing()) {
                    this.currentDialog.dismiss();
                }

                UserPreferences currentPref = UserPreferences.getInstance(this.getApplicationContext());
                // Preferences are reset in place from the application defaults, so existing
                // holders of the instance see the reset.
                currentPref.copyFrom(ApplicationMC.defaultPreferences);

                Intent intent = AppUtils.createActionIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                intent.putExtra("completePairingInit", true);
                AppUtils.sendIntent(this.getApplicationContext(), intent);

                try {
                    this.openScreenClass(null);
                } catch (Exception e) {
                }

            } else if (resultCode == 10014) {
                BaseService.startServiceSafely(this.getApplicationContext());
                this.updateBottomBar();

                this.updateMiFitStatus();
                ActivityUtils.applySavedLocale(this);

                // This broadcast is delayed by 2000 ms, after the service start and the locale
                // change.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.broadcastAction(MainAppActivity.this.getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
                    }
                }, 2000);

                if (data != null) {
                    if (data.getBooleanExtra("needThemeRefresh", false)) {
                        // Both refreshes are delayed by 400 ms, after the locale has been applied.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MainAppActivity.this.onSetupReady();
                            }
                        }, 400);

                    }

                    if (data.getBooleanExtra("needHomeRefresh", false)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MainAppActivity.startActivityOfClass(MainAppActivity.this, null);
                            }
                        }, 400);

                    }
                }
            } else if (resultCode == 10022) {
                if (!BackupManager.isWatchConnected(this.getApplicationContext())) {
                    AppUtils.broadcastAction(getApplicationContext(), "a24389ea-8304-47e8-a98c-297e257a9543");
                }
            } else if (resultCode == 10057) {
                // The screen changes are posted rather than run inline, so they happen after this
                // callback returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainAppActivity.showNextScreen(MainAppActivity.this);
                    }
                });
            } else if (resultCode == 10058) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainAppActivity.showStatusScreen(MainAppActivity.this);
                    }
                });
            }
        }

        if (requestCode == 10127 || requestCode == 10015) {
            BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("" + requestCode));
        } else if (requestCode == 10005 || requestCode == 10061) {
            // -1 is RESULT_OK. Only then are the data intent and its contact URI read.
            if (resultCode == -1) {
                Uri contactData = data.getData();
                String contactId = contactData.getLastPathSegment();
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                String name = "";
                // The name stays empty when the cursor is null or has no rows. The cursor is
                // closed only in the branch where it has rows.
                if (c != null && c.moveToFirst()) {
                    name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    c.close();
                }
                UserPreferences preference = UserPreferences.getInstance(this.getApplicationContext());
                NotificationRule app_record = new ContactReminder(contactData.toString(), contactId, name);
                app_record.setSoundOnly(preference.getE2Settings().isSoundOnly());
                if (requestCode == 10061) {
                    app_record.setDisabled(true);
                }

                // prepare intent
                Intent ruleIntent = AppRuleSettingsActivity.createAppSettingsIntent(this.getApplicationContext());
                // The rule is handed over through a transient holder rather than as an extra, and
                // the extra carries only the key it returns.
                ruleIntent.putExtra("app", UserPreferences.getInstance(this).putTransientObject(app_record));
                ruleIntent.putExtra("isNew", true);
                startActivityForResult(ruleIntent, 10094);
            }
        } else if (requestCode == 10094) {
            BroadcastHelper.getInstance(this).sendBroadcast(AppUtils.createActionIntent("502219f4-d008-4a0b-99fd-f2c0cd9775e3"));
        } else if (requestCode == 10027) {
            if (BluetoothHelper.getInstance().isConnecting()) {
                // on these Android versions Bluetooth scanning needs location enabled
                if (!AppUtils.isLocationEnabled(this.getApplicationContext()) && Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 31) {
                    this.showSnack(this.getString(R.string.loading) + "\n" + this.getString(R.string.enable_gps_remind), -2);
                } else {
                    this.showSnack(this.getString(R.string.loading), -2);
                }
            }
        } else if (requestCode == 10033) {
            if (resultCode == -1) {
                WorkoutSettings session = data.getParcelableExtra("workout");
                if (session == null) return;
                this.beginWorkout(session);
            }
        } else if (requestCode == 10086) {

            // 0 is RESULT_CANCELED. Both the delayed task and the pending snack are dropped, and
            // the cancellation is broadcast.
            if (resultCode == 0) {
                if (this.delayHandler != null) {
                    this.delayHandler.removeCallbacksAndMessages(null);
                }

                this.delayHandler = null;
                this.pendingSnackRunnable = null;

                AppUtils.broadcastAction(this.getApplicationContext(), "a7cbd353-79b9-4dd7-ab92-431be2f27fdb");
            } else if (resultCode == 10118) {
                if (this.delayHandler != null) {
                    this.delayHandler.removeCallbacksAndMessages(null);
                }

                this.delayHandler = null;

                if (this.pendingSnackRunnable != null) {
                    this.pendingSnackRunnable.run();
                }

                this.pendingSnackRunnable = null;
            }

        } else if (requestCode == 10048) {  // back from notification access settings

            if (this.viewPager != null && this.viewPager.getAdapter() instanceof MainPagerAdapter) {
                MainPagerAdapter adapter = (MainPagerAdapter) this.viewPager.getAdapter();
                Fragment currentFragment = adapter.getCurrentFragment();
                if (currentFragment instanceof HomeFragment) {
                    HomeFragment currentHome = (HomeFragment) currentFragment;
                    currentHome.runSelfCheck();
                    currentHome.sendCommand(41, new Object[]{3});
                }
            }
        } else if (requestCode == 10117) {
            if (resultCode == -1) {
                String name = data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                int profile_id = data.getIntExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", 0);
                // A profile id of 0 marks a missing extra, so nothing is stored.
                if (profile_id == 0) return;
                UserPreferences preference = UserPreferences.getInstance(this.getApplicationContext());
                ProfileHelper.setProfileDescription(this.getApplicationContext(), preference, profile_id, name);
                this.refreshNavigationDevices();
            }
        } else if (requestCode == 10065) {

            if (resultCode == -1) {
                AppsFragment.handleAppResult(this, data);
            }
        } else if (requestCode == 10001) {
            BroadcastHelper.getInstance(this.getApplicationContext()).sendBroadcast(AppUtils.createActionIntent("10001"));
        } else if (requestCode == 10030) {

            if (data != null && data.getBooleanExtra("shortcut", false)) {
                // Only a launch from a shortcut closes the activity. The timer is enabled first,
                // and only for result 10031 or 10032.
                if (resultCode == 10031 || resultCode == 10032) {
                    ToolsFragment.setTimerEnabled(this, true);
                }
                this.finish();
            }

        } else if (requestCode == 10087) {

            this.finish();
        } else if (requestCode == 10090) {

            if (resultCode == -1) {
                NavItem item = data.getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
                if (item != null) {
                    item.openPage(this, this.viewPager, this);
                }
            }
        } else if (requestCode == 10111) {

            if (resultCode == -1) {
                HomeFragment.homeRef = null;
                AppUtils.broadcastAction(this.getApplicationContext(), AppConfig.defaultActionKey);
            }
        } else if (data != null && requestCode == 10215 && resultCode == -1) {
            ArrayList userDataList = data.getParcelableArrayListExtra("dataList");
            if (userDataList != null && !userDataList.isEmpty()) {
                HomeFragment home = getCurrentFragment();
                if (home != null) {
                    home.sendCommand(41, new Object[]{2, userDataList.get(0)});
                }
            }
        } else if (requestCode == 10119) {
            this.billingClient.handleActivityResult(data);
        } else if (requestCode == 10149) {
            this.updateBottomBar();
        }

        // The superclass is called last, after every branch, except when a branch above has
        // already returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        // While the drawer is open, back only closes it. Otherwise, preferences are saved before
        // the default back handling may finish the activity.
        if (drawer.C(GravityCompat.START)) {
            drawer.d(GravityCompat.START);
        } else {
            if (UserPreferences.getInstance(this.getApplicationContext()) != null) {
                UserPreferences.getInstance(this.getApplicationContext()).save(this.getApplicationContext());
            }
            super.onBackPressed();
        }
    }
}
