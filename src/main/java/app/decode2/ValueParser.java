/*
 * Declares parse, which turns a clock source, nonce and byte stream into a List.
 */
package app.decode2;

import app.brasator.ClockSource;
import java.nio.ByteBuffer;
import java.util.List;

public interface ValueParser {
    List parse(ClockSource clockSource, byte[] nonce, ByteBuffer stream);
}
