/*
 * Decodes the category 15, subtype 9 reply. reset reads an int at tag 127 as the result code and
 * counts it a success only when it equals 100000 or 100003.
 */
package app.forecast;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ResultResponse extends FrameCodec2 {
    public int resultCode = -1;
    public boolean isSuccess = false;

    public ResultResponse(Packet packet) {
        super(packet);
        this.category = 15;
        this.subtype = 9;
    }

    @Override
    public void reset() throws ErrorCodeException {
        int int32 = this.body.getInt32(127);
        this.resultCode = int32;
        this.isSuccess = int32 == 100000 || int32 == 100003;
    }
}
