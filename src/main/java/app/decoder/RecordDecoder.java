/*
 * Decodes a payload into a Request of SleepSummary records. Bit flags read from the nonce steer
 * FlagRecordDecoder as it reads one fixed row per record from the little-endian ciphertext.
 * applyField copies the five slot values by id, and the value from slot -5 then sets how many
 * timestamp and minutes pairs readFields reads straight after that row. Rows and their pairs
 * alternate until fewer than HEADER_SIZE bytes remain.
 */
package app.decoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.command.ByteReader;
import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;
import app.timing.SleepSummary;
import app.data.StageEntry;

/**
 * Decodes payload rows into {@link SleepSummary} records.
 */
public final class RecordDecoder extends BaseDescriptorTable {

    public final String className = RecordDecoder.class.getSimpleName();

    /**
     * The five fixed descriptor slots used to decode every row.
     */
    public final FieldSpec[] fieldSpecs = new FieldSpec[]{
            new FieldSpec(-1, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(-2, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(-3, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(-4, 1, 2, false, null, false, null, 120, null),
            new FieldSpec(-5, 2, 1, false, null, false, null, 120, null)
    };

    @Override
    public Request parse(EncryptedPayload payload) {
        byte[] header = payload.getNonce();
        if (header == null) return null;

        // The flags are decoded once from the header and reused for every row below.
        Map<Integer, CellValue> bitFieldReader = FlagRecordDecoder.INSTANCE.readBitFlags(fieldSpecs, payload.getParameters(), header);

        ByteBuffer reader = ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        // Ciphertext shorter than HEADER_SIZE, 11 bytes, gives null rather than an empty Request.
        if (reader.capacity() < HEADER_SIZE) return null;

        List handlers = new ArrayList<>();

        // Runs while a whole header's 11 bytes remain: with 30 bytes left another row is read,
        // with 10 the loop stops and those trailing bytes are ignored.
        while (reader.capacity() - reader.position() >= HEADER_SIZE) {
            SleepSummary sleepSummary = new SleepSummary();
            Map<Integer, CellValue> row = FlagRecordDecoder.INSTANCE.decodeRow(fieldSpecs, payload.getParameters(),
                    bitFieldReader, reader);

            for (FieldSpec descriptor : fieldSpecs) {
                applyField(row.get(descriptor.getId()), sleepSummary);
            }
            // Must come after applyField, since readFields takes its loop count from the score set
            // there.
            readFields(sleepSummary, reader);
            handlers.add(sleepSummary);
        }

        return new Request.RequestBuilder()
                .setHandlers(handlers)
                .build();
    }

    /**
     * Reads up to {@code getScore()} time ranges from the rest of the buffer, stopping
     * early when fewer than five bytes remain.
     */
    public final void readFields(SleepSummary sleepSummary, ByteBuffer reader) {
        // The score from slot -5 is used as the segment count; zero or negative returns before
        // setSegments, so segments stay unset.
        int count = sleepSummary.getScore();
        if (count <= 0) return;

        int available = reader.capacity() - reader.position();
        List<StageEntry> segments = new ArrayList<>();

        // The guard needs 5 bytes, TIMESTAMP_SIZE plus MINUTES_SIZE, before each pair is read.
        for (int i = 0; i < count && available >= TIMESTAMP_SIZE + MINUTES_SIZE; i++) {
            long timestamp = ByteReader.readIntDefault(ByteReader.INSTANCE, reader, false, 2, null);
            int minutes = ByteReader.readShortDefault(ByteReader.INSTANCE, reader, false, 2, null);
            segments.add(new StageEntry(timestamp, minutes));

            // Recomputed after each pair, so the guard sees what the two reads consumed.
            available = reader.capacity() - reader.position();
        }
        sleepSummary.setSegments(segments);
        segments.size();
        sleepSummary.getScore();
    }

    /**
     * Maps the five slot ids to setters; ids outside -1 to -5 are ignored. The two time slots use
     * longValue, the rest intValue.
     */
    public final void applyField(CellValue part, SleepSummary sleepSummary) {
        if (part == null || !part.isPresent()) return;
        int id = part.getFieldId();

        if (id == -5) {
            sleepSummary.setScore(part.getValue().intValue());
        } else if (id == -4) {
            sleepSummary.setCount(part.getValue().intValue());
        } else if (id == -3) {
            sleepSummary.setMinutes(part.getValue().intValue());
        } else if (id == -2) {
            sleepSummary.setStartTime(part.getValue().longValue());
        } else if (id == -1) {
            sleepSummary.setEndTime(part.getValue().longValue());
        }
    }


    // Fixed wire sizes constants
    private static final int TIMESTAMP_SIZE = 4;
    private static final int MINUTES_SIZE = 1;
    /**
     * 4 + 4 + 1 + 1 + 1 = 11 bytes, the minimum that must remain for parse to attempt another row.
     */
    private static final int HEADER_SIZE = TIMESTAMP_SIZE + TIMESTAMP_SIZE + MINUTES_SIZE + MINUTES_SIZE + MINUTES_SIZE;
}
