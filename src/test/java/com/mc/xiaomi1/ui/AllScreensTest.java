/*
 * Lists the app's activities from the package manager and runs each through Robolectric's full
 * setup with the extras its callers pass, idling the main looper after each. Failures are gathered
 * instead of stopping the loop, each cut down by describe, and one assertion at the end reports
 * them all.
 */
package com.mc.xiaomi1.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Every activity of the manifest starts as its callers start it (a screen may finish itself). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class AllScreensTest {

    /** Screens that cannot start for want of what the project does not rebuild, and why. */
    private static final Map<String, String> OUTSIDE = Map.of(
            "com.mc.xiaomi1.ui.ls.SupporterProjectsActivity", "shows the supporters from the app's server's answer, which it reads whether or not one came");

    @Test
    public void everyScreenStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager is set up by hand once, before any screen is built.
        AppHost.initWorkManager(app);
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Skipped screens still count in activities.length, so the total in the final message
            // includes them.
            if (OUTSIDE.containsKey(info.name)) continue;
            Intent intent = callerExtras(app, new Intent().setClassName(app, info.name));
            try {
                // asSubclass throws if a listed class is not an Activity, and that lands in the
                // catch like any other start failure.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                failures.add(info.name + ": " + describe(e));
            }
        }
        assertTrue(failures.size() + " of " + activities.length + " screens failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The extras each screen's callers always give it. */
    private static Intent callerExtras(Application app, Intent intent) {
        // getShortClassName drops the package prefix and keeps the leading dot, so cases are
        // written as ".ui..." names.
        switch (intent.getComponent().getShortClassName()) {
            case ".ui.navigation.gmaps.GMapsFieldsChooserActivity": // GMapsFragment's field choosers
                return intent.putExtra("items", UserPreferences.getInstance(app).getDefaultGroup());
            default:
                return intent;
        }
    }

    private static String describe(Throwable e) {
        // Follows getCause down to the root, stopping at a throwable that names itself as its
        // cause.
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
        for (StackTraceElement frame : cause.getStackTrace()) {
            String c = frame.getClassName();
            // Takes the first frame outside platform and library packages, so a failure in an app
            // screen's onCreate reads as the exception followed by that frame. The org and
            // com.google prefixes exclude those whole families.
            if (!c.matches("(android|androidx|java|javax|jdk|sun|kotlin|kotlinx|org|com\\.google|dalvik|libcore)\\..*")) {
                return cause + " at " + frame;
            }
        }
        return cause.toString();
    }
}
