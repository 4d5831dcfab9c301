/*
 * Shows the active profile's display name on a quick settings tile that is always active. A click
 * runs a ByteTables check, then asks ProfileHelper to move to the next profile. It refreshes the
 * tile directly and sends two actions, one of which is the action this service's own receiver
 * filters on. Updates from elsewhere reach the tile through that receiver while it is listening.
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

import app.tables4.ByteTables;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.ProfileHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelXHelper.ProfileStore;

public class SwitchProfileTileService extends TileService {
    public static final String TAG = SwitchProfileTileService.class.getSimpleName();

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) return;
            String action = intent.getAction();
            if ("26e42805-5660-4f15-921d-f5283773c66e".equals(action)) {
                handleProfileChange(SwitchProfileTileService.this);
            }
        }
    };

    public static void handleProfileChange(SwitchProfileTileService context_) {
        context_.updateTileState();
    }

    public final void updateTileState() {
        UserPreferences preferenceManager = UserPreferences.getInstance(this.getApplicationContext());
        // The active profile may be null. In that case the existing label is left unchanged.
        Profile current = ProfileStore.INSTANCE.getActiveProfile();
        Tile t = getQsTile();
        if (t == null) return;


        // The tile is active whatever profile is selected.
        t.setState(Tile.STATE_ACTIVE);
        if (current != null) {
            t.setLabel(current.getDisplayName());
        }
        t.setContentDescription(this.getString(R.string.profiles));
        t.updateTile();
    }


    @Override
    public void onClick() {
        super.onClick();

        ByteTables byteTableHelper = new ByteTables();
        // The prepare result is compared with ByteTables.decodeTableG(119). On a match, the
        // proOnly message is shown and no switch is attempted.
        int accessMode = byteTableHelper.prepare(this.getApplicationContext());
        if (accessMode == ByteTables.decodeTableG(119)) {
            try {
                Toast.makeText(this.getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
            return;
        }


        // Delegate to existing profile switching logic
        boolean switched = ProfileHelper.switchToNextProfile(this.getApplicationContext());
        // When no switch happens, an error toast is shown, but the tile refresh and both actions
        // below still run.
        if (!switched) {
            // Provide feedback if no profile could be switched to
            try {
                Toast.makeText(this.getApplicationContext(), R.string.switch_profile_error_no_profile, Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        }


        // The tile is refreshed directly here. The action sent next also reaches statusReceiver
        // while listening, so the tile can refresh twice.
        updateTileState();

        // Notify other components
        AppUtils.sendAction(this.getApplicationContext(),  "26e42805-5660-4f15-921d-f5283773c66e");
        AppUtils.sendAction(this.getApplicationContext(),  "44bab626-d864-4f39-982f-c458fcd3a854");
    }


    @Override
    public void onStartListening() {
        super.onStartListening();

        final IntentFilter filter = new IntentFilter();
        filter.addAction("26e42805-5660-4f15-921d-f5283773c66e");
        BroadcastReceiver receiver = this.statusReceiver;
        ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                ScoreCalculator.broadcastPermission.get(),
                null,
                ContextCompat.RECEIVER_EXPORTED
        );


        // Fills the label from the stored active profile as soon as listening starts.
        updateTileState();
    }


    @Override
    public void onStopListening() {
        super.onStopListening();
        BroadcastReceiver r = statusReceiver;
        unregisterReceiver(r);
    }
}
