/*
 * Drives the manifest's phone-state receiver with real PHONE_STATE broadcasts and checks what it
 * sends to the band service. phoneState broadcasts one state and runs the main looper, and sent
 * picks the latest matching rule from the recorded broadcasts. Tests move through RINGING, then
 * OFFHOOK or IDLE, as the system does. The missed-call notice is posted with a delay, so the
 * looper clock is advanced by one second before it is checked. Preferences, CallManager and the
 * stored last phone state are process-wide, so setUp and tearDown reset them, and a test that runs
 * several calls resets CallManager between them.
 */
package com.mc.xiaomi1.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.NotifyDbTest;
import com.google.gson.Gson;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.IncomingCallNotification;
import com.mc.xiaomi1.model.MissedCallNotification;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.PreferenceInitializer;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.broadcast.CallManager;
import app.broadcast.PhoneStateReceiver;

/**
 * Calls as the system reports them to the manifest's CallReceiver (PHONE_STATE): a ringing call is
 * shown on the band with the caller's number, and a call that stops ringing unanswered becomes the
 * missed-call notification on the band, with the caller's name when the number is a contact's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class CallReceiverTest {

    /**
     * Includes the plus sign and spaces, and the incoming-call test expects it back unchanged as
     * the title.
     */
    private static final String NUMBER = "+39 02 1234567";

    private Application app;
    private UserPreferences prefs;

    @Before
    public void setUp() throws Exception {
        NotifyDbTest.forgetDb();
        UserPreferences.instance = null;
        // The phone state and the call handler live as long as the process; each test starts idle.
        CallManager.instance = null;
        // Starting from idle makes the first RINGING broadcast a change of state, whatever an
        // earlier test left behind.
        PhoneStateReceiver.lastState = TelephonyManager.CALL_STATE_IDLE;
        app = RuntimeEnvironment.getApplication();
        // Bluetooth is switched on in the shadow adapter so every test runs with an enabled
        // adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Settings the tests change go through this object; the last test installs another object
        // with setInstance instead.
        prefs = UserPreferences.getInstance(app);
    }

    /** The user turns on the incoming-call and missed-call alerts. */
    private void turnOnCallAlerts() {
        prefs.getE2Settings().setDisabled(false);
        prefs.getXSettings().setDisabled(false);
    }

    @After
    public void tearDown() throws Exception {
        UserPreferences.instance = null;
        CallManager.instance = null;
        NotifyDbTest.forgetDb();
    }

    /**
     * Restricting the broadcast to the app's package delivers it to the manifest receiver, and
     * idling the main looper runs onReceive and any work it posts without a delay.
     */
    private void phoneState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(app.getPackageName())
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rule of the given kind sent to the band service since the last call, or null. */
    private <T extends NotificationRule> T sent(Class<T> kind) {
        T found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (NotificationService.ACTION_SHOW_NOTIFICATION.equals(intent.getAction())
                    && kind.isInstance(intent.getParcelableExtra("app"))) {
                found = kind.cast(intent.getParcelableExtra("app"));
            }
        }
        return found;
    }

    /** The phone's contacts: every number belongs to Ann. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only phone-number lookups get a row; any other contacts query gets null, as if there
            // were nothing to read.
            if (!uri.getPath().startsWith("/phone_lookup/")) return null;
            // When the caller passes no projection, the cursor falls back to the ID and
            // display-name columns.
            String[] columns = projection != null ? projection : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // The ID column gets "7" and every other column gets "Ann", so whichever name
                // column the lookup asks for reads as Ann.
                row[i] = ContactsContract.Contacts._ID.equals(columns[i]) ? "7" : "Ann";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void ringingCallIsShownOnTheBandWithTheCallersNumber() {
        turnOnCallAlerts();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);

        IncomingCallNotification call = sent(IncomingCallNotification.class);
        assertNotNull("the ringing call did not reach the band", call);
        assertEquals(NUMBER, call.getTitle2());
    }

    @Test
    public void callOfAContactThatStopsRingingUnansweredIsSentAsAMissedCallWithTheName() {
        turnOnCallAlerts();
        // Without this provider the number has no contact, and the summary would not be the name
        // "Ann".
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // idle() runs only tasks that are already due, so a delayed missed-call notice has not
        // gone out yet at this point.
        assertNull("the missed call went out before its delay", sent(MissedCallNotification.class));

        // Moving the looper clock forward one second runs the delayed task, so this test fails if
        // the delay is longer than one second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        MissedCallNotification missed = sent(MissedCallNotification.class);
        assertNotNull("the missed call did not reach the band", missed);
        assertEquals(app.getString(R.string.app_missed_call), missed.getTitle());
        assertEquals("Ann", missed.getSummary());
    }

    @Test
    public void answeredCallStopsTheBandRingingAndIsNotReportedMissed() {
        turnOnCallAlerts();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Cleared so that the checks below see only what the OFFHOOK and IDLE broadcasts cause.
        shadowOf(app).clearBroadcastIntents();
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // the band service's sync request that empties the band's queue for the call
        Intent reset = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Matched by its action string alone, and the last match is kept.
            if ("5533acf8-a035-45c2-bd70-ed7546552523".equals(intent.getAction())) reset = intent;
        }
        assertNotNull("the band was not told the call was answered", reset);
        // Both extras must be present and true; a missing extra falls back to false and fails the
        // check.
        assertTrue(reset.getBooleanExtra("call", false) && reset.getBooleanExtra("force", false));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The earlier broadcasts were cleared, so any missed-call notice found here would have
        // come from this IDLE after the call was answered.
        assertNull("an answered call was reported missed", sent(MissedCallNotification.class));
    }

    @Test
    public void callsStayOffTheBandUntilTheirAlertIsOnAndWhileCallsAreIgnored() {
        // A new user's settings are left untouched, so both call alerts start in their default
        // state.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull("a new user's incoming call", sent(IncomingCallNotification.class));
        assertNull("a new user's missed call", sent(MissedCallNotification.class));

        // Only the X settings are switched on, and the checks below expect a missed-call notice
        // but no incoming-call notice.
        prefs.getXSettings().setDisabled(false);
        // Reset so the second call starts with a fresh handler instead of the one left by the
        // first call.
        CallManager.instance = null;
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull("the incoming-call alert is off", sent(IncomingCallNotification.class));
        // Broadcasts were not cleared after the first call, but it was shown to send no missed
        // call, so this match comes from the second call.
        assertNotNull("the missed-call alert is on", sent(MissedCallNotification.class));

        // the stored setting under its serialized name: calls ignored (btn)
        UserPreferences ignoring = new Gson().fromJson("{\"btn\":true}", UserPreferences.class);
        PreferenceInitializer.initialize(ignoring, app);
        UserPreferences.setInstance(ignoring);
        CallManager.instance = null;
        // Cleared so the missed call sent in the previous round cannot answer the checks below.
        shadowOf(app).clearBroadcastIntents();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(sent(IncomingCallNotification.class));
        assertNull(sent(MissedCallNotification.class));
    }
}
