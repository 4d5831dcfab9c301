/*
 * Dispatches broadcasts meant for the settings screen by comparing the intent action with a fixed
 * set of action strings. Most branches only build one of the small Runnable tasks and queue it
 * with runOnUiThread. View and dialog changes therefore happen on the UI thread, and each task
 * reaches the activity through this receiver's field. Intents that AppUtils.shouldIgnoreIntent
 * rejects, and actions that match none of the strings, are dropped.
 */
package com.mc.xiaomi1.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.ActivityUtils;
import app.plugin.AppUtils;

import com.mc.xiaomi1.model.UserPreferences;

public class SettingsActivity$ActionReceiver extends BroadcastReceiver {
    public final SettingsActivity activity;

    public SettingsActivity$ActionReceiver(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.shouldIgnoreIntent(intent)) {
            return;
        }
        String action = intent.getAction();

        if ("43024f21-c119-417b-a920-a914b27a19a4".equals(action)) {
            // Without a version extra, nothing is saved or refreshed. The text is saved before the
            // refresh is queued, so refreshVersion sees the new value.
            if (intent.getStringExtra("version") != null) {
                String version = intent.getStringExtra("version");
                UserPreferences.getInstance(this.activity.getApplicationContext()).setFirmwareText(version);
                UserPreferences.getInstance(this.activity.getApplicationContext()).save(this.activity.getApplicationContext());
                this.activity.runOnUiThread(new RefreshVersionTask(this));
            }
        } else if ("aa56e35a-422a-403a-9c64-c24eb6dcbcf5".equals(action)) {
            this.activity.runOnUiThread(new ProgressIncrementTask(this));
        } else if ("f6ed2b25-f450-482a-9ee5-ad3e124ed26e\n".equals(action)) {
            this.activity.runOnUiThread(new ProgressResetTask(this));
        } else if ("bdaab7e0-0b2b-401c-a798-606f93e5ebf6".equals(action)) {
            this.activity.runOnUiThread(new ReloadTask(this));
        } else if ("3d836646-14ce-4ce9-8e09-686f29b997f7".equals(action)) {
            this.activity.runOnUiThread(new RefreshTask(this));
        } else if ("b66965d0-1f8a-4447-93b4-2678b1b49a6d".equals(action)) {
            String message = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            // A null message is dropped and does not replace the dialog text.
            if (message != null) {
                this.activity.runOnUiThread(new ProgressMessageTask(this, message));
            }
        } else if ("99234cec-9c3b-40cf-8a0d-cfcead985043".equals(action)) {
            String message = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            // Absent extras fall back to resultCode -1 and success false. With no message either,
            // a bare intent only dismisses the progress dialog.
            int resultCode = intent.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", -1);
            boolean success = intent.getBooleanExtra("6a3874b5-bfde-4e45-b248-844dc407264a", false);
            this.activity.runOnUiThread(new ResultTask(this, message, success, resultCode, intent));
        } else if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
            // Unlike the other branches, this dialog branch checks the activity's state before
            // showing anything.
            if (this.activity.isDestroyed() || this.activity.isFinishing()) {
                return;
            }
            ActivityUtils.showDialogFromIntent(this.activity, intent);
        } else if ("ef0e1b95-9768-4d69-a776-bb3fbcf66387".equals(action)) {
            // Runs directly in onReceive, not through runOnUiThread. A missing value becomes 0.
            SettingsActivity.setStartTime(this.activity, intent.getLongExtra("value", 0L));
            SettingsActivity.reloadSettings(this.activity);
        }
    }
}
