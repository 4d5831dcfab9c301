package app.records;

import java.util.ArrayList;
import java.util.List;

/**
 * The minute records the band sends in a records batch (ShiftWindowTask): each has its time in
 * epoch seconds, its raw bytes, and the readings read from them; -1 marks a reading the band did
 * not take.
 */
public class RawSync {

    public static class RawRecord {
        public int timeSeconds;
        public byte[] payload;
        public int steps = -1;
        public int calories = -1;
        public int distance = -1;
        public int heartRate = -1;
        public int spo2 = -1;
        public List<RawEntry> entries = new ArrayList<>();

        /**
         * One further value of the record, by its tag.
         */
        public static class RawEntry {
            public int tag;
            public byte[] value;
        }
    }
}
