/*
 * Builds the tag-length-value body of a read request from a ProtocolMessage, with the same fields
 * and order as FrameEncoder.buildPacket but without the tag-12 length field. It wraps the body in
 * a FrameCodec2 bound to the current session's connection, with category 44 and subtype 1.
 */
package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class ReadCommandBuilder {
    public static FrameCodec2 buildRequest(ProtocolMessage readParams) {
        StringBuilder sb = new StringBuilder(16);
        String textHex = HexCodec.utf8ToHex(readParams.getText());
        sb.append(HexCodec.byteToHex(1) + HexCodec.byteToHex(textHex.length() / 2) + textHex);
        sb.append(HexCodec.byteToHex(2) + HexCodec.byteToHex(1) + HexCodec.byteToHex(readParams.getCommandType()));
        String senderHex = HexCodec.utf8ToHex(readParams.getSender());
        String senderField = HexCodec.byteToHex(7) + HexCodec.byteToHex(senderHex.length() / 2) + senderHex;
        sb.append(senderField);
        String targetHex = HexCodec.utf8ToHex(readParams.getSender());
        String targetField = HexCodec.byteToHex(8) + HexCodec.byteToHex(targetHex.length() / 2) + targetHex;
        String receiverHex = HexCodec.utf8ToHex(readParams.getReceiver());
        String receiverField = HexCodec.byteToHex(10) + HexCodec.byteToHex(receiverHex.length() / 2) + receiverHex;
        String routeHex = HexCodec.utf8ToHex(readParams.getReceiver());
        String routeField = HexCodec.byteToHex(11) + HexCodec.byteToHex(routeHex.length() / 2) + routeHex;
        sb.append(senderField);
        sb.append(targetField);
        sb.append(receiverField);
        sb.append(routeField);
        // getTimedMode() must return a session here; unlike CommandQueue.send, nothing checks it
        // for null.
        FrameCodec2 frameCodec2 = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getConnection());
        frameCodec2.setCategory(44);
        frameCodec2.setSubtype(1);
        frameCodec2.setPayload(HexCodec.hexToBytes(sb.toString()));
        // The body size is the byte count of the same hex string, decoded a second time.
        frameCodec2.setBodyInt(HexCodec.hexToBytes(sb.toString()).length);
        return frameCodec2;
    }
}
