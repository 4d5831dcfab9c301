/*
 * Checks the automatic settings backup and its restore by driving the real band service under
 * Robolectric. Each test first runs startService, then sends broadcasts (the backup alarm, a
 * restore request) and polls with await, because the service finishes the work on its own threads
 * after the broadcast returns. The backup is judged by the entry names of the written zip file and
 * by the alarm left armed. The restore is judged by the answering broadcast found among those sent
 * after the request. NotifyDbTest.forgetDb runs before and after each test, as the first file's
 * comment explains, so the database does not carry settings between tests.
 */
package com.mc.xiaomi1.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.receiver.RemindReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import host.AppHost;

/**
 * The settings backup: the automatic-backup alarm has the band service write the backup file
 * (the settings and the database that holds them), restoring that file brings the saved settings
 * back, and automatic backups come at most every two days.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    /** The action the service answers a restore on. */
    private static final String RESTORED = "5af31857-0194-4199-bbf1-40c0318b28a9";

    private Application app;
    /**
     * Kept so tearDown can destroy the service it built; it stays null when a test fails before
     * startService.
     */
    private ServiceController<BaseService> service;

    @Before
    public void setUp() throws Exception {
        app = AppHost.prepareBandService();
        NotifyDbTest.forgetDb();
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the controller ends the service a test started, so the next test builds its
        // own; skipped when no service was built.
        if (service != null) service.destroy();
        NotifyDbTest.forgetDb();
    }

    /** Runs the main looper until the condition holds, giving the service's threads time. */
    private boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Gives up after 200 rounds of a 50 ms sleep, about ten seconds plus looper time, and then
        // returns false so the caller's assertion fails with its message.
        for (int i = 0; i < 200; i++) {
            // Idling first runs the broadcasts and posts queued on the main looper, so the
            // condition is checked against work that has already been delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The band service as the launcher starts it, listed by the system as running. */
    private void startService() {
        Bundle args = new Bundle();
        args.putBoolean("checkInit", true);
        // startWithExtras only asks the app to start the service; under Robolectric that start is
        // just recorded.
        BaseService.startWithExtras(app, args);
        // The recorded start intent, carrying checkInit true, is taken back with
        // getNextStartedService, so onStartCommand gets the same extras a launcher start would
        // give.
        service = Robolectric.buildService(BaseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the alarm's receiver acts only while the service runs
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BaseService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
    }

    /** The automatic-backup alarm goes off. */
    private void fireBackupAlarm() {
        // The intent names RemindReceiver explicitly and carries the action autoBackup, the same
        // action backupAlarm matches among scheduled alarms, plus the type extra 22.
        app.sendBroadcast(new Intent(app, RemindReceiver.class).setAction("autoBackup").putExtra("type", 22));
    }

    /** The armed automatic-backup alarm, or null. */
    private ShadowAlarmManager.ScheduledAlarm backupAlarm() {
        // Returns the first scheduled alarm whose PendingIntent saved an intent with action
        // autoBackup; alarms with no operation are skipped, and null means none is armed.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && "autoBackup".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm;
        }
        return null;
    }

    @Test
    public void automaticBackupWritesTheSettingsAndARestoreBringsThemBack() throws Exception {
        startService();

        // the user's setting: ring mode silent
        UserPreferences.getInstance(app).setSwitchMode(3);
        // save reports success as a boolean, so a failed write stops the test here instead of
        // leaving a backup of unsaved settings.
        assertTrue(UserPreferences.getInstance(app).save(app));

        fireBackupAlarm();
        final File backup = new File(app.getFilesDir(), "backupAuto.nxk");
        // The file can exist, and even be non-empty, before the zip is complete, so polling waits
        // until zipNames can list the backup.db entry.
        assertTrue("no backup file was written", await(() -> backup.length() > 0 && zipNames(backup).contains("backup.db")));
        assertTrue(zipNames(backup).contains("backup.bak"));
        assertTrue("no settings file was written", new File(app.getFilesDir(), "settingsv2.bak").length() > 0);

        // the setting is changed, then the backup restored
        UserPreferences.getInstance(app).setSwitchMode(0);
        assertTrue(UserPreferences.getInstance(app).save(app));
        // The number of broadcasts recorded so far becomes the start index for answer, so only
        // broadcasts sent after the restore request count.
        int sentBefore = shadowOf(app).getBroadcastIntents().size();
        app.sendBroadcast(new Intent("ce35fc4d-b361-4c67-8e0a-0f0957414070")
                .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", Uri.fromFile(backup)));
        assertTrue("the restore was not answered", await(() -> answer(sentBefore) != null));
        // The error extra defaults to false, so an answer with no error extra counts as a
        // successful restore.
        assertFalse("the restore failed", answer(sentBefore).getBooleanExtra("error", false));
        // The value is read from the active profile in ProfileStore; 3 there means the backed-up
        // setting replaced the 0 saved after the backup.
        assertEquals(3, ProfileStore.INSTANCE.getActiveProfile().getPreferences().getSwitchMode());
    }

    @Test
    public void anAutomaticBackupWithinTwoDaysOfTheLastIsPutOffToTheNight() throws Exception {
        startService();
        // One hour before now lies within two days of now, so the alarm is expected to be re-armed
        // rather than a backup written.
        long last = System.currentTimeMillis() - 3_600_000L;
        SettingsStore.instance.setLastBackupTime(last);
        fireBackupAlarm();
        assertTrue("the alarm was not armed again", await(() -> backupAlarm() != null));
        assertFalse("a backup was made", new File(app.getFilesDir(), "backupAuto.nxk").exists());
        // two days after the last one, at 2:00 when that falls after 5:59
        Calendar next = Calendar.getInstance();
        // Example: a last backup on Monday at 10:15:20 gives Wednesday 10:15:20; the hour 10 is
        // above 5, so the expected time becomes Wednesday 02:00:20. A last backup at 04:30 keeps
        // Wednesday 04:30.
        next.setTimeInMillis(last + 2 * 86_400_000L);
        // Only hour and minute are reset, so the seconds and milliseconds of the last backup time
        // stay in the expected trigger time.
        if (next.get(Calendar.HOUR_OF_DAY) > 5) {
            next.set(Calendar.HOUR_OF_DAY, 2);
            next.set(Calendar.MINUTE, 0);
        }
        assertEquals(next.getTimeInMillis(), backupAlarm().getTriggerAtMs());
    }

    /**
     * Scans the broadcasts from index from to the end and returns the first with the RESTORED
     * action, or null while the service has not answered.
     */
    private Intent answer(int from) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent.subList(from, sent.size())) {
            if (RESTORED.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /**
     * Lists the entry names of a zip file; a file that cannot be opened or read yet yields an
     * empty list, or the names read so far, instead of throwing, so await simply polls again.
     */
    private static List<String> zipNames(File file) {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(file)) {
            for (ZipEntry entry : Collections.list(zip.entries())) names.add(entry.getName());
        } catch (Exception notYetComplete) {
        }
        return names;
    }
}
