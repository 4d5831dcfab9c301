package app.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShutdownReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void drop() {
        StepDatabase.reset();
    }

    @Test
    public void shutdownKeepsTheCounterInTodaysRow() {
        long yesterday = PedometerChecker.getTodayDate() - 24 * 3600 * 1000L;
        StepDatabase db = StepDatabase.getInstance(context);
        db.insertDate(yesterday, 0);
        db.updateTodaySteps(1250);
        db.close();

        new ShutdownReceiver().onReceive(context, new Intent(Intent.ACTION_SHUTDOWN));

        db = StepDatabase.getInstance(context);
        // No row for today yet: the counter goes to the latest day, and today's new row holds minus
        // the counter, so today's count starts at 0.
        assertEquals(1250, db.getStepsForDate(yesterday));
        assertEquals(-1250, db.getStepsForDate(PedometerChecker.getTodayDate()));
        db.close();
        assertTrue(StepDatabase.getPrefs(context).getBoolean("fae8b826-7c80-4b1a-a8ae-5e5cc8f0e29b", false));

        new ShutdownReceiver().onReceive(context, new Intent(Intent.ACTION_SHUTDOWN));

        db = StepDatabase.getInstance(context);
        // With today's row there, the counter is added to it.
        assertEquals(0, db.getStepsForDate(PedometerChecker.getTodayDate()));
        db.close();
    }
}
