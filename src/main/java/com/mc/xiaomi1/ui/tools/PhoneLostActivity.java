/*
 * Configures the phone-loss alert: the user picks a delay in a spinner and, on leaving the screen,
 * is asked whether to enable it. Confirming runs enablePhoneLost, which maps the spinner position
 * to minutes, saves both in UserPreferences and broadcasts the minutes. It then posts a
 * notification with id 18 whose action button sends a broadcast to disable the feature;
 * cancelNotification removes that same id. On start, the spinner is restored from the saved
 * position, and a paired callback shows a not-supported notice unless its result comes back
 * positive.
 */
package com.mc.xiaomi1.ui.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import common.ActivityUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

public class PhoneLostActivity extends InsetsBaseActivity {
    public final String className = getClass().getSimpleName();

    /**
     * Static entry point that lets the dialog's listener reach the private enablePhoneLost.
     */
    public static void confirmEnable(PhoneLostActivity phoneLostActivity) {
        phoneLostActivity.enablePhoneLost();
    }

    /**
     * Cancels by id 18, the same id that showPhoneLostNotification posts under.
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        notificationManager.cancel(18);
    }

    private void enablePhoneLost() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Everything below runs only when the ByteTables status check differs from the value
        // returned by clampLow(61); otherwise confirming has no effect.
        if (new ByteTables().checkStatus(this) != ByteTables.clampLow(61)) {
            Spinner spinner = (Spinner) findViewById(R.id.spinnerPhoneLostMinutes);
            int selectedItemPosition = spinner.getSelectedItemPosition();
            // Spinner positions map to minutes as 0→1, 1→2, 2→5 and 3→10. Any other position
            // leaves the stored minutes unchanged but is still saved as the selection.
            switch (selectedItemPosition) {
                case 0:
                    userPreferences.setPhoneLostMinutes(1);
                    break;
                case 1:
                    userPreferences.setPhoneLostMinutes(2);
                    break;
                case 2:
                    userPreferences.setPhoneLostMinutes(5);
                    break;
                case 3:
                    userPreferences.setPhoneLostMinutes(10);
                    break;
            }
            userPreferences.setPhoneLostSelection(selectedItemPosition);
            // A failing save is swallowed, and the broadcast and notification still follow using
            // the in-memory minutes.
            try {
                userPreferences.save(getApplicationContext());
            } catch (Exception ignored) {
            }
            Intent newAction = AppUtils.newAction("d0914ad4-be9e-4112-9911-2ef3a975368e");
            newAction.putExtra("minutes", userPreferences.getPhoneLostMinutes());
            AppUtils.sendIntent(getApplicationContext(), newAction);
            // skipIfShown is false here, so the notification is posted again even when one is
            // already visible.
            showPhoneLostNotification(this, false);
        }
    }

    private void initSettingsAndPermissions() {
        ((Spinner) findViewById(R.id.spinnerPhoneLostMinutes)).setSelection(UserPreferences.getInstance(getApplicationContext()).getPhoneLostSelection());
        AppUtils.registerPairCallback(this, "89dc2faf-3b8d-4b43-8833-8245a7fd6b58", "9bbea191-a4f6-4732-aa41-a990349ff405", new PairCallback<Intent, Boolean>() {
            public void handleResult(Intent intent, Boolean bool) {
                // The notice appears when the result flag is false, the intent is null, or its
                // boolean extra is missing or false. Only a true flag together with the extra set
                // to true stays silent.
                if (!bool || intent == null || !intent.getBooleanExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", false)) {
                    // The notice is shown through ActivityUtils.runOnActivityUiSafe rather than
                    // directly from the callback.
                    ActivityUtils.runOnActivityUiSafe(PhoneLostActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            DialogViewHelper.getInstance().showNoticeAlert(PhoneLostActivity.this, PhoneLostActivity.this.getString(R.string.band_feature_not_supported));
                        }
                    });
                }
            }

            @Override
            public void accept(Intent intent, Boolean bool) {
                handleResult(intent, bool);
            }
        }, 5);
    }

    /**
     * With skipIfShown set on API 23 or later, this returns early if a notification with id 18 is
     * already active. Below API 23 the check is skipped and the notification is always posted.
     */
    public static void showPhoneLostNotification(Context context, boolean skipIfShown) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && skipIfShown) {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            if (activeNotifications != null && activeNotifications.length > 0) {
                // Do not post again while the notification is still shown
                for (StatusBarNotification statusBarNotification : activeNotifications) {
                    if (statusBarNotification.getId() == 18) {
                        return;
                    }
                }
            }
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Intent newAction = AppUtils.newAction("d642459a-5576-4f76-8a4f-193cd113739e");
        // One broadcast PendingIntent serves both the disable action button and, when preferences
        // are not persistent, the delete intent. In that case, swiping the notification away sends
        // the same broadcast as the button.
        PendingIntent broadcast = PendingIntent.getBroadcast(context.getApplicationContext(), 0, newAction, AppUtils.getPendingFlags());
        // setAutoCancel(false) keeps the notification in place when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "PhoneLost").setContentTitle(context.getString(R.string.phoneloss_running)).setSmallIcon(R.drawable.phone_lost_notif).setAutoCancel(false).addAction(R.drawable.delete, context.getString(R.string.disable_app), broadcast);
        if (userPreferences != null && !userPreferences.isPersistent()) {
            builder.setDeleteIntent(broadcast);
        }
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and later, the channel named by the builder ("PhoneLost") is created with
            // importance 1 (IMPORTANCE_MIN) before posting. Creating a channel that already exists
            // is allowed.
            notificationManager.createNotificationChannel(new NotificationChannel(notification.getChannelId(), "Phone lost", 1));
        }
        notificationManager.notify(18, notification);
    }

    /**
     * Shown for both the back key and the home button. Yes enables the feature and finishes with
     * RESULT_OK (-1); No finishes with RESULT_CANCELED (0) without enabling.
     */
    public final void showEnableDialog() {
        new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.alert_enable_phoneloss)).setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                PhoneLostActivity.confirmEnable(PhoneLostActivity.this);
                PhoneLostActivity.this.setResult(-1);
                PhoneLostActivity.this.finish();
            }
        }).setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                PhoneLostActivity.this.setResult(0);
                PhoneLostActivity.this.finish();
            }
        }).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 2 (SOFT_INPUT_STATE_HIDDEN) keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(2);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_phonelost);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.antiloss_feature));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        initSettingsAndPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        // Reuses the shared app menu with its test item hidden.
        menu.findItem(R.id.action_app_test).setVisible(false);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key (4) opens the enable dialog instead of leaving; the dialog's buttons do the
        // finishing.
        if (keyCode == 4) {
            showEnableDialog();
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        showEnableDialog();
        return true;
    }
}
