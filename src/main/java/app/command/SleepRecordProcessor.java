/*
 * Turns a sleep session reported by the device into SleepData, or returns null when there is
 * nothing to report. It requires a signature, saves the raw data, then chooses a provider from the
 * sleep-data-source preference. With the remote provider, two early exits skip a session that
 * ended under ten minutes ago and one already stored. A result is returned, with the time offset
 * applied, only when it has at least one day. Every Throwable is swallowed into null, so a failure
 * looks the same to callers as an empty result.
 */
package app.command;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.SleepHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelXHelper.SleepStore;

import app.audio.DeviceDataSaver;
import app.brasator.ClockSource;
import app.plugin.AppUtils;
import app.model4.SessionState;
import app.tables17.CurrentSleepProvider;
import app.tables17.RemoteSleepProvider;
import app.tables17.SleepProvider;
import sleep.data.SleepData;

public final class SleepRecordProcessor {
    public static final SleepRecordProcessor INSTANCE = new SleepRecordProcessor();
    public static final String TAG = SleepRecordProcessor.class.getSimpleName();

    public final SleepData processSleepRecord(ClockSource clockSource, byte[] bArr, SessionState sessionState) {
        // Without a signature nothing is saved or fetched.
        if (sessionState.getSignature() == null) {
            return null;
        }
        try {
            // Raw data is saved before any of the checks below, so it is kept even when null is
            // returned later.
            DeviceDataSaver.instance.saveRawData(clockSource, sessionState);
            SleepProvider remoteSleepProvider;
            if (UserPreferences.getInstance(ApplicationMC.getAppContext()).getSleepDataSource() == 1) {
                remoteSleepProvider = new CurrentSleepProvider();
            } else {
                remoteSleepProvider = RemoteSleepProvider.getInstance();
                // a session that ended less than ten minutes ago may still be running
                if (!sessionState.isEnabled() && sessionState.getEndTime() != null) {
                    // Session times are in seconds and are scaled to milliseconds. A session that
                    // ended 300 s ago gives 300000 < 600000, so it takes this branch and the
                    // method returns null after updating the day flag and recording the sync hash.
                    if (System.currentTimeMillis() - (sessionState.getEndTime().longValue() * 1000) < 600000) {
                        DeviceDataSaver.instance.updateDayFlag(clockSource, sessionState, true);
                        AppUtils.showMessage(BleConnectionManager.getInstance().context, BleConnectionManager.getInstance().context.getString(R.string.sleep_found_not_finished_yet), 0, 2);
                        DeviceDataSaver.instance.recordSyncHash(clockSource, bArr, false);
                        return null;
                    }
                }
                // skip sessions that are already stored
                if (sessionState.getStartTime() != null && sessionState.getEndTime() != null) {
                    // Looks up the stored sleep by end time in milliseconds and the clock offset,
                    // then compares its window with the session's start and end.
                    Sleep sleepForOffset = SleepStore.INSTANCE.getSleepForOffset(sessionState.getEndTime().longValue() * 1000, clockSource.getOffset());
                    if (sleepForOffset != null && sleepForOffset.getDetail().matchesWindow(sessionState.getStartTime().longValue() * 1000, sessionState.getEndTime().longValue() * 1000)) {
                        return null;
                    }
                }
            }
            // Preference value 1 fetches from CurrentSleepProvider without either early exit
            // above.
            SleepData sleepDataFetch = remoteSleepProvider.fetch(ApplicationMC.getAppContext(), false, clockSource, sessionState);
            if (sleepDataFetch != null && sleepDataFetch.days != null && !sleepDataFetch.days.isEmpty()) {
                SleepHelper.getInstance().applyTimeOffsetToRecord(ApplicationMC.getAppContext(), sleepDataFetch);
                return sleepDataFetch;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
