/*
 * Tracks a send counter split into seqLow and counterHigh, and the last accepted receive sequence
 * split into lastLow and seqHigh. Each pair is serialised as four little-endian bytes.
 */
package app.command;

public class SequenceCounter {

    public short seqHigh;
    public short lastLow;
    public short counterHigh;
    public short seqLow;

    public SequenceCounter() {

    }

    /**
     * seflAddress supplies both send halves: 0x00020005 gives seqLow 5 and counterHigh 2. Only
     * bits 16 to 31 of seqCounter are kept, as lastLow.
     */
    public SequenceCounter(long seflAddress, long seqCounter) {
        this.seqLow = (short) (seflAddress & 0xffffL);
        this.counterHigh = (short) (seflAddress >> 16);
        this.lastLow = (short) (seqCounter >> 16);
    }

    public void increment() {
        short oldSeqLow = seqLow;
        short newSeqLow = ++seqLow;
        if (oldSeqLow > Short.MAX_VALUE && newSeqLow < 32768) {
            ++counterHigh;
        }
    }

    public short getSeqLow() {
        return seqLow;
    }

    /**
     * Writes the low half first with its low byte first: seqLow 0x0102 with counterHigh 0 gives
     * the bytes 02 01 00 00.
     */
    public byte[] toBytes() {
        return new byte[] {
                (byte) seqLow, (byte) (seqLow >> 8),
                (byte) counterHigh, (byte) (counterHigh >> 8)
        };
    }

    public byte[] lastToBytes() {
        return new byte[]{
                (byte) lastLow, (byte) (lastLow >> 8),
                (byte) seqHigh, (byte) (seqHigh >> 8)
        };
    }

    public void reset() {
        seqHigh = 0;
        seqLow = 0;
        counterHigh = 0;
        lastLow = 0;
    }

    /**
     * Accepts newSeq when the combined value would grow or would be 0, and stores it; otherwise it
     * returns false and leaves the state unchanged. With seqHigh 0 and lastLow 5, newSeq 5 is
     * rejected and 6 is accepted.
     */
    public boolean tryUpdate(short newSeq) {
        long currentVal = (seqHigh << 16) | lastLow;
        short nextSeqHigh = seqHigh;

        if (lastLow > Short.MAX_VALUE && newSeq < 32768) {
            ++nextSeqHigh;
        }

        long nextVal = (nextSeqHigh << 16) | newSeq;
        if (currentVal >= nextVal && nextVal != 0) {
            return false;
        }

        seqHigh = nextSeqHigh;
        lastLow = newSeq;
        return true;
    }
}
