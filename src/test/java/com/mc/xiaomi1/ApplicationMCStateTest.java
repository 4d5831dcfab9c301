/*
 * Runs with ApplicationMC as the Robolectric application, so its onCreate has already run when
 * each test starts. The tests read the static state ApplicationMC holds: instance and context
 * accessors, a pause flag driven by activity pause and resume calls, and the exiting and
 * serviceStopping flags with the checks built on them. They also cover two system answers, the
 * notification listener list in secure settings and the ActivityManager background restriction.
 * The static fields outlive a single test, so clearState puts them back after each one.
 */
package com.mc.xiaomi1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.plugin.AppUtils;

/**
 * The activity and service state that ApplicationMC keeps for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class ApplicationMCStateTest {

    /**
     * Tests set these statics and leave them set. Resetting them here means every test begins
     * resumed with both flags false, which is what the first assertions below expect.
     */
    @After
    public void clearState() {
        ApplicationMC.onActivityResumed();
        ApplicationMC.exiting = false;
        ApplicationMC.serviceStopping = false;
    }

    @Test
    public void onCreateMakesTheAppTheContextOfEveryStaticCaller() {
        Context app = RuntimeEnvironment.getApplication();
        // All three static accessors hold the very object Robolectric created, not a copy or a
        // wrapper.
        assertSame(app, ApplicationMC.getInstance());
        assertSame(app, ApplicationMC.getAppContext());
        assertSame(app, AppUtils.appContext);
    }

    @Test
    public void theAppCountsAsPausedFromTheMainScreensPauseToItsNextResume() {
        // Not paused at the start; for tests run after one that paused, clearState's resume call
        // guarantees this.
        assertFalse(ApplicationMC.isPaused());
        ApplicationMC.onActivityPaused();
        assertTrue(ApplicationMC.isPaused());
        ApplicationMC.onActivityResumed();
        assertFalse(ApplicationMC.isPaused());
    }

    @Test
    public void exitingOrStoppingBlocksSyncsButOnlyTheStopSuspendsTheService() {
        // isSyncBlocked is true when either flag is set, while isServiceSuspended follows
        // serviceStopping alone.
        assertFalse(ApplicationMC.isSyncBlocked());
        ApplicationMC.exiting = true;
        assertTrue(ApplicationMC.isSyncBlocked());
        assertFalse(ApplicationMC.isServiceSuspended());
        ApplicationMC.exiting = false;
        ApplicationMC.serviceStopping = true;
        assertTrue(ApplicationMC.isSyncBlocked());
        assertTrue(ApplicationMC.isServiceSuspended());
    }

    @Test
    public void notificationAccessAndDrivingDetectionNeedAListenerOfThisPackage() {
        Context app = RuntimeEnvironment.getApplication();
        // The setting is a colon-separated list of package/component names. Here it holds only
        // another app's listener, so both checks must be false.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "other.app/other.app.Listener");
        assertFalse(ApplicationMC.isNotificationServiceEnabled(app));
        assertFalse(ApplicationMC.isSafeDrivingEnabled(app));
        // Adds this package's NotificationService component after a colon. Both checks then turn
        // true, so driving detection depends on the same listener entry as notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "other.app/other.app.Listener:" + app.getPackageName() + "/" + app.getPackageName() + ".NotificationService");
        assertTrue(ApplicationMC.isNotificationServiceEnabled(app));
        assertTrue(ApplicationMC.isSafeDrivingEnabled(app));
    }

    @Test
    public void backgroundRestrictionIsTheSystemsAnswerForThisApp() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow changes what ActivityManager reports. Because the answer flips between the
        // two asserts, isBackgroundRestricted must ask the system on every call rather than keep
        // the first result.
        shadowOf(am).setBackgroundRestricted(true);
        assertTrue(ApplicationMC.isBackgroundRestricted());
        shadowOf(am).setBackgroundRestricted(false);
        assertFalse(ApplicationMC.isBackgroundRestricted());
    }
}
