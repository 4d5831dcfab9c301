package app.frame;

/**
 * Fields keep -1, 0 or null unless the matching mask bit was set when the record was decoded.
 */
public class DetailRecord {
    public byte[] payload = null;
    public byte kindByte = -1;
    public short codeShort = -1;
    public byte levelByte = -1;
    public short rateShort = -1;
    public short limitShort = -1;
    public short spanShort = -1;
    public byte modeByte = -1;
    public short gainShort = -1;
    public byte dataByte1 = -1;
    public byte dataByte2 = -1;
    public byte dataByte3 = -1;
    public byte dataByte4 = -1;
    public short countShort1 = -1;
    public short countShort2 = -1;
    public byte stateByte = -1;
    public float ratioFloat1 = 0;
    public float ratioFloat2 = 0;
    public float ratioFloat3 = 0;
    public float ratioFloat4 = 0;
    public byte tailByte1 = -1;
    public byte tailByte2 = -1;
    public byte tailByte3 = -1;
    public short tailShort1 = -1;
    public short tailShort2 = -1;
    public short tailShort3 = -1;
    public short tailShort4 = -1;
    public short tailShort5 = -1;
    public short tailShort6 = -1;
    public Integer boxedValue = null;
    public int offset = -1;

    @Override
    public String toString() {
        return super.toString();
    }
}
