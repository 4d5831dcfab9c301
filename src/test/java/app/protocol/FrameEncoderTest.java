/*
 * Writes a ProtocolMessage with FrameEncoder.buildPacket, then reads it back by parsing the
 * frame's hex with TlvParser3 and routing each tag through FrameEncoder's own handlers, so both
 * directions use the same tag table.
 */
package app.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A companion message written as a hex TLV frame and read back through the same tag table. */
@RunWith(RobolectricTestRunner.class)
public class FrameEncoderTest {

    @Test
    public void messageSurvivesTheFrameRoundTrip() throws ProtocolFailureException {
        ProtocolMessage sent = new ProtocolMessage();
        sent.setText("steps");
        sent.setCommandType(5);
        sent.setSender("phone");
        sent.setReceiver("band");

        byte[] frame = FrameEncoder.buildPacket(sent).getData();
        // The frame starts with two header bytes, 44 and 1, before the TLV data.
        assertEquals(44, frame[0]);
        assertEquals(1, frame[1]);

        // Dropping four hex characters skips those two header bytes, leaving only the TLV entries
        // to parse.
        String hex = HexUtils.bytesToHexAll(frame).substring(4);
        ProtocolMessage read = new ProtocolMessage();
        for (Object o : new TlvParser3().parse(hex).getInbound()) {
            KeyValueEntry entry = (KeyValueEntry) o;
            int tag = IntParser.parseHex(entry.getKey());
            // Tags 1 to 4 go through applyParam and higher tags through readParam, so a read-back
            // field can only be correct if it has the right tag for its handler.
            if (tag <= 4) {
                FrameEncoder.applyParam(tag, read, entry.getValue());
            } else {
                FrameEncoder.readParam(tag, read, entry.getValue());
            }
        }

        assertEquals("steps", read.getText());
        assertEquals(5, read.getCommandType());
        assertEquals("phone", read.getSender());
        assertEquals("band", read.getReceiver());
        // The target and route fields carry the sender and receiver again.
        assertEquals("phone", read.getTarget());
        assertEquals("band", read.getRoute());
    }
}
