package com.mc.xiaomi1.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.config2.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The home-screen widgets other than the ring-mode one: placing a widget draws it, a tap goes
 * where the widget says, and the taps of the paid tools only give an unpaid user the pro-only
 * notice.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.loadStrings(app);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Taps the placed widget's root view, as the launcher does. */
    private void tap(int widgetId) {
        View root = widgets.getViewFor(widgetId).findViewById(R.id.imageViewRoot);
        root.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The placed widget's image once its provider, which renders off the main thread, set it. */
    private ImageView drawnImage(int widgetId) throws InterruptedException {
        ImageView image = widgets.getViewFor(widgetId).findViewById(R.id.imageViewRoot);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            image = widgets.getViewFor(widgetId).findViewById(R.id.imageViewRoot);
        }
        return image;
    }

    @Test
    public void quickNoteWidgetOpensTheAppForANote() {
        int id = widgets.createWidget(QuickNoteWidget.class, R.layout.widget_quick_note);
        ImageView image = widgets.getViewFor(id).findViewById(R.id.imageViewRoot);
        assertNotNull("the widget got no icon", image.getDrawable());
        assertEquals(app.getString(R.string.quick_note), String.valueOf(image.getContentDescription()));

        tap(id);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals("5da1ef04-1b3d-4d8e-abb1-936b9279e54a", started.getStringExtra(AppConfig.actionExtraKey));
    }

    @Test
    public void batteryWidgetShowsTheLevelOnlyToPaidUsers() throws Exception {
        // the last battery level the band reported (zq)
        UserPreferences.setInstance(new Gson().fromJson("{\"zq\":57}", UserPreferences.class));
        int id = widgets.createWidget(BatteryWidget.class, R.layout.widget_battery);
        ImageView image = drawnImage(id);
        assertNotNull("the gauge was not drawn", image.getDrawable());
        // an unpaid user's gauge reads the pro-only text, so the level is not described
        assertNull(image.getContentDescription());
    }

    @Test
    public void paidToolWidgetsOnlyGiveUnpaidUsersTheProNotice() {
        int keepScreenOn = widgets.createWidget(KeepScreenOnWidget.class, R.layout.widget_screen_mirror);
        int showerMode = widgets.createWidget(ShowerModeWidget.class, R.layout.widget_shower_mode);
        int screenMirror = widgets.createWidget(ScreenMirrorWidget.class, R.layout.widget_screen_mirror);
        int sentBefore = shadowOf(app).getBroadcastIntents().size();
        int[] ids = {keepScreenOn, showerMode, screenMirror};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
        }
        // each tap reaches only its own provider: no screen opened, nothing asked of the band
        for (Intent sent : shadowOf(app).getBroadcastIntents().subList(sentBefore, shadowOf(app).getBroadcastIntents().size())) {
            assertNotNull("the tap was passed on as " + sent.getAction(), sent.getComponent());
        }
    }
}
