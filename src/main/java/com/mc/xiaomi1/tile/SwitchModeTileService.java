/*
 * Mirrors the ringer mode stored in UserPreferences on a quick settings tile. Mode 0 shows the
 * normal icon and label as active, and mode 3 shows the silent icon and label as inactive. A click
 * cycles the mode, saves it, and sends the same action that this service's own receiver filters
 * on, so while listening the tile refreshes through the receiver. The broadcast carries no
 * payload, so every refresh rereads the mode from preferences.
 */
package com.mc.xiaomi1.tile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.plugin.AppUtils;

import app.tables4.ByteTables;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

public class SwitchModeTileService extends TileService {
    public static final String TAG = SwitchModeTileService.class.getSimpleName();

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) return;
            String action = intent.getAction();
            if ("6ac89796-deec-4c45-8cce-0bdbc55e86fe".equals(action)) {
                // Just re-run the UI binding; state is read from prefs in updateTileState()
               SwitchModeTileService.handleModeChange(SwitchModeTileService.this);
            }
        }
    };

    public static void handleModeChange(SwitchModeTileService context_) {
        context_.updateTileState();
    }

    /**
     * The mode is reread from preferences on every call. For example, mode 3 gives the silent icon
     * and inactive state, while mode 1 only updates the content description.
     */
    public final void updateTileState() {
        Tile t = getQsTile();
        if (t == null) return;

        UserPreferences preferenceManager = UserPreferences.getInstance(this.getApplicationContext());
        int mode = preferenceManager.getRingerMode();

        switch (mode) {
            case 0:
                t.setState(Tile.STATE_ACTIVE);
                t.setIcon(Icon.createWithResource(this, R.drawable.normal_mode));
                t.setLabel(this.getString(R.string.mode_normal));
                break;
            case 3:
                t.setIcon(Icon.createWithResource(this, R.drawable.silence_mode));
                t.setState(Tile.STATE_INACTIVE);
                t.setLabel(this.getString(R.string.silent_mode_silent));
                break;
            default:
                // Other modes leave state, icon and label unchanged
                break;
        }

        t.setContentDescription(this.getString(R.string.tasker_activity_switch_mode_title));
        t.updateTile();
    }




    @Override
    public void onClick() {
        super.onClick();

        ByteTables bridge = new ByteTables();
        // checkState is compared with ByteTables.lookupByteA(12). On a match, the proOnly message
        // is shown and the ringer mode is left as it is.
        int accessMode = bridge.checkState(this.getApplicationContext());

        if(accessMode == ByteTables.lookupByteA(12)) {
            try {
                Toast.makeText(this.getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }



        // Cycling and saving both happen before either action is sent, so statusReceiver rereads
        // preferences only after the change.
        UserPreferences.getInstance(this.getApplicationContext()).cycleRingerMode();
        UserPreferences.getInstance(this.getApplicationContext()).save(this.getApplicationContext());

        // This matches the filter registered in onStartListening. While the tile is listening, it
        // loops back into updateTileState.
        AppUtils.sendAction(this.getApplicationContext(),  "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        AppUtils.sendAction(this.getApplicationContext(),  "44bab626-d864-4f39-982f-c458fcd3a854");
    }



    @Override
    public void onStartListening() {
        super.onStartListening();

        final IntentFilter filter = new IntentFilter();
        filter.addAction("6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        BroadcastReceiver receiver = this.statusReceiver;
        ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                ScoreCalculator.broadcastPermission.get(),
                null,
                ContextCompat.RECEIVER_EXPORTED
        );
        // Sets the tile from the stored mode as soon as listening starts, without waiting for a
        // broadcast.
        updateTileState();
    }


    @Override
    public void onStopListening() {
        super.onStopListening();
        BroadcastReceiver r = statusReceiver;
        // Relies on the registration made in onStartListening, since unregistering an unknown
        // receiver throws.
        unregisterReceiver(r);
    }
}
