/*
 * Builds a category 2, subtype 6 frame whose body is a single TLV of tag 1, length 1 and typeValue
 * as one byte, e.g. 01 01 03 for typeValue 3; the closing step rebuilds body data and length from
 * copyData.
 */
package device.message;

import app.protocol.FrameCodec2;
import app.protocol.HexCodec;
import app.protocol.Packet;
import app.protocol.TlvMessage;

// 识别命令
public class IdentifyCommand extends FrameCodec2 {
    public IdentifyCommand(Packet packet, int typeValue) {
        super(packet);
        this.category = 2;
        this.subtype = 6;
        this.body = new TlvMessage();
        String typeHex = HexCodec.byteToHex(typeValue);
        String prefix = HexCodec.byteToHex(1);
        this.body.setData(HexCodec.hexToBytes(
                prefix + HexCodec.byteToHex(typeHex.length() / 2)
                        + typeHex));
        this.body.setLength(
                HexCodec.hexToBytes(prefix + HexCodec.byteToHex(typeHex.length() / 2)
                        + typeHex).length);
        byte[] data = HexCodec.hexToBytes(new StringBuilder(16)
                .append(HexCodec.bytesToHex(body.copyData())).toString());
        this.body.setData(data);
        this.body.setLength(data.length);
        this.parsed = true;
    }
}
