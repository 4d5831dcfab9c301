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

    // What the band's upload service (40) tells of this file while it takes it: the id it gave
    // the file (40/3), its upload terms (40/4), and the next chunk it asks for (40/5).
    public byte id;
    // The file's type code (FirmwareType), which the file info sends.
    public byte type;
    public commands2.DeviceInfo info;
    public int chunk;
    public int progress;

    // The band's answer that it is ready for the file (40/3): the id it gave it.
    public void setStatus(byte id) {
        this.id = id;
    }

    public byte getId() {
        return id;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    // The band's upload terms (40/4): unit size (revision), whether the chunks go unencrypted
    // (status 1, which the phone's acknowledgement echoes).
    public void setInfo(commands2.DeviceInfo info) {
        this.info = info;
    }

    public commands2.DeviceInfo getInfo() {
        return info;
    }

    // The size of the chunk the band asks for next.
    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public int getChunk() {
        return chunk;
    }

    // The bytes the band has received so far: the offset of the next chunk.
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return (int) fileSize;
    }
}
