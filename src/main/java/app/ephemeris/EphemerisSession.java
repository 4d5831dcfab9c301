package app.ephemeris;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One satellite data upload to the band: the version of the data, the folder (uuid) of its files
 * in the downloaded archive and their names; the file being sent with its bytes and the band's
 * terms for it. The session is finished once the band has asked for every file.
 */
public class EphemerisSession {
    public final byte version;
    public final String uuid;
    public final List<String> files;
    public final Set<String> requested = new HashSet<>();
    public String fileName;
    public byte[] data;
    public FileHeader header;

    public EphemerisSession(byte version, String uuid, List<String> files) {
        this.version = version;
        this.uuid = uuid;
        this.files = new ArrayList<>(files);
    }

    public byte getVersion() {
        return version;
    }

    public String getUuid() {
        return uuid;
    }

    public List<String> getFiles() {
        return files;
    }

    public void markRequested(String name) {
        requested.add(name);
    }

    public boolean isFinished() {
        return requested.containsAll(files);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public FileHeader getHeader() {
        return header;
    }

    public void setHeader(FileHeader header) {
        this.header = header;
    }
}
