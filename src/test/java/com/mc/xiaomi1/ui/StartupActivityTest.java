/*
 * Follows the app's start from the launcher activity to the main screen. The test polls until the
 * launcher starts another activity, checks that it is MainAppActivity and that the launcher is
 * finishing, then builds the main screen from that same intent and checks its pager and home list.
 */
package com.mc.xiaomi1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: the launcher loads the settings, starts the band service and opens the main
 * screen, which comes up with its pages, the home page showing its cards.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        Intent next = null;
        // Polls for up to 200 rounds of 50 ms, about ten seconds, idling the main looper each
        // time, because the next screen may be started only after work that takes real time.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(startup.get()).getNextStartedActivity();
        }
        assertNotNull("the launcher opened no screen", next);
        assertEquals(MainAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.get().isFinishing());

        // Building from the launcher's own intent carries over any extras it set.
        ActivityController<MainAppActivity> main = Robolectric.buildActivity(MainAppActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.viewpager2.widget.ViewPager2 pages = main.get().findViewById(com.mc.xiaomi1.R.id.container);
        assertTrue("the main screen has no pages", pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        // the home page shows its cards
        androidx.recyclerview.widget.RecyclerView cards = main.get().findViewById(com.mc.xiaomi1.R.id.recyclerHome);
        // A positive height and at least one child show that the list was laid out and has bound
        // cards, not merely that it has an adapter.
        assertTrue("the home page shows no cards", cards != null && cards.getHeight() > 0 && cards.getChildCount() > 0);
    }
}
