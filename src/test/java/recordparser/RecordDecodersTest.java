package recordparser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable.CellValue;
import app.decode.BaseDescriptorTable.Condition;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BaseDescriptorTable.Info;
import app.decode.FlagRecordDecoder;
import app.model4.ActivitySummary;
import app.model4.EncryptedPayload;
import app.model4.RecordSample;
import app.recipes.HeartRateRecordParser;

/** The band's record decoders: nibble-flagged recipe rows, bit-flagged spec rows, short input. */
public class RecordDecodersTest {

    /** Record id: start time 1000 s (little-endian), zone 0, format version (the level), flags 0. */
    private static ClockSource level(int version) {
        return new ClockSource(new byte[] {(byte) 0xE8, 0x03, 0, 0, 0, (byte) version, 0});
    }

    @Test
    public void heartRateRecipeSplitsEachRowByTheNibbleFlags() {
        // One nibble per group within the level, high nibble first: 0xC = enabled + value A for
        // heart rate (5) and steps (2), 0xE = enabled + A + B for the split byte (7 high bit, 8 low
        // seven bits). Group 87 starts at level 2, so at level 1 it takes no nibble.
        byte[] nibbles = {(byte) 0xCC, (byte) 0xE0};
        byte[] data = {
                0, 0, (byte) 0xC0, 0x3F,      // header: one 4-byte float, skipped before the rows
                72, 10, (byte) 0x85,          // row 1: heart 72, steps 10, 0x85 -> bit7 1, low 5
                (byte) 0xC8, (byte) 0xFF, 0x7F, // row 2: heart 200 read unsigned, steps 255, 0 / 127
                1, 2};                        // a partial row: not decoded
        List<?> summaries = new HeartRateRecordParser().decode(new EncryptedPayload(level(1), nibbles, data));

        assertEquals(1, summaries.size());
        ActivitySummary summary = (ActivitySummary) summaries.get(0);
        assertEquals(1000L, summary.getStartTime());
        // two whole rows, one second apart (a zero step counts as one)
        assertEquals(2L, summary.getEndTime());
        List<?> samples = summary.getSamples();
        assertEquals(2, samples.size());
        RecordSample first = (RecordSample) samples.get(0);
        assertEquals(1000L, first.getCreatedAt());
        assertEquals(72, first.getValues().get(5).intValue());
        assertEquals(10, first.getValues().get(2).intValue());
        assertEquals(1, first.getValues().get(7).intValue());
        assertEquals(5, first.getValues().get(8).intValue());
        assertEquals(4, first.getValues().size());
        RecordSample second = (RecordSample) samples.get(1);
        assertEquals(1001L, second.getCreatedAt());
        assertEquals(200, second.getValues().get(5).intValue());
        assertEquals(255, second.getValues().get(2).intValue());
        assertEquals(0, second.getValues().get(7).intValue());
        assertEquals(127, second.getValues().get(8).intValue());
    }

    @Test
    public void flagRecordRowReadsBitmapConditionsRepeatsAndLevels() {
        FieldSpec[] fields = {
                new FieldSpec(1, 1, 1),                                              // repeat count
                new FieldSpec(2, 2, 1, new Condition(1, new Integer[] {3})),         // only when id 1 is 3
                new FieldSpec(3, 1, 1, false, null, true, 1),                        // repeated id-1 times
                new FieldSpec(4, 1, 9),                                              // above the level
                new FieldSpec(5, 4, 1)};
        // MSB first: ids 1 and 3 and 5 set, id 2 clear; id 4 is above level 1 and takes no bit.
        byte[] bitmap = {(byte) 0xB0};
        byte[] data = {3, 0x34, 0x12, 7, 8, 9, 0x78, 0x56, 0x34, 0x12};
        Map<?, ?> row = FlagRecordDecoder.INSTANCE.decodeMap(fields, new EncryptedPayload(level(1), bitmap, data));

        assertEquals(4, row.size());
        assertEquals(3, ((CellValue) row.get(1)).getValue().intValue());
        // a clear bit still reads the field, little-endian, but marks it absent
        CellValue conditional = (CellValue) row.get(2);
        assertEquals(0x1234, conditional.getValue().intValue());
        assertFalse(conditional.isPresent());
        // a repeated field keeps its count as the value and the elements as raw bytes
        CellValue repeated = (CellValue) row.get(3);
        assertEquals(3, repeated.getValue().intValue());
        assertArrayEquals(new byte[] {7, 8, 9}, repeated.getBytes());
        assertFalse(row.containsKey(4));
        assertEquals(0x12345678L, ((CellValue) row.get(5)).getValue().longValue());
        assertTrue(((CellValue) row.get(5)).isPresent());
    }

    @Test
    public void shortBitmapIsRefusedAndShortRowsAreDropped() {
        FieldSpec[] fields = {new FieldSpec(1, 1, 1), new FieldSpec(2, 1, 1)};
        // no bitmap byte for the in-level fields
        assertThrows(IllegalArgumentException.class,
                () -> FlagRecordDecoder.INSTANCE.decodeResult(fields, new EncryptedPayload(level(1), new byte[0], new byte[2])));
        // no bitmap at all gives null rather than an empty result
        assertNull(FlagRecordDecoder.INSTANCE.decodeResult(fields, new EncryptedPayload(level(1), null, new byte[2])));

        // rows of two bytes: the fifth byte cannot make a row
        Info info = FlagRecordDecoder.INSTANCE.decodeResult(fields,
                new EncryptedPayload(level(1), new byte[] {(byte) 0xC0}, new byte[] {1, 2, 3, 4, 5}));
        List<? extends Map<Integer, CellValue>> rows = info.getRows();
        assertEquals(2, rows.size());
        assertEquals(4, rows.get(1).get(2).getValue().intValue());
        assertTrue(info.getStates().get(1));
    }
}
