/*
 * Decodes an incoming frame of category 15, subtype 2 whose body carries one byte at tag 1. reset
 * keeps the raw byte in bits and splits its eight bits into flag1 (lowest) through flag8
 * (highest).
 */
package app.forecast;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class BitmaskResponse extends FrameCodec2 {
    public byte bits = 0;
    public boolean flag1 = false;
    public boolean flag2 = false;
    public boolean flag3 = false;
    public boolean flag4 = false;
    public boolean flag5 = false;
    public boolean flag6 = false;
    public boolean flag7 = false;
    public boolean flag8 = false;

    public BitmaskResponse(Packet packet) {
        super(packet);
        this.category = 15;
        this.subtype = 2;
    }

    @Override
    public void reset() throws ErrorCodeException {
        // A body without tag 1 is rejected with error code 1, and the fields are left as they
        // were.
        if (!this.body.hasTag(1)) {
            throw new ErrorCodeException(1);
        }
        byte byteValue = this.body.getByte(1);
        this.bits = byteValue;
        this.flag1 = (byteValue & 1) != 0;
        this.flag2 = (byteValue & 2) != 0;
        this.flag3 = (byteValue & 4) != 0;
        this.flag4 = (byteValue & 8) != 0;
        this.flag5 = (byteValue & 16) != 0;
        this.flag6 = (byteValue & 32) != 0;
        this.flag7 = (byteValue & 64) != 0;
        // Sign extension of a negative byte keeps bit 7 set, so for example 0x85 yields flag1,
        // flag3 and flag8.
        this.flag8 = (byteValue & 128) != 0;
    }
}
