/*
 * Click handler for the start-update button. A click less than one second after the last accepted
 * click is ignored. If BackupManager's installed-app check is true, isS5 is false and the file is
 * not a third-party app, a warning dialog asks first: ConfirmClickListener continues and
 * CancelClickListener closes it. Otherwise the update starts at once. startUpdate resets the
 * progress views, marks the activity as updating and sends an intent carrying the file URI, the
 * forced-valid flag and the parsed file's type code.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

public class UpdateClickListener implements View.OnClickListener {
    public final UpdateFirmwareActivity activity;
    public final Button button;

    public UpdateClickListener(UpdateFirmwareActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    public static void startUpdateFrom(UpdateClickListener listener) {
        listener.startUpdate();
    }

    public final void startUpdate() {
        // The scroll runs 200 ms later on the button's message queue, after the view changes below
        // have been made.
        this.button.postDelayed(new ScrollToButtonRunnable(this), 200L);
        UserPreferences prefs = UserPreferences.getInstance(this.activity.getApplicationContext());
        UpdateFirmwareActivity.setStatusTextOn(this.activity, this.activity.getString(R.string.loading));
        // While updating is true, the back key and the up button are refused. A result broadcast
        // clears it through resetUpdatingState.
        UpdateFirmwareActivity.setUpdating(this.activity, true);
        // The button stays disabled until a start-failed, disconnect or update-failed broadcast
        // re-enables it.
        this.button.setEnabled(false);
        this.activity.findViewById(R.id.buttonDeviceInfo).setVisibility(View.GONE);
        TextView progressText = this.activity.findViewById(R.id.textViewProgress);
        progressText.setText("0%");
        ProgressBar progressBar = this.activity.findViewById(R.id.progressBarUpdating);
        progressBar.setProgress(0);
        prefs.save(this.activity.getApplicationContext());

        // The extras come from the last file check, which stored fileUri and firmware and is also
        // what enabled this button.
        Intent intent = AppUtils.createIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
        intent.putExtra("firmwareFile", UpdateFirmwareActivity.getFileUri(this.activity));
        intent.putExtra("forceValidFirmware", UpdateFirmwareActivity.isForceValidFirmware(this.activity));
        intent.putExtra("firmwareType", UpdateFirmwareActivity.getFirmware(this.activity).getType().getCode());
        AppUtils.sendIntent(this.activity.getApplicationContext(), intent);
        this.activity.findViewById(R.id.containerUpdating).setVisibility(View.VISIBLE);
        // A value of 1 makes a sliver of the bar visible once the request is sent; later values
        // arrive through the progress broadcast.
        progressBar.setProgress(1);
    }

    @Override
    public void onClick(View view) {
        // Locking on the activity makes the read, compare and write of lastClickTime a single
        // step. Example: a click 600 ms after the last accepted one gives 600 < 1000 and returns
        // without moving the timestamp.
        synchronized (activity) {
            long elapsed = SystemClock.elapsedRealtime() - UpdateFirmwareActivity.getLastClickTime(this.activity);
            if (elapsed < 1000L) {
                return;
            }
            UpdateFirmwareActivity.setLastClickTime(this.activity, SystemClock.elapsedRealtime());
        }
        UserPreferences prefs = UserPreferences.getInstance(this.activity.getApplicationContext());
        // All three conditions must hold for the warning dialog; any one failing starts the update
        // directly.
        if (BackupManager.isMiFitInstalled(this.activity.getApplicationContext()) && !prefs.isS5() && !UpdateFirmwareActivity.isThirdPartyAppFlag(this.activity)) {
            new MaterialAlertDialogBuilder(this.activity)
                    .setTitle(this.activity.getString(R.string.notice_alert_title))
                    .setMessage(R.string.firmware_update_official_app_warning)
                    .setPositiveButton(this.activity.getString(android.R.string.yes), new ConfirmClickListener(this))
                    .setNegativeButton(this.activity.getString(android.R.string.no), new CancelClickListener(this))
                    .show();
        } else {
            this.startUpdate();
        }
    }
}
