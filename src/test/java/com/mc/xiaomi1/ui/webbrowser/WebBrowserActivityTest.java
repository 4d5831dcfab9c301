/*
 * Checks that the browser activity's static starters build an intent which, once the activity is
 * created from it under Robolectric, sets the window title and loads the address into the
 * activity's webView. It also checks that back first walks the web view's history and finishes the
 * activity only when none is left.
 */
package com.mc.xiaomi1.ui.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    @Test
    public void pageOpensWithItsTitleAndAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // openPage starts the activity itself, so the intent is read back from the shadow
        // application's queue instead of being returned.
        WebBrowserActivity.openPage(app, "Help", "https://example.org/help/");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        // Started from a plain context, so it needs a task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().get();
        assertEquals("Help", activity.getTitle().toString());
        assertEquals("https://example.org/help/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughThePagesBeforeClosing() {
        Intent intent = WebBrowserActivity.newIntent(RuntimeEnvironment.getApplication(), null, "https://example.org/");
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        // The shadow web view reports history on demand, so one back press with history must call
        // goBack exactly once and leave the activity open.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
