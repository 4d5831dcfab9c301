package device.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.protocol.DeviceInfo;
import app.protocol.Packet;

/** The band's answer to 1/18: its mode (key 2) and status (key 3) flags go into the link state. */
public class CacheStoreCommandTest {

    @Test
    public void answerSetsTheModeAndStatusFlagsOfTheLinkState() {
        Packet link = new Packet(null);
        CacheStoreCommand answer = new CacheStoreCommand(link);
        // 2 header bytes, then container 81 { 02 len 1 mode 10, 03 len 1 0x20 (bit 5 set) }
        answer.rawData = new byte[]{1, 18, (byte) 0x81, 6, 2, 1, 10, 3, 1, 0x20};

        answer.reset();

        DeviceInfo state = link.getState();
        assertTrue(state.mode10PrimaryFlag);
        assertTrue(state.mode10SecondaryFlag);
        assertTrue(state.mode10TertiaryFlag);
        assertTrue(state.statusBitFlag);
        assertFalse(state.mode4Flag);
    }
}
