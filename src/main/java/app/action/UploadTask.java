package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FileTransfer;

/**
 * Sends the request that opens a file transfer (watch face, music, firmware); the chunks follow
 * as the band asks for them.
 */
public class UploadTask extends RequestTask2 {
    public final FileTransfer transfer;

    public UploadTask(BandSyncManager session, FileTransfer transfer) {
        super(session);
        taskType = FileTransfer.SERVICE_ID;
        subType = FileTransfer.COMMAND_REQUEST;
        this.transfer = transfer;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return transfer.buildRequest().encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        transfer.onRequestAnswered(response);
    }
}
