package tables;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

/**
 * The name blocks of category 39.
 */
public class TokenTables {

    /**
     * Gives the band a name to show (category 39, subtype 5): the name at tag 1.
     */
    public static class TokenBlock extends FrameCodec2 {
        public TokenBlock(Packet context, String name) {
            super(context);
            category = 39;
            subtype = 5;
            body = new TlvMessage().putString(1, name == null ? "" : name);
            parsed = true;
        }
    }

    /**
     * The band asks for a name (category 39, subtype 5): the key at tag 1 and its code at tag 2
     * (2 also asks for the address). The last request read is kept in the class fields, which the
     * handler reads.
     */
    public static class TokenReader extends FrameCodec2 {
        public static String key;
        public static int code;

        public TokenReader(Packet context) {
            super(context);
            category = 39;
            subtype = 5;
        }

        @Override
        public void reset() throws PacketReadException {
            key = body.getString(1);
            code = body.getByteOrDefault(2, (byte) 0) & 0xFF;
        }
    }
}
