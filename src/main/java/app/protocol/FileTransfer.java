package app.protocol;

import app.lookup3.BandSyncManager;
import app.tables5.FirmwareType;
import commands2.DeviceInfoCommand;
import app.tables14.TransferRequest;

/**
 * Uploads one file to the band (watch face, music, background): the file info with its name,
 * size and type goes out first (UploadTask, 40/2); the band then gives the file an id (40/3, the
 * phone answers with its hash), its upload terms (40/4), asks for the chunks it wants (40/5) and
 * reports the result (40/7), as the session's message handler receives them. The listener hears
 * of the start, progress, the end, cancelling and errors.
 */
public class FileTransfer {
    public static final int SERVICE_ID = 40;
    // The file info request; the band's later messages of the upload (40/3 to 40/8) reach the
    // session's message handler, which carries the current upload on.
    public static final int COMMAND_REQUEST = 2;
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

    /**
     * The file info the upload starts with (40/2): the file name (a watch face's "id_version",
     * which the band splits into tags 5 and 6), its size and its type.
     */
    public FrameCodec2 buildRequest() {
        String name = request.getType() == FirmwareType.HUAWEI_watchface.getCode() ? request.getFileInfo() : request.getFileName();
        return new DeviceInfoCommand(session.getConnection(), (int) request.getFileSize(), name, request.getType(), null, null, null, null);
    }

    // The band's answer to the file info: a code other than RESULT_OK in tag 127 refuses the file,
    // which ends the upload.
    public void onRequestAnswered(FrameCodec2 response) {
        if (request == null || response == null) {
            return;
        }
        Integer code = response.body.getIntOrDefault(127, RESULT_OK);
        if (code != RESULT_OK) {
            if (request.getListener() != null) {
                request.getListener().onError(code);
            }
            setCurrent(null);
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
