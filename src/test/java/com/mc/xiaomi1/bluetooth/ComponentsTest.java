/*
 * Gets an application ready for the band service from AppHost.prepareBandService. The tests then
 * read Robolectric's records of started services, registered receivers, tile state and widget
 * views instead of running the real system. receiverFor searches the registered receivers by
 * action, so a receiver's removal on stop shows up as null. The widget renders off the main
 * thread, so its test polls the view and runs the main looper until an image appears.
 */
package com.mc.xiaomi1.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.tile.HeartTileService;
import com.mc.xiaomi1.widget.SwitchModeWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import host.AppHost;

/**
 * The background components: the band service started as the launcher starts it, a boot that
 * starts it, the heart-rate quick-settings tile and the ring-mode home-screen widget.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * Set again before each test by prepareBandService.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepareBandService();
    }

    /** A receiver registered for this action, or null. */
    private BroadcastReceiver receiverFor(String action) {
        // Returns the first receiver whose filter has the action. Once unregistered, a receiver is
        // no longer listed.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) return w.getBroadcastReceiver();
        }
        return null;
    }

    @Test
    public void bandServiceStartsRegistersItsReceiversAndReleasesThemOnStop() {
        Bundle args = new Bundle();
        args.putBoolean("checkInit", true);
        args.putInt("exitAppMode", 2);
        // The shadow only records the start intent without running the service, so the test builds
        // the service from that intent next.
        assertTrue("the launcher's start was refused", BaseService.startWithExtras(app, args));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no service was started", started);
        assertEquals(BaseService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("checkInit", false));

        // Building from the recorded intent gives the service the launcher's extras; the arguments
        // are flags 0 and start id 1.
        ServiceController<BaseService> service = Robolectric.buildService(BaseService.class, started).create().startCommand(0, 1);
        // Runs work posted to the main looper during create and start before the receivers are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // the connection-check action that the steps widget's tap sends, and the stop action
        assertNotNull("no receiver for the connection check", receiverFor("f2fdb19c-3f9b-493e-9d3d-7596cb134017"));
        assertNotNull("no receiver for the stop command", receiverFor("52979004-3811-473d-9705-247772849d7e"));
        assertNotNull("no receiver for Bluetooth state", receiverFor(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED));

        // destroy runs onDestroy. The looper is then run so any teardown posted there finishes
        // before the check.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the stop receiver outlived the service", receiverFor("52979004-3811-473d-9705-247772849d7e"));
    }

    @Test
    public void bootStartsTheBandServiceWhenStartupIsEnabled() {
        // the stored preferences, under their serialized names: start at boot (cqk), no delay
        UserPreferences.setInstance(new Gson().fromJson("{\"cqk\":true}", UserPreferences.class));
        // Nothing is queued yet, so the start found after the broadcast comes from the boot.
        assertNull("a service was started before the boot", shadowOf(app).peekNextStartedService());
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the boot started no service", started);
        assertEquals(BaseService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void heartTileShowsTheRateWhenListening() {
        // Only created; onStartListening is called directly, as the system would when the tile
        // appears.
        HeartTileService tile = Robolectric.buildService(HeartTileService.class).create().get();
        tile.onStartListening();
        Tile qs = tile.getQsTile();
        // Only the ending is fixed, because the rate before any reading is not asserted. The
        // message shows the real label if the check fails.
        assertTrue(String.valueOf(qs.getLabel()), String.valueOf(qs.getLabel()).endsWith(" " + app.getString(R.string.heart_bpm)));
        assertEquals(app.getString(R.string.heart_monitor_hint), String.valueOf(qs.getContentDescription()));
        assertEquals(Tile.STATE_INACTIVE, qs.getState());
        // the band's heart-rate broadcast relabels the tile
        tile.statusReceiver.onReceive(tile, new Intent("4f2c731a-353d-4ff9-bbe0-115bb473122c").putExtra("value", 72));
        assertEquals("72 " + app.getString(R.string.heart_bpm), String.valueOf(qs.getLabel()));
        tile.onStopListening();
    }

    @Test
    public void switchModeWidgetDrawsItsModeOnUpdate() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // placing the widget runs the provider's onUpdate, which renders off the main thread
        int id = widgets.createWidget(SwitchModeWidget.class, R.layout.widget_switch_mode);
        // The view is fetched again inside the loop, because each call can return a newly built
        // copy of the widget.
        ImageView image = widgets.getViewFor(id).findViewById(R.id.imageViewRoot);
        // Polls up to 100 times at 50 ms, about five seconds. Each pass runs the main looper so an
        // update posted by the background render gets applied.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            image = widgets.getViewFor(id).findViewById(R.id.imageViewRoot);
        }
        assertNotNull("the widget got no mode image", image.getDrawable());
        // The description starts with the widget's name string and ": "; the text after it is not
        // checked.
        assertTrue(String.valueOf(image.getContentDescription()),
                String.valueOf(image.getContentDescription()).startsWith(app.getString(R.string.widget_switch_mode) + ": "));
    }
}
