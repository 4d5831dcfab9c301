/*
 * Keeps a quick settings tile for shower mode in step with a long mode value: above zero shows
 * active, and zero or below shows inactive. While the tile is listening, updates come from a
 * receiver registered with a permission and from a callback registered through AppUtils that
 * reposts onto the main thread. Both paths read the same long extra and pass it through
 * handleShowerState to updateTileState. A click runs a ByteTables check, then sends an action and
 * shows a loading toast; the tile waits for an update to change.
 */
package com.mc.xiaomi1.tile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import app.tables4.ByteTables;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class ShowerModeTileService extends TileService {
    public static final String TAG = ShowerModeTileService.class.getSimpleName();

    /**
     * Registered in onStartListening. The same object must be passed to unregisterReceiver in
     * onStopListening.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (AppUtils.isInvalidIntent(intent)) return;
            String action = intent.getAction();
            if ("dbf2cd99-f647-4a3b-832c-21b11623b63c".equals(action)) {
                // Read with getLongExtra and a default of 0. An extra stored as an int is not
                // converted, so it yields 0 and the tile shows inactive.
                long mode = intent.getLongExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                ShowerModeTileService.handleShowerState(ShowerModeTileService.this, mode);


            }

        }
    };


    /**
     * Static bridge that lets both update paths reach the same instance method.
     */
    public static void handleShowerState(ShowerModeTileService context_, long shower_mode) {

        context_.updateTileState(shower_mode);

    }

    /**
     * Second update path alongside statusReceiver. Its work is posted to the main looper, so the
     * tile is updated on the main thread.
     */
    public final void registerStateListener() {
        Context appCtx = this.getApplicationContext();

        AppUtils.registerBroadcastCallback(
                appCtx,
                "f5c6afcd-ad13-4376-9161-b4c242040859",
                "daf35101-d28b-4c49-929b-323b933fca60",
                new ValueCallback() {
                    @Override
                    public void accept(Object event) {
                        // The cast is unchecked, so a non-Intent event throws ClassCastException.
                        Intent intent = (Intent) event;
                        final Intent received = intent;
                        Handler main = new Handler(Looper.getMainLooper());
                        main.post(new Runnable() {
                            @Override
                            public void run() {

                                // Uses the same key and default as statusReceiver, so both paths
                                // agree for the same value.
                                long mode = received.getLongExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                                ShowerModeTileService.handleShowerState(ShowerModeTileService.this, mode);

                            }
                        });

                    }


                }

        );
    }

    /**
     * Returns early when no tile is bound. For example, mode 1 gives active, while 0 or -5 gives
     * inactive. The icon and label are reset on every call.
     */
    public final void updateTileState(long mode) {
        Tile tile = this.getQsTile();
        if (tile == null) return;
        tile.setIcon(Icon.createWithResource(this.getApplicationContext(), R.drawable.shower));
        tile.setLabel(this.getString(R.string.shower_mode));

        if (mode>0) {
            tile.setState(Tile.STATE_ACTIVE);
        } else {
            tile.setState(Tile.STATE_INACTIVE);
        }

        tile.setContentDescription(this.getString(R.string.shower_mode_hint));
        // Pushes the state, icon and text set above to the visible tile.
        tile.updateTile();
    }








    @Override
    public void onClick() {
        super.onClick();

        ByteTables bridge = new ByteTables();
        // Same check as the always-on tile: a match with ByteTables.byteAtN(47) shows the proOnly
        // message and ends the click.
        int accessMode = bridge.refresh(this.getApplicationContext());
        if (accessMode == ByteTables.byteAtN(47)) {
            try {
                Toast.makeText(this.getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
            return;
        }



        // Only the request is sent here. The tile changes when a shower state update comes back.
        AppUtils.sendAction(this.getApplicationContext(), "6eee4bc7-fa69-46e9-a2d4-2a85178be895");
        try {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.loading), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }


    @Override
    public void onStartListening() {
        super.onStartListening();

        final IntentFilter filter = new IntentFilter();
        filter.addAction("dbf2cd99-f647-4a3b-832c-21b11623b63c");
        BroadcastReceiver receiver = this.statusReceiver;
        ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                ScoreCalculator.broadcastPermission.get(),
                null,
                ContextCompat.RECEIVER_EXPORTED
        );

        // Runs on every start of listening, after the receiver is registered.
        registerStateListener();
    }


    @Override
    public void onStopListening() {
        super.onStopListening();
        BroadcastReceiver r = statusReceiver;
        // Throws IllegalArgumentException if the receiver was never registered, so
        // onStartListening must have run first.
        unregisterReceiver(r);
    }
}
