/*
 * Feeds a real SMS_RECEIVED broadcast built from a hex PDU to the manifest's SMS listener and
 * checks the rule it sends to the band service. receiveSms turns the hex text into bytes,
 * broadcasts it and runs the main looper, and sentRule reads the rule from the last
 * show-notification broadcast. setUp turns the SMS rule on and clears the preferences singleton
 * and the notification store, so each test starts from the same settings. Tests change the rule,
 * the SMS group or the contacts provider before receiving.
 */
package com.mc.xiaomi1.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.model.NotificationEntry;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config2.AppConfig;

/**
 * An SMS as the system delivers it to the manifest's SmsListener (SMS_RECEIVED): the SMS rule sends
 * it to the band with the sender (the contact's name when the number is a contact's) as title and
 * the body as text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class SmsListenerTest {

    /** A GSM deliver PDU from +31641600986 whose 7-bit body is "How are you?". */
    private static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    private Application app;
    private UserPreferences prefs;

    @Before
    public void setUp() throws Exception {
        NotifyDbTest.forgetDb();
        UserPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = UserPreferences.getInstance(app);
        // The SMS rule starts switched on, so the sender-and-body test needs no setup of its own.
        prefs.getDefaultRule(app).setDisabled(false);
    }

    @After
    public void tearDown() throws Exception {
        UserPreferences.instance = null;
        NotifyDbTest.forgetDb();
    }

    private void receiveSms() {
        // Two hex characters make one byte, so the array is half as long as the string.
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            // Each pair is read as base-16, so "F0" becomes 240 and the cast stores it as the byte
            // -16.
            pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        }
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).setPackage(app.getPackageName())
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        // Runs onReceive and any work it posts straight away, so the result can be checked right
        // after the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rule sent to the band service, or null. */
    private NotificationRule sentRule() {
        NotificationRule sent = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (NotificationService.ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
                sent = intent.getParcelableExtra("app");
            }
        }
        return sent;
    }

    @Test
    public void smsIsSentToTheBandWithItsSenderAndBody() {
        receiveSms();

        NotificationRule sent = sentRule();
        assertNotNull("the SMS did not reach the band", sent);
        assertEquals(AppConfig.SMS_PACKAGE, sent.getPackageName());
        // No contacts provider is registered in this test, so the sender stays the raw number.
        assertEquals("+31641600986", sent.getSecondaryText());
        assertEquals("How are you?", sent.getSummary());
    }

    @Test
    public void offSmsRuleSendsNothingAndUnpaidUsersGetTheSmsRuleNotTheirGroupRules() {
        // With the rule switched off, nothing should be broadcast to the band.
        prefs.getDefaultRule(app).setDisabled(true);
        receiveSms();
        assertNull("the SMS rule is off", sentRule());

        prefs.getDefaultRule(app).setDisabled(false);
        List<NotificationEntry> group = new ArrayList<>();
        group.add(new NotificationEntry(AppConfig.SMS_PACKAGE, "Family"));
        // Adds a group entry for the SMS package under the SMS group key, which a paid user's
        // matching could pick up.
        prefs.getAppGroups().put(AppConfig.smsGroupKey, group);
        receiveSms();
        // sentRule returns the second SMS's rule, so the label check covers only the message
        // received with the group in place.
        assertEquals(prefs.getDefaultRule(app).getLabel(), sentRule().getLabel());
    }

    @Test
    public void smsOfAContactShowsTheContactsName() {
        // Reuses the call test's provider, which answers every phone lookup with the name Ann.
        Robolectric.setupContentProvider(CallReceiverTest.Contacts.class, ContactsContract.AUTHORITY);
        receiveSms();
        assertEquals("Ann", sentRule().getSecondaryText());
    }
}
