/*
 * Keeps one shared, mutable map from DataType codes to type numbers. The map is filled when the
 * class loads and is read through lookupType. Several codes share a type number (117, 150, 213).
 * The class initializer reads BleConnectionManager's feature bits at that moment, so that device
 * state decides the vascular ECG code's type until initTypes runs again.
 */
package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageTypeMap {
    public static final Map<Integer, Integer> types = new LinkedHashMap<>(16);

    static {
        initTypes();
    }

    public static Map<Integer, Integer> getTypes() {
        return types;
    }

    public static void initTypes() {
        int xInfectionType = 117;
        types.put(DataType.SPO2_RESP_INFECTION.getCode(), xInfectionType);
        types.put(DataType.RRI_RESP_INFECTION.getCode(), xInfectionType);
        types.put(DataType.TEMPERATURE_RESP_INFECTION.getCode(), xInfectionType);
        types.put(DataType.SLEEP_FRAGMENT_RESP_INFECTION.getCode(), xInfectionType);
        types.put(DataType.ARRHYTHMIA_PPG_TYPE.getCode(), 113);
        types.put(DataType.CNTBPORIGINPPGDATA.getCode(), 118);
        types.put(DataType.SLEEP_DETAILS.getCode(), 143);
        int BGWINPROB = 150;
        types.put(DataType.BG_DAILY_PROB_WIN.getCode(), BGWINPROB);
        types.put(DataType.BG_COMBINED_PPG_FEATURE.getCode(), BGWINPROB);

        types.put(DataType.MEDICAL_EXAM_REPORT.getCode(), 157);

        types.put(DataType.DYNAMIC_BP_REPORT.getCode(), 205);

        types.put(DataType.PPG_OF_VASCULAR_HEALTH.getCode(), 213);
        types.put(DataType.ECG_OF_VASCULAR_HEALTH.getCode(), 213);

        // Devices supporting feature 207 use a different type for vascular ECG
        if (BleConnectionManager.getInstance().getTimedMode().getFeatures().hasBit(207)) {
            // put on an existing key replaces its value and keeps the key's place in insertion
            // order.
            types.put(DataType.ECG_OF_VASCULAR_HEALTH.getCode(), 207);
        }
    }

    public static int lookupType(int code) {
        Integer v = types.get(code);
        // Codes that were never put in the map give -1.
        if (v == null) return -1;
        return v;
    }

    public static void resetPpgType() {
        // Writes 113 back for the arrhythmia PPG code, overriding whatever value the public map
        // holds for it.
        types.put(DataType.ARRHYTHMIA_PPG_TYPE.getCode(), 113);
    }
}
