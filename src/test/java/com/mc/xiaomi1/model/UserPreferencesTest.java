/*
 * Checks that a filled settings object comes back unchanged after a save and reload through
 * getInstance, and after a Parcel round trip, and that a newly built object holds the app's
 * defaults. fill writes one value of each kind and assertFilled reads each one back, and both
 * round-trip tests use this pair. setUp and tearDown clear the static singleton, so every test
 * starts without a cached instance and getInstance has to build or load one.
 */
package com.mc.xiaomi1.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.mc.xiaomi1.ApplicationMC;

import com.mc.xiaomi1.modelX.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user's settings keep their values when the app saves and reloads them and when they are sent
 * through a Parcel, and a new settings object starts with the app's defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class UserPreferencesTest {

    /**
     * The Robolectric application, which each test passes to getInstance, save, the constructor
     * and the quick-reply getter.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without this, getInstance could return an object a previous test had filled, and the
        // defaults and reload checks would pass or fail because of that object instead.
        UserPreferences.instance = null;
    }

    @After
    public void tearDown() {
        // Cleared again afterwards so a filled instance left here does not reach the next test
        // class run in the same process.
        UserPreferences.instance = null;
    }

    /**
     * Sets one value of each kind: an int, a boolean, strings, a list, two maps of rules, a map of
     * text lists, a calendar, a list of Serializable replies and a profile.
     */
    private static void fill(UserPreferences prefs) {
        prefs.setSleepEndMinutes(415);
        prefs.setAutoReconnect(true);
        prefs.secondaryName = "Band of Ann";
        // Values are added through the returned list, so they only end up in the settings if the
        // getter hands back the list the object stores.
        prefs.getSelectedIds().addAll(Arrays.asList(4, 8, 15));
        NotificationRule rule = new NotificationRule("org.example.chat", "Chat");
        rule.setRepeatCount(4);
        rule.setDisabled(true);
        // The map key matches the rule's package name, and assertFilled checks both the key lookup
        // and getPackageName.
        prefs.getAppSettings().put("org.example.chat", rule);
        Reminder reminder = new Reminder("com.mc.xiaomi1", "Stretch");
        reminder.setNote("stand up");
        // A fixed epoch-millisecond value, compared as an exact long after the round trip, so any
        // loss of precision on the way fails the test.
        reminder.setStartTime(1_700_000_000_000L);
        prefs.getReminders().put("stretch", reminder);
        prefs.getAppQuickRepliesMap().put("org.example.chat", new ArrayList<>(Arrays.asList("On my way")));
        prefs.getPeriodEnd().set(Calendar.HOUR_OF_DAY, 21);
        prefs.getQuickReplies(RuntimeEnvironment.getApplication(), false, null).add(new QuickReply("Later"));
        Profile work = new Profile();
        work.name = "Work";
        // assertFilled reads this profile by index 0, which holds only while the profile list is
        // empty before this add.
        prefs.getProfiles().add(work);
    }

    /**
     * Mirrors fill field by field; secondaryName is written directly as a field but read back
     * through getSecondaryNameOrZero.
     */
    private static void assertFilled(UserPreferences prefs) {
        assertEquals(415, prefs.getSleepEndMinutes());
        assertTrue(prefs.isAutoReconnect());
        assertEquals("Band of Ann", prefs.getSecondaryNameOrZero());
        assertEquals(Arrays.asList(4, 8, 15), prefs.getSelectedIds());
        NotificationRule rule = prefs.getAppSettings().get("org.example.chat");
        assertNotNull(rule);
        assertEquals("org.example.chat", rule.getPackageName());
        assertEquals(4, rule.getRepeatCount());
        assertTrue(rule.isDisabled());
        Reminder reminder = prefs.getReminders().get("stretch");
        assertNotNull(reminder);
        assertEquals("stand up", reminder.getNote());
        assertEquals(1_700_000_000_000L, reminder.getStartTime());
        assertEquals(Arrays.asList("On my way"), prefs.getAppQuickReplies("org.example.chat"));
        assertEquals(21, prefs.getPeriodEnd().get(Calendar.HOUR_OF_DAY));
        assertEquals("Later", ((QuickReply) prefs.getQuickReplies(RuntimeEnvironment.getApplication(), false, null).get(0)).getText());
        assertEquals("Work", prefs.getProfileName(0));
    }

    @Test
    public void savedSettingsAreLoadedBackFromTheActiveProfile() {
        UserPreferences prefs = UserPreferences.getInstance(context);
        fill(prefs);
        // save reports success as a boolean, and the test stops here if storing failed.
        assertTrue(prefs.save(context));

        // A restart: nothing is in memory, so getInstance reads the stored profile again.
        UserPreferences.instance = null;
        UserPreferences loaded = UserPreferences.getInstance(context);
        // A different object proves the values were read back from storage and not taken from the
        // object that was filled.
        assertNotSame(prefs, loaded);
        assertFilled(loaded);
    }

    @Test
    public void settingsKeepTheirValuesThroughAParcel() {
        // Constructed directly, not through getInstance, so the Parcel test does not involve the
        // singleton at all.
        UserPreferences prefs = new UserPreferences(context, true);
        fill(prefs);
        // one of the plain settings the Parcel carries after the others
        prefs.setTimeout(47);
        Parcel parcel = Parcel.obtain();
        prefs.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound before CREATOR
        // reads from the start.
        parcel.setDataPosition(0);
        UserPreferences copy = UserPreferences.CREATOR.createFromParcel(parcel);
        // Safe to recycle here because createFromParcel has already built the copy from the data.
        parcel.recycle();
        assertNotNull("the Parcel could not be read back", copy);
        assertFilled(copy);
        assertEquals(47, copy.getTimeout());
    }

    @Test
    public void newSettingsStartWithTheAppDefaults() {
        UserPreferences prefs = new UserPreferences(context, true);
        // As minutes of the day, 420 is 7:00 and 1320 is 22:00.
        assertEquals(420, prefs.getQuietStartTimeMin());
        assertEquals(1320, prefs.getQuietEndTimeMin());
        assertEquals(3, prefs.getRetryCount());
        assertEquals(20, prefs.getColumnCount());
        // The built-in drink-water, afternoon-walk and away-from-PC reminders.
        assertEquals(3, prefs.getReminders().size());
        // "stretch" is only ever added by fill, so its absence shows a new object shares no
        // reminders with an instance a test has filled.
        assertFalse(prefs.getReminders().containsKey("stretch"));
    }
}
