package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lookup3.BandSyncManager;

/**
 * Turns a command payload (service id, command id, TLV body) into the frame groups written to
 * the band, on the connected session's link. The general form is encrypted like every request;
 * the service message services (52 and 55) carry their body as it is.
 */
public class CommandParser {
    public static final CommandParser INSTANCE = new CommandParser();

    public static CommandParser getInstance() {
        return INSTANCE;
    }

    public List parse(Command command, byte serviceId, byte commandId) {
        return build(serviceId, commandId, command.getPayload(), true);
    }

    public List parseSpecial(byte serviceId, byte[] payload) {
        return build(serviceId, payload[1], payload, false);
    }

    public final List build(byte serviceId, byte commandId, byte[] payload, boolean encrypted) {
        List groups = new ArrayList<>();
        BandSyncManager session = BleConnectionManager.getInstance().getTimedMode();
        if (session == null || payload == null || payload.length < 2) {
            return groups;
        }
        FrameCodec2 message = new FrameCodec2(session.getConnection());
        message.setCategory(serviceId);
        message.setSubtype(commandId);
        byte[] body = Arrays.copyOfRange(payload, 2, payload.length);
        message.setBodyInt(body.length);
        message.setPayload(body);
        message.resolved = encrypted;
        try {
            groups.add(new FrameGroup(message.encodeBody()));
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        return groups;
    }
}
