package app.model4;

import java.util.List;

/**
 * Summary record: a level and the sleep periods (SleepPeriod) paired from its rows (SummaryRecordParser).
 */
public final class ConfigRecord {
    public final int endCode;
    public Integer level;
    public List entries;

    public ConfigRecord(int endCode) {
        this.endCode = endCode;
    }

    public final int getEndCode() {
        return endCode;
    }

    public final Integer getLevel() {
        return level;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setLevel(Integer level) {
        this.level = level;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }
}
