package app.protocol;

import java.util.Arrays;
import java.util.List;

import app.lookup3.BandSyncManager;
import app.tables14.TransferRequest;

/**
 * Uploads one file to the band (watch face, music, background): the request with the file's
 * name, size, type and info goes out first (UploadTask); the band then asks for the chunks it
 * wants (onChunkRequest) and reports the result (onResult). The listener hears of progress,
 * completion, cancelling and errors.
 */
public class FileTransfer {
    public static final int SERVICE_ID = 40;
    public static final int COMMAND_REQUEST = 1;
    public static final int COMMAND_CHUNK = 5;
    public static final int COMMAND_RESULT = 6;
    // The band's code for a transfer it accepted.
    public static final int RESULT_OK = 100000;

    public interface Listener {
        // The band took the upload terms: the file goes out from now on.
        void onStarted();

        // The band reported the file received.
        void onFinished();

        void onCancel();

        void onProgress(int progress);

        void onError(int errorCode);
    }

    public final BandSyncManager session;
    public TransferRequest request;
    public long sent;

    public FileTransfer(BandSyncManager session) {
        this.session = session;
    }

    public void setRequest(TransferRequest request) {
        this.request = request;
        this.sent = 0;
    }

    public TransferRequest getRequest() {
        return request;
    }

    /**
     * The upload in progress, which the band's upload service messages (40/2 to 40/8) carry on;
     * null when none runs.
     */
    public TransferRequest getCurrent() {
        return request;
    }

    /**
     * Ends (null) or replaces the upload in progress; once none runs, the phone is no longer busy
     * sending a file.
     */
    public void setCurrent(TransferRequest current) {
        this.request = current;
        this.sent = 0;
        if (current == null) {
            session.manager.setWatchfaceUploading(false);
        }
    }

    public FrameCodec2 buildRequest() {
        FrameCodec2 message = new FrameCodec2(session.getConnection());
        message.setCategory(SERVICE_ID);
        message.setSubtype(COMMAND_REQUEST);
        message.body.putString(1, request.getFileName());
        message.body.putInt2(2, (int) request.getFileSize());
        message.body.putString(5, request.getFileInfo());
        return message;
    }

    // The band's answer to the request: a non-zero code in tag 127 refuses the file.
    public void onRequestAnswered(FrameCodec2 response) {
        if (request == null || response == null) {
            return;
        }
        Integer code = response.body.getIntOrDefault(127, RESULT_OK);
        if (code != RESULT_OK && request.getListener() != null) {
            request.getListener().onError(code);
        }
    }

    // Sends the chunk of the file the band asked for, and reports the progress.
    public void onChunkRequest(int offset, int size) {
        if (request == null || request.getData() == null) {
            return;
        }
        byte[] data = request.getData();
        if (offset < 0 || offset >= data.length) {
            return;
        }
        byte[] chunk = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + size));
        FrameCodec2 message = new FrameCodec2(session.getConnection());
        message.setCategory(SERVICE_ID);
        message.setSubtype(COMMAND_CHUNK);
        message.setBodyInt(chunk.length);
        message.setPayload(chunk);
        session.sendPacket(message);
        sent = offset + chunk.length;
        if (request.getListener() != null && data.length > 0) {
            request.getListener().onProgress((int) (sent * 100 / data.length));
        }
    }

    public void onResult(int code) {
        if (request == null || request.getListener() == null) {
            return;
        }
        if (code == RESULT_OK) {
            request.getListener().onFinished();
        } else {
            request.getListener().onError(code);
        }
    }

    public void finish() {
        this.request = null;
        this.sent = 0;
        session.manager.setWatchfaceUploading(false);
    }

    public void cancel() {
        this.request = null;
        this.sent = 0;
        session.manager.setWatchfaceUploading(false);
    }
}
