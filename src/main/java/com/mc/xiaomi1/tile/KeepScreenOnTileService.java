/*
 * Runs a Quick Settings tile whose tap either shows a pro-only toast, when a ByteTables state
 * check matches a code, or shows a loading toast and opens a screen through AppUtils by an
 * identifier string. Each time the system starts listening, the tile's state, label and
 * description are refreshed from string resources.
 */
package com.mc.xiaomi1.tile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import app.config2.AppConfig;

import com.mc.xiaomi1.R;
import app.tables4.ByteTables;
import com.xiaomi.helper.SafeRunnable;

import app.plugin.AppUtils;

public class KeepScreenOnTileService extends TileService {
	public static final String TAG = KeepScreenOnTileService.class.getSimpleName();
	
	/**
	 * Returns quietly when no tile is bound yet; otherwise it sets the inactive state, label and
	 * content description, and updateTile is what makes these changes visible.
	 */
	public final void showActive(){
		final Tile tile = getQsTile();
		if(tile == null) return;
		tile.setState(Tile.STATE_INACTIVE);
		tile.setLabel(getString(R.string.workout_current_keep_screen_on));
		tile.setContentDescription(getString(R.string.workout_current_keep_watch_screen_on));
		tile.updateTile();
	}

	@Override
	public void onClick() {
		super.onClick();
		// A matching state ends the click after the toast, so the screen is never opened in that
		// case.
		if(new ByteTables().getState(getApplicationContext()) == ByteTables.codeFor(117)) {
			try {
				Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
			} catch (Throwable th) {
				th.printStackTrace();
			}
			return;
		}
		try {
			// The loading toast is posted to the main looper inside a SafeRunnable; a failure to
			// post is only logged, and the screen below is still opened.
			new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
				@Override
				public void execute() {
					Context context = KeepScreenOnTileService.this;
					Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_LONG).show();
				}
			});
		} catch (Throwable th) {
			th.printStackTrace();
		}
		
		AppUtils.openScreen(getApplicationContext(), "da8e15e1-fc47-43b8-bdf5-476267fdd0ed");
	}

	@Override
	public void onStartListening() {
		super.onStartListening();
		// Refreshes the tile each time its panel becomes visible.
		showActive();
	}

	@Override
	public void onStopListening() {
		super.onStopListening();
	}

}
