package app.model4;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One sample of a sport or activity record: its time in seconds and the values decoded for it,
 * by field id. The steps, heart rate and SpO2 of the sample are the cells the record tables name
 * 2, 5 and 9 (null when the record did not carry them).
 */
public final class RecordSample {
    /** Field id of the steps in the sample tables (the 4-bit half of the 2/4 byte). */
    public static final int FIELD_STEPS = 2;
    /** Field id of the heart rate (one byte). */
    public static final int FIELD_HEART_RATE = 5;
    /** Field id of the blood oxygen (one byte). */
    public static final int FIELD_SPO2 = 9;

    /** Sample time in seconds. */
    public final long createdAt;
    public final Map<Integer, Number> values = new LinkedHashMap<>();
    public Integer experience;
    public Integer visits;
    public Integer level;

    public RecordSample(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Keeps a decoded value under its id; the steps, heart rate and SpO2 ids also fill their own
     * members.
     */
    public final void put(int id, Number value) {
        values.put(id, value);
        switch (id) {
            case FIELD_STEPS:
                experience = value.intValue();
                break;
            case FIELD_HEART_RATE:
                visits = value.intValue();
                break;
            case FIELD_SPO2:
                level = value.intValue();
                break;
            default:
                break;
        }
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final Integer getExperience() {
        return experience;
    }

    public final Integer getVisits() {
        return visits;
    }

    public final Integer getLevel() {
        return level;
    }

    public final Map<Integer, Number> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
