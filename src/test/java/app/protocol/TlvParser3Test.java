/*
 * Parses hex TLV text with TlvParser3. Entries under plain tags land in the inbound list as
 * KeyValueEntry. A tag with its high bit set, such as 81, holds a nested MessageQueues that goes
 * to the outbound list. A value that runs past the text ends in ProtocolFailureException.
 */
package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Hex TLV text: plain entries, nested ones under a tag with the high bit, long lengths. */
public class TlvParser3Test {

    @Test
    public void readsPlainAndNestedEntries() throws ProtocolFailureException {
        // 01 len 2 AABB, 02 empty, 81 (nested) len 3 { 05 len 1 07 }
        MessageQueues parsed = new TlvParser3().parse("0102AABB0200" + "8103050107");

        // Only the plain tags 01 and 02 count here, while the nested 81 block is kept apart.
        assertEquals(2, parsed.getInbound().size());
        KeyValueEntry first = (KeyValueEntry) parsed.getInbound().get(0);
        assertEquals("01", first.getKey());
        assertEquals("AABB", first.getValue());
        assertEquals("", ((KeyValueEntry) parsed.getInbound().get(1)).getValue());

        assertEquals(1, parsed.getOutbound().size());
        MessageQueues nested = (MessageQueues) parsed.getOutbound().get(0);
        KeyValueEntry inner = (KeyValueEntry) nested.getInbound().get(0);
        assertEquals("05", inner.getKey());
        assertEquals("07", inner.getValue());
    }

    @Test
    public void lengthWithHighBitTakesTheNextByte() throws ProtocolFailureException {
        // 81 05 = (1 << 7) | 5 = 133
        assertEquals(133, new TlvParser3().readVarLength("8105", 0).getValue());
    }

    @Test
    public void valueRunningPastTheTextFails() {
        try {
            // Length 05 asks for five value bytes, but only the two bytes AABB follow.
            new TlvParser3().parse("0105AABB");
            fail();
        } catch (ProtocolFailureException expected) {
        }
    }
}
