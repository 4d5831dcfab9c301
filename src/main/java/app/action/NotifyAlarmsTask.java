/*
 * Reads the alarm list from the device, hands it to an optional callback and brings each matching
 * local alarm record in line with the device's enabled state. canRun requires sync to be enabled
 * in the session features. For each alarm whose local record exists and differs, the record is
 * updated and an intent carrying the alarm number and new state is sent to the main service.
 */
package app.action;

import alarm.Alarm;
import alarm.AlarmListResponse;
import alarm.AlarmQueryRequest;
import android.content.Intent;
import app.config2.AppConfig;
import app.config2.Constants;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.xiaomi.helper.AlarmHelper;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class NotifyAlarmsTask extends RequestTask2 {
    /**
     * May be null; applyResponse checks it before calling.
     */
    public final ResultCallback callback2;

    public NotifyAlarmsTask(BandSyncManager session, ResultCallback resultCallback) {
        super(session);
        callback2 = resultCallback;
        taskType = 8;
        subType = 3;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new AlarmQueryRequest(session.getConnection()).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse()  throws UnexpectedTypeException {
        if (response instanceof AlarmListResponse) {
            List alarms = ((AlarmListResponse) response).alarms;
            if (callback2 != null) {
                // The callback receives the raw device list before any local record is changed.
                callback2.onResult(alarms);
            }

            UserPreferences preferences = UserPreferences.getInstance(getContext());
            for (Alarm record : (List<Alarm>) alarms) {
                AlarmHelper helper = AlarmHelper.getInstance();
                // Looks the record up by the device slot; a null result means there is no local
                // record, and that alarm is skipped.
                AlarmRecord alarmRecord = helper.findAlarmById(preferences, record.slot);
                // Mirror the enabled state reported by the device into the local alarm
                if (alarmRecord != null && alarmRecord.isActiveFlag() != record.enabled) {
                    alarmRecord.setEnabled(record.enabled);
                    Intent intent = AppUtils.buildIntent(Constants.SERVICE_ACTION);
                    intent.putExtra("type", "71e2d48f-5553-4705-a234-4b2936dbd473");
                    intent.putExtra("alarmNumber", alarmRecord.getType());
                    // Read back after setEnabled, so it carries the device's state as 1 for
                    // enabled and 0 for disabled.
                    intent.putExtra("enabled", alarmRecord.isActiveFlag() ? 1 : 0);
                    BaseService.sendToMain(getContext(), intent);
                }
            }
        } else {
            throw new UnexpectedTypeException(super.response, AlarmListResponse.class);
        }
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().isSyncEnabled();
    }

    public interface ResultCallback {
        void onResult(List alarms);
    }
}
