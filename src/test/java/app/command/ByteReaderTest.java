package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/** The record reader the decoders share: fields read in the buffer's order, short input refused. */
public class ByteReaderTest {

    @Test
    public void fieldsAreReadInOrderAndUnsignedWhereAsked() {
        ByteBuffer record = ByteBuffer.wrap(new byte[] {
                (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                0, 0, (byte) 0xC0, 0x3F}).order(ByteOrder.LITTLE_ENDIAN);
        ByteReader reader = ByteReader.INSTANCE;
        assertEquals(254, reader.readByte(record, true));
        // shorts come back signed whatever is asked
        assertEquals(-1, reader.readShort(record, true));
        assertEquals(0xFFFFFFFFL, reader.readInt(record, true));
        assertEquals(1.5f, reader.readFloat(record), 0f);

        ByteBuffer signed = ByteBuffer.wrap(new byte[] {(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF})
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(-2, reader.readByte(signed, false));
        assertEquals(-1L, reader.readInt(signed, false));
    }

    @Test
    public void truncatedFieldIsRefusedWithoutMovingTheBuffer() {
        ByteBuffer record = ByteBuffer.wrap(new byte[3]);
        ByteReader reader = ByteReader.INSTANCE;
        assertThrows(IllegalArgumentException.class, () -> reader.readInt(record, true));
        assertEquals(0, record.position());
        assertThrows(IllegalArgumentException.class, () -> reader.readBytes(record, 4));
        // the default form reads unsigned whatever is passed when the mask has 2 set
        assertEquals(255, ByteReader.readByteDefault(reader, ByteBuffer.wrap(new byte[] {-1}), false, 2, null));
    }
}
