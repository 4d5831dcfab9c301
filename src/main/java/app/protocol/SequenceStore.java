/*
 * Persists a long for each pair of ints in SettingsStore under the key hwseq_<i>_<i2>; for
 * example, i = 3 and i2 = 7 use hwseq_3_7.
 */
package app.protocol;

import com.mc.xiaomi1.modelXHelper.SettingsStore;

public class SequenceStore {
    public static long loadSequence(int i, int i2) {
        StringBuilder sb = new StringBuilder();
        sb.append("hwseq_");
        sb.append(i);
        sb.append("_");
        sb.append(i2);
        return SettingsStore.instance.getLong(sb.toString());
    }

    /**
     * In this signature the stored value sits between the two key parts.
     */
    public static void saveSequence(int i, long j, int i2) {
        StringBuilder sb = new StringBuilder();
        sb.append("hwseq_");
        sb.append(i);
        sb.append("_");
        sb.append(i2);
        SettingsStore.instance.setLong(sb.toString(), j);
    }
}
