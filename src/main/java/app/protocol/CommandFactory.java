package app.protocol;

import java.util.List;

/**
 * Builds the command of a service message: service 52, command 1, and a TLV body with the module
 * (tag 1), the action (tag 2), the version (tag 3) and one 0x81 container a parameter holding its
 * id (tag 1), type (tag 2) and value (tag 3, when set).
 */
public class CommandFactory {
    public static final int SERVICE_MESSAGE = 52;
    public static final int COMMAND_MESSAGE = 1;

    public static Command fromMessage(ServiceMessage message) {
        if (message == null || message.getModule() == null) {
            return null;
        }
        TlvMessage body = new TlvMessage();
        body.putString(1, message.module);
        body.putString(2, message.action);
        body.putByte(3, (byte) message.version);
        List params = message.params;
        if (params != null) {
            for (Object item : params) {
                ServiceParam param = (ServiceParam) item;
                TlvMessage entry = new TlvMessage();
                entry.putLong2(1, param.id);
                entry.putByte(2, (byte) param.type);
                if (param.value != null) {
                    entry.putBytes(3, param.value);
                }
                body.putMessage(0x81, entry);
            }
        }
        byte[] tlv = body.toBytes();
        byte[] payload = new byte[tlv.length + 2];
        payload[0] = (byte) SERVICE_MESSAGE;
        payload[1] = (byte) COMMAND_MESSAGE;
        System.arraycopy(tlv, 0, payload, 2, tlv.length);
        return new Command(message.module, payload);
    }
}
