/*
 * On reset, fills a FirmwareDownloader.FileInfo with type, major, minor, file size and the
 * mandatory and paused flags, all taken from the TLV body.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FirmwareDownloader;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class StatusMessage extends FrameCodec2 {

    public FirmwareDownloader.FileInfo flags = new FirmwareDownloader.FileInfo();

    public StatusMessage(Packet pkt) {
        super(pkt);
    }

    /** Fills {@code this.flags} from tags 1 to 6; tag 3 is required. */
    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(1)) {
            flags.type = body.getInteger(1);
        }
        if (body.hasTag(2)) {
            flags.major = body.getInteger(2);
        }
        // Unlike the other tags, tag 3 is read with no hasTag check, so minor is taken from every
        // body.
        flags.minor = body.getInteger(3);
        if (body.hasTag(4)) {
            flags.fileSize = body.getLong3(4);
        }
        if (body.hasTag(5)) {
            // Only a value of exactly 1 gives true; 0, 2 or any other value gives false. The same
            // rule holds for paused.
            flags.mandatory = body.getLong3(5) == 1;
        }
        if (body.hasTag(6)) {
            flags.paused = body.getLong3(6) == 1;
        }
    }
}
