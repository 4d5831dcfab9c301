package q6;

import com.mc.xiaomi1.modelX.StressRecord;

import java.util.List;

/**
 * A sleep data file as SleepDataParser reads it: the header, and for version 3 the records sorted
 * by end time.
 */
public class SleepHeader {
    public long timestamp;
    public short flags;
    public short version;
    public List<StressRecord> records;
}
