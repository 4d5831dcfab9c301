/*
 * Drives each quick-settings tile service as the system would. A Robolectric-built service gets
 * onStartListening, its status receiver is handed intents directly, and the tile's label and state
 * are read back from getQsTile. Taps go through one helper that counts toasts and sent broadcasts
 * around onClick, so a tap must end in the pro-only toast alone. Stored preferences are swapped in
 * through UserPreferences.setInstance and read back after the tap to show they did not change.
 */
package com.mc.xiaomi1.tile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.google.gson.Gson;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.config2.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The quick-settings tiles other than the heart-rate one: each shows its state while the panel
 * listens, and a tap by an unpaid user only gets the pro-only notice, with nothing sent on.
 */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each tile is created after AppConfig.loadStrings has been
        // given the application.
        AppConfig.loadStrings(app);
    }

    /** A tap of the tile by an unpaid user: the pro-only toast and no broadcast. */
    private void assertTapOnlyShowsProNotice(TileService tile) {
        // The shadow keeps every broadcast sent during the test, so the count is taken first; only
        // a rise after the tap fails the check.
        int sentBefore = shadowOf(app).getBroadcastIntents().size();
        tile.onClick();
        shadowOf(Looper.getMainLooper()).idle();
        // shownToastCount counts every toast of the test, not only this tap's. So the helper may
        // run only once per test, and nothing earlier in the test may show a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
        assertEquals("the tap was passed on", sentBefore, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void switchModeTileShowsTheStoredRingModeAndFollowsItsChanges() {
        // the ring mode as the app stores it (ct): 3 is silent
        UserPreferences.setInstance(new Gson().fromJson("{\"ct\":3}", UserPreferences.class));
        SwitchModeTileService tile = Robolectric.buildService(SwitchModeTileService.class).create().get();
        // The tile's label and state are read only after onStartListening, as the panel does when
        // it opens.
        tile.onStartListening();
        Tile qs = tile.getQsTile();
        assertEquals(app.getString(R.string.silent_mode_silent), String.valueOf(qs.getLabel()));
        assertEquals(Tile.STATE_INACTIVE, qs.getState());

        // the mode is changed elsewhere (the ring-mode card, Tasker) and the change is announced
        UserPreferences.getInstance(app).setSwitchMode(0);
        // The intent goes straight to the tile's status receiver, so the tile must reread the
        // stored mode when it arrives. Mode 0 gives the normal label and the active state, against
        // the silent label and the inactive state for 3.
        tile.statusReceiver.onReceive(tile, new Intent("6ac89796-deec-4c45-8cce-0bdbc55e86fe"));
        assertEquals(app.getString(R.string.mode_normal), String.valueOf(qs.getLabel()));
        assertEquals(Tile.STATE_ACTIVE, qs.getState());

        assertTapOnlyShowsProNotice(tile);
        // 0 is the mode stored above, so any change made by the tap would show here.
        assertEquals("an unpaid tap changed the mode", 0, UserPreferences.getInstance(app).getSwitchMode());
        tile.onStopListening();
    }

    @Test
    public void showerModeTileFollowsTheBandsShowerState() {
        ShowerModeTileService tile = Robolectric.buildService(ShowerModeTileService.class).create().get();
        tile.onStartListening();
        // The status value goes in as a long (1L, then 0L), unlike the int used for the always-on
        // display tile, so keep each test's type when editing it. 1 gives the active shower tile
        // and 0 the inactive one.
        tile.statusReceiver.onReceive(tile, new Intent("dbf2cd99-f647-4a3b-832c-21b11623b63c")
                .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 1L));
        Tile qs = tile.getQsTile();
        assertEquals(app.getString(R.string.shower_mode), String.valueOf(qs.getLabel()));
        assertEquals(Tile.STATE_ACTIVE, qs.getState());
        tile.statusReceiver.onReceive(tile, new Intent("dbf2cd99-f647-4a3b-832c-21b11623b63c")
                .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0L));
        assertEquals(Tile.STATE_INACTIVE, qs.getState());

        assertTapOnlyShowsProNotice(tile);
        tile.onStopListening();
    }

    @Test
    public void keepScreenOnTileIsLabelledAndLockedForUnpaidUsers() {
        KeepScreenOnTileService tile = Robolectric.buildService(KeepScreenOnTileService.class).create().get();
        tile.onStartListening();
        // No status is fed to this tile or to the mirror tile, so only the label present after
        // start is checked before the tap.
        assertEquals(app.getString(R.string.workout_current_keep_screen_on), String.valueOf(tile.getQsTile().getLabel()));
        assertTapOnlyShowsProNotice(tile);
    }

    @Test
    public void screenMirrorTileIsLabelledAndLockedForUnpaidUsers() {
        ScreenMirrorTileService tile = Robolectric.buildService(ScreenMirrorTileService.class).create().get();
        tile.onStartListening();
        assertEquals(app.getString(R.string.tools_screen_mirror), String.valueOf(tile.getQsTile().getLabel()));
        assertTapOnlyShowsProNotice(tile);
    }

    @Test
    public void switchProfileTileIsActiveAndLockedForUnpaidUsers() {
        SwitchProfileTileService tile = Robolectric.buildService(SwitchProfileTileService.class).create().get();
        tile.onStartListening();
        // This tile is expected to be active with no status sent, and it is identified by its
        // content description rather than its label.
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertEquals(app.getString(R.string.profiles), String.valueOf(tile.getQsTile().getContentDescription()));
        assertTapOnlyShowsProNotice(tile);
        tile.onStopListening();
    }

    @Test
    public void alwaysOnDisplayTileFollowsTheBandsMode() {
        AODTileService tile = Robolectric.buildService(AODTileService.class).create().get();
        tile.onStartListening();
        // Here 2 is expected to make the tile active and 1 inactive; this tile is not tapped.
        tile.statusReceiver.onReceive(tile, new Intent("612a3b35-a080-42fe-8a36-24429434fbc9")
                .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 2));
        Tile qs = tile.getQsTile();
        assertEquals(app.getString(R.string.always_on_display), String.valueOf(qs.getLabel()));
        assertEquals(Tile.STATE_ACTIVE, qs.getState());
        tile.statusReceiver.onReceive(tile, new Intent("612a3b35-a080-42fe-8a36-24429434fbc9")
                .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 1));
        assertEquals(Tile.STATE_INACTIVE, qs.getState());
        tile.onStopListening();
    }
}
