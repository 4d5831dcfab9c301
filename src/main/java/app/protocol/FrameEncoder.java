/*
 * Converts between ProtocolMessage fields and a tag-length-value layout. applyParam and readParam
 * store one decoded tag into a message, text tags decoded from hex to UTF-8 and numeric ones
 * parsed as hex. buildPacket goes the other way: it builds a hex string of fields, turns it into
 * bytes and hands them to wrapFrame, which prefixes a two-byte header and produces a DriveService
 * packet.
 */
package app.protocol;

import java.nio.ByteBuffer;

public class FrameEncoder {
    public static void applyParam(int i, ProtocolMessage protocolMessage, String str) {
        if (protocolMessage != null) {
            // Tags 1 to 4 fill text, command type, result code and index; other tags and a null
            // message change nothing.
            if (i == 1) {
                protocolMessage.setText(HexUtils.hexToUtf8(str));
            } else if (i == 2) {
                protocolMessage.setCommandType(IntParser.parseHex(str));
            } else if (i == 3) {
                protocolMessage.setResultCode(IntParser.parseHex(str));
            } else if (i == 4) {
                protocolMessage.setIndex(IntParser.parseHex(str));
            }
        }
    }

    public static int readParam(int i, ProtocolMessage protocolMessage, String str) {
        // Tag 127 is the only one whose parsed hex value is returned; tags 7 to 11 set sender,
        // target, source, receiver and route, and every other case, including a null message,
        // returns 0.
        if (i != 127) {
            switch (i) {
                case 7:
                    if (protocolMessage != null) {
                        protocolMessage.setSender(HexUtils.hexToUtf8(str));
                        return 0;
                    }
                    break;
                case 8:
                    if (protocolMessage != null) {
                        protocolMessage.setTarget(HexUtils.hexToUtf8(str));
                        return 0;
                    }
                    break;
                case 9:
                    if (protocolMessage != null) {
                        protocolMessage.setSource(HexUtils.hexToUtf8(str));
                        return 0;
                    }
                    break;
                case 10:
                    if (protocolMessage != null) {
                        protocolMessage.setReceiver(HexUtils.hexToUtf8(str));
                        return 0;
                    }
                    break;
                case 11:
                    if (protocolMessage != null) {
                        protocolMessage.setRoute(HexUtils.hexToUtf8(str));
                        return 0;
                    }
                    break;
            }
            return 0;
        }
        return IntParser.parseHex(str);
    }

    public static DriveService buildPacket(ProtocolMessage protocolMessage) {
        if (protocolMessage == null) {
            return new DriveService();
        }
        // Each field is its tag byte, then the count of value bytes (hex length divided by two),
        // then the value; a two-byte UTF-8 text yields tag 1, a length of 2 and those two bytes.
        StringBuilder sb = new StringBuilder(16);
        String textHex = HexUtils.utf8ToHex(protocolMessage.getText());
        sb.append(HexUtils.byteToHex(1) + HexUtils.byteToHex(textHex.length() / 2) + textHex);
        // The command type always takes exactly one value byte.
        sb.append(HexUtils.byteToHex(2) + HexUtils.byteToHex(1) + HexUtils.byteToHex(protocolMessage.getCommandType()));
        String senderHex = HexUtils.utf8ToHex(protocolMessage.getSender());
        String senderField = HexUtils.byteToHex(7) + HexUtils.byteToHex(senderHex.length() / 2) + senderHex;
        sb.append(senderField);
        String targetHex = HexUtils.utf8ToHex(protocolMessage.getSender());
        String targetField = HexUtils.byteToHex(8) + HexUtils.byteToHex(targetHex.length() / 2) + targetHex;
        String receiverHex = HexUtils.utf8ToHex(protocolMessage.getReceiver());
        String receiverField = HexUtils.byteToHex(10) + HexUtils.byteToHex(receiverHex.length() / 2) + receiverHex;
        String routeHex = HexUtils.utf8ToHex(protocolMessage.getReceiver());
        String routeField = HexUtils.byteToHex(11) + HexUtils.byteToHex(routeHex.length() / 2) + routeHex;
        sb.append(senderField);
        sb.append(targetField);
        sb.append(receiverField);
        sb.append(routeField);
        // Tag 12 is added only for command type 22 with a positive length, and its length prefix
        // goes through encodeVarintHex rather than a single byte.
        if (protocolMessage.getLength() > 0 && protocolMessage.getCommandType() == 22) {
            String lengthHex = HexUtils.longToHex(protocolMessage.getLength());
            sb.append(HexUtils.byteToHex(12) + HexUtils.encodeVarintHex(lengthHex.length() / 2) + lengthHex);
        }
        // Every packet built here gets header bytes 44 and 1.
        return wrapFrame(HexUtils.hexToBytes(sb.toString()), 44, 1);
    }

    public static DriveService wrapFrame(byte[] bytes, int i, int i2) {
        // A null body gives an empty DriveService instead of a framed one.
        if (bytes == null) {
            return new DriveService();
        }
        // The header takes two extra bytes: a 10-byte body becomes a 12-byte frame that starts
        // with the two header values.
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 2);
        buffer.put((byte) i);
        buffer.put((byte) i2);
        buffer.put(bytes);
        DriveService packet3 = new DriveService();
        packet3.setData(buffer.array());
        packet3.setDeviceInfo(ProtocolType.PROTOCOL_TYPE_5A);
        return new DriveService.Builder().applyTo(packet3);
    }
}
