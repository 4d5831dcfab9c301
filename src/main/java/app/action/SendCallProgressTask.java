/*
 * Sends the chunk the band asked for as file data messages under subtype 6: the chunk starts at
 * the transfer's progress offset, is clipped to the file end and cut into pieces of the unit size,
 * and each piece, prefixed with file id, index and offset, becomes one StartCommand frame in the
 * returned list.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FileTransfer;
import app.tables14.TransferRequest;
import commands2.StartCommand;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the chunk of the upload the band asked for (40/5) as file data messages (40/6): the
 * chunk goes out in pieces of the band's unit size, each with the file id, its index in the chunk
 * and its offset in the file, unencrypted.
 */
public class SendCallProgressTask extends RequestTask2 {
    public final FileTransfer transfer;

    public SendCallProgressTask(BandSyncManager session, FileTransfer transfer) {
        super(session);
        this.taskType = FileTransfer.SERVICE_ID;
        this.subType = (byte) 6;
        this.transfer = transfer;
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        TransferRequest current = transfer.getCurrent();
        if (current == null || current.getData() == null) {
            throw new ActionException("No upload in progress");
        }
        byte[] data = current.getData();
        int offset = current.getProgress();
        // Example: a 1000-byte file at offset 800 with chunk 512 gives end 1000, so 200 bytes go;
        // a negative chunk counts as 0.
        int end = Math.min(data.length, offset + Math.max(0, current.getChunk()));
        // An empty or negative range fails here, so the loop below always sends at least one
        // piece.
        if (offset < 0 || offset >= end) {
            throw new ActionException("Chunk outside the file");
        }
        // The revision of the transfer info gives the unit size; without a positive one the whole
        // chunk is one piece. Example: 200 bytes with unit 64 give pieces 0 to 3 of 64, 64, 64 and
        // 8 bytes.
        int unit = current.getInfo() != null && current.getInfo().revision > 0 ? current.getInfo().revision : end - offset;
        List frames = new ArrayList();
        try {
            int index = 0;
            for (int start = offset; start < end; start += unit, index++) {
                int size = Math.min(unit, end - start);
                ByteBuffer payload = ByteBuffer.allocate(6 + size);
                payload.put(current.getId());
                payload.put((byte) index);
                payload.putInt(start);
                payload.put(data, start, size);
                StartCommand message = new StartCommand(getConnection());
                message.setPayload(payload.array());
                message.resolved = false;
                frames.addAll(message.encodeBody());
            }
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
        return frames;
    }
}
