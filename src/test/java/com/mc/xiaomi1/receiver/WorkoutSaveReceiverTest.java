package com.mc.xiaomi1.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;

import app.config2.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A workout save request sent to the manifest's receiver with its WORKOUT_SAVE action: saving a
 * workout is for paid users, so the unpaid user is told so and no save reaches the band service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class WorkoutSaveReceiverTest {

    /** The band service's action that saves the running workout. */
    private static final String SAVE_WORKOUT = "78e3e130-6554-44f9-ba18-599d217b23e5";

    @Test
    public void unpaidSaveRequestShowsTheProOnlyMessageAndForwardsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = new Intent(Constants.ACTION_WORKOUT_SAVE);
        request.putExtra("ce52a851-d029-4282-beff-a334ab89cafa", 3);
        request.putExtra("showToast", true);

        // delivered as the system delivers it, to the receiver the manifest registers for it
        app.sendBroadcast(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse("the save was forwarded", SAVE_WORKOUT.equals(sent.getAction()));
        }
    }
}
