/*
 * Opens screens through Robolectric and checks what they show by collecting the text of every
 * visible TextView in the window, in view-tree order. open runs the full setup and then idles.
 * idle alternates main-looper idling with short real sleeps, so that work on other threads can
 * post its results. The settings test changes the installed package's version first, then follows
 * the drawer's click through the queue of started activities.
 */
package com.mc.xiaomi1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.main10.health.StepsActivity;
import com.mc.xiaomi1.ui.main10.tools.ToolsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/** Screens of the main screen: its drawer opens settings (with the app version); the tools and steps screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // On a device the manifest's start-up provider initializes WorkManager; Robolectric runs no provider
        AppHost.initWorkManager(app);
    }

    /**
     * Ten rounds with 20 ms sleeps give other threads about 200 ms of real time, and each round
     * runs whatever they posted meanwhile.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text under a gone
        // parent never appears, even if the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) return out;
        // A view's own text is added before its children are visited, in child order;
        // toolsScreenShowsItsTools compares exactly that order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> screenTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void settingsOpenedFromTheDrawerShowTheAppVersion() throws Exception {
        // The manifest names no versionName (a build would set it); the screen shows the installed package's
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Must be written before SettingsActivity is created.
        info.versionName = "9.8.7-test";
        MainAppActivity main = open(MainAppActivity.class, new Intent(app, MainAppActivity.class));
        // Each call removes one started activity from the queue, so emptying it here leaves the
        // drawer click's intent as the next one read.
        while (shadowOf(app).getNextStartedActivity() != null) { } // the welcome screen and permission prompts
        main.findViewById(R.id.navigationSettings).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the drawer's settings entry opened nothing", next);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is reused, so the settings screen gets exactly what the drawer sent.
        SettingsActivity settings = open(SettingsActivity.class, next);
        assertEquals("9.8.7-test", ((TextView) settings.findViewById(R.id.textViewAppVersionValue)).getText().toString());
        assertTrue(screenTexts(settings).containsAll(Arrays.asList("Settings", "App version", "9.8.7-test")));
    }

    @Test
    public void toolsScreenShowsItsTools() throws Exception {
        ToolsActivity tools = open(ToolsActivity.class, new Intent(app, ToolsActivity.class));
        // Comparing the whole list checks the order, and checks that no other visible view shows
        // text.
        assertEquals(Arrays.asList("Tools", "Timer", "Phone battery high", "Tools screen mirror"), screenTexts(tools));
    }

    @Test
    public void stepsScreenShowsTodaysTotals() throws Exception {
        StepsActivity steps = open(StepsActivity.class, new Intent(app, StepsActivity.class));
        List<String> texts = screenTexts(steps);
        // Nothing is stored by this test before the screen opens; it expects zero distance and
        // calories, and a total of 0.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Steps", "Today", "0.00 km", "0 kcal")));
        assertEquals("0", ((TextView) steps.findViewById(R.id.textViewInfoStepsTotal)).getText().toString());
    }
}
