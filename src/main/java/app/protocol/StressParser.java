package app.protocol;

import com.mc.xiaomi1.modelX.StressRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.stress.StressResult;

/**
 * Stress from the band's RRI file: 8-byte records (time in seconds and the beat interval in ms,
 * little-endian, then its signal quality and a spare byte). The good intervals of each five
 * minutes give one stress value from their variability (RMSSD): the lower the variability, the
 * higher the stress, 1 to 99.
 */
public class StressParser {
    public static final int RECORD_SIZE = 8;
    public static final int WINDOW_SECONDS = 300;
    public static final int MIN_QUALITY = 1;
    public static final int MIN_INTERVALS = 30;

    public static StressResult parse(byte[] data) {
        StressResult result = new StressResult();
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        long windowStart = -1;
        long lastTime = -1;
        List<Float> intervals = new ArrayList<>();
        while (buffer.remaining() >= RECORD_SIZE) {
            long time = buffer.getInt() & 0xffffffffL;
            int interval = buffer.getShort() & 0xffff;
            int quality = buffer.get() & 0xff;
            buffer.get();
            if (windowStart < 0) {
                windowStart = time;
            }
            if (time - windowStart >= WINDOW_SECONDS) {
                addValue(result, windowStart, lastTime, intervals);
                intervals = new ArrayList<>();
                windowStart = time;
            }
            if (quality >= MIN_QUALITY && interval > 0) {
                intervals.add((float) interval);
            }
            lastTime = time;
        }
        if (windowStart >= 0) {
            addValue(result, windowStart, lastTime, intervals);
        }
        return result;
    }

    public static void addValue(StressResult result, long start, long end, List<Float> intervals) {
        if (intervals.size() < MIN_INTERVALS) {
            return;
        }
        double sum = 0;
        for (int i = 1; i < intervals.size(); i++) {
            double d = intervals.get(i) - intervals.get(i - 1);
            sum += d * d;
        }
        double rmssd = Math.sqrt(sum / (intervals.size() - 1));
        int score = (int) Math.max(1, Math.min(99, Math.round(100 - rmssd)));
        StressRecord record = new StressRecord();
        record.startTime = start * 1000L;
        record.endTime = end * 1000L;
        record.score = score;
        record.level = (byte) score;
        record.value = (float) rmssd;
        record.samples = intervals;
        result.values.add(record);
    }
}
