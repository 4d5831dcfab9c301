package app.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Command.parse on the bytes each command writes, and on bytes it cannot read. */
public class CommandCodecTest {

    @Test
    public void eachCommandParsesBackFromItsOwnBytes() {
        CommandPacket cmd = (CommandPacket) Command.parse(new CommandPacket((byte) 5, (short) 0x1234).getPayload());
        assertEquals(5, cmd.getCommand());
        assertEquals(0x1234, cmd.getArgument());

        AckPacket ack = (AckPacket) Command.parse(new AckPacket((byte) 3, Arrays.asList((short) 1, (short) -2)).getPayload());
        assertEquals(3, ack.getOpcode());
        assertEquals(Arrays.asList((short) 1, (short) -2), ack.getValues());

        SingleCommand single = (SingleCommand) Command.parse(new SingleCommand((byte) 7, new byte[] {9, 8, 7}).getPayload());
        assertEquals(7, single.getCmd());
        assertArrayEquals(new byte[] {9, 8, 7}, single.getPayload2());

        // A non-zero first short is a legacy data frame: that short is its channel
        DataPacket data = (DataPacket) Command.parse(new byte[] {3, 0, 10, 11, 12});
        assertEquals(3, data.getChannel());
        assertArrayEquals(new byte[] {3, 0, 10, 11, 12}, data.getPayload());
    }

    @Test
    public void unreadableBytesGiveInvalidCommand() {
        // Shorter than the 2-byte version
        assertTrue(Command.parse(new byte[] {0}) instanceof InvalidCommand);
        // A command frame without its argument
        assertTrue(Command.parse(new byte[] {0, 0, 0, 5}) instanceof InvalidCommand);
        // An unknown type
        assertTrue(Command.parse(new byte[] {0, 0, 9, 1}) instanceof InvalidCommand);
        assertEquals(0, Command.parse(new byte[0]).getPayload().length);
    }
}
