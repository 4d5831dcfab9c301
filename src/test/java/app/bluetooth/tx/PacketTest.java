package app.bluetooth.tx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

import org.junit.Test;

import app.lookup8.ChecksumUtils;

/** The 8-byte link packet header: written by serialize, read back by Header2.parse. */
public class PacketTest {

    @Test
    public void headerIsWrittenAndReadBack() {
        byte[] payload = {1, 2, 3, 4, 5};
        Packet.Header2 header = new Packet.Header2(Packet.PACKET_ID, (byte) 3, (byte) 1, (byte) 0, (byte) 0x7F, payload.length, (short) 0x1234);
        byte[] wire = new Packet(header, payload).serialize();

        // id A5A5, channel in the high nibble and type in the low one, status, length, crc: little-endian
        assertArrayEquals(new byte[] {(byte) 0xA5, (byte) 0xA5, 0x13, 0x7F, 5, 0, 0x34, 0x12}, Arrays.copyOf(wire, 8));
        assertArrayEquals(payload, Arrays.copyOfRange(wire, 8, wire.length));

        Packet.Header2 back = Packet.Header2.Parser.parse(wire);
        assertEquals(Packet.PACKET_ID, back.getId());
        assertEquals(3, back.getType());
        assertEquals(1, back.getChannel());
        assertEquals(0x7F, back.getStatus());
        assertEquals(5, back.getLength());
        assertEquals(0x1234, back.getCrc());
    }

    @Test
    public void headerRules() {
        // An acknowledgement carries only its flags: type 1 when it has the optional header
        byte[] ack = new FlaggedPacket(true, (byte) 9, false).serialize();
        assertEquals(8, ack.length);
        assertEquals(0x01, ack[2]);
        assertEquals(9, ack[3]);
        // Only one channel bit is read back
        Packet.Header2 wide = Packet.Header2.Parser.parse(new byte[] {0, 0, (byte) 0xF2, 0, 0, 0, 0, 0});
        assertEquals(1, wide.getChannel());
        assertEquals(2, wide.getType());
        // Fewer than 8 bytes cannot be a header
        assertThrows(BufferUnderflowException.class, () -> Packet.Header2.Parser.parse(new byte[7]));
    }

    @Test
    public void controlPacketCarriesItsCommandAndAChecksumOverBoth() {
        ConfigPacket start = new ConfigPacket(ConfigPacket.CommandCode.CMD_L1START_RSP, new byte[] {7, 8});
        byte[] wire = start.serialize();
        Packet.Header2 header = Packet.Header2.Parser.parse(wire);

        assertEquals(2, header.getType());
        assertEquals(3, header.getLength());
        byte[] body = Arrays.copyOfRange(wire, 8, wire.length);
        assertArrayEquals(new byte[] {0x02, 7, 8}, body);
        assertEquals((short) ChecksumUtils.crc16(body, 0), header.getCrc());

        // Configuration entries: type, 2-byte length, value; the MPS is written as -1024 (0xFC00)
        byte[] config = new ConfigPacket.Builder().encodeConfig();
        assertEquals(21, config.length);
        assertArrayEquals(new byte[] {0x01, 3, 0, 1, 0, 0, 0x02, 2, 0, 0x00, (byte) 0xFC}, Arrays.copyOf(config, 11));
    }
}
