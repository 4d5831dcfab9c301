/*
 * Takes a TimeSlot whose label is JSON and whose value is raw sleep data. When the JSON holds both
 * wakeupTime and fallAsleepTime, SleepSaver builds a SleepDayRecord, then the parsed intervals are
 * attached, totals are computed and the record is saved. The same TimeSlot reference is returned
 * in every case, whether or not a record was saved.
 */
package app.protocol;

import android.text.TextUtils;

import com.mc.xiaomi1.ApplicationMC;

import org.json.JSONException;
import org.json.JSONObject;

import sleep.data.SleepDayRecord;

public class SleepDataHandler implements ValueTransformer {

    @Override
    public TimeSlot transform(TimeSlot resources, String value) {
        // A null slot or an empty label returns at once, before any JSON parsing.
        if (!isValidPacket(resources)) {
            return resources;
        }

        try {
            JSONObject msgObj = new JSONObject(resources.getLabel());
            if (hasSleepFields(msgObj)) {
                RefreshConfig rc = new RefreshConfig(msgObj);
                SleepDayRecord deep = buildSleepSession(msgObj, rc);

                if (deep != null) {
                    // Intervals are attached before totals are computed and before saving, so the
                    // saved record includes both. A JSONException anywhere in this block is
                    // swallowed and nothing is saved.
                    deep.intervals = SleepSaver.getInstance().parseSleepIntervals(resources.getValue(), rc, msgObj);
                    deep.computeTotals(true);

                    SleepSaver.getInstance().saveSleep(ApplicationMC.getAppContext(), deep, msgObj.toString(), resources.getValue());
                }
            }
        } catch (JSONException ex) {
        }

        return resources;
    }

    public final boolean isValidPacket(TimeSlot resources) {
        if (resources == null) {
            return false;
        }
        String json = resources.getLabel();
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        return true;
    }

    public final boolean hasSleepFields(JSONObject msgObj) {
        if (!msgObj.has("wakeupTime")) {
            return false;
        }
        if (msgObj.has("fallAsleepTime")) {
            return true;
        }
        return false;
    }

    public final SleepDayRecord buildSleepSession(JSONObject msgObj, RefreshConfig rc) {
        // A RefreshConfig with max size -1 yields no record, so transform saves nothing.
        if (rc.getMaxSize() == -1) {
            return null;
        }
        SleepDayRecord rs = SleepSaver.getInstance().parseSleep(msgObj, rc);
        return rs;
    }
}
