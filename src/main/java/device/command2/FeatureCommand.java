/*
 * Decodes a category 7, subtype 11 reply. Message 129 gives a version, an interval and repeated
 * 132 records, and each record becomes a FeatureInfo whose byte payload parseFeatures unpacks. The
 * payload is one or two bitmaps followed by the values of the set bits in bit order, with value
 * widths chosen by featureBits. Decoding problems are stored on the FeatureInfo as an error
 * message instead of being thrown.
 */
package device.command2;

import java.util.ArrayList;
import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

public class FeatureCommand extends FrameCodec2 {

    // features whose value is a single signed byte; all others take two bytes, big-endian
    public static final List<Byte> featureBits = new ArrayList<>();

    static {
        featureBits.add((byte) 0x20);
        featureBits.add((byte) 0x40);
    }

    public short version;
    public int interval;

    public List<FeatureInfo> featureEntries;

    public FeatureCommand(Packet context){
        super(context);
        category = 7;
        subtype = 11;
    }

    /**
     * Holds the result for one record. The featureNValue fields stay -1 when that bit is absent,
     * and set bits without a dedicated field go to extraFeatures.
     */
    public static class FeatureInfo
    {
        public static class FeatureValue {
            public final byte kind;
            public final byte featureId;
            public final short value;

            public FeatureValue(byte kind, byte featureId, short value) {
                this.kind = kind;
                this.featureId = featureId;
                this.value = value;
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }

        public int timestamp;
        public byte type;
        public byte[] data;

        public List<FeatureValue> features;

        /**
         * Stays empty when parsing succeeds; otherwise features is null and this holds the reason.
         */
        public String error = "";

        public int feature2Value = -1;
        public int feature4Value = -1;
        public int feature8Value = -1;
        public int feature64Value = -1;

        public int feature1Value = -1;

        public List<FeatureValue> extraFeatures;

        @Override
        public String toString(){
            return super.toString();
        }

    }

    /**
     * Walks the first bitmap's low seven bits from 0x01 upward, then the second bitmap's eight
     * bits, consuming value bytes in that order. Example: data {0x06, 0x01, 0x2C, 0x00, 0x50} sets
     * bits 2 and 4, giving feature2Value 300 from 0x012C and feature4Value 80 from 0x0050. On a
     * short buffer it returns early, and values already stored stay in place.
     */
    public static void parseFeatures(final FeatureInfo featureInfo, byte[] data) {
        if (data.length <= 0) {
            featureInfo.features = null;
            featureInfo.error = "Data is missing feature bitmap.";
            return;
        }
        byte bitmap1 = data[0];
        int pos = 1;
        byte bitmap2 = 0;
        // Bit 0x80 of the first bitmap marks that a second bitmap follows at index 1, so values
        // then start at index 2.
        if ((bitmap1 & 128) != 0) {
            if (data.length <= 1) {
                featureInfo.features = null;
                featureInfo.error = "Data is missing second feature bitmap.";
                return;
            }
            pos = 1 + 1;
            bitmap2 = data[1];
        }

        featureInfo.features = new ArrayList<>();
        featureInfo.extraFeatures = new ArrayList<>();

        // The byte doubles until 0x80 wraps to -128 and ends the loop, so 0x80 is never read as a
        // feature.
        for (byte featureBit = 0x01; featureBit > 0; featureBit = (byte) (featureBit * 2)) {
            if ((bitmap1 & featureBit) != 0) {
                short value = 0;

                if (featureBits.contains(featureBit)) {
                    if (data.length - 1 < pos) {
                        featureInfo.features = null;
                        featureInfo.error = "Data is too short for selected features.";
                        return;
                    }
                    int index = pos;
                    pos = index + 1;
                    // Single-byte values keep their sign, so 0xF0 gives -16.
                    value = (short) data[index];
                } else if (data.length - 2 < pos) {
                    featureInfo.features = null;
                    featureInfo.error = "Data is too short for selected features.";
                    return;
                } else {
                    int highIndex = pos;
                    int pos2 = pos + 1;
                    int high = (data[highIndex] & 255) << 8;
                    int pos3 = pos2 + 1;
                    value = (short) ((data[pos2] & 255) | high);
                    pos = pos3;
                }

                // Kind 1 marks first-bitmap features; kind 2 below marks second-bitmap ones.
                FeatureInfo.FeatureValue v = new FeatureInfo.FeatureValue((byte) 1, featureBit, value);
                featureInfo.features.add(v);

                if (featureBit == 2) {
                    featureInfo.feature2Value = v.value;
                } else if (featureBit == 4) {
                    featureInfo.feature4Value = v.value;
                } else if (featureBit == 8) {
                    featureInfo.feature8Value = v.value;
                } else if (featureBit == 64) {
                    featureInfo.feature64Value = v.value;
                } else {
                    featureInfo.extraFeatures.add(v);
                }
            }
        }

        if (bitmap2 != 0) {
            // Every second-bitmap feature takes exactly one signed byte. Bit 0x80 is stored with
            // featureId -128 after the byte cast.
            for (short extraBit = 0x01; extraBit < 256; extraBit = (short) (extraBit * 2)) {
                if ((bitmap2 & extraBit) != 0) {
                    if (data.length - 1 < pos) {
                        featureInfo.features = null;
                        featureInfo.error = "Data is too short for selected features.";
                        return;
                    }
                    int index = pos;
                    pos = index + 1;
                    FeatureInfo.FeatureValue v2 = new FeatureInfo.FeatureValue((byte) 2, (byte) extraBit, (short) data[index]);
                    featureInfo.features.add(v2);
                    if (extraBit == 1) {
                        featureInfo.feature1Value = v2.value;
                    } else {
                        featureInfo.extraFeatures.add(v2);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds featureEntries on each call. A record whose payload fails to parse is still added,
     * with its error set.
     */
    @Override
    public void reset() throws PacketReadException {
        TlvMessage data = body.getMessage(129);
        List<TlvMessage> featureRecords = data.getMessages(132);

        version = data.getShort2(2);
        interval = data.getInt32(3);

        featureEntries = new ArrayList<>();

        for (TlvMessage featureRecord : featureRecords) {
            FeatureInfo featureInfo = new FeatureInfo();

            featureInfo.type = featureRecord.getByte(5);
            // The timestamp is interval plus type times 60; for example, interval 1000 and type 5
            // give 1300.
            featureInfo.timestamp = interval + (featureInfo.type * 60);
            featureInfo.data = featureRecord.getBytes(6);

            parseFeatures(featureInfo, featureInfo.data);

            featureEntries.add(featureInfo);
        }
    }
}
