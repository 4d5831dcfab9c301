package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import app.brasator.DeviceMessage;
import app.proto.Notice;

import org.junit.Test;

/**
 * The sport state record the phone sends as a Notice and reads back from one.
 */
public class ProtocolMappersTest {

    @Test
    public void stateRecordGoesOutAsNoticeAndComesBackWithItsOwnNumbering() {
        byte[] payload = {1, 2};
        DeviceMessage sent = new DeviceMessage.DeviceMessageBuilder()
                .setId(1000).setUtc(8).setLevel(15).setMode(2).setPayload(payload).build();

        Notice notice = ProtocolMappers.toNotice(sent);
        assertEquals(1000, notice.id);
        assertEquals(8, notice.attributes.code);
        // toLevel drops 15; the state 2 becomes 1; the version is always 3.
        assertEquals(0, notice.level);
        assertEquals(1, notice.mode);
        assertEquals(3, notice.version);
        assertEquals(0, notice.selections.length);

        notice.level = 15;
        DeviceMessage back = ProtocolMappers.toDeviceMessage(notice);
        // On the way back 15 is kept and the mode goes through toOrderCode (1 -> 2).
        assertEquals(15, back.level);
        assertEquals(2, back.mode);
        assertEquals(8, back.code);
        assertEquals(3, back.version);
        assertArrayEquals(payload, back.tag);
    }
}
