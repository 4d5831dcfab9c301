package app.brasator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClockSourceTest {

    // 2023-11-14 22:13:20 UTC = 1700000000 = 0x6553F100, little-endian; UTC+1 = 4 quarter hours;
    // version 3; flags 1 01011 10: group 1, type 11, detail kind 2.
    static final byte[] ID = {0x00, (byte) 0xF1, 0x53, 0x65, 0x04, 0x03, (byte) 0xAE};

    @Test
    public void recordIdIsReadAndWrittenBack() {
        ClockSource id = new ClockSource(ID);
        assertEquals(1700000000, id.getTimestamp());
        assertEquals(1700000000000L, id.getTimeMillis());
        assertEquals(1700000000000L, id.startTime);
        assertEquals(4, id.getOffset());
        assertEquals(3, id.getVersion());
        assertEquals(1, id.getCategory());
        assertEquals(11, id.getType());
        assertEquals(11, id.getCommand());
        assertEquals(2, id.getSubtype());
        assertEquals(2, id.getKind());
        assertArrayEquals(ID, id.getBytes());
        // A time zone west of UTC is a negative number of quarter hours.
        byte[] west = ID.clone();
        west[4] = (byte) -20;
        assertEquals(-20, new ClockSource(west).getTimeOffset());
    }

    @Test
    public void derivedParametersLeaveTheIdAlone() {
        ClockSource id = new ClockSource(ID);
        ClockSource record = id.toBuilder().withType(7).withLength(120).withOffset(0).build();
        assertEquals(7, record.getType());
        assertEquals(120, record.getCode());
        // The position is not the time zone.
        assertEquals(4, record.getOffset());
        assertEquals(1700000000, record.getTimestamp());
        assertEquals(11, id.getType());
        assertEquals(0, id.getCode());
    }
}
