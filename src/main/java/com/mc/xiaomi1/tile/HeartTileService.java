/*
 * Shows a heart rate in a quick settings tile label, written as the bpm value followed by a unit
 * string. The tile is active when UserPreferences reports the heart monitor as enabled. New values
 * come from a permission-guarded broadcast while the tile is listening, and any value of zero or
 * below falls back to StatsRepository's latest reading. A click first runs a ByteTables check. It
 * then shows a loading toast, marks the tile active, and launches one of two intents chosen by the
 * heart monitor mode.
 */
package com.mc.xiaomi1.tile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import app.tables4.ByteTables;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

public class HeartTileService extends TileService {
    public static final String TAG = HeartTileService.class.getSimpleName();

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) return;
            String action = intent.getAction();
            if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                // A missing extra gives -1, which triggers the fallback lookup in updateTileState.
                int bpm = intent.getIntExtra("value", -1);
                // Update tile with new BPM
                HeartTileService.handleHeartRate(HeartTileService.this, bpm);
            }
        }
    };

    /**
     * Static bridge from the receiver into the instance method.
     */
    public static void handleHeartRate(HeartTileService context_, int bpm) {
        context_.updateTileState(bpm);
    }


    /**
     * The fallback runs before the null-tile check. For example, 0 is replaced by
     * getLatestHeartRate(); if that lookup throws, the value stays 0 and the label reads "0"
     * followed by the unit.
     */
    public final void updateTileState(int bpm) {
        if (bpm <= 0) {
            try {
                // Any Throwable from the repository is ignored and the incoming value is kept.
                int fallback = StatsRepository.instance.getLatestHeartRate();
                bpm = fallback;
            } catch (Throwable ignored) {
            }
        }

        Tile t = getQsTile();
        if (t == null) return;

        UserPreferences manager = UserPreferences.getInstance(this.getApplicationContext());
        // A null UserPreferences instance is treated the same as a disabled monitor.
        if (manager != null && manager.isHeartMonitorEnabled()) {
            t.setState(Tile.STATE_ACTIVE);
        } else {
            t.setState(Tile.STATE_INACTIVE);
        }

        // The label is built from bpm even when it is zero or negative.
        t.setLabel(bpm + " " + this.getString(R.string.heart_bpm));
        t.setContentDescription(this.getString(R.string.heart_monitor_hint));
        t.updateTile();
    }





    @Override
    public void onClick() {
        super.onClick();

        ByteTables bridgeHelper = new ByteTables();
     // The stored count is compared with ByteTables.mixIndex(54). On a match, the proOnly message
     // is shown and the click ends.
     if(bridgeHelper.getStoredCount(this.getApplicationContext())==ByteTables.mixIndex(54)) {
         try {
             Toast.makeText(this.getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
         } catch (Exception e) {
             e.printStackTrace();
         }
         return;
     }

        try {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.loading), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Tile tile = getQsTile();
        // The tile is set active right away on click. The next updateTileState recomputes its
        // state from preferences.
        tile.setState(Tile.STATE_ACTIVE);
        tile.updateTile();




        Intent intent;
        UserPreferences manager = UserPreferences.getInstance(this.getApplicationContext());
        // Modes 1 and 2 open the second action. Any other mode, including 0, opens the first
        // action with fromNotification set to true.
        if (manager.getHeartMonitorMode() != 1 && manager.getHeartMonitorMode() != 2) {
            intent = AppUtils.createIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
            intent.putExtra("fromNotification", true);
        } else {
            intent = AppUtils.createIntent("8712ac63-1003-4bd1-b457-16e5ce5596ca");
        }
        AppUtils.launchIntent(this.getApplicationContext(), intent);

    }


    @Override
    public void onStartListening() {
        super.onStartListening();

        final IntentFilter filter = new IntentFilter();
        filter.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");
        BroadcastReceiver receiver = this.statusReceiver;
        ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                ScoreCalculator.broadcastPermission.get(),
                null,
                ContextCompat.RECEIVER_EXPORTED
        );


        // Initialize with current BPM state if available
        updateTileState(0);
    }


    @Override
    public void onStopListening() {
        super.onStopListening();
        // Failures to unregister are caught and ignored, so a stop without a matching start does
        // not throw.
        try {
            this.unregisterReceiver(this.statusReceiver);
        } catch (Exception e) {
            // ignore
        }
    }
}
