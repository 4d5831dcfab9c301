package com.mc.xiaomi1.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mc.xiaomi1.bluetooth.BaseService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The alarm receiver hands a reminder's alarm on to the band service only while that service
 * runs; with no service the alarm is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindReceiverTest {

    /** The command the receiver sent for a reminder's alarm, or null once the wait is over. */
    private static Intent reminderCommand(Application app, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("377ac2ff-1a6d-4d00-a78e-f3742684f03b".equals(sent.getAction())) return sent;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Test
    public void reminderAlarmReachesTheServiceOnlyWhileItRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the alarm BaseService.getReminderIntent arms, for the first reminder code
        Intent alarm = new Intent(app, RemindReceiver.class).setAction("reminder dentist")
                .putExtra("type", 7001).putExtra("reminder", "dentist");
        app.sendBroadcast(alarm);
        assertNull("an alarm went on with no service running", reminderCommand(app, 500));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BaseService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app.sendBroadcast(alarm);
        Intent command = reminderCommand(app, 5_000);
        assertNotNull("the alarm did not reach the service", command);
        assertEquals("dentist", command.getStringExtra("name"));
    }
}
