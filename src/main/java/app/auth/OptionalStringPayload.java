/*
 * Reads field 1 of a TLV message as a string when it is present; otherwise value stays null.
 */
package app.auth;

import app.protocol.ProtocolException;
import app.protocol.TlvMessage;

public class OptionalStringPayload {
    public String value;

    public OptionalStringPayload(TlvMessage data) throws ProtocolException {
        if (data.hasTag(1)) {
            this.value = data.getString(1);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
