/*
 * Classifies a zip stream as Huawei firmware by reading its filelist.xml manifest and finding a
 * .bin.apk item in it. The constructor runs the detection, so the stream is read through and
 * closed during construction. The chosen item's location becomes the version, and outside debug
 * mode isSupported accepts only HUAWEI_firmware.
 */
package app.tables5;

import static app.tables5.FirmwareType.*;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import firmware.FileListParser;
import app.lookup8.FileUtils;

public class HuaweiFirmwareFile
        implements PackageFile {
    /**
     * Set by detectType to the last filelist item whose name ends in .bin.apk, and stays null when
     * no item matches.
     */
    public FileListParser.DownloadItem binEntry = null;
    public final InputStream stream;
    public final boolean strict;
    public FirmwareType type;
    public String version;

    public HuaweiFirmwareFile(InputStream stream, boolean strict) {
        this.stream = stream;
        this.strict = strict;
        this.type = detectType();
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isSupported(boolean isDebug) {
        return isDebug || this.getType() == HUAWEI_firmware;
    }

    @Override
    public FirmwareType getType() {
        return type;
    }

    @Override
    public byte[] getData() {
        return null;
    }

    public final FirmwareType detectType() {
        try {
            List<String> files = new ArrayList<>();
            byte[] fileListXml = null;

            // The whole archive is walked so that every entry name is collected. filelist.xml is
            // matched case-insensitively and read with a 12 MiB limit.
            ZipInputStream zis = new ZipInputStream(this.stream);
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                files.add(zipEntry.getName());
                if (zipEntry.getName().equalsIgnoreCase("filelist.xml")) {
                    fileListXml = FileUtils.readStreamBytes(zis, 1024 * 1024 * 12L);
                }
            }
            zis.close();

            if (fileListXml == null) {
                return INVALID;
            }

            // Decoded with the platform default charset. A null parse result, or any exception
            // later on, marks the package INVALID.
            final FileListParser fileList = FileListParser.parse(new String(fileListXml));
            if (fileList == null) {
                return INVALID;
            }

            for (FileListParser.DownloadItem item : fileList.items) {
                // A later match overwrites an earlier one, so when several .bin.apk items are
                // listed, the last one wins.
                if (item.name.toLowerCase().endsWith(".bin.apk")) {
                    binEntry = item;
                }
            }
            if (binEntry == null) {
                return INVALID;
            }

            for (String fileName : files) {
                if (fileName.equals(binEntry.name)) {
                    break;
                }
            }

            zis.close();

            version = binEntry.location;
            return HUAWEI_firmware;
        } catch (Exception ex) {
            ex.printStackTrace();
            return INVALID;
        }
    }

    @Override
    public String getFileName() {
        return "";
    }
}
