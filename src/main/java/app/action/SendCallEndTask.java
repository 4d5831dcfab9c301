/*
 * Answers the band's ready-for-upload message: it hashes the file of the current transfer with
 * SHA-256 and encodes the digest, with the file id the transfer holds, as a SendDataCommand under
 * service FileTransfer.SERVICE_ID, subtype 3.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FileTransfer;
import app.tables14.TransferRequest;
import commands2.SendDataCommand;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * The band is ready for the upload (40/3): the phone answers with the SHA-256 of the file under
 * the id the band gave it.
 */
public class SendCallEndTask extends RequestTask2 {
    public final FileTransfer transfer;

    public SendCallEndTask(BandSyncManager session, FileTransfer transfer) {
        super(session);
        this.taskType = FileTransfer.SERVICE_ID;
        this.subType = (byte) 3;
        this.transfer = transfer;
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        TransferRequest current = transfer.getCurrent();
        if (current == null) {
            // Without a current transfer there is neither a file id nor data to answer with, so
            // the task fails.
            throw new ActionException("No upload in progress");
        }
        // A transfer with no data still answers, with the SHA-256 of zero bytes, instead of
        // failing.
        byte[] data = current.getData() == null ? new byte[0] : current.getData();
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            return new SendDataCommand(getConnection(), hash, current.getId()).encodeBody();
        } catch (NoSuchAlgorithmException e) {
            throw new ActionException("SHA-256", e);
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
