/*
 * Turns a DriveService packet into child entries for sending. A packet whose operation is not
 * WRITE gets one CharacteristicSpec filled from its own fields. A WRITE packet with at least two
 * data bytes goes to encodeSession. Before that, everything after its 2-byte header is encrypted
 * with AesCipher when the packet wants a response and its status equals FrameType.INVALID's code.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FrameCodec extends PacketCodec {
    @Override
    public DriveService process(DriveService packet) {
        List children = new ArrayList<>(16);
        if (packet == null) {
            return null;
        }
        // A fresh empty list is attached before any early return, so a WRITE packet without enough
        // data still has an empty, non-null children list.
        packet.children = children;
        if (packet.getOperation() != ControlCommand.WRITE) {
            CharacteristicSpec characteristic = new CharacteristicSpec();
            characteristic.setName(packet.getDeviceName());
            characteristic.setUuid(packet.getContent());
            characteristic.setAccessType(packet.getOperation());
            characteristic.setTimeoutMs(packet.getOffset());
            children.add(characteristic);
            return packet;
        }
        byte[] data = packet.getData();
        if (!hasPayload(data)) {
            return packet;
        }
        byte[] payload;
        if (packet.isWithResponse() && packet.getStatus() == FrameType.INVALID.getCode()) {
            // encrypt everything after the 2-byte header
            payload = stripHeader(data);
            payload = new AesCipher().encrypt(payload);
            // The first two bytes of the original data are copied back in front, so {h0, h1, body}
            // becomes {h0, h1, encrypt(body)}.
            payload = prependHeader(payload, data);
        } else {
            payload = data;
        }
        byte[] payload2 = payload;
        packet.children = encodeSession(packet.isWithResponse(), payload2, packet);
        return packet;
    }

    @Override
    public boolean hasPayload(byte[] data) {
        // The two-byte minimum keeps stripHeader from allocating a negative size.
        return super.hasPayload(data) && data.length >= 2;
    }

    public final byte[] prependHeader(byte[] rearData, byte[] header) {
        ByteBuffer result = ByteBuffer.allocate(rearData.length + 2);
        result.put(header, 0, 2);
        result.put(rearData);
        return result.array();
    }

    public final byte[] stripHeader(byte[] data) {
        ByteBuffer result = ByteBuffer.allocate(data.length - 2);
        result.put(data, 2, data.length - 2);
        return result.array();
    }
}
