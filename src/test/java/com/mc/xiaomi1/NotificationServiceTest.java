/*
 * Creates NotificationService under Robolectric and feeds it notifications as if another app had
 * posted them. It then reads back the broadcasts the application sent. setUp clears the NotifyDb
 * and UserPreferences singletons, so each test starts with no rules. post registers a notification
 * with the service's shadow and hands the matching StatusBarNotification to onNotificationPosted.
 * sentRule takes the rule carried by the last show-notification broadcast and empties the
 * broadcast list, so each check sees only the posts made since the previous one.
 */
package com.mc.xiaomi1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The notification listener the system binds: another app posts a notification, the rule the user
 * keeps for that app lets it through or not, and what passes goes to the band service as the
 * show-notification broadcast carrying the rule filled with the notification's title and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class NotificationServiceTest {

    /**
     * Package name given to the posted notifications; the tests add their rules under it.
     */
    private static final String CHAT = "org.example.chat";

    private Application app;
    private UserPreferences prefs;
    private NotificationService service;
    /**
     * Base time. message() adds one minute before each use, so the first message gets
     * 1_700_000_060_000 and each later one a distinct value.
     */
    private long when = 1_700_000_000_000L;

    @Before
    public void setUp() throws Exception {
        // Closes the database and drops the stored preferences left by an earlier test, so
        // getInstance below loads a fresh, rule-free UserPreferences.
        NotifyDbTest.forgetDb();
        UserPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = UserPreferences.getInstance(app);
        // The service is only created, never bound; the tests call its listener callbacks
        // directly.
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        UserPreferences.instance = null;
        NotifyDbTest.forgetDb();
    }

    private Notification.Builder message(String title, String text) {
        // Pre-increment: when moves before it is read, so no two messages share a timestamp.
        return new Notification.Builder(app, "chats").setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(title).setContentText(text).setWhen(when += 60_000);
    }

    /** The system shows the notification of pkg, then tells the listener it was posted. */
    private void post(String pkg, Notification notification) {
        // The id comes from the timestamp. For example 1_700_000_060_000 / 1000 % 100_000 = 60,
        // and the next message gets 120. Each post therefore gets its own key instead of replacing
        // the last active notification.
        String key = shadowOf(service).addActiveNotification(pkg, (int) (when / 1000 % 100_000), notification);
        StatusBarNotification posted = null;
        // Picks out the StatusBarNotification the shadow built for that key; posted stays null if
        // none matches.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) posted = sbn;
        }
        service.onNotificationPosted(posted);
    }

    /** The rule sent to the band service since the last call, or null. */
    private NotificationRule sentRule() {
        NotificationRule sent = null;
        // Keeps the last matching intent, so if several were sent only the final rule is returned.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (NotificationService.ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
                // The rule travels as a Parcelable under the extra "app".
                sent = intent.getParcelableExtra("app");
            }
        }
        // Clearing makes the next call see only broadcasts sent after this one.
        shadowOf(app).clearBroadcastIntents();
        return sent;
    }

    @Test
    public void messageOfAnAppWithARuleGoesToTheBandWithItsTitleAndText() {
        // The service finds this rule by the notification's package name.
        prefs.addApp(new NotificationRule(CHAT, "Chat"));
        post(CHAT, message("Ann", "Lunch at noon?").build());

        NotificationRule sent = sentRule();
        assertNotNull("nothing was sent to the band", sent);
        assertEquals(CHAT, sent.getPackageName());
        // The notification's title arrives as the rule's secondary text, and its text as the
        // summary.
        assertEquals("Ann", sent.getSecondaryText());
        assertEquals("Lunch at noon?", sent.getSummary());
        assertEquals(CHAT, sent.getStatusBarNotification().getPackageName());
    }

    @Test
    public void notificationsWithoutAnEnabledRuleOrOngoingOrSummariesOrOwnStayOffTheBand() {
        // No rule has been added yet.
        post(CHAT, message("Ann", "no rule for this app").build());
        assertNull("an app without a rule", sentRule());

        NotificationRule rule = new NotificationRule(CHAT, "Chat");
        prefs.addApp(rule);
        post(CHAT, message("Ann", "now playing").setOngoing(true).build());
        assertNull("an ongoing notification", sentRule());
        post(CHAT, message("Ann", "3 new messages").setGroup("inbox").setGroupSummary(true).build());
        assertNull("a group summary", sentRule());

        // A rule exists even for the app's own package, yet its notification is still dropped, so
        // the check against the app's own package does not depend on rules.
        prefs.addApp(new NotificationRule(app.getPackageName(), "MC"));
        post(app.getPackageName(), message("Band", "connected").build());
        assertNull("the app's own notification", sentRule());

        // The change is made on the same object given to addApp, with no save, and the next post
        // already sees it.
        rule.setDisabled(true);
        post(CHAT, message("Ann", "the rule is off").build());
        assertNull("a disabled rule", sentRule());
        rule.setDisabled(false);
        post(CHAT, message("Ann", "the rule is on again").build());
        // sentRule() must be non-null here, or this line throws.
        assertEquals("the rule is on again", sentRule().getSummary());
    }

    @Test
    public void ignoredWordsDropTheMessageWhileTheTimeWindowIsLeftToPaidUsers() {
        NotificationRule rule = new NotificationRule(CHAT, "Chat");
        rule.setRequireReply(true);
        // The keyword is capitalised while the text has "missed call" in lower case, yet the
        // message is dropped, so keyword matching ignores case.
        rule.getBlockedKeywords().add("Missed call");
        prefs.addApp(rule);
        post(CHAT, message("Ann", "You have a missed call").build());
        assertNull("a message with an ignored word", sentRule());

        // Unpaid, only the basic checks apply: a rule outside its time window still forwards.
        rule.setAlwaysActive(false);
        // A window from three hours ago to two hours ago, so the current time is outside it, as
        // the next assert confirms.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, -3);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, -2);
        rule.setStartCalendar(start);
        rule.setEndCalendar(end);
        assertFalse(rule.isActiveNow());
        post(CHAT, message("Ann", "Lunch at noon?").build());
        NotificationRule sent = sentRule();
        assertNotNull("the unpaid user's rule held back a message by time", sent);
        assertTrue(sent.getSummary().startsWith("Lunch"));
    }
}
