/*
 * Hosts the apps list fragment, adds a floating button that picks an app to add, and acts as the
 * fragment's host for notification-access checks. The button's pick result, request code 10121,
 * opens the chosen app's settings. Request code 10001 re-broadcasts an app event. When the
 * fragment calls dismiss2, a dialog asks for notification access unless the preference already
 * says it is enabled. Every answer in that dialog flow sets accessPending.
 */
package com.mc.xiaomi1.ui.main10.notif;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.AddAppActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;

import broadcast.BroadcastHelper;
import app.tables19.AppsFragment;
import app.plugin.AppUtils;
import app.config6.BaseFragmentWrapperActivity;

public class AppsActivity extends BaseFragmentWrapperActivity implements AppsFragment.HostCallbacks,
        ActivityHost {

    /**
     * The notification-access prompt currently held, if any, so that a repeat call to dismiss2 can
     * close it before building a new one.
     */
    public AlertDialog alertDialog;
    /**
     * Set to true by every button in the access dialog and in its confirmation dialog.
     */
    public boolean accessPending;

    @Override
    public void setupContent() {

        title = getString(R.string.main_tab_apps);
        fragment = AppsFragment.newInstance();

        fabDescription = getString(R.string.add_app);
        // The add-app activity is started for result, so its answer comes back through
        // onActivityResult with code 10121.
        fabAction = new Runnable() {
            @Override
            public void run() {
                Intent addAppIntent = new Intent(AppsActivity.this,
                        AddAppActivity.class);
                startActivityForResult(addAppIntent, 10121);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Settings are opened only for a successful pick that carries data; cancelled or empty
        // results are ignored.
        if(requestCode == 10121) {
            if (resultCode == RESULT_OK && data != null) {
                AppsFragment.openAppSettings(this, data);
            }
        } else if (requestCode == 10001) {
            // The result code is not checked here: any return from request 10001 re-broadcasts the
            // event key built from "10001".
            BroadcastHelper.getInstance(getApplicationContext()).
                    dispatch(AppUtils.buildEventKey("10001"));
        }
    }

    @Override
    public void onMoreOptionsShown(final View containerMoreOptions) {
        if (getIntent() == null) return;
        getIntent().getIntExtra(
                "4436627f-408a-43f1-a12b-983c5b501c01", -1);
        // The extra is read but not used here. Clearing the intent makes any later call return at
        // the null check.
        setIntent(null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        // This host supplies no fragment through this method; callers get null.
        return null;
    }

    @Override
    public boolean isAttached() {
        // Attachment is reported as whether the app currently has notification access, not as
        // fragment state.
        return AppUtils.hasNotificationAccess(
                getApplicationContext());
    }

    // Asks the user to grant notification access unless it is already enabled
    @Override
    public void dismiss2() {
        // No dialog is built for an activity that is already finishing.
        if(isFinishing()) return;

        Dialog dialog = alertDialog;
        // Close any prompt still showing so that the new one does not stack on top of it.
        if(dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }

        // The prompt depends on the stored preference flag, while isAttached asks the system
        // directly.
        if(!UserPreferences.getInstance(getApplicationContext()).
                isNotificationAccessEnabled()) {
            this.alertDialog = new MaterialAlertDialogBuilder(this)
                    .setMessage(
                            getString(R.string.please_enable_notification_access))
                    .setTitle(
                            getString(R.string.notification_access))
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Request 10048 opens the system notification-listener
                                    // settings so the user can grant access there.
                                    accessPending = true;
                                    startActivityForResult(
                                            new Intent(
                                                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                                            10048);
                                }
                            })
                    .setNeutralButton(R.string.disable_app,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The neutral button does not act at once; it opens a second
                                    // dialog that asks for confirmation.
                                    new MaterialAlertDialogBuilder(AppsActivity.this)
                                            .setMessage(
                                                    getString(R.string.confirm_disable_notification_access))
                                            .setTitle(
                                                    getString(R.string.confirm))
                                            .setIconAttribute(android.R.attr.alertDialogIcon)
                                            .setCancelable(true)
                                            .setPositiveButton(android.R.string.yes,
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                            accessPending = true;

                                                            // Confirming sets the email-enabled preference and
                                                            // saves it straight away.
                                                            UserPreferences.getInstance(getApplicationContext())
                                                                    .setEmailEnabled(true);
                                                            UserPreferences.getInstance(getApplicationContext())
                                                                    .save(getApplicationContext());
                                                        }
                                                    })
                                            .setNegativeButton(android.R.string.cancel,
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                            accessPending = true;

                                                        }
                                                    }).show();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    accessPending = true;
                                }
                            })
                    .create();

            // Showing can throw, for example when the window is no longer valid. The error is only
            // logged, and alertDialog keeps the dialog that was created.
            try {
                this.alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
