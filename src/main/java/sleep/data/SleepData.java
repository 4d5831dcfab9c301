/*
 * Gson-mapped container holding the list of per-day sleep records, read from the JSON key "a".
 */
package sleep.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SleepData implements Serializable {
    @SerializedName(value = "a")
    public List<SleepDayRecord> days;

    @Override
    public String toString() {
        return super.toString();
    }
}
