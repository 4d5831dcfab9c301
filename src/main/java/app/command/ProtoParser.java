/*
 * Decodes bytes into an Envelope. When parsing fails or throws NullPointerException, it prints the
 * stack trace and returns null.
 */
package app.command;

import app.proto.Envelope;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public class ProtoParser {

    public static Envelope parseProto(byte[] src) {
        try {
            return Envelope.parseFrom(src);
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

}
