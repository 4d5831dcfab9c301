/*
 * Runs a quick settings tile for screen mirroring that tracks no state. refreshTile always shows
 * it as inactive with a fixed label and description. A click runs a ByteTables status check, then
 * either shows the proOnly message or sends an action through AppUtils. No receiver is registered,
 * so onStopListening has nothing to release.
 */
package com.mc.xiaomi1.tile;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import app.tables4.ByteTables;
import com.mc.xiaomi1.model.UserPreferences;

public class ScreenMirrorTileService extends TileService {
    public static final String TAG = ScreenMirrorTileService.class.getSimpleName();


    public final void refreshTile() {
        UserPreferences preferenceManager = UserPreferences.getInstance(this.getApplicationContext());
        Tile t = getQsTile();
        if (t == null) return;


        // The tile is always shown as inactive, because no running state is read.
        t.setState(Tile.STATE_INACTIVE);
        t.setLabel(this.getString(R.string.tools_screen_mirror));
        t.setContentDescription(this.getString(R.string.phone_screen_projection_hint));
        t.updateTile();
    }


    @Override
    public void onClick() {
        super.onClick();

        ByteTables bh = new ByteTables();
        int status = bh.checkStatus(this.getApplicationContext());
        // checkStatus is compared with ByteTables.fetchTimedByte(117). On a match, the proOnly
        // message is shown and the action is not sent.
        if( status == ByteTables.fetchTimedByte(117)) {
            try {
                Toast.makeText(this.getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }

        // Sent only when the check above does not match. The tile is not changed afterwards.
        AppUtils.sendAction(this.getApplicationContext(),  "6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
    }


    @Override
    public void onStartListening() {
        super.onStartListening();
        refreshTile();
    }


    @Override
    public void onStopListening() {
        super.onStopListening();
    }
}
