/*
 * Checks RecordMessageHandler in both directions. On the way out, process turns a DriveService
 * packet's content, offset and data into a single CharacteristicSpec child that writes the data.
 * On the way in, deliver hands a Packet2 to a TransferListener's onError. Each test builds its own
 * packet and handler, so no state carries between tests.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A packet's whole data goes out as one characteristic write, and replies come back as errors. */
public class RecordMessageHandlerTest {

    @Test
    public void processWrapsTheDataAsOneCharacteristicWrite() {
        DriveService packet = new DriveService();
        packet.setContent("uuid-1");
        // The 3000 set here comes back below as the write's timeoutMs.
        DriveService.applyOffset(packet, 3000);
        packet.setData(new byte[]{1, 2, 3});

        // process hands back the very packet it was given, with the write attached as its child.
        assertSame(packet, new RecordMessageHandler().process(packet));

        assertEquals(1, packet.children.size());
        CharacteristicSpec spec = (CharacteristicSpec) packet.children.get(0);
        assertEquals("uuid-1", spec.uuid);
        assertEquals(ControlCommand.WRITE, spec.accessType);
        assertEquals(3000, spec.timeoutMs);
        PayloadHolder holder = (PayloadHolder) spec.getValues().get(0);
        assertArrayEquals(new byte[]{1, 2, 3}, holder.getPayload());
        // The holder reports a length of 10 while carrying only three data bytes, so length is not
        // the data's byte count.
        assertEquals(10, holder.length);
    }

    @Test
    public void processWithoutDataLeavesNoChildren() {
        DriveService packet = new DriveService();
        packet.setData(null);
        new RecordMessageHandler().process(packet);
        assertTrue(packet.children.isEmpty());
    }

    @Test
    public void deliverReportsThroughOnErrorTwiceWhenTheDataIsNull() {
        final List<Packet2> seen = new ArrayList<>();
        TransferListener listener = new TransferListener() {
            @Override
            public void onResult(String tag, int value) {
            }

            @Override
            public void onError(Packet2 packet, int code) {
                seen.add(packet);
            }
        };
        Packet2 in = new Packet2();
        in.setTag("t");
        // With the data still null, a single deliver call is expected to reach onError two times.
        new RecordMessageHandler().deliver(in, listener);
        assertEquals(2, seen.size());

        // Once data is set, one deliver gives a single onError whose packet carries the input's
        // tag and data.
        in.setData(new byte[]{9});
        seen.clear();
        new RecordMessageHandler().deliver(in, listener);
        assertEquals(1, seen.size());
        assertEquals("t", seen.get(0).getTag());
        assertArrayEquals(new byte[]{9}, seen.get(0).getData());
    }
}
