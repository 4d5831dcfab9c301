package com.mc.xiaomi1.ui.assistant.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.mc.xiaomi1.model.UserPreferences;

import net.dinglisch.android.tasker.TaskerPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's Tasker events: Tasker configures an event through its edit screen, the app stores
 * the event's value and asks Tasker to query, and Tasker's query, answered by the plug-in's
 * condition receiver, hands the value back. Asking Tasker is a paid feature.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskerEventTest {

    private static final String QUERY_CONDITION = "com.twofortyfouram.locale.intent.action.QUERY_CONDITION";
    private static final String REQUEST_QUERY = "com.twofortyfouram.locale.intent.action.REQUEST_QUERY";

    @Test
    public void batteryEventIsConfiguredStoredAndAnsweredToTaskersQuery() {
        Application app = RuntimeEnvironment.getApplication();
        // Tasker opens the event's edit screen, which finishes at once with the event's settings
        Activity edit = Robolectric.buildActivity(ActivityBatteryEvent.class,
                new Intent("net.dinglisch.android.tasker.ACTION_EDIT_EVENT")).setup().get();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Bundle saved = shadowOf(edit).getResultIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        assertNotNull("the edit screen returned no settings", saved);

        // the band reports a battery level; with Tasker switched on (hh) an unpaid user's app
        // keeps the value but asks Tasker for no query
        UserPreferences.setInstance(new Gson().fromJson("{\"hh\":true}", UserPreferences.class));
        ActivityBatteryEvent.Companion.trigger(app, 80);
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNotEquals("Tasker was asked to query", REQUEST_QUERY, sent.getAction());
        }

        // Tasker's query, as it sends it: the saved settings and the pass-through message id
        Intent query = new Intent(QUERY_CONDITION).setPackage(app.getPackageName())
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", saved);
        TaskerPlugin.Event.addPassThroughMessageID(query);
        final int[] code = {0};
        final Bundle[] extras = {null};
        app.sendOrderedBroadcast(query, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
                extras[0] = getResultExtras(false);
            }
        }, null, com.twofortyfouram.locale.api.Intent.RESULT_CONDITION_UNKNOWN, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(com.twofortyfouram.locale.api.Intent.RESULT_CONDITION_SATISFIED, code[0]);
        assertNotNull("the answer carried no variables", extras[0]);
        Bundle variables = extras[0].getBundle("net.dinglisch.android.tasker.extras.VARIABLES");
        assertEquals("80", String.valueOf(variables.get("%value")));
    }
}
