/*
 * Hosts the music-button screen inside the shared fragment wrapper. setupContent supplies the
 * title, the hint key, a help action and a MusicButtonFragment for the wrapper to show. onCreate
 * registers a broadcast receiver guarded by a permission read from ScoreCalculator, and onDestroy
 * unregisters it. Failures in either step are swallowed, so the screen still opens and closes.
 * Once the menu is ready the settings item is made visible, and toggleMoreOptions opens
 * ButtonSettingsActivity.
 */
package com.mc.xiaomi1.ui.main10.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import config.ScoreCalculator;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.ui.button.ButtonSettingsActivity;

import app.config6.BaseFragmentWrapperActivity;

import app.plugin.AppUtils;

import app.tables7.MusicButtonFragment;

public class ButtonActivity extends BaseFragmentWrapperActivity implements MusicButtonFragment.MusicButtonHost {

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) return;
            intent.getAction();
        }
    };

    @Override
    public void onMenuReady() {
        settingsItem.setVisible(true);
    }

    @Override
    public void toggleMoreOptions() {
        // Marks the settings-buttons section through AppHelper first, then opens
        // ButtonSettingsActivity on top of this screen.
        AppHelper.markSectionOpened(this, R.id.containerSettingsButtons);
        startActivity(new Intent(this, ButtonSettingsActivity.class));
    }

    @Override
    public void onMoreOptionsShown(View anchor) {
        if (getIntent() == null) return;
        getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
        // Clearing the intent means later calls find getIntent() null and return early, so the
        // extra is read at most once per launch.
        setIntent(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        try {
            // RECEIVER_EXPORTED accepts broadcasts from other apps, but only from senders holding
            // the permission that ScoreCalculator.broadcastPermission yields. The cast assumes
            // that value is a String.
            ContextCompat.registerReceiver(this,
                    receiver,
                    filter,
                    (String) ScoreCalculator.broadcastPermission.get(),
                    null,
                    ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Guarded because unregisterReceiver throws IllegalArgumentException when the receiver
            // is not registered, for example if registration in onCreate failed.
            unregisterReceiver(receiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void setupContent() {
        title = getString(R.string.main_tab_button);
        hiddenViewId = 0;
        moreOptionsViewId = 0;
        // The key joins a fixed prefix with initialTab, so each starting tab gets its own key.
        heartmodeHint = ("75992ed6-9ade-4297-ae92-2601c5e32046_" + initialTab);
        helpAction = new Runnable() {
            @Override
            public void run() {
                // The check runs when help is requested, not here. fragment is only assigned
                // below, and instanceof is false while it is still null.
                if (fragment != null && fragment instanceof MusicButtonFragment) {
                    ((MusicButtonFragment) fragment).showHelp();
                }
            }
        };
        fragment = MusicButtonFragment.newInstance();
    }
}
