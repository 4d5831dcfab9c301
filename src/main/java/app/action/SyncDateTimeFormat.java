/*
 * Sends the device's date and clock format, built from user preferences, as a ModeCommand under
 * task type 1, subtype 4. It runs only when time format support is reported and ignores the reply.
 */
package app.action;

import android.text.format.DateFormat;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import com.mc.xiaomi1.model.UserPreferences;
import device.command.ModeCommand;

import java.util.List;

public class SyncDateTimeFormat extends RequestTask2 {
    public SyncDateTimeFormat(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = (byte) 4;
    }

    @Override
    public List fetchData() throws ActionException {
        // 2 --> 24h format
        // 1 --> 12h format
        int clockFormat;
        // Time format mode 0 follows the phone's 24-hour setting, 1 forces 24h, 2 forces 12h, and
        // any other mode falls back to 24h.
        if (UserPreferences.getInstance(getContext()).getTimeFormatMode() == 0) {
            clockFormat = (DateFormat.is24HourFormat(getContext()) ? 2 : 1);
        } else if (UserPreferences.getInstance(getContext()).getTimeFormatMode() == 1) {
            clockFormat = 2;
        } else if (UserPreferences.getInstance(getContext()).getTimeFormatMode() == 2) {
            clockFormat = 1;
        } else {
            clockFormat = 2;
        }
        int dateFormat;
        String dateStyle = UserPreferences.getInstance(getContext()).getDateFormatPattern();
        // A null pattern becomes empty so the equals calls below cannot throw; it then falls
        // through to format 1.
        if (dateStyle == null) {
            dateStyle = "";
        }
        // Only two exact patterns are recognised: "MM/dd/yyyy" gives 2 and "dd/MM/yyyy" gives 3.
        // Anything else, such as "yyyy-MM-dd", gives 1.
        if (dateStyle.equals("MM/dd/yyyy")) {
            dateFormat = 2;
        } else if (dateStyle.equals("dd/MM/yyyy")) {
            dateFormat = 3;
        } else {
            dateFormat = 1;
        }

        try {
            // The date format goes first and the clock format second, each narrowed to a byte.
            return new ModeCommand(getConnection(), (byte) dateFormat, (byte) clockFormat).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsTimeFormat();
    }

    @Override
    public void applyResponse() { }
}
