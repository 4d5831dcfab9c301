package com.mc.xiaomi1.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.mc.xiaomi1.model.UserPreferences;

import app.intentbundle.BundleFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The Tasker/Locale plug-in action: Tasker fires the setting the user saved and the app performs
 * it. The plug-in is a paid feature, so an unpaid user's fired setting changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FireReceiverTest {

    private static final String FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";

    @Test
    public void aFiredRingModeSettingIsIgnoredForAnUnpaidUser() {
        Application app = RuntimeEnvironment.getApplication();
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.getIntentFilter().hasAction(FIRE_SETTING) && w.getBroadcastReceiver() instanceof FireReceiver;
        }
        assertTrue("no FireReceiver for Tasker's action", registered);

        // Tasker integration switched on (hh), ring mode normal (ct)
        UserPreferences.setInstance(new Gson().fromJson("{\"hh\":true,\"ct\":0}", UserPreferences.class));
        int sentBefore = shadowOf(app).getBroadcastIntents().size();
        app.sendBroadcast(new Intent(FIRE_SETTING).setPackage(app.getPackageName())
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", BundleFactory.buildSwitchModeBundle(app, null, 3)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, UserPreferences.getInstance(app).getSwitchMode());
        // only Tasker's own broadcast: no mode-change notice, no widget refresh
        assertEquals(sentBefore + 1, shadowOf(app).getBroadcastIntents().size());
    }
}
