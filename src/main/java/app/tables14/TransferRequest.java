package app.tables14;

import app.protocol.FileTransfer;

/**
 * One file to upload to the band: its name, the file info the band shows (for a watch face its
 * id and version), its size and bytes, and who hears of the progress.
 */
public class TransferRequest {
    public String fileName;
    public String fileInfo;
    public long fileSize;
    public byte[] data;
    public FileTransfer.Listener listener;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public FileTransfer.Listener getListener() {
        return listener;
    }

    public void setListener(FileTransfer.Listener listener) {
        this.listener = listener;
    }
}
