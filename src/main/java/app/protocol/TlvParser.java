package app.protocol;

import java.util.Set;

/**
 * Reads a TLV body (tag byte, length as TlvMessage writes it, value) that may hold only the given
 * tags and must end exactly where its last value ends.
 */
public class TlvParser {
    public TlvMessage parseExact(byte[] data, Set allowedTags) throws ProtocolFailureException {
        TlvMessage message = new TlvMessage();
        int offset = 0;
        try {
            while (offset < data.length) {
                byte tag = data[offset];
                if (!allowedTags.contains(tag)) {
                    throw new ProtocolFailureException();
                }
                int length = TlvMessage.VarIntCodec.decode(data, offset + 1);
                offset += 1 + TlvMessage.VarIntCodec.sizeOf(length);
                if (offset + length > data.length) {
                    throw new ProtocolFailureException();
                }
                byte[] value = new byte[length];
                System.arraycopy(data, offset, value, 0, length);
                message.putBytes(tag, value);
                offset += length;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ProtocolFailureException();
        }
        return message;
    }
}
