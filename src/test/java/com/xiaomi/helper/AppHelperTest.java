/*
 * Pins the helper's analytics naming rules, its preference storage and its weight rounding, each
 * through static AppHelper calls with the Robolectric application as context.
 */
package com.xiaomi.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void eventNamesFollowTheAnalyticsRules() {
        // The expected names show the rules: a space becomes an underscore, a name starting with a
        // digit gets an e prefix, and the 41-character input is cut to 40.
        assertEquals("tabMainHome_page", AppHelper.eventName("tabMain" + "Home page"));
        assertEquals("state", AppHelper.eventName(AppHelper.getEventKey()));
        assertEquals("e1st", AppHelper.eventName("1st"));
        assertEquals(40, AppHelper.eventName("x1234567890123456789012345678901234567890").length());
    }

    @Test
    public void viewEventsAreNamedAfterTheViewResource() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("click_action_bar", AppHelper.viewEventName(context, "click", androidx.appcompat.R.id.action_bar));
        // An id with no resource entry falls back to its number, so 12345 yields click_12345.
        assertEquals("click_12345", AppHelper.viewEventName(context, "click", 12345));
    }

    @Test
    public void lastResultAndSeenPromptsAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        AppHelper.storeLastResult(context, AppHelper.getLastResultKey(), "7");
        // The prompt key is the getLastPrompt base with the number appended, read back below as
        // the boolean last_prompt_2.
        AppHelper.storeValue(context, AppHelper.getLastPrompt() + 2);
        assertEquals("7", AppHelper.getPreferences(context).getString(AppHelper.getLastResultKey(), null));
        assertTrue(AppHelper.getPreferences(context).getBoolean("last_prompt_2", false));
    }

    @Test
    public void eventsWithoutAnAnalyticsBackendAreDropped() {
        // This build has no Firebase app and no measurement library: logging must not throw.
        AppHelper.trackClick(RuntimeEnvironment.getApplication(), androidx.appcompat.R.id.action_bar);
        AppHelper.logEvent(RuntimeEnvironment.getApplication(), AppHelper.gpxImportEvent(), "1");
    }

    @Test
    public void weightIsRoundedToOneDecimal() {
        // A delta of 0 demands exact float equality: 72.46 rounds up to 72.5 and 72.44 down to
        // 72.4.
        assertEquals(72.5f, AppHelper.roundValue(72.46f), 0f);
        assertEquals(72.4f, AppHelper.roundValue(72.44f), 0f);
    }
}
