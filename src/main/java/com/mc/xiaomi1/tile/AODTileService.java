/*
 * Keeps a quick settings tile for always-on display in step with a mode value. The tile shows
 * inactive for mode 0 or 1 and active for any other mode. While the tile is listening, updates
 * arrive by two paths: a receiver registered with a permission, and a callback registered through
 * AppUtils that reposts onto the main thread. Both paths read the same int extra and pass it
 * through handleStateUpdate to updateTileState. A click runs a device check and a ByteTables
 * check, then sends an action and shows a loading toast; the tile itself changes only when a later
 * update arrives.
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

import app.lookup3.DeviceFeatureUtils;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import app.tables4.ByteTables;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class AODTileService extends TileService {
    public static final String TAG = AODTileService.class.getSimpleName();

    /**
     * One receiver object is created per service instance. The same object must be handed to
     * unregisterReceiver in onStopListening.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents rejected by AppUtils.isInvalidIntent are dropped before their action is
            // read.
            if (AppUtils.isInvalidIntent(intent)) return;
            String action = intent.getAction();
            if ("612a3b35-a080-42fe-8a36-24429434fbc9".equals(action)) {
                // A missing extra yields 0, which updateTileState shows as inactive.
                int mode = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                AODTileService.handleStateUpdate( AODTileService.this, mode);
            }

        }
    };

    /**
     * Static bridge that routes both the receiver and the callback path into the same instance
     * method.
     */
    public static void handleStateUpdate(AODTileService context_, int mode) {
        context_.updateTileState(mode);
    }

    public final void registerStateListener() {
        Context appCtx = this.getApplicationContext();

        // Second update path alongside statusReceiver. Its work is posted to the main looper, so
        // the tile is touched on the main thread whatever thread AppUtils delivers on.
        AppUtils.registerBroadcastCallback(
                appCtx,
                "39b4cd9f-aead-4195-81db-10f8d68425fe",
                "631da890-4899-4d8b-9ab7-366cd50c9312",
                new ValueCallback() {
                    @Override
                    public void accept(Object event) {
                        // The event is cast without a check, so anything other than an Intent
                        // throws ClassCastException here.
                        Intent intent = (Intent) event;
                        // Copied into a final local so the Runnable can capture it.
                        final Intent received = intent;
                        Handler main = new Handler(Looper.getMainLooper());
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the same extra key and default as statusReceiver, so both
                                // paths give the same tile state for the same mode.
                                int mode = received.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                                AODTileService.handleStateUpdate( AODTileService.this, mode);
                            }
                        });

                    }


                }

        );
    }

    /**
     * Does nothing when getQsTile() returns null. Icon, label and description are reset on every
     * call. For example, mode 2 or -1 gives active, and mode 0 gives inactive.
     */
    public final void updateTileState(int mode) {
        Tile tile = this.getQsTile();
        if (tile == null) return;
        tile.setIcon(Icon.createWithResource(this.getApplicationContext(), R.drawable.baseline_watch_24));
        tile.setLabel(this.getString(R.string.always_on_display));

        if (mode == 0 || mode == 1) {
            tile.setState(Tile.STATE_INACTIVE);
        } else {
            tile.setState(Tile.STATE_ACTIVE);
        }

        tile.setContentDescription(this.getString(R.string.always_on_display_hint));
        // Nothing set above becomes visible until updateTile pushes it.
        tile.updateTile();
    }




    @Override
    public void onClick() {
        super.onClick();

        UserPreferences preferenceManager = UserPreferences.getInstance(this.getApplicationContext());
        // The result of isNotPrimaryDevice is kept as primary. When it is false, the
        // firmware-unavailable toast is shown and no action is sent.
        boolean primary = DeviceFeatureUtils.isNotPrimaryDevice(this.getApplicationContext());
        if (!primary) {
            DialogViewHelper.getInstance().showFirmwareUnavailableToast(this.getApplicationContext());
            return;
        }
        ByteTables bridge = new ByteTables();
        // The refresh result is compared with ByteTables.byteAtN(47). On a match, the proOnly
        // message is shown and the click ends without sending anything.
        int accessMode = bridge.refresh(this.getApplicationContext());
        if (accessMode == ByteTables.byteAtN(47)) {
            // A failing toast is swallowed so it cannot abort the click.
            try {
                Toast.makeText(this.getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
            return;
        }

        // Only sends the request. The tile changes later, when a broadcast or the callback brings
        // back a mode.
        AppUtils.sendAction(this.getApplicationContext(), "492c4b37-1968-4827-8b58-0bc202dd9eb5");
        try {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.loading), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }


    @Override
    public void onStartListening() {
        super.onStartListening();

        final IntentFilter filter = new IntentFilter();
        filter.addAction("612a3b35-a080-42fe-8a36-24429434fbc9");
        BroadcastReceiver receiver = statusReceiver;
        // Exported receiver guarded by ScoreCalculator.broadcastPermission, so only senders holding that
        // permission reach statusReceiver.
        ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                ScoreCalculator.broadcastPermission.get(),
                null,
                ContextCompat.RECEIVER_EXPORTED
        );

        // Runs on every start of listening, after the receiver has been registered.
        registerStateListener();
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        BroadcastReceiver r = statusReceiver;
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so this relies on onStartListening having run first.
        unregisterReceiver(r);
    }
}
