/*
 * Maps DataType codes to int result codes in one static, insertion-ordered table that is filled
 * when the class loads. Many data types share a value; for example, all eight temperature types
 * map to 29. findCode answers with -1 for unknown codes.
 */
package app.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResultCodeMap {
    /**
     * Raw LinkedHashMap; 16 is only the initial capacity, and the map grows as entries are added.
     */
    private static final Map CODE_MAP = new LinkedHashMap(16);

    /**
     * Puts again a value that populateCodes already stores, so after class load it changes
     * nothing; a LinkedHashMap re-put also keeps the key's original position.
     */
    public static void registerArrhythmiaCode() {
        CODE_MAP.put(DataType.ARRHYTHMIA_RESULT_TYPE.getCode(), 113);
    }

    /**
     * Passing DataType.SKIN_TEMPERATURE_SET.getCode() returns 29, for example, while an int that
     * was never put returns -1.
     */
    public static int findCode(int dataType) {
        Integer num = (Integer) CODE_MAP.get(dataType);
        if (num == null) {
            return -1;
        }
        return num.intValue();
    }

    public static void populateCodes() {
        Map map = CODE_MAP;
        map.put(DataType.BLOOD_PRESSURE_SET.getCode(), 59);
        // One boxed value is reused for several keys, so each of those puts maps its key to the
        // same Integer.
        Integer code = 29;
        map.put(DataType.BODY_TEMPERATURE_SET.getCode(), code);
        map.put(DataType.SKIN_TEMPERATURE_SET.getCode(), code);
        map.put(DataType.ENVIRONMENT_TEMPERATURE_SET.getCode(), code);
        map.put(DataType.HIGH_BODY_TEMPERATURE_ALARM_SET.getCode(), code);
        map.put(DataType.LOW_BODY_TEMPERATURE_ALARM_SET.getCode(), code);
        map.put(DataType.LOW_SKIN_TEMPERATURE_ALARM_SET.getCode(), code);
        map.put(DataType.SUSPECTED_HIGH_TEMPERATURE_ALARM_SET.getCode(), code);
        map.put(DataType.SUSPECTED_HIGH_TEMPERATURE_SET.getCode(), code);
        map.put(DataType.BREATH_TRAIN_SET.getCode(), 46);
        Integer code2 = 72;
        map.put(DataType.LAKELOUISE_AMS_SCORE_SET.getCode(), code2);
        map.put(DataType.ALTITUDE_TYPE_SET.getCode(), code2);
        map.put(DataType.VASCULAR_HEALTH.getCode(), 75);
        map.put(DataType.ARRHYTHMIA_RESULT_TYPE.getCode(), 113);
        Integer code3 = 128;
        map.put(DataType.SLEEP_RECORD.getCode(), code3);
        map.put(DataType.SLEEP_ON_OFF_BED_RECORD.getCode(), code3);
        Integer code4 = 150;
        map.put(DataType.BG_DAILY_RESULT.getCode(), code4);
        map.put(DataType.BG_DAILY_SLP_RESULT.getCode(), code4);
        map.put(DataType.BG_RISK_GROUP_RESULT.getCode(), code4);
        map.put(DataType.SPORT_GOAL_ACHIEVEMENT_DATA.getCode(), 154);
        map.put(DataType.ACTIVE_HOUR.getCode(), 137);
        Integer code5 = 169;
        map.put(DataType.BODY_WEIGHT.getCode(), code5);
        map.put(DataType.PHYSIOLOGICAL_CYCLE.getCode(), 174);
        map.put(DataType.WEIGHT_BODYFAT_BROAD.getCode(), code5);
        map.put(DataType.RESTING_METABOLISM_SET.getCode(), code5);
        map.put(DataType.CURRENT_BASAL_METABOLISM_SET.getCode(), code5);
        map.put(DataType.BASAL_METABOLISM_AFTER_EXERCISE_SET.getCode(), code5);
        map.put(DataType.OSA_SET.getCode(), 107);
        map.put(DataType.EMOTION_SET.getCode(), 206);
        Integer code6 = 197;
        map.put(DataType.OVARY_HEALTH_DAILY_STATUS_SET.getCode(), code6);
        map.put(DataType.OVARY_HEALTH_RESULT_SET.getCode(), code6);
        map.put(DataType.SPORT_BLOOD_PRESSURE_RESULT.getCode(), 207);
        map.put(DataType.VASCULAR_HEALTH_RESULT.getCode(), 213);
    }

    static {
        // Runs once at class initialization, so the first call to findCode or getCodeMap already
        // sees the filled table.
        ResultCodeMap.populateCodes();
    }

    /**
     * Returns the map itself, not a copy, so puts and removes made by callers change what findCode
     * returns.
     */
    public static Map getCodeMap() {
        return CODE_MAP;
    }

}
